/*
 * Shows one user's profile details (name, labels, area, introduction, contact and email) together
 * with up to four lecturer heads, and opens detail screens from them. onCreateView reads the id
 * from the "id" argument. When that id is non-zero, it asks UserApi for the user's details and for
 * the first four lecturers. The results come back through showUserDetail and showLectorMessages,
 * which fill the views found in onCreateView and hide rows according to the user type. The stored
 * details and the lecturer list feed the click handlers.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageIntroductionFragment extends BaseFragment
		implements View.OnClickListener, UserView {

	/**
	 * Argument key under which newInstance stores the page number.
	 */
	public static final String ARG_PAGE_KEY = "ARG_PAGE";

	private int page;

	private TextView nameText;
	private TextView labelText;
	private TextView areaText;
	private TextView introductionText;
	private TextView personIntroText;
	private RelativeLayout nickNameLayout;
	private RelativeLayout labelsLayout;
	private RelativeLayout areaLayout;
	private LinearLayout teacherDisplay;
	private LinearLayout moreTeacherLayout;
	private SimpleDraweeView teacherHeadImage1;
	private TextView teacherHeadName1;
	private SimpleDraweeView teacherHeadImage2;
	private TextView teacherHeadName2;
	private SimpleDraweeView teacherHeadImage3;
	private TextView teacherHeadName3;
	private SimpleDraweeView teacherHeadImage4;
	private TextView teacherHeadName4;
	private LinearLayout displayOne;
	private LinearLayout displayTwo;
	private LinearLayout displayThree;
	private LinearLayout displayFour;
	private RelativeLayout contactWagLayout;
	private TextView contactWagText;
	private RelativeLayout emailLayout;
	private TextView emailText;

	private AccountPrefs accountManager;
	private UserApi presenter;
	/**
	 * Comes from the "id" argument, which newInstance does not set. Bundle.getLong returns 0 when
	 * the key is absent, and in that case no query is sent.
	 */
	private long userId = 0L;

	private final String logTag = "PersonalMessageIntroductionFragment";
	/**
	 * Lecturers in the order they were received. Indexes 0 to 3 match the four head slots handled
	 * in onClick.
	 */
	private List<QueryLectorMessageDataData> teachers = new ArrayList<QueryLectorMessageDataData>();

	/**
	 * The last details received. It is null until showUserDetail runs, and it is passed to the
	 * more-lecturers screen.
	 */
	private LoginDataUserDetail userDetail;

	public PersonalMessageIntroductionFragment() {
	}

	public static PersonalMessageIntroductionFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE_KEY, page);
		PersonalMessageIntroductionFragment fragment = new PersonalMessageIntroductionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must return a bundle here. newInstance always sets one.
		page = getArguments().getInt(ARG_PAGE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_introduction_fragment,
				container, false);

		accountManager = new AccountPrefs(getActivity());
		presenter = new UserApi(getActivity(), this);
		userId = getArguments().getLong("id");
		Logger.e(logTag, "id=" + userId);

		nameText = (TextView) root.findViewById(R.id.mine_introduction_name);
		labelText = (TextView) root.findViewById(R.id.mine_introduction_label);
		areaText = (TextView) root.findViewById(R.id.mine_introduction_area);
		introductionText = (TextView) root
				.findViewById(R.id.mine_introduction_person_introduction);
		personIntroText = (TextView) root.findViewById(R.id.introduction_person);
		nickNameLayout = (RelativeLayout) root
				.findViewById(R.id.introduction_relativeLayout_nickName);
		labelsLayout = (RelativeLayout) root
				.findViewById(R.id.introduction_relativeLayout_labels);
		areaLayout = (RelativeLayout) root
				.findViewById(R.id.introduction_relativeLayout_ares);
		teacherDisplay = (LinearLayout) root
				.findViewById(R.id.introduction_teacher_display);
		moreTeacherLayout = (LinearLayout) root.findViewById(R.id.moreTeacher);
		moreTeacherLayout.setOnClickListener(this);
		teacherHeadImage1 = (SimpleDraweeView) root
				.findViewById(R.id.teacher_first_head_image);
		teacherHeadName1 = (TextView) root
				.findViewById(R.id.teacher_first_head_name);
		teacherHeadImage2 = (SimpleDraweeView) root
				.findViewById(R.id.teacher_second_head_image);
		teacherHeadName2 = (TextView) root
				.findViewById(R.id.teacher_second_head_name);
		teacherHeadImage3 = (SimpleDraweeView) root
				.findViewById(R.id.teacher_three_head_image);
		teacherHeadName3 = (TextView) root
				.findViewById(R.id.teacher_three_head_name);
		teacherHeadImage4 = (SimpleDraweeView) root
				.findViewById(R.id.teacher_four_head_image);
		teacherHeadName4 = (TextView) root
				.findViewById(R.id.teacher_four_head_name);
		displayOne = (LinearLayout) root.findViewById(R.id.displayOne);
		displayTwo = (LinearLayout) root.findViewById(R.id.displayTwo);
		displayThree = (LinearLayout) root.findViewById(R.id.displayThree);
		displayFour = (LinearLayout) root.findViewById(R.id.displayFour);
		teacherHeadImage1.setOnClickListener(this);
		teacherHeadImage2.setOnClickListener(this);
		teacherHeadImage3.setOnClickListener(this);
		teacherHeadImage4.setOnClickListener(this);
		contactWagLayout = (RelativeLayout) root
				.findViewById(R.id.introduction_relativeLayout_contact_wag);
		contactWagText = (TextView) root
				.findViewById(R.id.mine_introduction_contact_wag);
		emailLayout = (RelativeLayout) root
				.findViewById(R.id.introduction_relativeLayout_email);
		emailText = (TextView) root.findViewById(R.id.mine_introduction_email);

		// Both queries return through the UserView callbacks below. The lecturer query asks for
		// four rows from offset 0, one for each head slot on the screen.
		if (userId != 0) {
			presenter.queryUserMessage(userId, null);
			presenter.queryLectorMessage(userId, 4, 0);
		}

		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each head passes the lecturer at its slot index. The "more" row passes the stored
		// details, which are null if showUserDetail has not run yet.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.moreTeacher:
			bundle.putSerializable("queryUserMessageDataData", userDetail);
			startActivityWithExtras(MineMoreTeacherActivity.class, bundle);
			break;
		case R.id.teacher_first_head_image:
			bundle.putSerializable("teacherMessage", teachers.get(0));
			startActivityWithExtras(MineExpertDetailActivity.class, bundle);
			break;
		case R.id.teacher_second_head_image:
			bundle.putSerializable("teacherMessage", teachers.get(1));
			startActivityWithExtras(MineExpertDetailActivity.class, bundle);
			break;
		case R.id.teacher_three_head_image:
			bundle.putSerializable("teacherMessage", teachers.get(2));
			startActivityWithExtras(MineExpertDetailActivity.class, bundle);
			break;
		case R.id.teacher_four_head_image:
			bundle.putSerializable("teacherMessage", teachers.get(3));
			startActivityWithExtras(MineExpertDetailActivity.class, bundle);
			break;

		default:
			break;
		}

	}

	/**
	 * Errors, warnings and messages from UserApi are not shown on this screen.
	 */
	@Override
	public void showError(String error) {

	}

	@Override
	public void showWarning(String warning) {

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showUserDetail(LoginDataUserDetail data) {

		// A null result leaves every view as it was inflated. Each text view is set only when its
		// source value is non-empty, so an empty field keeps the layout's own text.
		if (data != null) {
			userDetail = data;
			String name = null;
			String label = null;
			String area = null;
			String introduction = null;
			int userType = 0;

			name = data.getNickname();
			// Only the first label decides whether the label row is filled. A null or empty list
			// leaves label null.
			if (data.getLabels() != null && !data.getLabels().isEmpty()) {
				label = data.getLabels().get(0);
			}
			area = data.getCity();
			introduction = data.getSelfIntroduction();
			userType = data.getUserType();

			if (!StringUtils2.isEmpty(name)) {
				nameText.setText(name);
			}
			// One to three labels are joined with "-", so ["a","b","c"] gives "a-b-c". With four
			// or more labels, the label text stays unchanged.
			if (!StringUtils2.isEmpty(label)) {
				if (data.getLabels().size() == 1) {
					labelText.setText(data.getLabels().get(0));
				} else if (data.getLabels().size() == 2) {
					labelText.setText(data.getLabels().get(0) + "-"
							+ data.getLabels().get(1));
				} else if (data.getLabels().size() == 3) {
					labelText.setText(data.getLabels().get(0) + "-"
							+ data.getLabels().get(1) + "-"
							+ data.getLabels().get(2));
				}
			}
			// The city decides whether the row is filled, but the row shows province and city
			// joined by "-": province "P" and city "C" give "P-C".
			if (!StringUtils2.isEmpty(area)) {
				areaText.setText(data.getProvince() + "-" + data.getCity());
			}
			if (!StringUtils2.isEmpty(introduction)) {
				introductionText.setText(data.getSelfIntroduction());
			}
			if (!StringUtils2.isEmpty(data.getContact())) {
				contactWagText.setText(data.getContact());
			}
			if (!StringUtils2.isEmpty(data.getEmail())) {
				emailText.setText(data.getEmail());
			}

			// Rows are only ever hidden here, and only for types 1 to 3. Type 1 hides labels,
			// lecturers, contact and email. Type 2 hides the nickname row and retitles the
			// introduction. Type 3 hides the nickname, label, area, contact, email and lecturer
			// sections and retitles the introduction. Any other type changes no visibility.
			if (userType == 1) {
				labelsLayout.setVisibility(View.GONE);
				teacherDisplay.setVisibility(View.GONE);
				contactWagLayout.setVisibility(View.GONE);
				emailLayout.setVisibility(View.GONE);
			} else if (userType == 2) {
				nickNameLayout.setVisibility(View.GONE);
				personIntroText.setText("机构介绍");
			} else if (userType == 3) {
				emailLayout.setVisibility(View.GONE);
				contactWagLayout.setVisibility(View.GONE);
				labelsLayout.setVisibility(View.GONE);
				areaLayout.setVisibility(View.GONE);
				nickNameLayout.setVisibility(View.GONE);
				personIntroText.setText("企业介绍");
				teacherDisplay.setVisibility(View.GONE);
			}
		}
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

	}

	@Override
	public void showLectorMessages(List<QueryLectorMessageDataData> data) {
		// Rows are appended, never replacing earlier ones, so onClick's indexes 0 to 3 refer to
		// the first rows ever received. Null data adds nothing and changes no view.
		for (int i = 0; data != null && i < data.size(); i++) {
			teachers.add(data.get(i));
		}
		// Unused slots become INVISIBLE rather than GONE, so they keep their space in the row. For
		// example, two lecturers fill slots one and two and hide three and four. Four or more
		// lecturers fill all four slots, and any extra rows are not shown.
		if (data != null) {
			if (data.size() == 0) {
				displayOne.setVisibility(View.INVISIBLE);
				displayTwo.setVisibility(View.INVISIBLE);
				displayThree.setVisibility(View.INVISIBLE);
				displayFour.setVisibility(View.INVISIBLE);
			}
			if (data.size() == 1) {
				// With a single lecturer, the head image and the name are each set only when
				// non-empty. Slot one's container stays visible either way.
				if (!StringUtils2.isEmpty(data.get(0).getHeadUrl())) {
					teacherHeadImage1.setImageURI(Uri.parse(data.get(0)
							.getHeadUrl()));
				}
				if (!StringUtils2.isEmpty(data.get(0).getName())) {
					teacherHeadName1.setText(data.get(0).getName());
				}
				displayTwo.setVisibility(View.INVISIBLE);
				displayThree.setVisibility(View.INVISIBLE);
				displayFour.setVisibility(View.INVISIBLE);
			} else if (data.size() == 2) {
				// From here on, each image is set only for a non-empty URL, while the name is set
				// directly from the row.
				if (!StringUtils2.isEmpty(data.get(0).getHeadUrl())) {
					teacherHeadImage1.setImageURI(Uri.parse(data.get(0)
							.getHeadUrl()));
				}
				teacherHeadName1.setText(data.get(0).getName());
				if (!StringUtils2.isEmpty(data.get(1).getHeadUrl())) {
					teacherHeadImage2.setImageURI(Uri.parse(data.get(1)
							.getHeadUrl()));
				}
				teacherHeadName2.setText(data.get(1).getName());
				displayThree.setVisibility(View.INVISIBLE);
				displayFour.setVisibility(View.INVISIBLE);
			} else if (data.size() == 3) {
				if (!StringUtils2.isEmpty(data.get(0).getHeadUrl())) {
					teacherHeadImage1.setImageURI(Uri.parse(data.get(0)
							.getHeadUrl()));
				}
				teacherHeadName1.setText(data.get(0).getName());
				if (!StringUtils2.isEmpty(data.get(1).getHeadUrl())) {
					teacherHeadImage2.setImageURI(Uri.parse(data.get(1)
							.getHeadUrl()));
				}
				teacherHeadName2.setText(data.get(1).getName());
				if (!StringUtils2.isEmpty(data.get(2).getHeadUrl())) {
					teacherHeadImage3.setImageURI(Uri.parse(data.get(2)
							.getHeadUrl()));
				}
				teacherHeadName3.setText(data.get(2).getName());
				displayFour.setVisibility(View.INVISIBLE);
			} else if (data.size() >= 4) {
				if (!StringUtils2.isEmpty(data.get(0).getHeadUrl())) {
					teacherHeadImage1.setImageURI(Uri.parse(data.get(0)
							.getHeadUrl()));
				}
				teacherHeadName1.setText(data.get(0).getName());
				if (!StringUtils2.isEmpty(data.get(1).getHeadUrl())) {
					teacherHeadImage2.setImageURI(Uri.parse(data.get(1)
							.getHeadUrl()));
				}
				teacherHeadName2.setText(data.get(1).getName());
				if (!StringUtils2.isEmpty(data.get(2).getHeadUrl())) {
					teacherHeadImage3.setImageURI(Uri.parse(data.get(2)
							.getHeadUrl()));
				}
				teacherHeadName3.setText(data.get(2).getName());
				if (!StringUtils2.isEmpty(data.get(3).getHeadUrl())) {
					teacherHeadImage4.setImageURI(Uri.parse(data.get(3)
							.getHeadUrl()));
				}
				teacherHeadName4.setText(data.get(3).getName());
			}
		}

	}

}
