/*
 * Collects the phone and password and hands them to the presenter, which reports progress through
 * the LoginView callbacks. onImLoginDone closes this screen, first starting MainActivity unless
 * the session ActivityStack holds a live instance. Register and forgot-password open their screens
 * on top without finishing this one. onDestroy detaches the view from the presenter.
 */
package com.garvalor.aimeida.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.account.presenter.LoginPresenter;
import com.garvalor.aimeida.account.presenter.LoginView;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.start.LoginDataData;
import com.garvalor.aimeida.session.ActivityStack;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.utils.StringUtils2;

//登录页面
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this, this);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                //账号和密码的校验在presenter中
                presenter.login(null, phoneEdit.getText().toString(), passwordEdit.getText().toString(), null, null);
                break;
            case R.id.login_register:
                startActivityByClass(RegisterActivity.class);
                break;
            case R.id.login_forget_password:
                startActivityByClass(ForgetPasswordActivity.class);
                break;
        }
    }

    @Override
    public void showAccountError(String error) {
        // An empty message, as judged by StringUtils2.isEmpty, produces no toast.
        if (!StringUtils2.isEmpty(error))
            showShortToast(error);
    }

    @Override
    public void showPasswordError(String error) {
        if (!StringUtils2.isEmpty(error))
            showShortToast(error);
    }

    @Override
    public void showLoginFailure(String error) {
        if (!StringUtils2.isEmpty(error))
            showShortToast(error);
    }

    @Override
    public void onLoginSuccess(LoginDataData data) {
        //账号在IM登录成功后由presenter保存
    }

    @Override
    public void onLoginFailed() {
        showShortToast("登录失败,请重试!");
    }

    @Override
    public void onImLoginStart() {
        // Shows the same toast as onLoginFailed.
        onLoginFailed();
    }

    @Override
    public void onSessionReset() {
        showToastById(R.string.kick_logout);
    }

    @Override
    public void onImLoginDone() {
        //回到主页面；主页面已关闭时(注册后)重新打开
        Activity main = ActivityStack.findActivity(MainActivity.class);
        // A MainActivity that is found but already finishing counts as absent, so a new one is
        // started before this screen closes.
        if (main == null || main.isFinishing()) {
            startActivityByClass(MainActivity.class);
        }
        // finish runs in both cases, revealing the existing MainActivity or leaving the new one on
        // top.
        finish();
    }

    @Override
    public void initView() {
        // Shows the shared loading dialog; initData dismisses it.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the presenter before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
