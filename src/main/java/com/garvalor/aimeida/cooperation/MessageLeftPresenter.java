/*
 * Sends a left message to another user and reports the outcome to a MessageLeftView.
 * sendMessageLeft packs createDeviceInfo(), the receiver id, content, type and location into
 * MessageLeft and posts it as JSON. The view gets initView before sending and initData afterwards.
 * It gets showSendSuccess only for code 1, and showSendFailure for transport errors, other codes
 * and unreadable bodies. detachView drops the view reference.
 */
package com.garvalor.aimeida.cooperation;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.requestdata.MessageLeft;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @typename: MessageLeftPresenter
 */


public class MessageLeftPresenter extends DeviceBaseTask {
    private MessageLeftView view;

    /**
     * The tag text matches CooperationListPresenter's, so log lines from the two classes cannot be
     * told apart by tag.
     */
    private String logTag = "CooperationListPresenter";

    public MessageLeftPresenter(MessageLeftView view) {
        this.view = view;
    }


    public void sendMessageLeft(DeviceInfo deviceInfo, Long receiverId, String content, Integer type, Integer location) {
        String url = ApiUrls.messageLeftUrl;
        MessageLeft cooperationConfig = new MessageLeft(createDeviceInfo(), receiverId, content, type, location);

        Gson gson = new Gson();
        String requestString = gson.toJson(cooperationConfig);
        Logger.e(logTag, "requestString" + requestString);
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showSendFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        view.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        view.initData();
                    }

                    public void parseResponse(String s, int i) {
                        Logger.e(logTag, "response=" + s);

                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            int code = object.getInt("code");
                            // Only code 1 counts as sent; any other code is reported as a failure.
                            if (code == 1) {
                                view.showSendSuccess();
                            } else {
                                view.showSendFailure();
                            }
                        } catch (JSONException e) {
                            // An unparseable response prints the trace and is reported to the view
                            // as a failure.
                            e.printStackTrace();
                            view.showSendFailure();
                        }

                    }
                });


    }

    @Override
    public void detachView() {
        view = null;
    }
}
