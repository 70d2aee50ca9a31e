/*
 * Shows a paged list of posts for one user: the user id passed in the arguments, or the signed-in
 * account when none is given. The ImageUploader presenter runs the queries and calls back through
 * the RichTextView methods. showWaterfall turns each page into adapter items through
 * buildFashionItems, which appends to four lists kept in step by position. Pull-to-refresh and
 * load-more post delayed tasks on one shared handler, and loadOffset tracks where the next page
 * starts. Item clicks read a row position from the clicked view's tag. They then open the post,
 * open its comments, toggle praise locally or ask to confirm a delete.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.PersonalMessagePolyFashionAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.mine.MinePersonalMessagePolyFashionData;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.HomePartyLearnCommitActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnContentActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageActivityFragment extends BaseFragment implements View.OnClickListener,
        PersonalMessagePolyFashionAdapter.OnFashionClickListener, RichTextView, XListView.XListViewListener{
    /**
     * Key for the page number; newInstance writes it and onCreate reads it back.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private int page;
    private XListView listView;
    private PersonalMessagePolyFashionAdapter adapter;
    private  List<MinePersonalMessagePolyFashionData> fashions;
    private ImageUploader presenter;
    /**
     * Start of the next page to request, moving in steps of the page size of 10. onLoadMore adds
     * 10, onRefresh resets it to 0, and showWaterfall also uses it as the row to scroll to, so
     * after the second page arrives the list jumps to row 10.
     */
    private int loadOffset = 0;
    /**
     * Created in onCreate; every delayed refresh and load-more task is posted here, which lets
     * onDestroy cancel them all at once.
     */
    private Handler handler;
    /**
     * Stays 0 when the arguments carry no "id", and the queries then fall back to the signed-in
     * account.
     */
    private   long userId = 0;
    private final String logTag = "PersonalMessageActivityFragment";

    public static PersonalMessageActivityFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        PersonalMessageActivityFragment fragment = new PersonalMessageActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being set, as newInstance does.
        page = getArguments().getInt(ARG_PAGE_KEY);
        handler = new Handler();
        // Created before onCreateView runs, because that method issues the first query through it;
        // results come back to this fragment as the RichTextView.
        presenter = new ImageUploader(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_personal_message_activity_fragment, container, false);
        // Bundle.getLong returns 0 when the key is absent, which selects the signed-in account
        // below.
        userId = getArguments().getLong("id");
        Logger.e(logTag, "id=" + userId);

        listView = (XListView) view.findViewById(R.id.activity_listView);
// Requests the first page, 10 items at offset 0. The first argument is always the signed-in user,
// and the third is the user whose posts are listed.
if(userId != 0){
    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null,
            userId, 2, null, null, 2, null, 10, 0);
}else {
    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()),null,
            AccountPrefs.getInstance().getUserId(), 2, null, null, 2, null,10, 0);
}

        // Schedules a second fetch, 2 seconds later, that clears the lists before it requests the
        // first page again.
        onRefresh();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面关闭后，onCreateView 里延时 2 秒的刷新不再执行
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // All four lists are cleared together inside the delayed task, just before the first page
        // is requested again.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                fashionItems.clear();
                rawItems.clear();
                praiseCounts.clear();
                praisedFlags.clear();
                if(userId > 0){
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null,
                            userId, 2, null, null, 2, null, 10, 0);
                }else{
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null,
                            AccountPrefs.getInstance().getUserId(), 2, null, null, 2, null, 10, 0);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Reset so that the next load-more asks for offset 10.
                loadOffset = 0;
                finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Advanced before posting, so the task reads the new value; two quick pulls each add 10
        // before either task runs.
        loadOffset += 10;

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(userId > 0){
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null,
                            userId, 2, null, null, 2, null, 10, loadOffset);
                }else{
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null,
                            AccountPrefs.getInstance().getUserId(), 2, null, null, 2, null, 10, loadOffset);
                }

                // adapter exists here because the list listener that triggers load-more is only
                // attached in showWaterfall, after the adapter is created.
                adapter.notifyDataSetChanged();

                finishRefresh();
            }
        }, 2000);
    }

    /**
     * Stops both indicators whichever one was running, then sets the last-refresh label.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Parallel lists: index i in each one describes the same post. fashionItems is also the
     * adapter's data, because buildFashionItems returns this same instance.
     */
    private List<MinePersonalMessagePolyFashionData> fashionItems = new ArrayList<MinePersonalMessagePolyFashionData>();
    private List<PagingQueryImageWaterfallDataData> rawItems = new ArrayList<PagingQueryImageWaterfallDataData>();
    private List<Boolean> praisedFlags = new ArrayList<Boolean>();
    private List<Integer> praiseCounts = new ArrayList<Integer>();

    /**
     * The presenter reports the result by message text, so only these two exact strings change
     * state. The new count comes from the fetched count, not the local one. A fetched count of 5
     * on a post not yet praised becomes 6 after "已赞！" and stays 5 after "点赞已取消！".
     */
    @Override
    public void showCodeMessage(Integer position, String msg) {
        if (msg.equals("已赞！")) {
            praisedFlags.set(position, true);
            praiseCounts.set(position, rawItems.get(position).getFavouredCount() + (rawItems.get(position).isFavoured() ? 0 : 1));
        } else if (msg.equals("点赞已取消！")) {
            praisedFlags.set(position, false);
            praiseCounts.set(position, rawItems.get(position).getFavouredCount() - (rawItems.get(position).isFavoured() ? 1 : 0));
        }

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showEmptyMessage(String message) {
        if (!StringUtils2.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showRefreshError(String message) {
        if (!StringUtils2.isEmpty(message)) {

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showLoadError(String message) {
        if (!StringUtils2.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> waterfalls) {

        // A null page leaves the current list and adapter untouched.
        if (waterfalls != null) {
          // fashions then refers to the same list as fashionItems, so removing through either one
          // changes the adapter's data.
          fashions = buildFashionItems(waterfalls);

            // A new adapter is built on each response over the accumulated list. Registering this
            // fragment as listener is what enables pull-to-refresh and load-more.
            adapter = new PersonalMessagePolyFashionAdapter(getActivity(), fashions, this);

            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            HomeListHelper.setListViewHeight(listView);
            listView.setSelection(loadOffset);
        }
    }

    private List<MinePersonalMessagePolyFashionData> buildFashionItems(List<PagingQueryImageWaterfallDataData> waterfalls) {

        // Appends instead of replacing, so pages accumulate; only onRefresh empties the lists.
        for (int i = 0; i < waterfalls.size(); ++i) {
            MinePersonalMessagePolyFashionData d = new MinePersonalMessagePolyFashionData();

            d.setPolyFashionViews("" + waterfalls.get(i).getViewedCount());
            d.setPolyFashionContent("" + waterfalls.get(i).getTitle());
            // The head and content image URIs are parsed only when the string is non-empty;
            // otherwise they stay unset on the item.
            if (!StringUtils2.isEmpty(waterfalls.get(i).getHead())) {
                d.setPolyFashionHead(Uri.parse(waterfalls.get(i).getHead()));
            }
            d.setPolyFashionTime(formatTimestamp(waterfalls.get(i).getCreateTime()));
            if (!StringUtils2.isEmpty(waterfalls.get(i).getImg())){
                d.setPolyFashionContentImg(Uri.parse(waterfalls.get(i).getImg()));
            }

            d.setPolyFashionLabel("聚会学");
            d.setPolyFashionMsg("" + waterfalls.get(i).getAssessedCount());
            d.setPolyFashionPraise("" + waterfalls.get(i).getFavouredCount());

            // Type 1 shows the nickname with no badge. Types 2 and 3 show the username with the
            // expert or enterprise small drawable. Any other type leaves the name unset.
            if (waterfalls.get(i).getUserType() == 1) {
                d.setPolyFashionName(waterfalls.get(i).getNickname());

            } else if (waterfalls.get(i).getUserType() == 2) {
                d.setPolyFashionName(waterfalls.get(i).getUsername());
                d.setPolyFashionHeadLabel(R.drawable.home_public_expert_small);

            } else if (waterfalls.get(i).getUserType() == 3) {
                d.setPolyFashionName(waterfalls.get(i).getUsername());
                d.setPolyFashionHeadLabel(R.drawable.home_public_enterprise_small);

            }

            // praise_big2 marks an already-favoured post; praise_big marks one not yet favoured.
            if (waterfalls.get(i).isFavoured()) {
                d.setPolyFashionPraiseImg(R.drawable.home_public_praise_big2);
            } else {
                d.setPolyFashionPraiseImg(R.drawable.home_public_praise_big);
            }


            // All four lists are appended in the same iteration, which keeps their indexes
            // aligned.
            rawItems.add(waterfalls.get(i));
            praisedFlags.add(waterfalls.get(i).isFavoured());
            praiseCounts.add(waterfalls.get(i).getFavouredCount());
            fashionItems.add(d);
        }
        return fashionItems;
    }

    @Override
    public void showImageData(QueryImageDataData imageData) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> commentWaterfalls) {

    }

    @Override
    public void onItemClick(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.poly_fashion_content_img) {
            // The row position is stored as the view's tag under the view's own id and read back
            // as a string.
            int position = Integer.valueOf(view.getTag(R.id.poly_fashion_content_img).toString());//获取position值
            bundle.putLong("articleId", rawItems.get(position).getId());
            startActivityWithExtras(HomePartyLearnContentActivity.class, bundle);

        } else if (view.getId() == R.id.poly_fashion_msg_img) {
            int position = Integer.valueOf(view.getTag(R.id.poly_fashion_msg_img).toString());//获取position值
            bundle.putLong("articleId", rawItems.get(position).getId());
            startActivityWithExtras(HomePartyLearnCommitActivity.class, bundle);

        } else if (view.getId() == R.id.poly_fashion_praise_img) {
            int mposition = Integer.valueOf(view.getTag(R.id.poly_fashion_praise_img).toString());//获取position值
            MinePersonalMessagePolyFashionData p = fashionItems.get(mposition);

            // Updates the screen and the local state before the server answers. For a local count
            // of 5 not yet praised, a tap shows 6, sends the praise and stores true and 6.
            // showCodeMessage later overwrites the count from the fetched value.
            if (praisedFlags.get(mposition)) {

                p.setPolyFashionPraise("" + (praiseCounts.get(mposition) - 1));

                p.setPolyFashionPraiseImg(R.drawable.home_public_praise_big);
                presenter.cancelPraiseImage(mposition, rawItems.get(mposition).getId(), Long.valueOf(AccountPrefs.getInstance().getUserId()));
                praisedFlags.set(mposition, false);
                praiseCounts.set(mposition, praiseCounts.get(mposition) - 1);
            } else if (!praisedFlags.get(mposition)) {

                p.setPolyFashionPraise("" + (praiseCounts.get(mposition) + 1));

                p.setPolyFashionPraiseImg(R.drawable.home_public_praise_big2);
                presenter.praiseImage(Integer.valueOf(mposition), rawItems.get(mposition).getId(), AccountPrefs.getInstance().getUserId());
                praisedFlags.set(mposition, true);
                praiseCounts.set(mposition, praiseCounts.get(mposition) + 1);
            }

            fashionItems.set(mposition, p);

            // Redraws the row with the new count and icon.
            adapter.notifyDataSetChanged();
        }else if (view.getId() == R.id.fashion_delete_linearLayout) {
            int mposition = Integer.valueOf(view.getTag(R.id.fashion_delete_linearLayout).toString());//获取position值
            // Nothing is removed until the dialog is confirmed.
            confirmDelete(mposition, rawItems.get(mposition).getId());
        }
    }

    /**
     * position and id are final so the dialog listener can capture them.
     */
    protected void confirmDelete(final int position, final long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Sends the delete, then removes index position from all four lists at once
                // without waiting for the result. This keeps later positions aligned with the
                // rows.
                presenter.deleteImage(id);
                fashions.remove(position);
                rawItems.remove(position);
                praisedFlags.remove(position);
                praiseCounts.remove(position);
                // Setting the same adapter again makes the list redraw without the removed row.
                listView.setAdapter(adapter);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no list is changed.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
