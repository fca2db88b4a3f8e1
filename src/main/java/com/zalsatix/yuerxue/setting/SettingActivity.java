/*
 * The settings screen at route /setting/setting. Each field button writes one value onto the
 * MyUser that LoginUtils returns and calls update. The password button instead calls
 * BmobUser.updateCurrentUserPassword with the old and new values. The listener built by saved
 * posts that button's event only after the server reports success, and toasts the outcome either
 * way. Logout clears the login through LoginUtils, posts LogoutSucEvent and closes. The field
 * buttons need a logged-in user, since they act on the user LoginUtils returns.
 */
package com.zalsatix.yuerxue.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.MyUser;
import com.zalsatix.yuerxue.event.EditAvatarSucEvent;
import com.zalsatix.yuerxue.event.EditUserIntroSucEvent;
import com.zalsatix.yuerxue.event.EditUserNameSucEvent;
import com.zalsatix.yuerxue.event.LogoutSucEvent;
import com.zalsatix.yuerxue.event.ResetPwdSucEvent;
import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Logout and the profile changes; each change is saved to the current user, then its event tells
 * the Mine tab.
 */
@Route(path = "/setting/setting")
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etUsername;
    private EditText etIntro;
    private EditText etAvatar;
    private EditText etOldPwd;
    private EditText etNewPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置");
        etUsername = findViewById(R.id.et_username);
        etIntro = findViewById(R.id.et_intro);
        etAvatar = findViewById(R.id.et_avatar);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        findViewById(R.id.btn_username).setOnClickListener(this);
        findViewById(R.id.btn_intro).setOnClickListener(this);
        findViewById(R.id.btn_avatar).setOnClickListener(this);
        findViewById(R.id.btn_pwd).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, so each change applies to the user LoginUtils holds at that
        // moment.
        MyUser user = LoginUtils.getInstance().getUser();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_username:
                String username = etUsername.getText().toString();
                // The field is set locally before the request; the event carrying the new value is
                // posted only once the server confirms the save.
                user.setUsername(username);
                user.update(saved(new EditUserNameSucEvent(username)));
                break;
            case R.id.btn_intro:
                String intro = etIntro.getText().toString();
                user.setIntro(intro);
                user.update(saved(new EditUserIntroSucEvent(intro)));
                break;
            case R.id.btn_avatar:
                String avatar = etAvatar.getText().toString();
                user.setAvatar(avatar);
                user.update(saved(new EditAvatarSucEvent(avatar)));
                break;
            case R.id.btn_pwd:
                // The password goes through BmobUser's own call, which takes the old password,
                // rather than through the user object; it shares the same success handling.
                BmobUser.updateCurrentUserPassword(etOldPwd.getText().toString(),
                        etNewPwd.getText().toString(), saved(new ResetPwdSucEvent()));
                break;
            case R.id.btn_logout:
                LoginUtils.getInstance().logout();
                // Posted after logout has been called, so subscribers see the user already logged
                // out.
                EventBus.getDefault().post(new LogoutSucEvent());
                finish();
                break;
        }
    }

    /**
     * Posts the event once the change is saved; an error is toasted.
     */
    private UpdateListener saved(final Object event) {
        return new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    EventBus.getDefault().post(event);
                    ToastUtils.showShort("修改成功", SettingActivity.this);
                } else {
                    ToastUtils.showShort(e.getMessage(), SettingActivity.this);
                }
            }
        };
    }
}
