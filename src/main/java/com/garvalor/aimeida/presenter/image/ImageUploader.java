/*
 * Sends the app's image-related requests (saving, deleting, single and paged queries, comments and
 * praise) and uploads image files to Qiniu storage, reporting results to a RichTextView. Every
 * request method builds a request bean around a fresh DeviceInfo from buildDeviceInfo, serializes
 * it with Gson and posts it as a JSON string through OkHttpUtils. Replies are either converted
 * into a BaseResponse by JsonCallback, or received as raw strings and parsed twice: once as a
 * JSONObject for the code and once by Gson into a typed data class. Codes 1 and 0 go to different
 * callback methods, and any other code produces no callback. The two upload paths share one cached
 * uploadToken and its fetch time in tokenTimestamps: a token younger than 3500 ms is reused,
 * otherwise a new one is requested and the put starts only after it arrives.
 */
package com.garvalor.aimeida.presenter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.bean.UploadTokenPlusRequest;
import com.garvalor.aimeida.bean.UploadTokenPlusResponse;
import com.garvalor.aimeida.bean.common.richertext.CancelPraiseImageRequest;
import com.garvalor.aimeida.bean.common.richertext.DeleteCommentRequest;
import com.garvalor.aimeida.bean.common.richertext.DeleteImageRequest;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentRequest;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallRequest;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageRequest;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallRequest;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryPraiseData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryPraiseRequest;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryPraiseWaterfallData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryPraiseWaterfallRequest;
import com.garvalor.aimeida.bean.common.richertext.PraiseImageRequest;
import com.garvalor.aimeida.bean.common.richertext.QueryImageData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageRequest;
import com.garvalor.aimeida.bean.common.richertext.SaveCommentRequest;
import com.garvalor.aimeida.bean.common.richertext.SaveImageInformation;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.AppVersionUtils;
import com.garvalor.aimeida.utils.Logger;
import com.google.gson.Gson;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    /**
     * Shared log tag for every Logger call in the class, not only the head-image upload.
     */
    private String tag = "UploadHeadImage";
    /**
     * Receives the results shown to the user: server messages for codes 1 and 0, parsed list or
     * detail data, the network-error text, and the uploaded image's URL or key.
     */
    private RichTextView callback;
    private Context context;
    /**
     * Created lazily by the first putHeadImage or putImage call and then reused by both upload
     * paths.
     */
    private UploadManager uploadManager;
    /**
     * Most recently fetched upload token, shared by uploadHeadImage and uploadImage even though
     * they fetch tokens from different URLs; null until the first successful token reply.
     */
    private String uploadToken = null;
    /**
     * Fetch time in milliseconds for each token value. A non-null uploadToken is stored here right
     * after it is assigned, so the freshness checks that unbox tokenTimestamps.get(uploadToken)
     * find an entry.
     */
    HashMap<String, Long> tokenTimestamps = new HashMap<>();
    private int retryCount = 0;

    /**
     * Only stores the context and the view; no network work starts until one of the request
     * methods is called.
     */
    public ImageUploader(Context context, RichTextView callback) {
        this.context = context;
        this.callback = callback;
    }

    // --- 图片信息接口 ---
    public void saveImageInformation(String userkey, long articleId, int articleKind, String articleInfo, long articleAssessId, String articleDesc, int status, Integer flag, int page, int pageSize) {
        // All ten arguments go unchanged into the SaveImageInformation bean together with the
        // device info; flag is a boxed Integer and may be null, which Gson's default settings
        // leave out of the JSON.
        String url = ApiUrls.saveImageInformationUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        SaveImageInformation saveImageInformation = new SaveImageInformation(deviceInfo, userkey, articleId, articleKind, articleInfo, articleAssessId, articleDesc, status, flag, page, pageSize);
        String json = new Gson().toJson(saveImageInformation);
        // JsonCallback with GsonConverter hands handleResponse an already converted BaseResponse,
        // so only its code and msg are read here.
        OkHttpUtils.postString().url(url).content(json).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the shared network-error text through
                // showEmptyMessage; the exception itself is not logged.
                callback.showEmptyMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse baseResponse, int id) {
                // Code 1 sends the server message to showRefreshError and code 0 sends it to
                // showLoadError; any other code leaves the view untouched.
                switch (baseResponse.getCode()) {
                    case 1:
                        // 'code'为1表示'成功'，具体判断根据需求及返回数据
                        Logger.e(tag, "Release1=" + baseResponse.getMsg());
                        callback.showRefreshError(baseResponse.getMsg());
                        break;
                    case 0:
                        // 'code'为0表示'错误'
                        callback.showLoadError(baseResponse.getMsg());
                        Logger.e(tag, "Release2=" + baseResponse.getMsg());
                        break;
                }
            }
        });
    }

    public void deleteImage(long articleId) {
        // Sends only the article id with the device info; reply handling matches
        // saveImageInformation, including the network-error message on transport failure.
        String url = ApiUrls.articleDelUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        DeleteImageRequest deleteImageRequest = new DeleteImageRequest(deviceInfo, articleId);
        String json = new Gson().toJson(deleteImageRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.showEmptyMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse baseResponse, int id) {
                switch (baseResponse.getCode()) {
                    case 1:
                        // 'code'为1表示'成功'，具体判断根据需求及返回数据
                        Logger.e(tag, "Release1=" + baseResponse.getMsg());
                        callback.showRefreshError(baseResponse.getMsg());
                        break;
                    case 0:
                        // 'code'为0表示'错误'
                        callback.showLoadError(baseResponse.getMsg());
                        Logger.e(tag, "Release2=" + baseResponse.getMsg());
                        break;
                }
            }
        });
    }

    // --- 查询接口,查询单个接口 ---
    public void queryImage(Long articleId, Long articleAssessId) {
        // Fetches one article by its ids; on code 1 the message reaches the view first and then
        // the parsed data goes to showImageData.
        String url = ApiUrls.getArticleByIdUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        QueryImageRequest queryImageRequest = new QueryImageRequest(deviceInfo, articleId, articleAssessId);
        String json = new Gson().toJson(queryImageRequest);
        // StringCallback delivers the raw body, so the handler below parses it itself instead of
        // relying on JsonCallback's conversion.
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the JsonCallback methods, a transport failure here is only logged and the
                // view receives nothing.
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    // The body is parsed twice: JSONObject supplies the code and Gson builds
                    // QueryImageData for msg and data. If code is missing or not a number, getInt
                    // throws JSONException and the catch below only prints it, so no callback
                    // runs.
                    JSONObject jsonObject = new JSONObject(response);
                    QueryImageData baseResponse = new Gson().fromJson(response, QueryImageData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "queryUserMessage=" + baseResponse.getMsg());
                            // showImageData runs after showRefreshError, so the view receives the
                            // message before the data; code 0 gives a message and no data call.
                            callback.showImageData(baseResponse.getData());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "queryUserMessage=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    // Parse failures are printed to the stack trace only; the view receives
                    // neither message nor data.
                    e.printStackTrace();
                }
            }
        });
    }

    // --- 查询接口,查询多个接口---
    public void pagingQueryImage(Long articleAssessId, String articleInfo, long articleId, long range, long page, int type) {
        // Requests one page of articles by range, page and type. On code 1 only the message
        // reaches the view; the parsed PagingQueryImageData is read for its msg and its data is
        // not passed on.
        String url = ApiUrls.getArticlesUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PagingQueryImageRequest pagingQueryImageRequest = new PagingQueryImageRequest(deviceInfo, articleAssessId, articleInfo, articleId, range, page, type);
        String json = new Gson().toJson(pagingQueryImageRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PagingQueryImageData baseResponse = new Gson().fromJson(response, PagingQueryImageData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "queryUserMessage=" + baseResponse.getMsg());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "queryUserMessage=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every filter and sort argument except page and pageSize is boxed, and all reach the request
     * bean as given. On code 1 the parsed data is handed to showWaterfall after the message.
     */
    public void pagingQueryImageWaterfall(Long articleAssessId, String articleInfo, Long articleId, Integer articleKind, Integer status, Integer articleSort, Integer ascFlag, Integer range, int page, int pageSize) {
        String url = ApiUrls.findArticlesUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PagingQueryImageWaterfallRequest pagingQueryImageWaterfallRequest = new PagingQueryImageWaterfallRequest(deviceInfo, articleAssessId, articleInfo, articleId, articleKind, status, articleSort, ascFlag, range, page, pageSize);
        String json = new Gson().toJson(pagingQueryImageWaterfallRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PagingQueryImageWaterfallData baseResponse = new Gson().fromJson(response, PagingQueryImageWaterfallData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryImageWaterfallData=" + baseResponse.getMsg());
                            // The list data reaches showWaterfall only for code 1; code 0 produces
                            // a load-error message and no data call.
                            callback.showWaterfall(baseResponse.getData());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryImageWaterfallData=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // --- 评论接口 ---
    public void saveComment(long articleAssessId, long articleId, String content) {
        // The comment text is logged in full before sending, then posted with both ids to the
        // assess URL.
        Logger.e(tag, "content=" + content);
        String url = ApiUrls.articleAssessUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        SaveCommentRequest saveCommentRequest = new SaveCommentRequest(deviceInfo, articleAssessId, articleId, content);
        String json = new Gson().toJson(saveCommentRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.showEmptyMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse baseResponse, int id) {
                // Codes 1 and 0 are logged as imgSuccess and imgFail, which sets comment results
                // apart from the Release1 and Release2 lines of the other BaseResponse handlers.
                switch (baseResponse.getCode()) {
                    case 1:
                        // 'code'为1表示'成功'，具体判断根据需求及返回数据
                        Logger.e(tag, "imgSuccess=" + baseResponse.getMsg());
                        callback.showRefreshError(baseResponse.getMsg());
                        break;
                    case 0:
                        // 'code'为0表示'错误'
                        callback.showLoadError(baseResponse.getMsg());
                        Logger.e(tag, "imgFail=" + baseResponse.getMsg());
                        break;
                }
            }
        });
    }

    /**
     * Removes a comment by its assess id alone; DeleteCommentRequest is built without an article
     * id.
     */
    public void deleteComment(long articleAssessId) {
        String url = ApiUrls.articleUnassessUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        DeleteCommentRequest deleteCommentRequest = new DeleteCommentRequest(deviceInfo, articleAssessId);
        String json = new Gson().toJson(deleteCommentRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.showEmptyMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse baseResponse, int id) {
                switch (baseResponse.getCode()) {
                    case 1:
                        // 'code'为1表示'成功'，具体判断根据需求及返回数据
                        Logger.e(tag, "Release1=" + baseResponse.getMsg());
                        callback.showRefreshError(baseResponse.getMsg());
                        break;
                    case 0:
                        // 'code'为0表示'错误'
                        callback.showLoadError(baseResponse.getMsg());
                        Logger.e(tag, "Release2=" + baseResponse.getMsg());
                        break;
                }
            }
        });
    }

    // --- 查询评论接口 ---
    public void pagingQueryImageComment(long articleAssessId, long articleId, int page, int pageSize) {
        // Requests a page of comments for an assess id and article id; as in pagingQueryImage,
        // success passes only the message to the view and the parsed data stays here.
        String url = ApiUrls.getArticleAssessesUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PagingQueryImageCommentRequest pagingQueryImageCommentRequest = new PagingQueryImageCommentRequest(deviceInfo, articleAssessId, articleId, page, pageSize);
        String json = new Gson().toJson(pagingQueryImageCommentRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PagingQueryImageCommentData baseResponse = new Gson().fromJson(response, PagingQueryImageCommentData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryImageCommentData=" + baseResponse.getMsg());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryImageCommentData=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // --- 级联评论接口 ---
    public void pagingQueryImageCommentWaterfall(long articleAssessId, Long articleId, int page, int pageSize, int ascFlag) {
        // ascFlag is forwarded into the request bean, and articleId is a boxed Long here while
        // articleAssessId is primitive. On code 1 the parsed data goes to showCommentWaterfall
        // after the message.
        String url = ApiUrls.findArticleAssessesUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PagingQueryImageCommentWaterfallRequest pagingQueryImageCommentWaterfallRequest = new PagingQueryImageCommentWaterfallRequest(deviceInfo, articleAssessId, articleId, page, pageSize, ascFlag);
        String json = new Gson().toJson(pagingQueryImageCommentWaterfallRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PagingQueryImageCommentWaterfallData baseResponse = new Gson().fromJson(response, PagingQueryImageCommentWaterfallData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryImageCommentWaterfallData=" + baseResponse.getMsg());
                            callback.showCommentWaterfall(baseResponse.getData());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryImageCommentWaterfallData=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // --- 点赞接口 ---
    public void praiseImage(final Integer isPraised, long articleAssessId, long articleId) {
        // isPraised is not sent to the server; it is captured by the callback, which is why it is
        // final, and handed back unchanged to showCodeMessage when the reply has code 1.
        String url = ApiUrls.articleFavourUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PraiseImageRequest praiseImageRequest = new PraiseImageRequest(deviceInfo, articleAssessId, articleId);
        String json = new Gson().toJson(praiseImageRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.showEmptyMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse baseResponse, int id) {
                switch (baseResponse.getCode()) {
                    case 1:
                        // 'code'为1表示'成功'，具体判断根据需求及返回数据
                        Logger.e(tag, "Release1=" + baseResponse.getMsg());
                        callback.showRefreshError(baseResponse.getMsg());
                        // On success the message is delivered twice: once to showRefreshError and
                        // once, together with isPraised, to showCodeMessage.
                        callback.showCodeMessage(isPraised, baseResponse.getMsg());
                        break;
                    case 0:
                        // 'code'为0表示'错误'
                        callback.showLoadError(baseResponse.getMsg());
                        Logger.e(tag, "Release2=" + baseResponse.getMsg());
                        break;
                }
            }
        });
    }

    // --- 取消点赞接口 ---
    public void cancelPraiseImage(final int isPraised, long articleAssessId, Long articleId) {
        // articleId is unboxed with longValue before the request is built, so a null articleId
        // throws NullPointerException here and nothing is sent.
        String url = ApiUrls.articleUnfavourUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        CancelPraiseImageRequest cancelPraiseImageRequest = new CancelPraiseImageRequest(deviceInfo, articleAssessId, articleId.longValue());
        String json = new Gson().toJson(cancelPraiseImageRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.showEmptyMessage(AppConfig.NETWORK_ERROR_MESSAGE);
            }

            public void handleResponse(BaseResponse baseResponse, int id) {
                switch (baseResponse.getCode()) {
                    case 1:
                        // 'code'为1表示'成功'，具体判断根据需求及返回数据
                        Logger.e(tag, "Release1=" + baseResponse.getMsg());
                        callback.showRefreshError(baseResponse.getMsg());
                        // Same success path as praiseImage: the caller's isPraised returns to the
                        // view unchanged together with the server message.
                        callback.showCodeMessage(isPraised, baseResponse.getMsg());
                        break;
                    case 0:
                        // 'code'为0表示'错误'
                        callback.showLoadError(baseResponse.getMsg());
                        Logger.e(tag, "Release2=" + baseResponse.getMsg());
                        break;
                }
            }
        });
    }

    // --- 查询点赞接口 ---
    public void pagingQueryPraise(long articleAssessId, long articleId, int page) {
        // Sends the ids and page number with no page size; on code 1 only the message reaches the
        // view.
        String url = ApiUrls.getArticleFavoursUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PagingQueryPraiseRequest pagingQueryReadScreenImageByUserIdRequest = new PagingQueryPraiseRequest(deviceInfo, articleAssessId, articleId, page);
        String json = new Gson().toJson(pagingQueryReadScreenImageByUserIdRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PagingQueryPraiseData baseResponse = new Gson().fromJson(response, PagingQueryPraiseData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryPraiseData=" + baseResponse.getMsg());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryPraiseData=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // --- 级联点赞接口 ---
    public void pagingQueryPraiseWaterfall(long articleAssessId, long articleId, int page, int pageSize, int ascFlag) {
        // Unlike the comment waterfall, the parsed PagingQueryPraiseWaterfallData is not passed on
        // to the view: code 1 gives only the message.
        String url = ApiUrls.findArticleFavoursUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        PagingQueryPraiseWaterfallRequest pagingQueryReadScreenImageWaterfallByArticleAssessIdRequest = new PagingQueryPraiseWaterfallRequest(deviceInfo, articleAssessId, articleId, page, pageSize, ascFlag);
        String json = new Gson().toJson(pagingQueryReadScreenImageWaterfallByArticleAssessIdRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "call:" + call.toString());
            }

            public void handleResponse(String response, int id) {
                Logger.e(tag, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PagingQueryPraiseWaterfallData baseResponse = new Gson().fromJson(response, PagingQueryPraiseWaterfallData.class);
                    switch (jsonObject.getInt("code")) {
                        case 1:
                            // 'code'为1表示'成功'，具体判断根据需求及返回数据
                            callback.showRefreshError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryPraiseWaterfallData=" + baseResponse.getMsg());
                            break;
                        case 0:
                            // 'code'为0表示'错误'
                            callback.showLoadError(baseResponse.getMsg());
                            Logger.e(tag, "pagingQueryPraiseWaterfallData=" + baseResponse.getMsg());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // --- 上传图片接口 ---
    public void uploadHeadImage(String uploadFilePath, String imgType) {
        // The log masks the token, printing *** when one is cached and null otherwise.
        Logger.e(tag, "uploadToken=" + (uploadToken != null ? "***" : null));

        // Reuse rule: a cached token fetched less than 3500 ms ago is used directly. Example:
        // fetched at t = 1000 ms, a call at t = 4000 ms gives 3000 and uploads at once, while a
        // call at t = 4600 ms gives 3600 and requests a new token first. The cached token may have
        // come from uploadImage's URL.
        if (uploadToken != null && elapsedMillis(System.currentTimeMillis(), tokenTimestamps.get(uploadToken)) < 3500) {
            putHeadImage(uploadFilePath, imgType);
            return;
        }
        // The head-image path asks uptokenUserUrl for its token, while uploadImage uses
        // uptokenPlusUrl; both write the same uploadToken field.
        String url = ApiUrls.uptokenUserUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        UploadTokenPlusRequest uploadTokenPlusRequest = new UploadTokenPlusRequest(deviceInfo);
        String json = new Gson().toJson(uploadTokenPlusRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                Logger.e(tag, "请求上传Token之前");
            }

            @Override
            public void onAfter(int id) {
                Logger.e(tag, "请求上传Token之后");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On transport failure only this log line is written; the upload is not attempted
                // and the view is not told.
                Logger.e(tag, "请求上传Token失败");
            }

            public void handleResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 1 counts as success; any other code logs a failure and the
                    // requested upload is dropped.
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // The reply's token replaces the cached one before the null check, so a
                        // reply without an uptoken clears the cache and the next call fetches
                        // again.
                        uploadToken = new Gson().fromJson(response, UploadTokenPlusResponse.class).getData().getUptoken();
                        long timestamp = System.currentTimeMillis();
                        // 存储时间缓存
                        if (uploadToken != null) {
                            // The timestamp is stored before the upload starts. If the token is
                            // null, neither happens and no upload runs, though the success line
                            // below is still logged.
                            tokenTimestamps.put(uploadToken, timestamp);
                            // 进行上传
                            putHeadImage(uploadFilePath, imgType);
                        }
                        Logger.e(tag, "uploadToken请求成功!:imgType=" + imgType);
                    } else {
                        Logger.e(tag, "token请求失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses whatever uploadToken currently holds without checking it; uploadHeadImage reaches here
     * only with a token younger than 3500 ms or one it has just fetched.
     */
    public void putHeadImage(final String uploadFilePath, final String imgType) {
        if (uploadManager == null) {
            // The Zone's primary and backup service addresses are both AppConfig.UPLOAD_URL, and
            // the manager built here is kept for later puts from either upload path.
            uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(AppConfig.UPLOAD_URL), new ServiceAddress(AppConfig.UPLOAD_URL))).build());
        }
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        File file = new File(uploadFilePath);
        // The object key is aimeida_user_, the user id and the current millisecond time; for user
        // 42 at time 5000 it is aimeida_user_42_5000. Two puts by the same user in the same
        // millisecond produce the same key.
        String fileName = "aimeida_user_" + accountPrefs.getUserId() + "_" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<String, String>();
        // Qiniu custom variables must be named with the x: prefix; here the key is sent again as
        // userkey, together with the image type.
        params.put("x:userkey", fileName);
        params.put("x:imgtype", imgType);
        // Arguments are the params map, no MIME type, CRC check off, a progress handler that does
        // nothing, and no cancellation signal.
        UploadOptions op = new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                //上传进度回调
            }
        }, null);
        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                //上传之前回调
            }
        });
        // The put runs asynchronously; its result arrives in the completion handler below, which
        // reads fields returned in the response body.
        uploadManager.put(file, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                AsyncRun.run(new Runnable() {
                    @Override
                    public void run() {
                        //上传之后回调
                    }
                });
                // info.isOK covers the transfer; the JSON body must also carry success true before
                // the view is told. getString throws JSONException when success is missing, which
                // lands in the catch and is only logged.
                if (info.isOK()) {
                    try {
                        if (response.getString("success") != null && response.getBoolean("success")) {
                            String imgurl = response.getString("imgurl");
                            Logger.e(tag, "imgurl=" + imgurl);
                            Logger.e(tag, "上传成功!");
                            Logger.e(tag, "uploadFilePath=" + uploadFilePath.toString());
                            // On success the view receives the imgurl from the response body.
                            callback.showToast(imgurl);
                        }
                    } catch (JSONException e) {
                        // The parse error is logged through AsyncRun, and the raw response is
                        // logged directly afterwards when it is not null.
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e(tag, "解析错误!");
                            }
                        });
                        if (response != null)
                            Logger.e(tag, "jsonData.toString()=" + response.toString());
                    }
                } else {
                    // Upload failures are only logged, with the body when one exists; the view is
                    // not notified.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            Logger.e(tag, "上传失败!");
                        }
                    });
                    if (response != null)
                        Logger.e(tag, "jsonData" + response.toString());
                }
            }
        }, op);
    }

    // --- 上传图片接口 ---
    public void uploadImage(String uploadFilePath, String imgType, String fileName) {
        // Same 3500 ms reuse rule as uploadHeadImage, but a fresh token leads to putImage.
        // Arguments are positional: this method's imgType becomes putImage's prefixcode and its
        // fileName becomes putImage's imgType, which is part of the object key.
        if (uploadToken != null && elapsedMillis(System.currentTimeMillis(), tokenTimestamps.get(uploadToken)) < 3500) {
            putImage(uploadFilePath, imgType, fileName);
            return;
        }
        // Logs the masked token and its age, or null for both when none is cached; the age is
        // computed only when a token exists, because the map holds no entry for a null key and
        // unboxing its lookup would throw.
        Logger.e(tag, "uploadToken=" + (uploadToken != null ? "***" : null) + "==compareTime(System.currentTimeMillis(), uploadTokenMap.get(uploadToken))=" + (uploadToken != null ? elapsedMillis(System.currentTimeMillis(), tokenTimestamps.get(uploadToken)) : null));
        // Tokens for this path come from uptokenPlusUrl.
        String url = ApiUrls.uptokenPlusUrl;
        DeviceInfo deviceInfo = buildDeviceInfo();
        UploadTokenPlusRequest uploadTokenPlusRequest = new UploadTokenPlusRequest(deviceInfo);
        String json = new Gson().toJson(uploadTokenPlusRequest);
        OkHttpUtils.postString().url(url).content(json).build().execute(new StringCallback() {
            @Override
            public void onResponse(final Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                Logger.e(tag, "请求上传Token之前");
            }

            @Override
            public void onAfter(int id) {
                Logger.e(tag, "请求上传Token之后");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(tag, "请求上传Token失败");
            }

            public void handleResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // Same token handling as uploadHeadImage: the cache is overwritten first,
                        // and only a non-null token is timestamped and followed by putImage.
                        uploadToken = new Gson().fromJson(response, UploadTokenPlusResponse.class).getData().getUptoken();
                        long timestamp = System.currentTimeMillis();
                        // 存储时间缓存
                        if (uploadToken != null) {
                            tokenTimestamps.put(uploadToken, timestamp);
                            // 进行上传
                            putImage(uploadFilePath, imgType, fileName);
                        }
                        Logger.e(tag, "uploadToken请求成功!:type=" + imgType);
                    } else {
                        Logger.e(tag, "token请求失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * prefixcode travels as the x:prefixcode custom parameter, while imgType is used only inside
     * the object key.
     */
    public void putImage(final String uploadFilePath, final String prefixcode, final String imgType) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(AppConfig.UPLOAD_URL), new ServiceAddress(AppConfig.UPLOAD_URL))).build());
        }
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        File file = new File(uploadFilePath);
        // The key is aimeida_, imgType, the user id and the millisecond time; with imgType avatar,
        // user 42 and time 5000 it is aimeida_avatar_42_5000. The same key is also sent as
        // x:imgkey.
        String fileName = "aimeida_" + imgType + "_" + accountPrefs.getUserId() + "_" + System.currentTimeMillis();
        String fileName2 = accountPrefs.getUserId() + "_" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<String, String>();
        params.put("x:imgkey", fileName);
        params.put("x:prefixcode", prefixcode);
        UploadOptions op = new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                //上传进度回调
            }
        }, null);
        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                //上传之前回调
            }
        });
        uploadManager.put(file, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                AsyncRun.run(new Runnable() {
                    @Override
                    public void run() {
                        //上传之后回调
                    }
                });
                if (info.isOK()) {
                    try {
                        // A body without success throws JSONException and goes to the catch; with
                        // success true, getString also throws there if imgkey or imgurl is
                        // missing.
                        if (response.getString("success") != null && response.getBoolean("success")) {
                            String imgkey = response.getString("imgkey");
                            String imgUrl = response.getString("imgurl");
                            Logger.e(tag, "imgkey=" + imgkey);
                            Logger.e(tag, "imgurl=" + imgUrl);
                            Logger.e(tag, "上传成功!");
                            Logger.e(tag, "uploadFilePath=" + uploadFilePath.toString());
                            // The view receives the locally built key fileName; imgkey and imgurl
                            // from the response are only logged.
                            callback.showToast(fileName);
                        }
                    } catch (JSONException e) {
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e(tag, "解析错误!");
                            }
                        });
                        if (response != null)
                            Logger.e(tag, "jsonData.toString()=" + response.toString());
                    }
                } else {
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            Logger.e(tag, "上传失败!");
                        }
                    });
                    if (response != null)
                        Logger.e(tag, "jsonData" + response.toString());
                }
            }
        }, op);
    }

    /**
     * 压缩图片
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass at quality 100 measures the size; if it is already within the limit, this
        // encoding is the one decoded and returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division sets the real limit: 103423 bytes gives 100 and stops the loop, while
        // 103424 gives 101 and continues. Inside the loop the qualities tried are 90, 80, ..., 0.
        // The loop stops after quality 0, so an image still too large at quality 0 is returned
        // at that quality.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩options%把压缩后的数据存放到baos中
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap compressBitmap = BitmapFactory.decodeStream(isBm, null, null);
        // Example: if quality 100 gives 300 KB, 90 gives 150 KB and 80 gives 95 KB, the loop stops
        // after 80 and the result is decoded from that JPEG. The input bitmap is left as it was,
        // and decodeStream returns null if the bytes cannot be decoded.
        return compressBitmap;
    }

    /**
     * Calls putHeadImage directly, so it uses the cached uploadToken without the 3500 ms check or
     * a token request; prefix becomes the x:imgtype parameter.
     */
    private void retryPutHeadImage(final String filePath, final String prefix) {
        putHeadImage(filePath, prefix);
    }

    /**
     * 创建DeviceInfo对象,封装了设备信息
     */
    private static DeviceInfo buildDeviceInfo() {
        // Each request gets a new DeviceInfo with the fixed string Android and the app version
        // name read through MyApplication's context rather than the context field.
        final String osName = AppVersionUtils.getVersionName(MyApplication.getContext());
        return new DeviceInfo("Android", osName);
    }

    /**
     * 计算时间戳的差
     *
     * @param nowTime 当前时间的时间戳
     * @param lastTime 上次访问的时间戳
     * @return 自上次访问后经过的时间长度
     */
    private long elapsedMillis(long nowTime, long lastTime) {
        // Plain subtraction in milliseconds. If the clock is set back, the result is negative and
        // still below 3500, so the cached token counts as fresh.
        return nowTime - lastTime;
    }
}
