/*
 * Edits the signed-in user's profile. A UserApi query fills the rows through showUserDetail, and
 * which rows are shown depends on the user type. Dialogs write edits straight into the row
 * TextViews, which are the only store of unsaved values. The save button reads those texts back
 * and passes them to saveUserMessage. The head image follows its own chain: chooseImage, then
 * onActivityResult, then cropImage, then a second onActivityResult, then handleCropResult and
 * uploadHeadImage, and the uploaded URL comes back through showToast. Position and labels are kept
 * as hyphen-joined text that the save path splits again.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineMoreTeacherAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.FileChooserHelper;
import com.garvalor.aimeida.ui.mine.area.adapter.WheelAdapter;
import com.garvalor.aimeida.ui.mine.area.model.City;
import com.garvalor.aimeida.ui.mine.area.model.District;
import com.garvalor.aimeida.ui.mine.area.model.Province;
import com.garvalor.aimeida.ui.mine.area.parser.AreaXmlHandler;
import com.garvalor.aimeida.ui.mine.area.widget.OnWheelChangedListener;
import com.garvalor.aimeida.ui.mine.area.widget.WheelView;
import com.garvalor.aimeida.ui.mine.crop.ImageCropper;
import com.garvalor.aimeida.ui.mine.crop.util.FileUtil;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * One object plays every callback role: click listener, label-adapter owner, the view for both
 * presenters, and the area wheels' change listener. Each presenter reports through the
 * RichTextView or UserView methods further down.
 */
public class BasicDataActivity extends BaseActivity implements View.OnClickListener, MineMoreTeacherAdapter.OnTeacherClickListener,
        RichTextView, UserView, OnWheelChangedListener {

    private static final int REQUEST_CODE_CROP = 8070;

    private RelativeLayout toolbarLeftLayout;

    private TextView toolbarCenterText;

    private TextView toolbarRightText;

    private RelativeLayout headLayout;

    private RelativeLayout nickNameLayout;

    private TextView nickNameText;

    private RelativeLayout genderLayout;

    private RelativeLayout birthdayLayout;

    private RelativeLayout realNameLayout;

    private TextView realNameText;

    private RelativeLayout realNameLabelLayout;

    private TextView expertLabelText;

    private TextView phoneText;

    private TextView emailText;

    private TextView positionText;

    private RelativeLayout phoneLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout positionLayout;

    private RelativeLayout expertLabelLayout;
    private TextView introText;
    private TextView nickLabelText;

    private RelativeLayout personalIntroLayout;

    private RelativeLayout businessCardLayout;

    private SimpleDraweeView headImage;

    private TextView genderText;

    private TextView birthdayText;

    private LinearLayout expertDataLayout;
    private SimpleDraweeView addExpertImage;
    private TextView addExpertNameText;
    private SimpleDraweeView addExpertButton;
    private LinearLayout addExpertLayout;
    private TextView mechanismText;

    private ImageUploader cropPresenter;
    private UserApi userPresenter;
    private AccountPrefs userManager;
    private File tempDir;
    protected String[] provinces;
    /**
     * Each key is a province name and each value is that province's city names in XML order. Keys
     * are names, so a later entry with the same name replaces an earlier one.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * Each key is a city name and each value is that city's district names. Cities with the same
     * name in different provinces share one key, and the last one parsed wins.
     */
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    /**
     * Maps a district name to its code. It is read in onWheelChanged to fill currentDistrictCode
     * when the district wheel moves.
     */
    protected Map<String, String> districtCodeMap = new HashMap<String, String>();
    /**
     * The current selection is first set by loadAreaData to the first province, city and district.
     * After that, onWheelChanged keeps it in step through the two update methods.
     */
    protected String currentProvince;
    protected String currentCity;
    protected String currentDistrict = "";
    protected String currentDistrictCode = "";
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private LoginDataUserDetail userDetail;

    private String TAG = "BasicDataActivity";
    /**
     * Holds the choice made in the gender dialog until its confirm button copies it into
     * genderText. It is reset to the male option each time the dialog opens.
     */
    private String selectedGender = null;
    private String emailText1 = null;
    /**
     * Set from intent extras in initViews. showUserDetail applies these after the server's
     * location, so an extra passed to this screen takes precedence.
     */
    private String provinceName = null;
    private String cityName = null;
    private String introduction = null;
    /**
     * Shared by showLabelDialog, which clears it and joins it on confirm, and by LabelAdapter,
     * which adds to it and removes from it as boxes are checked.
     */
    private List<String> selectedLabels = new ArrayList<>();
    /**
     * The adapter keeps accepting labels while the list holds fewer than MAX_LABELS + 1 entries.
     * With a value of 2, up to three labels can be selected.
     */
    private static final int MAX_LABELS = 2;

    @Override
    public void click(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_data);


        // Both presenters are given this activity as their view. Upload results arrive in
        // showToast and the showXxx error methods, and profile results arrive in showUserDetail
        // and showWarning.
        cropPresenter = new ImageUploader(this, this);
        userPresenter = new UserApi(this, this);
        userManager = new AccountPrefs(this);


        initViews();
    }

    /**
     * Binds every row and sets the click handlers, then starts the profile query. After that it
     * applies intent extras, which showUserDetail later re-applies for introduction and location
     * so they are not overwritten by server values.
     */
    private void initViews() {
        toolbarLeftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeftLayout.setOnClickListener(this);
        toolbarCenterText = (TextView) findViewById(R.id.toolbar_center_iv);
        toolbarCenterText.setText(R.string.mine_basic_message);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_iv);
        toolbarRightText.setOnClickListener(this);
        toolbarRightText.setText(R.string.save);
        headLayout = (RelativeLayout) findViewById(R.id.mineBasicDataHead);
        headLayout.setOnClickListener(this);
        nickNameLayout = (RelativeLayout) findViewById(R.id.mineBasicDataNickName);
        nickNameLayout.setOnClickListener(this);
        genderLayout = (RelativeLayout) findViewById(R.id.mineBasicDataGender);
        genderLayout.setOnClickListener(this);
        birthdayLayout = (RelativeLayout) findViewById(R.id.mineBasicDataBirthDay);
        birthdayLayout.setOnClickListener(this);
        realNameText = (TextView) findViewById(R.id.mineBasicDataRealName);
        realNameText.setOnClickListener(this);
        expertLabelText = (TextView) findViewById(R.id.mineBasicDataExpertLabel);
        expertLabelText.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.mineBasicDataPhoneNumber);
        phoneText.setOnClickListener(this);
        emailText = (TextView) findViewById(R.id.mineBasicDataEmail);
        emailText.setOnClickListener(this);
        positionText = (TextView) findViewById(R.id.mineBasicDataPosition);
        positionText.setOnClickListener(this);
        personalIntroLayout = (RelativeLayout) findViewById(R.id.mineBasicDataPersonalIntroduce);
        personalIntroLayout.setOnClickListener(this);
        businessCardLayout = (RelativeLayout) findViewById(R.id.mineBasicDataBusinessCard);
        businessCardLayout.setOnClickListener(this);
        headImage = (SimpleDraweeView) findViewById(R.id.basic_data_head);
        headImage.setOnClickListener(this);
        nickNameText = (TextView) findViewById(R.id.mineBasicDataNickNameText);
        genderText = (TextView) findViewById(R.id.mine_basic_gender);
        birthdayText = (TextView) findViewById(R.id.mine_basic_birthday);
        realNameLayout = (RelativeLayout) findViewById(R.id.mine_basic_realName);
        realNameLayout.setOnClickListener(this);

        phoneLayout = (RelativeLayout) findViewById(R.id.mine_basic_phone);
        phoneLayout.setOnClickListener(this);
        emailLayout = (RelativeLayout) findViewById(R.id.mine_basic_email);
        emailLayout.setOnClickListener(this);
        positionLayout = (RelativeLayout) findViewById(R.id.mine_basic_position);
        positionLayout.setOnClickListener(this);
        expertLabelLayout = (RelativeLayout) findViewById(R.id.mine_basic_expertLabel);
        expertLabelLayout.setOnClickListener(this);

        expertDataLayout = (LinearLayout) findViewById(R.id.basic_data_expertData);
        introText = (TextView) findViewById(R.id.basic_data_words);

        addExpertImage = (SimpleDraweeView) findViewById(R.id.basic_data_add_expert);
        addExpertNameText = (TextView) findViewById(R.id.basic_data_add_expert_name);
        addExpertButton = (SimpleDraweeView) findViewById(R.id.basic_data_add_button);
        addExpertButton.setOnClickListener(this);

        addExpertLayout = (LinearLayout) findViewById(R.id.addExpert);
        mechanismText = (TextView) findViewById(R.id.mechanism_text);
        nickLabelText = (TextView) findViewById(R.id.basic_data_nick);

        // Requests the current user's profile. The answer is delivered to showUserDetail, and
        // failures to showError or showMessage.
        userPresenter.queryUserMessage(AccountPrefs.getInstance().getUserId(), (Long) null);
        // The dialog opened here is closed by the dismissCustomDialog calls in showUserDetail,
        // showError, showMessage and showWarning.
        getDefaultCustomDialog();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only a non-empty headUri extra replaces the expert image. The expert name is set
            // even when its extra is absent.
            if(!StringUtils2.isEmpty(extras.getString("headUri"))) {
                addExpertImage.setImageURI(Uri.parse(extras.getString("headUri")));
            }
            addExpertNameText.setText(extras.getString("expertIntroduceName"));
            if(!StringUtils2.isEmpty(extras.getString("introduction"))) {
                introText.setText(extras.getString("introduction"));
                introduction = extras.getString("introduction");
            }
        }
        Intent intent = getIntent();
        if(intent != null) {
            if(!StringUtils2.isEmpty(intent.getStringExtra("provinceName"))) {
                // Builds the "province-city" text that both save and showWarning split on the
                // hyphen. If the cityName extra is missing, the text is "province-null".
                positionText.setText(intent.getStringExtra("provinceName") + "-" + intent.getStringExtra("cityName"));
                provinceName = intent.getStringExtra("provinceName");
                cityName = intent.getStringExtra("cityName");
            }
        }
        // Crop outputs are written here, in the app's own cache. onDestroy deletes the whole
        // directory, so a crop file exists only while this screen does.
        tempDir = new File(getExternalCacheDir(), "Temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle is used only by the add-expert case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Opens the image picker. The picked image comes back in onActivityResult, which
            // starts the crop step.
            case R.id.basic_data_head:
                ImageCropper.chooseImage(this);
                break;
            case R.id.mineBasicDataNickName:
                // The second argument selects the target field in showEditDialog. This call uses
                // 0, which writes the nickname.
                showEditDialog("请输入名称", 0, nickNameText.getText().toString());
                break;
            case R.id.mineBasicDataGender:
                showGenderDialog();
                break;
            case R.id.mineBasicDataBirthDay:
                showBirthdayDialog();
                break;
            case R.id.mine_basic_realName:
                // The returned string is the prefilled real name, not what the user types. The
                // dialog does not block, so nothing has been entered yet when it returns.
                String editText = showEditDialog("请输入您的真实姓名", 2, realNameText.getText().toString());
                break;
            case R.id.mine_basic_expertLabel:
                showLabelDialog();
                break;
            case R.id.mine_basic_phone:
                // Type 0 makes showNumberDialog prefill from the phone field and write the result
                // back to it.
                showNumberDialog("请输入您的手机号码", 0);
                break;
            case R.id.mine_basic_email:
                showEditDialog("请输入您的邮箱", 3, emailText.getText().toString());
                break;
            // The position row and its text view both open the same area picker.
            case R.id.mine_basic_position:
                showAreaDialog();
                break;
            case R.id.mineBasicDataPosition:
                showAreaDialog();
                break;
            case R.id.mineBasicDataPersonalIntroduce:
                startActivityByClass(BasicDataPersonalIntroductionActivity.class);
                // This screen finishes here. initViews reads an "introduction" extra, so text from
                // the next screen can only show up on a new instance.
                finish();
                break;
            case R.id.mineBasicDataBusinessCard:
                startActivityByClass(BasicDataBusinessCardActivity.class);
                break;
            case R.id.basic_data_add_button:
                // Only user type 2 may add experts. userDetail is set in showUserDetail, so this
                // needs the profile query to have completed.
                if(AccountPrefs.getInstance().getUserType() == 2) {
                    bundle.putLong("orgId", userDetail.getUserId());
                    startActivityWithExtras(MineExpertIntroduceActivity.class, bundle);
                    finish();
                }
                break;
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.toolbar_right_iv:
                // Gender is sent as a number. The text the gender dialog writes maps to 1 or 2,
                // and any other text keeps the default of 1.
                int type = 1;
                String name = nickNameText.getText().toString();
                String gender = genderText.getText().toString();
                String birtthDay = birthdayText.getText().toString();
                String realName = realNameText.getText().toString();
                String phone = phoneText.getText().toString();
                String email = emailText.getText().toString();
                String position = positionText.getText().toString();

                if (gender.equals("男")) {
                    type = 1;
                }else if (gender.equals("女")) {
                    type = 2;
                }

                // user types: 1 personal, 2 expert, 3 organization
                if(AccountPrefs.getInstance().getUserType() == 1) {
                    // Personal users must have a gender, a name and a position. An empty birthday
                    // is not checked here but still goes through parseDateToMillis.
                    if(StringUtils2.isEmpty(gender) || StringUtils2.isEmpty(name) || StringUtils2.isEmpty(gender) || StringUtils2.isEmpty(positionText.getText().toString())) {
                        showShortToast("数据不能为空!");
                    }else {
                        // For example, "A-B" splits into {"A", "B"}, and these are sent as
                        // province and city. The text must contain a hyphen, or reading
                        // areaStrings[1] fails.
                        String[] areaStrings = positionText.getText().toString().split("-");
                        Logger.e(TAG, "============" + parseDateToMillis(birtthDay));
                        // Personal save: sends the nickname and the gender code, with null email
                        // and labels. The introduction is sent even though its row is only checked
                        // for experts.
                        userPresenter.saveUserMessage(userManager.getUserId(),  realName, name, null
                                , type, parseDateToMillis(birtthDay), "",  null, "", areaStrings[0]
                                , areaStrings[1], introText.getText().toString());
                    }

                }else if (AccountPrefs.getInstance().getUserType() == 2) {
                    // Experts must fill real name, email, position, introduction and labels.
                    // Nickname and gender are not sent for this type.
                    if(StringUtils2.isEmpty(realName) || StringUtils2.isEmpty(email) || StringUtils2.isEmpty(positionText.getText().toString()) || StringUtils2.isEmpty(introText.getText().toString()) || StringUtils2.isEmpty(expertLabelText.getText().toString())) {
                        showShortToast("请查看是否有内容为空!");
                    }else {

                        String[] areaStrings = positionText.getText().toString().split("-");
                        List<String> mLabels = new ArrayList<String>();

                        // Turns the label text back into a list. For example, "A-B" gives ["A",
                        // "B"]. StringTokenizer drops empty pieces, so a text of "A--B" still
                        // gives two labels.
                        StringTokenizer tokenizer = new StringTokenizer(expertLabelText.getText().toString(), "-");
                        while (tokenizer.hasMoreTokens()) {
                            mLabels.add(tokenizer.nextToken());
                        }
                        userPresenter.saveUserMessage(userManager.getUserId(), realName, null, email,
                                null, parseDateToMillis(birtthDay), "", mLabels, "",
                                areaStrings[0], areaStrings[1], introText.getText().toString());
                        Logger.e(TAG, "type=" + type);
                    }
                }else if(AccountPrefs.getInstance().getUserType() == 3) {
                    if(StringUtils2.isEmpty(name) || StringUtils2.isEmpty(positionText.getText().toString()) || StringUtils2.isEmpty(position)) {
                        showShortToast("数据不能为空!");
                    }else {

                        String[] areaStrings = positionText.getText().toString().split("-");
                        // Organizations send the nickname text in the real-name slot. This mirrors
                        // showUserDetail, which shows an organization's username in the nickname
                        // row. The birthday is sent as 0.
                        userPresenter.saveUserMessage(userManager.getUserId(),  name, null, null
                                , null, 0L, "",  null, "", areaStrings[0]
                                , areaStrings[1], introText.getText().toString());
                    }
                }

                break;
        }
    }

    /**
     * Shows a single-line editor prefilled with editText. On confirm, a non-empty entry is written
     * to the field chosen by type: 0 nickname, 1 birthday, 2 real name, 3 email, 4 position. An
     * empty entry leaves the field unchanged.
     */
    public String showEditDialog(String title, final int type, final String editText) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.dialog_edittext, null);
        customBuilder.setView(dialog);
        customBuilder.setTitle(title);
        final EditText editText_dialog = (EditText) dialog.findViewById(R.id.editText_dialog);
        editText_dialog.setText(editText);
        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        String text = editText_dialog.getText().toString();
                        // Only the exact empty string is ignored. An entry made only of spaces is
                        // written to the field.
                        if (text.equals("")) {

                        }else {
                            switch (type) {
                                case 0:
                                    nickNameText.setText(text);
                                    break;
                                case 1:
                                    birthdayText.setText(text);
                                    break;
                                case 2:
                                    realNameText.setText(text);
                                    break;
                                case 3:
                                    emailText.setText(text);
                                    break;
                                case 4:
                                    positionText.setText(text);
                                    break;
                            }
                        }


                    }
                });

        AlertDialog d = customBuilder.create();
        d.show();
        // show() returns at once, so this value is the prefilled text, not the user's entry.
        return editText_dialog.getText().toString();
    }

    /**
     * Same pattern as showEditDialog but with the numeric layout. Type 0 prefills from and writes
     * to the phone field, and type 1 to the birthday. Empty input is ignored.
     */
    public String showNumberDialog(String title, final int type) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.dialog_edittext_number, null);
        customBuilder.setView(dialog);
        customBuilder.setTitle(title);

        final EditText numberEdit = (EditText) dialog.findViewById(R.id.editText_dialog_number);
        // Any type other than 0 prefills from the birthday text. On confirm, only 0 and 1 are
        // written back.
        if (type == 0) {
            numberEdit.setText(phoneText.getText().toString());
        }else {
            numberEdit.setText(birthdayText.getText().toString());
        }
        customBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        String text = numberEdit.getText().toString();
                        if (!text.equals("")) {
                            switch (type) {
                                case 0:
                                    phoneText.setText(text);
                                    break;
                                case 1:
                                    birthdayText.setText(text);
                                    break;
                            }
                        }
                    }
                });

        AlertDialog d = customBuilder.create();
        d.show();
        return numberEdit.getText().toString();
    }
    
    /**
     * Lets the user pick a gender from two radio buttons. The confirm button copies the choice
     * into genderText, and dismissing without confirming changes nothing.
     */
    public void showGenderDialog() {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.dialog_checkbox, null);
        customBuilder.setView(dialog);
        RadioGroup genderGroup = (RadioGroup) dialog.findViewById(R.id.sex_group);
        final RadioButton male = (RadioButton) dialog.findViewById(R.id.male);
        final RadioButton female = (RadioButton) dialog.findViewById(R.id.female);
        // The initial check is made before the listener is attached, so the listener does not run
        // for it. That is why selectedGender is also set by hand on the next line.
        genderGroup.check(male.getId());
        selectedGender = "男";
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored value is the radio button's own label. The save path compares it with
                // the same two strings to choose the gender code.
                if (male.getId() == checkedId) {
                    selectedGender = male.getText().toString();
                }else if (female.getId() == checkedId) {
                    selectedGender = female.getText().toString();
                }
            }
        });
        customBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!selectedGender.equals("")) {
                            genderText.setText(selectedGender);
                        }

                    }
                });
        
        AlertDialog d = customBuilder.create();
        d.show();
    }

    public void showBirthdayDialog() {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.activity_basic_birthday, null);
        customBuilder.setView(dialog);
        final DatePicker birthdayDataPicker = (DatePicker) dialog.findViewById(R.id.birthday_dataPicker);
        // The picker opens on the same fixed initial value every time, not on the current birthday
        // text.
        birthdayDataPicker.init(1991, 6, 5, null);
        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // DatePicker months start at 0, hence the + 1. Parts are not zero-padded,
                        // so a picker month of 0 is written as "1". showUserDetail writes
                        // formatDate output here as well, and parseDateToMillis reads both on
                        // save.
                        birthdayText.setText(birthdayDataPicker.getYear() + "-" + (1+birthdayDataPicker.getMonth()) + "-" + birthdayDataPicker.getDayOfMonth());
                        Logger.e(TAG, "birthdayDataPicker="+ birthdayDataPicker.getYear() + ":" + birthdayDataPicker.getMonth() + ":" + birthdayDataPicker.getDayOfMonth());

                    }
                });
        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog d = customBuilder.create();
        d.show();
    }

    /**
     * Clearing selectedLabels lines up with the fresh, unchecked boxes the adapter creates.
     * Cancelling therefore leaves expertLabelText as it was but empties the list. The one-element
     * array lets the inner listener build up the joined string.
     */
    public void showLabelDialog() {
        selectedLabels.clear();
        final String[] selectedLabel = {""};
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        final View dialog = inflater.inflate(R.layout.mechanism_label, null);
        customBuilder.setView(dialog);
        GridView listView = (GridView) dialog.findViewById(R.id.label_gridView);
        listView.setAdapter(new LabelAdapter(this));

        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Joins the selections with "-" and no trailing hyphen: ["A", "B", "C"]
                        // becomes "A-B-C". With nothing selected, the label text becomes empty,
                        // which the expert save check then rejects.
                        for (int i=0; i<selectedLabels.size(); i++) {
                            if (i+1 == selectedLabels.size()) {
                                selectedLabel[0] = selectedLabel[0] + selectedLabels.get(i).toString();
                            }else {
                                selectedLabel[0] = selectedLabel[0] + selectedLabels.get(i).toString() + "-";
                            }
                        }
                        expertLabelText.setText("" + selectedLabel[0]);
                    }
                });
        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });

        AlertDialog d = customBuilder.create();
        d.show();
    }

    /**
     * Builds a province/city picker on wheels from the dialog layout and writes "province-city" to
     * positionText on confirm. The district wheel is hidden, so the selection stops at city level.
     */
    public void showAreaDialog() {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.activity_basic_area, null);
        customBuilder.setView(dialog);

        provinceWheel = (WheelView) dialog.findViewById(R.id.id_province);
        cityWheel = (WheelView) dialog.findViewById(R.id.id_city);
        districtWheel = (WheelView) dialog.findViewById(R.id.id_district);

        districtWheel.setVisibility(View.GONE);

        // The wheel fields must be set before setupWheels uses them. Loading also resets
        // currentProvince and currentCity to the first entries, which matches the wheels starting
        // at item 0.
        loadAreaData();
        setupWheels();
        addWheelListeners();

        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // The city is looked up in cityMap under currentProvince, which onWheelChanged
                        // keeps in step with the province wheel.
                        Logger.e(TAG, provinces[provinceWheel.getCurrentItem()] + ":" + cityMap.get(currentProvince)[cityWheel.getCurrentItem()]);
                        positionText.setText(provinces[provinceWheel.getCurrentItem()] + "-" + cityMap.get(currentProvince)[cityWheel.getCurrentItem()]);

                    }
                });
        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        AlertDialog d = customBuilder.create();
        d.show();
    }

    /**
     * Loads the area data again, then gives the province wheel its names and sets how many rows
     * each wheel shows. The two update calls fill the city and district wheels for the current
     * province.
     */
    private void setupWheels() {
        loadAreaData();
        provinceWheel.setViewAdapter(new WheelAdapter<String>(getApplicationContext(), provinces));
        // 设置可见条目数量
        provinceWheel.setVisibleItems(9);
        cityWheel.setVisibleItems(9);
        districtWheel.setVisibleItems(7);
        // updateDistrictWheel fills the city wheel and then calls updateCityWheel itself, so the
        // district wheel is filled by this line as well.
        updateDistrictWheel();
        updateCityWheel();
    }

    private void addWheelListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        Logger.e(TAG, "mCurrentProviceName=" + currentProvince);
        if (wheelView == provinceWheel) {
            updateDistrictWheel();
        } else if (wheelView == cityWheel) {
            updateCityWheel();
        } else if (wheelView == districtWheel) {
            // Looks up the district under currentCity, which updateCityWheel last set. The code
            // then comes from the name-to-code map.
            currentDistrict = districtMap.get(currentCity)[newValue];
            currentDistrictCode = districtCodeMap.get(currentDistrict);
        }
    }

    /**
     * Reads the city wheel's position to set currentCity from the cities of currentProvince, then
     * loads that city's districts and returns the district wheel to its first row.
     */
    private void updateCityWheel() {
        int pCurrent = cityWheel.getCurrentItem();
        currentCity = cityMap.get(currentProvince)[pCurrent];
        String[] areas = districtMap.get(currentCity);

        // A city with no districts gets one blank row, so the adapter is never given null and the
        // wheel has an item 0.
        if (areas == null) {
            areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new WheelAdapter<String>(this, areas));
        districtWheel.setCurrentItem(0);
    }

    /**
     * Sets currentProvince from the province wheel, shows that province's cities starting at the
     * first, and then cascades into the district wheel.
     */
    private void updateDistrictWheel() {
        int pCurrent = provinceWheel.getCurrentItem();
        currentProvince = provinces[pCurrent];
        String[] cities = cityMap.get(currentProvince);
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new WheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0);
        updateCityWheel();
    }

    /**
     * Parses the asset "province.xml" with AreaXmlHandler into nested Province, City and District
     * lists. It picks the first province, city and district as the current selection and flattens
     * everything into provinces and the three maps. Any failure is only printed, and the fields
     * keep what was filled up to that point.
     */
    protected void loadAreaData() {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            parser.parse(input, handler);
            input.close();
            // Get parsed data.
            List<Province> provinceList = handler.getProvinces();

            if (provinceList != null && !provinceList.isEmpty()) {
                currentProvince = provinceList.get(0).getName();
                List<City> cityList = provinceList.get(0).getCities();
                if (cityList != null && !cityList.isEmpty()) {
                    currentCity = cityList.get(0).getName();
                    List<District> districtList = cityList.get(0).getDistricts();
                    currentDistrict = districtList.get(0).getName();
                    currentDistrictCode = districtList.get(0).getCode();
                }
            }
            // Each run builds a new provinces array, and the maps are refilled under the same
            // keys. Calling this twice, as showAreaDialog and setupWheels do, leaves the same
            // contents.
            provinces = new String[provinceList.size()];

            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
                List<City> cityList = provinceList.get(i).getCities();
                String[] cities = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cities[j] = cityList.get(j).getName();
                    List<District> districtList = cityList.get(j).getDistricts();
                    String[] districtArray = new String[districtList.size()];
                    District[] districtArr = new District[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        District district = new District(districtList
                                .get(k).getName(), districtList.get(k)
                                .getCode());
                        // Filled in the same pass that builds each city's district-name array,
                        // keyed by district name.
                        districtCodeMap.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        districtArr[k] = district;
                        districtArray[k] = district.getName();
                    }
                    districtMap.put(cities[j], districtArray);
                }

                cityMap.put(provinceList.get(i).getName(), cities);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits the introduction in a dialog prefilled from introText and writes the result back on
     * confirm. Unlike showEditDialog, an empty entry is written too.
     */
    public void showIntroduceDialog() {

        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.activity_basic_introduce, null);
        customBuilder.setView(dialog);
        final EditText introEdit = (EditText) dialog.findViewById(R.id.basic_introduce);
        introEdit.setText("" + introText.getText().toString());
        customBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        introText.setText("" + introEdit.getText().toString());
                    }
                });
        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        AlertDialog d = customBuilder.create();
        d.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. The superclass is called in every case.
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK && RESULT_OK == RESULT_OK) {
                // 9162: image picked, 6709: image cropped
                if (requestCode == 9162) {
                    cropImage(data.getData());
                } else if (requestCode == 6709) {
                    handleCropResult(resultCode, data);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Names the crop output "Temp_" plus the current milliseconds inside tempDir, so each crop
     * gets its own file. The crop result returns to onActivityResult.
     */
    private void cropImage(Uri source) {
        String imageName = "Temp_" + String.valueOf(System.currentTimeMillis());
        Uri imageUri = Uri.fromFile(new File(tempDir, imageName));
        ImageCropper cropper = new ImageCropper(source).setOutput(imageUri).setFreeAspect(true);
        cropper.start(this);
    }

    /**
     * Turns the crop's output URI into a file path and uploads it as the head image. The presenter
     * reports success in showToast and failure in showEmptyMessage or showLoadError.
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = ImageCropper.getOutputUri(data);
            String filePath = FileChooserHelper.getPath(this, uri);
            cropPresenter.uploadHeadImage(filePath, "1");
        }
    }

    @Override
    public void showCodeMessage(Integer code, String message) {
    }

    @Override
    public void showToast(String msg) {
        // Treated as the upload success callback: msg is the uploaded image URL. A suffix is added
        // for both display and the stored head, so "u" becomes "u?imageMogr2/thumbnail/!200x200r".
        // An empty msg is ignored.
        if (!msg.equals("")) {
            Uri uri = Uri.parse(msg);
            headImage.setImageURI(uri + "?imageMogr2/thumbnail/!200x200r");
            userManager.setHead(msg + "?imageMogr2/thumbnail/!200x200r");
            showShortToast("上传成功!");
        }
    }

    /**
     * Reports an upload failure.
     */
    @Override
    public void showEmptyMessage(String error) {
        showShortToast("上传失败!");
    }

    @Override
    public void showRefreshError(String error) {
        showShortToast(error);
    }

    /**
     * Reports an upload failure.
     */
    @Override
    public void showLoadError(String error) {
        showShortToast("上传失败!");
    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> waterfall) {

    }

    @Override
    public void showImageData(QueryImageDataData data) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> waterfall) {

    }

    @Override
    public void showError(String error) {
        // An empty error neither shows a toast nor dismisses the dialog opened in initViews.
        if(!StringUtils2.isEmpty(error)) {
            showShortToast(error);
            dismissCustomDialog();
        }
    }

    /**
     * Any non-empty message is taken as a successful save. The province and the city, split from
     * the position text, and the birthday, parsed back from its text, are then copied into the
     * account preferences.
     */
    @Override
    public void showWarning(String error) {
        // The dialog is dismissed first, even when the message is empty.
        dismissCustomDialog();
        if (!error.equals("")) {
            showShortToast("保存成功!");
            // With position "A-B", B is stored as the city and A as the province. The birthday is
            // stored after converting its text back to milliseconds.
            userManager.setCity(positionText.getText().toString().split("-")[1]);
            userManager.setProvince(positionText.getText().toString().split("-")[0]);
            userManager.setBirthday(parseDateToMillis(birthdayText.getText().toString()));
        }

        if(error.equals("操作成功！")) {
        }
    }

    @Override
    public void showMessage(String msg) {
        // The dialog is only dismissed when there is text to show.
        if(!StringUtils2.isEmpty(msg)) {
            dismissCustomDialog();
            showShortToast(msg);
        }
    }

    @Override
    public void showUserDetail(LoginDataUserDetail userDetail) {
        // Caches the detail for the add-expert button and in AccountPrefs, hides rows by user
        // type, then fills the fields. Empty server values leave the current text in place, and
        // intent extras override the introduction and location.
        if (userDetail != null) {
            dismissCustomDialog();
            this.userDetail = userDetail;
            AccountPrefs.getInstance().saveUserDetail(userDetail);
            String phoneNumber = userDetail.getContact();
            String realName = userDetail.getUsername();
            String mechanismName = userDetail.getNickname();
            String email = userDetail.getEmail();
            String gender = userDetail.getGenderText();
            long birthday = userDetail.getBirthday();
            String headUri = userDetail.getHead();
            List<String> labels = userDetail.getLabels();
            String introduction = userDetail.getSelfIntroduction();
            int status = userDetail.getType();
            int statu = userDetail.getStatus();

            String province = userDetail.getProvince();
            String city = userDetail.getCity();

            int type = userDetail.getUserType();
            // Personal users lose the phone, email, expert and business-card rows, and the
            // introduction heading is switched to the personal wording.
            if (type == 1) {
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                expertDataLayout.setVisibility(View.GONE);
                businessCardLayout.setVisibility(View.GONE);
                mechanismText.setText("个人介绍");
                realNameText.setText(realName);
                nickNameText.setText(mechanismName);
                addExpertLayout.setVisibility(View.GONE);
            }else if (type == 3) {
                birthdayLayout.setVisibility(View.GONE);
                genderLayout.setVisibility(View.GONE);
                nickLabelText.setText("企业名称");
                phoneLayout.setVisibility(View.GONE);
                nickNameText.setText(realName);
                emailLayout.setVisibility(View.GONE);
                expertDataLayout.setVisibility(View.GONE);
                addExpertLayout.setVisibility(View.GONE);
                mechanismText.setText("企业介绍");
            }else if (type == 2) {
                birthdayLayout.setVisibility(View.GONE);
                genderLayout.setVisibility(View.GONE);
                realNameText.setText(realName);
                nickNameLayout.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(phoneNumber)) {
                phoneText.setText(phoneNumber);
            }

            if (!StringUtils2.isEmpty(headUri)) {
                headImage.setImageURI(Uri.parse(headUri));
            }

            // Labels are joined with "-", the same format the label dialog writes and the expert
            // save splits. A null list leaves the text unchanged, while an empty list clears it.
            if (labels != null) {
                String labelArray = "";
                for (int i=0; i<labels.size(); i++) {
                    if (i+1 == labels.size()) {
                        labelArray  = labelArray + labels.get(i).toString();
                    }else {
                        labelArray  = labelArray + labels.get(i).toString() +"-";
                    }

                }

                expertLabelText.setText(labelArray);
            }

            if (!StringUtils2.isEmpty(email)) {
                emailText.setText(email);
            }

            if (!StringUtils2.isEmpty(gender)) {
                genderText.setText(gender);
            }


            // The birthday is overwritten on every load, with no emptiness check.
            birthdayText.setText(formatDate(birthday));


            if (introduction != null) {
                introText.setText(introduction);
            }

            // A non-empty "introduction" extra replaces the server's introduction, so text passed
            // in to this screen is what gets displayed.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if(!StringUtils2.isEmpty(extras.getString("introduction"))) {
                    introText.setText(extras.getString("introduction"));
                }
            }

            // Location is written only when the city is non-empty, keeping the "province-city"
            // shape. A provinceName from the intent is then applied over it.
            if(!StringUtils2.isEmpty(city)) {
                positionText.setText(province + "-" + city);
            }

            if(!StringUtils2.isEmpty(provinceName)) {
                positionText.setText(provinceName + "-" + cityName);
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every crop output made while this screen existed.
        if (tempDir.exists()) {
            FileUtil.deleteRecursively(tempDir);
        }
    }

    /**
     * Shows a fixed set of eight label check boxes in the label dialog's grid. Check changes are
     * recorded in the activity's selectedLabels, and the visible style follows each change.
     */
    class LabelAdapter extends BaseAdapter {

        private Context context;
        final String[] labels = new String[]{"化妆礼仪", "生活美学", "口才演讲", "时尚传播", "服饰搭配", "美学营销", "情感文化", "陈列买手"};

        LabelAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is just the position. Callers that need the text index labels directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, so each box starts unchecked. Its state is
            // tracked only through selectedLabels.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_become_expert_item, null);
            view.setPadding(5, 5, 5, 5);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.textView);
            checkBox.setText(labels[position]);


            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                    Logger.e(TAG, "=====" + selectedLabels.size());


                    if (b == true) {
                        // A box is accepted while fewer than three labels are held: with 0, 1 or 2
                        // held, the label is added unless already present. For example, after A, B
                        // and C, checking D finds a size of 3, so D is unchecked and a toast is
                        // shown.
                        if (selectedLabels.size() < MAX_LABELS+1) {
                            checkBox.setBackgroundResource(R.drawable.checkbox_yellow);
                            checkBox.setTextColor(getResources().getColor(R.color.white));
                            if (selectedLabels.size() == 0) {
                                selectedLabels.add(labels[position]);
                            }else if (selectedLabels.size() == 1) {
                                if (!selectedLabels.get(0).toString().equals(labels[position])) {
                                    selectedLabels.add(labels[position]);
                                }
                            }else if (selectedLabels.size() == MAX_LABELS) {
                                if (!selectedLabels.get(0).toString().equals(labels[position]) && !selectedLabels.get(1).toString().equals(labels[position])) {
                                    selectedLabels.add(labels[position]);
                                }
                            }

                            Logger.e(TAG, "b=" + b + ":::position=" + position);
                        }else if (selectedLabels.size() == MAX_LABELS+1) {
                            // Unchecking here calls this listener again with b false. That resets
                            // the style, and the removal loop finds nothing because D was never
                            // added.
                            checkBox.setChecked(false);
                            showShortToast("最多只能选三个!");
                        }

                    } else if (!b) {
                        checkBox.setBackgroundResource(R.drawable.checkbox_white);
                        checkBox.setTextColor(getResources().getColor(R.color.colorGray4));

                        // Removes the entry that matches this box's label. Duplicates are never
                        // added, so there is at most one match.
                        for (int i=0; i<selectedLabels.size(); i++) {
                            if (labels[position].equals(selectedLabels.get(i).toString())) {
                                selectedLabels.remove(i);
                            }
                        }

                    }
                }
            });

            return view;
        }
    }
}
