/*
 * Settings screen that shows the cache size and app version name and stores the wifi-only video
 * switch in AccountPrefs. It also opens the user agreement and clears the cache after a
 * confirmation dialog. initViews binds every control from onCreate, and the dialog's positive
 * button re-reads the cache size so the label matches what is left.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.AppVersionUtils;
import com.garvalor.aimeida.utils.CacheUtils;
import com.umeng.socialize.UMShareAPI;

public class SettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,LoadingDialogHost{
	private RelativeLayout toolbarBackLayout,clearCacheLayout,userAgreementLayout;
	private TextView toolbarTitle,versionText,cacheSizeText;
	private Switch wifiSwitch;
	private UMShareAPI shareApi = null;//账户共享Api

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		shareApi = UMShareAPI.get(this);

		initViews();
	}


	private void initViews(){
		toolbarBackLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
		toolbarBackLayout.setOnClickListener(this);

		toolbarTitle = (TextView)findViewById(R.id.toolbar_center_iv);
		toolbarTitle.setText("设置");

		cacheSizeText = (TextView)findViewById(R.id.setting_cache_size);
		// A failure while computing the size is printed, and the label keeps whatever text the
		// layout gave it.
		try {
			String cacheSize = CacheUtils
					.getCacheSize(getApplicationContext());
			cacheSizeText.setText(cacheSize);

		} catch (Exception e) {
			e.printStackTrace();
		}

		//设置视频仅wifi播放开关
		wifiSwitch = (Switch)findViewById(R.id.settingWifi);
		//初始化时读取用户设置
		wifiSwitch.setChecked(AccountPrefs.getInstance().isVideoPlayPermission());
		// The listener is attached only after setChecked, so loading the stored value does not
		// fire onCheckedChanged and write it straight back.
		wifiSwitch.setOnCheckedChangeListener(this);

		clearCacheLayout = (RelativeLayout)findViewById(R.id.settingClearCache);
		clearCacheLayout.setOnClickListener(this);

		userAgreementLayout = (RelativeLayout)findViewById(R.id.settingUserAgreement);
		userAgreementLayout.setOnClickListener(this);

		versionText = (TextView)findViewById(R.id.version);
		versionText.setText(AppVersionUtils.getVersionName(this));
	}

	public void onClick(View view) {
		switch(view.getId()){
			case R.id.toolbar_left_iv_rl:
				//返回
				finish();
				break;
			case R.id.settingClearCache:
				// Clearing happens only from the dialog's positive button, never directly from
				// this click.
				showConfirmDialog("确认清除缓存?");
				break;

			case R.id.settingUserAgreement:
				startActivityByClass(UserAgreementOurActivity.class);
				break;
            default:
                break;
		}
	}

	public void showConfirmDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();//关闭对话框
				// The cache is cleared first and the size is then measured again, so the label
				// shows the size after clearing.
				CacheUtils
						.clearCache(getApplicationContext());
				try {
					String cacheSize = CacheUtils
							.getCacheSize(getApplicationContext());
					cacheSizeText.setText(cacheSize);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Left empty; this screen does its setup in initViews, called from onCreate.
	 */
	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	/** wifi设置监听 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//AccountPrefs中记录视频播放权限
		if (isChecked){//开启
			// The preference is written on every toggle, so the next time this screen opens,
			// initViews restores the same switch state.
			AccountPrefs.getInstance().setVideoPlayPermission(true);
		}
		else{
			AccountPrefs.getInstance().setVideoPlayPermission(false);
		}
    }
}
