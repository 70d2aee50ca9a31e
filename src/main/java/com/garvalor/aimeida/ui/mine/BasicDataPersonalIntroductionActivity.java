/*
 * Edits the self-introduction text kept in AccountPrefs. The field starts with the saved text when
 * there is any; saving non-empty text stores it, opens BasicDataActivity with it under
 * "introduction", shows a toast and closes this screen, while the back button just closes.
 */
package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.StringUtils2;

public class BasicDataPersonalIntroductionActivity extends BaseActivity implements View.OnClickListener {

    private AccountPrefs userManager;

    private RelativeLayout backLayout;
    private TextView titleText;
    private RelativeLayout saveLayout;
    private TextView saveText;

    private EditText introEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_introduction);
        userManager = new AccountPrefs(this);
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.toolbar_center_iv);
        titleText.setText("机构简介");

        saveText = (TextView) findViewById(R.id.toolbar_right_iv);
        saveText.setText("保存");

        saveLayout = (RelativeLayout) findViewById(R.id.toolbar_right_tv_rl);
        saveLayout.setOnClickListener(this);

        introEdit = (EditText) findViewById(R.id.personal_introduction_text);
        // Only a non-empty saved value is copied in; otherwise the field keeps its layout default.
        if (!userManager.getSelfIntroduction().equals("")) {
            introEdit.setText(userManager.getSelfIntroduction());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.toolbar_right_tv_rl:
                // Empty input, as judged by StringUtils2.isEmpty, is ignored without any message
                // and the screen stays open.
                if (!StringUtils2.isEmpty(introEdit.getText().toString())) {
                    userManager.setSelfIntroduction(introEdit.getText().toString());
                    //回到数据主页面
                    Bundle bundle = new Bundle();
                    bundle.putString("introduction", introEdit.getText().toString());
                    // The text goes both into AccountPrefs and into the extras of the started
                    // BasicDataActivity.
                    startActivityWithExtras(BasicDataActivity.class, bundle);
                    showShortToast("已保存!");
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
