/*
 * Shows the knowledge tab: a vertical list filled from DataUtils.getKnowData() once the view
 * exists, with no network call or progress dialog. The shared title bar is reused, with its back
 * arrow hidden and its title set.
 */
package com.zalsatix.yuerxue.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.adapter.KnowAdapter;
import com.zalsatix.yuerxue.utils.DataUtils;

/**
 *  知识 fragment
 */

public class KnowFragment extends Fragment{

    private KnowAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_know, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        // The arrow is made INVISIBLE rather than GONE, so it still takes its space in the title
        // bar layout.
        ivBack.setVisibility(View.INVISIBLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("知识");
        RecyclerView rv = view.findViewById(R.id.rv_know);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new KnowAdapter(getContext(), false);
        rv.setAdapter(adapter);
        // The adapter must be attached before this runs, since getData writes straight into it.
        getData();
    }

    private void getData() {
        adapter.setData(DataUtils.getKnowData());
    }
}
