/*
 * Shows the profile tab: the avatar, user name and intro of the logged-in user, or a placeholder
 * with a login prompt when nobody is logged in. onViewCreated binds the views and picks getData or
 * setEmpty from LoginUtils. After that, EventBus events keep the header current: logout restores
 * the placeholder, while login, profile edits and password reset reload it. Clicks on the settings
 * icon, the name and the favourite rows go through ARouter, and they lead to the login page
 * whenever a login is needed and missing.
 */
package com.zalsatix.yuerxue.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.MyUser;
import com.zalsatix.yuerxue.event.EditAvatarSucEvent;
import com.zalsatix.yuerxue.event.EditUserIntroSucEvent;
import com.zalsatix.yuerxue.event.EditUserNameSucEvent;
import com.zalsatix.yuerxue.event.LoginSucEvent;
import com.zalsatix.yuerxue.event.LogoutSucEvent;
import com.zalsatix.yuerxue.event.ResetPwdSucEvent;
import com.zalsatix.yuerxue.utils.DensityUtil;
import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.utils.ProgressDialog;
import com.zalsatix.yuerxue.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  我的 fragment
 */

public class MineFragment extends Fragment implements View.OnClickListener{

    private LinearLayout llWenZhang;
    private LinearLayout llVersion;
    private TextView tvName;
    private TextView tvIntro;
    private RoundedImageView rivAvatar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers here and unregisters in onDestroy, so the subscription spans the
        // whole fragment lifetime rather than just the view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("我的");
        ImageView ivRight = view.findViewById(R.id.iv_right_img);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        // 13dp of padding on every side draws the settings icon smaller inside its touch area.
        int padding = DensityUtil.dp2px(getContext(), 13f);
        ivRight.setPadding(padding, padding, padding, padding);
        ivRight.setImageResource(R.drawable.ic_setting);

        rivAvatar = view.findViewById(R.id.riv_avatar);
        tvName = view.findViewById(R.id.tv_username);
        tvName.setOnClickListener(this);
        tvIntro = view.findViewById(R.id.tv_intro);
        llVersion = view.findViewById(R.id.ll_version);
        llVersion.setOnClickListener(this);
        llWenZhang = view.findViewById(R.id.ll_fav_wz);
        llWenZhang.setOnClickListener(this);
        LinearLayout llVideo = view.findViewById(R.id.ll_fav_video);
        llVideo.setOnClickListener(this);
        // This sets only the initial header state; later changes arrive through the event handlers
        // below.
        if (LoginUtils.getInstance().isLogin()) {
            getData();
        } else {
            setEmpty();
        }
    }

    /**
     * Reads the current user from LoginUtils, so it must only run while someone is logged in.
     * Picasso's fit() waits for the avatar view's measured size before decoding, and centerCrop
     * fills that size.
     */
    private void getData() {
        MyUser user = LoginUtils.getInstance().getUser();
        String avatar = user.getAvatar();
        String username = user.getUsername();
        String intro = user.getIntro();
        Picasso.with(getContext()).load(avatar).centerCrop().fit().into(rivAvatar);
        tvName.setText(username);
        // An empty intro leaves the previous text in place rather than clearing it, for example
        // the placeholder set by setEmpty.
        if (!TextUtils.isEmpty(intro)) {
            tvIntro.setText(intro);
        }
    }

    private void setEmpty() {
        rivAvatar.setImageResource(R.drawable.ic_avatar_default);
        tvIntro.setText("这家伙很神秘哦");
        tvName.setText("登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_img:
                if (LoginUtils.getInstance().isLogin()) {
                    ARouter.getInstance().build("/setting/setting").navigation();
                } else {
                    ARouter.getInstance().build("/login/login").navigation();
                }
                break;
            // A tap on the name acts only when logged out, when it reads "登录" from setEmpty; when
            // logged in it does nothing.
            case R.id.tv_username:
                if (!LoginUtils.getInstance().isLogin()) {
                    ARouter.getInstance().build("/login/login").navigation();
                }
                break;
            case R.id.ll_fav_wz:
                favWenz();
                break;
            case R.id.ll_fav_video:
                favVideo();
                break;
            case R.id.ll_version:
                checkVersion();
                break;
        }
    }

    /**
     * Both favourite rows follow one rule: open the list when logged in, otherwise send the user
     * to the login page.
     */
    private void favVideo() {
        if (LoginUtils.getInstance().isLogin()) {
            ARouter.getInstance().build("/mine/favvideo").navigation();
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    private void favWenz() {
        if (LoginUtils.getInstance().isLogin()) {
            ARouter.getInstance().build("/mine/favsense").navigation();
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
    }

    /**
     * No version lookup happens here. The progress dialog shows for a fixed 1000 ms, then the same
     * up-to-date toast appears. Posting on llVersion runs the callback on the UI thread.
     */
    private void checkVersion() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();
        llVersion.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showShort("当前版本已是最新版本!", getContext());
            }
        }, 1000);
    }

    /**
     * These handlers use the default thread mode, so each runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEvent(LogoutSucEvent event) {
        setEmpty();
    }

    /**
     * The login, name, intro, avatar and password-reset events all reload the header from the
     * stored user.
     */
    @Subscribe
    public void onEvent(LoginSucEvent event) {
        getData();
    }

    @Subscribe
    public void onEvent(EditUserNameSucEvent event) {
        getData();
    }

    @Subscribe
    public void onEvent(EditUserIntroSucEvent event) {
        getData();
    }

    @Subscribe
    public void onEvent(EditAvatarSucEvent event) {
        getData();
    }


    @Subscribe
    public void onEvent(ResetPwdSucEvent event) {
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
