/*
 * Fetches one page of notifications of a chosen kind for the signed-in user and hands it to a
 * NotifyView. The type value picks the endpoint and request class on the way out, and the response
 * class and view method on the way back, so the two branch chains must stay in step. The request
 * body combines the base task's device info, the stored user id and the page index and size. The
 * callback calls initView first, then one show method or showError, then initData. detachView
 * clears the view so that later responses, errors and completions are ignored.
 */
package com.garvalor.aimeida.message;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.requestdata.Follow;
import com.garvalor.aimeida.entity.requestdata.ToMe;
import com.garvalor.aimeida.entity.responsedata.CommentMe;
import com.garvalor.aimeida.entity.responsedata.CommentMeData;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.entity.responsedata.FollowMe;
import com.garvalor.aimeida.entity.responsedata.FollowMeData;
import com.garvalor.aimeida.entity.responsedata.LikeMe;
import com.garvalor.aimeida.entity.responsedata.LikeMeData;
import com.garvalor.aimeida.entity.responsedata.PayMe;
import com.garvalor.aimeida.entity.responsedata.PayMeData;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyPresenter extends DeviceBaseTask {

    private NotifyView view;
    private final String tag = NotifyPresenter.class.getSimpleName();

    public NotifyPresenter(NotifyView view) {
        this.view = view;
    }

    // type: 1 followers, 2 likes, 3 comments, 4 payments
    public void loadNotifications(final Integer type, final Integer position, final DeviceInfo deviceInfo, Long lastTime, String keyword, Long lastId, Integer cateId, Integer tagId, Integer videoType, Integer pageIndex, Integer pageSize) {
        String url = "";
        String requestString = "";
        // type is unboxed in each comparison, so a null type throws before any request is sent.
        // Likes, comments and payments share the ToMe body and differ only by URL; followers use
        // Follow.
        if (type == 2) {
            url = ApiUrls.myFavourUrl;
            requestString = new Gson().toJson(new ToMe(createDeviceInfo(), AccountPrefs.getInstance().getUserId(), pageIndex, pageSize));
        } else if (type == 3) {
            url = ApiUrls.myAssessUrl;
            requestString = new Gson().toJson(new ToMe(createDeviceInfo(), AccountPrefs.getInstance().getUserId(), pageIndex, pageSize));
        } else if (type == 1) {
            url = ApiUrls.findFollowersUrl;
            requestString = new Gson().toJson(new Follow(createDeviceInfo(), AccountPrefs.getInstance().getUserId(), pageIndex, pageSize));
        } else if (type == 4) {
            url = ApiUrls.findPayOrdersUrl;
            requestString = new Gson().toJson(new ToMe(createDeviceInfo(), AccountPrefs.getInstance().getUserId(), pageIndex, pageSize));
        }
        Logger.e(tag, "requestString" + requestString);
        OkHttpUtils.postString().url(url).content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Drops a reply that arrives after detachView.
                        if (view == null) return;
                        parseResponse(response, id);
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
                        // A transport failure shows the same error as a code other than 1.
                        view.showError();
                    }

                    public void parseResponse(String response, int id) {
                        Logger.e(tag, "response=" + response);
                        // org.json reads only the code here; Gson then parses the whole body a
                        // second time into the class chosen by type.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                // Mirrors the request branches: for example, type 4 with code 1
                                // parses PayMe and calls showPayments(position, data), while a
                                // type outside 1 to 4 with code 1 calls no view method.
                                if (type == 2) {
                                    LikeMe likeMe = new Gson().fromJson(response, LikeMe.class);
                                    List<LikeMeData> data = likeMe.getData();
                                    view.showLikes(position, data);
                                } else if (type == 3) {
                                    CommentMe commentMe = new Gson().fromJson(response, CommentMe.class);
                                    List<CommentMeData> data = commentMe.getData();
                                    view.showComments(position, data);
                                } else if (type == 1) {
                                    FollowMe followMe = new Gson().fromJson(response, FollowMe.class);
                                    List<FollowMeData> data = followMe.getData();
                                    view.showFollows(position, data);
                                } else if (type == 4) {
                                    PayMe payMe = new Gson().fromJson(response, PayMe.class);
                                    List<PayMeData> data = payMe.getData();
                                    view.showPayments(position, data);
                                }
                            } else {
                                // Any code other than 1, from any of the endpoints, is shown as
                                // the same error.
                                view.showError();
                            }
                        } catch (JSONException e) {
                            // If the body isn't JSON or has no integer code, the stack trace
                            // is printed and the error state is shown.
                            e.printStackTrace();
                            view.showError();
                        }
                    }
                });

    }

    @Override
    public void detachView() {
        // After this, onResponse, onError and onAfter return early.
        view = null;
    }
}
