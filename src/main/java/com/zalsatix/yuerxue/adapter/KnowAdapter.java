/*
 * Shows KnowBean entries as tappable cover images that open a detail screen for the entry's type.
 * setData replaces the list and rebinds everything. Each ItemHolder picks its cover size once,
 * from the isHome flag given to the constructor. bindData then sets a local drawable and the click
 * route. The item count is zero until setData supplies a list.
 */
package com.zalsatix.yuerxue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.KnowBean;
import com.zalsatix.yuerxue.utils.DensityUtil;
import com.zalsatix.yuerxue.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class KnowAdapter extends RecyclerView.Adapter<KnowAdapter.ItemHolder> {

    private List<KnowBean> datas;
    private Context context;
    /**
     * Fixed at construction and read by every holder, so one adapter instance cannot mix the two
     * card sizes.
     */
    private boolean isHome;

    public KnowAdapter(Context context, boolean isHome) {
        this.context = context;
        this.isHome = isHome;
    }

    public void setData(List<KnowBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_know, viewGroup, false);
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
        private View itemView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivCover = itemView.findViewById(R.id.riv_cover);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rivCover.getLayoutParams();
            // With a 1080px screen where 20dp is 60px, w is 1020: home cards are 510px wide and
            // 75dp tall, the others are 1020px wide and 150dp tall.
            int w = ScreenUtils.getScrWidth(context) - DensityUtil.dp2px(context, 20);
            params.width = isHome ? w / 2 : w;
            params.height = DensityUtil.dp2px(context, isHome ? 75 : 150);
            rivCover.setLayoutParams(params);
        }

        public void bindData(KnowBean data) {
            // The image comes from a drawable resource id, so nothing is loaded over the network
            // for these cards.
            rivCover.setImageResource(data.getResId());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the entry's typeId and title travel with the route, under those two
                    // keys.
                    ARouter.getInstance().build("/know/knowdetail")
                            .withString("typeId", data.getTypeId())
                            .withString("title", data.getTitle())
                            .navigation();
                }
            });
        }
    }
}
