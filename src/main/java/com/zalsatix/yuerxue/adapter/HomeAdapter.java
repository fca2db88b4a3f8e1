/*
 * Flattens the home feed into one RecyclerView whose items are a List<Object> of mixed beans.
 * getItemViewType picks a type from each item's class, and both creation and binding dispatch on
 * it. Top and channel items become a horizontal inner list, rebuilt on each bind. Headers bind
 * through TitleHolder. Articles and videos are created and bound through the embedded
 * KnowDetailAdapter and ItemChannelAdapter, so they look and click as in those screens. setData
 * replaces the whole list and redraws every row.
 */
package com.zalsatix.yuerxue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.GuoVideo;
import com.zalsatix.yuerxue.bean.Guosense;
import com.zalsatix.yuerxue.bean.HomeChannelInfo;
import com.zalsatix.yuerxue.bean.HomeTitleInfo;
import com.zalsatix.yuerxue.bean.HomeTopInfo;

import java.util.List;

/**
 * Mixed home list: the top videos and the channel covers scroll sideways, headers, articles, and
 * videos (TYPE_VIDEO), which HomeFragment puts two to a row.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These numbers are chosen by the item's class in getItemViewType; TYPE_TOP and TYPE_CHANNEL
     * both get the same ListHolder layout.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CHANNEL = 2;
    private static final int TYPE_SENSE = 3;
    /**
     * Public, unlike the other types, so code outside this adapter can test a position for it.
     */
    public static final int TYPE_VIDEO = 4;

    private Context context;
    private List<Object> datas;
    // The article and video rows are the given adapters' rows, with the same clicks.
    private KnowDetailAdapter senseAdapter;
    private ItemChannelAdapter videoAdapter;

    public HomeAdapter(Context context) {
        this.context = context;
        // These two adapters are never attached to a list; only their onCreateViewHolder is called
        // here, and the holders they return are bound directly in onBindViewHolder.
        senseAdapter = new KnowDetailAdapter(context);
        videoAdapter = new ItemChannelAdapter(context);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show at the next redraw; a
     * null list counts as empty.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * -1 for a position that holds no row, such as NO_POSITION or any position before data
     * arrives.
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items, positions -1 and 5 both give -1, and onCreateViewHolder then
        // falls through to a ListHolder.
        if (datas == null || position < 0 || position >= datas.size()) {
            return -1;
        }
        Object data = datas.get(position);
        if (data instanceof HomeTopInfo) {
            return TYPE_TOP;
        } else if (data instanceof HomeTitleInfo) {
            return TYPE_TITLE;
        } else if (data instanceof HomeChannelInfo) {
            return TYPE_CHANNEL;
        } else if (data instanceof Guosense) {
            return TYPE_SENSE;
        }
        // Anything not matched above is treated as a video, and onBindViewHolder casts it to
        // GuoVideo, so an item of any other class would fail there.
        return TYPE_VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Delegating creation gives article and video rows whatever layout and click wiring those
        // adapters give their own holders.
        if (i == TYPE_SENSE) {
            return senseAdapter.onCreateViewHolder(viewGroup, i);
        } else if (i == TYPE_VIDEO) {
            return videoAdapter.onCreateViewHolder(viewGroup, i);
        } else if (i == TYPE_TITLE) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_home_title, viewGroup, false));
        }
        // TYPE_TOP, TYPE_CHANNEL and -1 all end here, in the horizontal list row.
        return new ListHolder(LayoutInflater.from(context).inflate(R.layout.item_home_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The branches follow the item's class in the same order as getItemViewType, so each cast
        // meets the holder type that was created for that position.
        Object data = datas.get(i);
        if (data instanceof HomeTopInfo) {
            // A new inner adapter is made on each bind; a recycled ListHolder just has its adapter
            // replaced, so no earlier row's data lingers.
            ItemChannelAdapter adapter = new ItemChannelAdapter(context);
            adapter.setData(((HomeTopInfo) data).list);
            ((ListHolder) viewHolder).rvList.setAdapter(adapter);
        } else if (data instanceof HomeChannelInfo) {
            KnowAdapter adapter = new KnowAdapter(context, true);
            adapter.setData(((HomeChannelInfo) data).list);
            ((ListHolder) viewHolder).rvList.setAdapter(adapter);
        } else if (data instanceof HomeTitleInfo) {
            ((TitleHolder) viewHolder).bindData((HomeTitleInfo) data);
        } else if (data instanceof Guosense) {
            ((KnowDetailAdapter.ItemHolder) viewHolder).bindData((Guosense) data);
        } else {
            ((ItemChannelAdapter.ItemHolder) viewHolder).bindData((GuoVideo) data);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Shared by the top and channel rows; its inner RecyclerView gets its adapter at bind time.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rvList;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            rvList = itemView.findViewById(R.id.rv_list);
            // Horizontal, so the top videos and channel covers scroll sideways inside one vertical
            // row.
            rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvMore;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
        }

        public void bindData(HomeTitleInfo data) {
            tvTitle.setText(data.title);
            // Only the reading header has more: the whole 读书手抄报 list, typeId "7".
            tvMore.setVisibility(data.hasMore ? View.VISIBLE : View.GONE);
            // Set again on every bind, replacing the earlier listener, so a recycled header opens
            // the list with its own current title; a GONE view receives no clicks.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/know/knowdetail")
                            .withString("typeId", "7")
                            .withString("title", data.title)
                            .navigation();
                }
            });
        }
    }
}
