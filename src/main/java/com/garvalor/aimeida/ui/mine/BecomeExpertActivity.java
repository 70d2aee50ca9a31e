/*
 * Lets a user apply to become an institution on the platform. They enter a name, phone, email, a
 * province and city, a self-introduction, an uploaded image and up to three of eight fixed labels,
 * and the application is sent through UserApi.applyToExamine. Text fields are filled through small
 * AlertDialogs that write back into on-screen TextViews, and submission later reads those
 * TextViews. The area dialog parses the bundled province.xml asset into name-keyed maps and drives
 * cascading WheelViews. A picked image is first copied into MediaStore and then uploaded; the copy
 * is deleted once ImageUploader reports a URL, a token failure or an upload failure.
 */
package com.garvalor.aimeida.ui.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.upload.ImageUploader;
import com.garvalor.aimeida.upload.UploadCallback;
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
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Acts as its own click listener, upload callback, user view and wheel listener, so presenters and
 * widgets all report back into this one instance and share its fields.
 */
public class BecomeExpertActivity extends BaseActivity implements View.OnClickListener,UploadCallback,UserView,OnWheelChangedListener {
    //==================View======================
    private RelativeLayout backButtonLayout;//后退
    private TextView titleView;//标题
    private Button submitButton;//提交信息
    private SimpleDraweeView uploadImageView;//点击上传
    private EditText introduceEdit;//自我介绍

    //==================view===================
    private RelativeLayout realNameLayout;//机构名
    private RelativeLayout phoneLayout;//手机号码
    private RelativeLayout emailLayout;//邮箱
    private RelativeLayout areaLayout;//所在地区
    private TextView realNameText;//机构名
    private TextView phoneText;//手机号码
    private TextView emailText;//邮箱
    private TextView areaText;//所在地区

    private LinearLayout labelLayout;//标签布局
    private GridView labelGrid;

    //======================presenter============
    private UserApi submitPresenter;//提交界面
    private AccountPrefs userSession;//记录登录用户信息
    private ImageUploader uploadPresenter;//图片逻辑

    //=========================CONOSTANT==========
    private static final int REQUEST_CODE_PICK_IMAGE = 8988;//图片选择
    /**
     * Tag used for every Logger call in this activity, including those inside the dialog and
     * adapter callbacks.
     */
    private final String logTag = "BecomeExpertActivity";


    //==========================fields=========
    private String imageUrl = null;//上传的图片地址
    /**
     * Content URI of the MediaStore copy made in onActivityResult; deleteGalleryCopy removes that
     * copy and resets this field to null so it is deleted at most once.
     */
    private Uri galleryCopyUri = null;//上传用的图库副本
    /**
     * Label strings chosen in LabelAdapter, in tap order; the adapter keeps this list at three
     * entries at most with no duplicates, and submitExpertInfo sends it as is.
     */
    private List<String> selectedLabels = new ArrayList<String>();
    /**
     * Read from the launching intent's "provinceName" extra; within this class it is only written
     * to the log in submitExpertInfo.
     */
    private String initialProvinceName = null;
    private String initialCityName = null;
    /** 所有省 */
    protected String[] mProvinceDatas;
    /** key - 省 value - 市 */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** key - 市 values - 区 */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /** key - 区 values - 邮编 */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /** 当前省的名称 */
    protected String mCurrentProviceName;
    /** 当前市的名称 */
    protected String mCurrentCityName;
    /** 当前区的名称 */
    protected String mCurrentDistrictName = "";

    /** 当前区的邮政编码 */
    protected String mCurrentZipCode = "";
    //=================ui=======================
    private WheelView mViewProvince;
    /**
     * The wheel fields are reassigned every time showAreaPicker inflates a new picker, so they
     * always refer to the newest dialog's wheels.
     */
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_expert);
        // The session and both presenters are created before initViews, so they already exist when
        // any click handler runs; each presenter is given this activity as its context and as its
        // callback or view.
        userSession=new AccountPrefs(this);
        submitPresenter=new UserApi(this,this);
        uploadPresenter=new ImageUploader(this,this);
        initViews();
    }

    private void initViews() {
        // Extras may be missing, in which case both initial names stay null.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            initialProvinceName=bundle.getString("provinceName");
            initialCityName=bundle.getString("cityName");
        }
        //标头部分
        backButtonLayout= (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backButtonLayout.setOnClickListener(this);
        titleView= (TextView) findViewById(R.id.toolbar_center_iv);
        titleView.setText(R.string.mine_become_mechanism);

        //提交、上传头像和介绍
        submitButton= (Button) findViewById(R.id.becomeExpertSubmitAudit);
        submitButton.setOnClickListener(this);
        uploadImageView= (SimpleDraweeView) findViewById(R.id.becomeExpertClickUpload);
        uploadImageView.setOnClickListener(this);
        introduceEdit= (EditText) findViewById(R.id.becomeExpertEIntroduce);

        //基本信息
        realNameLayout= (RelativeLayout) findViewById(R.id.become_expert_realName);
        realNameLayout.setOnClickListener(this);
        phoneLayout= (RelativeLayout) findViewById(R.id.become_expert_phone);
        phoneLayout.setOnClickListener(this);
        emailLayout= (RelativeLayout) findViewById(R.id.become_expert_email);
        emailLayout.setOnClickListener(this);
        areaLayout= (RelativeLayout) findViewById(R.id.become_expert_area);
        areaLayout.setOnClickListener(this);

        realNameText= (TextView) findViewById(R.id.become_expert_realNameText);
        phoneText= (TextView) findViewById(R.id.become_expert_phoneText);
        emailText= (TextView) findViewById(R.id.become_expert_emailText);
        areaText= (TextView) findViewById(R.id.become_expert_areaText);
        labelLayout= (LinearLayout) findViewById(R.id.become_expert_label);

        labelGrid= (GridView) findViewById(R.id.gridView);
        // The grid is bound once here; its rows read and change selectedLabels directly.
        labelGrid.setAdapter(new LabelAdapter(this));
    }
    /**
     * Reads back the display texts written by the dialogs rather than separate model fields, so
     * the text shown on screen is what gets submitted.
     */
    private void submitExpertInfo() {
        String nickName=realNameText.getText().toString();
        String phone=phoneText.getText().toString();
        String email=emailText.getText().toString();
        String area=areaText.getText().toString();
        String introduce=introduceEdit.getText().toString();
        Logger.e(logTag,"provinceName="+initialProvinceName+":cityName="+initialCityName);
        // Every text field must be non-blank, as judged by StringUtils2.isBlank. The label list is
        // only tested for null, so an empty selection still passes this check.
        if (!StringUtils2.isBlank(nickName)&&!StringUtils2.isBlank(phone)
                &&!StringUtils2.isBlank(email)&&!StringUtils2.isBlank(area)&&
                !StringUtils2.isBlank(introduce)&&selectedLabels!=null){
            Logger.e(logTag,""+selectedLabels);
            // The area text is in the "province-city" form written by showAreaPicker, for example
            // "A-B" gives areas[0]="A" (province) and areas[1]="B" (city).
            String areas[]=areaText.getText().toString().split("-");
            submitPresenter.applyToExamine(userSession.getUserId(),2,nickName,phone,email,areas[0],areas[1],introduce,selectedLabels);
            // The progress dialog opened here is closed by showWarning or showMessage, and only
            // when the message they receive is non-blank.
            getCustomDialogWithMessage("正在提交...");
        }else {
            showShortToast("有内容为空,请输入后再提交!");
        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle=new Bundle();
        switch (v.getId()){

            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.become_expert_realName:
                // Field index 0 makes the text dialog write into realNameText; the current value
                // is passed in so the dialog opens pre-filled.
                showTextInputDialog("请输入机构名称!",0,realNameText.getText().toString());
                break;
            case R.id.become_expert_phone:
                showNumberInputDialog("请输入您的手机号!",0);
                break;
            case R.id.become_expert_email:
                // Field index 1 makes the text dialog write into emailText.
                showTextInputDialog("请输入您的邮箱!",1,emailText.getText().toString());
                break;
            case R.id.become_expert_area:
                showAreaPicker();
                break;
            case R.id.becomeExpertSubmitAudit:
                submitExpertInfo();
                break;
            case R.id.becomeExpertClickUpload:
                // The request code passed here is the one onActivityResult matches to start the
                // upload.
                openImageChooser(REQUEST_CODE_PICK_IMAGE);
                break;
            default:
                break;
        }
    }
    /**
     * Wraps FileChooserHelper's intent in a system chooser; when no activity can handle it, a
     * toast is shown instead of the app crashing.
     */
    private void openImageChooser(int type) {
        Intent target = FileChooserHelper.createFileIntent();
        Intent intent = Intent.createChooser(target,
                getString(R.string.choose_file));
        try {
            startActivityForResult(intent, type);
        } catch (ActivityNotFoundException ex) {
            showToastById(R.string.no_find_file);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {
        // A blank message neither shows a toast nor closes the progress dialog.
        if (!StringUtils2.isBlank(msg)) {
            showShortToast(msg);
            dismissCustomDialog();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Same rule as showWarning: only a non-blank message shows a toast and closes the
        // "正在提交..." dialog.
        if (!StringUtils2.isBlank(msg)) {
            showShortToast(msg);
            dismissCustomDialog();
        }
    }

    @Override
    public void showUserDetail(LoginDataUserDetail userDetail) {

    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> queryAllInformationDataDatas) {

    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> queryFollowObjectFallsDataDatas) {
    }

    @Override
    public void showFans(List<QueryFansFallsDataData> queryFansFallsDataDatas) {

    }

    @Override
    public void showCollections(List<QueryCollectionDataData> queryCollectionDataDatas) {
    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> queryLectorMessageDataDatas) {
    }

    @Override
    public void onTokenFailure(String msg) {
        // A token failure ends the upload attempt, so the temporary MediaStore copy is removed
        // before the message is shown.
        deleteGalleryCopy();
        showShortToast(msg);
    }

    @Override
    public void onSuccess(String msg) {
        // A blank success message is ignored.
        if (!StringUtils2.isBlank(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void onUploadFailure(String msg) {
        deleteGalleryCopy();
        showShortToast(msg);
    }

    /**
     * Safe to call more than once: after a delete the field is null, so a second call does
     * nothing.
     */
    private void deleteGalleryCopy() {
        if (galleryCopyUri != null) {
            getContentResolver().delete(galleryCopyUri, null, null);
            galleryCopyUri = null;
        }
    }

    @Override
    public void onKeyReady(String key) {
    }

    @Override
    public void onImageUrl(String url) {
        // The copy is deleted before the URL is checked, so it is removed even when the returned
        // URL is blank.
        deleteGalleryCopy();
        if (!StringUtils2.isBlank(url)) {
            Logger.e(logTag,"msg="+url);
            // The uploaded URL is shown in the image view and kept in imageUrl; a blank URL leaves
            // both untouched.
            uploadImageView.setImageURI(Uri.parse(url));
            imageUrl = url;
            showShortToast("上传成功!");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, but super.onActivityResult is still called for
        // every result.
        if(Activity.RESULT_OK == resultCode){

            switch (requestCode){
                case REQUEST_CODE_PICK_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        try {
                            String filePath = FileChooserHelper.getPath(this, uri);
                            // MediaStore.Images.Media.insertImage copies the chosen file into the
                            // media store and returns a content URI string. That URI is turned
                            // back into a file path for the uploader, and its URI is kept so
                            // deleteGalleryCopy can remove the copy later.
                            Uri uri2=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), filePath, null, null));
                            String filePath2=FileChooserHelper.getPath(this,uri2);
                            galleryCopyUri=uri2;
                            uploadPresenter.uploadImage(filePath2, "2");
                        } catch (Exception e) {
                            showToastById(R.string.qiniu_get_upload_file_failed);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //=======================输入电话===================
    public String showNumberInputDialog(String title,final int fieldIndex){
        // 准备AlertDialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_edittext_number, null);
        builder.setView(v);
        builder.setTitle(title);
        final EditText editText = (EditText) v.findViewById(R.id.editText_dialog_number);
        editText.setText(phoneText.getText().toString());
        // 添加确定按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString();
                // Empty input leaves the existing phone text unchanged; field index 0 is the only
                // one handled, and it targets phoneText.
                if (!text.equals("")){
                    switch (fieldIndex){
                        case 0:
                            phoneText.setText(text);
                            break;
                    }
                }
            }
        });
        builder.create().show();
        return  editText.getText().toString();
    }

    //===================输入文本==================
    public String showTextInputDialog(String title, final int fieldIndex, String previousContent){
        // 准备AlertDialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
        builder.setView(v);
        builder.setTitle(title);
        final EditText editText = (EditText) v.findViewById(R.id.editText_dialog);
        editText.setText(previousContent);
        // 添加确定按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString();
                // Empty input keeps the previous value, and an index outside 0 to 2 writes
                // nothing.
                if (!text.equals("")){
                    switch (fieldIndex){
                        case 0:
                            realNameText.setText(text);
                            break;
                        case 1:
                            emailText.setText(text);
                            break;
                        case 2:
                            areaText.setText(text);
                            break;
                    }
                }
            }
        });
        builder.create().show();
        return  editText.getText().toString();
    }
    //选择对话框
    public void showAreaPicker() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.activity_basic_area, null);
        builder.setView(v);
        builder.setTitle("请选择标签");
        // 初始化省市区选择控件，区不显示
        mViewProvince = (WheelView) v.findViewById(R.id.id_province);
        mViewCity = (WheelView) v.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) v.findViewById(R.id.id_district);
        mViewDistrict.setVisibility(View.GONE);
        // Fills the name arrays and maps that setUpData and the wheel adapters read.
        initProvinceDatas();
        setUpData();
        setUpListener();
        // 添加确定按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The city is looked up through mCurrentProviceName, which onWheelChanged keeps in
                // step with the province wheel's position.
                Logger.e(logTag,mProvinceDatas[mViewProvince
                        .getCurrentItem()]+":"+mCitisDatasMap.get(mCurrentProviceName)[mViewCity
                        .getCurrentItem()]);
                // Writes "province-city" with a single hyphen, the format submitExpertInfo splits
                // on "-".
                areaText.setText(mProvinceDatas[mViewProvince
                        .getCurrentItem()]+"-"+mCitisDatasMap.get(mCurrentProviceName)[mViewCity
                        .getCurrentItem()]);
            }
        });
        // 添加取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    /**
     * 初始化数据
     */
    private void setUpData() {
        initProvinceDatas();
        mViewProvince
                .setViewAdapter(new WheelAdapter<String>(getApplicationContext(),mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(9);
        mViewCity.setVisibleItems(9);
        mViewDistrict.setVisibleItems(7);
        // updateCities already ends by calling updateAreas, so the districts are rebuilt twice
        // during setup.
        updateCities();
        updateAreas();

    }
    /**
     * 添加监听器
     */
    private void setUpListener() {
        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);

    }
    /**
     * Changes cascade down the wheels. A province change rebuilds the cities, and through them the
     * districts. A city change rebuilds the districts. A district change records that district's
     * name and zip code.
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        Logger.e(logTag, "mCurrentProviceName=" + mCurrentProviceName);
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // The district is looked up by newValue inside the current city's array, and the zip
            // code by district name.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }

    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // The city name comes from the current province's array at the city wheel's position. A
        // city with no district entry gets a single empty item, so the wheel is never bound to
        // null.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new WheelAdapter<String>(this,areas));
        // Resets the district wheel to its first entry after each rebuild.
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // The current province name is updated here from the province wheel's position. A province
        // missing from the map falls back to a single empty city.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new WheelAdapter<String>(this,cities));
        // Moves the city wheel to position 0 before rebuilding the districts, so updateAreas reads
        // city index 0 of the new province.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }
    /**
     * 解析省市区的XML数据
     */

    protected void initProvinceDatas()
    {
        // Parses the province.xml asset with AreaXmlHandler. Any Throwable is caught and printed,
        // which leaves the arrays and maps as they were before the call.
        List<Province> provinceList = null;
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getProvinces();
            // 初始化默认选中的省、市、区
            if (provinceList!= null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<City> cityList = provinceList.get(0).getCities();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<District> districtList = cityList.get(0).getDistricts();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getCode();
                }
            }
            // mProvinceDatas is filled in parse order, so wheel position i maps to
            // provinceList.get(i).
            mProvinceDatas = new String[provinceList.size()];
            for (int i=0; i< provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<City> cityList = provinceList.get(i).getCities();
                String[] cityNames = new String[cityList.size()];
                for (int j=0; j<cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<District> districtList = cityList.get(j).getDistricts();
                    String[] distrinctNameArray = new String[districtList.size()];
                    District[] distrinctArray = new District[districtList.size()];
                    for (int k=0; k<districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        District district = new District(districtList.get(k).getName(),districtList.get(k).getCode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(districtList.get(k).getName(),districtList.get(k).getCode());
                        distrinctArray[k] = district;
                        distrinctNameArray[k] = district.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 标签选择适配器，最多选三个
    class LabelAdapter extends BaseAdapter{
        /**
         * Eight fixed labels. Grid positions index this array, and selectedLabels stores the label
         * strings themselves.
         */
        final String labels[]={"化妆礼仪","生活美学","口才演讲","时尚传播","服饰搭配","美学营销","情感文化","陈列买手"};
        private Context context;
        LabelAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the label; nothing in this class reads items
            // through getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. Each row
            // gets its own listener and is restored to match selectedLabels.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_become_expert_item,null);
            convertView.setPadding(5,5,5,5);
            final CheckBox checkbox=(CheckBox)convertView.findViewById(R.id.textView);
            checkbox.setText(labels[position]);
            checkbox.setTextColor(getResources().getColor(R.color.colorGray4));
            // A row being rebuilt gets back its checked look when its label is already in
            // selectedLabels; setChecked runs before the listener is attached, so this restore
            // does not change the list.
            if (selectedLabels.contains(labels[position])) {
                checkbox.setChecked(true);
                checkbox.setBackgroundResource(R.drawable.checkbox_yellow);
                checkbox.setTextColor(getResources().getColor(R.color.white));
            }
            // All selection state lives in selectedLabels; the checkbox look is updated to follow
            // each change.
            checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                    Logger.e(logTag,"====="+selectedLabels.size());
                    if(b){
                        // Below the limit a checked label is added only when it is not already
                        // present; the size branches compare against each existing entry, for
                        // example with [A, B] checking C adds it and checking A does not.
                        if(selectedLabels.size()<3){
                            checkbox.setBackgroundResource(R.drawable.checkbox_yellow);
                            checkbox.setTextColor(getResources().getColor(R.color.white));
                            if(selectedLabels.size()==0){
                                selectedLabels.add(labels[position]);
                            }else if(selectedLabels.size()==1){
                                if(!selectedLabels.get(0).toString().equals(labels[position])){
                                    selectedLabels.add(labels[position]);
                                }
                            }else if(selectedLabels.size()==2){
                                if(!selectedLabels.get(0).toString().equals(labels[position])
                                        &&!selectedLabels.get(1).toString().equals(labels[position]))
                                    selectedLabels.add(labels[position]);
                            }
                            Logger.e(logTag,"b="+b+":::position="+position);
                        }else if(selectedLabels.size()==3){
                            checkbox.setChecked(false);
                            showShortToast("最多只能选三个!");
                        }

                    }else if(!b){
                        // On uncheck, the row goes back to the white background and gray text.
                        checkbox.setBackgroundResource(R.drawable.checkbox_white);
                        checkbox.setTextColor(getResources().getColor(R.color.colorGray4));
                        // Removes the entry whose string matches this row's label.
                        for(int i=0;i<selectedLabels.size();i++){
                            if(labels[position].equals(selectedLabels.get(i).toString())){
                                selectedLabels.remove(i);
                            }
                        }
                    }
                }
            });
            return convertView;
        }
    }
}
