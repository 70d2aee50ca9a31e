/*
 * Shows the comments of one article in an XListView, ten per page, and lets the user post a new
 * one. The article id comes from the "articleId" extra. The ImageUploader presenter loads pages
 * with pagingQueryImageCommentWaterfall, and they arrive in showCommentWaterfall, which appends
 * them to commitList and rebuilds the adapter. A comment is sent through saveComment, and the
 * success text arriving in showRefreshError triggers a reload from the first page. Pull-to-refresh
 * and load-more run after a 2-second delay on a Handler that is cleared in onDestroy.
 */
package com.garvalor.aimeida.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomePartyLearnCommitAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.home.HomePartyLearnCommitData;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class HomePartyLearnCommitActivity extends BaseActivity implements View.OnClickListener, RichTextView, XListView.XListViewListener {
    private ImageUploader commitPresenter;
    private RelativeLayout toolbarLeft;
    private TextView titleView;
    private HomePartyLearnCommitAdapter commitAdapter;
    private XListView listView;
    private EditText inputEdit;
    private Button sendButton;
    private String TAG = "HomePartyLearnCommitActivity";
    /**
     * Display items for every page loaded so far. convertCommits appends to this list and returns
     * it, so it grows page by page until a refresh or a successful send clears it.
     */
    private List<HomePartyLearnCommitData> commitList = new ArrayList<>();
    /**
     * Offset of the last requested page, stepped by 10 and reset to 0 on every reload.
     */
    private int pageOffset = 0;
    /**
     * Stays 0 without extras or without the key, because that is the Bundle.getLong default, and a
     * 0 id blocks sending.
     */
    private long articleId = 0;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_party_learn_commit);
        commitPresenter = new ImageUploader(this, this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            articleId = bundle.getLong("articleId");
            Logger.e(TAG, "articleId=" + articleId);
        }
        handler = new Handler();
        toolbarLeft = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeft.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText("评论列表");
        inputEdit = (EditText) findViewById(R.id.party_learn_commit_input);
        sendButton = (Button) findViewById(R.id.party_learn_commit_send);
        sendButton.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.party_learn_commit_ListView);
        // The last argument is the offset, and it moves in steps of 10 to match the page size of
        // 10 just before it.
        commitPresenter.pagingQueryImageCommentWaterfall(articleId, null, 1, 10, 0);
        pageOffset = 0;
        getDefaultCustomDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.party_learn_commit_send:
                String content = inputEdit.getText().toString();
                // An empty text and a missing article id both show the same empty-content toast.
                if (!StringUtils2.isEmpty(content) && articleId != 0) {
                    Logger.e(TAG, "content=" + content);
                    // The input field is not cleared here; the result comes back through
                    // showRefreshError.
                    commitPresenter.saveComment(articleId, AccountPrefs.getInstance().getUserId(), content);
                } else {
                    showShortToast("评论内容不能为空!");
                }
                break;
        }
    }

    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Entries are cleared before the query so the first page is not appended to the
                // old ones.
                commitList.clear();
                commitPresenter.pagingQueryImageCommentWaterfall(articleId, null, 1, 10, 0);
                commitAdapter.notifyDataSetChanged();
                pageOffset = 0;
                stopRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // The offset is advanced before the delay; the first load-more requests offset 10.
        pageOffset = pageOffset + 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The query runs only for a nonzero user id, but the spinner is stopped either
                // way.
                if (AccountPrefs.getInstance().getUserId() != 0) {
                    commitPresenter.pagingQueryImageCommentWaterfall(articleId, null, 1, 10, pageOffset);
                    commitAdapter.notifyDataSetChanged();
                }
                stopRefresh();
            }
        }, 2000);
    }

    @Override
    public void showCodeMessage(Integer code, String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showEmptyMessage(String emptyMessage) {
        showShortToast(emptyMessage);
    }

    @Override
    public void showRefreshError(String erroMessage) {
        // Only the exact success text is handled; any other message is ignored.
        if (erroMessage.equals("评论成功！")) {
            // Reload the first page without keeping the old entries
            commitList.clear();
            pageOffset = 0;
            // The adapter does not exist yet if no page has been shown.
            if (commitAdapter != null) {
                commitAdapter.notifyDataSetChanged();
            }
            commitPresenter.pagingQueryImageCommentWaterfall(articleId, null, 1, 10, 0);
            showShortToast(erroMessage);
        }
    }

    @Override
    public void showLoadError(String errorMessage) {
        showShortToast(errorMessage);
    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> dataList) {

    }

    @Override
    public void showImageData(QueryImageDataData dataData) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> dataData) {
        // Each page rebuilds the adapter over the accumulated list and then scrolls to pageOffset,
        // the first entry of the newest page. After one load-more, pageOffset is 10 and the list
        // holds up to 20 items. A null list changes nothing, and the dialog stays open.
        if (dataData != null) {
            commitList = convertCommits(dataData);
            commitAdapter = new HomePartyLearnCommitAdapter(this, commitList);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(commitAdapter);
            HomeListHelper.setListViewHeight(listView);
            listView.setSelection(pageOffset);
            dismissCustomDialog();
        }
    }

    /**
     * Builds one item per row from the head, nickname, content and formatted creation time, and
     * appends each item to commitList.
     */
    private List<HomePartyLearnCommitData> convertCommits(List<PagingQueryImageCommentWaterfallDataData> datas) {
        for (int i = 0; i < datas.size(); i++) {
            HomePartyLearnCommitData data = new HomePartyLearnCommitData();
            if (!StringUtils2.isEmpty(datas.get(i).getHead())) {
                data.setPartyLearnCommitHead(Uri.parse(datas.get(i).getHead()));
            }
            data.setPartyLearnCommitName(datas.get(i).getNickname());
            data.setPartyLearnCommitContent(datas.get(i).getContent());
            data.setPartyLearnCommitTime(formatTimestamp(datas.get(i).getCreateTime()));
            // Ordinary users (type 1) get no label
            if (datas.get(i).getUserType() != 1) {
                // User type 2 and user type 3 each get their own small label drawable; any other
                // type gets none.
                if (datas.get(i).getUserType() == 2) {
                    data.setLearnCommitAdapterLabel(R.drawable.home_public_expert_small);
                } else if (datas.get(i).getUserType() == 3) {
                    data.setLearnCommitAdapterLabel(R.drawable.home_public_enterprise_small);
                }
            }
            commitList.add(data);
        }
        return commitList;
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed refresh or load-more runnables so they cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
