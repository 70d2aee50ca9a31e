/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code and
 * submits it, and the screen then moves on to RegisterConfirmActivity with that number. Clicks go
 * through onClick. Code requests go through RegisterPresenter, and code checking goes to SMSSDK.
 * The presenter reports back through the RegisterView methods below, which mostly show toasts or
 * update the countdown text. The phone field is re-read on each click and kept in phone so that
 * showVerifySuccess can pass it on.
 */
package com.garvalor.aimeida.ui.start;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.account.presenter.RegisterPresenter;
import com.garvalor.aimeida.account.presenter.RegisterView;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.ui.mine.UserAgreementOurActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

//注册页面
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView {
    private TextView titleText;
    private ImageView backImage;
    private RelativeLayout backLayout;

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private Button registerButton;
    private String phone = null;
    private String code = null;
    private TextView agreementText;
    private final String tag;
    private RegisterPresenter presenter;
    private UMShareAPI shareApi = null;

    public RegisterActivity() {
        tag = "RegisterActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The presenter gets this activity as both its context and its RegisterView, so it must
        // exist before initViews calls initSmsSdk.
        presenter = new RegisterPresenter(this, this);
        initViews();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.toolbar_left_iv);
        backImage.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.register_phone_number);
        codeEdit = (EditText) findViewById(R.id.register_verification_Code);
        getCodeText = (TextView) findViewById(R.id.register_verification);
        getCodeText.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.register_register);
        registerButton.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.register_user_agreement);
        agreementText.setOnClickListener(this);
        presenter.initSmsSdk();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.register_verification:
                // Read again on every click, so the latest typed number is both requested and
                // stored for passing on later.
                phone = phoneEdit.getText().toString();
                if (phone != null) {
                    presenter.requestVerifyCode(phone);
                }
                break;
            case R.id.register_register:
                phone = phoneEdit.getText().toString();
                code = codeEdit.getText().toString();
                if (!StringUtils2.isEmpty(code)) {
                    // Checks the code against the typed number with country code 86. An empty code
                    // is caught first and only shows a toast.
                    SMSSDK.submitVerificationCode("86",phoneEdit.getText().toString(),code);
                } else {
                    showShortToast("请检查验证码是否为空或者验证码不对!");
                }
                break;
            case R.id.register_user_agreement:
                startActivityByClass(UserAgreementOurActivity.class);
                break;
        }
    }

    @Override
    public void showTip(String tip) {
        if (!StringUtils2.isEmpty(tip))
            showShortToast(tip);
    }

    @Override
    public void initView() {
        // Calls getDefaultCustomDialog; initData closes it with dismissCustomDialog, so the two
        // calls bracket presenter work.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }

    @Override
    public void showInputError(String error) {
        if (!StringUtils2.isEmpty(error))
            showShortToast(error);
    }

    @Override
    public void clearInput() {

    }

    @Override
    public void updateCountdown(int seconds) {
        // Shows the remaining seconds on the get-code text. At 0 the number is replaced by the
        // retry label, so the text runs 3, 2, 1, then the label.
        getCodeText.setText(seconds + "");
        if (seconds == 0) {
            getCodeText.setText("重新获取");
        }
    }

    @Override
    public void showCodeSent(String msg) {
        if (!StringUtils2.isEmpty(msg))
            showShortToast(msg);
    }

    @Override
    public void showCodeError(String msg) {
        if (!StringUtils2.isEmpty(msg))
            showShortToast(msg);
    }

    @Override
    public void showSuccess(String msg) {
        showShortToast(msg);

    }

    @Override
    public void showServerError(String msg) {
        Logger.e("注册", "注册失败");
        showShortToast(msg);
    }

    @Override
    public void showVerifySuccess(String msg) {
        // Only the exact success text moves on; any other message shows a code-error toast. The
        // phone passed along is the value stored by the last click, not a fresh read of the field.
        if (msg.equals("验证成功")) {
            Logger.e(tag, "msg=" + msg);
            Bundle extras = new Bundle();
            extras.putString("phone", phone);
            startActivityWithExtras(RegisterConfirmActivity.class, extras);
        } else {
            showShortToast("验证码错误!");
        }
    }

    @Override
    protected void onDestroy() {
        // The SMS observer is removed before the activity is torn down. Afterwards, any OkHttp
        // request tagged with this activity is cancelled.
        presenter.unregisterSmsObserver();
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }


}
