/*
 * Performs write actions on videos and comments: deleting a video, liking and cancelling a like,
 * posting a comment and deleting one. Each method builds its request object with createDeviceInfo
 * from DeviceBaseTask, serializes it with Gson, posts it with OkHttpUtils and answers through one
 * of three views. Which views exist depends on the constructor used; any view not passed in stays
 * null. Callbacks check their own view before each call, so an action whose view is absent, or has
 * been cleared by detachView, still sends its request but updates nothing. A reply counts as
 * success only when its "code" is 1.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.VideoApiUrls;
import com.garvalor.aimeida.entity.requestdata.CancelLikeVideo;
import com.garvalor.aimeida.entity.requestdata.CommentVideo;
import com.garvalor.aimeida.entity.requestdata.DeleteCommentVideo;
import com.garvalor.aimeida.entity.requestdata.DeleteVideo;
import com.garvalor.aimeida.entity.requestdata.LikeVideo;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPresenter extends DeviceBaseTask {
    private String tag = "VideoPresenter";

    /**
     * Receives delete-video outcomes; only the VideoManageView constructor sets it.
     */
    private VideoManageView videoView;
    /**
     * Receives comment and delete-comment outcomes; set by the two constructors that take a
     * CommentView.
     */
    private CommentView commentView;
    /**
     * Receives like and cancel-like outcomes; set by the two constructors that take a LikeView.
     */
    private LikeView likeView;

    /**
     * The constructors decide which views receive results. For example, new
     * VideoPresenter(commentView) leaves likeView null, so likeVideo on that presenter sends its
     * request but shows nothing.
     */
    public VideoPresenter(VideoManageView view) {
        this.videoView = view;
    }

    public VideoPresenter(CommentView commentView) {
        this.commentView = commentView;
    }

    public VideoPresenter(LikeView videoView) {
        this.likeView = videoView;
    }

    public VideoPresenter(CommentView commentView, LikeView likeView) {
        this.commentView = commentView;
        this.likeView = likeView;
    }

    /**
     * Posts a DeleteVideo body to VideoApiUrls.videoDelUrl; the whole exchange reports to
     * videoView, and showDeleteFailure covers both network errors and codes other than 1.
     */
    public void deleteVideo(DeviceInfo deviceInfo, Long videoId) {
        String url = VideoApiUrls.videoDelUrl;
        DeleteVideo deleteVideo = new DeleteVideo(createDeviceInfo(), videoId);
        Gson gson = new Gson();
        String requestString = gson.toJson(deleteVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (videoView != null) parseDeleteVideoResponse((String) response, id);
                    }

                    // onBefore runs before sending and onAfter after the outcome is delivered, so
                    // initView and initData bracket each exchange.
                    @Override
                    public void onBefore(Request request, int id) {
                        if (videoView != null) videoView.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (videoView != null) videoView.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (videoView != null) videoView.showDeleteFailure();
                    }

                    // Reached only after onResponse has checked videoView, so the view is called
                    // directly here. A non-JSON body prints the exception and calls neither delete
                    // method, while onAfter still calls initData.
                    public void parseDeleteVideoResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                videoView.showDeleteSuccess();
                            }else {
                                videoView.showDeleteFailure();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a LikeVideo body with the video id and current user id to VideoApiUrls.videoFavourUrl
     * and reports to likeView.
     */
    public void likeVideo(DeviceInfo deviceInfo, Long videoId, Long currentUserId) {
        String url = VideoApiUrls.videoFavourUrl;
        LikeVideo likeVideo = new LikeVideo(createDeviceInfo(), videoId, currentUserId);
        Gson gson = new Gson();
        String requestString = gson.toJson(likeVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (likeView != null) parseLikeResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (likeView != null) likeView.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (likeView != null) likeView.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (likeView != null) likeView.showLikeError();
                    }

                    // Each anonymous callback reports to its own view methods.
                    public void parseLikeResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                likeView.showLikeSuccess();
                            }else {
                                likeView.showLikeError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cancels a like identified by assesId for the current user through
     * VideoApiUrls.videoUnfavourUrl; the results go to likeView.
     */
    public void cancelLikeVideo(DeviceInfo deviceInfo, Long assesId, Long currentUserId) {
        String url = VideoApiUrls.videoUnfavourUrl;
        CancelLikeVideo cancelLikeVideo = new CancelLikeVideo(createDeviceInfo(), assesId, currentUserId);
        Gson gson = new Gson();
        String requestString = gson.toJson(cancelLikeVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (likeView != null) parseCancelLikeResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (likeView != null) likeView.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (likeView != null) likeView.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (likeView != null) likeView.showCancelLikeError();
                    }

                    // Code 1 calls showCancelLikeSuccess and any other code calls
                    // showCancelLikeError, so {"code":0} runs the error method; a body without an
                    // integer "code" only prints the stack trace.
                    public void parseCancelLikeResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                likeView.showCancelLikeSuccess();
                            }else {
                                likeView.showCancelLikeError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a CommentVideo body with the video id, toUserId and the comment text to
     * VideoApiUrls.videoAssessUrl; commentView receives the outcome.
     */
    public void commentVideo(DeviceInfo deviceInfo, Long videoId, Long toUserId, String assessContent) {
        String url = VideoApiUrls.videoAssessUrl;
        CommentVideo commentVideo = new CommentVideo(createDeviceInfo(), videoId, toUserId, assessContent);
        Gson gson = new Gson();
        String requestString = gson.toJson(commentVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (commentView != null) parseCommentResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (commentView != null) commentView.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (commentView != null) commentView.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (commentView != null) commentView.showCommentError();
                    }

                    // Follows the same code-1 rule, ending in showCommentSuccess or
                    // showCommentError; parse failures are only printed.
                    public void parseCommentResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                commentView.showCommentSuccess();
                            }else {
                                commentView.showCommentError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes the comment identified by assesId through VideoApiUrls.videoUnassessUrl and reports
     * through the delete-comment methods of commentView, the same view that is used for posting.
     */
    public void deleteComment(DeviceInfo deviceInfo, Long assesId) {
        String url = VideoApiUrls.videoUnassessUrl;
        DeleteCommentVideo deleteCommentVideo = new DeleteCommentVideo(createDeviceInfo(), assesId);
        Gson gson = new Gson();
        String requestString = gson.toJson(deleteCommentVideo);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (commentView != null) parseDeleteCommentResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (commentView != null) commentView.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (commentView != null) commentView.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (commentView != null) commentView.showDeleteCommentError();
                    }

                    public void parseDeleteCommentResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                commentView.showDeleteCommentSuccess();
                            }else {
                                commentView.showDeleteCommentError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears all three views at once, whichever constructor set them, so every callback of every
     * action skips its view for later replies.
     */
    @Override
    public void detachView() {
        videoView = null;
        commentView = null;
        likeView = null;
    }
}
