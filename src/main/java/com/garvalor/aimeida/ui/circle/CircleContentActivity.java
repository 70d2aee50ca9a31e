/*
 * Shows one circle post passed in through the launching Intent, with its image grid, a paged
 * comment list and a like toggle. On start it sends two requests through CircleFriendsApi, and the
 * results come back to this activity as the CircleCallback. The first comment page arrives in
 * onCommentFalls, and the current like count and state arrive in onCircleData. Comment pages
 * accumulate in two parallel lists, and each page rebuilds the adapter over everything loaded so
 * far. Pull-to-refresh and load-more post delayed requests on a Handler, and onDestroy drops any
 * that are still pending.
 */
package com.garvalor.aimeida.ui.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.CircleContentAdapter;
import com.garvalor.aimeida.adapter2.GridImageAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;
import com.garvalor.aimeida.bean.cricle.CircleContentData;
import com.garvalor.aimeida.circle.CircleCallback;
import com.garvalor.aimeida.circle.CircleFriendsApi;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.MyGridView;
import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.view.list.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * function：圈子内容页
 */
public class CircleContentActivity extends BaseActivity implements View.OnClickListener, CircleContentAdapter.OnClickCallback, CircleCallback, XListView.XListViewListener {


    private final String tag = "CircleContentActivity";
    private ImageView shareButton;// 分享按钮
    private RelativeLayout backLayout;// 返回按钮


    private ImageView praiseImage;// 点赞按钮的状态
    private TextView praiseNum;// 点赞数量
    private ImageView msgImage;// 评论按钮
    private TextView msgNum;// 评论数量


    private TextView nameText;// 用户名
    private TextView timeText;// 时间
    private TextView contentText;// 内容
    private SimpleDraweeView headImage;

    private MyGridView imageGrid;// 图片

    private XListView commentList;// 评论列表
    private LinearLayout commentLayout;// 评论布局
    private CircleContentAdapter commentAdapter;//评论的适配器
    /**
     * Becomes the same list object as adapterItems after the first page, because buildAdapterData
     * returns that field.
     */
    private List<CircleContentData> adapterData;

    private Handler handler;
    /**
     * Offset of the last requested comment page. It grows by 10 per load-more, returns to 0 on
     * refresh, and onCommentFalls scrolls the list to it.
     */
    private int pagingOffset = 0;

    private CircleFriendsApi presenter;
    private PagingQueryCircleFallsDataData circleItem;// 当前圈子数据
    private AccountPrefs session;
    /**
     * Holds only the most recently delivered page, unlike commentSources, which keeps every page.
     */
    private List<PagingQueryCircleCommentFallsDataData> rawComments;
    /**
     * Display rows for the adapter, kept index-aligned with commentSources.
     */
    private List<CircleContentData> adapterItems=new ArrayList<>();
    /**
     * Null until onCircleData delivers a result. The like button ignores taps until then, and
     * every like count it shows is derived from this snapshot's favoured count.
     */
    private QueryCircleDataData circleData;
    private String circleId=null;
    /**
     * Like state currently shown on screen, flipped locally on each tap of the like button.
     */
    private boolean praised;
    /**
     * True when the server snapshot said this user already liked the post, so the snapshot's
     * favoured count already includes this user's like.
     */
    private boolean wasFavoured=false;

    /**
     * Raw record for every loaded comment, in adapter row order. click() looks up rows here by
     * position.
     */
    private List<PagingQueryCircleCommentFallsDataData> commentSources = new ArrayList<PagingQueryCircleCommentFallsDataData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_content);
        // Created in onCreate, so it is bound to the main thread's Looper and the delayed refresh
        // and load-more tasks run on the UI thread.
        handler = new Handler();
        session = new AccountPrefs(this);
        // Every request made through presenter reports back to this activity's CircleCallback
        // methods.
        presenter = new CircleFriendsApi(this, this);
        initViews();
    }


    private void initViews() {
        shareButton = (ImageView) findViewById(R.id.toolbar_right_iv_img);
        shareButton.setImageResource(R.drawable.home_public_more_share);
        shareButton.setOnClickListener(this);

        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl_img);
        backLayout.setOnClickListener(this);

        headImage = (SimpleDraweeView) findViewById(R.id.circle_content_head);
        headImage.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.circle_content_name);
        timeText = (TextView) findViewById(R.id.circle_content_time);
        contentText = (TextView) findViewById(R.id.circle_content_content);
        imageGrid = (MyGridView) findViewById(R.id.circle_content_gridView);
        msgNum = (TextView) findViewById(R.id.circle_content_msgNum);
        praiseNum = (TextView) findViewById(R.id.circle_content_priseNum);
        // The launcher must put the post under this key as a Serializable; with no extras at all,
        // getExtras() returns null and this line throws.
        circleItem = (PagingQueryCircleFallsDataData) getIntent().getExtras().getSerializable("pagingQueryCircleFallsDataData");
        circleId=String.valueOf(circleItem.getId());
        if(!circleId.equals(""))
        {
            // Requests the first comment page with the same arguments onRefresh uses; the last
            // argument is the offset that onLoadMore advances. The result lands in onCommentFalls.
            presenter.pagingQueryCircleCommentFalls(Long.valueOf(circleId), null, 1, 10,0);
            pagingOffset=0;
            // The comment count comes from the passed post and is not fetched again here.
            msgNum.setText(String.valueOf(circleItem.getAssessedCount()));

            if (!StringUtils2.isEmpty(circleItem.getHead())) {
                headImage.setImageURI(circleItem.getHead());// 用户头像
            }
            nameText.setText(""+circleItem.getNickname());// 用户名
            contentText.setText(circleItem.getContent());// 主体内容
            timeText.setText(formatTimestamp(Long.valueOf(circleItem.getCreateTime())));// 创建时间
            //即时请求点赞数量等数据
            presenter.queryCircle(circleItem.getId(), Long.valueOf(AccountPrefs.getInstance().getUserId()));


        }
        // The image URLs come from a separate Intent extra, which is read again on each tap and
        // handed to PictureDisplayActivity together with the tapped position.
        imageGrid.setAdapter(new GridImageAdapter(this, getIntent().getStringArrayListExtra("imageListCommit")));
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), PictureDisplayActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("enlargeImage", getIntent().getStringArrayListExtra("imageListCommit"));
                startActivity(intent);
            }
        });
        praiseImage = (ImageView) findViewById(R.id.circle_content_priseImage);
        praiseImage.setOnClickListener(this);
        msgImage = (ImageView) findViewById(R.id.circle_content_msgImage);
        msgImage.setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.circle_content_commitNumber);
        commentLayout.setOnClickListener(this);
        commentList = (XListView) findViewById(R.id.circle_content_listView);

        // Sets the icon from the liked flag in the passed post; onCircleData overrides it once
        // fresh server data arrives.
        updatePraiseIcon();
    }
    //点赞图标的display
    private void updatePraiseIcon() {
        if(circleItem.isFavoured()) {
            praiseImage.setImageResource(R.drawable.home_public_praise_big2);
        }else if(!circleItem.isFavoured()) {
            praiseImage.setImageResource(R.drawable.home_public_praise_big);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is made per tap and is only filled by the branches that open another
        // screen.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_right_iv_img://分享
                showShareDialog("title","content","url");
                break;
            case R.id.toolbar_left_iv_rl_img://返回
                finish();
                break;
            case R.id.circle_content_head://进入个人主页
                bundle.putLong("expertId", circleItem.getCreatorId());
                bundle.putInt("useType",circleItem.getUserType());
                Logger.e(tag,"pagingQueryCircleFallsDataData.getCreatorId()="+circleItem.getCreatorId());
                startActivityWithExtras(PersonalMessageActivity.class, bundle);
                break;
            case R.id.circle_content_priseImage://赞
                //点赞图标的display
                if(circleData==null){
                    // Ignore the tap until onCircleData has supplied the server snapshot, because
                    // every count shown below is computed from it.
                    break;
                }
                // The shown count is computed from the snapshot, not from the current label, so
                // toggling never drifts. If the snapshot is 5 and already includes this user,
                // unliking shows 4 and liking again shows 5. If 5 excludes this user, liking shows
                // 6 and unliking shows 5.
                if(praised)//如果已赞
                {
                    if(wasFavoured){//如果是从对方那点赞进来的
                        praiseNum.setText(""+(circleData.getFavouredCount()-1));
                    }
                    else{//如果是自己进来点赞的
                        praiseNum.setText(""+circleData.getFavouredCount());
                    }
                    // The label and icon change here whatever the request's outcome, since
                    // onPraiseResult does nothing with the reply.
                    presenter.cancelPraiseCircle(0, circleItem.getId(), AccountPrefs.getInstance().getUserId());
                    praiseImage.setImageResource(R.drawable.home_public_praise_big);
                    praised=false;
                }else if(!praised) {//如果未赞
                    presenter.praiseCircle(0, circleItem.getId(), AccountPrefs.getInstance().getUserId());
                    praiseImage.setImageResource(R.drawable.home_public_praise_big2);
                    if(wasFavoured){//从别人进来点赞的
                        praiseNum.setText("" + circleData.getFavouredCount());
                    }else{
                        praiseNum.setText(""+(circleData.getFavouredCount()+1));
                    }
                    praised=true;
                }
                break;
            case R.id.circle_content_commitNumber://进入评论界面
                bundle.putSerializable("pagingQueryCircleFallsDataData", circleItem);
                Logger.e(tag,"pagingQueryCircleFallsDataData="+circleItem);
                startActivityWithExtras(CircleCommentActivity.class, bundle);
                break;
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, because this one method closes either
     * kind of pull.
     */
    private void stopListRefresh() {
        commentList.stopRefresh();
        commentList.stopLoadMore();
        commentList.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {//刷新的时候
        // commentSources and adapterItems are both cleared when the delayed task runs, so the two
        // lists keep the same length.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                commentSources.clear();
                adapterItems.clear();
                // The new first page is appended to the lists just cleared, which keeps
                // commentSources and adapterItems aligned.
                presenter.pagingQueryCircleCommentFalls(Long.valueOf(circleId), null, 1, 10, 0);
                // commentAdapter is non-null here, because this listener is registered only in
                // onCommentFalls after the adapter is built.
                commentAdapter.notifyDataSetChanged();
                pagingOffset = 0;
                Log.e("nsc", "onRefresh");
                stopListRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The offset moves before the delayed request, so the first load-more asks for offset 10
        // and the next one for offset 20.
        pagingOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request is sent only when the session has a non-zero user id; the indicators
                // are stopped either way.
                if (session.getUserId() != 0) {
                    presenter.pagingQueryCircleCommentFalls(Long.valueOf(circleId), null, 1, 10, pagingOffset);
                    commentAdapter.notifyDataSetChanged();
                }
                Log.e("nsc", "onLoadMore");
                stopListRefresh();
            }
        }, 2000);
    }

    @Override
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.circle_content_adapter_head:
                // The adapter stores each row's position as this view's tag under this id. The
                // position indexes commentSources, which is valid because that list is aligned
                // with the adapter rows.
                int position = Integer.valueOf(view.getTag(R.id.circle_content_adapter_head).toString());
                bundle.putLong("expertId", commentSources.get(position).getUserId());
                bundle.putInt("useType",commentSources.get(position).getUserType());
                startActivityWithExtras(PersonalMessageActivity.class, bundle);
                break;
        }
    }

    /**
     * The failure, notice and toast callbacks all behave the same way: they show a short toast and
     * show nothing for a null or empty message.
     */
    @Override
    public void onFailure(String message) {
        if(!StringUtils.isNullOrEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void onNotice(String message) {
        if(!StringUtils.isNullOrEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void onToast(String message) {
        if(!StringUtils.isNullOrEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> data) {

    }

    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> data) {
        //传进来的值就是评论列表页需要的值
        Logger.e(tag,"dataComment="+data);
        if(!data.equals("")) {
            rawComments = data;
            // Appends this page to the accumulated lists and gets back the full list, so the
            // adapter built next covers every page loaded so far.
            adapterData=buildAdapterData(data);
            commentAdapter = new CircleContentAdapter(this, adapterData, this);
            // Load-more and the refresh listener are enabled only here, so neither pull can fire
            // before the first page and the adapter exist.
            commentList.setPullLoadEnable(true);
            commentList.setXListViewListener(this);
            commentList.setAdapter(commentAdapter);
            HomeListHelper.setListViewHeight(commentList);
        }
        // After a load-more, pagingOffset is the index of the new page's first row; for example,
        // the second page starts at row 10.
        commentList.setSelection(pagingOffset);
    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> data) {

    }

    @Override
    public void onCircleData(QueryCircleDataData data) {
        //准备点赞数量 赞状态数据
        if(data!=null){
            // A null result leaves the previous snapshot and like state untouched.
            circleData=data;
            praiseNum.setText(String.valueOf(data.getFavouredCount()));
            // wasFavoured is only ever set to true here; the else branch does not clear it.
            if(data.isFavoured()) {//若赞过了，从别人点赞进来的
                praised=true;
                wasFavoured=true;
                praiseImage.setImageResource(R.drawable.home_public_praise_big2);
            }else {//如果没赞过，或者是自己进来点赞的
                praised=false;
                praiseImage.setImageResource(R.drawable.home_public_praise_big);
            }
        }
    }

    @Override
    public void onPraiseResult(int position, String msg) {

    }

    /**
     * 加载数据
     */
    private List<CircleContentData> buildAdapterData(List<PagingQueryCircleCommentFallsDataData> data) {

        // With null data nothing is added, and the current accumulated list is returned unchanged.
        if(data!=null){
            CircleContentData circleContentData;
            for (int i = 0; i < data.size(); i++) {
                circleContentData=new CircleContentData();
                // The avatar URI is left unset when the comment has no head URL.
                if(data.get(i).getHead()!=null) {
                    circleContentData.setCircleContentAdapterHead(Uri.parse(data.get(i).getHead()));
                }
                circleContentData.setCircleContentAdapterName(data.get(i).getNickname());
                circleContentData.setCircleContentAdapterTime(formatTimestamp(data.get(i).getCreateTime()));
                circleContentData.setCircleContentAdapterContent(data.get(i).getContent());

                // Both lists grow in the same iteration, so a row index in one always matches the
                // other.
                commentSources.add(data.get(i));
                adapterItems.add(circleContentData);

            }
        }
        // Returns the shared field itself, so callers hold the live accumulated list.
        return adapterItems;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending refresh and load-more task, so none can run against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
