/*
 * Lists the Guosense records whose typeId matches the one passed by the caller, under a title the
 * caller also supplies. Both values are read from Intent extras in onCreate before initView runs,
 * since initView sets the title and starts the Bmob query with them. The result fills the list, or
 * a toast reports the failure.
 */
package com.zalsatix.yuerxue.know;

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
import com.zalsatix.yuerxue.bean.Guosense;
import com.zalsatix.yuerxue.utils.ProgressDialog;
import com.zalsatix.yuerxue.utils.ToastUtils;

import java.util.List;

/**
 * Opened through ARouter with this path. Callers supply the "typeId" and "title" string extras,
 * and a missing extra reads as null.
 */
@Route(path = "/know/knowdetail")
public class KnowDetailActivity extends AppCompatActivity {

    private String typeId;
    private String title;

    private KnowDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowdetail);
        typeId = getIntent().getStringExtra("typeId");
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView rv = findViewById(R.id.rv_knowdetail);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new KnowDetailAdapter(this);
        rv.setAdapter(adapter);
        getData(typeId);
    }

    private void getData(String typeId) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<Guosense> query = new BmobQuery<>();
        // No order is set, so rows come back in the server's default order.
        query.addWhereEqualTo("typeId",typeId);

        query.findObjects(new FindListener<Guosense>() {
            @Override
            public void done(List<Guosense> list, BmobException e) {
                // The dialog is cleared first, so it closes whether the query succeeded or failed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null) {
                    adapter.setData(list);
                } else {
                    // On failure the adapter keeps its previous contents. The error text goes only
                    // to standard output, and the user sees a fixed message.
                    System.out.println("msg----" + e.getMessage());
                    ToastUtils.showShort("获取数据失败!", KnowDetailActivity.this);
                }
            }
        });
    }
}
