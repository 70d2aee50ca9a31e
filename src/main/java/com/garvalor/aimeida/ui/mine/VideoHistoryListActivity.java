/*
 * Lists the user's watched-video history in a RecyclerView with swipe-to-refresh and paged
 * load-more. Every request goes through HistoryPresenter.loadVideoHistory with a load type: 1 for
 * the first page, 2 for refresh and 3 for the next page. Results return to showVideos, which
 * builds, replaces or extends the adapter according to that type. offset counts the items already
 * shown and is sent as the start of the next request. noMoreData is set when a page comes back
 * short, and it makes the next load-more show an end footer instead of asking again.
 */
package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.VideoHistoryListAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.history.HistoryPresenter;
import com.garvalor.aimeida.history.HistoryView;
import com.garvalor.aimeida.ui.home.video.VideoDetailsActivity;

import java.util.List;

/**
 * 视频浏览历史记录
 */

public class VideoHistoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener,HistoryView{
    
    private RecyclerView recyclerView;
    private VideoHistoryListAdapter videoAdapter;
    private List<VideoInfo> videoList;
    private RelativeLayout backLayout;
    private SwipeRefreshLayout refreshLayout;
    private HistoryPresenter presenter;

    private static final int PAGE_SIZE = 10;
    private static final int MAX_RECORDS = 100;

    /**
     * Number of history items currently held; the next page starts here.
     */
    private int offset = 0;
    /**
     * Set once a page returns fewer than PAGE_SIZE items, and cleared only by onRefresh.
     */
    private boolean noMoreData = false;
    /**
     * End-of-list footer, inflated the first time it is needed and reused after that.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_history_list);
        presenter = new HistoryPresenter(this);
        initViews();
    }
    
    private void initViews(){
        TextView titleText = (TextView) findViewById(R.id.toolbar_center_iv);
        titleText.setText("视频记录");
        backLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.video_history_list);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Initial request, load type 1, for the first PAGE_SIZE items from offset 0.
        presenter.loadVideoHistory(1,null,null,PAGE_SIZE,offset);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the view's queue, so the adapter change runs after the current load-more
        // callback returns rather than inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (noMoreData){
                    // Ends the loading state with no further paging, then shows the footer.
                    videoAdapter.notifyDataChangedAfterLoadMore(false);
                    if (footerView == null) {
                        footerView = getLayoutInflater()
                                .inflate(
                                        R.layout.not_loading,
                                        (ViewGroup) recyclerView
                                                .getParent(),
                                        false);
                    }
                    videoAdapter.addFooterView(footerView);
                }
                else{
                    presenter.loadVideoHistory(3,null,null,PAGE_SIZE,offset);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both are reset so paging restarts from the top. Load type 2 makes showVideos replace the
        // data instead of appending to it.
        offset = 0;
        noMoreData = false;

        presenter.loadVideoHistory(2,null,null,PAGE_SIZE,offset);
    }

    private void setupAdapter(List<VideoInfo> videoInfos){
        videoAdapter = new VideoHistoryListAdapter(videoInfos);
        videoAdapter.openLoadAnimation();
        recyclerView.setAdapter(videoAdapter);

        // The initial batch size becomes the next offset; for example, 10 items from the first
        // load means the next page asks from offset 10.
        offset = videoAdapter.getData().size();

        videoAdapter.setOnLoadMoreListener(this);
        // Turns on load-more in pages of PAGE_SIZE; further pages are requested through
        // onLoadMoreRequested.
        videoAdapter.openLoadMore(PAGE_SIZE, true);

        View emptyView =getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        videoAdapter.setEmptyView(emptyView);

        videoAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        VideoInfo video = videoAdapter.getItem(i);
                        Bundle extras = new Bundle();
                        extras.putLong("videoId", video.getId());
                        startActivityWithExtras(
                                VideoDetailsActivity.class,
                                extras);
                    }
                });
        
    }

    @Override
    public void showVideos(int loadType,List<VideoInfo> videoInfos) {
        if (videoInfos != null){
            // A short page, for example 4 of 10, means nothing follows it.
            if (videoInfos.size() < PAGE_SIZE){
                //没有更多数据
                noMoreData = true;
            }
            // A refresh or load-more result that arrives before any adapter exists still builds
            // one.
            if (loadType == 1 || videoAdapter == null){
                setupAdapter(videoInfos);
                refreshLayout.setRefreshing(false);
            }
            else if (loadType == 2){
                videoAdapter.setNewData(videoInfos);
                videoAdapter.openLoadMore(PAGE_SIZE,true);
                // Removes any end footer that an earlier short page added, since paging restarts.
                videoAdapter.removeAllFooterView();
                // After a refresh, the next load-more starts at offset 10.
                offset = PAGE_SIZE;

                // The refresh path stops the swipe indicator.
                refreshLayout.setRefreshing(false);
            }
            else if (loadType == 3){
                videoAdapter.notifyDataChangedAfterLoadMore(videoInfos,true);
                // Appended pages move offset to the new total: 10 shown plus 4 loaded gives 14.
                offset = videoAdapter.getData().size();
            }
        }
    }

    @Override
    public void showError() {
        showShortToast("获取视频列表失败");
        // Stops the swipe indicator, so a failed refresh does not keep spinning.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initView() {
        // Shows the base class's loading dialog; initData dismisses it.
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_left_iv_rl:
                //返回
                this.finish();
                break;
            default:
                break;
        }
    }
}
