/*
 * Lists the collection entries of the stored account's user, fetched with 2 as the query's second
 * argument, ten rows per page, with pull-to-refresh and load-more. Page replies come back through
 * showCollections, and buildArticles appends them to four index-aligned lists: server rows,
 * display rows, local praise flags and praise counts. onItemClick turns clicks on a row's parts
 * into screen launches, delete requests, or an immediate praise flip sent through ImageUploader.
 * showWarning and showCodeMessage then apply the server's answer to the same row index. The most
 * recently created fragment is also published through the static instance field.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineCollectionArticleAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.mine.MineCollectionArticleData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.HomePartyLearnCommitActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnContentActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionCourseFragment extends BaseFragment implements MineCollectionArticleAdapter.ItemClickListener, RichTextView, UserView, XListView.XListViewListener {

    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    /**
     * 当前TAB页的id
     */
    private int page;
    /**
     * Sends praise and cancel-praise requests with the row index; showCodeMessage uses its
     * position argument as that same index.
     */
    private ImageUploader praisePresenter;
    private XListView listView;
    private MineCollectionArticleAdapter adapter;
    private Handler handler;
    /**
     * Start row of the next page, raised by 10 per load-more and reset to 0 on refresh. It is both
     * the query offset and the list position jumped to after a page arrives.
     */
    private int offset = 0;
    /**
     * Server rows in display order. They stay index-aligned with articleList, favouredFlags and
     * favouredCounts because every append and every delete touches all four.
     */
    private  List<QueryCollectionDataData > collectionItems = new ArrayList<QueryCollectionDataData>();
    private  List<MineCollectionArticleData> articleList = new ArrayList<MineCollectionArticleData>();
    private  List<QueryCollectionDataData > fetchedItems;
    private final String logTag = "MineCollectionCourseFragment";
    /**
     * The same object as articleList, since buildArticles returns that list, so removing from this
     * removes the display row too.
     */
    private List<MineCollectionArticleData> articles;
    private UserApi collectionPresenter;
    /**
     * Per-row praise state held locally. It changes when the praise icon is clicked, before the
     * server replies, and again when showCodeMessage applies the reply.
     */
    private List<Boolean> favouredFlags = new ArrayList<Boolean>();
    private List<Integer> favouredCounts = new ArrayList<Integer>();
    /**
     * Row index of the last delete request, kept until showWarning reports the outcome.
     */
    private int selectedPosition = 0;

    /**
     * Set in onCreate and cleared in that fragment's onDestroy.
     */
    public static MineCollectionCourseFragment instance ;
    /**
     * Fragment的创建方法
     *
     * @param page 当前TAB页的id
     * @return 新的Fragment
     */
    public static MineCollectionCourseFragment newInstance(int page) {
        // Storing the page id in the arguments bundle lets Android restore it when it re-creates
        // the fragment.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        MineCollectionCourseFragment fra = new MineCollectionCourseFragment();
        fra.setArguments(args);
        return fra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each newly created fragment replaces whatever the static instance held before.
        instance =this;
        page = getArguments().getInt(ARG_PAGE_KEY);
        // Main-thread handler for the delayed refresh and load-more tasks, which touch the list
        // views.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_collection_course, container, false);
        collectionPresenter = new UserApi(getActivity(),this);
        praisePresenter = new ImageUploader(getActivity(), this);

        listView = (XListView) view.findViewById(R.id.mine_collection_course_listView);

        // The first page, ten rows from offset 0, is requested as soon as the view exists. The
        // list gets its listener only when that page arrives.
        collectionPresenter.queryCollection(AccountPrefs.getInstance().getUserId(),2,10,0);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh or load-more task so none runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        // The static reference is cleared only while it still points here, so an older fragment
        // destroyed after a newer one was created leaves the newer one in place.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Stops both the refresh and load-more animations, whichever is running, and sets the header's
     * last-refresh text to a fixed label.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Clears the server rows and praise state but leaves articleList; onRefresh clears that list
     * itself right after.
     */
    private void clearLists() {
        collectionItems.clear();;
        favouredFlags.clear();
        favouredCounts.clear();

    }

    @Override
    public void onRefresh() {
        // Row state is cleared when the delayed task runs, after 2 seconds; the new rows arrive later
        // through showCollections.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The row state and shown rows are emptied together, so the rebuilt list starts from
                // the first page instead of adding to the old rows.
                clearLists();
                articleList.clear();
                collectionPresenter.queryCollection(AccountPrefs.getInstance().getUserId(),2,10,0);
                // articleList is empty at this point, so the list shows no rows until
                // showCollections delivers the first page.
                adapter.notifyDataSetChanged();
                offset = 0;
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Raised before the delay, so the check compares the rows held with the start of the
        // requested page. Example: 10 rows held and offset 10 gives a query from 10. With only 7
        // rows held, the toast shows and offset stays at 10, so the next pull compares 7 with 20.
        offset += 10;
        // The load-more task waits 1 second, while the refresh task waits 2.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A next page is requested only when every earlier page came back full; otherwise the
                // no-more-data toast is shown. onLoad ends the animation in both cases.
                if (collectionItems.size() >= offset) {
                    collectionPresenter.queryCollection(AccountPrefs.getInstance().getUserId(),2,10,offset);
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getActivity(), "没有更多数据了!", Toast.LENGTH_SHORT).show();
                }
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showWarning(String msg) {
        // Every non-empty message is toasted; only the exact delete-success text also removes a
        // row.
        if (!StringUtils2.isEmpty(msg)){
            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            if (msg.equals("删除成功！")){
                // The row at selectedPosition leaves all four aligned lists together. Setting the
                // same adapter again redraws the list without it.
                articles.remove(selectedPosition);
                collectionItems.remove(selectedPosition);
                favouredFlags.remove(selectedPosition);
                favouredCounts.remove(selectedPosition);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showUserDetail(LoginDataUserDetail data) {

    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> data) {

    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> data) {

    }

    @Override
    public void showFans(List<QueryFansFallsDataData> data) {

    }

    /**
     * Each reply is appended through buildArticles, and a fresh adapter over the accumulated list
     * replaces the old one. The list then jumps to position offset, e.g. 20 after the third page.
     * Load-more and the list listener are enabled only from here on.
     */
    @Override
    public void showCollections(List<QueryCollectionDataData> data) {
        if (fetchedItems != null) {
            data.clear();
        }
        // A null reply changes nothing.
        if (data!=null){
            articles = buildArticles(data);

            adapter = new MineCollectionArticleAdapter(getActivity(), articles, MineCollectionCourseFragment.this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(offset);
        }
    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> data) {

    }

    /**
     * Builds one display row per server row and appends it, the server row and its praise flag and
     * count at one shared index. The result is articleList itself, so it covers every page since
     * the last refresh.
     */
    private List<MineCollectionArticleData> buildArticles( List<QueryCollectionDataData> collections){
        for (int i = 0; i < collections.size(); ++i) {
            MineCollectionArticleData article = new MineCollectionArticleData() ;
            // Image and avatar URIs are parsed only from non-empty strings; otherwise the display
            // row's field stays unset.
            if (!StringUtils2.isEmpty(collections.get(i).getImg())){
                article.setCollectionFashionContentImg(Uri.parse(collections.get(i).getImg()));
            }
            if (!StringUtils2.isEmpty(collections.get(i).getHead())){
                article.setCollectionFashionHead(Uri.parse(collections.get(i).getHead()));
            }
            article.setCollectionArticleViews(collections.get(i).getViewedCount()+"");
            article.setCollectionFashionContent(collections.get(i).getTitle()+"");
            // Type 1 shows the nickname. Types 2 and 3 show the username plus the expert or
            // enterprise badge, and other types get neither name nor badge.
            if (collections.get(i).getUserType()==1) {
                article.setCollectionFashionName(collections.get(i).getNickname());
            }else if (collections.get(i).getUserType()==2){
                article.setCollectionFashionName(collections.get(i).getUsername());
                article.setCollectionFashionHeadLabel(R.drawable.home_public_expert_small);
            }else if (collections.get(i).getUserType()==3){
                article.setCollectionFashionName(collections.get(i).getUsername());
                article.setCollectionFashionHeadLabel(R.drawable.home_public_enterprise_small);
            }
            Logger.e(logTag, "data.get(i).isFavoured()=======" + collections.get(i).isFavoured());
            //在初始化时就需要判断用户是否已赞
            if (collections.get(i).isFavoured()){
                article.setCollectionFashionPraiseImg(R.drawable.home_public_praise_big2);
            }else if (!collections.get(i).isFavoured()){
                article.setCollectionFashionPraiseImg(R.drawable.home_public_praise_big);
            }
            article.setCollectionFashionTime(formatTimestamp(collections.get(i).getCreateTime()));
            article.setCollectionFashionLabel("聚时尚");
            article.setCollectionFashionPraise(""+collections.get(i).getFavouredCount());
            article.setCollectionFashionMsg(""+collections.get(i).getAssessedCount());
            // Appending to all four lists in the same step keeps their indices aligned for clicks
            // and server replies.
            collectionItems.add(collections.get(i));
            favouredFlags.add(collections.get(i).isFavoured());
            favouredCounts.add(collections.get(i).getFavouredCount());
            articleList.add(article);

        }

        return articleList;
    }

    /**
     * A row's index is stored on each clickable view as a tag under that view's own id, read as
     * text and parsed to an int.
     */
    @Override
    public void onItemClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId()==R.id.mine_collection_article_delete){
            int position = Integer.valueOf(v.getTag(R.id.mine_collection_article_delete).toString());
            // Only the request is sent here; the row disappears when showWarning receives the
            // delete-success message, using the position stored below.
            collectionPresenter.deleteCollection(collectionItems.get(position).getFavoriteId());
            selectedPosition = position;
        }else if (v.getId()==R.id.mine_collection_article_delete_linearLayout){
            int position = Integer.valueOf(v.getTag(R.id.mine_collection_article_delete_linearLayout).toString());
            collectionPresenter.deleteCollection(collectionItems.get(position).getFavoriteId());
            selectedPosition = position;
        }else if (v.getId()==R.id.collection_fashion_msg_img){
            int position = Integer.valueOf(v.getTag(R.id.collection_fashion_msg_img).toString());
            // The comment icon and the content image both hand the server row id over as
            // articleId; only the target screen differs.
            bundle.putLong("articleId",collectionItems.get(position).getId());
            startActivityWithExtras(HomePartyLearnCommitActivity.class , bundle);
        }else if (v.getId()==R.id.collection_fashion_content_img){
            int position = Integer.valueOf(v.getTag(R.id.collection_fashion_content_img).toString());
            bundle.putLong("articleId",collectionItems.get(position).getId());
            startActivityWithExtras(HomePartyLearnContentActivity.class , bundle);
        }else if (v.getId()==R.id.collection_fashion_head){
            int position = Integer.valueOf(v.getTag(R.id.collection_fashion_head).toString());
            // The profile screen receives the row creator's id and user type.
            bundle.putLong("expertId", collectionItems.get(position).getCreatorId());
            bundle.putInt("useType", collectionItems.get(position).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class , bundle);
        }else if (v.getId()==R.id.collection_fashion_praise_img){
            int position = Integer.valueOf(v.getTag(R.id.collection_fashion_praise_img).toString());
            // The count and icon change on screen before the server replies. A praised row with
            // local count 8 shows 7, and its flag becomes false and its count 7; an unpraised one
            // goes from 8 to 9. The request carries the row index.
            MineCollectionArticleData praise = articleList.get(position);
            if (favouredFlags.get(position)){
                //若已点赞则需要取消赞。
                praise.setCollectionFashionPraise("" + (favouredCounts.get(position) - 1));
                praise.setCollectionFashionPraiseImg(R.drawable.home_public_praise_big);
                praisePresenter.cancelPraiseImage(position, collectionItems.get(position).getId(), Long.valueOf(AccountPrefs.getInstance().getUserId()));
                favouredFlags.set(position, false);
                favouredCounts.set(position, favouredCounts.get(position) - 1);
            }else if (!favouredFlags.get(position)){
                praise.setCollectionFashionPraise("" + (favouredCounts.get(position) + 1));
                praise.setCollectionFashionPraiseImg(R.drawable.home_public_praise_big2);
                praisePresenter.praiseImage(position, collectionItems.get(position).getId(), AccountPrefs.getInstance().getUserId());
                favouredFlags.set(position, true);
                favouredCounts.set(position, favouredCounts.get(position) + 1);

            }
            // praise is the object already at position, so the list keeps that row;
            // notifyDataSetChanged redraws it.
            articleList.set(position, praise);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Server result for a praise request. The count is rebuilt from the row's server count, taking
     * into account whether the row was praised when loaded, not from the local count, e.g. an
     * unpraised server count of 5 becomes 6 after "已赞！". Other messages change nothing.
     */
    @Override
    public void showCodeMessage(Integer position, String msg) {
        // Only the local flag and count change here; the display row's text and icon keep what
        // onItemClick set.
        if (msg.equals("已赞！")) {
            favouredFlags.set(position, true);
            favouredCounts.set(position, collectionItems.get(position).getFavouredCount() + (collectionItems.get(position).isFavoured() ? 0 : 1));
        } else if (msg.equals("点赞已取消！")) {
            favouredFlags.set(position, false);
            favouredCounts.set(position, collectionItems.get(position).getFavouredCount() - (collectionItems.get(position).isFavoured() ? 1 : 0));

        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showEmptyMessage(String msg) {

    }

    /**
     * Refresh errors are toasted. showError and showLoadError display nothing.
     */
    @Override
    public void showRefreshError(String error) {
        Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadError(String error) {

    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> data) {

    }

    @Override
    public void showImageData(QueryImageDataData data) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> data) {

    }
}
