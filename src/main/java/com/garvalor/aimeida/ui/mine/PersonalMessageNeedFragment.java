/*
 * Shows a pageable list of waterfall entries, queried with type 3, for the id in the "id" argument
 * or, when that is absent or zero, for the signed-in user. Requests go out through the
 * ImageUploader presenter and come back through the RichTextView callback showWaterfall.
 * showWaterfall turns each batch into display items with buildDataItems, attaches a fresh adapter
 * and stretches the list to its full content height. imageList and needDataList grow in step, so a
 * row's position indexes both, and item clicks read that index from the view tag. Refresh and
 * load-more post their requests after 2000 ms on a Handler whose pending posts are dropped in
 * onDestroyView.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.PersonalMessageNeedAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.mine.MinePersonalMessageNeedData;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.ui.home.HomeFashionNeedContentActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人消息界面---需求
 */

public class PersonalMessageNeedFragment extends BaseFragment implements View.OnClickListener,PersonalMessageNeedAdapter.OnNeedClickListener, RichTextView, XListView.XListViewListener {
    /**
     * Argument key that newInstance writes the page number under; onCreate reads it back into
     * page.
     */
    public static final String PAGE_ARG_NAME = "ARG_PAGE";
    private final String logTag = "PersonalMessageNeedFragment";

    private int page;
    private ImageUploader presenter;
    private PersonalMessageNeedAdapter adapter;
    /**
     * Start index of the next request: each onLoadMore adds 10 before requesting, and onRefresh
     * resets it to 0. showWaterfall also scrolls to this row.
     */
    private int offset = 0;// 偏移量
    private XListView listView;
    /**
     * Whose entries are queried. It is read from the "id" argument, which Bundle.getLong reports
     * as 0 when absent, and 0 selects the signed-in user instead.
     */
    private long targetId = 0;

    /**
     * Display items. buildDataItems appends to this list and returns this same list, so every
     * adapter built here shares it.
     */
    private List<MinePersonalMessageNeedData> needDataList = new ArrayList<>();//需求数据
    /**
     * Raw entries kept parallel to needDataList, one per row, so click handling can look up ids by
     * row index.
     */
    private List<PagingQueryImageWaterfallDataData> imageList = new ArrayList<>();
    private List<MinePersonalMessageNeedData> needItems;

    private Handler handler;
    /**
     * Only the page number is stored, so a fragment made here has no "id" argument and shows the
     * signed-in user's entries.
     */
    public static PersonalMessageNeedFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt(PAGE_ARG_NAME, page);
        PersonalMessageNeedFragment fragment = new PersonalMessageNeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(PAGE_ARG_NAME);
        handler = new Handler();
        // Runs before onCreateView. It moves offset from 0 to 10 and schedules a request for
        // offset 10. That request reads presenter and listView, which onCreateView assigns, when
        // it fires 2000 ms later.
        onLoadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_personal_message_need, container, false);

        presenter = new ImageUploader(getActivity(), this);
        targetId = getArguments().getLong("id");
        // Both lists are emptied before the first request, so rows and raw entries start aligned
        // when the view is recreated.
        clearData();
        listView = (XListView)view.findViewById(R.id.need_listView);

        if(targetId > 0){
            // Requests the first 10 entries at offset 0 for the given id. A non-positive id falls
            // to the branch below, which uses the signed-in user.
            presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(),null, targetId, 3, null, null, null, 1, 10, 0);
        }
        else{
            presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, AccountPrefs.getInstance().getUserId(), 3, null, null, null, 1, 10, 0);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops queued refresh and load-more runnables so none fires against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**  * 动态设置listview的高度  * @param listView  */
    public static  void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }



        // Measures every row unconstrained, sums the heights, then adds one divider between each
        // pair. For example, 3 rows of 100 px with 2 px dividers give 300 + 2 * 2 = 304 as the
        // explicit list height, so all rows fit at once.
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            // No recycled view is passed, so each row view is obtained fresh just for measuring.
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight();
        }



        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void clearData() {
        imageList.clear();
        needDataList.clear();
    }
    /**  * 停止刷新  */
    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Old rows are cleared before the new first page arrives, because buildDataItems
                // only appends.
                clearData();
                if(targetId != 0){
                    presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(),null, targetId, 3, null, null, null, 1, 10, 0);
                }
                else{
                    presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, AccountPrefs.getInstance().getUserId(), 3, null, null, null, 1, 10, 0);
                }
                adapter.notifyDataSetChanged();
                // Reset so that the next load-more asks for offset 10 again.
                offset = 0;
                stopRefreshing();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Advanced before scheduling, so the runnable reads the new value; from 0, the first call
        // requests offset 10.
        offset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(targetId != 0){
                    presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(),null, targetId, 3, null, null, null, 1, 10, offset);
                }
                else{
                    presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, AccountPrefs.getInstance().getUserId(), 3, null, null, null, 1, 10, offset);
                }
                // showWaterfall attaches a new adapter for each result, so this only notifies the
                // adapter attached at this moment, if any.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }
        }, 2000);
    }

    @Override
    public void showCodeMessage(Integer respCode, String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showEmptyMessage(String message) {

    }

    @Override
    public void showRefreshError(String message) {

    }

    @Override
    public void showLoadError(String message) {

    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> list) {

        if (list != null) {
            // buildDataItems appends to the shared lists and returns needDataList, so the new
            // adapter sees every batch loaded so far, not only this one.
            needItems = buildDataItems(list);

            if (needItems != null) {
                adapter = new PersonalMessageNeedAdapter(getActivity(), needItems, this);
            }
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            // Resized after each new adapter because the row count has changed.
            fixListViewHeight(listView);
            // Scrolls to the row at offset, near where the new batch begins; for example, row 10
            // after the first load-more.
            listView.setSelection(offset);
        }
    }

    @Override
    public void showImageData(QueryImageDataData imageDataData) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> list) {

    }
    /** 生成数据 */
    private List<MinePersonalMessageNeedData> buildDataItems(List<PagingQueryImageWaterfallDataData> list) {
        // Each entry becomes one item with its title and, only when the head string is non-empty,
        // an image Uri. The raw entry is appended to imageList in the same step, so both lists
        // keep equal length.
        for (int i = 0; i < list.size(); i++) {
            MinePersonalMessageNeedData needData = new MinePersonalMessageNeedData();
            if (!StringUtils2.isEmpty( list.get(i).getHead())){
                needData.setPersonalMessageNeedImage(Uri.parse(list.get(i).getHead()));

            }
            needData.setPersonalMessageNeedTitle(list.get(i).getTitle());
            imageList.add(list.get(i));
            needDataList.add(needData);
        }
        return needDataList;
    }

    @Override
    public void onItemClick(View v) {

        Bundle args = new Bundle();
        if (v.getId() == R.id.personal_message_need_image) {   // 用户头像的点击事件
            // The row index stored in the avatar view's tag selects the raw entry. The creator's
            // id and user type are passed under "expertId" and "useType".
            int index = Integer.valueOf((v.getTag(R.id.personal_message_need_image)).toString());

            args.putLong("expertId", imageList.get(index).getCreatorId());

            int userType = imageList.get(index).getUserType();
            args.putInt("useType",userType);
            startActivityByClass(
                    PersonalMessageActivity.class, args);
        }

        else if (v.getId() == R.id.person_need_linearLayout) {   // 需求内容的点击事件


            // Same index lookup, this time through the content view's tag, but it opens the entry
            // itself: the entry's own id goes under "expertId".
            int index = Integer.valueOf((v.getTag(R.id.person_need_linearLayout)).toString());
            Intent intent = new Intent();
            intent.putExtra("expertId",  imageList.get(index).getId());
            intent.setClass(getActivity(), HomeFashionNeedContentActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the detail screen in the task
            // receive the intent, finishing the activities above it, rather than stacking another
            // instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

}
