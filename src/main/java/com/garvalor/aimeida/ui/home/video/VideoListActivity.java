/*
 * Lists the videos of one category, chosen by the videoType extra, with pull-to-refresh and paged
 * loading through VideoListPresenter. initViews sets the title and asks for the first page, and
 * refresh and load-more ask again. Results come back through showVideos(int, List), whose loadType
 * branches 1, 2 and 3 match the leading argument that initViews, onRefresh and onLoadMoreRequested
 * pass. offset counts the items already shown, and noMoreData stops paging once a page comes back
 * short. Only types 2 and 3 trigger a fetch, and tapping a row opens VideoDetailsActivity for that
 * video.
 */
package com.garvalor.aimeida.ui.home.video;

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
import com.garvalor.aimeida.adapter.VideoListAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.presenter.video.VideoListPresenter;
import com.garvalor.aimeida.presenter.video.VideoListView;

import java.util.List;

public class VideoListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, VideoListView {

    private RelativeLayout backButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private VideoListAdapter adapter;
    /**
     * Defaults to 0 when the extra is absent, which keeps the layout's title and sends no request.
     */
    private int videoType;

    private View footerView;

    private static final int PAGE_SIZE = 10;
    private static final int MAX_PAGE_SIZE = 100;
    /**
     * Number of items loaded so far, passed as the start position of the next page.
     */
    private int offset = 0;

    /**
     * Set when a page returns fewer than PAGE_SIZE items; only onRefresh clears it.
     */
    private boolean noMoreData = false;
    private VideoListPresenter presenter;
    private List<VideoInfo> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videoType = getIntent().getIntExtra("videoType", 0);
        presenter = new VideoListPresenter(this);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.toolbar_center_iv);
        if (videoType == 2) {
            title.setText("贤说时尚");
        } else if (videoType == 3) {
            title.setText("精彩视频课");
        }

        backButton = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.live_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (videoType == 2) {
            presenter.fetchVideos(1, null, null, null, null, 2, null, null, PAGE_SIZE, offset);
        } else if (videoType == 3) {
            presenter.fetchVideos(1, null, null, null, null, 3, null, null, PAGE_SIZE, offset);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Deferred with post so the adapter changes happen after the load-more callback has
        // returned, not inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Once paging has ended, load-more is closed and the end footer is added instead
                // of fetching; the footer is inflated once and reused.
                if (noMoreData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                    if (footerView == null) {
                        footerView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView
                                .getParent(), false);
                    }
                    adapter.addFooterView(footerView);
                } else {
                    if (videoType == 2) {
                        presenter.fetchVideos(3, null, null, null, null, 2, null, null, PAGE_SIZE, offset);
                    } else if (videoType == 3) {
                        presenter.fetchVideos(3, null, null, null, null, 3, null, null, PAGE_SIZE, offset);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging so the refresh asks for the first page again; its result replaces the list
        // in showVideos.
        offset = 0;
        noMoreData = false;
        if (videoType == 2) {
            presenter.fetchVideos(2, null, null, null, null, 2, null, null, PAGE_SIZE, offset);
        } else if (videoType == 3) {
            presenter.fetchVideos(2, null, null, null, null, 3, null, null, PAGE_SIZE, offset);
        }
    }

    /**
     * Builds a fresh adapter for a first load, or for a refresh that finds no adapter yet; after a
     * full first page of 10, offset is 10.
     */
    private void showVideos(List<VideoInfo> videoInfos) {
        adapter = new VideoListAdapter(videoInfos);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // offset becomes the size of adapter.getData().
        offset = adapter.getData().size();
        adapter.setOnLoadMoreListener(this);
        // Turns paging on with PAGE_SIZE, so reaching the end of the list calls
        // onLoadMoreRequested on this activity.
        adapter.openLoadMore(PAGE_SIZE, true);
        View empty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Shown in place of the list when it holds no items.
        adapter.setEmptyView(empty);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                VideoInfo videoInfo = (VideoInfo) adapter.getItem(position);
                Bundle videoInfoBundle = new Bundle();
                // The id goes under the videoId key that VideoDetailsActivity reads in onCreate.
                videoInfoBundle.putLong("videoId", videoInfo.getId());
                startActivityWithExtras(VideoDetailsActivity.class, videoInfoBundle);
            }
        });
    }

    @Override
    public void showVideos(int loadType, List<VideoInfo> videoInfos) {
        // A null list only stops the refresh spinner; paging state stays as it was.
        if (videoInfos == null) {
            refreshLayout.setRefreshing(false);
        }
        if (videoInfos != null) {
            // A short page, such as 7 items against PAGE_SIZE 10, marks the end, so the next
            // load-more adds the footer instead of fetching.
            if (videoInfos.size() < PAGE_SIZE) {
                noMoreData = true;
            }
            if (loadType == 1) {
                showVideos(videoInfos);
            } else if (loadType == 2 && adapter == null) {
                showVideos(videoInfos);
                refreshLayout.setRefreshing(false);
            } else if (loadType == 2) {
                adapter.setNewData(videoInfos);
                adapter.openLoadMore(PAGE_SIZE, true);
                // Drops the end footer that an earlier round of paging may have added, since
                // paging restarts.
                adapter.removeAllFooterView();
                // Set to PAGE_SIZE (10) rather than to the number of items received.
                offset = PAGE_SIZE;
                refreshLayout.setRefreshing(false);
            } else if (loadType == 3) {
                adapter.notifyDataChangedAfterLoadMore(videoInfos, true);
                // Load-more moves offset to the new size of adapter.getData().
                offset = adapter.getData().size();
            }
        }
    }

    @Override
    public void showVideosError() {
        // The refresh spinner is stopped here as well, so a failed refresh does not keep spinning.
        showShortToast("获取视频列表失败");
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initView() {
        getDefaultCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            default:
                break;
        }
    }


}
