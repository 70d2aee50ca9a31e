/*
 * Drives phone registration by checking the number, sending it to a check endpoint, and, when the
 * server accepts it, starting a 60-second countdown and asking the SMS SDK to send a verification
 * code. The SDK reports its results through a callback that turns each one into a Message for
 * smsHandler, which then calls the view. Events reach smsHandler only after initSmsSdk has
 * registered that callback. A ContentObserver on the SMS provider copies the first 4 to 6 digit
 * run from the first inbox row into the static smsCode. confirmRegister posts the phone and
 * password and stores the returned user id and phone in AccountPrefs. unregisterSmsObserver and
 * detachView tear down the observers, the timer and the tagged requests.
 */
package com.garvalor.aimeida.account.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.bean.start.RegisterConfirmData;
import com.garvalor.aimeida.entity.requestdata.Register;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class RegisterPresenter extends DeviceBaseTask {
    private Context context;
    private RegisterView view;
    /**
     * Seconds left on the resend countdown. startCountdown sets it to 60 and countdownTask lowers
     * it by one each second until it reaches 0.
     */
    private int countdown = 60;
    private String logTag = "RegisterPresenter";
    /**
     * Created only when a confirm reply has code 1 and non-empty data.
     */
    private AccountPrefs userStore;
    /**
     * Stays null until the first requestSmsVerification. The null check there stops repeated
     * requests from registering a second observer, and unregisterSmsObserver sets it back to null
     * so a later request registers again.
     */
    private SmsObserver smsObserver;

    public RegisterPresenter(Context context, RegisterView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Initializes the SDK with the app key and secret from AppConfig. The registered handler never
     * touches the view itself: it packs event, result and data into arg1, arg2 and obj and posts
     * them to smsHandler, which does the view work on its own thread.
     */
    public void initSmsSdk() {
        //短信验证sdk
        SMSSDK.initSDK(context, AppConfig.API_APP_KEY, AppConfig.API_APP_SECRET);
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }
        });
    }

    //get verification code
    public void requestVerifyCode(final String phone) {
        // Sends nothing when the number fails StringUtils2.isMobile. In that case only the input
        // error is shown.
        String urlPath = ApiUrls.userCheckUrl;
        if (!StringUtils2.isMobile(phone)) {
            view.showInputError("手机号码不符合格式");
        } else {
            // Builds the check body from device info, the phone and an empty password. The
            // tag(this) below is what lets detachView cancel the request.
            final Register user = new Register(createDeviceInfo(), phone, "");
            Gson gson = new Gson();
            String data = gson.toJson(user);
            OkHttpUtils
                    .postString()
                    .url(urlPath)
                    .content(data)
                    .tag(this)
                    .build()
                    .execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            view.initView();
                        }

                        @Override
                        public void onAfter(int id) {
                            view.initData();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.showServerError(AppConfig.NETWORK_ERROR_MESSAGE);
                        }

                        // Only code 1 starts the countdown and calls the SDK, so no SMS is
                        // requested until the server accepts the number. Code 0 reports the
                        // message both through the view and as a toast. Any other code calls
                        // nothing on the view.
                        public void handleResponse(BaseResponse response, int id) {
                            int code = response.getCode();
                            if (code == 1) {
                                Logger.e(logTag, "response=" + response.getMsg());
                                view.showSuccess(response.getMsg());
                                startCountdown();
                                requestSmsVerification(phone);
                            } else if (code == 0) {
                                view.showServerError(response.getMsg());
                                Logger.e(logTag, "response=" + response.getMsg());
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


    /**
     * Removes every SDK event handler, not only the one added in initSmsSdk. The observer is
     * unregistered through context, so this must run before detachView sets context to null.
     */
    public void unregisterSmsObserver() {
        SMSSDK.unregisterAllEventHandler();
        //注销短信的广播接受者对象
        if (smsObserver != null) {
            context.getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    //开始倒计时
    public void startCountdown() {
        Log.e(logTag, "save=");
        countdown = 60;
        // Removing any pending tick before posting a new one keeps repeated calls from running two
        // chains, which would lower the count twice per second.
        timerHandler.removeCallbacks(countdownTask);
        timerHandler.postDelayed(countdownTask, 1000);
    }

    //短信倒计时
    Handler timerHandler = new Handler();
    /**
     * Reposts itself every second until the count reaches 0 or it is removed by removeCallbacks.
     * The view sees 59 down to 0.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                view.updateCountdown(countdown);
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    //SDK的短信验证接口
    public void requestSmsVerification(String phone) {
        // An empty phone shows a toast and returns before any observer is registered or the SDK is
        // called.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_LONG).show();
            return;
        } else {
            Uri uri = Uri.parse("content://sms");
            if (smsObserver == null) {
                smsObserver = new SmsObserver(new Handler());
                context.getContentResolver().registerContentObserver(uri, true, smsObserver);
            }
            SMSSDK.getVerificationCode("86", phone);  // 国家代码，如“86”
        }
    }

    //注册提交
    public void confirmRegister(final String phone, final String password) {
        String urlPath = ApiUrls.userRegUrl;
        // A password that fails StringUtils2.isPassword is reported through the view and also as a
        // toast, and no request is sent.
        if (!StringUtils2.isPassword(password)) {
            view.showInputError("密码应为6至20位数字和字母");
            Toast.makeText(context, "密码应为6至20位数字和字母", Toast.LENGTH_SHORT).show();
        } else {
            final Register user = new Register(createDeviceInfo(), phone, password);
            Gson gson = new Gson();
            String data = gson.toJson(user);

            OkHttpUtils
                    .postString()
                    .url(urlPath)
                    .content(data)
                    .tag(this)
                    .build()
                    .execute(new JsonCallback<RegisterConfirmData>(new GsonConverter()) {
                        @Override
                        public void onResponse(RegisterConfirmData response, int id) {
                            handleConfirm(response, id);
                        }


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures on confirm go through showInputError, not
                            // showServerError.
                            view.showInputError(AppConfig.NETWORK_ERROR_MESSAGE);
                        }

                        public void handleConfirm(RegisterConfirmData data, int id) {
                            int code = data.getCode();
                            if (code == 1) {
                                Logger.e(logTag, "response=" + data.getMsg());
                                view.showSuccess(data.getMsg());
                                // The user id and phone are written to AccountPrefs only when the
                                // data's string form is non-empty. A code of 0 shows the server
                                // message, and any other code calls nothing on the view.
                                if (!data.getData().toString().equals("")) {
                                    userStore = new AccountPrefs(context);
                                    userStore.setUserId(data.getData().getUserId());
                                    userStore.setPhone(data.getData().getPhone());
                                }
                            } else if (code == 0) {
                                view.showServerError(data.getMsg());
                                Logger.e(logTag, "response=" + data.getMsg());
                            }
                        }
                    });
        }
    }


    //获取短信sdk返回的参数
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;  //操作
            int result = msg.arg2; //结果
            Object data = msg.obj; //处理结果
            //-1 表示操作完成
            if (result == -1) {
                // A success result with any event other than the two handled here produces no view
                // call.
                if (event == 3) {
                    //提交验证码成功
                    view.initData();
                    view.showVerifySuccess("验证成功");
                } else if (event == 2) {
                    //获取验证码成功
                    view.showCodeSent("验证码已经发送!");
                }
            } else {
                // On failure, data is cast to Throwable and its message is parsed as JSON. A
                // non-empty "detail" is shown as the code error. A missing detail, or any
                // cast or parse failure, falls through to the generic code error.
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");//错误描述
                    int status = object.optInt("status");//错误代码
                    if (!TextUtils.isEmpty(des)) {
                        view.showCodeError(des);
                        return;
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                }
                view.showCodeError("验证码错误!");
            }
        }
    };

    //从短信中解析出的验证码
    static String smsCode;

    /**
     * Reacts to changes in the SMS provider by reading the inbox and leaving the extracted digits
     * in smsCode.
     */
    private class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            //读取收件箱中的短信
            StringBuilder b = new StringBuilder();
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(Uri.parse("content://sms/inbox"), null, null, null, null);
            // When the query returns null, smsCode is left as it was.
            if (cursor == null) {
                super.onChange(selfChange);
                return;
            }
            // Only the first row in the provider's default order is read, and an empty inbox
            // leaves smsCode unchanged. For example, the body "code 482913, valid 5 min" becomes
            // "body=code 482913, valid 5 min", and the match is "482913". A run of seven digits
            // such as "1234567" gives "123456". A body with no match sets smsCode to "".
            if (cursor.moveToNext()) {
                b.append("body=" + cursor.getString(cursor.getColumnIndex("body")));
                //解析验证码: 短信中第一串 4 到 6 位的数字
                Pattern pp = Pattern.compile("\\d{4,6}");
                Matcher mm = pp.matcher(b.toString());
                String ms = mm.find() ? mm.group() : "";
                smsCode = ms;
            }
            // The cursor is closed on both paths once the query has returned a cursor.
            cursor.close();
            super.onChange(selfChange);
        }
    }

    /**
     * Stops the countdown, drops the view and context, and cancels the requests tagged with this.
     * The SDK handlers and the SMS observer are not removed here.
     */
    @Override
    public void detachView() {
        timerHandler.removeCallbacks(countdownTask);
        view = null;
        context = null;
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
