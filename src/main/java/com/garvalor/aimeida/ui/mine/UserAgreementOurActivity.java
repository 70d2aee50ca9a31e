/*
 * Shows the user agreement screen. It inflates its layout and sets up only the toolbar in code:
 * the back control finishes the activity, and the title is set here.
 */
package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;

/**
 *   用户协议
 */

public class UserAgreementOurActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView toolbarTitle,titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything besides the toolbar title and back control is shown as the layout defines it.
        setContentView(R.layout.activity_mine_setting_about_our);
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        toolbarTitle = (TextView)findViewById(R.id.toolbar_center_iv);
        toolbarTitle.setText("用户协议");
    }
}
