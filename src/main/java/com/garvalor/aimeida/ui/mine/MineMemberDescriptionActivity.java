/*
 * Shows a fixed membership-description screen. onCreate inflates the layout, sets the toolbar
 * title to 会员说明 (membership description) and makes the toolbar's back area close the activity
 * through onClick.
 */
package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;

public class MineMemberDescriptionActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout backLayout;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_member_description);
        titleText = (TextView)findViewById(R.id.toolbar_center_iv);
        titleText.setText("会员说明");
        backLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back area is registered with this listener, so no other id reaches this
        // switch.
        switch (v.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }
}
