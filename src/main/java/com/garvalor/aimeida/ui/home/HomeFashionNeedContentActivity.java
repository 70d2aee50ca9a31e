/*
 * Detail screen for one post identified by the "expertId" extra; it asks ImageUploader for the
 * post and its first page of comments. Header views and the comment list are filled as the replies
 * arrive through the RichTextView and UserView callbacks. Click handlers that need the post return
 * early until showImageData has stored imageData. Praise keeps a local flag and count in slot 0 of
 * praiseStates and praiseCounts, set at once on tap and rebuilt from the server reply text in
 * showCodeMessage. Comments accumulate in commentData and headData in the same order; refresh
 * clears and reloads them and load-more appends, both after a two-second delay posted on handler.
 */
package com.garvalor.aimeida.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomeFashionNeedContentAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.home.HomeFashionHeadContentData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.RichEditor;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.view.list.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeFashionNeedContentActivity extends BaseActivity implements View.OnClickListener,
    HomeFashionNeedContentAdapter.OnClickCallback,
        RichTextView, UserView, XListView.XListViewListener{
    private TextView title;

    private TextView timeText;
    private TextView nameText;

    private ImageView qrCodeImage;
    private TextView qrCodeText;

    private TextView readText;
    private TextView praiseText;

    private ImageView praiseImage;
    private ImageView collectImage;

    private LinearLayout collectAllLayout;

    private EditText commentEdit;
    private Button sendButton;

    private RichEditor richEditor;

    private XListView listView;

    private LinearLayout hideLayout; // 隐藏布局
    private LinearLayout hideLayoutTwo, hideLayoutThree;

    private LinearLayout downLayout;

    private SimpleDraweeView headImage;

    private ImageView labelImage;

    /**
     * After the first comment reply this is the same list object as headData, since buildHeadData
     * returns that field.
     */
    private List<HomeFashionHeadContentData> headContents;
    private HomeFashionNeedContentAdapter contentAdapter;

    private Handler handler; // 刷新
    /**
     * Offset for the next comment page: load-more adds 10 before requesting, refresh sets it back
     * to 0.
     */
    private int loadOffset = 0;

    private RelativeLayout leftLayout, rightLayout; // 标题栏左右图标
    private TextView titleText; // 标题

    private long expertId = 0; // 需求ID

    private ImageView rightImage; // 右边分享按钮

    private ImageUploader imagePresenter; // 数据设置
    private UserApi collectPresenter; // 收藏

    /**
     * Rows for the comment list, kept in the same order as commentData so one position indexes
     * both lists.
     */
    private List<HomeFashionHeadContentData> headData = new ArrayList<HomeFashionHeadContentData>();

    private boolean isLoading = false;

    private boolean needRefresh = false;

    private QueryImageDataData imageData = null; // 图片的详细信息
    private List<PagingQueryImageCommentWaterfallDataData> commentData = new ArrayList<PagingQueryImageCommentWaterfallDataData>();

    /**
     * Slot 0 of each list holds this post's praise flag and count, added by showImageData; the
     * praise click does nothing while the lists are empty.
     */
    private List<Boolean> praiseStates = new ArrayList<Boolean>();
    private List<Integer> praiseCounts = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fashion_need_content);

        imagePresenter = new ImageUploader(this, this);
        handler = new Handler();
        collectPresenter = new UserApi(this, this);

        initViews();
    }

    private void initViews () {
        // 获取ID
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // expertId stays 0 when the intent has no extras.
            expertId = extras.getLong("expertId"); // 需求ID
        }

        // Reads the same "expertId" extra again; getLongExtra yields 0 when it is missing, which
        // skips loadData below and leaves the screen unfilled.
        Intent intent = getIntent();
        if (intent != null) {
            expertId = intent.getLongExtra("expertId", 0);
        }

        leftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl_img);
        leftLayout.setOnClickListener(this);

        rightLayout = (RelativeLayout) findViewById(R.id.toolbar_right_iv_rl_img);
        rightLayout.setOnClickListener(this);

        // 标题栏标题
        titleText = (TextView) findViewById(R.id.toolbar_center_iv_img);
        titleText.setText(R.string.noticeText);

        // 标题右边图片
        rightImage = (ImageView) findViewById(R.id.toolbar_right_iv_img);
        rightImage.setImageResource(R.drawable.home_public_more_share);

        title = (TextView) findViewById(R.id.fashion_need_content_title);
        timeText = (TextView) findViewById(R.id.fashionNeedContentTime);
        nameText = (TextView) findViewById(R.id.fashionNeedContentName);

        qrCodeImage = (ImageView) findViewById(R.id.fashionNeedContentQRCode);
        qrCodeText = (TextView) findViewById(R.id.fashionNeedContentQRCodeText);

        readText = (TextView) findViewById(R.id.fashionNeedContentRead);
        praiseText = (TextView) findViewById(R.id.fashionNeedContentPrise);

        praiseImage = (ImageView) findViewById(R.id.fashion_need_praise);
        praiseImage.setOnClickListener(this);
        collectImage = (ImageView) findViewById(R.id.fashion_need_collection);
        collectImage.setOnClickListener(this);

        commentEdit = (EditText) findViewById(R.id.fashion_need_content_comment);
        sendButton = (Button) findViewById(R.id.fashion_seed_content_send);
        sendButton.setOnClickListener(this);

        // 所有收藏布局
        collectAllLayout = (LinearLayout) findViewById(R.id.fashion_need_collection_all);
        collectAllLayout.setOnClickListener(this);

        hideLayout = (LinearLayout) findViewById(R.id.fashion_need_content_hide);
        hideLayout.setVisibility(View.GONE);

        hideLayoutTwo = (LinearLayout) findViewById(R.id.home_fashion_need_content_hide);
        hideLayoutTwo.setVisibility(View.GONE);

        hideLayoutThree = (LinearLayout) findViewById(R.id.home_fashion_need_content_low_hide);
        hideLayoutThree.setVisibility(View.GONE);

        downLayout = (LinearLayout) findViewById(R.id.fashion_need_content_down);
        downLayout.setVisibility(View.GONE);

        headImage = (SimpleDraweeView) findViewById(R.id.fashion_need_head);
        headImage.setOnClickListener(this);
        labelImage = (ImageView) findViewById(R.id.fashion_need_label);

        // 富文本框
        richEditor = (RichEditor) findViewById(R.id.fashion_need_richEditor);
        richEditor.setAlignLeft();
        richEditor.setEditorFontSize(13);
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });
        // The editor is kept from taking focus; its content comes from setHtml in showImageData.
        richEditor.setFocusable(false);

        listView = (XListView) findViewById(R.id.homeFashionNeedContentListView);

        // 加载数据
        if (expertId != 0) {
            loadData();
        }
    }

    /**
     * Two separate requests whose replies arrive in showImageData and showCommentWaterfall. The
     * final 0 is the same offset argument that onLoadMore advances in steps of 10.
     */
    private void loadData () {
        imagePresenter.queryImage(expertId, AccountPrefs.getInstance().getUserId());
        imagePresenter.pagingQueryImageCommentWaterfall(expertId, AccountPrefs.getInstance().getUserId(), 1, 10, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl_img:
                finish();
                break;

            case R.id.toolbar_right_iv_rl_img:
                // imageData is null until showImageData runs, so share, collect and the head tap
                // are ignored before the post has loaded.
                if (imageData == null) break;
                showShareDialog(imageData.getNickname(), imageData.getTitle(), imageData.getShareUrl());
                break;

            case R.id.fashion_need_collection:
                if (imageData == null) break;
                // Asks the server to save only when the loaded post is not yet a favourite; the
                // filled icon is set later by showWarning on the "已收藏！" reply.
                if (!imageData.isFavorite()) {
                    collectPresenter.saveCollection(imageData.getId(), AccountPrefs.getInstance().getUserId(), 4);
                } else {
                    showShortToast("已收藏");
                }
                break;

            case R.id.fashion_need_collection_all:
                if (imageData == null) break;
                if (!imageData.isFavorite()) {
                    collectPresenter.saveCollection(imageData.getId(), AccountPrefs.getInstance().getUserId(), 4);
                } else {
                    showShortToast("已收藏");
                }
                break;

            case R.id.fashion_need_praise:
                if (praiseStates.isEmpty()) break;
                // Text, icon, flag and count change before the server answers: with a count of 5
                // and the flag set, a tap shows 4 and stores false and 4. The first argument 0
                // comes back as the index in showCodeMessage.
                if (praiseStates.get(0)) {
                    praiseText.setText("" + (praiseCounts.get(0) - 1));
                    imagePresenter.cancelPraiseImage(0, expertId, AccountPrefs.getInstance().getUserId());
                    praiseImage.setImageResource(R.drawable.home_public_praise_big);
                    praiseStates.set(0, false);
                    praiseCounts.set(0, praiseCounts.get(0) - 1);
                } else {
                    if (!praiseStates.get(0)) {
                        praiseText.setText("" + (praiseCounts.get(0) + 1));
                        imagePresenter.praiseImage(0, expertId, AccountPrefs.getInstance().getUserId());
                        praiseImage.setImageResource(R.drawable.home_public_praise_big2);
                        praiseStates.set(0, true);
                        praiseCounts.set(0, praiseCounts.get(0) + 1);
                    }
                }
                break;
            case R.id.fashion_seed_content_send:
                String s = commentEdit.getText().toString();
                // A successful save is reported as "评论成功！" through showRefreshError, which clears
                // this box and reloads the comments.
                if (!StringUtils2.isEmpty(s)) {
                    imagePresenter.saveComment(expertId, AccountPrefs.getInstance().getUserId(), s);
                } else {
                    showToastById(R.string.notice_send_commit);
                }
                break;

            case R.id.fashion_need_head:
                if (imageData == null) break;
                Bundle bundle1 = new Bundle();
                // The creator's id goes under the "expertId" key and the user type under
                // "useType", the same keys click uses when opening PersonalMessageActivity.
                bundle1.putLong("expertId", imageData.getCreatorId());
                bundle1.putInt("useType", imageData.getUserType());
                startActivityWithExtras(PersonalMessageActivity.class, bundle1);
                break;

        }
    }

    // 结束刷新
    private void finishRefresh () {
        // Stops both indicators because this ends both the refresh and the load-more paths.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After 2000 ms both lists are emptied and page one is requested again.
        // notifyDataSetChanged runs before that reply, so the list shows no rows until
        // showCommentWaterfall sets a new adapter over the refilled headData.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentData.clear();
                headData.clear();
                imagePresenter.pagingQueryImageCommentWaterfall(expertId, AccountPrefs.getInstance().getUserId(), 1, 10, 0);
                contentAdapter.notifyDataSetChanged();
                loadOffset = 0;
                finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // The offset grows when the gesture starts: from 0, successive pulls request offsets 10,
        // 20, 30. Each reply is appended by buildHeadData because the lists are not cleared here.
        loadOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Requests the next page only for a non-zero user id; the indicators are stopped
                // either way.
                if (AccountPrefs.getInstance().getUserId() != 0) {
                    imagePresenter.pagingQueryImageCommentWaterfall(expertId, AccountPrefs.getInstance().getUserId(), 1, 10, loadOffset);
                    contentAdapter.notifyDataSetChanged();
                }
                finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showEmptyMessage(String error) {
        showShortToast(error);
    }

    @Override
    public void showCodeMessage(Integer index, String content) {
        // The reply text decides the state. The count is rebuilt from the count loaded in
        // showImageData: with 5 loaded unpraised, "已赞！" gives 6 and a cancel gives 5.
        if (content.equals("已赞！")) {
            // index is the 0 passed by the praise click, and the count is written to slot 0 in
            // both branches.
            praiseStates.set(index, true);
            praiseCounts.set(0, imageData.getFavouredCount() + (imageData.isFavoured() ? 0 : 1));
        } else if (content.equals("点赞已取消！")) {
            praiseStates.set(index, false);
            praiseCounts.set(0, imageData.getFavouredCount() - (imageData.isFavoured() ? 1 : 0));
        }
    }

    @Override
    public void showRefreshError(String error) {
        // Branches on the reply text. After a successful comment the box is cleared and onRefresh
        // reloads the list two seconds later; the two praise replies only show a toast.
        if (error.equals("评论成功！")) {
            commentEdit.setText("");
            onRefresh();
            showShortToast(error);
        } else if (error.equals("已赞！")) {
            showShortToast(error);
        } else if (error.equals("点赞已取消！")) {
            showShortToast(error);
        }
    }

    @Override
    public void showLoadError(String error) {
        showShortToast(error);
    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> data) {

    }

    @Override
    public void showImageData(QueryImageDataData data) {
        // A null reply leaves imageData and the views as they were.
        if (data != null) {
            imageData = data;
            timeText.setText(formatTimestamp(data.getCreateTime()));
            title.setText(data.getTitle());
            richEditor.setHtml(data.getContent());
            praiseText.setText("" + data.getFavouredCount());

            // 设置赞
            if (data.isFavoured()) {
                praiseImage.setImageResource(R.drawable.home_public_praise_big2);
            } else if (!data.isFavoured()) {
                praiseImage.setImageResource(R.drawable.home_public_praise_big);
            }

            // 设置收藏
            if (data.isFavorite()) {
                collectImage.setImageResource(R.drawable.home_public_collection2);
            } else if (!data.isFavorite()) {
                collectImage.setImageResource(R.drawable.home_public_collection);
            }

            // 设置头像
            if (!StringUtils2.isEmpty(data.getHead())) {
                headImage.setImageURI(data.getHead());
            }

            // 设置名称
            if (data.getUserType() == 1) {
                nameText.setText(data.getNickname()); // 用户名字
            } else if (data.getUserType() == 2){
                nameText.setText(data.getUsername());
                labelImage.setImageDrawable(getResources().getDrawable(R.drawable.home_public_expert_small));
            } else if (data.getUserType() == 3) {
                nameText.setText(data.getUsername());
                labelImage.setImageDrawable(getResources().getDrawable(R.drawable.home_public_enterprise_small));
            }

            // 设置被浏览次数
            readText.setText("" + data.getViewedCount());

            // 设置点赞状态
            praiseStates.add(data.isFavoured());

            // 设置点赞数量
            praiseCounts.add(data.getFavouredCount());
        }
    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> data) {
        // Each reply creates a new adapter over the accumulated rows, enables pull-to-load and
        // registers this screen as the list listener. HomeListHelper.setListViewHeight runs once
        // the new adapter is set.
        if (data != null) {
            headContents = buildHeadData(data);
            contentAdapter = new HomeFashionNeedContentAdapter(this, headContents, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(contentAdapter);
            HomeListHelper.setListViewHeight(listView);
        }
    }

    /**
     * Appends each comment to commentData and a matching row to headData, then returns headData
     * itself. The result therefore holds every page loaded since the last refresh: a first page of
     * 10 and one load-more of 10 give 20 rows.
     */
    private List<HomeFashionHeadContentData> buildHeadData (List<PagingQueryImageCommentWaterfallDataData> data) {
        for (int index = 0; index < data.size(); index++) {
            HomeFashionHeadContentData headContentData = new HomeFashionHeadContentData();
            // The avatar URI is set only for a non-empty head string; the label is set only for
            // user types 2 and 3.
            if (!StringUtils2.isEmpty(data.get(index).getHead())) {
                headContentData.setHomeFashionHeadContentHead(Uri.parse(data.get(index).getHead()));
            }
            headContentData.setHomeFashionHeadContentName(data.get(index).getNickname());
            headContentData.setHomeFashionHeadContentContent(data.get(index).getContent());
            headContentData.setHomeFashionHeadContentTime(formatTimestamp(data.get(index).getCreateTime()));

            if (data.get(index).getUserType() != 1) {
                if (data.get(index).getUserType() == 2) {
                    headContentData.setHomeFashionHeadContentLabel(R.drawable.home_public_expert_small);
                } else if (data.get(index).getUserType() == 3) {
                    headContentData.setHomeFashionHeadContentLabel(R.drawable.home_public_enterprise_small);
                }
            }
            commentData.add(data.get(index));
            headData.add(headContentData);
        }
        return headData;
    }

    @Override
    public void showUserDetail(LoginDataUserDetail data) {

    }

    @Override
    public void showError(String error) {
        // Empty error text shows nothing.
        if (!StringUtils2.isEmpty(error)) {
            showShortToast(error);
        }
    }

    @Override
    public void showWarning(String warning) {
        if (!StringUtils2.isEmpty(warning)) {
            showShortToast(warning);
            // Only the "已收藏！" warning switches the collect icon to its filled form; other warnings
            // only show a toast.
            if (warning.equals("已收藏！")) {
                collectImage.setImageResource(R.drawable.home_public_collection2);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (!StringUtils2.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> data) {

    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> data) {

    }

    @Override
    public void showFans(List<QueryFansFallsDataData> data) {

    }

    @Override
    public void showCollections(List<QueryCollectionDataData> data) {

    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> data) {

    }

    @Override
    public void click(View view) {
        Bundle bundle = new Bundle();
        // Only taps on a comment's head view open a profile; other view ids are ignored.
        if (view.getId() == R.id.homeFashionHeadContentHead) {
            // The row position is read from the tag keyed by the head view id, parsed through
            // toString. It indexes commentData, whose order matches the rows built in
            // buildHeadData.
            int position = Integer.valueOf(view.getTag(R.id.homeFashionHeadContentHead).toString());
            bundle.putLong("expertId", commentData.get(position).getUserId());
            bundle.putInt("useType", commentData.get(position).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending refresh and load-more runnables so they do not run after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
