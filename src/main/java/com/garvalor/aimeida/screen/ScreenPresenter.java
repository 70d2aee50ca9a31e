/*
 * Runs a paged, filtered query and feeds the results to a ScreenView. queryScreen wraps the
 * filters, paging and sort options with a DeviceInfo built from the app's version name and posts
 * them as JSON to ApiUrls.findPayOrdersUrl. It parses the reply twice: as a JSONObject to read the
 * code, and with Gson into PagingQueryScreenData. Code 1 shows the server message and the list,
 * and code 0 shows the message as a failure. Transport or JSON errors show
 * AppConfig.NETWORK_ERROR_MESSAGE. Unlike the other presenters, it does not extend DeviceBaseTask
 * and builds its own device info.
 */
package com.garvalor.aimeida.screen;

import android.content.Context;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.bean.common.screen.PagingQueryScreenData;
import com.garvalor.aimeida.bean.common.screen.PagingQueryScreenRequest;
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

/**
 * @typename: ScreenPresenter
 */

public class ScreenPresenter {

    private Context context;
    private ScreenView view;

    private String logTag = "Screen";

    public ScreenPresenter(Context context, ScreenView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Device info is the platform name Android plus the version name read through the application
     * context, not through the presenter's own context field.
     */
    private static DeviceInfo buildDeviceInfo() {
        String versionName = AppVersionUtils.getVersionName(MyApplication.getContext());

        DeviceInfo deviceInfo = new DeviceInfo("Android", versionName);
        return deviceInfo;
    }

    public void queryScreen(long userTypeId, String keyword, long areaId, Integer pageNo, Integer pageSize, Integer sortField, Integer sortOrder, Integer type) {
        String url = ApiUrls.findPayOrdersUrl;

        PagingQueryScreenRequest pagingQueryScreenRequest = new PagingQueryScreenRequest(buildDeviceInfo(), userTypeId, keyword, areaId, pageNo, pageSize, sortField, sortOrder, type);
        Gson gson = new Gson();
        String requestString = gson.toJson(pagingQueryScreenRequest);


        OkHttpUtils
                .postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows the shared network error text and logs the
                        // call.
                        view.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                        Logger.e(logTag, "call:" + call.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String s, int i) {
                        Logger.e(logTag, "response:" + s);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            Gson gson = new Gson();

                            // Gson parses the body before the code is checked, so the typed object
                            // serves both branches; a code other than 0 or 1 leaves the view
                            // untouched.
                            PagingQueryScreenData pagingQueryPayOrderFallsData = gson.fromJson(s, PagingQueryScreenData.class);

                            int code = object.getInt("code");
                            if (code == 1) {
                                Logger.e(logTag, "pagingQueryPayOrderFallsData=" + pagingQueryPayOrderFallsData.getMsg());
                                view.showSuccess(pagingQueryPayOrderFallsData.getMsg());
                                view.showScreenData(pagingQueryPayOrderFallsData.getData());
                            } else if (code == 0) {
                                view.showFailure(pagingQueryPayOrderFallsData.getMsg());
                                Logger.e(logTag, "pagingQueryPayOrderFallsData=" + pagingQueryPayOrderFallsData.getMsg());
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON or has no code prints the trace and shows
                            // the shared error message.
                            e.printStackTrace();
                            view.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                        }
                    }
                });


    }
}
