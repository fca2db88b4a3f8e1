/*
 * Lists Guosense articles as rows with an optional cover, title, description, date and visit text.
 * Tapping a row opens a web page screen. setData replaces the list and rebinds all rows.
 * onCreateViewHolder inflates item_knowdetail, each holder looks up its five views once, and
 * bindData fills them for the current item. The item count is zero until setData supplies a list.
 */
package com.zalsatix.yuerxue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.Guosense;
import com.squareup.picasso.Picasso;

import java.util.List;

public class KnowDetailAdapter extends RecyclerView.Adapter<KnowDetailAdapter.ItemHolder> {
    private Context context;
    private List<Guosense> datas;

    public KnowDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Guosense> datas) {
        this.datas = datas;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_knowdetail, viewGroup, false);
        return new ItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        itemHolder.bindData(datas.get(i));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView ivCover;
        private final TextView tvTitle;
        private final TextView tvDesc;
        private final TextView tvDate;
        private final TextView tvVisit;
        private View itemView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvVisit = itemView.findViewById(R.id.tv_visit);
        }

        public void bindData(Guosense data) {
            // TextUtils.isEmpty treats a null cover and a zero-length one alike, so either case
            // collapses the image with GONE instead of leaving an empty box.
            if (!TextUtils.isEmpty(data.getCover())) {
                // Visibility is set in both branches because holders are recycled: a row hidden
                // for a cover-less item would otherwise stay hidden when reused for an item that
                // has a cover.
                ivCover.setVisibility(View.VISIBLE);
                Picasso.with(context).load(data.getCover()).centerCrop().fit().into(ivCover);
            } else {
                ivCover.setVisibility(View.GONE);
            }
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getDesc());
            tvDate.setText(data.getDate());
            tvVisit.setText(data.getVisit());

            // The listener is replaced on each bind and passes url, title, obId and cover under
            // those keys to the /web/sense route.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/web/sense")
                            .withString("url", data.getUrl())
                            .withString("title", data.getTitle())
                            .withString("obId", data.getObjectId())
                            .withString("cover", data.getCover())
                            .navigation();
                }
            });

        }
    }
}
