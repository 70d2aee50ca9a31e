/*
 * Shows a user profile with a header and a tabbed pager below it, either for the signed-in user or
 * for another user whose id arrives as the "expertId" extra. The header holds the avatar, a
 * blurred background, the name, a VIP mark and the follow and fan counts. initViews reads the
 * extras and asks UserApi for the profile. It then binds the views and picks one of three pager
 * adapters, using useType for another user or the stored user type for the user's own profile.
 * UserApi answers through the UserView callbacks. showUserDetail fills the header and sets the
 * followed flag, which the follow button later toggles. isSelf decides whether the follow button
 * is shown.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.PersonalMessageBriefPagerAdapter;
import com.garvalor.aimeida.adapter2.PersonalMessageFullPagerAdapter;
import com.garvalor.aimeida.adapter2.PersonalMessagePagerAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PersonalMessageActivity extends BaseActivity implements
        View.OnClickListener, UserView {

    private final String tag = "PersonalMessageActivity";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView contactUsText;
    private SimpleDraweeView labelImage;
    private TextView nameText;
    private SimpleDraweeView vipImage;
    private TextView followCountText, fansCountText;
    private TextView followText;
    private LinearLayout backgroundLayout;
    private SimpleDraweeView headImage, head1Image;
    private SimpleDraweeView vagueImage;
    private TextView followButton;
    /**
     * Set from the server in showUserDetail; each tap on the follow button flips it locally
     * without waiting for the reply.
     */
    private boolean followed;
    private ImageView backImage;
    private PersonalMessagePagerAdapter pagerAdapter;
    private PersonalMessageFullPagerAdapter pagerAdapterTwo;
    private PersonalMessageBriefPagerAdapter pagerAdapterThree;
    private int lastValue = 0;
    private AccountPrefs userSession;
    /**
     * True when the profile belongs to the signed-in user, either because no expertId was given or
     * because it equals the stored user id.
     */
    private boolean isSelf;
    private UserApi presenter;
    /**
     * Id of the profile being shown; 0 means the signed-in user's own profile.
     */
    public Long expertId = 0L;
    /**
     * Picks the pager adapter (1, 2 or 3) and is only read when expertId is non-zero.
     */
    private int useType = 0;
    private String lastMessage = null;
    private TextView personalFansText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_message);
        userSession = new AccountPrefs(this);
        presenter = new UserApi(this, this);
        initViews();
    }

    private void initViews() {
        // Bundle.getLong and getInt return 0 for missing keys, so an intent without these extras
        // falls into the own-profile branch.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            expertId = b.getLong("expertId");
            useType = b.getInt("useType");
        }
        if (expertId != 0) {
            isSelf = false;
            // An expertId equal to the signed-in id still counts as one's own profile, which later
            // hides the follow button.
            if (AccountPrefs.getInstance().getUserId() == expertId) {
                isSelf = true;
            }
            loadExpertInfo();
            Logger.e(tag, "id = " + expertId);
        } else {
            isSelf = true;
            // For one's own profile the signed-in id is passed as both arguments; loadExpertInfo
            // passes expertId first and the signed-in id second.
            presenter.queryUserMessage(AccountPrefs.getInstance().getUserId(), AccountPrefs.getInstance().getUserId());
        }
        Logger.e(tag, "id=" + expertId);
        contactUsText = (TextView) findViewById(R.id.mine_personal_message_contact_us);
        contactUsText.setOnClickListener(this);
        labelImage = (SimpleDraweeView) findViewById(R.id.person_message_label);
        nameText = (TextView) findViewById(R.id.person_message_name);
        vipImage = (SimpleDraweeView) findViewById(R.id.person_message_vip);
        followCountText = (TextView) findViewById(R.id.person_message_follow);
        fansCountText = (TextView) findViewById(R.id.person_message_fans);
        personalFansText = (TextView) findViewById(R.id.personal_fans);
        personalFansText.setOnClickListener(this);
        // The fan label and count start hidden, and nothing here shows them again; showUserDetail
        // still writes the count into the hidden view.
        personalFansText.setVisibility(View.GONE);
        fansCountText.setVisibility(View.GONE);
        followText = (TextView) findViewById(R.id.person_message_follow_text);
        followText.setOnClickListener(this);
        backgroundLayout = (LinearLayout) findViewById(R.id.person_message_background);
        headImage = (SimpleDraweeView) findViewById(R.id.person_message_head);
        headImage.setOnClickListener(this);
        followButton = (TextView) findViewById(R.id.person_message_follow_button);
        followButton.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.person_message_back);
        backImage.setOnClickListener(this);
        vagueImage = (SimpleDraweeView) findViewById(R.id.person_message_vague);
        head1Image = (SimpleDraweeView) findViewById(R.id.person_message_head1);

        viewPager = (ViewPager) findViewById(R.id.viewpagerMessage);

        // Adapter choice for another user's profile: useType 1 uses PersonalMessagePagerAdapter
        // with the tab strip hidden, 2 the full adapter and 3 the brief adapter. Any other value
        // sets no adapter, so the pager stays empty. An offscreen limit of 3 keeps up to three
        // pages on each side alive.
        if (expertId != 0) {
            if (useType == 1) {
                pagerAdapter = new PersonalMessagePagerAdapter(getSupportFragmentManager(), this, expertId);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(3);
                tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_message);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Custom tab views are applied after setupWithViewPager, because that call
                // rebuilds the tabs from the adapter and would replace any views set earlier.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
                }
                // With the strip hidden, pages in this mode can only be reached by swiping.
                tabLayout.setVisibility(View.GONE);
            } else if (useType == 2) {
                pagerAdapterTwo = new PersonalMessageFullPagerAdapter(getSupportFragmentManager(), this, expertId);
                viewPager.setAdapter(pagerAdapterTwo);
                viewPager.setOffscreenPageLimit(3);
                tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_message);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                for (int i1 = 0; i1 < tabLayout.getTabCount(); i1++) {
                    tabLayout.getTabAt(i1).setCustomView(pagerAdapterTwo.getTabView(i1));
                }
            } else if (useType == 3) {
                pagerAdapterThree = new PersonalMessageBriefPagerAdapter(getSupportFragmentManager(), this, expertId);
                viewPager.setAdapter(pagerAdapterThree);
                viewPager.setOffscreenPageLimit(3);
                tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_message);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                for (int i2 = 0; i2 < tabLayout.getTabCount(); i2++) {
                    tabLayout.getTabAt(i2).setCustomView(pagerAdapterThree.getTabView(i2));
                }
            }

        } else if (AccountPrefs.getInstance().getUserType() == 1) {
            pagerAdapter = new PersonalMessagePagerAdapter(getSupportFragmentManager(), this, AccountPrefs.getInstance().getUserId());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_message);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
            }
            tabLayout.setVisibility(View.GONE);
        } else if (AccountPrefs.getInstance().getUserType() == 2) {
            pagerAdapterTwo = new PersonalMessageFullPagerAdapter(getSupportFragmentManager(), this, AccountPrefs.getInstance().getUserId());
            viewPager.setAdapter(pagerAdapterTwo);
            viewPager.setOffscreenPageLimit(3);
            tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_message);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(pagerAdapterTwo.getTabView(i));
            }
        } else if (AccountPrefs.getInstance().getUserType() == 3) {
            pagerAdapterThree = new PersonalMessageBriefPagerAdapter(getSupportFragmentManager(), this, AccountPrefs.getInstance().getUserId());
            viewPager.setAdapter(pagerAdapterThree);
            viewPager.setOffscreenPageLimit(3);
            tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_message);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(pagerAdapterThree.getTabView(i));
            }
        }
        // The listener's callbacks are all empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadExpertInfo() {
        presenter.queryUserMessage(expertId, AccountPrefs.getInstance().getUserId());
    }

    @Override
    public void onClick(View v) {
        // One Bundle is built for every click, but only the follow-list case fills and sends it.
        Bundle b = new Bundle();

        switch (v.getId()) {
            case R.id.person_message_back:
                finish();
                break;
            case R.id.person_message_head:
                Logger.e(tag, "person_message_head=" + expertId + ":" + AccountPrefs.getInstance().getUserId());
                // Tapping the avatar opens BasicDataActivity only on one's own profile (expertId 0
                // or equal to the signed-in id).
                if (expertId == (AccountPrefs.getInstance().getUserId()) || expertId == (0)) {
                    startActivityByClass(BasicDataActivity.class);
                }
                break;
            case R.id.person_message_follow_button:
                // With a stored user id of 0 no follow request is sent, and the mine_follow string
                // is shown as a toast.
                if (AccountPrefs.getInstance().getUserId() != 0) {
                    // The label changes at once, before the server answers; after a local follow
                    // it reads "取消", while a loaded followed state shows "已关注".
                    if (followed) {
                        Logger.e(tag, "点击========" + expertId);
                        followButton.setText("关注");
                        presenter.unfollowUser(expertId, AccountPrefs.getInstance().getUserId());
                        followed = false;

                    } else if (!followed) {
                        followButton.setText("取消");
                        presenter.followUser(expertId, AccountPrefs.getInstance().getUserId());
                        followed = true;
                    }
                } else {
                    showToastById(R.string.mine_follow);
                }
                break;
            case R.id.person_message_follow_text:
                // Opens the follow list for the profile being viewed, or for the signed-in user
                // when expertId is 0.
                if (expertId != 0) {
                    b.putLong("personalId", expertId);
                    startActivityWithExtras(PersonalMessageFollowActivity.class, b);
                } else {
                    b.putLong("personalId",AccountPrefs.getInstance().getUserId());
                    startActivityWithExtras(PersonalMessageFollowActivity.class, b);
                }
                break;
            case R.id.mine_personal_message_contact_us:
                callPhone("02000000000");
                break;
        }
    }

    /**
     * Asks for confirmation first. ACTION_DIAL with a tel: URI opens the dialer with the number
     * filled in and does not place the call itself; the negative button only dismisses the dialog.
     */
    protected void callPhone(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请问确定要拨打示例客服电话?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void showError(String message) {
        // Messages for which StringUtils2.isEmpty is true show nothing; showWarning and
        // showMessage follow the same rule.
        if (!StringUtils2.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void showWarning(String message) {
        if (!StringUtils2.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void showMessage(String message) {
        if (!StringUtils2.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> informationList) {

    }

    @Override
    public void showUserDetail(LoginDataUserDetail userDetail) {
        // A null detail leaves the header untouched.
        if (userDetail != null) {
            String head = userDetail.getHead();
            String nickname = userDetail.getNickname();
            int attentions = userDetail.getAttentions();
            int fans = userDetail.getFans();
            int member = userDetail.getMember();
            followed = userDetail.isFollowed();
            int userType = userDetail.getUserType();
            Logger.e(tag, "data.isFollowed()=" + userDetail.isFollowed());
            if (followed) {
                followButton.setText("已关注");
            } else if (!followed) {
                followButton.setText("关注");
            }

            // The avatar and the blurred background load only when a head URL is present;
            // otherwise both keep their layout defaults.
            if (!StringUtils2.isEmpty(head)) {
                headImage.setImageURI(Uri.parse(head));
                // blurred copy of the head image as background
                vagueImage.setImageURI(Uri.parse(head) + "?imageMogr2/blur/3x40");
            }
            // Visibility is set on every load, so the button's state always follows isSelf rather
            // than the layout.
            if (isSelf) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
            followCountText.setText(String.valueOf(attentions));
            fansCountText.setText(String.valueOf(fans));
            // A member value of 0 hides the VIP mark, and any other value shows it.
            if (member == 0) {
                vipImage.setVisibility(View.GONE);
            } else {
                vipImage.setVisibility(View.VISIBLE);
            }

            // Type 1 shows the nickname and hides the label image; types 2 and 3 show the username
            // instead. Type 3 also sets the enterprise drawable on the label, while type 2 leaves
            // the label as the layout defines it.
            if (userType == 1) {
                nameText.setText(nickname);
                labelImage.setVisibility(View.GONE);
            } else if (userType == 2) {
                nameText.setText(userDetail.getUsername());
            } else if (userType == 3) {
                nameText.setText(userDetail.getUsername());
                labelImage.setImageResource(R.drawable.home_enterprise_big);
            }
        }
    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> followObjectFallsDataDataList) {

    }

    @Override
    public void showFans(List<QueryFansFallsDataData> fansFallsDataDataList) {

    }

    @Override
    public void showCollections(List<QueryCollectionDataData> collectionDataDataList) {

    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> lectorMessageDataDataList) {

    }

    /**
     * Returns the profile id read in initViews, or 0 for one's own profile.
     */
    public Long getExpertId() {
        return expertId;
    }

    /**
     * Changing the id afterwards does not reload the profile or the pager, since both were set up
     * from the value read in initViews.
     */
    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
