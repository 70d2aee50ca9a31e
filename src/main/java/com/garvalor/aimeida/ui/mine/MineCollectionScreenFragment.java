/*
 * Shows the user's saved collection rows, requested with 1 where the need list passes 4, as rows
 * carrying avatar, cover image, price, views, praise and comment counts. onCreateView empties the
 * lists and asks UserApi for the first ten rows. showCollections builds a new adapter over the
 * screens list, which toScreenData appends to in step with favorites. Refresh and load-more are
 * delayed two seconds on the Handler and page by offset. Clicks use the row position from the view
 * tag: delete sends a request that showWarning completes, the avatar opens the creator's page, and
 * the cover opens the video with the row's id.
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
import com.garvalor.aimeida.adapter2.MineCollectionScreenAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.mine.MineCollectionScreenData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.video.VideoDetailsActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionScreenFragment extends BaseFragment implements MineCollectionScreenAdapter.OnItemClickListener,UserView,XListView.XListViewListener {
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private int page;

    /**
     * The list that toScreenData appends to and returns, so after the first response screenItems
     * refers to this same object.
     */
    List<MineCollectionScreenData> screens = new ArrayList<>();
    /**
     * Null until the first non-null response reaches showCollections.
     */
    private List<MineCollectionScreenData> screenItems;
    private MineCollectionScreenAdapter adapter;
    private XListView listView;

    private UserApi presenter;
    private Handler handler;

    private int offset = 0;
    /**
     * Raw rows in the same order as screens; the same tag position indexes both lists.
     */
    private List<QueryCollectionDataData> favorites = new ArrayList<>();
    private int deletePosition = 0;

    private final String TAG = "MineCollectionScreenFragment";
    public static MineCollectionScreenFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        MineCollectionScreenFragment fragment = new MineCollectionScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(ARG_PAGE_KEY);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_collection_screen_fragment, container, false);

        presenter = new UserApi(this.getActivity(),this);
        listView = (XListView)view.findViewById(R.id.mine_collection_screen_listView);

        favorites.clear();
        // Both lists are emptied before the first request so a recreated view starts from zero
        // rows.
        screens.clear();
        // Arguments are user id, 1, page size 10 (matching the load-more step), and offset 0.
        presenter.queryCollection(AccountPrefs.getInstance().getUserId(),1,10,0);
        return view;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared inside the delayed runnable, together with favorites, so both lists stay
                // in step.
                favorites.clear();
                screens.clear();
                presenter.queryCollection(AccountPrefs.getInstance().getUserId(),1,10,0);
                adapter.notifyDataSetChanged();
                offset = 0;
                stopListLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Example: two full pages give favorites 20 rows and offset reaches 20, so 20 >= 20 asks
        // for rows from 20. If the second page had returned only 4 rows, 14 < 20 shows the toast.
        // offset then keeps rising by 10 on each later load-more until a refresh resets it to 0.
        offset+=10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // More rows are requested only when every page so far came back full. Otherwise a
                // toast reports that no more data exists.
                if(favorites.size()>=offset){
                    presenter.queryCollection(AccountPrefs.getInstance().getUserId(),1,10,offset);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(MineCollectionScreenFragment.this.getActivity(),"没有更多数据了!",0).show();
                }
                // Stops both the refresh and load-more spinners whichever branch ran.
                stopListLoading();
            }
        }, 2000);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String noticeString) {
        if(!StringUtils2.isEmpty(noticeString)){
            Toast.makeText(MineCollectionScreenFragment.this.getActivity(),noticeString,0).show();
            if(noticeString.equals("删除成功！")){
                // screenItems is the screens list, so this index removal together with the
                // favorites removal keeps the two lists aligned.
                screenItems.remove(deletePosition);
                favorites.remove(deletePosition);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showMessage(String blessingTotalString) {

    }

    @Override
    public void showUserDetail(LoginDataUserDetail userDetail) {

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

    @Override
    public void showCollections(List<QueryCollectionDataData> data) {
        // A null response changes nothing, and the pull listener is only attached once a non-null
        // response arrives.
        if(data !=null){
            screenItems = toScreenData(data);
            adapter = new MineCollectionScreenAdapter(getActivity(), screenItems,this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
        }

    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> data) {

    }

    /**
     * Each row is built from one server row and appended to screens, while the raw row goes into
     * favorites in the same iteration.
     */
    private List<MineCollectionScreenData> toScreenData(List<QueryCollectionDataData> data) {

        for(int i=0; i<data.size(); i++){
            MineCollectionScreenData screenItem = new MineCollectionScreenData();
            if (!StringUtils2.isEmpty(data.get(i).getHead()) ){
                screenItem.setCollectionScreenHead(Uri.parse(data.get(i).getHead()));
            }
            // createTime is turned into display text by formatTimestamp.
            screenItem.setCollectionScreenTime(formatTimestamp(data.get(i).getCreateTime()));
            if (!StringUtils2.isEmpty(data.get(i).getCoverUrl()) ){
                screenItem.setMineCollectionScreenImg(Uri.parse(data.get(i).getCoverUrl()));
            }
            // Concatenating with "" turns the numeric price and view count into display strings.
            screenItem.setScreenPrice(data.get(i).getPrice()+"");
            screenItem.setCollectionScreenViews(data.get(i).getViewedCount()+"");
            screenItem.setMineCollectionScreenContent(data.get(i).getTitle());
            // Type 1 shows the nickname with no badge, and types 2 and 3 show the username with an
            // expert or enterprise badge. Any other type leaves title and badge unset.
            if(data.get(i).getUserType() == 1){
                screenItem.setCollectionScreenTitle(data.get(i).getNickname());
            }else if(data.get(i).getUserType() == 2){
                screenItem.setCollectionScreenTitle(data.get(i).getUsername());
                screenItem.setCollectionScreenLabel(R.drawable.home_public_expert_small);
            }else if(data.get(i).getUserType() == 3){
                screenItem.setCollectionScreenTitle(data.get(i).getUsername());
                screenItem.setCollectionScreenLabel(R.drawable.home_public_enterprise_small);
            }

            if (!StringUtils2.isEmpty(data.get(i).getCoverUrl()) ){
                screenItem.setMineCollectionScreenImg(Uri.parse(data.get(i).getCoverUrl()));
            }

            screenItem.setMineCollectionScreenContent(data.get(i).getTitle());

            screenItem.setCollectionScreenPraiseNum(data.get(i).getFavouredCount()+"");
            screenItem.setCollectionScreenMsgNum(data.get(i).getAssessedCount()+"");


            // The praise icon depends on whether the server marks the row as already favoured by
            // this user.
            if(data.get(i).isFavoured()){
                screenItem.setCollectionScreenPraise(R.drawable.home_public_praise_big2);
            }else{
                screenItem.setCollectionScreenPraise(R.drawable.home_public_praise_big);
            }

            favorites.add(data.get(i));
            screens.add(screenItem);
        }
        return screens;
    }
    @Override
    public void onItemClick(View view) {
        //item中view的点击
        Bundle bundle = new Bundle();

        if(view.getId() == R.id.mine_collection_screen_delete){
            int tag = Integer.valueOf(view.getTag(R.id.mine_collection_screen_delete).toString());
            // The favorite id, not the content id, identifies the row to delete. deletePosition is
            // recorded so the success notice knows which index to drop.
            presenter.deleteCollection(favorites.get(tag).getFavoriteId());
            deletePosition = tag;


        }else if(view.getId() == R.id.collection_screen_msg){
            int tag = Integer.valueOf(view.getTag(R.id.collection_screen_msg).toString());
        }else if(view.getId() == R.id.collection_screen_head){
            int tag = Integer.valueOf(view.getTag(R.id.collection_screen_head).toString());
            bundle.putLong("expertId",favorites.get(tag).getCreatorId());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        }else if(view.getId() == R.id.mine_collection_screen_img){

            int tag = Integer.valueOf(view.getTag(R.id.mine_collection_screen_img).toString());
            // The row's getId value is passed as the video id for the detail screen.
            bundle.putLong("videoId",favorites.get(tag).getId());
            startActivityWithExtras(VideoDetailsActivity.class, bundle);
        }
    }
}
