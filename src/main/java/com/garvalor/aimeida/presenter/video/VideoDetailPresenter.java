/*
 * Runs three requests for a video screen and reports each outcome to one VideoDetailView: fetching
 * the video's details, adding it to favorites and removing a favorite. Each method builds its
 * request object with createDeviceInfo from DeviceBaseTask, serializes it with Gson, posts it with
 * OkHttpUtils and handles the reply in its own anonymous StringCallback. All three follow one
 * pattern: initView before sending, initData after the outcome, a success call when "code" is 1
 * and an error call for any other code or a network failure. They share the single view field,
 * which detachView clears.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.api.VideoApiUrls;
import com.garvalor.aimeida.entity.requestdata.FaoriteVideo;
import com.garvalor.aimeida.entity.requestdata.GetVideoById;
import com.garvalor.aimeida.entity.requestdata.UnFaoriteVideo;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.entity.responsedata.Video;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailPresenter extends DeviceBaseTask {
    private String tag = "VideoDetailsInfoPresenter";

    private VideoDetailView view;

    public VideoDetailPresenter(VideoDetailView view) {
        this.view = view;
    }

    /**
     * Posts a GetVideoById body with the video id and current user id to
     * VideoApiUrls.getVideoByIdUrl; on code 1 the view receives the VideoInfo carried in the
     * reply.
     */
    public void fetchVideoDetail(DeviceInfo deviceInfo, Long videoId, Long currentUserId) {
        String url = VideoApiUrls.getVideoByIdUrl;
        GetVideoById getVideoById = new GetVideoById(createDeviceInfo(), videoId, currentUserId);
        Gson gson = new Gson();
        String requestString = gson.toJson(getVideoById);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // Returns early once detachView has cleared view, so a reply that arrives
                        // after the screen has gone touches nothing; the parse method relies on
                        // this check and calls view directly.
                        if (view == null) return;
                        parseVideoDetailResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Runs before the request is sent, ahead of any response or error
                        // callback.
                        view.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (view == null) return;
                        // Runs after the outcome has been delivered, whether it was a response or
                        // an error, so initView and initData bracket the whole exchange.
                        view.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view == null) return;
                        view.showVideoDetailError();
                    }

                    // "code" is read from a JSONObject first, and the body is mapped through Gson
                    // to Video only on code 1, so a failure reply never has to fit Video's shape.
                    // For example {"code":0} calls showVideoDetailError, while a non-JSON body
                    // prints its JSONException and calls neither detail method.
                    public void parseVideoDetailResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                Video video = new Gson().fromJson(response, Video.class);
                                VideoInfo videoInfo = video.getData();
                                view.showVideoDetail(videoInfo);
                            }else {
                                view.showVideoDetailError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a FaoriteVideo body for userId and videoId to ApiUrls.favoriteSaveUrl; the reply
     * carries nothing the view reads, only whether its code is 1.
     */
    public void favoriteVideo(DeviceInfo deviceInfo, Long userId, Long videoId) {
        String url = ApiUrls.favoriteSaveUrl;
        FaoriteVideo faoriteVideo = new FaoriteVideo(createDeviceInfo(), userId, videoId, 1);
        Gson gson = new Gson();
        String requestString = gson.toJson(faoriteVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (view == null) return;
                        parseFavoriteResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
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
                        view.showFavoriteError();
                    }

                    // Success is decided by "code" alone: 1 calls showFavoriteSuccess, any other
                    // value calls showFavoriteError, and an unparsable body prints its exception
                    // without calling either.
                    public void parseFavoriteResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                view.showFavoriteSuccess();
                            }else {
                                view.showFavoriteError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Removes a favorite identified by favoriteId through ApiUrls.favoriteDelUrl; the outcome goes
     * to showUnfavoriteSuccess or showUnfavoriteError under the same code-1 rule.
     */
    public void unfavoriteVideo(DeviceInfo deviceInfo, Long favoriteId) {
        String url = ApiUrls.favoriteDelUrl;
        UnFaoriteVideo unFaoriteVideo = new UnFaoriteVideo(createDeviceInfo(), favoriteId);
        Gson gson = new Gson();
        String requestString = gson.toJson(unFaoriteVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (view == null) return;
                        parseUnfavoriteResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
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
                        view.showUnfavoriteError();
                    }

                    // Like the other parse methods, it is reached only after onResponse has
                    // checked view, so view is called here without another check.
                    public void parseUnfavoriteResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                view.showUnfavoriteSuccess();
                            }else {
                                view.showUnfavoriteError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears the one view shared by all three requests, so late replies from any of them are
     * dropped by their null checks.
     */
    @Override
    public void detachView() {
        view = null;
    }
}
