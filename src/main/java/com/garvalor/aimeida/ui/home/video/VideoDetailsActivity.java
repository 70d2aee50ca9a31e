/*
 * Shows one video's details, its player and its pay and favorite controls, and loads that data
 * from VideoDetailPresenter each time the screen resumes. onCreate stores the videoId extra, and
 * onResume starts the fetch with the current user id. The showVideoDetail callback stores the
 * VideoInfo and calls initViews, which finds the views, fills them and attaches this activity as
 * click handler. onClick routes toolbar, favorite and pay taps, and the favorite callbacks keep
 * isFavorite and the collect icon in step. initViews dereferences videoInfo and assigns
 * collectIcon, so it and updateCollectIcon depend on a detail having arrived first.
 */
package com.garvalor.aimeida.ui.home.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.entity.ProductInfo;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.presenter.video.VideoDetailPresenter;
import com.garvalor.aimeida.presenter.video.VideoDetailView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.pay.PayActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener, VideoDetailView {

    private RelativeLayout leftButton, rightButton, centerLayout;
    /**
     * Boxed so onResume can tell an unset id (null) from a set one; a missing extra arrives as 0,
     * which onResume also skips.
     */
    private Long videoId;
    private JCVideoPlayerStandard player;
    private VideoInfo videoInfo;
    private VideoDetailPresenter presenter;
    /**
     * Local copy of the favorite state: seeded from VideoInfo in initViews, then overwritten by
     * each favorite callback and drawn by updateCollectIcon.
     */
    private boolean isFavorite;

    private SimpleDraweeView creatorAvatar;
    private TextView creatorName, videoTitle, price, intro, viewCount;
    private ImageView collectIcon;
    private RelativeLayout payLayout;
    private LinearLayout collectLayout, viewLayout;

    private int shareIcons2[] = {R.drawable.home_share_weibo, R.drawable.home_share_weixin, R.drawable
            .home_share_weixinfriends, R.drawable.home_share_qq, R.drawable.home_share_qqspace};
    private String shareTitles[] = {"微博", "微信好友", "朋友圈", "QQ", "QQ空间"};
    private SimpleAdapter shareAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        Intent intent = getIntent();
        if (intent != null) {
            // Bundle.getLong returns 0 when the key is absent, so a caller that omits videoId
            // leaves this at 0 and no fetch happens.
            videoId = intent.getExtras().getLong("videoId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so coming back from PayActivity reloads
        // the detail and re-runs initViews with the current paid and favorite state; a new
        // presenter is built each time.
        if (videoId != null && videoId != 0) {
            presenter = new VideoDetailPresenter(this);
            presenter.fetchVideoDetail(null, videoId, AccountPrefs.getInstance().getUserId());
        }
    }

    /**
     * Reached through showVideoDetail, so it runs again after each fetch, re-finding views and
     * re-attaching listeners every time.
     */
    public void initViews() {
        //Toolbar初始化
        leftButton = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        rightButton = (RelativeLayout) findViewById(R.id.toolbar_right_iv_rl);
        centerLayout = (RelativeLayout) findViewById(R.id.toolbar_center_rl);

        creatorAvatar = (SimpleDraweeView) findViewById(R.id.video_details_create_face_url);
        creatorName = (TextView) findViewById(R.id.video_details_create_name);
        videoTitle = (TextView) findViewById(R.id.video_details_title);
        price = (TextView) findViewById(R.id.video_details_price);
        intro = (TextView) findViewById(R.id.video_details_intro);

        viewLayout = (LinearLayout) findViewById(R.id.video_details_view);
        viewCount = (TextView) findViewById(R.id.video_details_view_num);

        collectLayout = (LinearLayout) findViewById(R.id.video_details_collect);
        collectIcon = (ImageView) findViewById(R.id.video_details_collect_image);

        //设置内容
        if (videoInfo.getHead() != null) {
            creatorAvatar.setImageURI(videoInfo.getHead());
        }
        if (videoInfo.getNickname() != null) {
            creatorName.setText(videoInfo.getNickname());
        }
        if (videoInfo.getTitle() != null) {
            videoTitle.setText(videoInfo.getTitle());
        }
        // A price of exactly 0.0 leaves the layout's own price text, and a view count of 0 is
        // skipped the same way, as are null strings above.
        if (videoInfo.getPrice() != 0.0) {
            price.setText(String.valueOf(videoInfo.getPrice()));
        }
        if (videoInfo.getIntro() != null) {
            intro.setText(videoInfo.getIntro());
        }
        if (videoInfo.getViewedCount() != 0) {
            viewCount.setText(String.valueOf(videoInfo.getViewedCount()));
        }

        // Seeds the flag from the server so the icon is right before any tap.
        isFavorite = videoInfo.isFavorite();
        updateCollectIcon();

        collectLayout.setOnClickListener(this);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerLayout.setOnClickListener(this);

        //设置视频
        String coverUrl = videoInfo.getCoverUrl();
        String videoUrl = videoInfo.getVideoUrl();

        player = (JCVideoPlayerStandard) findViewById(R.id.video);
        // WIFI_TIP_DIALOG_SHOWED is static, so this affects every JCVideoPlayerStandard in the
        // process, not only this player: true when the account lacks video play permission, false
        // when it has it.
        if (AccountPrefs.getInstance().isVideoPlayPermission()) {
            JCVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = false;
        } else {
            JCVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = true;
        }
        // The player is set up only when both cover and video URLs are non-empty; otherwise it
        // stays unconfigured and shows no thumbnail.
        if (!StringUtils2.isEmpty(coverUrl) && !StringUtils2.isEmpty(videoUrl)) {
            player.setUp(videoUrl, 0, "");
            ImageLoader.getInstance().displayImage(coverUrl, player.thumbImageView);
        }

        //设置支付按钮
        payLayout = (RelativeLayout) findViewById(R.id.video_details_video_pay);
        payLayout.setOnClickListener(this);
        // The pay button shows only for a priced, unpaid video viewed by someone other than its
        // creator; a creator viewing a video priced 20, or anyone viewing a free or already paid
        // one, gets it hidden.
        if (AccountPrefs.getInstance().getUserId() == videoInfo.getCreatorId()) {
            payLayout.setVisibility(View.GONE);
        } else {
            if (videoInfo.getPrice() == 0) {
                payLayout.setVisibility(View.GONE);
            } else {
                if (videoInfo.isPaid()) {
                    payLayout.setVisibility(View.GONE);
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and released whenever the screen leaves the foreground; the refetch
        // in onResume can set the player up again through initViews.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.toolbar_right_iv_rl:
                // videoInfo is null until the first detail arrives, so share taps before then are
                // ignored.
                if (videoInfo != null) {
                    showShareDialog(videoInfo.getTitle(), videoInfo.getIntro(), videoInfo.getShareUrl());
                }
                break;
            case R.id.video_details_collect:
                // A user id of 0 is treated as logged out, here and in the pay branch.
                if (AccountPrefs.getInstance().getUserId() != 0) {
                    // Tapping never unfavorites: an already favorited video only gets a toast,
                    // otherwise the presenter is asked to favorite it and answers through
                    // showFavoriteSuccess or showFavoriteError.
                    if (isFavorite) {
                        showShortToast("已收藏");
                    }
                    if (!isFavorite) {
                        presenter.favoriteVideo(null, AccountPrefs.getInstance().getUserId(), videoInfo.getId());
                    }
                } else {
                    showShortToast("请先登录");
                }
                break;
            case R.id.video_details_video_pay:
                if (videoInfo != null && AccountPrefs.getInstance().getUserId() != 0) {
                    String title = videoInfo.getIntro();
                    long id = videoInfo.getId();
                    // Despite its name, this holds the amount to charge.
                    double discount = 0;
                    // Membership counts only when member is 1 and the expiry time, compared in
                    // seconds with the current time, has not passed; a member buying a video
                    // priced 20 with discount 0.8 is charged 16.0, while a non-member is charged
                    // 20.0.
                    if (AccountPrefs.getInstance().getMember() == 1 && AccountPrefs.getInstance()
                            .getMemberExpireTime() >= System.currentTimeMillis() / 1000L) {
                        discount = videoInfo.getPrice() * videoInfo.getDiscount();
                    } else {
                        discount = videoInfo.getPrice();
                    }
                    // A charge of 0 or less means nothing is owed, so the pay button is hidden
                    // instead of opening PayActivity; a positive amount travels as a string such
                    // as "16.0".
                    if (discount > 0) {
                        Bundle bundle = new Bundle();
                        // The product title is the video's intro, not its title, and the id is the
                        // video id.
                        bundle.putSerializable("productInfo", new ProductInfo(title, "视频收支", 4, id, String
                                .valueOf(discount), AppConfig.BYTES_PER_KB, null));
                        startActivityWithExtras(PayActivity.class, bundle);
                    } else {
                        payLayout.setVisibility(View.GONE);
                    }
                } else if (AccountPrefs.getInstance().getUserId() == 0){
                    showShortToast("请先登录");
                }
                break;
        }
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Stores the info without binding it; only showVideoDetail also calls initViews.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void showVideoDetail(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        initViews();
    }

    @Override
    public void showVideoDetailError() {

    }

    @Override
    public void showFavoriteSuccess() {
        showShortToast("收藏成功");
        isFavorite = true;
        updateCollectIcon();
    }

    @Override
    public void showFavoriteError() {
        // Each error callback restores the state from before the request: a failed favorite goes
        // back to not favorited, and a failed unfavorite goes back to favorited.
        showShortToast("收藏失败");
        isFavorite = false;
        updateCollectIcon();
    }

    @Override
    public void showUnfavoriteSuccess() {
        showShortToast("取消成功");
        isFavorite = false;
        updateCollectIcon();
    }

    @Override
    public void showUnfavoriteError() {
        showShortToast("取消失败");
        isFavorite = true;
        updateCollectIcon();
    }

    @Override
    public void initView() {
        // Shows BaseActivity's default custom dialog, which initData dismisses.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }

    private void updateCollectIcon() {
        // home_public_collection2 marks a favorited video and home_public_collection an
        // unfavorited one.
        if (isFavorite) {
            collectIcon.setImageResource(R.drawable.home_public_collection2);
        } else if (!isFavorite) {
            collectIcon.setImageResource(R.drawable.home_public_collection);
        }
    }
}
