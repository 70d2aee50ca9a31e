/*
 * Lists cooperation entries in a RecyclerView with pull-to-refresh and paged loading, all fetched
 * through CooperationListPresenter, which answers in showCooperationConfig with a policy code. The
 * first request is made while the view is created, and its answer builds the adapter; refreshes
 * replace the data and load-more requests append to it. A page shorter than PAGE_SIZE sets
 * noMoreData, after which a load-more request shows a footer instead of asking again, until a
 * refresh clears the flag. Tapping the first row opens AboutUsActivity and any other row opens
 * CooperationActivity, each given the tapped entry.
 */
package com.garvalor.aimeida.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.CooperationListAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigData;
import com.garvalor.aimeida.cooperation.CooperationListPresenter;
import com.garvalor.aimeida.cooperation.CooperationListView;

import java.util.List;

public class CooperationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CooperationListView {
    /**
     * Items per page: a response with fewer items marks the end of the data, and the same value is
     * handed to openLoadMore.
     */
    private static final int PAGE_SIZE = 10;
    private static final int MAX_COUNT = 100;


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CooperationListAdapter adapter;
    private CooperationListPresenter presenter;
    private View footerView;
    /**
     * Item count after the last response; cleared on refresh and updated as pages arrive.
     */
    private int loadedCount = 0;
    /**
     * Set once a short page arrives; only onRefresh sets it back to false.
     */
    private boolean noMoreData = false;

    private RelativeLayout backLayout;

    public CooperationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cooperation, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.toolbar_center_iv);
        titleView.setText("合作");
        backLayout = (RelativeLayout) view.findViewById(R.id.toolbar_left_iv_rl);
        // INVISIBLE hides the back area while keeping its space in the toolbar.
        backLayout.setVisibility(View.INVISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.cooperation_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter = new CooperationListPresenter(this);
        // The adapter stays null until this first load, or a refresh, reaches showCooperationConfig.
        // Policies 2 and 3 both use that adapter.
        presenter.loadCooperationConfig(1, null);

        return view;
    }

    private void setupEmptyState() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting runs the block later on the UI thread, after the current callback has returned,
        // before the adapter is changed.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                    // The footer is inflated once and reused on later requests.
                    if (footerView == null) {
                        footerView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(),
                                false);
                    }
                    adapter.addFooterView(footerView);
                } else {
                    presenter.loadCooperationConfig(3, null);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Clearing both before asking lets paging start again after the end was reached.
        loadedCount = 0;
        noMoreData = false;
        presenter.loadCooperationConfig(2, null);
    }

    private void setupAdapter(List<CooperationConfigData> list) {
        adapter = new CooperationListAdapter(list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        loadedCount = adapter.getData().size();
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                CooperationConfigData cooperationConfig = adapter.getItem(i);
                Bundle param = new Bundle();
                // Both target activities read the entry back from their intent extras under this
                // same key.
                param.putSerializable("cooperationConfigData", cooperationConfig);
                Intent intent = null;
                // 第一项为“关于”页面，其余为留言页面
                if (i == 0) {
                    intent = new Intent(getActivity(), AboutUsActivity.class);
                    intent.putExtras(param);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), CooperationActivity.class);
                    intent.putExtras(param);
                    startActivity(intent);
                }

            }
        });


    }

    @Override
    public void showCooperationConfig(int loadingPolicy, List<CooperationConfigData> list) {
        // A null list leaves everything unchanged, the refresh spinner included.
        if (list != null) {
            // Example: a page of 7 sets noMoreData, so the next load-more request adds the footer;
            // a page of exactly 10 leaves it false, so one more request is made even if it returns
            // nothing.
            if (list.size() < PAGE_SIZE)
                noMoreData = true;
            // 1 初始加载, 2 下拉刷新, 3 加载更多
            if (loadingPolicy == 1) {
                setupAdapter(list);
            } else if (loadingPolicy == 2 && adapter == null) {
                // A refresh that arrives before any adapter exists builds one the same way as the
                // first load.
                setupAdapter(list);
                refreshLayout.setRefreshing(false);
            } else if (loadingPolicy == 2) {
                adapter.setNewData(list);
                adapter.openLoadMore(PAGE_SIZE, true);
                // Drops any end-of-data footer left from before the refresh, since load-more was
                // just reopened.
                adapter.removeAllFooterView();
                loadedCount = PAGE_SIZE;
                refreshLayout.setRefreshing(false);
            } else if (loadingPolicy == 3) {
                // Appends the page and keeps load-more on; a short page has already set noMoreData
                // above, which stops the next request.
                adapter.notifyDataChangedAfterLoadMore(list, true);
                loadedCount = adapter.getData().size();

            }
        }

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
    public void showLoadFailure() {
        // Only the spinner is stopped; the list keeps what it already shows.
        refreshLayout.setRefreshing(false);
    }
}
