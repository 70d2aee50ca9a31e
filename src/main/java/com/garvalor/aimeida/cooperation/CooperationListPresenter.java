/*
 * Loads the cooperation configuration list from the server and hands it to a CooperationListView.
 * loadCooperationConfig posts the device info as JSON to ApiUrls.cooperationConfigUrl. The
 * callback calls initView before the request and initData around the outcome, then passes the
 * parsed list with the caller's type to showCooperationConfig, or reports a load failure.
 * detachView drops the view reference.
 */
package com.garvalor.aimeida.cooperation;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.requestdata.GetCooperationConfig;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigData;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigList;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @typename: CooperationListPresenter
 */

public class CooperationListPresenter extends DeviceBaseTask {

    private CooperationListView view;

    private String logTag = "CooperationListPresenter";

    public CooperationListPresenter(CooperationListView view) {
        this.view = view;
    }

    /**
     * The request body is built from createDeviceInfo() alone; type travels only to
     * showCooperationConfig, so the view can tell which request a result belongs to.
     */
    public void loadCooperationConfig(final Integer type, DeviceInfo deviceInfo) {
        String url = ApiUrls.cooperationConfigUrl;
        GetCooperationConfig cooperationConfig = new GetCooperationConfig(createDeviceInfo());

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
                        view.initData();
                        view.showLoadFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    // initView runs before the request is sent; initData is called on error, in
                    // parseResponse and again in onAfter, so the view sees it more than once per
                    // request.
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
                        view.initData();

                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            int code = object.getInt("code");
                            // Code 1 unpacks data.cooperationConfig with Gson; any other code
                            // reports a load failure.
                            if (code == 1) {
                                CooperationConfigList cooperationConfigList = new Gson().fromJson(s, CooperationConfigList.class);
                                List<CooperationConfigData> cooperationConfig = cooperationConfigList.getData().getCooperationConfig();
                                view.showCooperationConfig(type, cooperationConfig);
                            } else {
                                view.showLoadFailure();
                            }
                        } catch (JSONException e) {
                            // An unparseable body prints the trace and counts as a load
                            // failure.
                            e.printStackTrace();
                            view.showLoadFailure();
                        }

                    }
                });


    }


    @Override
    public void detachView() {
        view = null;
    }
}
