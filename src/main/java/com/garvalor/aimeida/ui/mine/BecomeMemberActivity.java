/*
 * Shows the membership screen, with the account's name, avatar, member badge and expiry, plus four
 * purchase buttons that each open PayActivity with a ProductInfo. onCreate reads the cached
 * LoginDataUserDetail from AccountPrefs and builds the views from it. Every onResume then asks
 * UserApi for user data for the stored user id. showUserDetail swaps in the returned detail,
 * writes it back to AccountPrefs and redraws the header, which keeps the userDetail field and the
 * AccountPrefs copy in step. Whether the buttons can be pressed is decided once, in initViews,
 * from the member flag and expiry time held in AccountPrefs.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.entity.ProductInfo;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.pay.PayActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BecomeMemberActivity extends BaseActivity implements View.OnClickListener, UserView {
    /**
     * Tag for the Logger call in showUserDetail.
     */
    private final String TAG = "BecomeMemberActivity";

    private TextView toolbarTitle;//头部标题
    private RelativeLayout toolbarBackLayout;//头部返回键

    private ImageView memberLabel,memberVip;
    private SimpleDraweeView headImage;//头像
    private TextView nameText;//名字
    private TextView expiryDateText;//到期时间

    private RelativeLayout descriptionLayout;//会员特权说明
    private LinearLayout discountLayout;//会员折扣
    private LinearLayout openMemberLayout;//开通会员

    private TextView moneyText;//金额
    private Button oneMonthButton;//开通一月

    private TextView halfMemberText;//三个月会员
    private Button openHalfButton;//开通三个月会员按钮

    private TextView sixMonthText;//六月会员
    private Button sixMonthButton;//开通六月会员按钮

    private TextView oneYearText;//一年会员
    private Button oneYearButton;//开通一年会员按钮

    /**
     * Starts as the AccountPrefs copy read in onCreate and is replaced by every non-null detail
     * passed to showUserDetail.
     */
    private LoginDataUserDetail userDetail;
    /**
     * Created in onCreate and queried from onResume; this activity itself implements the UserView
     * callbacks.
     */
    private UserApi presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_member);

        if(AccountPrefs.getInstance().getUserDetail() != null){
            userDetail = AccountPrefs.getInstance().getUserDetail();
        }
        presenter = new UserApi(this,this);
        initViews();
    }

    private void initViews() {
        //头部
        toolbarTitle = (TextView) findViewById(R.id.toolbar_center_iv);
        toolbarTitle.setText(R.string.mine_become_member_title);
        toolbarBackLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarBackLayout.setOnClickListener(this);
        memberLabel = (ImageView) findViewById(R.id.member_label);
        memberVip = (ImageView) findViewById(R.id.member_vip);

        //头像
        headImage = (SimpleDraweeView) findViewById(R.id.mineBecomeMemberHead);
        nameText = (TextView) findViewById(R.id.mineBecomeMemberName);
        // User type 1 shows the nickname, or the numeric user id when the nickname is empty; types
        // 2 and 3 show the username; any other type leaves the layout's default text.
        if(AccountPrefs.getInstance().getUserType() == 1){
            if(!StringUtils2.isEmpty(userDetail.getNickname())){
                nameText.setText(userDetail.getNickname());
            }else{
                nameText.setText(String.valueOf(userDetail.getUserId()));
            }
        }else if(AccountPrefs.getInstance().getUserType() == 2 ||
                AccountPrefs.getInstance().getUserType() == 3){
            nameText.setText(userDetail.getUsername());
        }
        expiryDateText = (TextView) findViewById(R.id.mineBecomeMemberExpiryDate);
        // The expiry is shown only when the member text is non-empty. The stored expire time is in
        // seconds, as the comparison with currentTimeMillis()/1000 below shows, so it is scaled by
        // 1000 into milliseconds before formatting: 1,700,000,000 s becomes 1,700,000,000,000 ms.
        if(!StringUtils2.isEmpty(userDetail.getMemberText())){
            expiryDateText.setText(formatDate(userDetail.getMemberExpireTime() * 1000));
        }

        //会员特权说明
        descriptionLayout = (RelativeLayout) findViewById(R.id.mineBecomeMemberDescription);
        descriptionLayout.setOnClickListener(this);

        //会员折扣
        discountLayout = (LinearLayout) findViewById(R.id.mineBecomeMemberDiscount);
        discountLayout.setOnClickListener(this);

        //开通会员
        openMemberLayout = (LinearLayout) findViewById(R.id.mineBecomeMemberOpenMember);
        openMemberLayout.setOnClickListener(this);
        //会员费
        moneyText = (TextView) findViewById(R.id.mineBecomeMemberMoney);
        // The price labels and layouts get this listener too, but onClick has no case for their
        // ids, so tapping them does nothing; only the four buttons start a purchase.
        moneyText.setOnClickListener(this);
        oneMonthButton = (Button) findViewById(R.id.mineBecomeMemberOne);
        oneMonthButton.setOnClickListener(this);

        //三个月会员
        halfMemberText = (TextView) findViewById(R.id.mineBecomeMemberHalfMember);
        halfMemberText.setOnClickListener(this);
        openHalfButton = (Button) findViewById(R.id.mineBecomeMemberOpenHalf);
        openHalfButton.setOnClickListener(this);

        //六月会员
        sixMonthText = (TextView) findViewById(R.id.mineBecomeMemberSixMonth);
        sixMonthText.setOnClickListener(this);
        sixMonthButton = (Button) findViewById(R.id.mineBecomeMemberSixMonthButton);
        sixMonthButton.setOnClickListener(this);

        //一年会员
        oneYearText = (TextView) findViewById(R.id.mineBecomeMemberOneYear);
        oneYearText.setOnClickListener(this);
        oneYearButton = (Button) findViewById(R.id.mineBecomeMemberOneYearButton);
        oneYearButton.setOnClickListener(this);

        // Membership counts as active when the member flag is 1 and the expire time has not
        // passed: with now at 1,700,000,000 s, an expiry of exactly 1,700,000,000 still counts.
        // This block runs after setOnClickListener because that call makes a view clickable, so an
        // earlier setClickable(false) would be undone. Button state is set only here, so it
        // reflects AccountPrefs as read during onCreate.
        if(AccountPrefs.getInstance().getMember() == 1 &&
                AccountPrefs.getInstance().getMemberExpireTime() >= System.currentTimeMillis()/1000){
            oneMonthButton.setText("已开通");
            oneMonthButton.setClickable(false);
            openHalfButton.setText("已开通");
            openHalfButton.setClickable(false);
            sixMonthButton.setText("已开通");
            sixMonthButton.setClickable(false);
            oneYearButton.setText("已开通");
            oneYearButton.setClickable(false);
        }else{
            oneMonthButton.setText("开通");
            oneMonthButton.setClickable(true);
            openHalfButton.setText("开通");
            openHalfButton.setClickable(true);
            sixMonthButton.setText("开通");
            sixMonthButton.setClickable(true);
            oneYearButton.setText("开通");
            oneYearButton.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from PayActivity, so the header is fetched
        // again each time the screen comes back.
        presenter.queryUserMessage(AccountPrefs.getInstance().getUserId(),null);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Only the description layout, the four purchase buttons and the back layout have cases;
        // clicks from any other registered view fall through without effect.
        switch (view.getId()){
            case R.id.mineBecomeMemberDescription://会员特权说明
                startActivity(new Intent(BecomeMemberActivity.this,MineMemberDescriptionActivity.class));
                break;

            case R.id.mineBecomeMemberOne://一个月会员
                bundle = new Bundle();
                // Each purchase passes its product as the serializable extra productInfo. The four
                // cases differ only in title, price string resource and the last argument, which
                // is 30, 90, 180 or 360.
                bundle.putSerializable("productInfo",new ProductInfo("一个月会员","会员充值",3,
                        null,getString(R.string.mine_become_member_price1), AppConfig.BYTES_PER_KB,30l));
                startActivityWithExtras(PayActivity.class,bundle);
                break;

            case R.id.mineBecomeMemberOpenHalf:
                bundle = new Bundle();
                bundle.putSerializable("productInfo",new ProductInfo("三个月会员","会员充值",3,
                        null,getString(R.string.mine_become_member_price2), AppConfig.BYTES_PER_KB,90l));
                startActivityWithExtras(PayActivity.class,bundle);
                break;

            case R.id.mineBecomeMemberSixMonthButton:
                bundle = new Bundle();
                bundle.putSerializable("productInfo",new ProductInfo("六个月会员","会员充值",3,
                        null,getString(R.string.mine_become_member_price3), AppConfig.BYTES_PER_KB,180l));
                startActivityWithExtras(PayActivity.class,bundle);
                break;

            case R.id.mineBecomeMemberOneYearButton:
                bundle = new Bundle();
                bundle.putSerializable("productInfo",new ProductInfo("一年会员","会员充值",3,
                        null,getString(R.string.mine_become_member_price4), AppConfig.BYTES_PER_KB,360l));
                startActivityWithExtras(PayActivity.class,bundle);
                break;

            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    @Override
    public void showError(String errorInfo) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showMessage(String msg) {
        // Messages are only toasted; the error and warning callbacks above leave the screen
        // unchanged.
        showShortToast(msg);
    }

    @Override
    public void showUserDetail(LoginDataUserDetail userInfo) {
        // A null result leaves both the screen and AccountPrefs unchanged.
        if(userInfo != null){
            userDetail = userInfo;
            // Saving here lets the next onCreate of this screen start from the refreshed detail.
            AccountPrefs.getInstance().saveUserDetail(userDetail);

            // User type 1 keeps the layout's default label, while types 2 and 3 each get their own
            // small label drawable.
            if(userInfo.getUserType() == 1){

            }else if(userInfo.getUserType() == 2){
                memberLabel.setImageResource(R.drawable.home_public_expert_small);
            }else if(userInfo.getUserType() == 3){
                memberLabel.setImageResource(R.drawable.home_public_enterprise_small);
            }

            if(!StringUtils2.isEmpty(userInfo.getHead())){
                headImage.setImageURI(Uri.parse(userInfo.getHead()));
            }
            if(userInfo.getUserType() == 1){
                if(!StringUtils2.isEmpty(userInfo.getNickname())){
                    nameText.setText(userInfo.getNickname());
                }else{
                    nameText.setText(String.valueOf(userInfo.getUserId()));
                }
            }else if(userInfo.getUserType() == 2 || userInfo.getUserType() == 3){
                nameText.setText(userInfo.getUsername());
            }

            // Unlike initViews, this check uses the expire time rather than the member text. A
            // value of 0 keeps whatever expiry text is already there, and any other value is
            // scaled from seconds to milliseconds as before.
            if(userInfo.getMemberExpireTime() != 0){
                expiryDateText.setText(formatDate(userInfo.getMemberExpireTime() * 1000));
            }
            Logger.e(TAG,"====="+userInfo.getMemberText());

            // A member value of 0 gets the myself_vip02 image, and any other value gets
            // myself_vip01.
            if(userInfo.getMember() == 0){
                memberVip.setImageResource(R.drawable.myself_vip02);
            }else{

                memberVip.setImageResource(R.drawable.myself_vip01);
            }
        }
    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> infos) {

    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> fallsDatas) {

    }

    @Override
    public void showFans(List<QueryFansFallsDataData> fallsDatas) {

    }

    @Override
    public void showCollections(List<QueryCollectionDataData> collectionDataDatas) {

    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> results) {

    }
}
