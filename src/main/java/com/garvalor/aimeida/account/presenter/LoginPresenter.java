/*
 * Runs account login and then IM login for the returned user. login checks the input and posts a
 * Login built from device info, phone, password, verify code and device type. On a code-1 reply it
 * passes the user detail to the view and then to handleUserId. handleUserId either skips IM login
 * for the user who is already logged in, or fetches a signature and logs in through LoginBusiness.
 * saveLoginState writes the stored credentials and user detail to AccountPrefs only once IM login
 * succeeds or is skipped, while a network error or a code-0 reply clears AccountPrefs.
 */
package com.garvalor.aimeida.account.presenter;

import android.content.Context;

import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.bean.start.LoginData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.entity.requestdata.GetUserSig;
import com.garvalor.aimeida.entity.requestdata.Login;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupAssistantEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的Presenter类
 */
public class LoginPresenter extends DeviceBaseTask {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private Context context;

    private LoginView view;
    /**
     * Login inputs kept for saveLoginState; phone and password are set together, and so are
     * verifyCode and deviceType, and each pair keeps its earlier values when a later call passes
     * nulls.
     */
    private String phone = null;
    private String password = null;
    private String verifyCode = null;
    private Integer deviceType = null;
    /**
     * User detail from the last successful account login; saveLoginState saves it when it is
     * non-null.
     */
    private LoginDataUserDetail userDetail;
    public LoginPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }
    public LoginPresenter(LoginView view){
        this.view = view;
    }

    /**
     * 使用账户密码进行登录
     * @param phone 电话
     * @param password 密码
     */
    public void login(DeviceInfo deviceInfo, final String phone, final String password,final String verifyCode, final Integer deviceType) {
        String url = ApiUrls.userLoginUrl;

        // The phone and password format checks apply only when verifyCode is empty, so a login
        // that carries a verify code is sent even with an empty phone or password. The phone check
        // runs first, so a bad phone together with a bad password reports only the phone error.
        if (!StringUtils2.isMobileNumber(phone) && StringUtils2.isEmpty(verifyCode)) {
            if (view != null)
                view.showPasswordError("手机号码不符合格式");
            return;
        } else if (!StringUtils2.isValidPassword(password) && StringUtils2.isEmpty(verifyCode)) {
            if (view != null)
                view.showPasswordError("密码应为6至16位数字或字母");
            return;
        }

        if (view != null)
            view.initView();

        if (phone != null && password != null){
            this.phone = phone;
            this.password = password;
        }

        if (verifyCode != null && deviceType != null){
            this.verifyCode = verifyCode;
            this.deviceType = deviceType;
        }

        Login login = new Login(createDeviceInfo(),phone, password, verifyCode,deviceType);
        Gson gson = new Gson();
        String loginJson = gson.toJson(login);

        OkHttpUtils
                .postString()
                .url(url)
                .content(loginJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((String)response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view != null) {
                            view.initData();
                            view.showLoginFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                        }
                        AccountPrefs.getInstance().logout();
                    }

                    public void parseResponse(String response, int id){
                        Logger.e(TAG, "response:" +response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The same body is read twice: as a JSONObject for the code, and
                            // through Gson as LoginData for the payload and message.
                            LoginData loginData = new Gson().fromJson(response, LoginData.class);
                            int code = object.getInt("code");//1表明登录成功
                            // Code 1 stores the user detail, notifies the view and then starts IM
                            // login with the user id; code 0 shows the server message and clears
                            // AccountPrefs; other codes give no feedback. A JSONException shows
                            // the network message but, unlike onError, leaves AccountPrefs as they
                            // are.
                            if (code == 1) {
                                userDetail = loginData.getData().getUserDetail();
                                if (view != null) {
                                    view.onLoginSuccess(loginData.getData());
                                }
                                handleUserId(Long.valueOf(userDetail.getUserId()));
                            } else if (code == 0) {
                                if (view != null) {
                                    view.initData();
                                    view.showLoginFailure(loginData.getMsg());
                                }
                                AccountPrefs.getInstance().logout();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.initData();
                                view.showLoginFailure(AppConfig.NETWORK_ERROR_MESSAGE);
                            }
                        }
                    }

                });
    }

    /**
     * 登录成功后，按需登录IM
     * @param userId
     */
    public void handleUserId(final Long userId){
        // A null id does nothing. When the IM layer already has this user, the view is told IM
        // login is done and the state is saved at once; otherwise fetchUserSig continues the flow,
        // and saving waits for IM success.
        if (userId != null){
            if (!isSameLoginUser(userId)) {
                fetchUserSig(userId);
                Logger.e(TAG,"用登录IM");
            } else {
                Logger.e(TAG,"不用登录IM");
                if (view != null) {
                    view.initData();
                    view.onImLoginDone();
                }
                saveLoginState();
            }
        }

    }

    /**
     * 获取SIG，以便登录IM
     * @param userId
     */
    private void fetchUserSig(final Long userId) {
        String url = ApiUrls.userSigUrl;

        Gson gson = new Gson();
        String loginJson = gson.toJson(new GetUserSig(createDeviceInfo(), userId));

        OkHttpUtils
                .postString()
                .url(url)
                .content(loginJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        parseSig((String) o, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (view != null) {
                            view.initData();
                            view.onLoginFailed();
                        }
                    }

                    // Any reply other than code 1 with data.sig, including malformed JSON, calls
                    // initData and then onLoginFailed, and no login state is saved.
                    public void parseSig(String strJson, int i) {
                        try {
                            JSONObject object = new JSONObject(strJson);

                            int code = object.getInt("code");//1表明请求成功
                            if (code == 1) {
                                JSONObject dataJson = object.getJSONObject("data");
                                String sig = dataJson.getString("sig");
                                loginIm(userId.toString(), sig);
                            }else {
                                if (view != null) {
                                    view.initData();
                                    view.onLoginFailed();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.initData();
                                view.onLoginFailed();
                            }
                        }
                    }
                });
    }

    /**
     * 使用相关数据登录IM系统
     * @param sig
     */
    private void loginIm(final String userId, final String sig) {

        FriendshipEvent.getInstance().init();
        GroupAssistantEvent.getInstance().init();
        // initData runs before the callback for every outcome; only onSuccess calls
        // saveLoginState, and it does so even when the view has been detached.
        LoginBusiness.loginIm(userId, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (view != null){
                    view.initData();
                    Logger.e(TAG, "login error : code " + code + " " + desc);
                    // Code 6200 goes to onImLoginStart, 6208 to onSessionReset and any other code
                    // to onLoginFailed.
                    switch (code) {
                        case 6200:
                            if (view != null) {
                                view.onImLoginStart();
                            }
                            break;
                        case 6208:
                            if (view != null) {
                                view.onSessionReset();
                            }
                            break;
                        default:
                            if (view != null) {
                                view.onLoginFailed();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.initData();
                    view.onImLoginDone();
                }
                saveLoginState();
            }
        });
    }

    /**
     * Matches the id's decimal text against the IM login user; when that user is null, equals
     * returns false, so IM login goes ahead.
     */
    private boolean isSameLoginUser(Long userId) {
        return String.valueOf(userId).equals(LoginBusiness.getLoginUser());
    }

    /**
     * Each pair is written only when both of its parts are set: verifyCode becomes the open id and
     * deviceType the channel, while phone and password become the account and password.
     */
    public void saveLoginState() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        if (verifyCode != null && deviceType != null){
            accountPrefs.setOpenId(verifyCode);
            accountPrefs.setChannel(deviceType.intValue());
        }

        if (phone != null && password != null){
            accountPrefs.setUserAccount(phone);
            accountPrefs.setPassword(password);
        }

        if (userDetail != null){
            accountPrefs.saveUserDetail(userDetail);
        }
    }

    @Override
    public void detachView() {
        // Requests that are still running complete anyway; the null checks skip their view calls.
        view = null;
        context = null;
    }
}
