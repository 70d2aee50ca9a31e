/*
 * Lists the accounts that one user follows, ten rows per request, and lets the viewer unfollow or
 * re-follow a row or open that account's profile. UserApi runs each query and calls back into
 * showFollowObjects. That callback converts the rows and appends them to two lists kept at
 * matching indexes: followObjects holds the server rows and fansList holds the display rows.
 * Refresh and load-more post delayed runnables that send the query again, and onDestroy drops any
 * that are still pending.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MessageCommentAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.mine.MinePersonalMessageFansData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageFollowActivity extends BaseActivity implements View.OnClickListener,
		MessageCommentAdapter.OnFansClickListener, UserView, XListView.XListViewListener {

	private RelativeLayout toolbarLeftLayout;
	private TextView toolbarTitle;
	private XListView followListView;

	private MessageCommentAdapter fansAdapter;
	/**
	 * Display rows for the adapter. Index i here describes the same account as index i in
	 * followObjects, and click and toggleFollow rely on that.
	 */
	private List<MinePersonalMessageFansData> fansList = new ArrayList<MinePersonalMessageFansData>();
	private Handler handler;
	/**
	 * Offset of the last requested page. It grows by 10 on each load-more and returns to 0 on
	 * refresh.
	 */
	private int listOffset = 0;
	private boolean followed = true;
	private UserApi presenter;
	/**
	 * The user whose followed accounts are listed. It stays 0 when the intent carries no extras.
	 */
	private long personalId = 0l;
	private List<QueryFollowObjectFallsDataData> followObjects = new ArrayList<QueryFollowObjectFallsDataData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_message_follow);

		presenter = new UserApi(this, this);
		handler = new Handler();

		initViews();
	}

	private void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			personalId = bundle.getLong("personalId");
		}

		toolbarLeftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
		toolbarLeftLayout.setOnClickListener(this);
		toolbarTitle = (TextView) findViewById(R.id.toolbar_center_iv);
		toolbarTitle.setText("关注");

		followListView = (XListView) findViewById(R.id.follow_listView);
		// Requests the first page, ten rows from offset 0. The list gets its adapter and listeners
		// only when this result reaches showFollowObjects.
		presenter.queryFollowObjectFalls(personalId, 10, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_iv_rl:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// After two seconds both lists are cleared and page 0 is requested again; the new rows
		// arrive later through showFollowObjects. fansAdapter is already set here, because this
		// listener is registered only after an adapter exists.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				followObjects.clear();
				fansList.clear();
				presenter.queryFollowObjectFalls(personalId, 10, 0);
				fansAdapter.notifyDataSetChanged();
				listOffset = 0;
				stopRefreshing();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// The offset grows before the runnable is posted, so the runnable requests the next page:
		// the first load-more asks for offset 10, the third for offset 30.
		listOffset += 10;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.queryFollowObjectFalls(personalId, 10, listOffset);
				fansAdapter.notifyDataSetChanged();
				stopRefreshing();
			}
		}, 2000);
	}

	/**
	 * Stops both the header and the footer animation, because either a refresh or a load-more may
	 * have started one.
	 */
	private void stopRefreshing() {
		followListView.stopRefresh();
		followListView.stopLoadMore();
		followListView.setRefreshTime("刚刚");
	}

	@Override
	public void showError(String error) {
		if (!StringUtils2.isEmpty(error)) {
			showShortToast(error);
		}
	}

	@Override
	public void showWarning(String warning) {
		if (!StringUtils2.isEmpty(warning)) {
			showShortToast(warning);
		}
	}

	@Override
	public void showMessage(String message) {
		if (!StringUtils2.isEmpty(message)) {
			showShortToast(message);
		}
	}

	@Override
	public void showUserDetail(LoginDataUserDetail data) {

	}

	@Override
	public void showAllInformation(List<QueryAllInformationDataData> data) {

	}

	@Override
	public void showFollowObjects(List<QueryFollowObjectFallsDataData> data) {
		// A null result leaves the list unchanged. Each result builds a new adapter over all
		// accumulated rows, then selects row listOffset, so after a load-more with listOffset 10,
		// row 10 is selected.
		if (data != null) {
			fansList = buildFansList(data);
			fansAdapter = new MessageCommentAdapter(this, fansList, this);
			followListView.setPullLoadEnable(true);
			followListView.setXListViewListener(this);
			followListView.setAdapter(fansAdapter);
			followListView.setSelection(listOffset);
		}
	}

	/**
	 * Appends to the fields fansList and followObjects and returns fansList itself. Every row is
	 * marked as followed. Type 1 shows the nickname with no badge, types 2 and 3 show the username
	 * with a badge, and any other type leaves the name unset.
	 */
	private List<MinePersonalMessageFansData> buildFansList(
			List<QueryFollowObjectFallsDataData> data) {
		for (int i = 0; i < data.size(); i++) {
			MinePersonalMessageFansData m = new MinePersonalMessageFansData();
			if (!StringUtils2.isEmpty(data.get(i).getHead())) {
				m.setBaseHead(Uri.parse(data.get(i).getHead()));
			}
			m.setFansFollow("已关注");
			if (data.get(i).getUserType() == 1) {
				m.setFansName(data.get(i).getNickname());
			} else if (data.get(i).getUserType() == 2) {
				m.setFansName(data.get(i).getUsername());
				m.setFansLabelSmall(R.drawable.home_public_expert_small);
			} else if (data.get(i).getUserType() == 3) {
				m.setFansName(data.get(i).getUsername());
				m.setFansLabelSmall(R.drawable.home_public_enterprise_small);
			}
			followObjects.add(data.get(i));
			fansList.add(m);
		}
		return fansList;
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

	@Override
	public void click(View view) {
		// The adapter stores the row position as the tag under the view's own id. That position
		// indexes both followObjects and fansList.
		if (view.getId() == R.id.fans_follow) {
			int position = Integer
					.valueOf(view.getTag(R.id.fans_follow).toString());
			toggleFollow(position);
		} else if (view.getId() == R.id.fans_head) {
			int position = Integer
					.valueOf(view.getTag(R.id.fans_head).toString());
			Bundle bundle = new Bundle();
			bundle.putLong("expertId", followObjects.get(position).getUserId());
			bundle.putInt("useType", followObjects.get(position).getUserType());
			startActivityWithExtras(PersonalMessageActivity.class, bundle);
		}

	}

	private void toggleFollow(int position) {
		MinePersonalMessageFansData m = fansList.get(position);
		// Successive taps on a row alternate between unfollow and follow, driven by that row's
		// state. The row text changes before the request's result is known.
		followed = "已关注".equals(m.getFansFollow());
		if (followed == true) {
			m.setFansFollow("关注");
			// Passes the row's account id first, then the signed-in user's id.
			presenter.unfollowUser(followObjects.get(position).getUserId(),
					AccountPrefs.getInstance().getUserId());
			followed = false;
		} else if (followed == false) {
			m.setFansFollow("已关注");
			presenter.followUser(followObjects.get(position).getUserId(),
					AccountPrefs.getInstance().getUserId());
			followed = true;
		}
		fansList.set(position, m);
		fansAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Drops the refresh and load-more runnables that are still pending, so none of them runs
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
