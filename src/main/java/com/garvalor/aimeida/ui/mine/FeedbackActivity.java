/*
 * Collects feedback text and sends it through MessageLeftPresenter when the toolbar's right-hand
 * area is tapped, showing a toast instead when the box is empty. The presenter reports back
 * through MessageLeftView: initView shows the default dialog, initData dismisses it, and
 * showSendSuccess or showSendFailure toast the outcome.
 */
package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.cooperation.MessageLeftPresenter;
import com.garvalor.aimeida.cooperation.MessageLeftView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.StringUtils2;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, MessageLeftView {
    private RelativeLayout toolbarBackLayout;//头部返回键
    private RelativeLayout toolbarSubmitLayout;//头部提交键
    private TextView titleText;//标题
    private TextView submitText;//提交
    private EditText inputEdit;//输入框

    /**
     * Built in onCreate with this activity as its MessageLeftView.
     */
    private MessageLeftPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        presenter =new MessageLeftPresenter(this);
        initViews();
    }

    private void initViews() {
        toolbarBackLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarBackLayout.setOnClickListener(this);

        toolbarSubmitLayout = (RelativeLayout) findViewById(R.id.toolbar_right_tv_rl);
        toolbarSubmitLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.toolbar_center_iv);
        titleText.setText("意见反馈");

        submitText = (TextView) findViewById(R.id.toolbar_right_iv);
        submitText.setText("提交");
        submitText.setTextColor(getResources().getColor(R.color.wheat));

        inputEdit = (EditText) findViewById(R.id.feedbackInput);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;

            case R.id.toolbar_right_tv_rl:
                // Only non-empty input reaches the presenter. The text is read once for the check
                // and again for the request, and the user id comes from AccountPrefs.
                if(!StringUtils2.isEmpty(inputEdit.getText().toString())){
                    presenter.sendMessageLeft(null,AccountPrefs.getInstance().getUserId(),
                            inputEdit.getText().toString(),1,null);
                }else{
                    showShortToast("留言内容不能为空");
                }
                break;
        }
    }

    @Override
    public void showSendSuccess() {
        // The input is not cleared and the screen stays open after success, so tapping submit
        // again sends the same text again.
        showShortToast("留言成功");
    }

    @Override
    public void showSendFailure() {
        showShortToast("留言失败，请重试！");
    }

    @Override
    public void initView() {
        // Paired with initData, which dismisses this dialog.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }
}
