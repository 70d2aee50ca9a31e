/*
 * Sends two paged queries as JSON POST bodies: comments go to ApiUrls.findMyAssessUrl and favours
 * go to ApiUrls.findMyFavourUrl. Each body comes from a request bean that holds fresh device info,
 * the target id and paging values. Both queries share one path: OkHttpUtils hands the raw text to
 * an anonymous StringCallback, and its handleResponse reads the integer "code" through JSONObject
 * while Gson maps the same text onto a data bean for its "msg". Code 1 goes to showSuccess and
 * code 0 to showFailure; a transport failure or JSONException goes to showError. Only the message
 * text reaches the view, never any list data. The two queries are independent, and neither needs
 * the other to run first.
 */
package com.garvalor.aimeida.message.mvp;

import android.content.Context;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.bean.common.message.QueryOtherFavourData;
import com.garvalor.aimeida.bean.common.message.QueryOtherFavourRequest;
import com.garvalor.aimeida.bean.common.message.QueryOtherUserCommentData;
import com.garvalor.aimeida.bean.common.message.QueryOtherUserCommentRequest;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.utils.AppVersionUtils;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter {

    /**
     * Log tag used by every Logger.e call in both response paths.
     */
    private final String tag = "Message";

    /**
     * Set once in the constructor and called from every callback of both queries.
     */
    private MessageView view;
    private Context context;

    public MessagePresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    //构建设备信息对象
    private static DeviceInfo buildDeviceInfo() {
        //设备信息对象
        DeviceInfo deviceInfo;
        // The platform name is fixed, so only the version differs between installs.
        String OSName = "Android";
        // Reads the version through the application-wide context rather than the constructor's
        // context, which lets this method stay static.
        String version = AppVersionUtils.getVersionName(MyApplication.getContext());
        deviceInfo = new DeviceInfo(OSName, version);
        return deviceInfo;
    }

    //查询其他用户对自己的评论
    public void queryOtherUserComments(long targetId,int pageNum,int pageSize) {
        String url = ApiUrls.findMyAssessUrl;
        // buildDeviceInfo runs on every call, so each body carries the current version; targetId,
        // pageNum and pageSize pass through unchecked.
        QueryOtherUserCommentRequest queryOtherUserCommentRequest = new QueryOtherUserCommentRequest(buildDeviceInfo(), targetId, pageNum, pageSize);
        // A new Gson serializes the bean, and its field names become the JSON keys.
        String requestBody = new Gson().toJson(queryOtherUserCommentRequest);
        // execute is asynchronous, so this method returns before any view method is called.
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A timeout or connection failure shows only the generic message; the call details
                // go to the log.
                view.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(tag, "call:" + call.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                // StringCallback delivers the body as a String, so the cast matches what arrives.
                handleResponse((String)response, id);
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    // The raw text is parsed as JSONObject first, so a non-JSON body, or one
                    // without a numeric "code", throws JSONException and ends here with a
                    // showError call.
                    JSONObject object = new JSONObject(response);
                    // The same text is parsed a second time by Gson, only to read "msg"; "code" is
                    // taken from the JSONObject instead.
                    QueryOtherUserCommentData queryOtherUserCommentData = new Gson().fromJson(response, QueryOtherUserCommentData.class);
                    int result = object.getInt("code");
                    // For example, {"code":1,"msg":"ok"} leads to showSuccess("ok"); a code other
                    // than 1 or 0 calls no view method.
                    if (result == 1) {
                        Logger.e(tag, "queryOtherUserCommentData=" + queryOtherUserCommentData.getMsg());
                        view.showSuccess(queryOtherUserCommentData.getMsg());
                    } else if (result == 0) {
                        view.showFailure(queryOtherUserCommentData.getMsg());
                        Logger.e(tag, "queryOtherUserCommentData=" + queryOtherUserCommentData.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                }
            }
        });
    }

    //查询其他用户点赞记录
    public void queryOtherFavours(long targetId,int pageNum,int pageSize) {
        // Same flow as queryOtherUserComments, with the favour URL and request bean.
        String url = ApiUrls.findMyFavourUrl;
        QueryOtherFavourRequest queryOtherFavourRequest = new QueryOtherFavourRequest(buildDeviceInfo(), targetId, pageNum, pageSize);
        String requestBody = new Gson().toJson(queryOtherFavourRequest);
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestBody)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(tag, "call:" + call.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String)response, id);
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Gson reads "msg" from the same text while "code" is read from the
                    // JSONObject.
                    QueryOtherFavourData queryOtherFavourData = new Gson().fromJson(response, QueryOtherFavourData.class);
                    int result = object.getInt("code");
                    // Code 1 reports the server message as success, and code 0 reports it as
                    // failure.
                    if (result == 1) {
                        Logger.e(tag, "queryOtherFavourData=" + queryOtherFavourData.getMsg());
                        view.showSuccess(queryOtherFavourData.getMsg());
                    } else if (result == 0) {
                        view.showFailure(queryOtherFavourData.getMsg());
                        Logger.e(tag, "queryOtherFavourData=" + queryOtherFavourData.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                }
            }
        });
    }
}
