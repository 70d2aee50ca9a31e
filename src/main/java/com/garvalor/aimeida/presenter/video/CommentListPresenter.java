/*
 * Loads one page of comments for a video and hands them to a CommentListView. fetchComments builds
 * a GetComments body (device info from createDeviceInfo, video and response ids, flag, page number
 * and size) and posts it to VideoApiUrls.findVideoAssessesUrl. The OkHttpUtils callback order is
 * followed: onBefore calls initView, then onResponse or onError runs, then onAfter calls initData.
 * Each callback checks view first, so once detachView clears it, late replies are dropped.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.VideoApiUrls;
import com.garvalor.aimeida.entity.requestdata.GetComments;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.entity.responsedata.VideoComment;
import com.garvalor.aimeida.entity.responsedata.VideoCommentList;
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

public class CommentListPresenter extends DeviceBaseTask{
    private final  String tag = CommentListPresenter.class.getSimpleName();

    private CommentListView view;

    /**
     * Holds the list from the latest code-1 reply; each success replaces it instead of appending,
     * so after loading page 2 it contains only page 2's comments.
     */
    List<VideoComment> comments = new ArrayList<VideoComment>();

    public CommentListPresenter( CommentListView view) {
        this.view = view;
    }

    /**
     * page is final so the anonymous callback can capture it; it is handed back unchanged to
     * showComments together with the list.
     */
    public void fetchComments(final Integer page, DeviceInfo deviceInfo,Long videoId, Long responseId, final Integer flag, Integer pageNum, Integer pageSize) {
        String url = VideoApiUrls.findVideoAssessesUrl;
        GetComments getComments = new GetComments(createDeviceInfo(), videoId, responseId, flag, pageNum, pageSize);
        Gson gson = new Gson();
        String requestString = gson.toJson(getComments);
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (view != null) parseCommentsResponse((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (view != null) view.initView();
                    }

                    @Override
                    public void onAfter(int id) {
                        if (view != null) view.initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view != null) view.showCommentsError();
                    }

                    // Code 1 maps the whole body through Gson to VideoCommentList and shows its
                    // data; any other code calls showCommentsError. A body that is not JSON or
                    // lacks an integer "code" only prints the exception, so neither view method
                    // runs, though onAfter still calls initData.
                    public void parseCommentsResponse(String response, int id){
                        Logger.e(tag, "response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                VideoCommentList videoCommentList = new Gson().fromJson(response, VideoCommentList.class);
                                comments = videoCommentList.getData();
                                view.showComments(page, comments);
                            }else {
                                view.showCommentsError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clearing view turns every pending callback into a no-op for the view.
     */
    @Override
    public void detachView() {
        view = null;
    }
}
