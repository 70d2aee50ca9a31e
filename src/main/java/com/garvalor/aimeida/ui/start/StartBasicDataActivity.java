/*
 * Collects the new user's profile after registration: avatar, nickname, gender and birthday.
 * Tapping the avatar opens a file chooser. The picked image is cropped to 500 by 500, turned into
 * a file and sent through ImageUploader, whose callbacks show the returned URL and save it in
 * AccountPrefs. The finish button checks that nickname and birthday are filled in, then sends them
 * with the stored user id through UserApi. showWarning handles the success reply by storing
 * nickname and birthday locally and opening LoginActivity.
 */
package com.garvalor.aimeida.ui.start;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.upload.ImageUploader;
import com.garvalor.aimeida.upload.UploadCallback;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.FileChooserHelper;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

//完善信息基本资料
//功能  头像的选择  进行头像的上传  头像的显示

//  昵称的填写
//  性别的选择
//  出生年月的
public class StartBasicDataActivity extends BaseActivity implements View.OnClickListener, UploadCallback,UserView {
  private EditText nickNameEdit;
  private RadioGroup genderGroup;
  private RadioButton maleButton;
  private RadioButton femaleButton;
  private TextView birthdayText;
  private Button finishButton;
  private SimpleDraweeView headImage;
  private RelativeLayout birthdaySelectLayout;
  private RelativeLayout genderHideLayout;
  private String tag = "StartBasicDataActivity";
  //选择图片和裁剪图片的请求码
  private final int REQUEST_PICK_IMAGE = 8800;
  private final int REQUEST_CROP_IMAGE = 8880;
  /**
   * This initial value stands for the default choice. The check call in initViews runs before the
   * listener is attached, so it never updates this field.
   */
  private String gender="男";
  private ImageUploader imageUploader;
    private UserApi userApi;
  private AccountPrefs prefs;
  private String headUrl=null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start_basic_data);
    imageUploader = new ImageUploader(this, this);
    prefs = new AccountPrefs(this);
    userApi = new UserApi(this, this);
    initViews();
  }

  private void initViews() {
    headImage = (SimpleDraweeView) findViewById(R.id.start_basic_head);
    headImage.setOnClickListener(this);
    nickNameEdit = (EditText) findViewById(R.id.start_basic_nickName);
    maleButton = (RadioButton) findViewById(R.id.start_basic_male);
    femaleButton = (RadioButton) findViewById(R.id.start_basic_female);
    birthdayText = (TextView) findViewById(R.id.start_basic_birthDay);
    birthdayText.setOnClickListener(this);
    birthdaySelectLayout = (RelativeLayout) findViewById(R.id.birthday_select);
    birthdaySelectLayout.setOnClickListener(this);
    finishButton = (Button) findViewById(R.id.start_basic_finish);
    finishButton.setOnClickListener(this);
    genderHideLayout = (RelativeLayout) findViewById(R.id.gender_hide);
    genderHideLayout.setVisibility(View.GONE);
    genderGroup = (RadioGroup) findViewById(R.id.start_basic_radioGroup);
    //radioGroup默认选中的RadioButton
    genderGroup.check(R.id.start_basic_male);
    //对整个RadioGroup的部分进行监听
    genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        //监听是否选中
        if (checkedId == R.id.start_basic_male) {
          // Takes the button's displayed text, so gender holds whatever label the layout shows.
          gender = maleButton.getText().toString();
        } else if (checkedId == R.id.start_basic_female) {
          gender = femaleButton.getText().toString();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.start_basic_head:
        pickImage(REQUEST_PICK_IMAGE);//图片的点击事件
        break;
      case R.id.birthday_select:
        showBirthdayPicker();
        break;
      case R.id.start_basic_birthDay:
        showBirthdayPicker();
        break;
      case R.id.start_basic_finish:
        String sex = this.gender;
        if (sex.equals("男")) {
          sex=this.gender;
        }else if (sex.equals("女")){
          sex=this.gender;
        }
        String nickName = this.nickNameEdit.getText().toString();
        String birthDay = this.birthdayText.getText().toString();
        List userIntrest=new ArrayList();
        userIntrest.add("形象管理");
        Logger.e(tag,nickName+":"+isValidDate(birthDay)+":"+userIntrest.get(0).toString()+":"+gender+":"+parseDateToMillis(birthDay));
        //完成点击
        if(StringUtils2.isEmpty(nickName)||StringUtils2.isEmpty(birthDay)){
          showShortToast("信息不能为空!");
        }else {
          // Empty strings and nulls fill the fields this screen does not collect. The birthday is
          // sent as milliseconds parsed from the year-month-day text that the picker writes.
          userApi.saveUserMessage(prefs.getUserId(),"",nickName,"",null,parseDateToMillis(birthDay),"",null,"","","","");
        }

        break;
      default:
        break;
    }
  }

  //时间的选择
  public void showBirthdayPicker() {
    AlertDialog.Builder builder = new
        AlertDialog.Builder(this);
    View viewDate = getLayoutInflater().inflate(R.layout.activity_basic_birthday,
        null);
    builder.setView(viewDate);
    DatePicker picker=(DatePicker)viewDate.findViewById(R.id.birthday_dataPicker);
    // Opens the picker at year 1991, month index 6, day 5. DatePicker months are zero-based, so
    // this is 5 July 1991.
    picker.init(1991,6,5,null);

    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Adds 1 back to the zero-based month without padding, so the default date is written as
        // "1991-7-5". The finish button and showWarning parse this text.
        birthdayText.setText(picker.getYear()+"-"+Integer.valueOf(picker.getMonth()+1)+"-"+picker.getDayOfMonth());
        Logger.e(tag, "birthdayDataPicker="+picker.getYear()+":"+picker.getMonth()+":"+picker.getDayOfMonth());

      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.create().show();
  }


  private void pickImage(int requestCode) {
    // Wraps the file intent in a chooser. If no app can handle it, a toast is shown instead of
    // letting the exception escape.
    Intent intent = Intent.createChooser(FileChooserHelper.createFileIntent(),
        getString(R.string.choose_file));
    try {
      startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      showToastById(R.string.no_find_file);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Uri photoUri = null;
    //之前开启另外一个页面后接收数据,这里的requestCode为开启另外一个页面时给的请求码
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_PICK_IMAGE:
          if (requestCode == REQUEST_PICK_IMAGE) {
            //进入裁剪页面
            cropImage(data.getData(), 500, 500, REQUEST_CROP_IMAGE);
            break;
          }
          break;
        case REQUEST_CROP_IMAGE:
          Logger.e(tag, "data=" + data);
          if (data != null) {
            photoUri = data.getData();
            Logger.e(tag, "photoUri=" + photoUri);
            Bitmap bitmap = null;
            if (photoUri != null) {
              // First tries to read the crop result as a file at the URI's path. If that gives no
              // bitmap, the bitmap in the "data" extra is used instead.
              bitmap = BitmapFactory.decodeFile(photoUri.getPath());
            }
            try {
              if (bitmap == null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                  bitmap = (Bitmap) extras.get("data");
                  ByteArrayOutputStream stream = new ByteArrayOutputStream();
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }
              }
              // Saves the compressed bitmap to the media store, turns the returned content URI
              // back into a file path, and uploads that path with type "1". Any exception in this
              // block ends in the not-found toast.
              String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                  imageUploader.compressBitmap(bitmap), null, null);
              String filePath = FileChooserHelper.getPath(this, Uri.parse(path));
              imageUploader.uploadImage(filePath, "1");
            } catch (Exception e) {
              e.printStackTrace();
              showToastById(R.string.no_find_file);
            }
          }
          break;
      }
    }
    // Always forwarded to the base class, including for cancelled results.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onTokenFailure(String msg) {
    if(!StringUtils2.isEmpty(msg)){
      showShortToast(msg);
    }
  }

  @Override
  public void onSuccess(String msg) {
    if(!StringUtils2.isEmpty(msg)){
      showShortToast(msg);
    }
  }

  @Override
  public void onUploadFailure(String msg) {
    if(!StringUtils2.isEmpty(msg)){
      showShortToast(msg);
    }

  }

  @Override
  public void onKeyReady(String key) {
  }

  @Override
  public void onImageUrl(final String photoUri) {
    Logger.e(tag,"msg="+photoUri);
    if(!StringUtils2.isEmpty(photoUri)){
      // A non-empty URL is kept, shown in the avatar view and stored as the user's head image. An
      // empty URL is ignored.
      headUrl=photoUri;
      Uri uri = Uri.parse(photoUri);
      headImage.setImageURI(uri);
      prefs.setHead(photoUri);
    }

  }

  @Override
  public void showError(String msg) {

  }

  @Override
  public void showWarning(String msg) {
    //返回值
    if (msg.equals("操作成功！")) {
      showShortToast(msg);
      String s = nickNameEdit.getText().toString();
      String s1 = birthdayText.getText().toString();
      if(!s.equals("")&&!s1.equals("")){
        prefs.setNickname(s);
        prefs.setBirthday(parseDateToMillis(s1));

      }
      startActivityByClass(LoginActivity.class);
      finish();
    }
  }

  @Override
  public void showMessage(String msg) {

  }

  @Override
  public void showUserDetail(LoginDataUserDetail detail) {

  }

  @Override
  public void showAllInformation(List<QueryAllInformationDataData> list) {

  }

  @Override
  public void showFollowObjects(List<QueryFollowObjectFallsDataData> list) {

  }

  @Override
  public void showFans(List<QueryFansFallsDataData> list) {

  }

  @Override
  public void showCollections(List<QueryCollectionDataData> list) {

  }

  @Override
  public void showLectorMessages(List<QueryLectorMessageDataData> list) {

  }
}
