/*
 * Loads a page of videos for a VideoListView. fetchVideos builds a GetVideos body with device
 * info, a user id, name, category, type, flag, source and paging values, posts it to
 * VideoApiUrls.getVideosUrl, and handles the reply in an anonymous StringCallback. Each callback
 * returns early once detachView has cleared view. Otherwise onBefore calls initView, onAfter calls
 * initData, and the reply's "code" or a network failure decides between showVideos and
 * showVideosError.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.VideoApiUrls;
import com.garvalor.aimeida.entity.requestdata.GetVideos;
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

public class VideoListPresenter extends DeviceBaseTask {
    private final  String tag = VideoListPresenter.class.getSimpleName();

    private VideoListView view;

    /**
     * Replaced, not extended, by each code-1 reply, so it holds only the most recent page's list.
     */
    List<VideoInfo> videos = new ArrayList<VideoInfo>();

    public VideoListPresenter(VideoListView view) {
        this.view = view;
    }
    /**
     * page is final so the callback can capture it and hand it back unchanged to showVideos
     * alongside the list.
     */
    public void fetchVideos(final Integer page, DeviceInfo deviceInfo, Long userId, String name, Long categoryId,
                            Integer type, Integer flag, Integer source, Integer pageNum, Integer pageSize) {
        String url = VideoApiUrls.getVideosUrl;
        // The body's user id is taken from the AccountPrefs singleton at the moment the call is
        // made.
        GetVideos getVideos = new GetVideos(createDeviceInfo(), Long.valueOf(AccountPrefs.getInstance().getUserId()), name, categoryId, type, flag, source, pageNum, pageSize);
        Gson gson = new Gson();
        String requestString = gson.toJson(getVideos);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (view == null) return;
                        parseVideosResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (view == null) return;
                        view.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (view == null) return;
                        view.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view == null) return;
                        view.showVideosError();
                    }

                    // Code 1 maps the body through Gson to VideoList and shows its data with the
                    // captured page, so a call made with page 3 is answered with 3; every other
                    // code calls showVideosError.
                    public void parseVideosResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                VideoList videoList = new Gson().fromJson(response, VideoList.class);
                                videos = videoList.getData();
                                view.showVideos(page, videos);
                            }else {
                                view.showVideosError();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or has no numeric "code", is logged
                            // and ends in showVideosError.
                            e.printStackTrace();
                            view.showVideosError();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
