/*
 * Shows a list of GuoVideo items as cover-and-title cards and opens the video screen when one is
 * tapped. setData swaps in the list and rebinds every row. onCreateViewHolder inflates
 * item_channel, and each ItemHolder sizes its cover once from the screen width. bindData then
 * fills the card and attaches a click route for whichever item the holder currently shows. The
 * item count is zero until setData supplies a list.
 */
package com.zalsatix.yuerxue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.GuoVideo;
import com.zalsatix.yuerxue.utils.DensityUtil;
import com.zalsatix.yuerxue.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemChannelAdapter extends RecyclerView.Adapter<ItemChannelAdapter.ItemHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference; null is reported as zero items.
     */
    private List<GuoVideo> datas;

    public ItemChannelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GuoVideo> datas) {
        this.datas = datas;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_channel, viewGroup, false);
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

        private final RoundedImageView rivCover;
        private final TextView tvTitle;
        private View itemView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivCover = itemView.findViewById(R.id.riv_cover);
            // The cast requires the cover's parent in item_channel to be a LinearLayout; any other
            // parent type throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rivCover.getLayoutParams();
            // Card width is half the screen minus 15dp, and the height keeps a 53:30 ratio using
            // integer division; e.g. on a 1080px screen where 15dp is 45px, w = 540 - 45 = 495 and
            // h = 495 * 30 / 53 = 280.
            int w = ScreenUtils.getScrWidth(context)/2 - DensityUtil.dp2px(context, 15);
            int h = w * 30 / 53;
            params.width = w;
            params.height = h;
            rivCover.setLayoutParams(params);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void bindData(GuoVideo data) {
            Picasso.with(context).load(data.getCover()).centerCrop().fit().into(rivCover);
            tvTitle.setText(data.getName());
            // A new listener is set on every bind, so a recycled holder opens the item it shows
            // now, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/video/video")
                            .withString("obId", data.getObjectId())
                            .withString("title", data.getName())
                            .withString("videoUrl", data.getBdvideo())
                            .withString("imgUrl", data.getCover())
                            .navigation();
                }
            });
        }
    }
}
