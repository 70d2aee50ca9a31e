/*
 * Collects a message from the user and sends it through MessageLeftPresenter, which reports back
 * through the MessageLeftView callbacks implemented here. The notice, input hint, title and the
 * visibility of the urgency choice all come from the CooperationConfigData in the launch intent.
 * The radio group keeps the urgency field at 1 or 2. A submit click passes the presenter the typed
 * text, the user id from AccountPrefs, the config's message type and that urgency.
 */
package com.garvalor.aimeida.ui.cooperation;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigData;
import com.garvalor.aimeida.cooperation.MessageLeftPresenter;
import com.garvalor.aimeida.cooperation.MessageLeftView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.StringUtils2;

public class CooperationActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MessageLeftView {
    private RadioGroup urgencyGroup;
    private RadioButton fastRadio;
    private Button submitButton;
    private TextView noticeView, fastHintView;
    private EditText contentInput;
    private RelativeLayout backLayout;
    /**
     * Urgency sent with the message: 1 for normal, 2 while the fast radio is checked; it starts at
     * 1 to match no fast selection.
     */
    private int urgency = 1;
    private MessageLeftPresenter presenter;
    private CooperationConfigData cooperationConfig;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the input
        // stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_coopersation);

        // Same extras key as AboutUsActivity; a missing extras bundle fails here, while a missing
        // config leaves the screen with layout defaults.
        cooperationConfig = (CooperationConfigData) this.getIntent().getExtras().getSerializable("cooperationConfigData");
        presenter = new MessageLeftPresenter(this);
        initViews();
    }

    private void initViews() {
        fastHintView = (TextView) this.findViewById(R.id.cooperation_text);
        fastHintView.setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) this.findViewById(R.id.toolbar_center_iv);
        backLayout = (RelativeLayout) this.findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        noticeView = (TextView) this.findViewById(R.id.cooperation_notice);
        contentInput = (EditText) this.findViewById(R.id.cooperation_content);
        urgencyGroup = (RadioGroup) this.findViewById(R.id.radio_group);
        fastRadio = (RadioButton) this.findViewById(R.id.radio_fast);
        submitButton = (Button) this.findViewById(R.id.submit);
        if (cooperationConfig != null) {
            noticeView.setText(cooperationConfig.getNote());
            contentInput.setHint(cooperationConfig.getPlaceholder());
            titleView.setText(cooperationConfig.getMessageTypeText());
            // Only a config urgency of 1 shows the choice; any other value hides it, and the
            // message is then sent with the default urgency 1.
            if (cooperationConfig.getUrgency() == 1) {
                urgencyGroup.setVisibility(View.VISIBLE);
            } else {
                urgencyGroup.setVisibility(View.INVISIBLE);
            }
        }
        long userId = AccountPrefs.getInstance().getUserId();
        // A user id of 0 counts as not logged in, but this only shows a toast; a later submit
        // still passes that id on.
        if (userId == 0) {
            showShortToast("请先登录");
        }

        urgencyGroup.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void showSendSuccess() {
        showShortToast("留言成功");
    }

    @Override
    public void showSendFailure() {
        showShortToast("留言失败,请重试");
    }

    /**
     * These two callbacks work as a pair: initView creates the default progress and custom
     * dialogs, and initData dismisses both.
     */
    @Override
    public void initView() {
        getDefaultProgressDialog();
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissProgressDialog();
        dismissCustomDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (!StringUtils2.isEmpty(contentInput.getText().toString())) {
                    // Without a config there is no message type to send, so the failure toast is
                    // shown and the presenter is not called.
                    if (cooperationConfig != null) {
                        presenter.sendMessageLeft(null, AccountPrefs.getInstance().getUserId(), contentInput.getText().toString(), cooperationConfig.getMessageType(), urgency);
                    } else {
                        showSendFailure();
                    }
                } else {
                    showShortToast("留言内容不能为空");
                }
                break;

            case R.id.toolbar_left_iv_rl:
                this.finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is read from the group; example: checking radio_fast sets urgency 2 and
        // shows the hint, any other choice sets 1 and hides it.
        if (group.getCheckedRadioButtonId() == R.id.radio_fast) {
            urgency = 2;
            fastHintView.setVisibility(View.VISIBLE);
        } else {
            urgency = 1;
            fastHintView.setVisibility(View.INVISIBLE);
        }
    }
}
