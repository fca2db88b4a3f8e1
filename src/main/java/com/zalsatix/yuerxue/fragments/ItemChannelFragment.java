/*
 * Shows a two-column grid of GuoVideo records whose typeId matches the value passed in the
 * fragment arguments. onCreate reads the id, and onViewCreated builds the grid, its spacing
 * decoration and the adapter. getData then queries Bmob and hands the result to the adapter, so
 * the adapter must exist before the query runs.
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

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.adapter.ItemChannelAdapter;
import com.zalsatix.yuerxue.bean.GuoVideo;
import com.zalsatix.yuerxue.utils.DensityUtil;
import com.zalsatix.yuerxue.utils.ProgressDialog;

import java.util.List;

public class ItemChannelFragment extends Fragment {
    private ItemChannelAdapter adapter;
    private String typeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, because without one
        // getArguments() returns null and this line throws. A missing key just leaves typeId null.
        typeId = getArguments().getString("typeId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_item_channel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rv_item_channel);
        rv.addItemDecoration(new SpecDecoration());
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ItemChannelAdapter(getContext());
        rv.setAdapter(adapter);
        getData(typeId);
    }

    private void getData(String typeId) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();
        BmobQuery<GuoVideo> query = new BmobQuery<>();
        query.addWhereEqualTo("typeId", typeId);
        // The leading minus sorts by createdAt descending, so the newest videos come first.
        query.order("-createdAt");
        query.findObjects(new FindListener<GuoVideo>() {
            @Override
            public void done(List<GuoVideo> list, BmobException e) {

                // The dialog is dismissed before the result is checked, so a failed query also
                // clears it. isShowing avoids dismissing a dialog that is already gone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On error nothing is shown, and the adapter keeps whatever list it already had.
                if (e == null) {
                    adapter.setData(list);
                }
            }
        });
        
        
    }


    /**
     * Spaces the two-column grid evenly. Even positions sit in the left column and get 10dp left
     * and 5dp right; odd ones get 5dp left and 10dp right. The two 5dp insides add up to a 10dp
     * middle gap that matches the edges, and every item gets 10dp on top.
     */
    public class SpecDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            outRect.top = DensityUtil.dp2px(getContext(), 10);
            if (position % 2 == 0) {
                outRect.left = DensityUtil.dp2px(getContext(), 10);
                outRect.right = DensityUtil.dp2px(getContext(), 5);
            } else {
                outRect.left = DensityUtil.dp2px(getContext(), 5);
                outRect.right = DensityUtil.dp2px(getContext(), 10);
            }
        }
    }
}
