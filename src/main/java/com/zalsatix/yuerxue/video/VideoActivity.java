/*
 * Plays one video and lets a logged-in user add it to or remove it from their Bmob favourites.
 * onCreate reads the title, URLs and object id from the intent, initView sets up the player and
 * the favourite button, then getData checks the server for an existing favourite. The isFav flag
 * and the data record are shared between getData and the click handler: data holds the stored
 * favourite so that a later click can delete it.
 */
package com.zalsatix.yuerxue.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.FavVideo;
import com.zalsatix.yuerxue.event.FavEvent;
import com.zalsatix.yuerxue.utils.LoginUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/video/video")
public class VideoActivity extends Activity {
  private JzvdStd jzPlayer;
  private String title;
  private String videoUrl;
  private String imgUrl;
  private ImageView ivFav;
  private boolean isFav = false;
  /**
   * The saved or found favourite record; a delete can only run once it is set.
   */
  private FavVideo data;
  private String videoId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);
    ARouter.getInstance().inject(this);
    title = getIntent().getStringExtra("title");
    videoUrl = getIntent().getStringExtra("videoUrl");
    imgUrl = getIntent().getStringExtra("imgUrl");
    videoId = getIntent().getStringExtra("obId");
    System.out.println("title--" + title + "---videoUrl=" + videoUrl);
    initView();
  }

  private void initView() {
    jzPlayer = findViewById(R.id.videoplayer);
    // Starts the player in the small embedded screen mode with the intent's URL and title.
    jzPlayer.setUp(videoUrl, title, Jzvd.SCREEN_TINY);
    ivFav = findViewById(R.id.iv_fav);
    ivFav.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Guests are sent to the login screen and nothing is saved.
            if (!LoginUtils.getInstance().isLogin()) {
              ARouter.getInstance().build("/login/login").navigation();
            } else {
              if (isFav) {
                // If isFav is set but no record is held, the click does nothing.
                if (data != null) {
                  data.delete(
                      new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                          if (e == null) {
                            isFav = false;
                            ivFav.setImageResource(R.drawable.ic_fav_dis);
                          }
                        }
                      });
                }

              } else {
                // A fresh record replaces data, so the object deleted later is the one just saved.
                data = new FavVideo();
                data.setTitle(title);
                data.setCover(imgUrl);
                data.setVideoUrl(videoUrl);
                data.setVideoId(videoId);
                data.setUserId(LoginUtils.getInstance().getUserId());
                data.save(
                    new SaveListener<String>() {
                      @Override
                      public void done(String s, BmobException e) {
                        if (e == null) {
                          isFav = true;
                          ivFav.setImageResource(R.drawable.ic_fav_en);
                          // Other screens are told a favourite was added; the delete path posts no
                          // event.
                          EventBus.getDefault().post(new FavEvent());
                        }
                      }
                    });
              }
            }
          }
        });
    // Runs after ivFav is bound and its listener set, because the query callback updates ivFav.
    getData();
  }

  private void getData() {
    if (!LoginUtils.getInstance().isLogin()) {
      isFav = false;
    } else {
      BmobQuery<FavVideo> query = new BmobQuery<>();
      query.addWhereEqualTo("videoId", videoId);
      query.addWhereEqualTo("userId", LoginUtils.getInstance().getUserId());
      query.findObjects(
          new FindListener<FavVideo>() {
            @Override
            public void done(List<FavVideo> list, BmobException e) {
              // The list is read only when there is no error; a failed query counts as not
              // favourited, and with several matches only the first is kept.
              if (e == null && list.size() > 0) {
                data = list.get(0);
                isFav = true;
              } else {
                isFav = false;
              }
              ivFav.setImageResource(isFav ? R.drawable.ic_fav_en : R.drawable.ic_fav_dis);
            }
          });
    }
  }

  @Override
  public void onBackPressed() {
    // The player gets the back press first; true means it consumed the press and the activity
    // stays open.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops and releases every player when the activity is paused, so playback does not continue
    // in the background.
    Jzvd.releaseAllVideos();
  }
}
