/*
 * Searches organisations by a keyword taken from the launching intent's extras. initViews shows
 * the keyword as the title and asks MechanismPresenter for matches, and the answer arrives in
 * showMechanisms through the MechanismView callbacks. buildSearchData turns each result into a
 * row, appending it to searchDataList and the raw record to mechanismList at the same index, then
 * a new adapter is bound. Tapping a row opens PersonalMessageActivity for that organisation, while
 * pull-to-refresh and load-more only end their indicators after 2 seconds.
 */
package com.garvalor.aimeida.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomeSearchAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.home.HomeSearchData;
import com.garvalor.aimeida.bean.home.QueryMechanismDataData;
import com.garvalor.aimeida.article.MechanismPresenter;
import com.garvalor.aimeida.article.MechanismView;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字搜索机构的页面，点击机构的头像进入个人主页。
 */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener, HomeSearchAdapter.ItemClickListener,
        MechanismView, XListView.XListViewListener{

    /**
     * Created in onCreate with this activity passed twice; its results come back through the
     * MechanismView methods here.
     */
    private MechanismPresenter searchPresenter;

    private TextView titleView;
    private RelativeLayout backLayout;

    private Handler handler;
    private XListView listView;
    private HomeSearchAdapter adapter;
    /**
     * Stays null when the intent carries no extras, and is then used as both the title and the
     * search term.
     */
    private String keyWord = null;
    /**
     * Nothing in this class changes it, so showMechanisms always selects the first row.
     */
    private int pageOffset = 0;
    /**
     * Display rows; index i here and in mechanismList refers to the same organisation.
     */
    private List<HomeSearchData> searchDataList = new ArrayList<>();
    private final String TAG = "HomeSearchActivity";
    private List<QueryMechanismDataData> mechanismList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        handler = new Handler();
        searchPresenter = new MechanismPresenter(this, this);
        initViews();
    }

    private void initViews() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            keyWord = bundle.getString("keyWord");
        }
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText(keyWord);
        listView = (XListView) findViewById(R.id.search_listView);

        Logger.e(TAG, "keyWord="+keyWord);
        // The request is sent only after listView is bound, because showMechanisms uses it.
        searchPresenter.requestMechanisms(keyWord);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    /**
     * Errors, messages and failures from the presenter are not shown to the user.
     */
    @Override
    public void showError(String errorMsg) {

    }
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showFailure(String message) {
    }

    /**
     * 显示按关键字查询到的机构数据
     */
    @Override
    public void showMechanisms(List<QueryMechanismDataData> mechanism) {
        // A null result leaves the list untouched.
        if (mechanism != null) {
            // buildSearchData appends to the stored lists, so a later result would be added after
            // the earlier rows.
            adapter = new HomeSearchAdapter(this, buildSearchData(mechanism), this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(pageOffset);
        }
    }

    /**
     * 把机构数据转换为搜索列表显示数据
     * @param mechanism 机构数据
     * @return 累积的搜索列表数据
     */
    private List<HomeSearchData> buildSearchData(List<QueryMechanismDataData> mechanism) {
        for (int i = 0; i < mechanism.size(); i++) {
            HomeSearchData homeSearchData = new HomeSearchData();
            // The head URI is set only for a non-empty string.
            if (!StringUtils2.isEmpty(mechanism.get(i).getHead())) {
                homeSearchData.setHomeSearchHead(Uri.parse(mechanism.get(i).getHead()));
            }
            homeSearchData.setHomeSearchTitle(mechanism.get(i).getUsername());
            mechanismList.add(mechanism.get(i));
            searchDataList.add(homeSearchData);
        }
        return searchDataList;
    }


    /**
     * 点击机构项进入相应的个人主页
     */
    @Override
    public void click(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.home_search) {
            // The row position is stored as a tag under the row's view id and indexes
            // mechanismList.
            int position = Integer.valueOf(view.getTag(R.id.home_search).toString());
            bundle.putLong("expertId", mechanismList.get(position).getUserId());
            bundle.putInt("useType", mechanismList.get(position).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        }
    }

    /**
     * 下拉刷新：延时后结束刷新状态
     */
    @Override
    public void onRefresh() {
        // Only ends the indicator; no new search is sent, so the list keeps its rows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
            }
        }, 2000);
    }

    /**
     * 上拉加载：延时后结束加载状态
     */
    @Override
    public void onLoadMore() {
        // As with refresh, no further page is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
            }
        }, 2000);
    }
    /**
     * 结束刷新和加载状态，并更新刷新时间
     */
    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are dropped so stopRefreshing never runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
