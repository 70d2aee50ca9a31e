/*
 * Lists the expert entries ("lector messages") of a profile passed in the intent extras, in pages
 * of 10. UserApi answers each request through showLectorMessages, which appends the records to
 * teacherMessages and their display rows to teacherItems, then rebuilds the adapter. XListView
 * pull-to-refresh and load-more post the next request to the handler with a 2-second delay. The
 * adapter calls click back with a row position in the view tag, either to delete that entry or to
 * open its detail screen. onDestroy drops any delayed request still pending.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineMoreTeacherAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.mine.MineMoreTeacherData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineMoreTeacherActivity extends BaseActivity implements View.OnClickListener, MineMoreTeacherAdapter.OnTeacherClickListener, UserView, XListView.XListViewListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private XListView listView;
    private MineMoreTeacherAdapter adapter;
    private UserApi presenter;
    /**
     * Start index of the last requested page. Load-more adds 10, refresh resets it to 0, and
     * showLectorMessages scrolls the list to that row.
     */
    private int offset = 0;
    /**
     * Parallel to teacherMessages: index i in both lists describes the same entry, which is why
     * deletion removes the same position from each.
     */
    private List<MineMoreTeacherData> teacherItems = new ArrayList<>();
    private List<QueryLectorMessageDataData> teacherMessages = new ArrayList<>();
    private long teacherId = 0;
    private Handler handler;
    private LoginDataUserDetail userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_more_teacher);
        presenter = new UserApi(this, this);
        handler = new Handler();
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.toolbar_center_iv);
        titleText.setText(R.string.mine_more_expert);

        listView = (XListView)findViewById(R.id.moreTeacherListView);

        Bundle bundle = this.getIntent().getExtras();
        Logger.e("nsc", "bundle="+bundle);
        if (bundle != null){
            // The profile being viewed. Refresh, load-more and the owner check in
            // buildTeacherItems all read it, so they rely on these extras having been present.
            userDetail = (LoginDataUserDetail)bundle.getSerializable("queryUserMessageDataData");
            if (userDetail.getUserType() == 2){
                // Only an expert profile (type 2) requests its first 10 entries. For other types
                // no page arrives, so the adapter and pull listeners set up in showLectorMessages
                // are never attached.
                presenter.queryLectorMessage(userDetail.getUserId(), 10, 0);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    private void finishLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void click(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.more_teacher_delete){
            // The row position comes from the view's tag. The delete request goes out, then both
            // lists drop that index and re-setting the adapter redraws the list. The presenter's
            // success warning later triggers a full refresh.
            int pos = Integer.valueOf(v.getTag(R.id.more_teacher_delete).toString());
            presenter.deleteLectorMessage(teacherMessages.get(pos).getId());
            teacherMessages.remove(pos);
            teacherItems.remove(pos);
            listView.setAdapter(adapter);
        }
        else if (v.getId() == R.id.more_teacher_msg){
            int pos = Integer.valueOf(v.getTag(R.id.more_teacher_msg).toString());
            // Opens the detail screen with the raw record at that position, under the key
            // teacherMessage.
            bundle.putSerializable("teacherMessage", teacherMessages.get(pos));
            startActivityWithExtras(MineExpertDetailActivity.class, bundle);
        }

    }

    /**
     * Records and display rows are cleared together after the 2-second delay, just before the
     * first page is requested again.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                teacherMessages.clear();
                teacherItems.clear();
                presenter.queryLectorMessage(userDetail.getUserId(), 10, 0);
                adapter.notifyDataSetChanged();

                offset = 0;
                finishLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // The offset grows before the delay, so two load-mores in a row request records from 10
        // and then from 20, each page holding 10.
        offset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryLectorMessage(userDetail.getUserId(), 10, offset);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        }, 2000);
    }

    @Override
    public void showError(String warning) {
        if (!StringUtils2.isEmpty(warning)){
            showShortToast(warning);
        }
    }

    @Override
    public void showWarning(String warning) {
        if (!StringUtils2.isEmpty(warning)){
            showShortToast(warning);
            // Only this exact success text triggers a refresh, which reloads from offset 0 after
            // the 2-second delay.
            if (warning.equals("删除成功！")){
                onRefresh();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (!StringUtils2.isEmpty(message)){
            showShortToast(message);
        }
    }

    @Override
    public void showUserDetail(LoginDataUserDetail userDetail) {

    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> allInformation) {

    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> followObjects) {

    }

    @Override
    public void showFans(List<QueryFansFallsDataData> fans) {

    }

    @Override
    public void showCollections(List<QueryCollectionDataData> collections) {

    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> lectorMessages) {
        if(lectorMessages != null){
            // A new adapter is built for each page, but buildTeacherItems appends into the shared
            // teacherItems list, so it holds every page so far. setSelection(offset) then lands on
            // the first row of the new page, which is row 10 after one load-more.
            adapter = new MineMoreTeacherAdapter(this, buildTeacherItems(lectorMessages), this);

            // Pull-to-load and the refresh listener are attached only once a page has arrived.
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(offset);
        }
    }


    private List<MineMoreTeacherData> buildTeacherItems(List<QueryLectorMessageDataData> lectorMessages){
        for(int i =0; i< lectorMessages.size(); ++i){
            MineMoreTeacherData item = new MineMoreTeacherData();
            if(!StringUtils2.isEmpty(lectorMessages.get(i).getHeadUrl())){
                item.setMoreTeacherHead(Uri.parse(lectorMessages.get(i).getHeadUrl()));
            }
            item.setMoreTeacherName(lectorMessages.get(i).getName());
            // Only the owner of the profile may delete entries
            if(userDetail.getUserId() == AccountPrefs.getInstance().getUserId()){
                item.setMoreTeacherDelete(R.drawable.issue_video_delete);
            }
            teacherMessages.add(lectorMessages.get(i));
            teacherItems.add(item);
        }
        // Returns the accumulated field itself, the same list the adapter then displays.
        return teacherItems;
    }

    @Override
    protected void onDestroy() {
        // Drops pending refresh or load-more runnables, so none of them touch the list or the
        // presenter after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
