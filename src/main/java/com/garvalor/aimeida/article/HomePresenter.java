/*
 * Sends a home-page query for one page number and routes the reply to a HomeView.
 * requestHomePageMessage turns a QueryHomePageMessageRequest (device info plus page number) into
 * JSON with Gson and posts it as the body to ApiUrls.indexPath through OkHttpUtils. An anonymous
 * StringCallback handles the reply: a network failure goes to showError, and a reply body's
 * numeric "code" picks the success or failure view methods. The view is set once in the
 * constructor and is called without a null check, so it must still be usable when the reply
 * arrives.
 */
package com.garvalor.aimeida.article;

import android.content.Context;
import android.os.Build;

import com.garvalor.aimeida.bean.home.QueryHomePageMessageData;
import com.garvalor.aimeida.bean.home.QueryHomePageMessageRequest;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePresenter {
    private Context context;
    private HomeView view;
    private String tag  ="HomePage";

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Describes the device as platform "Android" plus Build.VERSION.SDK, the API level as a
     * string; a fresh object is built for every request.
     */
    private static DeviceInfo createDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo("Android", Build.VERSION.SDK);
        return deviceInfo;
    }

    public void requestHomePageMessage(Long pageNum) {
        String url = ApiUrls.indexPath;
        QueryHomePageMessageRequest queryHomePageMessageRequest = new QueryHomePageMessageRequest(createDeviceInfo(), pageNum);
        Gson gson = new Gson();
        String requestString = gson.toJson(queryHomePageMessageRequest);

        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseHomePageResponse((String)response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error text passed to the view is the Call's string form, not the
                        // exception's message.
                        Logger.e(tag, "call:" + call.toString());
                        view.showError(call.toString());
                    }

                    // The body is read twice: as a JSONObject to get "code", and by Gson into
                    // QueryHomePageMessageData for the message and data. Code 1 calls showMessage
                    // and then showHomePageData; code 0 calls showFailure; any other code, for
                    // example 2, reaches no view method at all. A body that is not JSON, or has no
                    // integer "code", throws JSONException, which is only printed, so the view
                    // hears nothing.
                    public void parseHomePageResponse(String response, int id){
                        Logger.e(tag, "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            QueryHomePageMessageData queryHomePageMessageData = new Gson().fromJson(response,QueryHomePageMessageData.class);
                            int code = jsonObject.getInt("code");
                            if (code ==1 ) {
                                view.showMessage(queryHomePageMessageData.getMsg());
                                view.showHomePageData(queryHomePageMessageData.getData());
                                Logger.e(tag, "queryHomePageMessageData=" + queryHomePageMessageData.getMsg());
                            }
                            //后台返回失败
                             else if (code == 0){
                                view.showFailure(queryHomePageMessageData.getMsg());
                                Logger.e(tag, "queryHomePageMessageData=" + queryHomePageMessageData.getMsg());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
