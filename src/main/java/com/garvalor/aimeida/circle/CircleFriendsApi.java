/*
 * Sends circle operations to the server and reports each outcome to one CircleCallback: posting,
 * editing and deleting a circle, querying circles, commenting, and praising or cancelling a
 * praise. Every public method follows the same path: wrap its arguments and a fresh DeviceInfo in
 * a request bean, serialise it with Gson, POST the JSON string through OkHttpUtils, then branch on
 * the reply's code, where 1 goes to onNotice (plus a data callback for some queries) and 0 goes to
 * onToast. The write operations receive a ready BaseResponse through JsonCallback, while the
 * queries take the raw body through StringCallback and parse it twice, once with org.json for the
 * code and once with Gson into a typed data class. Each method returns before its response
 * arrives, so the listener is notified later.
 */
package com.garvalor.aimeida.circle;

import android.content.Context;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.bean.common.circlefriends.CancelPraiseCircleRequest;
import com.garvalor.aimeida.bean.common.circlefriends.DeleteCircleRequest;
import com.garvalor.aimeida.bean.common.circlefriends.DeleteCommentCircleRequest;
import com.garvalor.aimeida.bean.common.circlefriends.ModifyCircleRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCirclePraiseData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCirclePraiseFallsData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCirclePraiseFallsRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCirclePraiseRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleRequest;
import com.garvalor.aimeida.bean.common.circlefriends.PraiseCircle;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsRequest;
import com.garvalor.aimeida.bean.common.circlefriends.SaveCircleRequest;
import com.garvalor.aimeida.bean.common.circlefriends.SaveCommentCircleRequest;
import com.garvalor.aimeida.bean.common.user.QueryCircleRequest;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.utils.AppVersionUtils;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：圈子动态api请求
 */

public class CircleFriendsApi {
    /**
     * Set once by the constructor and never reassigned in this class; every request's callback
     * reads it when a response or error arrives, after the method that sent the request has
     * returned.
     */
    private CircleCallback listener;
    /**
     * One log tag shared by all methods, so the queries and the comment and praise requests also
     * log under this same label.
     */
    private String tag = "SaveCircle";
    private Context context;

    /**
     * Neither argument is checked; a null listener fails only later, when a response or error
     * callback tries to notify it.
     */
    public CircleFriendsApi(Context context, CircleCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Built fresh for each request: the platform is fixed to "Android" and the version is the
     * app's version name, read through MyApplication.getContext() rather than the context given to
     * the constructor.
     */
    private static DeviceInfo getDeviceInfo() {
        String version = AppVersionUtils.getVersionName(MyApplication.getContext());
        return new DeviceInfo("Android", version);
    }

    /**
     * 修改圈子
     *
     * @param id
     * @param userId
     * @param content
     * @param images
     * @param permission
     * @param topLeval
     */
    public void modifyCircle(long id, long userId, String content, List<String> images,
                             int permission, int topLeval) {

        // modifyCircle and saveCircle post to the same zoneSaveUrl; the two request bodies differ
        // in that ModifyCircleRequest also carries the circle id.
        String url = ApiUrls.zoneSaveUrl;

        Gson gson = new Gson();
        // content, images, permission and topLeval are passed through as given; no range or
        // emptiness check is made here.
        ModifyCircleRequest releaseRequest = new ModifyCircleRequest(getDeviceInfo(), id, userId, content,
                images, permission, topLeval);

        // With Gson's default settings, null fields such as a null content or a null images list
        // are left out of this JSON rather than written as null.
        String circleContent = gson.toJson(releaseRequest);

        // JsonCallback<BaseResponse> with GsonConverter hands back an already converted
        // BaseResponse, which handleResponse reads.
        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            // Inside this callback the int id is the OkHttpUtils request id and shadows the
            // method's long circle id, so the circle id cannot be reached under that name here.
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception itself is dropped; the listener only receives the fixed
                // AppConfig.NETWORK_ERROR_MESSAGE text, the same as for every other write request.
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            // Only codes 1 and 0 are acted on; any other code produces neither a callback nor a
            // log line.
            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();

                // On code 1 only the server's message is passed on; nothing else is read from
                // BaseResponse.
                if (code == 1) {
                    Logger.e(tag, "Release1=" + response.getMsg());
                    listener.onNotice(response.getMsg());
                } else if (code == 0) {
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 保存圈子
     *
     * @param userId
     * @param content
     * @param images
     * @param permission
     * @param topLeval
     */
    public void saveCircle(long userId, String content, List<String> images,
                           int permission, int topLeval) {

        // Same endpoint as modifyCircle; SaveCircleRequest has no circle id, and the response
        // yields only a code and a message.
        String url = ApiUrls.zoneSaveUrl;

        Gson gson = new Gson();
        SaveCircleRequest releaseRequest = new SaveCircleRequest(getDeviceInfo(), userId, content,
                images, permission, topLeval);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();

                // Success reports the message alone, so a caller that needs the stored post has to
                // fetch it through one of the query methods.
                if (code == 1) {
                    Logger.e(tag, "saveCircle==" + response.getMsg());
                    listener.onNotice(response.getMsg());
                } else if (code == 0) {
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 删除圈子
     *
     * @param user
     */
    public void deleteCircle(long user) {

        // The single argument, user, is the only value besides the device info that
        // DeleteCircleRequest receives.
        String url = ApiUrls.zoneDelUrl;

        Gson gson = new Gson();
        DeleteCircleRequest releaseRequest = new DeleteCircleRequest(getDeviceInfo(), user);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();

                // onNotice carries only the message, so when several writes are in flight the
                // listener cannot tell from this callback which request succeeded.
                if (code == 1) {
                    Logger.e(tag, "Release1=" + response.getMsg());
                    listener.onNotice(response.getMsg());
                } else if (code == 0) {
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 圈子根据id查询
     *
     * @param id
     */
    public void queryCircle(long id, Long currentUserId) {

        // currentUserId is boxed and may be null; Gson's defaults then leave it out of the request
        // body.
        String url = ApiUrls.getZoneByIdUrl;

        Gson gson = new Gson();
        QueryCircleRequest releaseRequest = new QueryCircleRequest(getDeviceInfo(), id, currentUserId);

        String circleContent = gson.toJson(releaseRequest);

        // StringCallback delivers the raw body, which handleResponse reads twice: org.json for the
        // code and Gson for the typed payload.
        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                // Here the callback's int id shadows the method's long circle id; handleResponse
                // receives the request id.
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure on this request is logged and reported to the listener
                // through onFailure.
                Logger.e(tag, "call:" + call.toString());
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    // Building a JSONObject first means a body that is not a JSON object throws
                    // JSONException before Gson runs.
                    JSONObject object = new JSONObject(json);
                    // The whole body is bound to QueryCircleData before the code is checked, so
                    // this parse runs on code 0 replies too.
                    QueryCircleData data = new Gson().fromJson(json, QueryCircleData.class);

                    // getInt throws JSONException when code is missing or not a number, which ends
                    // in the catch below with no listener callback at all.
                    int code = object.getInt("code");

                    if (code == 1) {
                        // onNotice fires before onCircleData for the same reply, so the listener
                        // gets the message first and the circle second.
                        listener.onNotice(data.getMsg());
                        listener.onCircleData(data.getData());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }

                } catch (JSONException | JsonSyntaxException e) {
                    // JSONException is caught here, and so is the JsonSyntaxException Gson throws
                    // for a body that is valid JSON but whose fields don't fit QueryCircleData.
                    // Anything thrown from the listener calls above still passes this handler.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分页查询圈子
     *
     * @param currentUserId
     * @param currentPage
     * @param topNumId
     * @param pageNum
     */
    public void pagingQueryCircle(long currentUserId, int currentPage, long topNumId, int pageNum) {

        // currentPage, topNumId and pageNum are sent as given; this method neither checks nor
        // adjusts any paging value.
        String url = ApiUrls.getZonesUrl;

        Gson gson = new Gson();
        PagingQueryCircleRequest releaseRequest =
                new PagingQueryCircleRequest(getDeviceInfo(), currentUserId, currentPage, topNumId, pageNum);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure on this request is only logged; the listener receives no
                // callback for it.
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    // A body that isn't a JSON object, or a code that is missing or not numeric,
                    // ends in the catch below with no listener call.
                    JSONObject object = new JSONObject(json);
                    PagingQueryCircleData data = new Gson().fromJson(json, PagingQueryCircleData.class);

                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught by this clause; Gson's JsonSyntaxException is
                    // unchecked and is not handled here.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分页查询圈子
     *
     * @param currentUserId
     * @param currentPage
     * @param pageNum
     * @param topLevel
     * @param permission
     */
    public void pagingQueryCircleFalls(long currentUserId, int currentPage, int pageNum, int topLevel, int permission) {

        // This feed query posts to findZonesUrl, sends topLevel and permission alongside the
        // paging values, and hands the page to onPagingFalls.
        String url = ApiUrls.findZonesUrl;

        Gson gson = new Gson();
        PagingQueryCircleFallsRequest releaseRequest =
                new PagingQueryCircleFallsRequest(getDeviceInfo(), currentUserId, currentPage, pageNum, topLevel, permission);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The call is logged and the listener gets onFailure with the network error text.
                Logger.e(tag, "call:" + call.toString());
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    JSONObject object = new JSONObject(json);
                    PagingQueryCircleFallsData data = new Gson().fromJson(json, PagingQueryCircleFallsData.class);

                    // Read after the Gson parse, so a type mismatch in the payload fails before
                    // the code is known.
                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        // onNotice always runs before onPagingFalls for the same reply.
                        listener.onPagingFalls(data.getData());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                    }
                } catch (Exception e) {
                    // Catching Exception covers the org.json and Gson parse failures and also
                    // anything thrown by the two listener calls above, which is then only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分页查询我的圈子
     *
     * @param currentUserId
     * @param currentPage
     * @param pageSize
     * @param topLevel
     */
    public void queryMineCircleFalls(Long currentUserId, Integer currentPage, Integer pageSize, Integer topLevel) {

        // All four arguments are boxed; a null goes into QueryMineCircleFallsRequest and, with
        // Gson's defaults, is left out of the JSON.
        String url = ApiUrls.findMyZonesUrl;

        Gson gson = new Gson();
        QueryMineCircleFallsRequest releaseRequest = new QueryMineCircleFallsRequest(getDeviceInfo(),
                currentUserId, currentPage, pageSize, topLevel);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
                // Network errors reach the listener through onFailure with the fixed message,
                // after the call is logged.
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    JSONObject object = new JSONObject(json);
                    QueryMineCircleFallsData data = new Gson().fromJson(json, QueryMineCircleFallsData.class);

                    // Missing or non-numeric code throws JSONException, caught below.
                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getData());

                        // The data reaches onMineFalls after onNotice and both log lines, on code
                        // 1 only.
                        listener.onMineFalls(data.getData());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }

                } catch (Exception e) {
                    // This broad catch also swallows exceptions raised inside onNotice or
                    // onMineFalls, leaving only a printed stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存评论圈子
     *
     * @param zoneId
     * @param userId
     * @param content
     */
    public void saveCommentCircle(long zoneId, long userId, String content) {

        // Success reports only the message; the new comment's id is not read from the response, so
        // deleteCommentCircle needs an id obtained elsewhere.
        String url = ApiUrls.zoneAssessUrl;

        Gson gson = new Gson();
        // The request carries the circle's zoneId, the user and the comment text. With Gson's
        // defaults, a null content is omitted from the body.
        SaveCommentCircleRequest releaseRequest = new SaveCommentCircleRequest(getDeviceInfo(), zoneId, userId, content);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The listener is told of the failure with the fixed network message; the
                // exception is not passed on.
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();

                // A code of 1 reports success through onNotice with the server's message; code 0
                // goes to onToast, and other codes are ignored.
                if (code == 1) {
                    Logger.e(tag, "saveCommentCircle=" + response.getMsg());
                    listener.onNotice(response.getMsg());
                } else if (code == 0) {
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "saveCommentCircle=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 删除圈子评论
     *
     * @param id
     */
    public void deleteCommentCircle(long id) {

        // Only the comment id and the device info are sent; neither the circle nor the user is
        // part of this request.
        String url = ApiUrls.zoneUnassessUrl;

        Gson gson = new Gson();
        DeleteCommentCircleRequest releaseRequest = new DeleteCommentCircleRequest(getDeviceInfo(), id);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Same failure reporting as the other write requests: the fixed network message
                // goes to onFailure.
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();

                if (code == 1) {
                    Logger.e(tag, "Release1=" + response.getMsg());
                    listener.onNotice(response.getMsg());
                } else if (code == 0) {
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 分页查询圈子评论
     *
     * @param zoneId
     * @param currentUserId
     * @param currentPage
     * @param pageSize
     */
    public void pagingQueryCircleComment(long zoneId, long currentUserId, int currentPage, int pageSize) {

        // This comment query posts to getZoneAssessesUrl; pagingQueryCircleCommentFalls below uses
        // findZoneAssessesUrl and also sends a status value.
        String url = ApiUrls.getZoneAssessesUrl;

        Gson gson = new Gson();
        PagingQueryCircleCommentRequest releaseRequest =
                new PagingQueryCircleCommentRequest(getDeviceInfo(), zoneId, currentUserId, currentPage, pageSize);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures here are only logged; no onFailure is sent to the listener.
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    JSONObject object = new JSONObject(json);
                    PagingQueryCircleCommentData data = new Gson().fromJson(json, PagingQueryCircleCommentData.class);

                    // Throws JSONException when code is absent or not numeric, ending in the catch
                    // below without a callback.
                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }

                } catch (JSONException e) {
                    // Reached for a non-object body or a bad code; Gson's unchecked
                    // JsonSyntaxException is outside this clause.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分页查询圈子评论
     *
     * @param zoneId
     * @param currentUserId
     * @param currentPage
     * @param pageSize
     * @param status
     */
    public void pagingQueryCircleCommentFalls(long zoneId, Long currentUserId, int currentPage, int pageSize, int status) {

        // currentUserId is boxed, so a null is accepted and left out of the body by Gson's
        // defaults; status is sent unchanged.
        String url = ApiUrls.findZoneAssessesUrl;

        Gson gson = new Gson();
        PagingQueryCircleCommentFallsRequest releaseRequest =
                new PagingQueryCircleCommentFallsRequest(getDeviceInfo(), zoneId, currentUserId, currentPage, pageSize, status);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
                // Unlike the plain comment query above, a network failure here reaches the
                // listener through onFailure.
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    JSONObject object = new JSONObject(json);
                    PagingQueryCircleCommentFallsData data = new Gson().fromJson(json, PagingQueryCircleCommentFallsData.class);

                    // Missing or non-numeric code throws JSONException into the catch below.
                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getData());
                        // Comment data reaches onCommentFalls after onNotice, only when code is 1.
                        listener.onCommentFalls(data.getData());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }

                } catch (JSONException | JsonSyntaxException e) {
                    // This clause covers JSONException and Gson's JsonSyntaxException, but not
                    // exceptions thrown from the listener calls above.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点赞圈子
     *
     * @param position
     * @param zoneId
     * @param userId
     */
    public void praiseCircle(final int position, long zoneId, long userId) {

        // position is never sent to the server; the anonymous callback captures it (hence final)
        // and hands it back through onPraiseResult.
        String url = ApiUrls.zoneFavourUrl;

        Gson gson = new Gson();
        PraiseCircle browseRequest = new PraiseCircle(getDeviceInfo(), zoneId, userId);

        String circleContent = gson.toJson(browseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error no onPraiseResult is sent, so the listener gets only the
                // failure text without the position.
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();
                if (code == 1) {
                    Logger.e(tag, "Release1=" + response.getMsg());
                    listener.onNotice(response.getMsg());
                    // cancelPraiseCircle calls the same onPraiseResult with its own position, so
                    // the listener cannot tell praise from cancel by this callback alone.
                    listener.onPraiseResult(position, response.getMsg());
                } else if (code == 0) {
                    // On code 0 only onToast fires; onPraiseResult is not called, so no position
                    // is reported for a refused praise.
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 取消点赞圈子
     *
     * @param position
     * @param zoneId
     * @param userId
     */
    public void cancelPraiseCircle(final int position, long zoneId, long userId) {

        // Posts to zoneUnfavourUrl with the same zoneId and userId pair that praiseCircle sends to
        // zoneFavourUrl.
        String url = ApiUrls.zoneUnfavourUrl;

        Gson gson = new Gson();
        CancelPraiseCircleRequest releaseRequest = new CancelPraiseCircleRequest(getDeviceInfo(), zoneId, userId);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {

            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse response, int id) {
                int code = response.getCode();
                if (code == 1) {
                    Logger.e(tag, "Release1=" + response.getMsg());
                    listener.onNotice(response.getMsg());
                    // The position captured at call time comes back with the server's message, on
                    // code 1 only.
                    listener.onPraiseResult(position, response.getMsg());
                } else if (code == 0) {
                    listener.onToast(response.getMsg());
                    Logger.e(tag, "Release2=" + response.getMsg());
                }
            }
        });
    }

    /**
     * 分页查询圈子点赞
     *
     * @param userId
     * @param currentUserId
     * @param currentPage
     */
    public void pagingQueryCirclePraise(long zoneId, long currentUserId, int currentPage) {

        // No page size is sent; the request carries only zoneId, currentUserId and currentPage
        // with the device info.
        String url = ApiUrls.getZoneFavoursUrl;

        Gson gson = new Gson();
        PagingQueryCirclePraiseRequest releaseRequest =
                new PagingQueryCirclePraiseRequest(getDeviceInfo(), zoneId, currentUserId, currentPage);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure on this request is only logged; the listener is not notified.
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    JSONObject object = new JSONObject(json);
                    PagingQueryCirclePraiseData data = new Gson().fromJson(json, PagingQueryCirclePraiseData.class);

                    // A missing or non-numeric code throws JSONException into the catch below.
                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }
                } catch (JSONException e) {
                    // Reached for a non-object body or a bad code; JsonSyntaxException from Gson
                    // is not caught by this clause.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分页查询圈子点赞
     *
     * @param zoneId
     * @param currentUserId
     * @param currentPage
     * @param pageSize
     */
    public void pagingQueryCirclePraiseFalls(long zoneId, long currentUserId, int currentPage, int pageSize) {

        // Sends pageSize in addition to the fields used by pagingQueryCirclePraise, and posts to
        // findZoneFavoursUrl instead of getZoneFavoursUrl.
        String url = ApiUrls.findZoneFavoursUrl;

        Gson gson = new Gson();
        PagingQueryCirclePraiseFallsRequest releaseRequest =
                new PagingQueryCirclePraiseFallsRequest(getDeviceInfo(), zoneId, currentUserId, currentPage, pageSize);

        String circleContent = gson.toJson(releaseRequest);

        OkHttpUtils.postString().url(url).content(circleContent).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure here is only logged, with no listener callback.
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String json, int id) {
                Logger.e(tag, "response:" + json);
                try {

                    JSONObject object = new JSONObject(json);
                    PagingQueryCirclePraiseFallsData data = new Gson().fromJson(json, PagingQueryCirclePraiseFallsData.class);

                    // Read after the Gson parse, so the payload is bound before the code decides
                    // between onNotice and onToast.
                    int code = object.getInt("code");

                    if (code == 1) {
                        listener.onNotice(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    } else if (code == 0) {
                        listener.onToast(data.getMsg());
                        Logger.e(tag, "queryUserMessage=" + data.getMsg());
                    }

                } catch (JSONException e) {
                    // Only JSONException ends here; an unchecked Gson exception from the parse
                    // above is not caught by this clause.
                    e.printStackTrace();
                }
            }
        });
    }
}
