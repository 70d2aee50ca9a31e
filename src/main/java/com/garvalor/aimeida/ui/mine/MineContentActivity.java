/*
 * Shows one circle post with its author, text, images, praise and comment counts, plus a paged
 * list of comments under it. initViews reads the post id from the "zoneId" extra and sends two
 * requests: queryCircle for the post and pagingQueryCircleCommentFalls for comments. Their results
 * come back through onCircleData and onCommentFalls. Each comment page is appended to commentData
 * and contentItems, which stay index-aligned; refresh clears both and load-more moves the offset
 * in pageIndex. Refresh and load-more run on the handler after a delay, and onDestroy drops any
 * pending tasks.
 */
package com.garvalor.aimeida.ui.mine;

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

import com.garvalor.aimeida.view.home.HomeListHelper;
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
import com.garvalor.aimeida.ui.circle.PictureDisplayActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.MyGridView;
import com.garvalor.aimeida.view.list.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子相关的内容
 */
public class MineContentActivity extends BaseActivity implements View.OnClickListener,CircleContentAdapter.OnClickCallback,CircleCallback,XListView.XListViewListener {

    /**
     * Rebuilt on every onCommentFalls over the accumulated rows; null until the first comment
     * response arrives.
     */
    private CircleContentAdapter commentAdapter;
    /**
     * Created in onCreate on the UI thread, so the delayed refresh and load-more tasks run on that
     * thread and may touch views.
     */
    private Handler handler;
    private TextView contentText;
    private TextView timeText;
    private SimpleDraweeView headImage;
    private TextView nameText;
    private XListView commentListView;
    private ImageView toolbarRightImage;
    private RelativeLayout toolbarLeftLayout;
    private CircleFriendsApi circlePresenter;
    private AccountPrefs userInfo;
    /**
     * Holds only the most recent page received, whereas commentData accumulates every page.
     */
    private List<PagingQueryCircleCommentFallsDataData> commentFalls;
    /**
     * The same list object as contentItems, because buildContentItems returns that field; appends
     * to and clears of contentItems show through the adapter.
     */
    private List<CircleContentData> displayItems; // 解析好之后的list
    private MyGridView imageGrid;
    private ImageView praiseImage;
    private ImageView commentImage;
    private LinearLayout commentLayout;
    private TextView commentCountText;
    private TextView praiseCountText;

    /**
     * Current on-screen praise state, toggled locally by the praise button before any server
     * reply.
     */
    private boolean isPraised ;
    private QueryCircleDataData circleData;
    private final String TAG="CircleContentActivity";
    /**
     * Row offset sent with load-more requests: grows by 10 per load, returns to 0 on refresh, and
     * is also the row scrolled to when a page arrives.
     */
    private int pageIndex=0;
    /**
     * Display rows for every page received so far, kept at the same indices as commentData.
     */
    private List<CircleContentData> contentItems=new ArrayList<>();
    /**
     * Post id from the "zoneId" extra; stays null when the intent carries no extras.
     */
    private Long zoneId=null;
    private LinearLayout commentContainer;
    /**
     * Set to true when the loaded post was already praised by this user, meaning the server's
     * count already includes that praise.
     */
    private boolean alreadyFavoured=false;
    /**
     * Raw comment records in the same order as contentItems, so a row position from the adapter
     * indexes both lists.
     */
    private List<PagingQueryCircleCommentFallsDataData> commentData=new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_content);
        handler=new Handler();
        userInfo=new AccountPrefs(this);
        circlePresenter=new CircleFriendsApi(this,this);
        initViews();
    }

    private void initViews() {
        toolbarRightImage = (ImageView) findViewById(R.id.toolbar_right_iv_img);
        toolbarRightImage.setImageResource(R.drawable.home_public_more_share);
        toolbarRightImage.setOnClickListener(this);
        toolbarLeftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl_img);
        toolbarLeftLayout.setOnClickListener(this);
        headImage = (SimpleDraweeView)findViewById(R.id.circle_content_head);
        headImage.setOnClickListener(this);
        nameText = (TextView)findViewById(R.id.circle_content_name);
        timeText = (TextView)findViewById(R.id.circle_content_time);

        contentText = (TextView)findViewById(R.id.circle_content_content);
        imageGrid = (MyGridView)findViewById(R.id.circle_content_gridView);

        commentCountText = (TextView)findViewById(R.id.circle_content_msgNum);
        praiseCountText = (TextView)findViewById(R.id.circle_content_priseNum);

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){

            zoneId =  bundle.getLong("zoneId");
        }
        circlePresenter.queryCircle(zoneId,Long.valueOf(AccountPrefs.getInstance().getUserId()));
        // onRefresh sends the same arguments, and onLoadMore changes only the last one, the row
        // offset.
        circlePresenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId), null, 1, 10, 0);
        // The images come from the "imageListCommit" extra, not from the circle query; the click
        // handler re-reads the same extra, so grid positions match the enlarged list.
        imageGrid.setAdapter(new GridImageAdapter(this,getIntent().getStringArrayListExtra("imageListCommit")));
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2 = new Intent();
                intent2.setClass(getApplication(), PictureDisplayActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("position", position);
                intent2.putStringArrayListExtra("enlargeImage", getIntent().getStringArrayListExtra("imageListCommit"));
                MineContentActivity.this.startActivity(intent2);
            }
        });
        praiseImage = (ImageView)findViewById(R.id.circle_content_priseImage);
        praiseImage.setOnClickListener(this);
        commentImage = (ImageView)findViewById(R.id.circle_content_msgImage);
        commentImage.setOnClickListener(this);


        commentLayout = (LinearLayout)findViewById(R.id.circle_content_commitNumber);
        commentLayout.setOnClickListener(this);
        commentListView = (XListView)findViewById(R.id.circle_content_listView);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        switch (v.getId()){

            case R.id.circle_content_priseImage:
                // Ignored until onCircleData has delivered the post, since the displayed count
                // below is derived from it.
                if (circleData == null) {
                    break;
                }
                // The count is computed locally from the loaded count N. If the post was loaded as
                // praised, N includes this user, so unpraising shows N-1 and praising again shows
                // N. Otherwise praising shows N+1 and unpraising shows N. For example, with N=5
                // loaded unpraised, a tap shows 6 and a second tap shows 5.
                if (isPraised){
                    if (alreadyFavoured){
                        praiseCountText.setText(""+(circleData.getFavouredCount()-1));
                    }else {
                        praiseCountText.setText(""+circleData.getFavouredCount());
                    }
                    circlePresenter.cancelPraiseCircle(0,zoneId, AccountPrefs.getInstance().getUserId());
                    praiseImage.setImageResource(R.drawable.home_public_praise_big);
                    isPraised = false;
                }else if(!isPraised){
                    circlePresenter.praiseCircle(0,zoneId, AccountPrefs.getInstance().getUserId());
                    praiseImage.setImageResource(R.drawable.home_public_praise_big2);
                    if (alreadyFavoured){
                        praiseCountText.setText(""+circleData.getFavouredCount());
                    }else {
                        praiseCountText.setText(""+(circleData.getFavouredCount()+1));
                    }
                    isPraised = true;
                }
            break;
            case R.id.circle_content_commitNumber:

                // Opens the full comment screen for this post, keyed by the same zoneId.
                bundle.putLong("zoneId", zoneId);
                startActivityWithExtras(MineCommentActivity.class, bundle);

                break;
            case R.id.toolbar_left_iv_rl_img:
                finish();
                break;
            case R.id.toolbar_right_iv_img:
                showShareDialog("title","content","url");
                break;
            default:
                break;
        }
    }
    /**
     * Stops both the pull-to-refresh and the load-more indicators, so it serves either gesture.
     */
    private void finishRefresh() {
        commentListView.stopRefresh();
        commentListView.stopLoadMore();
        commentListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

        // commentData and contentItems are cleared together when the delayed task runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing contentItems also empties the adapter's list, since displayItems is the
                // same object; notifyDataSetChanged then shows no rows until a page arrives and a
                // new adapter is built.
                commentData.clear();
                contentItems.clear();

                circlePresenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId), null, 1, 10, 0);
                commentAdapter.notifyDataSetChanged();
                // After the reset, the next load-more again asks for offset 10.
                pageIndex=0;
                Log.e("nsc","onRefresh");
                finishRefresh();
            }
        },1000);

    }

    @Override
    public void onLoadMore() {
        // Advanced before the delayed task runs, so the first load-more requests offset 10 and the
        // second requests 20.
        pageIndex += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // More comments are requested only when a user id is stored; the indicators stop
                // in either case.
                if (userInfo.getUserId()!=0){
                    circlePresenter.pagingQueryCircleCommentFalls(Long.valueOf(zoneId), null, 1, 10, pageIndex);
                    commentAdapter.notifyDataSetChanged();
                }
                Log.e("nsc","onLoadMore");
                // The indicators stop right after the request is sent, not when its response
                // arrives.
                finishRefresh();
            }
        },2000);
    }
    /**
     * Adapter callback. A tap on a comment avatar carries the row index as a view tag, and that
     * index looks up the author in commentData. It matches the row because commentData and
     * contentItems are appended together.
     */
    @Override
    public void click(View v) {
        Bundle bundle = new Bundle();
        if (v.getId()==R.id.circle_content_adapter_head){

            // The tag object is converted to text and then parsed to an int.
            int click_viewId = Integer.valueOf(v.getTag(R.id.circle_content_adapter_head).toString());

            // 跳转到个人详情
            bundle.putLong("expertId",commentData.get(click_viewId).getUserId());
            bundle.putInt("useType",commentData.get(click_viewId).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        }
    }
    /**
     * Failures, notices and toasts from CircleFriendsApi are each shown as a short toast, and null
     * or empty text is skipped.
     */
    @Override
    public void onFailure(String info) {
        if (!StringUtils.isNullOrEmpty(info)) {
            showShortToast(info);
        }
    }

    @Override
    public void onNotice(String info) {
        if (!StringUtils.isNullOrEmpty(info)) {
            showShortToast(info);
        }
    }

    @Override
    public void onToast(String info) {
        if (!StringUtils.isNullOrEmpty(info)) {
            showShortToast(info);
        }
    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> circleFalls) {

    }

    // 返回评论的列表
    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> commentFalls) {

        if (!commentFalls.equals("")) {
            this.commentFalls = commentFalls;
            // buildContentItems appends this page to the accumulated lists, so the new adapter
            // covers every page loaded so far.
            this.displayItems = buildContentItems(commentFalls);
            // A new adapter is made for each response; it wraps the same accumulated list as the
            // previous one.
            commentAdapter = new CircleContentAdapter(this,this.displayItems,this);
            commentListView.setPullLoadEnable(true);
            commentListView.setXListViewListener(this);
            commentListView.setAdapter(commentAdapter);
            HomeListHelper.setListViewHeight(commentListView);
        }
        // Scrolls to the row at pageIndex. That is 0 after the first load or a refresh, and 10
        // after one load-more, the first row of the page just added.
        commentListView.setSelection(pageIndex);
    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> mineFalls) {

    }

    // 返回点赞信息
    @Override
    public void onCircleData(QueryCircleDataData queryFallsData) {


        if (queryFallsData!=null) {


            // 赋值
            circleData = queryFallsData;

            // The header counts come straight from the server; the praise handler later derives
            // its displayed count from circleData.
            praiseCountText.setText(String.valueOf(queryFallsData.getFavouredCount()));
            commentCountText.setText(""+queryFallsData.getAssessedCount());


            // Skipped for a null or empty head URL, leaving the view's current image.
            if (!StringUtils2.isEmpty(queryFallsData.getHead())){
                headImage.setImageURI(Uri.parse(queryFallsData.getHead()));
            }

            timeText.setText(formatTimestamp(queryFallsData.getCreateTime()));
            contentText.setText(queryFallsData.getContent());
            nameText.setText(queryFallsData.getNickname());

            // alreadyFavoured is only ever set here and only to true; together with isPraised it
            // drives the local count arithmetic in onClick.
            if (queryFallsData.isFavoured()) {
                isPraised = true;

                alreadyFavoured=true;
                praiseImage.setImageResource(R.drawable.home_public_praise_big2);

            }else if (!queryFallsData.isFavoured()){

                isPraised = false;
                praiseImage.setImageResource(R.drawable.home_public_praise_big);
            }
        }
    }

    @Override
    public void onPraiseResult(int position, String msg) {
    }


    /**
     * Converts each comment into a display row and appends both the raw record and the row to the
     * shared lists. It returns contentItems itself, not a new list, so callers get all accumulated
     * rows. A null input appends nothing and still returns the current rows.
     */
    private List<CircleContentData> buildContentItems(List<PagingQueryCircleCommentFallsDataData> commentFalls) {


        if (commentFalls!=null) {
            for (int i = 0; i < commentFalls.size(); i++) {
                CircleContentData data = new CircleContentData();

                if (commentFalls.get(i).getHead() != null) {
                    data.setCircleContentAdapterHead(Uri.parse(commentFalls.get(i).getHead()));
                }

                // Type 1 shows the nickname and types 2 and 3 show the username; any other type
                // leaves the name unset.
                if (commentFalls.get(i).getUserType() == 1) {
                    data.setCircleContentAdapterName(commentFalls.get(i).getNickname());
                } else if (commentFalls.get(i).getUserType() == 2 || commentFalls.get(i).getUserType() == 3) {
                    data.setCircleContentAdapterName(commentFalls.get(i).getUsername());

                }
                data.setCircleContentAdapterTime(formatTimestamp(commentFalls.get(i).getCreateTime()));
                data.setCircleContentAdapterContent(commentFalls.get(i).getContent());


                // Appended at the same index as the row below, which keeps the two lists aligned
                // for click().
                commentData.add(commentFalls.get(i));
                contentItems.add(data);
            }
        }
        return contentItems;
    }


    @Override
    protected void onDestroy() {
        // Drops pending delayed refresh or load-more tasks so they do not run against this
        // destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
