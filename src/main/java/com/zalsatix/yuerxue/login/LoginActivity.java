/*
 * The login screen at route /login/login. onCreate registers login and register callbacks on the
 * shared LoginUtils instance, and the buttons then pass the typed name and password to it. A
 * successful login posts LoginSucEvent so subscribed screens refresh, then closes. A successful
 * registration posts RegisterSucEvent and shows a toast but leaves the screen open. Any failure
 * toasts the server's error message.
 */
package com.zalsatix.yuerxue.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.MyUser;
import com.zalsatix.yuerxue.event.LoginSucEvent;
import com.zalsatix.yuerxue.event.RegisterSucEvent;
import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in or registers with the name and password typed in. A login closes the screen; a new
 * account stays here to log in.
 */
@Route(path = "/login/login")
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Set in onCreate, before the buttons can be used, so the reply to any login or register
        // request reaches these callbacks.
        LoginUtils.getInstance().setOnLoginListener(new LoginUtils.OnLoginListener() {
            @Override
            public void onSuc(MyUser user) {
                // Posted before finish, so subscribed screens learn of the login as this one
                // closes.
                EventBus.getDefault().post(new LoginSucEvent());
                finish();
            }

            @Override
            public void onError(BmobException e) {
                ToastUtils.showShort(e.getMessage(), LoginActivity.this);
            }
        });
        LoginUtils.getInstance().setOnRegisterListener(new LoginUtils.OnRegisterListener() {
            @Override
            public void onSuc(MyUser user) {
                EventBus.getDefault().post(new RegisterSucEvent());
                // Registration does not log in; the user still has to press login with the same
                // fields.
                ToastUtils.showShort("注册成功", LoginActivity.this);
            }

            @Override
            public void onError(BmobException e) {
                ToastUtils.showShort(e.getMessage(), LoginActivity.this);
            }
        });
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("登录");
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, back included; empty fields are passed on as empty
        // strings, with no check here.
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // The activity itself serves as the Context for the request.
                LoginUtils.getInstance().login(username, password, this);
                break;
            case R.id.btn_register:
                // A fresh MyUser carrying only a name and password; avatar and intro stay unset
                // until they are changed in settings.
                MyUser user = new MyUser();
                user.setUsername(username);
                user.setPassword(password);
                LoginUtils.getInstance().register(user, this);
                break;
        }
    }
}
