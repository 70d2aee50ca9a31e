/*
 * Shows a teacher or expert profile, read-only. initViews takes a serialized
 * QueryLectorMessageDataData from the "teacherMessage" extra and copies its head image, name and
 * introduction into the views. The toolbar back area closes the screen.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * use: 老师或者专家的主页
 */
public class MineExpertDetailActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout toolbarLayout;
    private TextView titleText;
    private SimpleDraweeView headImage;
    private TextView nameText;
    private TextView introText;
    /**
     * Null until read from the extras, and it stays null when the activity starts without extras.
     */
    private QueryLectorMessageDataData teacherMessage=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_expert_detail);
        // 初始化界面
        initViews();
    }

    private void initViews() {

        toolbarLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        toolbarLayout.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.toolbar_center_iv);
        // The title comes from a string resource rather than from the passed profile.
        titleText.setText(R.string.mine_teacher_introduce);

        headImage = (SimpleDraweeView)findViewById(R.id.expert_detail_head);
        nameText = (TextView)findViewById(R.id.expert_detail_name);
        introText = (TextView)findViewById(R.id.expert_detail_introduce);

        // 接收专家相关信息
        Bundle bundle = getIntent().getExtras();
        // Without extras, every view keeps its layout default.
        if (bundle!=null) {

            this.teacherMessage = (QueryLectorMessageDataData)bundle.getSerializable("teacherMessage");
            // The head image is set only for a non-empty URL; otherwise the view keeps its current
            // image.
            if (!StringUtils2.isEmpty(teacherMessage .getHeadUrl())){

                headImage.setImageURI(Uri.parse(teacherMessage.getHeadUrl()));
            }
            nameText.setText(teacherMessage.getName());
            introText.setText(teacherMessage.getIntro());
        }
    }

    @Override
    public void onClick(View v) {

        // Only the toolbar back area is handled here, and it finishes the activity.
        switch (v.getId()){

            case R.id.toolbar_left_iv_rl:

                finish();

                break;

            default:
                break;

        }
    }
}
