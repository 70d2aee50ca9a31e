/*
 * Drives the account page. onCreateView inflates the layout, binds every row and registers this
 * fragment as their click listener. onResume then repaints the name, membership block,
 * role-dependent rows, unread badge, login button text and avatar from the AccountPrefs singleton
 * each time the page returns to the foreground. onClick sends any tap to LoginActivity while no
 * user id is stored, and otherwise opens the screen for the tapped row. Logging out goes through
 * LogoutPresenter, which reports back through the LogoutView callbacks near the end of the class.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.account.presenter.LogoutPresenter;
import com.garvalor.aimeida.account.presenter.LogoutView;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.message.MessageSystemActivity;
import com.garvalor.aimeida.ui.start.LoginActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment extends BaseFragment implements View.OnClickListener, LogoutView {

    /**
     * Separate AccountPrefs instance built in onCreateView from the host activity. It is read only
     * for the avatar URL; every other account value comes from AccountPrefs.getInstance().
     */
    private AccountPrefs session;
    private LogoutPresenter logoutPresenter;
    private LinearLayout mineHeadLayout;
    private RelativeLayout memberLayout;
    private RelativeLayout mentorLayout;
    private RelativeLayout businessLayout;
    private RelativeLayout screenLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout feedBackLayout;
    private RelativeLayout settingLayout;
    private Button exitButton;
    private TextView memberDayText;
    private LinearLayout memberHideLayout;
    private SimpleDraweeView avatarView;
    private RelativeLayout collectionLayout;
    private RelativeLayout needLayout;
    private RelativeLayout systemNotificationLayout;
    private ImageView unreadImage;
    private ImageView turnRightImage;
    private View hideView;
    private TextView openMemberText;
    private TextView nameText;
    private ImageView vipImage;
    private ImageView labelImage;

    private final String tag = MineFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before any click can reach the exit button. Passing this
        // as the LogoutView routes the logout result to onLogoutSuccess or onLogoutFailed.
        logoutPresenter = new LogoutPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must be created before the avatar line below, which reads the stored head URL through
        // it.
        session = new AccountPrefs(getActivity());
        openMemberText = (TextView)view.findViewById(R.id.mine_open_member);
        memberHideLayout = (LinearLayout)view.findViewById(R.id.mine_member_hide);
        mineHeadLayout = (LinearLayout) view.findViewById(R.id.MineHead);
        mineHeadLayout.setOnClickListener(this);
        avatarView = (SimpleDraweeView)view.findViewById(R.id.basicData);
        // First avatar load. onResume repeats it on every return, so a head changed on another
        // screen shows up.
        avatarView.setImageURI(Uri.parse(session.getHead()));
        avatarView.setOnClickListener(this);
        memberLayout = (RelativeLayout) view.findViewById(R.id.mineMember);
        memberLayout.setOnClickListener(this);
        mentorLayout = (RelativeLayout) view.findViewById(R.id.applyBecomeMentor);
        mentorLayout.setOnClickListener(this);
        businessLayout = (RelativeLayout) view.findViewById(R.id.applyBecomeBusiness);
        businessLayout.setOnClickListener(this);
        screenLayout = (RelativeLayout) view.findViewById(R.id.myScreen);
        screenLayout.setOnClickListener(this);
        walletLayout = (RelativeLayout) view.findViewById(R.id.myWallet);
        walletLayout.setOnClickListener(this);
        systemNotificationLayout = (RelativeLayout)view.findViewById(R.id.system_notification);
        systemNotificationLayout.setOnClickListener(this);
        hideView = view.findViewById(R.id.view_hide);
        labelImage = (ImageView)view.findViewById(R.id.mine_label);
        unreadImage = (ImageView)view.findViewById(R.id.system_notification_unread);
        turnRightImage = (ImageView)view.findViewById(R.id.system_notification_turn_right);
        feedBackLayout = (RelativeLayout) view.findViewById(R.id.feedBack);
        feedBackLayout.setOnClickListener(this);
        settingLayout = (RelativeLayout) view.findViewById(R.id.MineSetting);
        settingLayout.setOnClickListener(this);
        exitButton = (Button) view.findViewById(R.id.MineExitAccount);
        exitButton.setOnClickListener(this);
        memberDayText = (TextView)view.findViewById(R.id.mine_member_day);
        collectionLayout = (RelativeLayout)view.findViewById(R.id.mine_collection);
        collectionLayout.setOnClickListener(this);
        vipImage = (ImageView)view.findViewById(R.id.mine_vip);
        nameText = (TextView)view.findViewById(R.id.mine_name);
        needLayout = (RelativeLayout)view.findViewById(R.id.my_need);
        needLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the display name. With a non-empty stored nickname, user type 1 shows the user
        // detail's nickname and any other type shows its username. Without one, a non-zero user id
        // is shown as digits (id 1024 shows "1024"). With no id either, the text reads 登录 (log
        // in).
        if (AccountPrefs.getInstance().getNickname() != null && !AccountPrefs.getInstance().getNickname().equals("")){
            if (AccountPrefs.getInstance().getUserType() == 1){
                nameText.setText(AccountPrefs.getInstance().getUserDetail().getNickname());
            }
            else{
                nameText.setText(AccountPrefs.getInstance().getUserDetail().getUsername());
            }

        }
        else if (AccountPrefs.getInstance().getUserId() != 0){
            nameText.setText(String.valueOf(AccountPrefs.getInstance().getUserId()));
        }
        else{
            nameText.setText("登录");
        }
        // Member flag 1 shows the VIP badge, the days-left block and 已开通 (activated). Any other
        // value hides the block, sets the day count to 0 and offers 开通会员 (become a member).
        if (AccountPrefs.getInstance().getMember() == 1){
            vipImage.setImageDrawable(getResources().getDrawable(R.drawable.myself_vip01));
            memberHideLayout.setVisibility(View.VISIBLE);
            if (AccountPrefs.getInstance().getMemberExpireTime() > System.currentTimeMillis() / 1000){
                // The expiry is stored in seconds. Remaining seconds divided by 86,400 and
                // truncated. For example, 1.5 days left shows "1". When the expiry is not in the
                // future the day text keeps its previous value.
                long day = AccountPrefs.getInstance().getMemberExpireTime() - System.currentTimeMillis() / 1000;
                memberDayText.setText(day / (24 * 60 * 60)+"");
            }
            openMemberText.setText("已开通");
        } else{
            memberDayText.setText("0");
            memberHideLayout.setVisibility(View.GONE);
            openMemberText.setText("开通会员");
            vipImage.setImageDrawable(getResources().getDrawable(R.drawable.myself_vip02));
        }

        // Type 1, or no logged-in user (id 0), keeps both apply rows and the spacer view visible,
        // with no role label and the needs row hidden. Types 2 and 3 show the expert or enterprise
        // label plus the needs row and hide the apply rows. Any other type leaves these views as
        // the layout or the previous resume left them.
        if (AccountPrefs.getInstance().getUserType() == 1 || AccountPrefs.getInstance().getUserId() == 0){
            needLayout.setVisibility(View.GONE);
            hideView.setVisibility(View.VISIBLE);
            labelImage.setImageDrawable(null);
            mentorLayout.setVisibility(RelativeLayout.VISIBLE);
            businessLayout.setVisibility(RelativeLayout.VISIBLE);
        }
        else if (AccountPrefs.getInstance().getUserType() == 2){

            labelImage.setImageDrawable(getResources().getDrawable(R.drawable.home_expert_big));
            needLayout.setVisibility(View.VISIBLE);

            mentorLayout.setVisibility(RelativeLayout.GONE);
            businessLayout.setVisibility(RelativeLayout.GONE);
            hideView.setVisibility(View.GONE);
        }
        else if (AccountPrefs.getInstance().getUserType() == 3){
            labelImage.setImageDrawable(getResources().getDrawable(R.drawable.home_enterprise_big));
            needLayout.setVisibility(View.VISIBLE);

            mentorLayout.setVisibility(RelativeLayout.GONE);
            businessLayout.setVisibility(RelativeLayout.GONE);
            hideView.setVisibility(View.GONE);
        }

        // Badge and arrow swap places. INVISIBLE rather than GONE keeps each slot's space, so the
        // row does not shift.
        if (AccountPrefs.getInstance().hasUnReadMessage()){
            unreadImage.setVisibility(View.VISIBLE);
            turnRightImage.setVisibility(View.INVISIBLE);
        }
        else{
            unreadImage.setVisibility(View.INVISIBLE);
            turnRightImage.setVisibility(View.VISIBLE);
        }

        // Button text tracks login state. With id 0, the guard in onClick sends the tap to
        // LoginActivity before the logout case can run.
        if (AccountPrefs.getInstance().getUserId() == 0){
            exitButton.setText("登录");
        } else{
            exitButton.setText("退出登录");
        }
        // An empty stored head clears the image with an empty URI instead of parsing it.
        if (!StringUtils2.isEmpty(session.getHead())){
            avatarView.setImageURI(Uri.parse(session.getHead()));

        }
        else{
            avatarView.setImageURI("");
        }
    }

    @Override
    public void onClick(View v) {

        // Guard for every registered view: id 0 means nobody is logged in, so any tap opens
        // LoginActivity. The toast is skipped when the fragment is detached, but the login screen
        // is still started.
        if (AccountPrefs.getInstance().getUserId() == 0){
            if (getActivity() != null)
                Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
            startActivityByClass(LoginActivity.class);
        } else{
            switch (v.getId()) {
                case R.id.basicData:
                    startActivityByClass(BasicDataActivity.class);
                    break;
                case R.id.MineHead:
                    startActivityByClass(PersonalMessageActivity.class);
                    break;
                case R.id.mineMember:
                    startActivityByClass(BecomeMemberActivity.class);
                    break;
                case R.id.applyBecomeMentor:
                    // Both apply rows are blocked while the stored apply status equals 申请机构中,
                    // showing 正在审核中 (under review) instead. The equals call needs getApplyStatus
                    // to return non-null.
                    if (AccountPrefs.getInstance().getApplyStatus().equals("申请机构中")){
                        Toast.makeText(getActivity(), "正在审核中!", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        startActivityByClass(BecomeExpertActivity.class);
                    }

                    break;
                case R.id.applyBecomeBusiness:
                    if (AccountPrefs.getInstance().getApplyStatus().equals("申请机构中")){
                        Toast.makeText(getActivity(), "正在审核中!", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        startActivityByClass(BecomeEnterpriseActivity.class);
                    }
                    break;
                case R.id.myScreen:
                    startActivityByClass(VideoHistoryListActivity.class);
                    break;
                case R.id.mine_collection:
                    startActivityByClass(MineCollectionActivity.class);
                    break;
                case R.id.myWallet:
                    startActivityByClass(MineWalletActivity.class);
                    break;
                case R.id.my_need:
                    startActivityByClass(MineNeedActivity.class);
                    break;
                // Opening system messages also hides the badge now and clears the stored unread
                // flag, so the next onResume keeps the badge hidden.
                case R.id.system_notification:{
                    startActivityByClass(MessageSystemActivity.class);
                    unreadImage.setVisibility(View.INVISIBLE);
                    AccountPrefs.getInstance().setHasUnReadMessage(false);
                    break;
                }
                case R.id.feedBack:
                    startActivityByClass(FeedbackActivity.class);
                    break;
                case R.id.MineSetting:
                    startActivityByClass(SettingActivity.class);
                    break;
                case R.id.MineExitAccount:
                    // Only starts the logout. Navigation and clearing of the stored account happen
                    // later, in onLogoutSuccess.
                    logoutPresenter.logout();
                    break;
            }
        }

    }

    @Override
    public void onLogoutSuccess() {
        // Starts the login screen, then clears the stored account through AccountPrefs.logout.
        // When this page resumes again, its id checks see the logged-out state.
        startActivityByClass(LoginActivity.class);
        AccountPrefs.getInstance().logout();
    }

    @Override
    public void onLogoutFailed() {

    }

    @Override
    public void initView() {
        // Shows the base class's default custom dialog; initData below dismisses it.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }
}
