/*
 * Posts a paged request for the signed-in user's video history and reports the outcome to a
 * HistoryView. The body is built from the base task's device info, the user id held in
 * AccountPrefs and the page index and size, serialized with Gson and sent as a string POST. The
 * callback calls initView before the call, then showVideos or showError, then initData. After
 * detachView clears the view, onResponse, onAfter and onError return without touching it.
 */
package com.garvalor.aimeida.history;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.requestdata.FindMyVideoHistorylist;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.entity.responsedata.VideoList;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPresenter extends DeviceBaseTask {

    private HistoryView view;
    private final String tag = HistoryPresenter.class.getSimpleName();
    /**
     * Holds the last successfully parsed page; each code 1 response replaces it rather than
     * appending to it.
     */
    List<VideoInfo> videos = new ArrayList<>();

    public HistoryPresenter(HistoryView view) {
        this.view = view;
    }

    /**
     * position is not sent to the server; it is only handed back to showVideos so the view can
     * place the result.
     */
    public void loadVideoHistory(final Integer position, final DeviceInfo deviceInfo, Long lastTime, Integer pageIndex, Integer pageSize) {
        String url = ApiUrls.findMyVideoHistoryListUrl;
        String requestString = new Gson().toJson(new FindMyVideoHistorylist(createDeviceInfo(), AccountPrefs.getInstance().getUserId(), pageIndex, pageSize));
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString().url(url).content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that arrives after detachView is dropped.
                        if (view == null) {
                            return;
                        }
                        parseResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        view.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (view == null) {
                            return;
                        }
                        view.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view == null) {
                            return;
                        }
                        view.showError();
                    }

                    // Reads the integer code with org.json before the full Gson parse. Only code 1
                    // counts as success, so {"code":1,"data":[...]} reaches showVideos with the
                    // original position, while {"code":0} reaches showError.
                    public void parseResponse(String response, int id) {
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                VideoList history = new Gson().fromJson(response, VideoList.class);
                                videos = history.getData();
                                view.showVideos(position, videos);
                            } else {
                                view.showError();
                            }
                        } catch (JSONException e) {
                            // With malformed JSON or no integer code, the trace is printed.
                            // The view is then shown the error.
                            e.printStackTrace();
                            view.showError();
                        }
                    }
                });

    }

    @Override
    public void detachView() {
        // Called when the screen goes away so pending callbacks stop reaching it.
        view = null;
    }
}
