/*
 * Password reset runs in two stages. Get-code passes the phone text to the presenter, which
 * reaches this screen through the ForgetPasswordView callbacks. Submit checks the code and
 * password locally, then asks SMSSDK to verify the code. When showVerifySuccess is called,
 * verified is set and resetPassword is requested with the current fields; a later
 * showRegisterSuccess then closes the screen. The SMS listener is registered in onCreate and
 * unregistered in onDestroy, so those two calls stay paired.
 */
package com.garvalor.aimeida.ui.start;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.account.presenter.ForgetPasswordPresenter;
import com.garvalor.aimeida.account.presenter.ForgetPasswordView;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.utils.StringUtils2;

//忘记密码页面: 手机号、短信验证码、新密码
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ForgetPasswordView {
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeText;
    private ForgetPasswordPresenter presenter;
    //验证码通过后才提交新密码
    private boolean verified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        presenter = new ForgetPasswordPresenter(this, this);
        presenter.registerSmsListener();
        phoneEdit = (EditText) findViewById(R.id.forget_phone);
        codeEdit = (EditText) findViewById(R.id.forget_code);
        passwordEdit = (EditText) findViewById(R.id.forget_password);
        getCodeText = (TextView) findViewById(R.id.forget_get_code);
        getCodeText.setOnClickListener(this);
        findViewById(R.id.forget_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_get_code:
                // Sends the raw phone text; no check is made here before the presenter call.
                presenter.registerAccount(phoneEdit.getText().toString());
                break;
            case R.id.forget_submit:
                String code = codeEdit.getText().toString();
                // The checks run in order and only the first failure is shown, so an empty code is
                // reported before a bad password.
                if (StringUtils2.isEmpty(code)) {
                    showShortToast("请检查验证码是否为空或者验证码不对!");
                } else if (!StringUtils2.isPassword(passwordEdit.getText().toString())) {
                    showShortToast("密码应为6至20位数字和字母");
                } else {
                    // The first argument is SMSSDK's country code. The new password is not sent
                    // here; it goes later, in showVerifySuccess.
                    SMSSDK.submitVerificationCode("86", phoneEdit.getText().toString(), code);
                }
                break;
        }
    }

    @Override
    public void showVerifySuccess(String msg) {
        verified = true;
        // The fields are re-read at callback time, so any edits made after submit are the values
        // sent.
        presenter.resetPassword(phoneEdit.getText().toString(), passwordEdit.getText().toString());
    }

    @Override
    public void showRegisterSuccess(String msg) {
        // This callback serves both stages. verified tells a finished reset apart from a code
        // request, so only a finished reset closes the screen.
        if (!StringUtils2.isEmpty(msg))
            showShortToast(msg);
        //密码已重置,回到登录页面
        if (verified)
            finish();
    }

    @Override
    public void showRegisterError(String msg) {
        if (!StringUtils2.isEmpty(msg))
            showShortToast(msg);
    }

    @Override
    public void showVerifyError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showCodeSent(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showCountdown(int seconds) {
        // Shows the seconds left; at 0 the text becomes the retry label.
        getCodeText.setText(seconds + "");
        if (seconds == 0) {
            getCodeText.setText("重新获取");
        }
    }

    @Override
    public void resetView() {

    }

    @Override
    public void showNotice(String s) {
        showShortToast(s);
    }

    @Override
    public void showPhoneError(String msg) {
        showShortToast(msg);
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
        //倒计时仍在运行,不置空presenter的view
        presenter.unregisterSmsListener();
        super.onDestroy();
    }
}
