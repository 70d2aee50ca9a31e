/*
 * Lists accounts fetched through UserApi in pages, with a type argument of 2, and opens
 * PersonalMessageActivity for the record behind a tapped row. loadData starts the first request.
 * showAllInformation sends each response through convertToItems, which appends to expertItems and
 * rawItems, then sets a new adapter over the whole list. Refresh clears both lists and requests
 * again from offset 0. Load-more raises pageOffset by 10 and requests from there, each 2000 ms
 * after the gesture through the handler. The gesture listener is attached only once a response
 * arrives, so a failed first load leaves both gestures off.
 */
package com.garvalor.aimeida.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomeMoreExpertAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.home.MoreExpertData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查看所有专家
 */

public class MoreExpertActivity extends BaseActivity implements View.OnClickListener,
        HomeMoreExpertAdapter.ExpertClickListener,UserView, XListView.XListViewListener{

    private final String TAG = "MoreExpertActivity";
    private RelativeLayout toolbarLeft;
    private TextView titleView;
    private TextView toolbarRight;
    private XListView listView;


    private UserApi presenter;
    private AccountPrefs dataStore;
    private HomeMoreExpertAdapter adapter;
    private Handler handler;
    /**
     * Offset of the latest page request: 0 at start, plus 10 per load-more, back to 0 on refresh.
     * After each response the list scrolls to this position.
     */
    private int pageOffset = 0;

    /**
     * Accumulated display rows for every page loaded since the last refresh. convertToItems
     * appends to and returns this same list, so the reassignment in showAllInformation keeps the
     * same object.
     */
    private List<MoreExpertData> expertItems = new ArrayList<>();
    /**
     * Server records in the same order as expertItems; click uses a row's position to select its
     * record here.
     */
    private List<QueryAllInformationDataData> rawItems = new ArrayList<>();
    /**
     * Only the latest response; onRefresh calls a method on it, which the listener order allows
     * only after a response.
     */
    private List<QueryAllInformationDataData> sourceItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_expert);
        presenter=new UserApi(this,this);
        dataStore=new AccountPrefs(this);
        initViews();
    }

    private void initViews(){
        handler=new Handler();

        toolbarLeft= (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeft.setOnClickListener(this);

        titleView= (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText(R.string.home_more_mechanism);

        toolbarRight= (TextView) findViewById(R.id.toolbar_right_iv);
        toolbarRight.setOnClickListener(this);

        // The listener is not attached here, so pull gestures do nothing until showAllInformation
        // runs.
        listView= (XListView) findViewById(R.id.moreExpertListView);

        //默认加载数据
        loadData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    private void loadData(){
        String  phoneNumber = dataStore.getPhone();
        String userKind = dataStore.getUserName();
        int status=dataStore.getStatus();

        // Requests the first page at offset 0 and opens the loading dialog, which
        // showAllInformation or showError dismisses.
        presenter.queryAllInformationFalls(null, null, 2, 1, 10, 0);
        getDefaultCustomDialog();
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
        // Runs 2000 ms later on the handler from initViews; onDestroy cancels it if still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A List never equals a String, so this branch runs whenever sourceItems is
                // non-null.
                if(!sourceItems.equals("")){
                    // Both lists are cleared together, so a row position indexes both.
                    rawItems.clear();
                    expertItems.clear();

                    // This only starts the request; the adapter is notified at once, so rows stay
                    // empty until the response is appended.
                    presenter.queryAllInformationFalls(null, null, 2, 1, 10, 0);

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
        // The increment happens now, but the runnable reads pageOffset when it runs: from 0, the
        // first load-more asks for offset 10, the next for 20.
        pageOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page is requested whether or not a user id is stored, since the
                // list itself needs no user.
                if(adapter!=null){
                    presenter.queryAllInformationFalls(null, null, 2, 1, 10, pageOffset);
                    adapter.notifyDataSetChanged();
                }
                // 刷新结束，停止加载并设置上次加载时间
                stopRefreshing();

            }
        }, 2000);
    }

    @Override
    public void showError(String msg) {
        // Only the dialog is closed; lists, adapter and listener are left unchanged.
        dismissDefaultCustomDialog();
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
        if(data!=null) {
            this.sourceItems = data;//源数据
            // Appends this page and gets back the whole list: two pages of 10 give 20 rows.
            this.expertItems=convertToItems(data);
            adapter = new HomeMoreExpertAdapter(MoreExpertActivity.this, expertItems, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);//监听事件
            listView.setAdapter(adapter);
            // With pageOffset 20 and 30 rows, row 20, the first of the new page, is shown.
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

    private List<MoreExpertData> convertToItems(List<QueryAllInformationDataData> data) {
        // Each record and its display row are added in the same iteration, which keeps the indexes
        // of rawItems and expertItems equal.
        for(int i=0;i<data.size();i++){
            rawItems.add(data.get(i));
            MoreExpertData expertData=new MoreExpertData();
            if(!StringUtils2.isEmpty(data.get(i).getHead())){
                expertData.setMoreExpertHead(Uri.parse(data.get(i).getHead()));
            }
            // userType 1 shows the nickname, and 2 or 3 show the username; other types leave the
            // name unset.
            if(data.get(i).getUserType() == 1){
                expertData.setMoreExpertName(data.get(i).getNickname());
            }else if(data.get(i).getUserType() == 2 ||
                    data.get(i).getUserType() == 3){
                expertData.setMoreExpertName(data.get(i).getUsername());
            }
            // Unlike the enterprise list, each row also carries the record's self-introduction
            // text.
            expertData.setMoreExpertAbsorbed(data.get(i).getSelfIntroduction());
            // The fan count is concatenated to text, e.g. 7 becomes "7".
            expertData.setMoreExpertClickLike(data.get(i).getFans()+"");
            expertItems.add(expertData);
        }
        return expertItems;
    }

    @Override
    public void click(View v) {
        Bundle bundle=new Bundle();
        // No record has arrived yet, so taps are ignored.
        if(rawItems.size()>0){
            if(v.getId()==R.id.moreExpertHead){
                // The row position comes back as the view's tag text; "4" selects rawItems index
                // 4.
                int position= Integer.valueOf(v.getTag(R.id.moreExpertHead).toString());
                if(rawItems!=null){
                    bundle.putLong("expertId",rawItems.get(position).getUserId());
                    bundle.putInt("useType", rawItems.get(position).getUserType());
                    startActivityWithExtras(PersonalMessageActivity.class,bundle);
                }
            }
            // This is a separate if, not else-if, but a view has one id, so at most one branch
            // starts an activity.
            if(v.getId()==R.id.moreExpert_linearLayout){
                int position= Integer.valueOf(v.getTag(R.id.moreExpert_linearLayout).toString());
                if(rawItems!=null){
                    bundle.putLong("expertId",rawItems.get(position).getUserId());
                    bundle.putInt("useType", rawItems.get(position).getUserType());
                    startActivityWithExtras(PersonalMessageActivity.class,bundle);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending refresh and load-more runnables, so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
