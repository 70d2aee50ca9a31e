/*
 * Collects an enterprise application form (name, phone, email, a province-city area, an
 * introduction and the URL of one uploaded image) and submits it through UserApi.applyToExamine.
 * Text fields are filled through small AlertDialogs whose confirm listeners write into the form's
 * TextViews. The area comes from a dialog of linked WheelViews fed by province.xml, which
 * loadAreaData parses into name-keyed maps. A picked image is copied into the media store, the
 * copy's path goes to ImageUploader, and the upload callbacks delete that copy; a successful
 * onImageUrl stores the URL that submitAudit requires. The activity is itself the listener for
 * clicks, upload results, UserApi results and wheel changes, so all these callbacks share its
 * fields.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BecomeEnterpriseActivity extends BaseActivity implements View.OnClickListener, UploadCallback, UserView, OnWheelChangedListener{

    private RelativeLayout toolbarLeftLayout;
    private TextView toolbarTitle,
            nameText,
            phoneText,
            emailText,
            areaText;
    private SimpleDraweeView uploadImage;
    private Button submitButton;
    private RelativeLayout nameLayout,
            phoneLayout,
            emailLayout,
            areaLayout;
    private EditText introduceInput;
    /**
     * Request code passed to openFilePicker and matched in onActivityResult to send the chooser's
     * result down the upload path.
     */
    private static final int REQUEST_CODE_FILE = 8866;
    /**
     * Remote URL of the uploaded image. It stays null until onImageUrl receives a non-empty URL,
     * and submitAudit will not send the form while it is empty.
     */
    private String imageUrl = null;
    /**
     * Content URI of the media-store copy made in onActivityResult. deleteGalleryCopy removes that
     * row and resets this field to null, so a second delete call does nothing.
     */
    private Uri galleryCopyUri = null;

    private AccountPrefs accountPrefs;
    private ImageUploader uploadPresenter;
    private UserApi auditPresenter;

    private final String TAG = "BecomeEnterpriseActivity";
    private String provinceName = null,
            cityName = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_enterprise);
        accountPrefs = new AccountPrefs(this);
        // Both presenters get this activity as context and as callback target, so their results
        // arrive in the UploadCallback and UserView methods of this class.
        uploadPresenter = new ImageUploader(this, this);
        auditPresenter = new UserApi(this, this);
        // Must run after setContentView, because it looks up views from that layout.
        initViews();
    }

    private void initViews() {
        // Extras are optional; without them provinceName and cityName stay null.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            provinceName = bundle.getString("provinceName");
            cityName = bundle.getString("cityName");
        }
        toolbarLeftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeftLayout.setOnClickListener(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_center_iv);
        toolbarTitle.setText(R.string.home_become_enterprise);

        uploadImage = (SimpleDraweeView) findViewById(R.id.becomeEnterpriseClickUpload);
        uploadImage.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.becomeEnterpriseSubmitAudit);
        submitButton.setOnClickListener(this);

        introduceInput = (EditText) findViewById(R.id.becomeEnterpriseIntroduce);

        nameLayout = (RelativeLayout) findViewById(R.id.become_enterprise_name);
        nameLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.become_enterprise_nameText);
        nameText.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.become_enterprise_phone);
        phoneLayout.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.become_enterprise_phoneText);
        phoneText.setOnClickListener(this);
        emailLayout = (RelativeLayout) findViewById(R.id.become_enterprise_email);
        emailLayout.setOnClickListener(this);
        emailText = (TextView) findViewById(R.id.become_enterprise_emailText);
        emailText.setOnClickListener(this);
        areaLayout = (RelativeLayout) findViewById(R.id.become_enterprise_area);
        areaLayout.setOnClickListener(this);
        areaText = (TextView) findViewById(R.id.become_enterprise_areaText);
        areaText.setOnClickListener(this);

    }

    /**
     * Bound to the views of the area dialog inflated in showAreaDialog. Each call rebinds them, so
     * they point at the most recently opened dialog.
     */
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * Filled by loadAreaData in file order; index i of provinceWheel shows provinceNames[i].
     */
    protected String[] provinceNames;
    /**
     * Name keys into cityNamesByProvince and districtNamesByCity, kept current by updateCities and
     * updateDistricts.
     */
    protected String currentProvince;
    protected String currentCity;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Each form row and its text view open the same dialog. The int argument picks the
        // TextView that the confirm listener fills: 0 is name and 1 is email in showTextDialog,
        // and 0 is phone in showNumberDialog.
        switch (v.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            case R.id.become_enterprise_name:
                showTextDialog("请输入企业名称", 0);
                break;
            case R.id.become_enterprise_nameText:
                showTextDialog("请输入企业名称", 0);
                break;
            case R.id.become_enterprise_phone:
                showNumberDialog("请输入手机号码", 0);
                break;
            case R.id.become_enterprise_phoneText:
                showNumberDialog("请输入手机号码", 0);
                break;
            case R.id.become_enterprise_email:
                showTextDialog("请输入邮箱", 1);
                break;
            case R.id.become_enterprise_emailText:
                showTextDialog("请输入邮箱", 1);
                break;
            case R.id.become_enterprise_area:
                showAreaDialog();
                break;
            case R.id.become_enterprise_areaText:
                showAreaDialog();
                break;
            case R.id.becomeEnterpriseClickUpload:
                openFilePicker(REQUEST_CODE_FILE);
                break;
            case R.id.becomeEnterpriseSubmitAudit:
                submitAudit();
                break;
        }
    }

    private void submitAudit() {
        String name = nameText.getText().toString();
        String phone = phoneText.getText().toString();
        String email = emailText.getText().toString();
        String area = areaText.getText().toString();
        String introduce = introduceInput.getText().toString();
        Logger.e(TAG, name+":"+phone+":"+email+":"+area+":"+introduce+":"+imageUrl);
        // All six values must be non-empty before the request is sent, including imageUrl, which
        // only a finished upload sets.
        if(StringUtils2.isEmpty(imageUrl)||StringUtils2.isEmpty(name)||StringUtils2.isEmpty(phone)
            ||StringUtils2.isEmpty(email)||StringUtils2.isEmpty(area)||StringUtils2.isEmpty(introduce)){
            showShortToast("输入内容和着营业执照不能为空!");
        }else{
            // Area text is "province-city"
            String textAreas[] = areaText.getText().toString().split("-");
            // For example, area text "A-B" splits into {"A","B"}, sent as province and city. The
            // progress dialog opened next is closed by showError, showWarning or showMessage when
            // the presenter reports a non-empty message.
            auditPresenter.applyToExamine(accountPrefs.getUserId(), 3, name, phone, email, textAreas[0], textAreas[1], introduce, null);
            getProgressDialogWithMessage("正在提交申请...");
        }
    }

    private void openFilePicker(int requestCode) {
        // Wraps the helper's file intent in a system chooser. If no app can handle it,
        // startActivityForResult throws ActivityNotFoundException and a toast is shown instead.
        Intent chooserIntent = Intent.createChooser(FileChooserHelper.createFileIntent(), getString(R.string.choose_file));
        try{
            startActivityForResult(chooserIntent, requestCode);
        }catch (ActivityNotFoundException anfe){
            showToastById(R.string.no_find_file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only successful results for REQUEST_CODE_FILE are handled here; super is called
        // afterwards in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILE:
                    if(data!=null){
                        Uri uri = data.getData();
                        try {
                            // Resolves the picked content URI to a file path so that insertImage
                            // can read the file.
                            String cameraFilePath = FileChooserHelper.getPath(this, uri);
                            // Copy the picked image into the media store and upload that copy, deleted once the upload ends
                            galleryCopyUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), cameraFilePath, null, null));
                            // The copy's path is uploaded, not the original's. Any exception while
                            // resolving, copying or starting the upload shows the failure toast
                            // instead.
                            String filePath = FileChooserHelper.getPath(this, galleryCopyUri);
                            // The outcome returns through the callbacks below; onImageUrl,
                            // onUploadFailure and onTokenFailure each delete the copy.
                            uploadPresenter.uploadImage(filePath, "3");
                        }catch(Exception e){
                            showToastById(R.string.qiniu_get_upload_file_failed);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a number-entry dialog. On confirm, a non-empty entry is written to phoneText when type
     * is 0 and ignored for other types. The returned string is read right after show(), so it is
     * the field's text at that moment, not the confirmed entry.
     */
    public String showNumberDialog(String title, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(com.garvalor.aimeida.R.layout.dialog_edittext_number, null);
        builder.setView(dialogView);
        builder.setTitle(title);
        final EditText nickCard = (EditText) dialogView.findViewById(com.garvalor.aimeida.R.id.editText_dialog_number);

        builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String msg = nickCard.getText().toString();
                // An empty entry leaves the existing text unchanged, so a field cannot be cleared
                // through this dialog.
                if (!msg.equals("")) {
                    switch (type){
                        case 0:
                            phoneText.setText(msg);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        AlertDialog normalDialog = builder.create();
        normalDialog.show();
        return nickCard.getText().toString();
    }

    /**
     * Same pattern with a plain text field: type 0 fills nameText, 1 fills emailText and 2 fills
     * areaText. onClick only passes 0 and 1, because the area is set through showAreaDialog.
     */
    public String showTextDialog(String title, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(com.garvalor.aimeida.R.layout.dialog_edittext, null);
        builder.setView(dialogView);
        builder.setTitle(title);
        final EditText nickCard = (EditText) dialogView.findViewById(com.garvalor.aimeida.R.id.editText_dialog);
        builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String  msg = nickCard.getText().toString();
                if (!msg.equals("")) {
                    switch (type){
                        case 0:
                            nameText.setText(msg);
                            break;
                        case 1:
                            emailText.setText(msg);
                            break;
                        case 2:
                            areaText.setText(msg);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        AlertDialog normalDialog = builder.create();
        normalDialog.show();
        return nickCard.getText().toString();
    }

    /**
     * The wheel fields are rebound to the new dialog's views first, so that loadAreaData and
     * setupWheels fill the wheels that are about to be shown. Listeners are attached last.
     */
    public void showAreaDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(com.garvalor.aimeida.R.layout.activity_basic_area, null);
        builder.setView(dialogView);
        builder.setTitle("请选择标签");
        provinceWheel = (WheelView) dialogView.findViewById(com.garvalor.aimeida.R.id.id_province);
        cityWheel = (WheelView) dialogView.findViewById(com.garvalor.aimeida.R.id.id_city);
        districtWheel = (WheelView) dialogView.findViewById(com.garvalor.aimeida.R.id.id_district);
        // The district wheel is hidden, so the user picks only a province and a city, though
        // updateDistricts still fills this wheel.
        districtWheel.setVisibility(View.GONE);
        loadAreaData();
        setupWheels();
        addWheelListeners();
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The city is read through currentProvince, which updateCities keeps equal to
                // provinceNames at the province wheel's index.
                Logger.e(TAG, provinceNames[provinceWheel.getCurrentItem()]+":"+cityNamesByProvince.get(currentProvince)[cityWheel.getCurrentItem()]);
                // For example, province index 1 and city index 3 give provinceNames[1] + "-" +
                // cityNamesByProvince.get(provinceNames[1])[3]. This is the "province-city" form
                // that submitAudit splits on "-".
                areaText.setText(provinceNames[provinceWheel.getCurrentItem()]+"-"+cityNamesByProvince.get(currentProvince)[cityWheel.getCurrentItem()]);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog and leaves areaText unchanged.
            public void onClick(DialogInterface dialog, int which) {  }
        });
        AlertDialog normalDialog = builder.create();
        normalDialog.show();
    }

    private void setupWheels() {
        // Parses province.xml a second time, since showAreaDialog already did. The run rebuilds
        // provinceNames and writes the same values under the same map keys.
        loadAreaData();
        provinceWheel.setViewAdapter(new WheelAdapter<String>(getApplicationContext(), provinceNames));
        provinceWheel.setVisibleItems(9);
        cityWheel.setVisibleItems(9);
        districtWheel.setVisibleItems(7);
        // updateCities already ends by calling updateDistricts, so the district wheel is filled
        // twice here.
        updateCities();
        updateDistricts();
    }

    private void addWheelListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        Logger.e(TAG, "mCurrentProviceName="+currentProvince);
        // A province change cascades through updateCities into updateDistricts. A city change
        // refreshes only the districts, and a district change looks up the district's code by
        // name.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            currentDistrict = districtNamesByCity.get(currentCity)[newValue];
            currentDistrictCode = codeByDistrict.get(currentDistrict);
        }
    }

    private void updateDistricts() {
        int pCurrent = cityWheel.getCurrentItem();
        // Looks up the cities of currentProvince, so updateCities or loadAreaData must have set it
        // first.
        currentCity = cityNamesByProvince.get(currentProvince)[pCurrent];
        String[] districtArray = districtNamesByCity.get(currentCity);
        if (districtArray == null) {
            // A city missing from the map gets a single blank item instead of a null array.
            districtArray = new String[] {""};
        }
        districtWheel.setViewAdapter(new WheelAdapter<String>(this, districtArray));
        // Resets to the first district whenever the city changes.
        districtWheel.setCurrentItem(0);
    }

    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        currentProvince = provinceNames[pCurrent];
        String[] cityArray = cityNamesByProvince.get(currentProvince);
        if (cityArray == null) {
            cityArray = new String[] {""};
        }
        cityWheel.setViewAdapter(new WheelAdapter<String>(this, cityArray));
        // Resets the city to index 0 before updateDistricts reads cityWheel.getCurrentItem(), so
        // the districts follow the new province's first city.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    /**
     * Name-keyed lookup tables filled by loadAreaData; when a name appears more than once, the
     * last value put wins.
     */
    protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
    protected Map<String, String> codeByDistrict = new HashMap<String, String>();
    /**
     * Start empty and are seeded from the first parsed district in loadAreaData.
     */
    protected String currentDistrict = "";
    protected String currentDistrictCode = "";

    // Parses the bundled province/city/district list from assets
    protected void loadAreaData() {
        AssetManager manager = getAssets();
        try {
            // Any failure while opening or parsing the file, or in the loops below, lands in the
            // Throwable handler and is only printed. Whatever had been filled so far is kept.
            InputStream input = manager.open("province.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler areaHandler = new AreaXmlHandler();
            parser.parse(input, areaHandler);
            input.close();

            List<Province> provinceList = areaHandler.getProvinces();
            if (provinceList != null && !provinceList.isEmpty()) {
                // Seeds the current province, city, district and code from the first entries
                // before the wheels are built.
                currentProvince = provinceList.get(0).getName();
                List<City> cityList = provinceList.get(0).getCities();
                if (cityList != null && !cityList.isEmpty()) {
                    currentCity = cityList.get(0).getName();
                    List<District> districtList = cityList.get(0).getDistricts();
                    currentDistrict = districtList.get(0).getName();
                    currentDistrictCode = districtList.get(0).getCode();
                }
            }

            // Flattens the parsed tree. Each province's city names go into cityNamesByProvince,
            // and each city's district names go into districtNamesByCity, with every array in file
            // order.
            this.provinceNames = new String[provinceList.size()];
            for (int i=0; i<provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<City> cityList = provinceList.get(i).getCities();
                String[] cityNames = new String[cityList.size()];
                for (int j=0; j<cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<District> districtList = cityList.get(j).getDistricts();
                    String[] distrinctNameArray = new String[districtList.size()];
                    District[] distrinctArray = new District[districtList.size()];
                    for (int k=0; k<districtList.size(); k++) {
                        District districtModel = new District(districtList.get(k).getName(), districtList.get(k).getCode());
                        // Codes are keyed by district name; this is where onWheelChanged looks up
                        // currentDistrictCode.
                        codeByDistrict.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Keyed by city name alone, so two provinces with a city of the same name
                    // share one entry, and the later one wins.
                    districtNamesByCity.put(cityNames[j], distrinctNameArray);
                }
                cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These UserView results are not requested by this screen, and their handlers are left empty.
     */
    @Override
    public void showUserDetail(LoginDataUserDetail userDetail) {

    }

    @Override
    public void showAllInformation(List<QueryAllInformationDataData> allInformationDataDatas) {

    }

    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> followObjectFallsDataDatas) {

    }

    @Override
    public void showFans(List<QueryFansFallsDataData> fallsDataDatas) {

    }

    @Override
    public void showCollections(List<QueryCollectionDataData> collectionDataDatas) {

    }

    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> lectorMessageDataPage) {

    }

    @Override
    public void onTokenFailure(String msg) {
        // A token failure ends the upload, so the media-store copy is removed before the message
        // is shown.
        deleteGalleryCopy();
        showShortToast(msg);
    }

    private void deleteGalleryCopy() {
        if (galleryCopyUri != null) {
            getContentResolver().delete(galleryCopyUri, null, null);
            galleryCopyUri = null;
        }
    }

    @Override
    public void onSuccess(String msg) {
        // Shows the message without touching any dialog or the media-store copy.
        showShortToast(msg);
    }

    @Override
    public void onUploadFailure(String failure) {
        deleteGalleryCopy();
        showShortToast(failure);
    }

    @Override
    public void onKeyReady(String key) {

    }

    @Override
    public void onImageUrl(String imageUrl) {
        // The copy is deleted first, even when the URL is empty. Only a non-empty URL is stored,
        // shown in the drawee view and counted by submitAudit.
        deleteGalleryCopy();
        if(!StringUtils2.isEmpty(imageUrl)){
            this.imageUrl = imageUrl;
            uploadImage.setImageURI(imageUrl);
            showShortToast("上传成功!");
        }

    }

    @Override
    public void showError(String failure) {
        // An empty message is ignored entirely, so in that case the progress dialog from
        // submitAudit stays open.
        if(!StringUtils2.isEmpty(failure)){
            showShortToast(failure);
            dismissProgressDialog();
            dismissCustomDialog();
        }
    }

    @Override
    public void showWarning(String warning) {
        // Same handling as showError: a non-empty warning is shown and both dialogs are dismissed.
        if(!StringUtils2.isEmpty(warning)){
            showShortToast(warning);
            dismissProgressDialog();
            dismissCustomDialog();
        }
    }

    @Override
    public void showMessage(String message) {
        // Same handling as showError, applied to plain messages from the presenters.
        if(!StringUtils2.isEmpty(message)){
            showShortToast(message);
            dismissProgressDialog();
            dismissCustomDialog();
        }
    }
}
