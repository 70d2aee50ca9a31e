/*
 * Shows a scrolling list of image posts that an ImageUploader presenter loads page by page, and
 * handles opening, praising and deleting them. The presenter gets this fragment as its view, and
 * each loaded page arrives in showWaterfall. There, toLearnDataList appends the items to four
 * lists that stay parallel by index: the raw items, the local praise flags, the local praise
 * counts and the display rows the adapter draws. Pull to refresh clears all four and reloads from
 * offset 0, while load more advances pageOffset by 10; both run after a 2000 ms delay on the
 * handler, and onDestroy cancels any that are still pending. Row clicks reach onItemClick with the
 * row position, which indexes all four lists.
 */
package com.garvalor.aimeida.ui.home;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomePartyLearnAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.home.HomePartyLearnData;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class HomePartyPlayEmployFragment extends BaseFragment implements HomePartyLearnAdapter.ItemClickListener,RichTextView, XListView.XListViewListener{
    private final String logTag = "HomePartyLearnStudyFragment";
    /**
     * Bundle key under which newInstance stores the page number that onCreate reads back.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private HomePartyLearnAdapter adapter;
    private XListView listView;
    private Handler handler;
    /**
     * Row offset of the most recently requested page: load more raises it by 10 before posting,
     * refresh sets it back to 0, and showWaterfall scrolls to it.
     */
    private int pageOffset = 0;
    /**
     * Set from toLearnDataList, which returns learnDataList itself, so both names refer to one
     * list once a page has loaded.
     */
    private List<HomePartyLearnData> learnList;
    private ImageUploader presenter;
    private int page;

    /** 原始数据 */
    private List<HomePartyLearnData> learnDataList = new ArrayList<>();
    /**
     * Entry i of waterfallItems, favouredFlags, favouredCounts and learnDataList all describe list
     * row i; every add, remove and clear touches all four together.
     */
    private List<PagingQueryImageWaterfallDataData> waterfallItems = new ArrayList<>();
    /**
     * Current praise state as changed by local taps and server replies, while the items in
     * waterfallItems keep the values they were loaded with.
     */
    private List<Boolean> favouredFlags = new ArrayList<Boolean>();
    private List<Integer> favouredCounts = new ArrayList<Integer>();
    /**
     * Building the fragment through this factory puts the page argument in place; onCreate reads
     * getArguments without a null check, so a fragment made any other way throws there.
     */
    public static HomePartyPlayEmployFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);//传参
        HomePartyPlayEmployFragment fragment = new HomePartyPlayEmployFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(ARG_PAGE_KEY);
        // Created on the thread running onCreate, the main thread, so the delayed refresh and load
        // runnables run there and may touch views.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_party_play_employ_fragment, container, false);
        // The fragment passes itself so the presenter can report results back through the
        // RichTextView methods below.
        presenter = new ImageUploader(getActivity(),this);
        listView = (XListView) view.findViewById(R.id.PartyPlayListView);
        //查询图片(页卡)
        presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 2, 0, 2, 2, null, 10,0);
        return view;
    }

    /*** 数据加载完毕时重置状态 */
    private void stopListRefresh() {
        listView.stopRefresh(); //停止刷新
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared together with learnDataList, so the indices start again at 0 when the new
                // first page is appended.
                waterfallItems.clear();
                // the praise state lists run parallel to waterfallItems
                favouredFlags.clear();
                favouredCounts.clear();
                learnDataList.clear();
                presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 2, 0, 2, 2, null, 10,0);
                // Redrawn after clearing, so the list is briefly empty until the new first page
                // arrives in showWaterfall.
                adapter.notifyDataSetChanged();
                // Reset so that the next load more asks for offset 10 again.
                pageOffset = 0;
                stopListRefresh();
            }
        }, 2000);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Raised at tap time, before the delay; for example, the first load more moves it from 0
        // to 10.
        pageOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A page is requested while the held rows reach the requested offset. For example,
                // after 10 rows a load at offset 10 runs, after 20 rows a load at offset 20.
                if(waterfallItems.size() >= pageOffset) {
                    presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 2, 0, 2, 2, null, 10,pageOffset);
                    adapter.notifyDataSetChanged();
                }
                // Runs whether or not a page was requested, so the footer always stops; with 7
                // rows held, offset 10 fails the check above and only this reset happens.
                stopListRefresh();
            }
        }, 2000);
    }




    @Override
    public void onDestroy() {
        // Drops any refresh or load runnable still waiting out its 2000 ms delay, so none of them
        // runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Reacts to the exact server messages for praise and unpraise. index is the row position
     * passed to praiseImage or cancelPraiseImage. The count is rebuilt from the loaded value
     * without this user's own like, e.g. loaded 5 not liked gives 6 after a like and 5 after a cancel.
     */
    @Override
    public void showCodeMessage(Integer index, String msg) {
        // Any other message leaves the praise state as the tap set it; msg must be non-null
        // because equals is called on it.
        if(msg.equals("已赞！")){
            favouredFlags.set(index,true);
            favouredCounts.set(index,waterfallItems.get(index).getFavouredCount()+(waterfallItems.get(index).isFavoured() ? 0 : 1));
        }else if(msg.equals("点赞已取消！")){
            favouredFlags.set(index,false);
            favouredCounts.set(index,waterfallItems.get(index).getFavouredCount()-(waterfallItems.get(index).isFavoured() ? 1 : 0));
        }
    }

    @Override
    public void showEmptyMessage(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRefreshError(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            // A successful delete reloads everything, which also rebuilds the parallel lists.
            if(msg.equals("删除成功！")){
                // onRefresh only posts the reload, so the toast below shows at once and the list
                // reloads 2000 ms later.
                onRefresh();
            }

            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadError(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each page builds a new adapter over learnList, which holds every row accumulated so far, so
     * all loaded pages are shown. setSelection then scrolls to the first row of the newest page:
     * row 10 after the second page and row 0 after a refresh. This fragment only gets refresh and
     * load-more calls from the list once it is set as listener here. A null page is ignored.
     */
    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> data) {
        if(data != null){
            learnList = toLearnDataList(data);
            adapter = new HomePartyLearnAdapter(getActivity(),learnList,this);
            listView.setPullLoadEnable(true);
            //告诉listview监听对象是它
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(pageOffset);
        }
    }

    /**
     * The parameter hides the field of the same name, so this.waterfallItems below means the
     * field. Each item becomes one display row, and the item, its praise flag, its praise count
     * and the row are appended in the same iteration, which keeps the four lists aligned. The
     * returned list is the field learnDataList, not a fresh one.
     */
    private List<HomePartyLearnData> toLearnDataList(List<PagingQueryImageWaterfallDataData> waterfallItems) {
        for (int i=0;i<waterfallItems.size();i++){
            HomePartyLearnData homePartyLearnData = new HomePartyLearnData();
            // The avatar and image URIs are set only when their strings are non-empty; otherwise
            // those fields are not set here.
            if(!StringUtils2.isEmpty(waterfallItems.get(i).getHead())){
                homePartyLearnData.setPartyLearnHead(Uri.parse(waterfallItems.get(i).getHead()));
            }
            if(!StringUtils2.isEmpty(waterfallItems.get(i).getImg())){
                homePartyLearnData.setPartyLearnImage(Uri.parse(waterfallItems.get(i).getImg()));
            }

            // Concatenating with an empty string turns the counts and other values into text for
            // the row.
            homePartyLearnData.setPartyLearnContent("" + waterfallItems.get(i).getTitle());
            homePartyLearnData.setPartyLearnTime("" + formatTimestamp(waterfallItems.get(i).getCreateTime()));
            homePartyLearnData.setPartyLearnPraiseNum("" + waterfallItems.get(i).getFavouredCount());
            homePartyLearnData.setPartyLearnMessageNum("" + waterfallItems.get(i).getAssessedCount());
            // Only favoured items get the filled praise icon here; other rows keep whatever the
            // row object starts with.
            if(waterfallItems.get(i).isFavoured()){
                homePartyLearnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
            }
            homePartyLearnData.setPartyLearnViews("" + waterfallItems.get(i).getViewedCount());
            // User type 1 is named by nickname with no badge, while types 2 and 3 use the username
            // plus a different badge drawable each; any other type leaves name and badge unset.
            if(waterfallItems.get(i).getUserType() == 1){
                homePartyLearnData.setPartyLearnName(waterfallItems.get(i).getNickname());
            }else if(waterfallItems.get(i).getUserType() == 2){
                homePartyLearnData.setPartyLearnName(waterfallItems.get(i).getUsername());
                homePartyLearnData.setPartyLearnLabel(R.drawable.home_public_expert_small);
            }else if(waterfallItems.get(i).getUserType() == 3){
                homePartyLearnData.setPartyLearnName(waterfallItems.get(i).getUsername());
                homePartyLearnData.setPartyLearnLabel(R.drawable.home_public_enterprise_small);
            }
            // The delete label appears only on rows created by the logged-in user; other rows get
            // an empty label.
            if(waterfallItems.get(i).getCreatorId() == AccountPrefs.getInstance().getUserId()){
                homePartyLearnData.setPartyLearnDelete("删除");
            }else {
                homePartyLearnData.setPartyLearnDelete("");
            }

            //添加入集合中
            this.waterfallItems.add(waterfallItems.get(i));
            favouredFlags.add(waterfallItems.get(i).isFavoured());
            favouredCounts.add(waterfallItems.get(i).getFavouredCount());
            learnDataList.add(homePartyLearnData);
        }
        return learnDataList;
    }

    @Override
    public void showImageData(QueryImageDataData data) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> data) {

    }

    /**
     * Each clickable view carries its row position as a tag stored under its own view id, so each
     * branch reads the tag with the matching id and parses it to an int.
     */
    @Override
    public void onItemClick(View v) {
        Bundle bundle = new Bundle();

        if(v.getId() == R.id.party_learn_linearLayout_content){
            int position = Integer.valueOf(v.getTag(R.id.party_learn_linearLayout_content).toString());
            bundle.putSerializable("articleId",waterfallItems.get(position).getId());
            bundle.putInt("partyType",2);
            startActivityWithExtras(HomePartyLearnContentActivity.class,bundle);
        }else if(v.getId() == R.id.partyLearnHead){
            int position = Integer.valueOf(v.getTag(R.id.partyLearnHead).toString());
            // Opens the creator's profile with the creator id and user type.
            bundle.putLong("expertId",waterfallItems.get(position).getCreatorId());
            bundle.putInt("useType",waterfallItems.get(position).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class,bundle);
        }else if(v.getId() == R.id.party_learn_commit){
            int position = Integer.valueOf(v.getTag(R.id.party_learn_commit).toString());
            bundle.putLong("articleId",waterfallItems.get(position).getId());
            startActivityWithExtras(HomePartyLearnCommitActivity.class,bundle);
        }else if(v.getId() == R.id.party_learn_adapter_praise){
            int position = Integer.valueOf(v.getTag(R.id.party_learn_adapter_praise).toString());
            HomePartyLearnData learnData = learnDataList.get(position);
            // The row changes before any server reply. With a local count of 5 and praised, a tap
            // shows 4 and the plain icon, sends the cancel request tagged with this position, and
            // stores false and 4. When unpraised, a tap shows 6, sends the praise request and
            // stores true and 6. showCodeMessage later resets flag and count from the reply and
            // the loaded values.
            if(favouredFlags.get(position)) {
                learnData.setPartyLearnPraiseNum("" + (favouredCounts.get(position)-1));
                learnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big);
                presenter.cancelPraiseImage(position,waterfallItems.get(position).getId(), AccountPrefs.getInstance().getUserId());
                favouredFlags.set(position,false);
                favouredCounts.set(position,favouredCounts.get(position)-1);
            }else if(!favouredFlags.get(position)) {
                learnData.setPartyLearnPraiseNum("" + (favouredCounts.get(position)+1));
                learnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
                presenter.praiseImage(position,waterfallItems.get(position).getId(), AccountPrefs.getInstance().getUserId());
                favouredFlags.set(position,true);
                favouredCounts.set(position,favouredCounts.get(position)+1);
            }
            learnDataList.set(position,learnData);
            // The adapter draws from learnDataList, so this redraw shows the changed count and
            // icon.
            adapter.notifyDataSetChanged();
        }else if(v.getId() == R.id.party_learn_delete_linearLayout){
            int position = Integer.valueOf(v.getTag(R.id.party_learn_delete_linearLayout).toString());

            // Deletion only happens after the confirmation dialog.
            showDeleteDialog(position,waterfallItems.get(position).getId());
        }
    }




    /**
     * Asks for confirmation before deleting. On confirm, the row is removed from learnList (the
     * same list as learnDataList) and the parallel lists, and resetting the adapter redraws the list.
     */
    protected void showDeleteDialog(final int position, final long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent and the row is removed locally at once, without
                // waiting for the reply.
                presenter.deleteImage(id);
                // Removing the same index from all four lists keeps them aligned; later rows shift
                // down, so deleting row 3 of 10 makes the old row 4 the new row 3.
                learnList.remove(position);
                waterfallItems.remove(position);
                favouredFlags.remove(position);
                favouredCounts.remove(position);
                listView.setAdapter(adapter);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
