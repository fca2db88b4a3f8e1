/*
 * Builds the home screen: a two-column grid RecyclerView whose single HomeAdapter shows a mixed
 * list of rows. getData chains three Bmob queries, each started from the previous one's success
 * callback, and appends rows to one shared list in display order while a progress dialog shows.
 * Only after the third query succeeds is the list handed to the adapter. The span lookup and
 * SpecItemDecoration both read the adapter's view types so videos sit two to a row. The decoration
 * also uses firstVideoPos, recorded during loading, to tell the left column from the right.
 */
package com.zalsatix.yuerxue.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.adapter.HomeAdapter;
import com.zalsatix.yuerxue.bean.GuoVideo;
import com.zalsatix.yuerxue.bean.Guosense;
import com.zalsatix.yuerxue.bean.HomeChannelInfo;
import com.zalsatix.yuerxue.bean.HomeTitleInfo;
import com.zalsatix.yuerxue.bean.HomeTopInfo;
import com.zalsatix.yuerxue.bean.KnowBean;
import com.zalsatix.yuerxue.utils.DataUtils;
import com.zalsatix.yuerxue.utils.DensityUtil;
import com.zalsatix.yuerxue.utils.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private HomeAdapter adapter;
    /**
     * Adapter position of the first video row; it stays 0 until the video query succeeds.
     */
    private int firstVideoPos = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 顶部
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("首页");

        // 内容
        RecyclerView recyclerView = view.findViewById(R.id.rv_home);
        SpecItemDecoration specItemDecoration = new SpecItemDecoration();
        recyclerView.addItemDecoration(specItemDecoration);
        // 这是一个网格布局，并设置跨度为2（每行两列）。
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // 视频条目（类型4）占一列，其余条目占满一行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Video rows take one of the two spans, so videos sit two per row; every other
                // type fills the whole row.
                if (adapter.getItemViewType(i) == HomeAdapter.TYPE_VIDEO) {
                    return 1;
                }
                return 2;
            }
        });
        // The span lookup reads the adapter field assigned just below; spans are only requested
        // during layout, which comes after setAdapter.
        recyclerView.setLayoutManager(manager);
        adapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        getData();
    }

    /**
     * Bmob callbacks arrive later, so datas and dialog are final locals that the nested listeners
     * share.
     */
    private void getData() { // 是混合型RecyclerView
        //用于存放所有的数据
        final List<Object> datas = new ArrayList<>();

        // Dismissed by the third query's callback, or by the failure that stops the chain.
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());

        dialog.show();

        // 1、顶部滑动视频
        BmobQuery<GuoVideo> query = new BmobQuery<>();
        // The top carousel takes at most six videos, with no type filter.
        query.setLimit(6);
        query.findObjects(new FindListener<GuoVideo>() {
            @Override
            public void done(List<GuoVideo> list, BmobException e) {
                // Each stage starts the next query only on success, so rows are appended in
                // display order: top, channel title, channel strip, news title, news items, video
                // title, videos.
                if (e == null) {
                    // 顶部的数据
                    HomeTopInfo topInfo = new HomeTopInfo();
                    topInfo.list = list;
                    datas.add(topInfo);

                    // 2、国学知识频道标题
                    HomeTitleInfo channelTitle = new HomeTitleInfo();
                    channelTitle.hasMore = false;
                    channelTitle.title = "国学知识频道";
                    datas.add(channelTitle);

                    // 3、左右滑动的国学频道
                    List<KnowBean> knowData = DataUtils.getKnowData();
                    // The channel strip uses local data from DataUtils rather than a query.
                    HomeChannelInfo channelInfo = new HomeChannelInfo();
                    // 设置左右滑动列表对象
                    channelInfo.list = knowData;
                    // 添加该类
                    datas.add(channelInfo);

                    // 4、读书手抄报标题
                    HomeTitleInfo newsTitle = new HomeTitleInfo();
                    newsTitle.title = "读书手抄报";
                    newsTitle.hasMore = true;
                    datas.add(newsTitle);

                    // 5、读书手抄报列表
                    BmobQuery<Guosense> queryNews = new BmobQuery<>();
                    // Only articles with typeId "7" are fetched, at most five of them.
                    queryNews.addWhereEqualTo("typeId", "7");
                    queryNews.setLimit(5);
                    queryNews.findObjects(new FindListener<Guosense>() {
                        @Override
                        public void done(List<Guosense> list2, BmobException e) {
                            if(e == null) {
                                datas.addAll(list2);

                                // 6、国学小视频标题
                                HomeTitleInfo videoTitle = new HomeTitleInfo();
                                videoTitle.title = "国学小视频";
                                videoTitle.hasMore = false;
                                datas.add(videoTitle);

                                // 7、国学小视频列表
                                BmobQuery<GuoVideo> queryVideo = new BmobQuery<>();
                                queryVideo.addWhereEqualTo("typeId", "2");
                                queryVideo.setLimit(10);
                                queryVideo.findObjects(new FindListener<GuoVideo>() {
                                    @Override
                                    public void done(List<GuoVideo> list3, BmobException e) {
                                        // The dialog is dismissed before the error check, so it
                                        // closes whether the last query succeeds or fails.
                                        if(dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        if(e == null) {
                                            // Recorded before the videos are appended, so it
                                            // equals the first video's adapter position; with five
                                            // news items it is 1 + 1 + 1 + 1 + 5 + 1 = 10.
                                            firstVideoPos = datas.size();
                                            datas.addAll(list3);
                                            // The adapter receives data only here; if any of the
                                            // three queries fails, setData is never called and the
                                            // list stays empty.
                                            adapter.setData(datas);
                                        }
                                    }
                                });
                            } else if(dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

                } else if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 国学小视频列表的装饰类
     */
    public class SpecItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Adds spacing only around video rows; all other rows keep zero offsets.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int pos = parent.getChildAdapterPosition(view);

            // getItemViewType(pos)为4的Item，就是国学小视频列表
            if(adapter.getItemViewType(pos) == HomeAdapter.TYPE_VIDEO) {
                // Parity comes from the video's index within its own block, not from pos, because
                // the number of rows before the videos depends on how many news items came back.
                int realPos = pos - firstVideoPos;

                outRect.top = DensityUtil.dp2px(getContext(), 10);
                // Even indices get 10dp outside and 5dp inside, and odd ones the mirror, so both
                // outer margins are 10dp and the two 5dp insets make a 10dp gap; e.g.
                // firstVideoPos 10 and pos 13 give realPos 3, an odd index.
                if(realPos % 2 == 0) { // 第一、三、五个Item
                    outRect.left = DensityUtil.dp2px(getContext(), 10);
                    outRect.right = DensityUtil.dp2px(getContext(), 5);
                } else { // 第二、四、六个Item
                    outRect.left = DensityUtil.dp2px(getContext(), 5);
                    outRect.right = DensityUtil.dp2px(getContext(), 10);
                }
            }
        }
    }
}
