/*
 * The favourite-videos screen at route /mine/favvideo: a two-column grid of ItemChannelAdapter
 * cells in the know-detail layout. getData shows a progress dialog, fetches the current user's
 * FavVideo rows and maps each back to a GuoVideo, so the grid can show and open it. The activity
 * stays registered on EventBus from onCreate to onDestroy. Every FavEvent posted in that time
 * reruns the query.
 */
package com.zalsatix.yuerxue.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.adapter.ItemChannelAdapter;
import com.zalsatix.yuerxue.bean.FavVideo;
import com.zalsatix.yuerxue.bean.GuoVideo;
import com.zalsatix.yuerxue.event.FavEvent;
import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.utils.ProgressDialog;
import com.zalsatix.yuerxue.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's favourite videos in the channel grid; a new favourite reloads it.
 */
@Route(path = "/mine/favvideo")
public class FavVideoActivity extends AppCompatActivity {

    private ItemChannelAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load, so no FavEvent posted while this screen exists is
        // missed; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_knowdetail);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("收藏的视频");
        RecyclerView rv = findViewById(R.id.rv_knowdetail);
        // Two videos per row.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ItemChannelAdapter(this);
        rv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<FavVideo> query = new BmobQuery<>();
        query.addWhereEqualTo("userId", LoginUtils.getInstance().getUserId());
        query.findObjects(new FindListener<FavVideo>() {
            @Override
            public void done(List<FavVideo> list, BmobException e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null) {
                    // Each favourite becomes the video it saved, so a tap opens that video.
                    List<GuoVideo> videos = new ArrayList<>();
                    for (FavVideo fav : list) {
                        GuoVideo video = new GuoVideo();
                        // videoId becomes the objectId and videoUrl becomes bdvideo, so each
                        // rebuilt GuoVideo holds the saved video's values under its own field
                        // names.
                        video.setObjectId(fav.getVideoId());
                        video.setName(fav.getTitle());
                        video.setCover(fav.getCover());
                        video.setBdvideo(fav.getVideoUrl());
                        videos.add(video);
                    }
                    adapter.setData(videos);
                } else {
                    ToastUtils.showShort("获取数据失败!", FavVideoActivity.this);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(FavEvent event) {
        // Each event starts a fresh query with its own progress dialog, so several events in a row
        // run several queries.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep the destroyed activity and go on calling onEvent.
        EventBus.getDefault().unregister(this);
    }
}
