/*
 * Shows the signed-in user's saved collection rows in a pull-to-refresh XListView, ten rows per
 * request, through UserApi. The argument 4 is passed in the slot where the screen list passes 1.
 * onCreateView empties the shared lists and asks for the first page. The UserView callback
 * showCollections appends each response to favorites and needItems in matching order, then binds a
 * new adapter. Refresh and load-more each run two seconds later on the fragment's Handler and move
 * offset. Item clicks index favorites by the row position held in the view's tag, and a delete
 * trims the lists only once the success notice reaches showWarning.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineCollectionNeedAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.mine.MineCollectionNeedData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.HomeFashionNeedContentActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionNeedFragment extends BaseFragment implements MineCollectionNeedAdapter.ItemClickListener,UserView,XListView.XListViewListener {
	public static final String ARG_PAGE_KEY = "ARG_PAGE";
	private int page;
	private XListView listView;
	private MineCollectionNeedAdapter adapter;
	private List<MineCollectionNeedData> needs;
	private UserApi presenter;
	/**
	 * Created in onCreate and emptied in onDestroy, so a delayed refresh or load-more runnable
	 * still pending at destruction never runs.
	 */
	private Handler handler;

	/**
	 * Index of the first row of the next request: 0 at the start and after a refresh, raised by 10
	 * on each load-more, and used as the scroll target after each response.
	 */
	private int offset = 0;

	/**
	 * Raw server rows, kept index-aligned with needItems so one tag position picks the matching
	 * row in both lists.
	 */
	private List<QueryCollectionDataData> favorites = new ArrayList<>();
	private List<MineCollectionNeedData> needItems = new ArrayList<MineCollectionNeedData>();
	/**
	 * Row whose delete request is in flight; showWarning reads it when the success notice arrives.
	 */
	private int deletePosition = 0;

	public static MineCollectionNeedFragment newInstance(int page){
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE_KEY, page);
		MineCollectionNeedFragment fragment = new MineCollectionNeedFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is only filled when the fragment is built through newInstance, so other
		// construction paths have no bundle here.
		page = getArguments().getInt(ARG_PAGE_KEY);
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine_collection_need_fragment, container, false);
		presenter = new UserApi(this.getActivity(),this);
		listView = (XListView)view.findViewById(R.id.mine_collection_need_listView);
		// Emptied before the first request so a recreated view does not append the new first page
		// onto rows from an earlier view.
		favorites.clear();
		needItems.clear();
		presenter.queryCollection(AccountPrefs.getInstance().getUserId(),4,10,0);
		return view;
	}

	@Override
	public void onDestroy() {
		// A null token matches every pending callback and message on this Handler.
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
				favorites.clear();
				needItems.clear();
				presenter.queryCollection(AccountPrefs.getInstance().getUserId(),4,10,0);
				// Runs before the new response arrives; showCollections later installs a fresh
				// adapter over the reloaded rows.
				adapter.notifyDataSetChanged();
				offset = 0;
				stopListLoading();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Raised at once, before the delayed check. Example: the first page returns 10 rows,
		// offset becomes 10, and 10 >= 10 requests rows from 10. If the first page held 7 rows, 7
		// < 10 and only the toast shows.
		offset+=10;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A further page is requested only when every page so far came back full. Otherwise the
				// "no more data" toast is shown and the spinner stops.
				if(favorites.size()>=offset){
					presenter.queryCollection(AccountPrefs.getInstance().getUserId(),4,10,offset);
					adapter.notifyDataSetChanged();
				}else{
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(MineCollectionNeedFragment.this.getActivity(),"没有更多数据了!",0).show();
				}
				stopListLoading();
			}
		}, 2000);

	}

	@Override
	public void onItemClick(View view) {
		//item中view的点击
		Bundle bundle = new Bundle();
		if(view.getId() == R.id.collection_need_delete){
			// The adapter stores the row position as a tag keyed by this view id. It is parsed
			// back to an int and used to index favorites.
			int tag = Integer.valueOf(view.getTag(R.id.collection_need_delete).toString());
			// Only the request is sent here. The local lists stay unchanged until showWarning sees
			// the success text.
			presenter.deleteCollection(favorites.get(tag).getFavoriteId());
			deletePosition = tag;
		}else if(view.getId() == R.id.collection_need_linearLayout){
			int tag = Integer.valueOf(view.getTag(R.id.collection_need_linearLayout).toString());

			Intent intent = new Intent();
			intent.putExtra("expertId", favorites.get(tag).getId());
			intent.setClass(getActivity(), HomeFashionNeedContentActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target activity in the
			// task and finishes every activity above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}else if(view.getId() == R.id.collection_need_head){
			int tag = Integer.valueOf(view.getTag(R.id.collection_need_head).toString());
			bundle.putLong("expertId",favorites.get(tag).getCreatorId());
			bundle.putInt("useType",favorites.get(tag).getUserType());
			startActivityWithExtras(PersonalMessageActivity.class, bundle);
		}
	}

	@Override
	public void showError(String msg) {

	}

	@Override
	public void showWarning(String noticeString) {
		if(!StringUtils2.isEmpty(noticeString)){
			Toast.makeText(MineCollectionNeedFragment.this.getActivity(),noticeString,0).show();
			if(noticeString.equals("删除成功！")){
				// needs is the same list object as needItems, because toNeedData returns
				// needItems. Removing the same index from it and from favorites keeps them
				// aligned, and re-setting the adapter redraws the list.
				needs.remove(deletePosition);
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

	/**
	 * Builds a new adapter for each response over needItems, which toNeedData appends to in step
	 * with favorites.
	 */
	@Override
	public void showCollections(List<QueryCollectionDataData> data) {
		needs = toNeedData(data);
		adapter = new MineCollectionNeedAdapter(getActivity(), needs,this);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		// Scrolls so the first row of the newest page is at the top. For example, offset 20 puts
		// row 20 first, and the first load uses 0.
		listView.setSelection(offset);
	}
	@Override
	public void showLectorMessages(List<QueryLectorMessageDataData> data) {

	}

	private List<MineCollectionNeedData> toNeedData(List<QueryCollectionDataData> data) {
		// An alias, not a copy, so each response is appended after the rows already loaded.
		List<MineCollectionNeedData> needs = needItems;
		for(int i=0; i<data.size(); i++){
			MineCollectionNeedData needItem = new MineCollectionNeedData();
			if (!StringUtils2.isEmpty(data.get(i).getHead()) ){
				needItem.setCollectionNeedHead(Uri.parse(data.get(i).getHead()));
			}
			// User type 1 leaves the label unset; types 2 and 3 each pick a badge drawable, and
			// any other value also leaves it unset.
			if(data.get(i).getUserType() == 1){
			}else if(data.get(i).getUserType() == 2){
				needItem.setCollectionNeedLabel(R.drawable.home_public_expert_small);
			}else if(data.get(i).getUserType() == 3){
				needItem.setCollectionNeedLabel(R.drawable.home_public_enterprise_small);
			}
			needItem.setCollectionNeedTitle(data.get(i).getTitle());
			favorites.add(data.get(i));
			needs.add(needItem);
		}
		return needs;
	}
}
