/*
 * Shows the comments on one circle post and lets the user add a comment. The post arrives as a
 * Serializable extra, and its id becomes zoneId, which is used both for paged comment queries
 * through CircleFriendsApi, ten at a time, and for saving a new comment. Replies come back through
 * the CircleCallback methods. onCommentFalls appends each page to the lists it holds and rebuilds
 * the adapter, and onNotice starts a refresh after a successful post. Pull-to-refresh and
 * load-more run after a 2 s delay on handler, whose pending tasks onDestroy removes. Tapping a
 * commenter's avatar opens that user's profile.
 */
package com.garvalor.aimeida.ui.circle;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.CircleCommentAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;
import com.garvalor.aimeida.bean.cricle.CircleCommentData;
import com.garvalor.aimeida.circle.CircleCallback;
import com.garvalor.aimeida.circle.CircleFriendsApi;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentActivity extends BaseActivity implements View.OnClickListener, CircleCommentAdapter.OnCommentClickListener, CircleCallback, XListView.XListViewListener {
    private PagingQueryCircleFallsDataData circleData;
    private CircleCommentAdapter commentAdapter;
    private Handler handler;
    private Button sendButton;
    private String commentText;
    private AccountPrefs userStore;
    private CircleFriendsApi presenter;
    private final String tag = "CircleCommentActivity";
    private EditText commentInput;
    /**
     * convertComments returns displayComments itself, so commentData refers to the same growing
     * list. rawComments is kept index-aligned with it, and click depends on that.
     */
    private List<CircleCommentData> commentData, displayComments = new ArrayList<>();
    private XListView listView;
    private List<PagingQueryCircleCommentFallsDataData> rawComments = new ArrayList<>();
    /**
     * Start index of the last page requested: 0, then 10, 20 and so on as load-more advances. It
     * is reset to 0 on refresh and on the first load, and onCommentFalls also uses it as the
     * scroll position.
     */
    private int offset = 0;
    private String zoneId = null;
    private RelativeLayout backLayout;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_comment);
        presenter = new CircleFriendsApi(this, this);
        userStore = new AccountPrefs(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending refresh or load-more task so none runs after destroy. This relies on
        // initViews having created handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initViews() {
        // The extra must be present. Its id is kept as a string, so an id of 42 becomes "42" and
        // is turned back into 42 by Long.valueOf at each request.
        circleData = (PagingQueryCircleFallsDataData) getIntent().getExtras().getSerializable("pagingQueryCircleFallsDataData");
        Logger.e(tag, "pagingQueryCircleFallsDataData=" + circleData);
        zoneId = String.valueOf(circleData.getId());
        handler = new Handler();
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText("评论列表");
        commentInput = (EditText) findViewById(R.id.circle_comment_input);
        sendButton = (Button) findViewById(R.id.circle_comment_send);
        sendButton.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.circle_comment_listView);
        loadComments();
    }

    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Pull-to-refresh. After a 2 s delay rawComments and the shown list are cleared, the first
     * page is requested from offset 0, and offset is reset.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both lists are emptied before the first page is requested again, so the reply
                // replaces the old comments instead of being appended.
                rawComments.clear();
                displayComments.clear();
                presenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId), null, 1, 10, 0);
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                // Reset after the request is sent, since the request above already uses a literal
                // 0.
                offset = 0;
                stopLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the delay, so the delayed task uses the new value. Two load-mores in a
        // row request from 10 and then from 20, even when no request is sent because the user id
        // is 0.
        offset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userStore.getUserId() != 0) {
                    presenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId), null, 1, 10, offset);
                    commentAdapter.notifyDataSetChanged();
                }
                // Runs whether or not a request was sent, so the list's loading indicators always
                // stop.
                stopLoading();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_comment_send:
                sendComment();
                break;
            case R.id.toolbar_left_iv_rl://返回键
                CircleCommentActivity.this.finish();
                break;
        }
    }

    /**
     * Rejects empty text with a toast. Otherwise the input text is saved against zoneId and the
     * stored user id, and the result arrives in onNotice.
     */
    public void sendComment() {
        long userId = userStore.getUserId();
        commentText = commentInput.getText().toString();
        Logger.e(tag, "Long.valueOf(zoneId)=" + Long.valueOf(zoneId));
        if (zoneId != null && !StringUtils2.isEmpty(commentText)) {
            presenter.saveCommentCircle(Long.valueOf(zoneId), userId, commentInput.getText().toString());
        } else {
            showShortToast("输入内容不能为空!");
        }
    }

    private void loadComments() {
        offset = 0;
        if (zoneId != null) {
            presenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId), null, 1, 10, 0);
        }
    }

    @Override
    public void onFailure(String reason) {

    }

    @Override
    public void onNotice(String reason) {
        Logger.e(tag, "MSG = " + reason);
        // Only this exact success text clears the input and refreshes the list. Any other notice
        // is only logged.
        if (reason.equals("评论成功！")) {
            showShortToast(reason);
            commentInput.setText("");
            onRefresh();
        }
    }

    @Override
    public void onToast(String reason) {

    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> result) {

    }

    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> result) {
        if (!result.equals("")) {
            //填充评论数据
            commentData = convertComments(result);
            commentAdapter = new CircleCommentAdapter(this, commentData, this);
            listView.setAdapter(commentAdapter);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(commentAdapter);
            HomeListHelper.setListViewHeight(listView);
        }
        // Scrolls to the first item of the latest page. For example, an offset of 20 puts the 21st
        // comment at the top.
        listView.setSelection(offset);
    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> result) {

    }

    @Override
    public void onCircleData(QueryCircleDataData circleData) {

    }

    @Override
    public void onPraiseResult(int position, String msg) {

    }

    /**
     * Appends every comment in the page to rawComments and displayComments, setting the avatar URI
     * only when the head is non-null. A null page returns displayComments unchanged.
     */
    private List<CircleCommentData> convertComments(List<PagingQueryCircleCommentFallsDataData> comments) {
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                CircleCommentData data = new CircleCommentData();
                if (comments.get(i).getHead() != null) {
                    data.setCircleCommentHead(Uri.parse(comments.get(i).getHead()));
                }
                data.setCircleCommentName(comments.get(i).getNickname());
                data.setCircleCommentCreateTime(formatTimestamp(comments.get(i).getCreateTime()));
                data.setCircleCommentContent(comments.get(i).getContent());
                rawComments.add(comments.get(i));
                displayComments.add(data);
            }
        }
        return displayComments;
    }


    /**
     * The row position comes from the avatar view's tag stored under R.id.circle_comment_head and
     * is used as an index into rawComments. The commenter's user id and user type are then passed
     * to PersonalMessageActivity as expertId and useType.
     */
    @Override
    public void click(View v) {
        Bundle b = new Bundle();
        if (v.getId() == R.id.circle_comment_head) {
            int position = Integer.valueOf(v.getTag(R.id.circle_comment_head).toString());
            b.putLong("expertId", rawComments.get(position).getUserId());
            b.putInt("useType", rawComments.get(position).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, b);
        }
    }
}
