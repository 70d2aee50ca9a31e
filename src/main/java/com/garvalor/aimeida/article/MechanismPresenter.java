/*
 * Asks the server for organizations in an area and routes the reply to a MechanismView.
 * requestMechanisms turns a QueryMechanismRequest (device info plus area) into JSON with Gson and
 * posts it to ApiUrls.findOrganizationsPath through OkHttpUtils. An anonymous StringCallback
 * handles the outcome: network failures go to showError with the call's string form, and a reply's
 * numeric "code" selects the success or failure methods. The view field is used without a null
 * check, so it must remain usable until the reply comes back.
 */
package com.garvalor.aimeida.article;

import android.content.Context;
import android.os.Build;

import com.garvalor.aimeida.bean.home.QueryMechanismData;
import com.garvalor.aimeida.bean.home.QueryMechanismRequest;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MechanismPresenter {
    private final String tag = "QueryMechanismMsg";
    private Context context;
    private MechanismView view;

    public MechanismPresenter(Context context, MechanismView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Builds a new DeviceInfo per request from the fixed platform name "Android" and the API level
     * string Build.VERSION.SDK.
     */
    private static DeviceInfo createDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo("Android", Build.VERSION.SDK);
        return deviceInfo;
    }

    public void requestMechanisms(String area) {
        String url = ApiUrls.findOrganizationsPath;
        QueryMechanismRequest queryMechanismRequest = new QueryMechanismRequest(createDeviceInfo(), area);
        Gson gson = new Gson();
        String requestString = gson.toJson(queryMechanismRequest);

        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseMechanismResponse((String)response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e(tag, "call:" + call.toString());
                        view.showError(call.toString());
                    }

                    // The JSONObject supplies "code" while Gson maps the same body into
                    // QueryMechanismData for the message and list. Code 1 calls showMessage and
                    // then showMechanisms; code 0 calls showFailure; other codes such as 2 leave
                    // the view untouched. A non-JSON body, or one missing an integer "code", only
                    // prints its JSONException.
                    public void parseMechanismResponse(String response, int id){
                        Logger.e(tag, "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            QueryMechanismData queryMechanismData = new Gson().fromJson(response, QueryMechanismData.class);
                            int code = jsonObject.getInt("code");
                            if (code ==1 ) {
                                view.showMessage(queryMechanismData.getMsg());
                                view.showMechanisms(queryMechanismData.getData());
                                Logger.e(tag, "queryMechanismData=" + queryMechanismData.getMsg());
                            }
                            //后台返回失败
                            else if (code == 0){
                                view.showFailure(queryMechanismData.getMsg());
                                Logger.e(tag, "queryMechanismData=" + queryMechanismData.getMsg());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
