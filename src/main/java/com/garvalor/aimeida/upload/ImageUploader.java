/*
 * Uploads an image file to Qiniu cloud storage and reports the outcome through an UploadCallback.
 * Before uploading, uploadImage and uploadImageWithPrefix check the cached uploadToken against the
 * fetch time in tokenTimestamps. If the token is missing or older than 3500000 ms, they post
 * device info to a token endpoint and upload from the response handler. doUpload and
 * doUploadWithKey build a unique key from the user id and nextKeyMillis, then hand the file to a
 * lazily created UploadManager. The token cache, the key counter and the manager are shared by
 * both paths. compressBitmap and decodeSampledBitmap prepare a smaller bitmap from a file path.
 */
package com.garvalor.aimeida.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.bean.UploadTokenPlusRequest;
import com.garvalor.aimeida.bean.UploadTokenPlusResponse;
import com.garvalor.aimeida.bean.UploadTokenPlusResponseData;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.entity.responsedata.DeviceInfo;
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

// 每次上传get uploadtoken
// 缓存uploadToken有时间限制,多次上传避免重复请求token
// 选择uploadFileKey是由userId+时间戳(毫秒)

public class ImageUploader {
    private String tag= "BaseData";

    private Context context;
    /**
     * Created on the first doUpload or doUploadWithKey call and then reused by both.
     */
    private UploadManager uploadManager;

    //用于判断缓存的uploadToken是否过期
    private String uploadToken= null;
    /**
     * Receives every outcome: token failures, upload failures, and the key and URL on success.
     */
    private UploadCallback callback;
    /**
     * Last millisecond handed out as a key suffix; it is read and written only inside the
     * synchronized nextKeyMillis.
     */
    private long lastKeyMillis = 0L;
    /**
     * Maps each fetched token to the System.currentTimeMillis value at which it arrived. Whenever
     * uploadToken is non-null it has an entry here, so the unboxing get in the reuse checks has a
     * value to read.
     */
    HashMap<String, Long> tokenTimestamps = new HashMap<String,Long>();

    public ImageUploader(UploadCallback callback,Context context) {
        this.callback= callback;
        this.context= context;
    }

    //获取（保存）上一次获取token时的时间 uploadToken没过期 直接上传
    //token为空和过期都走onResponse onResponse里面会上传
    public void uploadImage(final String filePath, final String imgType){

        //之前是否拿到过token,如果有是否已过期
        Logger.e(tag,"uploadToken="+(uploadToken!=null?"<hidden>":null));
        // Reuse check. A token fetched at 1000000 ms and checked at 4400000 ms has an elapsed time
        // of 3400000, so it is reused without a new request.
        if(uploadToken != null){
            long currentTimestamp = System.currentTimeMillis();
            long expired = tokenTimestamps.get(uploadToken);
            long elapsedTime = elapsedTime(currentTimestamp,expired);
            // 3500000 ms is 58 min 20 s. A negative elapsed time, which a clock set backwards
            // would give, also passes as unexpired.
            if(elapsedTime<3500000L){
                //还没过期,进行后面的doUpload方法
                doUpload(filePath,imgType);
                return;
            }
        }

            //先请求图片token
            String url_uptoken = ApiUrls.uptokenUserUrl;//图片token

            // The token request body carries only the device info from getDeviceInfo, serialized
            // with Gson.
            UploadTokenPlusRequest tokenrequestbody = new UploadTokenPlusRequest(getDeviceInfo());
            Gson gson = new Gson();
            String tokenreqbody = gson.toJson(tokenrequestbody);

            // The request is asynchronous. uploadImage returns before any upload starts, so
            // results reach the caller only through callback.
            OkHttpUtils
                    .postString()
                    .url(url_uptoken)
                    .content(tokenreqbody)
                    .build()
                    .execute(new StringCallback() {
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
                            Logger.e(tag,"请求上传Token失败");
                            // Network errors report as token failures, with no retry.
                            callback.onTokenFailure("上传失败!");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.e(tag,"response received");
                            try {
                                int code;
                                JSONObject json = new JSONObject(response);
                                // The code is read with org.json first, so a body without an
                                // integer code throws JSONException and ends in the catch below.
                                code = json.getInt("code");
                                if(code==1){//成功
                                    UploadTokenPlusResponse tokenResponse = new Gson().fromJson(response, UploadTokenPlusResponse.class);
                                    UploadTokenPlusResponseData data = tokenResponse.getData();

                                    // The cached token is replaced even if the response carries
                                    // none. In that case nothing is uploaded and no callback
                                    // fires.
                                    uploadToken = data.getUptoken();
                                    //记录token请求时间(毫秒)
                                    long currentTimestamp = System.currentTimeMillis();

                                    //tokenTimestamps key=token value=当前时间戳毫秒
                                    if(uploadToken!=null){
                                        // Storing the fetch time under the token is what lets a
                                        // later call pass the reuse check.
                                        tokenTimestamps.put(uploadToken,currentTimestamp);
                                        doUpload(filePath,imgType);
                                    }

                                    Logger.e(tag,"uploadToken请求成功!:imgType="+imgType+":uploadToken="+(uploadToken!=null?"<hidden>":null));
                                }else {
                                    callback.onTokenFailure("上传失败!");
                                    Logger.e(tag,"token请求失败!");
                                }
                            } catch (JSONException e) {
                                // A malformed body or a missing code field ends here with
                                // onTokenFailure.
                                e.printStackTrace();
                                callback.onTokenFailure("上传失败!");
                            }

                        }
                    });
    }
    //上传到七牛
    public void doUpload(final String filePath,String imgType) {
        if(uploadManager==null){
            // Both zone addresses use the same AppConfig.UPLOAD_URL.
            uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(AppConfig.UPLOAD_URL), new ServiceAddress(AppConfig.UPLOAD_URL))).build());
        }

        AccountPrefs prefs = AccountPrefs.getInstance();
        File uploadFilePath = new File(filePath);
        // Each key takes a millisecond value later than the previous one. For example, user
        // 42 at 1234 ms gives aimeida_user_42_1234.
        final String uploadFileKey = "aimeida_user_"+prefs.getUserId()+"_"+nextKeyMillis();

        // Qiniu passes parameters with the x: prefix along with the upload as custom variables,
        // here the key and the image type.
        Map<String,String> params = new HashMap<String,String>();
        params.put("x:userkey",uploadFileKey);
        params.put("x:imgtype",imgType);
        // No MIME type, CRC check off, a progress handler that does nothing, and no cancellation
        // signal.
        UploadOptions options = new UploadOptions(params, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        //上传进度
                    }
                }, null);

        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                //开始上传
            }
        });

        // Uses whatever uploadToken holds at this moment. The completion handler runs later, after
        // put returns.
        uploadManager.put(uploadFilePath, uploadFileKey, uploadToken,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String arg0, ResponseInfo arg1,
                                         JSONObject jsonData) {
                        //上传结束
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // isOK covers only the transport result. The body's own success flag is
                        // checked next.
                        if(arg1.isOK()){
                            try {
                                // org.json throws JSONException when success or imgurl is missing.
                                // That case, like success=false, calls onUploadFailure. On success the
                                // order is onKeyReady, onImageUrl, then onSuccess.
                                if(jsonData.getString("success")!=null && jsonData.getBoolean("success") ){
                                    String imgurl=jsonData.getString("imgurl");
                                    Logger.e(tag,"imgurl="+imgurl);
                                    Logger.e(tag,"上传成功!");
                                    Logger.e(tag,"uploadFileKey="+uploadFileKey);
                                    callback.onKeyReady(uploadFileKey);
                                    callback.onImageUrl(imgurl);
                                    callback.onSuccess("上传成功!");
                                }else {
                                    callback.onUploadFailure("上传失败!");
                                }

                            } catch (JSONException e) {
                                callback.onUploadFailure("上传失败!");
                                AsyncRun.run(new Runnable() {

                                    @Override
                                    public void run() {
                                        Logger.e(tag,"解析错误!");
                                    }
                                });
                                if (jsonData!=null) {
                                    Logger.e(tag,"jsonData.toString()="+jsonData.toString());
                                }
                            }
                        }else{
                            // Unlike the success branch, this failure callback is posted through
                            // AsyncRun.run, not called directly.
                            AsyncRun.run(new Runnable() {

                                @Override
                                public void run() {
                                    callback.onUploadFailure("上传失败!");
                                    Logger.e(tag,"上传失败!");
                                }
                            });
                            if (jsonData!=null) {
                                Logger.e(tag,"jsonData"+jsonData.toString());
                            }
                        }

                    }

                }, options);

    }

    //带前缀码上传图片, 只回调key 不回调url
    public void uploadImageWithPrefix(final String filePath, final String type, final String prefixCode){
        // Shares the cache and the 3500000 ms window with uploadImage. Token failure or a non-1
        // code calls onTokenFailure, upload failure calls onUploadFailure. On success only onKeyReady
        // reaches the caller.
        if(uploadToken != null){
            // Same reuse rule as in uploadImage, with the same cache and fetch times.
            long currentTimestamp = System.currentTimeMillis();
            long expired = tokenTimestamps.get(uploadToken);
            long elapsedTime = elapsedTime(currentTimestamp,expired);
            if(elapsedTime<3500000){
                doUploadWithKey(filePath,type,prefixCode);
                return;
            }
        }
        // Reached only when no cached token exists or it has expired.
        Logger.e(tag,"uploadToken="+(uploadToken!=null?"<hidden>":null));

        //先请求图片token
        String url_uptokenplus = ApiUrls.uptokenPlusUrl;//图片token

        UploadTokenPlusRequest tokenrequestbody = new UploadTokenPlusRequest(getDeviceInfo());
        Gson gson = new Gson();
        String tokenreqbody = gson.toJson(tokenrequestbody);

        // Uses uptokenPlusUrl, yet the token lands in the same uploadToken field. A token from
        // either endpoint therefore serves both upload methods within the window.
        OkHttpUtils
                .postString()
                .url(url_uptokenplus)
                .content(tokenreqbody)
                .build()
                .execute(new StringCallback() {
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
                        Logger.e(tag,"请求上传Token失败");
                        callback.onTokenFailure("上传失败!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e(tag,"response received");
                        try {
                            int code;
                            JSONObject json = new JSONObject(response);
                            code = json.getInt("code");

                            if(code==1){//成功
                                UploadTokenPlusResponse tokenResponse = new Gson().fromJson(response, UploadTokenPlusResponse.class);
                                UploadTokenPlusResponseData data = tokenResponse.getData();
                                // As in uploadImage, a response with a null token leaves nothing
                                // uploaded and no callback fired.
                                uploadToken = data.getUptoken();
                                long currentTimestamp = System.currentTimeMillis();
                                if(uploadToken!=null){
                                    tokenTimestamps.put(uploadToken,currentTimestamp);
                                    doUploadWithKey(filePath,type,prefixCode);
                                }
                                Logger.e(tag,"uploadToken请求成功!:type="+type+":uploadToken="+(uploadToken!=null?"<hidden>":null));
                            }else {
                                callback.onTokenFailure("上传失败!");
                                Logger.e(tag,"token请求失败!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onTokenFailure("上传失败!");
                        }

                    }
                });
    }


    /**
     * Uploads with the cached token. The key is aimeida_ followed by the third argument, the user
     * id and nextKeyMillis. For example, third argument avatar, user 42 and 1234 ms give
     * aimeida_avatar_42_1234. The second argument is sent as x:prefixcode.
     */
    public void doUploadWithKey(final String filePath, String prefixCode,String type) {
        if(uploadManager==null){
            uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(AppConfig.UPLOAD_URL), new ServiceAddress(AppConfig.UPLOAD_URL))).build());
        }
        AccountPrefs prefs = AccountPrefs.getInstance();
        File uploadFilePath = new File(filePath);
        final String uploadFileKey = "aimeida_"+type+"_"+prefs.getUserId()+"_"+nextKeyMillis();

        Map<String,String> params = new HashMap<String,String>();
        // This path sends the key as x:imgkey, where doUpload uses x:userkey.
        params.put("x:imgkey",uploadFileKey);
        params.put("x:prefixcode",prefixCode);

        UploadOptions options = new UploadOptions(params, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        //上传进度
                    }
                }, null);

        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                //开始上传
            }
        });

        uploadManager.put(uploadFilePath, uploadFileKey, uploadToken,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String arg0, ResponseInfo arg1,
                                         JSONObject jsonData) {
                        //上传结束
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        if(arg1.isOK()){
                            try {
                                // A missing success or imgurl field throws JSONException and leads
                                // to onUploadFailure, as success=false does.
                                if(jsonData.getString("success")!=null && jsonData.getBoolean("success") ){
                                    String imgurl=jsonData.getString("imgurl");
                                    Logger.e(tag,"imgurl="+imgurl);
                                    Logger.e(tag,"上传成功!");



                                    Logger.e(tag,"uploadFilePath="+filePath.toString());
                                    // The image URL is only logged here. The key is the sole
                                    // success result the caller gets.
                                    callback.onKeyReady(uploadFileKey);
                                }else {
                                    callback.onUploadFailure("上传失败!");
                                }

                            } catch (JSONException e) {
                                callback.onUploadFailure("上传失败!");
                                AsyncRun.run(new Runnable() {

                                    @Override
                                    public void run() {
                                        Logger.e(tag,"解析错误!");
                                    }
                                });
                                if (jsonData!=null) {
                                    Logger.e(tag,"jsonData.toString()="+jsonData.toString());
                                }
                            }
                        }else{
                            // The failure callback is posted through AsyncRun.run, as in doUpload.
                            AsyncRun.run(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onUploadFailure("上传失败!");
                                    Logger.e(tag,"上传失败!");
                                }
                            });
                            if (jsonData!=null) {
                                Logger.e(tag,"jsonData"+jsonData.toString());
                            }
                        }

                    }

                }, options);

    }

    //压缩图片
    public Bitmap compressBitmap(Bitmap beforeBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;
        // The first encode at quality 100 gives the size that the loop tests.
        beforeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Integer division, so the loop runs while the JPEG is 101 KB (103424 bytes) or more. Each
        // pass encodes at the current quality, then lowers it by 10, so the first pass repeats
        // quality 100. If quality 0 is still too large, the loop stops and keeps the quality 0
        // result.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            beforeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        // The compressed bytes are decoded back into a Bitmap. Its width and height match the
        // input, and only JPEG loss is carried over.
        ByteArrayInputStream bis = new ByteArrayInputStream(baos.toByteArray());
        Bitmap afterBitmap = BitmapFactory.decodeStream(bis, null, null);

        return afterBitmap;
    }
    //采样压缩
    public Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只解析图片边沿，获取宽高
        // With inJustDecodeBounds set, this call loads no pixels and only fills outWidth and
        // outHeight. If the file can't be read they come back as -1, both branches fail, and be
        // stays 1.
        BitmapFactory.decodeFile(path, options);
        // 计算缩放比

        options.inJustDecodeBounds = false;

        int w = options.outWidth;

        int h = options.outHeight;

        float hh = 1920f;

        float ww = 1080f;
        int be = 1;

        // Landscape images are scaled by width and portrait images by height. A 4000x3000 image
        // gives be = (int)(4000/1080) = 3, and a 3000x4000 image gives be = (int)(4000/1920) = 2.
        // Square images take neither branch and keep be at 1.
        if (w > h && w > ww) {

            be = (int) (options.outWidth / ww);

        } else if (w < h && h > hh) {

            be = (int) (options.outHeight / hh);

        }

        if (be <= 0)

            be = 1;

        // BitmapFactory rounds inSampleSize down to a power of two, so a be of 3 decodes at half
        // size.
        options.inSampleSize = be;

        // An unreadable file yields null here, and null is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        // The sampled bitmap is then JPEG-compressed toward the 100 KB limit in compressBitmap.
        return compressBitmap(bitmap);
    }

    /**
     * Reports the platform as the fixed string Android, together with the app's version name.
     */
    private static DeviceInfo getDeviceInfo() {
        String deviceName = "Android";
        String versionName= AppVersionUtils.getVersionName(MyApplication.getContext());
        return new DeviceInfo(deviceName, versionName);
    }

    /**
     * Returns strictly increasing values even when two calls fall in the same millisecond or the
     * clock moves back. Two calls at 5000 ms return 5000 and then 5001. The synchronized modifier
     * keeps concurrent callers from getting the same value, so keys for one user never repeat
     * within this instance.
     */
    private synchronized long nextKeyMillis() {
        long now = System.currentTimeMillis();
        if (now <= lastKeyMillis) {
            now = lastKeyMillis + 1;
        }
        lastKeyMillis = now;
        return now;
    }

    /**
     * Plain subtraction, first argument minus second, with no guard against a negative result.
     */
    private long elapsedTime(long timestamp1, long timestamp2) {
        return timestamp1-timestamp2;
    }
}
