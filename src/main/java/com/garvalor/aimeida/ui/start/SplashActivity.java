/*
 * Shows the start screen for about three seconds, sets up crash reporting, push and the IM SDK on
 * the first timer tick, and then decides where to go. When the timer finishes, first-time users go
 * to TutorialActivity; everyone else gets an automatic login attempt from stored credentials
 * through LoginPresenter. Almost every LoginView callback ends by opening MainActivity and
 * finishing. onLoginSuccess only records the user id, which onSessionReset reuses later. The back
 * key is ignored, and destroying the screen cancels the timer.
 */
package com.garvalor.aimeida.ui.start;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.account.presenter.LoginPresenter;
import com.garvalor.aimeida.account.presenter.LoginView;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.start.LoginDataData;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.PushNotifier;
import com.garvalor.aimeida.utils.StringUtils2;
import com.huawei.android.pushagent.PushManager;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.ui.NotifyDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Locale;

//欢迎页面
public class SplashActivity extends BaseActivity implements LoginView {

  private LoginPresenter presenter;
  private CountDownTimer splashTimer;
  private long userId = 0;
  private String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
  private String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

  {
    // This instance initializer runs on each construction, before onCreate. It registers the share
    // platform keys and the redirect address the share SDK uses.
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Logger.e("引导页", "启动页");
    super.onCreate(savedInstanceState);
    presenter = new LoginPresenter(this);
    startCountdown();
  }

  private void startCountdown() {
    // A 3100 ms countdown with 1000 ms ticks. The first tick arrives with about 3100 ms left, then
    // about 2100 and 1100, before onFinish.
    splashTimer = new CountDownTimer(3100, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division turns those remaining times into 3, 2 and 1, so the SDK setup runs only
        // on the first tick.
        if ((millisUntilFinished / 1000) == 3) {
          initImSdk();
        }

      }

      @Override
      public void onFinish() {
        navigateNext();
      }
    };
    splashTimer.start();
  }

  private void initImSdk() {
    CrashReport.initCrashReport(getApplicationContext());
    initPushService();
    // The offline push listener is set only in the main process, while the IM SDK below is started
    // whenever this method runs.
    if (MsfSdkUtils.isMainProcess(this)) {
      //设置IM SDK 推送回调
      TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
        @Override
        public void handleNotification(TIMOfflinePushNotification notification) {
          notification.doNotify(getApplicationContext(), R.mipmap.ic_launcher);
        }
      });
    }

    // The log level is passed as the enum's ordinal rather than as the enum itself.
    int logLevel = TIMLogLevel.DEBUG.ordinal();
    //初始化IM SDK
    InitBusiness.start(getApplicationContext(), logLevel);
    //获取刷新事件单例
    RefreshEvent.getInstance();

  }

  /**
   * 初始化推送服务
   */
  public void initPushService() {
    String manufacturer = Build.MANUFACTURER;
    // Matches the maker name case-insensitively and registers with that maker's push client.
    // Devices from other makers get no push registration here.
    if (manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {//手机种类
      //小米
      MiPushClient.registerPush(getApplicationContext(), xiaomiAppId, xiaomiAppKey);  //初始化push推送服务
    } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
      //华为
      PushManager.requestToken(getApplicationContext());
    }

  }

  private void navigateNext() {
    // A first start goes to the tutorial. Otherwise, account plus password takes priority over a
    // third-party openId, and the openId path also needs a non-zero channel. With neither, the
    // stored login state is cleared and the user lands on MainActivity.
    if (AccountPrefs.getInstance().isFirstStart()) {
      startActivityByClass(TutorialActivity.class);
      Logger.e("引导页", "进入引导页");
      finish();
    } else {
      String userAccount = AccountPrefs.getInstance().getUserAccount();
      String password = AccountPrefs.getInstance().getPassword();
      String openId=AccountPrefs.getInstance().getOpenId();
      int channel = AccountPrefs.getInstance().getChannel();
      if(!StringUtils2.isEmpty(userAccount)&&!StringUtils2.isEmpty(password)){
        // These login branches do not finish the screen themselves; navigation happens in the
        // LoginView callbacks.
        presenter.login(null,userAccount,password,null,null);
      }else if(!StringUtils2.isEmpty(openId)&&channel!=0){
        presenter.login(null,null,null,openId,channel);
      }else {
        AccountPrefs.getInstance().logout();
        startActivityByClass(MainActivity.class);
        finish();
      }

      }
  }


  @Override
  public void showAccountError(String error) {
    startActivityByClass(MainActivity.class);
    finish();
  }

  @Override
  public void showPasswordError(String error) {
    startActivityByClass(MainActivity.class);
    finish();
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {

  }

  @Override
  public void onLoginSuccess(LoginDataData loginData) {
    // Stored so that a later forced-logout dialog can resume with this id.
    userId = loginData.getUserDetail().getUserId();
  }

  @Override
  public void showLoginFailure(String error) {
    startActivityByClass(MainActivity.class);
    finish();
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onDestroy() {
    // Cancelling the timer stops onFinish from navigating after the screen is gone.
    if (splashTimer != null) {
      splashTimer.cancel();
      splashTimer = null;
    }
    super.onDestroy();
  }

  /**
   * Returns true when a running process has this pid and carries the package name, meaning this is
   * the app's main process; returns false if none matches.
   */
  private boolean isMainProcess() {
    ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = getPackageName();
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }
    return false;
  }


  //取消推送通知
  private void cancelNotifications() {
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancelAll();
  }

  @Override
  public void onSessionReset() {
    //强制下线返回值
    NotifyDialog dialog = new NotifyDialog();
    // On confirm, a known user id goes to the presenter. Otherwise the same stored-credential
    // order as navigateNext is retried, falling back to MainActivity without clearing the stored
    // login state.
    dialog.show(getString(R.string.kick_logout), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (userId != 0) {
          presenter.handleUserId(userId);
        } else {
          String userAccount = AccountPrefs.getInstance().getUserAccount();
          String password = AccountPrefs.getInstance().getPassword();
          String openId=AccountPrefs.getInstance().getOpenId();
          int channel = AccountPrefs.getInstance().getChannel();
          if(!StringUtils2.isEmpty(userAccount)&&!StringUtils2.isEmpty(password)){
            presenter.login(null,userAccount,password,null,null);
          }else if(!StringUtils2.isEmpty(openId)&&channel!=0){
            presenter.login(null,null,null,openId,channel);
          }else {
            startActivityByClass(MainActivity.class);
            finish();
          }
        }
      }
    });
  }

  @Override
  public void onImLoginStart() {
    startActivityByClass(MainActivity.class);
    finish();
  }

  @Override
  public void onLoginFailed() {
    startActivityByClass(MainActivity.class);
    finish();
  }

  @Override
  public void onImLoginDone() {
    // Calling these getInstance methods makes sure the singletons exist before MainActivity opens.
    PushNotifier.getInstance();
    MessageEvent.getInstance();
    RefreshEvent.getInstance();

    String manufacturer = Build.MANUFACTURER;
    //处理小米手机消息推送
    if (manufacturer.equals("Xiaomi")) {
      if (isMainProcess()) {
        MiPushClient.registerPush(getApplicationContext(), "YOUR_XIAOMI_APP_ID_2",
            "YOUR_XIAOMI_APP_KEY_2");
      }
    } else if (manufacturer.equals("HUAWEI")) {
      PushManager.requestToken(this);
    }
    startActivityByClass(MainActivity.class);
    finish();
  }
}
