/*
 * Shows a paged list of accounts fetched through UserApi with a type argument of 3, and opens
 * PersonalMessageActivity for a tapped row. initViews requests the first page, and each response
 * reaches showAllInformation. There, convertToItems appends rows to the shared lists, and a fresh
 * adapter is set over the whole list. Pull-to-refresh empties the lists and requests again from
 * offset 0. Load-more raises pageOffset by 10 and requests from there; both run 2000 ms later
 * through the handler. A row tap reports a position tag that indexes rawItems, which grows in step
 * with enterpriseItems.
 */
package com.garvalor.aimeida.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomeMoreEnterpriseAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.home.MoreEnterpriseData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查看所有机构
 */

public class MoreEnterpriseActivity extends BaseActivity implements View.OnClickListener,
        HomeMoreEnterpriseAdapter.OnClickCallback, UserView, XListView.XListViewListener {

    private final String TAG = "MoreEnterpriseActivity";
    private RelativeLayout toolbarLeft;
    private TextView titleView;
    private TextView toolbarRight;

    private Handler handler;
    /**
     * Offset of the latest page request: 0 at start, plus 10 per load-more, back to 0 on refresh.
     * After a response it is also the list position scrolled to, the first row of the newest page.
     */
    private int pageOffset = 0;

    private XListView listView;
    /**
     * Display rows appended by convertToItems across all pages. convertToItems returns this same
     * list, so after any response or failure enterprises refers to it, and clearing one clears the
     * other.
     */
    List<MoreEnterpriseData> enterpriseItems = new ArrayList<>();

    private List<MoreEnterpriseData> enterprises;
    /**
     * Server records in the same order as the display rows, so the position a row reports in click
     * selects its record here.
     */
    private List<QueryAllInformationDataData> rawItems = new ArrayList<>();
    /**
     * Holds only the latest response, not the accumulated pages. It is set on the first response
     * or failure, and onRefresh calls a method on it.
     */
    private List<QueryAllInformationDataData> sourceItems;

    private UserApi presenter;
    private AccountPrefs dataStore;
    private HomeMoreEnterpriseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_enterprise);
        presenter=new UserApi(this,this);
        dataStore=new AccountPrefs(this);
        initViews();

    }

    //初始化数据
    private void initViews() {
        handler=new Handler();

        toolbarLeft= (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeft.setOnClickListener(this);

        titleView= (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText("更多企业");

        toolbarRight= (TextView) findViewById(R.id.toolbar_right_iv);
        toolbarRight.setOnClickListener(this);

        listView= (XListView) findViewById(R.id.moreEnterpriseListView);
        // Requests the first page at offset 0. The loading dialog opened next is dismissed in
        // showAllInformation or showError.
        presenter.queryAllInformationFalls(null, null, 3, 1, 10, 0);
        getDefaultCustomDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    private void stopRefreshing() {
        listView.stopRefresh();//停止刷新
        listView.stopLoadMore();//停止加载
        listView.setRefreshTime("刚刚");// 刷新时间
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The work runs 2000 ms later on the handler created in initViews; onDestroy removes it if
        // the activity closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A List is never equal to a String, so this branch runs whenever sourceItems is
                // non-null.
                if(!sourceItems.equals("")){
                    // Both lists are cleared together, so a row position indexes both.
                    rawItems.clear();
                    enterprises.clear();

                    // This only starts the request. The adapter is notified before the response,
                    // so the list shows empty until showAllInformation fills it again.
                    presenter.queryAllInformationFalls(null, null, 3, 1, 10, 0);

                    adapter.notifyDataSetChanged();
                    pageOffset = 0;
                }
                // 刷新结束，停止加载并设置上次加载时间
                stopRefreshing();
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // pageOffset is read when the runnable runs, not when it is posted; from 0, one load-more
        // requests offset 10 and the next requests 20.
        pageOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryAllInformationFalls(null, null, 3, 1, 10, pageOffset);
                adapter.notifyDataSetChanged();
                stopRefreshing();

            }
        }, 2000);
    }


    @Override
    public void showError(String msg) {
        dismissDefaultCustomDialog();
        if (adapter == null) {
            // 首次加载失败：挂上空列表，以便下拉刷新重试
            this.sourceItems = new ArrayList<>();
            // enterprises and enterpriseItems become one list, so a later response appends into
            // what this adapter shows. Pull-load is not enabled on this path.
            this.enterprises = enterpriseItems;
            adapter = new HomeMoreEnterpriseAdapter(MoreEnterpriseActivity.this, enterprises, this);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showUserDetail(LoginDataUserDetail data) {

    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> data) {
        Logger.e(TAG,"data = "+data);
        if(data!=null) {
            this.sourceItems = data;//源数据
            // Appends this page and gets back the whole accumulated list; for example, two pages
            // of 10 give 20 rows.
            this.enterprises=convertToItems(data);
            // A new adapter is built over the accumulated list on every response. The list
            // listener is attached here, or in showError over an empty list, so refresh and
            // load-more cannot run before sourceItems, enterprises and adapter are set.
            adapter = new HomeMoreEnterpriseAdapter(MoreEnterpriseActivity.this, enterprises, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);//监听事件
            listView.setAdapter(adapter);
            // After a load-more at offset 20 with 30 rows, row 20, the first of the new page, is
            // scrolled to.
            listView.setSelection(pageOffset);

            dismissDefaultCustomDialog();
        }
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

    private List<MoreEnterpriseData> convertToItems(List<QueryAllInformationDataData> data) {
        Logger.e(TAG,"data=========" +data.size());
        // Each record goes to rawItems and its row to enterpriseItems in the same pass, so their
        // indexes stay equal.
        for(int i=0;i<data.size();i++){
            rawItems.add(data.get(i));
            MoreEnterpriseData enterpriseData=new MoreEnterpriseData();
            // The head image stays unset when StringUtils2 reports the URL string as empty.
            if(!StringUtils2.isEmpty(data.get(i).getHead())){
                enterpriseData.setMoreEnterpriseHead(Uri.parse(data.get(i).getHead()));
            }
            // userType 1 shows the nickname, and 2 or 3 show the username; any other type leaves
            // the name unset.
            if(data.get(i).getUserType() == 1){
                enterpriseData.setMoreEnterpriseName(data.get(i).getNickname());
            }else if(data.get(i).getUserType() == 2 ||
                    data.get(i).getUserType() == 3){
                enterpriseData.setMoreEnterpriseName(data.get(i).getUsername());
            }
            // The fan count is stored as text, e.g. 12 becomes "12".
            enterpriseData.setMoreEnterpriseClickLike(String.valueOf(data.get(i).getFans()));
            Logger.e(TAG,data.get(i).getHead() + ":" + data.get(i).getNickname()+"data.get(i).getFans()="+data.get(i).getFans());
            enterpriseItems.add(enterpriseData);
        }
        return enterpriseItems;
    }

    @Override
    public void click(View v) {
        Bundle bundle=new Bundle();
        // Taps do nothing until at least one record has arrived.
        if(rawItems.size()>0){
            if(v.getId()==R.id.moreEnterpriseHead){
                // The adapter tags the tapped view with its row position, which is parsed back
                // from text; e.g. "3" selects rawItems index 3.
                int position= Integer.valueOf(v.getTag(R.id.moreEnterpriseHead).toString());
                bundle.putLong("expertId",rawItems.get(position).getUserId());
                bundle.putInt("useType", rawItems.get(position).getUserType());
               startActivityWithExtras(PersonalMessageActivity.class,bundle);
            }else if(v.getId()==R.id.moreEnterprise_linearLayout){
                int position= Integer.valueOf(v.getTag(R.id.moreEnterprise_linearLayout).toString());
                bundle.putLong("expertId",rawItems.get(position).getUserId());
                bundle.putInt("useType", rawItems.get(position).getUserType());
                startActivityWithExtras(PersonalMessageActivity.class,bundle);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending refresh or load-more runnable, so no request or list call runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
