/*
 * Sends the user-related requests for profiles, follows, fans, user lists, certification, teacher
 * comments, favourites and messages, and hands each outcome to one UserView. Every public method
 * follows the same path: it builds a request bean that includes the device info, serialises it
 * with Gson, posts the JSON text through OkHttpUtils, and handles the reply in an anonymous
 * callback. Write-style calls receive a BaseResponse from JsonCallback. Query calls receive raw
 * text, read "code" with org.json and map the body with Gson. Only code 1 (success) and code 0
 * (failure) reach the view; methods share only the view and the log tag, so they can be called in
 * any order.
 */
package com.garvalor.aimeida.network.user;

import android.content.Context;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.bean.common.user.AddLectorMessageRequest;
import com.garvalor.aimeida.bean.common.user.ApplyToExamineRequest;
import com.garvalor.aimeida.bean.common.user.DeleteCollectionRequest;
import com.garvalor.aimeida.bean.common.user.DeleteLectuerMessageRequest;
import com.garvalor.aimeida.bean.common.user.FollowRequest;
import com.garvalor.aimeida.bean.common.user.LeaveMessageRequest;
import com.garvalor.aimeida.bean.common.user.PhoneQueryUserMessageData;
import com.garvalor.aimeida.bean.common.user.PhoneQueryUserMessageRequest;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationData;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationFallsRequest;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationRequest;
import com.garvalor.aimeida.bean.common.user.QueryCollectionData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionRequest;
import com.garvalor.aimeida.bean.common.user.QueryFansData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsRequest;
import com.garvalor.aimeida.bean.common.user.QueryFansRequest;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsRequest;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectRequest;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageRequest;
import com.garvalor.aimeida.bean.common.user.QueryUserMessageData;
import com.garvalor.aimeida.bean.common.user.QueryUserMessageRequest;
import com.garvalor.aimeida.bean.common.user.SaveColleactionRequest;
import com.garvalor.aimeida.bean.common.user.SaveUserMessageRequest;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.AppVersionUtils;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.qcloud.presentation.presenter.FriendshipManagerPresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关api
 */

public class UserApi {

    /**
     * Created in the constructor. The IM sync in saveUserMessage does not read this field; it
     * reads the avatar from the AccountPrefs.getInstance() singleton.
     */
    AccountPrefs userSession;
    /**
     * Tag for the Logger.e calls in this class. The two IM success logs in saveUserMessage use
     * their own tag instead.
     */
    private String logTag = "UserMessage";
    private Context context;
    /**
     * The view that receives every outcome shown to the user. Handlers call it without a null
     * check, so it must be non-null by the time any response or error arrives.
     */
    private UserView callback;

    /**
     * Stores the context and the view and creates the AccountPrefs field. No request is sent until
     * one of the public methods runs.
     */
    public UserApi(Context context, UserView callback) {
        userSession = new AccountPrefs(this.context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds the device block that goes into every request: the fixed platform string "Android"
     * plus the app's version name. The version is read through the application context, so it does
     * not depend on the context given to the constructor. A new object is built for each request
     * rather than cached.
     */
    private static DeviceInfo buildDeviceInfo() {
        String version = AppVersionUtils.getVersionName(MyApplication.getContext());
        return new DeviceInfo("Android", version);
    }

    //个人信息保存接口
    public void saveUserMessage(long userId, String username, String nickname, String email, Integer gender, long birthday, String head, List<String> labels, String contact, String province, String city, String selfIntroduction) {

        // Profile save endpoint. All the arguments go into one SaveUserMessageRequest together
        // with the device info, in the order the request constructor expects.
        String url = ApiUrls.userSaveUrl;
        SaveUserMessageRequest request = new SaveUserMessageRequest(buildDeviceInfo(),
                userId, username, nickname, email, gender, birthday, head, labels,
                contact, province, city, selfIntroduction);
        // A default Gson instance leaves null fields out of the JSON. A null gender, labels list
        // or text field is therefore missing from the body rather than sent as null.
        String s = new Gson().toJson(request);

        // postString sends the JSON text as the request body. execute returns without waiting, and
        // exactly one of the callback methods below runs when the exchange ends.
        OkHttpUtils.postString()
                .url(url)
                .content(s)
                .build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {

                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport failure the view gets the fixed network error text through
                // showError, and the exception message is logged next to it.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
                Logger.e(logTag, "call=" + AppConfig.NETWORK_ERROR_MESSAGE + ":" + e.getMessage());
            }

            // Only codes 1 and 0 are acted on. Any other code reaches neither the view nor the
            // log.
            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "saveUserMessage=" + response.getMsg());
                    // The server's success message is shown before the IM profile is touched, so
                    // the user sees the save result whatever happens to the IM updates.
                    callback.showWarning(response.getMsg());

                    //提交到腾讯IM 提交头像 和 昵称
                    String avatar = AccountPrefs.getInstance().getHead();
                    // One presenter serves both IM updates. The nickname and avatar calls are
                    // started one after the other, and neither waits for the other to finish.
                    FriendshipManagerPresenter presenter = new FriendshipManagerPresenter();
                    // An empty or null nickname skips the IM nickname update. The nickname
                    // argument can be used inside this callback because it is never reassigned.
                    if (!StringUtils2.isEmpty(nickname)) {
                        // The IM results are only logged. A failure here does not change the
                        // message the view has already been given.
                        presenter.setMyNick(nickname, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                Logger.e(logTag, "onError=" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Logger.e("保存到IM", "成功");
                            }
                        });
                    }

                    // The same rule applies to the avatar: if the session has no head value, the
                    // IM face URL is not sent at all.
                    if (!StringUtils2.isEmpty(avatar)) {
                        presenter.setMyFaceUrl(avatar, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                Logger.e(logTag, "onError=" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Logger.e("保存到IM", "成功");
                            }
                        });
                    }
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    // The failure path shows the server text through showMessage, which is a
                    // different view method from the showWarning used for success.
                    Logger.e(logTag, "saveUserMessage=" + response.getMsg());
                }
            }
        });
    }

    //个人信息浏览接口
    public void queryUserMessage(long userId, Long targetId) {
        // Profile view endpoint. targetId is a boxed Long, so a null is accepted and Gson omits it
        // from the body.
        String url = ApiUrls.userDetailUrl;
        QueryUserMessageRequest request = new QueryUserMessageRequest(buildDeviceInfo(),
                userId, targetId);
        String s = new Gson().toJson(request);

        // StringCallback delivers the body as text, and handleResponse does its own parsing so it
        // can read both "code" and the typed payload.
        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // The cast relies on StringCallback producing a String from the response body.
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Here a transport failure is reported through showMessage, while most write calls
                // in this class use showError.
                Logger.e(logTag, "call:" + call.toString());
                callback.showMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    // The body is parsed twice: JSONObject reads "code", and Gson maps the same
                    // text to the typed result. A missing or non-integer "code" throws
                    // JSONException, which is printed and then reported to the view as a message.
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryUserMessageData data = gson.fromJson(response, QueryUserMessageData.class);

                    // org.json's getInt also coerces numeric strings. For example, "code":"1" is
                    // read as 1 and takes the success branch.
                    int code = jb.getInt("code");
                    if (code == 1) {
                        //成功
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                        // On success the view receives only the data part of the wrapper. The msg
                        // text goes to the log and is not shown.
                        callback.showUserDetail(data.getData());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.showMessage(AppConfig.NETWORK_ERROR_MESSAGE);
                }
            }
        });
    }

    //手机号查看用户信息接口
    public void queryPhoneUserMessage(String phone, Long targetId) {
        // Looks up a user by phone number instead of by id. targetId is boxed and may be null.
        String url = ApiUrls.userDetailByPhoneUrl;
        PhoneQueryUserMessageRequest request = new PhoneQueryUserMessageRequest(buildDeviceInfo(),
                phone, targetId);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reaches the view through showError with the fixed network
                // text.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    // Malformed text throws here, before Gson runs, and lands in the catch below.
                    // Gson therefore only sees text that org.json has already accepted.
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    PhoneQueryUserMessageData data = gson.fromJson(response, PhoneQueryUserMessageData.class);

                    int code = jb.getInt("code");
                    // Code 1 only writes the message to the log. The view hears about code 0 and
                    // about transport errors only.
                    if (code == 1) {
                        //成功
                        Logger.e(logTag, "phoneQueryUserMessageData=" + data.getMsg());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "phoneQueryUserMessageData=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    // A JSONException is printed only; unlike queryUserMessage, this method does
                    // not pass the network text to the view.
                    e.printStackTrace();
                }
            }
        });
    }

    //刷新关注
    public void followUser(long userId, long targetId) {
        // Follow endpoint. unfollowUser builds the same FollowRequest from the same ids, so the
        // URL alone decides whether the call follows or unfollows.
        String url = ApiUrls.followPath;
        FollowRequest request = new FollowRequest(buildDeviceInfo(), userId, targetId);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the fixed network text through showError. Nothing is
                // logged on this path.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Code 1 shows the server message as a warning and code 0 shows it through
                // showMessage. Any other code is dropped without a log line.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "iUserMessageSuccess=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "iUserMessageFail=" + response.getMsg());
                }
            }
        });
    }

    //取消关注
    public void unfollowUser(long userId, long targetId) {
        // Cancel-follow endpoint. For the same userId and targetId the body matches followUser
        // exactly.
        String url = ApiUrls.followCancelUrl;
        FollowRequest request = new FollowRequest(buildDeviceInfo(), userId, targetId);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // The reply is handled the same way as in followUser. Only the log prefixes
                // differ.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    //关注对象查询接口
    public void queryFollowObjects(long userId, int page) {
        // Requests one page of the users this user follows. Only the page number is sent; unlike
        // queryFollowObjectFalls, there is no page size.
        String url = ApiUrls.getIdolsUrl;
        QueryFollowObjectRequest request = new QueryFollowObjectRequest(buildDeviceInfo(), userId, page);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is logged with the call description only, and the view is
                // not notified.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryFollowObjectData data = gson.fromJson(response, QueryFollowObjectData.class);

                    int code = jb.getInt("code");
                    // Code 1 only writes the message to the log. The parsed list is not passed to
                    // the view from this method.
                    if (code == 1) {
                        //成功
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //我的关注瀑布流查询接口
    public void queryFollowObjectFalls(long userId, int page, int pageSize) {
        // Paged query of followed users that sends both page and pageSize. Its success path,
        // unlike queryFollowObjects, delivers the list to the view.
        String url = ApiUrls.findIdolsUrl;
        QueryFollowObjectFallsRequest request = new QueryFollowObjectFallsRequest(buildDeviceInfo(), userId, page, pageSize);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is only logged, so a screen waiting for this page gets no
                // callback.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryFollowObjectFallsData data = gson.fromJson(response, QueryFollowObjectFallsData.class);

                    int code = jb.getInt("code");
                    // Success makes two view calls in order: the message through showWarning, then
                    // the list through showFollowObjects.
                    if (code == 1) {
                        //成功
                        callback.showWarning(data.getMsg());
                        Logger.e(logTag, "iUserMessageSuccess=" + data.getMsg());
                        callback.showFollowObjects(data.getData());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "iUserMessageFail=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //粉丝查询接口
    public void queryFans(long userId, int page) {
        // Requests one page of this user's fans by page number only. The result class differs from
        // the one used by queryFansFalls.
        String url = ApiUrls.getFollowersUrl;
        QueryFansRequest request = new QueryFansRequest(buildDeviceInfo(), userId, page);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is only logged with the call description.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryFansData data = gson.fromJson(response, QueryFansData.class);

                    int code = jb.getInt("code");
                    // Code 1 only logs the message; code 0 passes the server text to showMessage.
                    if (code == 1) {
                        //成功
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //粉丝瀑布流查询接口
    public void queryFansFalls(long userId, int page, int pageSize) {
        // Paged fans query that sends page and pageSize and delivers the list to the view on
        // success.
        String url = ApiUrls.findFollowersUrl;
        QueryFansFallsRequest request = new QueryFansFallsRequest(buildDeviceInfo(), userId, page, pageSize);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is logged only; the view receives no error for this query.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryFansFallsData data = gson.fromJson(response, QueryFansFallsData.class);

                    int code = jb.getInt("code");
                    // On success the list goes straight to showFans with no warning message,
                    // unlike the followed-users query, which shows one first.
                    if (code == 1) {
                        //成功
                        callback.showFans(data.getData());
                        Logger.e(logTag, "setFansMsg=" + data.getMsg());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "iUserMessageFail=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lists users filtered by position, type and sex, one page at a time. It parses into the same
     * QueryAllInformationData class as queryAllInformationFalls.
     */
    public void queryAllInformation(String position, String type, int page, int pageSize, int sex) {
        String url = ApiUrls.usersListUrl;
        QueryAllInformationRequest request = new QueryAllInformationRequest(buildDeviceInfo(), position, type, page, pageSize, sex);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is logged only.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryAllInformationData data = gson.fromJson(response, QueryAllInformationData.class);

                    int code = jb.getInt("code");
                    // Code 1 only writes the message to the log, and the parsed data is not passed
                    // on.
                    if (code == 1) {
                        //成功
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryUserMessage=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //全部信息瀑布流查询接口
    public void queryAllInformationFalls(String position, String type, int page, int pageSize, int id, int sex) {
        // The id argument goes only into the request bean. Inside the callbacks below, id is the
        // callback's own int parameter, which shadows it.
        String url = ApiUrls.findUsersUrl;
        QueryAllInformationFallsRequest request = new QueryAllInformationFallsRequest(buildDeviceInfo(), position, type, page, pageSize, id, sex);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(logTag, "call:" + call.toString());
                // Unlike most of the other list queries here, a transport failure also reaches the
                // view through showError.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryAllInformationData data = gson.fromJson(response, QueryAllInformationData.class);

                    int code = jb.getInt("code");
                    // Success hands the data to showAllInformation. The log line prints the data
                    // object itself rather than the message.
                    if (code == 1) {
                        //成功
                        callback.showAllInformation(data.getData());
                        Logger.e(logTag, "queryAllInformationData=" + data.getData());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryAllInformationData=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //个人申请认证接口
    public void applyToExamine(long userId, int userType, String username, String contact, String email, String province, String city, String selfIntroduction, List<String> labels) {
        // Certification application endpoint. userType is sent as a plain int, and this class
        // applies no range check to it.
        String url = ApiUrls.userApplyUrl;
        // The labels list and the texts are serialised as given. The request object decides
        // how they appear in the body.
        ApplyToExamineRequest request = new ApplyToExamineRequest(buildDeviceInfo(), userId, userType, username, contact, email, province, city, selfIntroduction, labels);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the fixed network text through showError.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Code 1 shows the server text as a warning, code 0 through showMessage, and other
                // codes are ignored.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    //写评语接口
    public void addLectorMessage(String name, String file, long userId, Long targetId, String data) {
        // Sends name, file, userId, targetId and data in one AddLectorMessageRequest. targetId is
        // a boxed Long and may be null, in which case Gson omits it.
        String url = ApiUrls.teacherSaveUrl;
        AddLectorMessageRequest request = new AddLectorMessageRequest(buildDeviceInfo(), name, file, userId, targetId, data);
        String s = new Gson().toJson(request);
        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the fixed network text through showError.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Success and failure are routed the same way as for the other write calls in this
                // class.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    //教师评语查询接口
    public void queryLectorMessage(long userId, Integer page, Integer pageSize) {
        // page and pageSize are boxed Integers. A null one is left out of the JSON by default
        // Gson, so the server receives no value for it.
        String url = ApiUrls.findTeachersUrl;
        QueryLectorMessageRequest request = new QueryLectorMessageRequest(buildDeviceInfo(), userId, page, pageSize);
        String s = new Gson().toJson(request);
        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is only logged, so the comment list is not refreshed and the
                // view shows no error.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryLectorMessageData data = gson.fromJson(response, QueryLectorMessageData.class);

                    int code = jb.getInt("code");
                    // Success shows the server message as a warning first, then passes the comment
                    // list to showLectorMessages.
                    if (code == 1) {
                        //成功
                        callback.showWarning(data.getMsg());
                        callback.showLectorMessages(data.getData());
                        Logger.e(logTag, "queryLectorMessageData=" + data.getData());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryAllInformationData=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //教师评语删除接口
    public void deleteLectorMessage(long id) {
        // The long id names the record to delete. Inside the callbacks, id is the int request id
        // instead, because the callback parameter shadows it.
        String url = ApiUrls.teacherDelUrl;
        DeleteLectuerMessageRequest request = new DeleteLectuerMessageRequest(buildDeviceInfo(), id);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reaches the view through showError.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Code 1 shows the server message as a warning; code 0 shows it through
                // showMessage.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    //收藏保存接口
    public void saveCollection(long userId, long targetId, int type) {

        // Saves a favourite for targetId. type is sent as given, and this class places no limit on
        // its value.
        String url = ApiUrls.favoriteSaveUrl;
        SaveColleactionRequest request = new SaveColleactionRequest(buildDeviceInfo(), userId, targetId, type);
        String s = new Gson().toJson(request);

        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the fixed network text through showError.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Only codes 1 and 0 produce a view call.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    //收藏查询接口
    public void queryCollection(long userId, int page, int pageSize, int type) {
        // Paged favourites query. The type argument travels with page and pageSize in one
        // QueryCollectionRequest.
        String url = ApiUrls.findFavoritesUrl;
        QueryCollectionRequest request = new QueryCollectionRequest(buildDeviceInfo(), userId, page, pageSize, type);
        String s = new Gson().toJson(request);
        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is logged only.
                Logger.e(logTag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(logTag, "response22:" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Gson gson = new Gson();
                    QueryCollectionData data = gson.fromJson(response, QueryCollectionData.class);
                    int code = jb.getInt("code");
                    // Success shows the message as a warning and then passes the list to
                    // showCollections, the same order as the other paged queries that deliver
                    // data.
                    if (code == 1) {
                        //成功
                        callback.showWarning(data.getMsg());
                        callback.showCollections(data.getData());
                        Logger.e(logTag, "queryCollectionData=" + data.getData());
                    } else if (code == 0) {
                        //失败
                        callback.showMessage(data.getMsg());
                        Logger.e(logTag, "queryCollectionData=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //收藏删除接口
    public void deleteCollection(long id) {
        // Deletes one favourite by its long id. In the callbacks, id is the int request id, not
        // this argument.
        String url = ApiUrls.favoriteDelUrl;
        DeleteCollectionRequest request = new DeleteCollectionRequest(buildDeviceInfo(), id);
        String s = new Gson().toJson(request);
        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the fixed network text through showError.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    //留言接口
    public void leaveMessage(long userId, String phoneNumber) {
        // Posts userId and phoneNumber in a LeaveMessageRequest. The phone number is sent as
        // given, with no format check in this class.
        String url = ApiUrls.findMessageLeftUrl;
        LeaveMessageRequest request = new LeaveMessageRequest(buildDeviceInfo(), userId, phoneNumber);
        String s = new Gson().toJson(request);
        OkHttpUtils.postString().url(url).content(s).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reaches the view through showError with the fixed network
                // text.
                callback.showError(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Code 1 shows the server message as a warning, code 0 through showMessage. Any
                // other code is neither shown nor logged.
                int code = response.getCode();
                if (code == 1) {
                    //成功
                    Logger.e(logTag, "Release1=" + response.getMsg());
                    callback.showWarning(response.getMsg());
                } else if (code == 0) {
                    //失败
                    callback.showMessage(response.getMsg());
                    Logger.e(logTag, "Release2=" + response.getMsg());
                }
            }
        });
    }

}
