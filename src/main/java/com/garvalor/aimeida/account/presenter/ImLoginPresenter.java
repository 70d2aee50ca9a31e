/*
 * Logs a known user id into the IM service. Unless the IM layer already reports that user as
 * logged in, it posts the id with device info to userSigUrl. It then reads data.sig from a code-1
 * reply and passes it to LoginBusiness.loginIm. The presenter is itself the TIMCallBack for that
 * login, so onSuccess and onError send IM results to the ImLoginView. Every view call after the
 * request checks for null, so detachView can clear the view while a request is still running.
 */
package com.garvalor.aimeida.account.presenter;

import android.content.Context;
import android.util.Log;

import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.entity.requestdata.GetUserSig;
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
public class ImLoginPresenter extends DeviceBaseTask implements TIMCallBack {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private Context context;

    private ImLoginView view;

    public ImLoginPresenter(ImLoginView view) {
        this.view = view;
    }

    public ImLoginPresenter(Context context, ImLoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A null id does nothing; an id that matches the current IM user reports success at once,
     * without a network round trip.
     */
    public void loginWithUserId(Long userId) {
        if (userId != null){
            if (!isSameLoginUser(userId)) {
                fetchUserSig(userId);
            } else {
                view.onImLoginSuccess();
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
                        Logger.e(TAG, call.toString());
                        if (view != null) view.onImLoginFailed();
                    }

                    // A reply with code 1 must contain data.sig; any other code, or missing fields
                    // or malformed JSON that raise JSONException, ends in onImLoginFailed.
                    public void parseSig(String strJson, int i) {
                        try {
                            JSONObject object = new JSONObject(strJson);

                            int code = object.getInt("code");//1表明请求成功
                            if (code == 1) {
                                JSONObject dataJson = object.getJSONObject("data");
                                String sig = dataJson.getString("sig");
                                loginImWithSig(userId.toString(), sig);
                            } else if (view != null) {
                                view.onImLoginFailed();
                            }

                        } catch (JSONException e) {
                             e.printStackTrace();
                             if (view != null) view.onImLoginFailed();
                        }
                    }
                });
    }

    /**
     * 使用相关数据登录IM系统
     * @param sig
     */
    private void loginImWithSig(final String userId, final String sig) {

        // The friendship and group-assistant event singletons are initialised before each login
        // attempt.
        FriendshipEvent.getInstance().init();
        GroupAssistantEvent.getInstance().init();
        LoginBusiness.loginIm(userId, sig, this);
    }

    /**
     * Compares the id's decimal text with the current IM login user, so 42L matches "42"; a blank
     * login user always counts as different.
     */
    private boolean isSameLoginUser(Long userId) {
        if (StringUtils2.isBlank(LoginBusiness.getLoginUser())) {
            return false;
        }
        return String.valueOf(userId).equals(LoginBusiness.getLoginUser());
    }

    @Override
    public void detachView() {
        view = null;
        context = null;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e(TAG, "login error : code " + code + " " + desc);
        if (view == null) return;
        // Error code 6200 goes to onUserSigExpired and 6208 to onKicked; every other code reports
        // a plain failure.
        switch (code) {
            case 6200:
                view.onUserSigExpired();
                break;
            case 6208:
                view.onKicked();
                break;
            default:
                view.onImLoginFailed();
                break;
        }
    }

    @Override
    public void onSuccess() {
        if (view != null) view.onImLoginSuccess();
    }
}
