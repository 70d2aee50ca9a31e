/*
 * Loads one user's details and hands the result to a UserDetailView. loadUserInfo posts JSON built
 * from the device info, the caller's id and the target id, and a string callback parses the reply.
 * A code of 1 passes the parsed detail to onUserDetailLoaded. A code of 0, a network error or a
 * JSONException calls onUserCleared instead. detachView only drops the view reference.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.entity.requestdata.GetUserInfoById;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.entity.responsedata.GetUserInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter extends DeviceBaseTask {
    private String logTag = "UserInfoChangePresenter";
    private UserDetailView view;

    public UserInfoPresenter(UserDetailView view) {
        this.view = view;
    }

    /**
     * The body is built from createDeviceInfo(), myId and id. The info argument does not go into
     * the request.
     */
    public void loadUserInfo(DeviceInfo info, Long myId, Long id) {
        String urlPath = ApiUrls.userDetailUrl;
        final GetUserInfoById userInfo = new GetUserInfoById(createDeviceInfo(), myId, id);
        Gson gson = new Gson();
        final String data = gson.toJson(userInfo);
        OkHttpUtils
                .postString()
                .url(urlPath)
                .content(data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the failed call and clears the user shown in the view.
                        Logger.e(logTag, "call:" + call.toString());
                        view.onUserCleared();
                    }

                    // The body is parsed twice: JSONObject reads "code" and Gson reads the typed
                    // data. Malformed JSON is printed and clears the user in the view. Codes
                    // other than 0 and 1 are also ignored.
                    public void handleResponse(String response, int id) {
                        Logger.e(logTag, "response:" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            GetUserInfo userInfo = gson.fromJson(response, GetUserInfo.class);
                            // getInt throws JSONException when "code" is missing or is not a
                            // number, and that exception reaches the catch below.
                            int code = object.getInt("code");
                            if (code == 1) {
                                LoginDataUserDetail login = userInfo.getData();
                                view.onUserDetailLoaded(login);
                            } else if (code == 0) {
                                view.onUserCleared();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.onUserCleared();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        view = null;
    }

}
