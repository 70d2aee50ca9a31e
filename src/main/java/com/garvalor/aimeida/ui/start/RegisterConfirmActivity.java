/*
 * Runs the second registration step: the user types a password twice, and when both entries match,
 * the presenter registers the phone number from the intent extra "phone" with that password. Among
 * the RegisterView callbacks, only showSuccess and showServerError react. On success the app opens
 * StartBasicDataActivity and asks ActivityStack to finish all activities. Requests tagged with
 * this activity are cancelled when it is destroyed.
 */
package com.garvalor.aimeida.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.account.presenter.RegisterPresenter;
import com.garvalor.aimeida.account.presenter.RegisterView;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.session.ActivityStack;
import com.garvalor.aimeida.utils.StringUtils2;
import com.zhy.http.okhttp.OkHttpUtils;

// 注册确认页面
public class RegisterConfirmActivity extends BaseActivity implements View.OnClickListener, RegisterView {
    private RelativeLayout backLayout;
    private Button signButton;
    private TextView agreementText;
    private EditText passwordAgainEdit;
    private EditText passwordEdit;
    private String tag = "RegisterConfirmActivity";
    private RegisterPresenter presenter;
    private AccountPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_confirm);
        presenter = new RegisterPresenter(this, this);
        prefs = new AccountPrefs(this);
        initViews();
    }

    private void initViews() {
        signButton = (Button) findViewById(R.id.register_confirm_sign);
        signButton.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.register_confirm_user_agreement);
        passwordAgainEdit = (EditText) findViewById(R.id.register_confirm_password_again);
        passwordEdit = (EditText) findViewById(R.id.register_confirm_password);
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_confirm_sign:

                String s = passwordEdit.getText().toString();
                // If either field is empty, the click stops here with a toast. For example, "abc"
                // and "" never reach the match check.
                if (s.equals("") || passwordAgainEdit.getText().toString().equals("")) {
                    showShortToast("密码输入不能为空!");
                } else if (s.equals(passwordAgainEdit.getText().toString())) {
                    Intent intent = getIntent();
                    Bundle extras = intent.getExtras();
                    // Reads the number put there by RegisterActivity. confirmRegister is called
                    // only when that value is non-empty; otherwise the click does nothing.
                    String string = extras.getString("phone");
                    Log.e("TAG", "phone=" + string);
                    if (!string.equals("")) {
                        presenter.confirmRegister(string, s);
                    }
                } else {
                    // On a mismatch both fields are cleared, so the user must retype the pair.
                    showShortToast("两次输入的密码不相同,请重新输入!");
                    passwordAgainEdit.setText("");
                    passwordEdit.setText("");
                }
                break;
            case R.id.toolbar_left_iv_rl:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void initView() {
        // Shows the loading dialog; initData closes it.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }

    @Override
    public void showInputError(String error) {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void updateCountdown(int seconds) {

    }

    @Override
    public void showCodeSent(String msg) {

    }

    @Override
    public void showCodeError(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

        // An empty message is ignored. Otherwise the next screen is started first, and the stack
        // is cleared after that.
        if (!StringUtils2.isEmpty(msg)) {
            showShortToast(msg);
            startActivityByClass(StartBasicDataActivity.class);
            ActivityStack.getInstance().finishAllActivities();
        }
    }

    @Override
    public void showVerifySuccess(String msg) {

    }

    @Override
    public void showServerError(String msg) {
        showShortToast(msg);
    }


}
