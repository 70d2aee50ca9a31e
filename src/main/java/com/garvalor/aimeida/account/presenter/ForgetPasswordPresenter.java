/*
 * Drives the number-check and password-reset screen: it checks the mobile number, posts JSON
 * requests built with device info, and reports the outcomes to a ForgetPasswordView. A successful
 * number check starts a 60-second countdown and asks the SMS SDK for a code. The SDK's results
 * come back through an event handler and are relayed through a Handler before they reach the view.
 * An inbox ContentObserver, registered on the first code request, copies the first run of 4 to 6
 * digits from a received message into the static smsCode. Call unregisterSmsListener before
 * detachView, because detachView clears the context that unregistering needs.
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
import com.garvalor.aimeida.entity.requestdata.Register;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 修改密码的Presenter类
 */
public class ForgetPasswordPresenter extends DeviceBaseTask {

    private Context context;
    /**
     * Seconds left on the resend timer; startCountdown resets it to 60 and countdownTask takes one
     * off each second.
     */
    private int countdown = 60;
    private ForgetPasswordView view;
    private String tag = "ForgetPasswordPresenter";
    public ForgetPasswordPresenter(Context context, ForgetPasswordView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Initialises the SMS SDK with the app key and secret, and registers a handler that packs each
     * event type, result and payload into a Message for smsHandler, so the view is only touched
     * from smsHandler's looper.
     */
    public void registerSmsListener(){
        SMSSDK.initSDK(context, AppConfig.API_APP_KEY, AppConfig.API_APP_SECRET);
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int eventType, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = eventType;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the presenter; arg1 carries the event
     * type, arg2 the result and obj the SDK payload.
     */
    private Handler smsHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // A completed result is split by event: submitting a code reports verification success
            // and requesting one reports the code as sent; other completed events are ignored.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    view.showVerifySuccess("验证成功");
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    view.showCodeSent("验证码已经发送!");
                }
            } else {
                // On failure the payload is treated as a Throwable whose message is JSON; a
                // non-empty detail field is shown as it is, while an empty detail or any parse or
                // cast exception falls through to the generic code-error message.
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    object.optInt("status");
                    if (!TextUtils.isEmpty(des)) {
                        view.showVerifyError(des);
                        return;
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                }
                view.showVerifyError("验证码错误!");
            }
        }
    };

    /**
     * Removes every SDK event handler, not only this presenter's; nulling the observer lets a
     * later sendSmsCode register a fresh one.
     */
    public void unregisterSmsListener(){
        SMSSDK.unregisterAllEventHandler();
        if (smsObserver != null) {
            context.getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    Handler timerHandler = new Handler();
    /**
     * Each run first takes one off, then shows the value and reposts itself a second later, until
     * it reaches zero: starting at 60, the view sees 59 after one second and 0 after sixty, and
     * then the task stops.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0){
                countdown--;
                view.showCountdown(countdown);
                timerHandler.postDelayed(this, 1000L);
            }
        }
    };

    public void startCountdown(){
        Log.e(tag, "save=");
        countdown = 60;
        // Removing any pending run first keeps repeated calls from starting a second chain that
        // would tick twice per second.
        timerHandler.removeCallbacks(countdownTask);
        timerHandler.postDelayed(countdownTask, 1000L);
    }


    /**
     * Static, so the last code read from the inbox is shared by all presenter instances; only
     * SmsObserver writes it.
     */
    static String smsCode;
    private SmsObserver smsObserver;
    public void sendSmsCode(String phone){
        if (!TextUtils.isEmpty(phone)){
            if (smsObserver == null) {
                smsObserver = new SmsObserver(new Handler());
                context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
            }
            SMSSDK.getVerificationCode("86", phone);
        }else {
            Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_LONG).show();
        }
    }
    private class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            StringBuilder messageBody = new StringBuilder();
            ContentResolver contentResolver = context.getContentResolver();
            // Reads only the body column of the first row the inbox query returns, in the
            // provider's default order.
            Cursor cursor = contentResolver.query(Uri.parse("content://sms/inbox"), null, null, null, null);
            cursor.moveToNext();
            messageBody.append("body=" + cursor.getString(cursor.getColumnIndex("body")));
            //用正则取出短信中第一串 4 到 6 位的数字
            Matcher digits = Pattern.compile("\\d{4,6}").matcher(messageBody.toString());
            // find takes the first run greedily, up to six digits: a body of "code 12345678"
            // yields "123456", and a body with no run of four or more digits leaves smsCode empty.
            smsCode = digits.find() ? digits.group() : "";
            cursor.close();
            super.onChange(selfChange);
        }
    }

    /**
     * 注册账号
     * @param phone 手机号
     */
    public void registerAccount(final String phone){
        // Checks the number locally, then posts a Register with an empty code to userCheckUrl;
        // initView is called from onBefore and initData from onAfter.
        String url = ApiUrls.userCheckUrl;

        if (!StringUtils2.isMobileNumber(phone)){
            view.showPhoneError("手机号码不符合格式");
            return;
        }

        Register register = new Register(createDeviceInfo(), phone,"");
        Gson gson = new Gson();
        String RegisterJson = gson.toJson(register);

        OkHttpUtils
                .postString()
                .url(url)
                .content(RegisterJson)
                .build()
                .execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse((BaseResponse)response ,id);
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
                        view.showPhoneError(AppConfig.NETWORK_ERROR_MESSAGE);
                    }

                    public void handleResponse(BaseResponse baseResponse, int id){
                        int code = baseResponse.getCode();
                        // Code 1 shows the server message, starts the resend countdown and
                        // requests the SMS code; code 0 shows the error in the view and as a
                        // toast; any other code gets no feedback.
                        if (code == 1){
                            Logger.e(tag, "response=" +baseResponse.getMsg());
                            view.showRegisterSuccess(baseResponse.getMsg());
                            startCountdown();
                            sendSmsCode(phone);
                        }else if (code == 0){
                            view.showRegisterError(baseResponse.getMsg());
                            Logger.e(tag, "response=" +baseResponse.getMsg());
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 忘记密码，重置密码
     * @param phone 手机号
     */
    public void resetPassword(final String phone, String smsCode){
        // Checks and builds the request like registerAccount, but posts to userChgPassUrl and
        // sends the smsCode argument, which shadows the static field of that name. The code read
        // from the inbox is therefore sent only if the caller passes it in.
        String url = ApiUrls.userChgPassUrl;

        if (!StringUtils2.isMobileNumber(phone)){
            view.showPhoneError("手机号码不符合格式");
            return;
        }

        Register register = new Register(createDeviceInfo(), phone,smsCode);
        Gson gson = new Gson();
        String RegisterJson = gson.toJson(register);

        OkHttpUtils
                .postString()
                .url(url)
                .content(RegisterJson)
                .build()
                .execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResetResponse((BaseResponse)response ,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showPhoneError(AppConfig.NETWORK_ERROR_MESSAGE);
                    }

                    public void handleResetResponse(BaseResponse baseResponse, int id){
                        int code = baseResponse.getCode();
                        // Reuses the view's register callbacks; codes other than 1 and 0 are
                        // dropped without feedback.
                        if (code == 1){
                            Logger.e(tag, "Release1=" +baseResponse.getMsg());
                            view.showRegisterSuccess(baseResponse.getMsg());
                        }else if (code == 0){
                            view.showRegisterError(baseResponse.getMsg());
                            Logger.e(tag, "Release2=" +baseResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancels the pending countdown tick so it stops calling the view once the view reference
        // is cleared.
        timerHandler.removeCallbacks(countdownTask);
        view = null;
        context = null;
    }
}
