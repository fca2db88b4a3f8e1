/*
 * Builds the channel screen: a titled header with the back icon hidden, a styled tab strip, and a
 * ViewPager of five ItemChannelFragment pages. onViewCreated styles the strip and builds the pager
 * adapter from getFragments and getTitles. It then sets that adapter on the pager and binds the
 * strip to the pager. Each page gets its typeId, "1" to "5", through its arguments Bundle, in the
 * same order as the five titles.
 */
package com.zalsatix.yuerxue.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.adapter.ChannelPagerAdapter;
import com.zalsatix.yuerxue.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_channel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        // INVISIBLE rather than GONE keeps the icon's space, so the header title does not shift.
        ivBack.setVisibility(View.INVISIBLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("频道");
        PagerSlidingTabStrip tabStrip = view.findViewById(R.id.tabs);
        // The strip's text size is given in pixels, so 12dp is converted first.
        tabStrip.setTextSize(DensityUtil.dp2px(getContext(), 12));
        tabStrip.setDividerColorResource(android.R.color.transparent);
        tabStrip.setUnderlineColorResource(android.R.color.transparent);
        tabStrip.setIndicatorColorResource(R.color.mainColor);
        tabStrip.setIndicatorHeight(DensityUtil.dp2px(getContext(), 3));

        // 创建PagerAdapter
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(getChildFragmentManager(), getFragments(), getTitles());

        // 获取ViewPager
        ViewPager viewPager = view.findViewById(R.id.vp_channel);
        // 设置缓存5页
        viewPager.setOffscreenPageLimit(5);
        // 设置PagerAdapter
        viewPager.setAdapter(adapter);
        // 绑定ViewPager
        tabStrip.setViewPager(viewPager);
    }

    // 顶部的标题
    private List<String> getTitles() {
        // Five titles in display order; the nth title goes with the fragment built for typeId n,
        // so adding or reordering a channel means changing both lists together.
        List<String> list = new ArrayList<>();
        list.add("成语故事");
        list.add("古诗");
        list.add("弟子规");
        list.add("千字文");
        list.add("三字经");
        return list;
    }

    /**
     * 顶部五个标题相对应的五个Fragment
     *
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(createFragment("1"));
        list.add(createFragment("2"));
        list.add(createFragment("3"));
        list.add(createFragment("4"));
        list.add(createFragment("5"));
        return list;
    }

    /**
     * Each page is a new ItemChannelFragment that gets its channel id only through the arguments
     * Bundle under key "typeId", which Android keeps when it recreates the fragment.
     */
    private Fragment createFragment(String typeId) {
        Fragment fragment = new ItemChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
