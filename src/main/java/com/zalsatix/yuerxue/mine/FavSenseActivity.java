/*
 * The favourite-articles screen at route /mine/favsense, reusing the know-detail layout and
 * adapter. onCreate builds the list, then getData shows a progress dialog and queries the FavSense
 * rows whose userId is the logged-in user's id. The callback closes the dialog, then either fills
 * the adapter with Guosense objects rebuilt from the favourites or toasts a failure. Data loads
 * once, when the screen is created.
 */
package com.zalsatix.yuerxue.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.adapter.KnowDetailAdapter;
import com.zalsatix.yuerxue.bean.FavSense;
import com.zalsatix.yuerxue.bean.Guosense;
import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.utils.ProgressDialog;
import com.zalsatix.yuerxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's favourite articles in the know-detail list.
 */
@Route(path = "/mine/favsense")
public class FavSenseActivity extends AppCompatActivity {

    private KnowDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_knowdetail, so iv_back, tv_title and rv_knowdetail must stay in that
        // layout.
        setContentView(R.layout.activity_knowdetail);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("收藏的文章");
        RecyclerView rv = findViewById(R.id.rv_knowdetail);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new KnowDetailAdapter(this);
        rv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<FavSense> query = new BmobQuery<>();
        // The id is read from LoginUtils when the query is built, so only rows saved under that id
        // match.
        query.addWhereEqualTo("userId", LoginUtils.getInstance().getUserId());
        query.findObjects(new FindListener<FavSense>() {
            @Override
            public void done(List<FavSense> list, BmobException e) {
                // The dialog closes before the result is handled, on success and on failure alike.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null) {
                    // Each favourite becomes the article it saved, so a tap opens that article.
                    List<Guosense> senses = new ArrayList<>();
                    for (FavSense fav : list) {
                        Guosense sense = new Guosense();
                        // senseId becomes the objectId, so the rebuilt article keeps the saved
                        // article's id; desc, date and visit stay null because a favourite does
                        // not store them.
                        sense.setObjectId(fav.getSenseId());
                        sense.setTitle(fav.getTitle());
                        sense.setCover(fav.getCover());
                        sense.setUrl(fav.getUrl());
                        senses.add(sense);
                    }
                    // An empty result sets an empty list, which shows an empty screen.
                    adapter.setData(senses);
                } else {
                    ToastUtils.showShort("获取数据失败!", FavSenseActivity.this);
                }
            }
        });
    }
}
