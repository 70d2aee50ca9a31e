/*
 * Lists and posts comments on the circle post whose zoneId comes from the intent extras, through
 * CircleFriendsApi. Pages of ten come back through CircleCallback.onCommentFalls, which appends
 * display rows to commentList and the raw rows to rawComments in the same order, then binds a new
 * adapter. Sending a comment goes through saveCommentCircle, and onNotice reacts to the success
 * text by clearing the input and reloading the first page. Refresh and load-more run two seconds
 * later on a Handler that onDestroy empties.
 */
package com.garvalor.aimeida.ui.mine;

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
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.view.list.XListView;
import com.tencent.qcloud.presentation.presenter.ChatPresenter;

import java.util.ArrayList;
import java.util.List;

public class MineCommentActivity extends BaseActivity implements View.OnClickListener,CircleCommentAdapter.OnCommentClickListener,CircleCallback,XListView.XListViewListener {
    private final String TAG = "CircleCommentActivity";
    private List<CircleCommentData> data;
    private XListView listView;
    private RelativeLayout toolbarLeft;
    private TextView titleView;
    private EditText etContent;
    private Button btnSend;

    private CircleCommentAdapter adapter;
    private CircleFriendsApi presenter;

    private AccountPrefs userManager;
    private ChatPresenter chatPresenter;

    private String resComment;
    private Handler handler;
    private int offset = 0;
    private List<CircleCommentData> commentList = new ArrayList<>();
    /**
     * Starts at 0 and is only set from Bundle.getLong, which returns 0 when the key is missing, so
     * it is never null.
     */
    private Long zoneId = 0l;
    /**
     * Raw server rows aligned index-for-index with commentList; avatar clicks read the user id and
     * type from here.
     */
    private List<PagingQueryCircleCommentFallsDataData> rawComments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_comment);

        presenter = new CircleFriendsApi(this,this);
        // Supplies the user id that gates load-more and that is sent as the comment author.
        userManager = new AccountPrefs(this);

        initViews();

	}

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            zoneId = bundle.getLong("zoneId");
        }
        // Created before loadComments and before any pull gesture can post delayed work to it.
        handler = new Handler();

        toolbarLeft = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeft.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText("评论列表");
        etContent= (EditText) findViewById(R.id.circle_comment_input);
        btnSend = (Button) findViewById(R.id.circle_comment_send);
        btnSend.setOnClickListener(this);
        listView = (XListView)findViewById(R.id.circle_comment_listView);

        loadComments();
    }

    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rawComments.clear();
                commentList.clear();
                // Reloads from offset 0 with page size 10 after both lists are emptied, so the
                // response replaces rows instead of appending to old ones.
                presenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId),null,1,10, 0);
                adapter.notifyDataSetChanged();
                offset = 0;
                stopListLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the delay. The next page is requested whenever a nonzero user id is
        // stored, with no check on how many rows earlier pages returned; for example, the first
        // load-more asks for rows from 10.
        offset+=10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(userManager.getUserId() != 0){
                    presenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId),null,1,10, offset);
                    adapter.notifyDataSetChanged();
                }
                stopListLoading();
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.circle_comment_send:
                sendComment();

                break;
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            default:


                break;
        }
    }
    private String content;
    public void sendComment() {

        long userId = userManager.getUserId();

        Logger.e(TAG, "Long.valueOf(zoneId)=" + Long.valueOf(zoneId));
        content = etContent.getText().toString();
        // Only non-empty input is sent. The server's reply arrives later through onNotice, not as
        // a return value.
        if(zoneId!=null && !StringUtils2.isEmpty(content)){
            presenter.saveCommentCircle(Long.valueOf(zoneId),userId,content);
        }

    }

    private void loadComments() {
        offset = 0;
        // 重新加载第一页，先清掉已有的行，否则发表后旧评论会重复
        commentList.clear();
        rawComments.clear();
        if(zoneId != null ){
            presenter.pagingQueryCircleCommentFalls(zoneId,null,1,10, 0);
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void onNotice(String MSG) {
        Logger.e(TAG, "MSG = " + MSG);
        // Only the exact success text shows a toast and reloads; every notice is still logged.
        if(MSG.equals("评论成功！")){
            showShortToast(MSG);
            etContent.setText("");
            // loadComments resets offset and both lists, so the new comment appears in a fresh
            // first page instead of beside duplicates.
            loadComments();
        }
    }

    @Override
    public void onToast(String content) {

    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> data) {

    }

    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> data) {
        if(!data.equals("")){
            this.data = toCommentData(data);
            adapter = new CircleCommentAdapter(this, this.data,this);
            listView.setAdapter(adapter);

            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            HomeListHelper.setListViewHeight(listView);
        }
        // Scrolls to the first row of the latest page, for example row 10 after one load-more, or
        // row 0 after a reload.
        listView.setSelection(offset);
    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> data) {

    }

    @Override
    public void onCircleData(QueryCircleDataData data) {

    }

    @Override
    public void onPraiseResult(int position, String msg) {

    }


    private List<CircleCommentData> toCommentData(List<PagingQueryCircleCommentFallsDataData> data) {


        // A null response appends nothing, and the existing commentList is still returned and
        // rebound.
        if(data != null){
            for (int i = 0; i < data.size(); i++) {
                CircleCommentData dataItem = new CircleCommentData();
                if (data.get(i).getHead() != null) {
                    dataItem.setCircleCommentHead(Uri.parse(data.get(i).getHead()));
                }
                // Type 1 shows the nickname, and types 2 and 3 show the username. Other types
                // leave the name unset.
                if(data.get(i).getUserType() == 1){
                    dataItem.setCircleCommentName(data.get(i).getNickname());
                }else if(data.get(i).getUserType() == 2 || data.get(i).getUserType() == 3){
                    dataItem.setCircleCommentName(data.get(i).getUsername() + "");
                }
                dataItem.setCircleCommentCreateTime(formatTimestamp(data.get(i).getCreateTime()));
                dataItem.setCircleCommentContent(data.get(i).getContent());
                // Added in the same iteration as the display row so a tag position indexes both
                // lists alike.
                rawComments.add(data.get(i));
                commentList.add(dataItem);
            }
        }
        return commentList;
    }

    @Override
    public void click(View view) {
        //item中view的点击
        Bundle bundle = new Bundle();
        // Only avatar clicks are handled. The tag holds the row position into rawComments.
        if(view.getId() == R.id.circle_comment_head){
            int tag = Integer.valueOf(view.getTag(R.id.circle_comment_head).toString());
            bundle.putLong("expertId",rawComments.get(tag).getUserId());
            bundle.putInt("useType",rawComments.get(tag).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed refresh and load-more runnables so none touches the list after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
