/*
 * Backs an article editor: it posts the finished article to the server, uploads images to Qiniu
 * storage with a short-lived upload token, and rewrites local image paths in the article HTML to
 * the URLs the uploads return. requestUploadToken is the entry point for uploads. It reuses a
 * token fetched less than 3500 ms earlier or requests a new one, then hands the file to
 * uploadImage (type 1, a head image whose key goes back to the view) or uploadArticleImage (type
 * 2, an inline image). Each inline upload appends matching entries to localPaths and imageUrls,
 * which replaceLocalImages pairs by index, so replacement belongs after the uploads have
 * completed. The remaining methods downsample, compress, scale and save bitmaps to fixed paths
 * under external storage.
 */
package com.garvalor.aimeida.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.garvalor.aimeida.base.AppConfig;
import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.bean.UploadTokenPlusRequest;
import com.garvalor.aimeida.bean.UploadTokenPlusResponse;
import com.garvalor.aimeida.bean.UploadTokenPlusResponseData;
import com.garvalor.aimeida.bean.common.richertext.SaveImageInformation;
import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.entity.responsedata.BaseResponse;
import com.garvalor.aimeida.net.GsonConverter;
import com.garvalor.aimeida.net.JsonCallback;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.view.home.NoticePublishView;
import com.google.gson.Gson;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @typename: ArticlePresenter
 */

public class ArticlePresenter extends DeviceBaseTask {

    private Context context;

    /**
     * Receives every outcome: loading dismissal, publish messages, inserted image URLs, head image
     * keys and upload failures; replaceLocalImages also reads the article HTML from it and writes
     * the result back to it.
     */
    private NoticePublishView view;
    /**
     * Created lazily by the first upload and then shared by uploadImage and uploadArticleImage,
     * with both the upload and backup addresses set to AppConfig.UPLOAD_URL.
     */
    private UploadManager uploadManager;
    private String logTag = "HomeNoticePresenter";
    //获取上传Token的时间
    HashMap<String, Long> tokenTimes = new HashMap<>();
    //上传Token
    private String uploadToken = null;
    //上传的数量
    private int uploadedCount = 0;
    //原始文件名称
    List<String> localPaths = new ArrayList<>();
    //返回的网络图片URL
    List<String> imageUrls = new ArrayList<>();

    public ArticlePresenter(Context context, NoticePublishView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Publishes an article: the arguments plus createDeviceInfo() are packed into
     * SaveImageInformation, serialized with Gson and posted as a raw string body to
     * ApiUrls.articleSaveUrl; JsonCallback with GsonConverter turns the reply into a BaseResponse
     * before parseResponse sees it.
     */
    public void saveArticle(String title,
                            long categoryId,
                            int type,
                            String summary,
                            Long operatorId,
                            String imgkeys,
                            Integer imgWidth,
                            Integer imgHeight,
                            int prefixCode,
                            int status) {
        String url = ApiUrls.articleSaveUrl;
        SaveImageInformation releaseImageInformation = new SaveImageInformation(createDeviceInfo(), title, categoryId, type, summary, operatorId, imgkeys, imgWidth, imgHeight, prefixCode, status);

        Gson gson = new Gson();
        String requestString = gson.toJson(releaseImageInformation);

        OkHttpUtils
                .postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new JsonCallback<BaseResponse>(new GsonConverter()) {
                    // A transport failure only dismisses the loading indicator; the view gets no
                    // message text.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(com.garvalor.aimeida.entity.responsedata.BaseResponse response, int i) {
                        BaseResponse baseResponse = response;
                        int code = baseResponse.getCode();
                        // Codes 1 and 0 both pass the server's msg to onPublishResult and dismiss
                        // loading, in different orders; any other code leaves the view untouched.
                        if (code == 1) {
                            Logger.e(logTag, "Release1=" + baseResponse.getMsg());
                            view.onPublishResult(baseResponse.getMsg());
                            view.dismissLoading();

                        } else if (code == 0) {
                            view.dismissLoading();
                            view.onPublishResult(baseResponse.getMsg());
                            Logger.e(logTag, "Release2=" + baseResponse.getMsg());
                        }
                    }
                });


    }

    /**
     * 请求七牛的上传Token
     * 1 首页的公告上传
     * 2 文章的图片上传
     */
    public void requestUploadToken(final String filePath, final int uploadType) {
        //上传Token未过期时直接上传
        if (uploadToken != null && timeDiff(System.currentTimeMillis(), tokenTimes.get(uploadToken)) < 3500) {
            // Reuse path, timed with System.currentTimeMillis: a token stored 2000 ms earlier is
            // reused, while one stored 4000 ms earlier triggers a new request. uploadType 1 sends
            // the file to uploadImage and 2 sends it to uploadArticleImage; any other value sends
            // nothing and still returns here.
            if (uploadType == 1) {
                //上传首部公告图片
                uploadImage(filePath);
            } else if (uploadType == 2) {
                //上传文章里面的图片
                uploadArticleImage(filePath);
            }
            return;
        }

        // Token fetch: the request carries only the device info, and the chosen upload runs from
        // the success callback, so the file is sent only after a token has arrived.
        String url = ApiUrls.uptokenPlusUrl;
        UploadTokenPlusRequest request = new UploadTokenPlusRequest(createDeviceInfo());
        Gson gson = new Gson();
        String requestString = gson.toJson(request);
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        Logger.e(logTag, "请求上传Token之前");
                    }

                    @Override
                    public void onAfter(int id) {
                        Logger.e(logTag, "请求上传Token之后");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the user is told and may start the upload again.
                        view.onUploadFailed("上传失败,请重新上传!");
                        Logger.e(logTag, "请求上传Token失败");
                    }

                    // Only code 1 leads to an upload; any other code, or a body that is not JSON,
                    // ends here with nothing sent to the view.
                    public void parseResponse(String s, int i) {
                        Logger.e(logTag, "response=" + s);

                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            int code = object.getInt("code");
                            if (code == 1) {
                                //获取Token完成
                                UploadTokenPlusResponse uploadTokenPlusResponse = new Gson().fromJson(s, UploadTokenPlusResponse.class);
                                UploadTokenPlusResponseData tokenPlusResponseData = uploadTokenPlusResponse.getData();

                                // The new token replaces the shared field and is stamped in
                                // tokenTimes with the fetch time, which the reuse check reads on
                                // the next call; a null token clears the field and stops the
                                // upload without telling the view.
                                uploadToken = tokenPlusResponseData.getUptoken();
                                long timeMillis = System.currentTimeMillis();
                                if (uploadToken != null) {
                                    tokenTimes.put(uploadToken, timeMillis);
                                    //上传图片
                                    Logger.e(logTag, "type=" + uploadType);
                                    if (uploadType == 1) {
                                        //首页公告接口
                                        uploadImage(filePath);
                                    } else if (uploadType == 2) {
                                        //文章的图片上传
                                        uploadArticleImage(filePath);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });


    }


    //时间差
    private long timeDiff(long now, long previous) {
        // Elapsed milliseconds between two System.currentTimeMillis readings; the reuse check in
        // requestUploadToken compares this with 3500.
        return now - previous;
    }


    /**
     * 自定义参数
     * 上传文章的时候的Token上传
     */
    public void uploadArticleImage(final String path) {
        // Without a token the method returns at once with no callback to the view, so callers go
        // through requestUploadToken, which stores the token first.
        if (uploadToken != null) {
            if (uploadManager == null) {
                uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(AppConfig.UPLOAD_URL), new ServiceAddress(AppConfig.UPLOAD_URL))).build());
            }

            final AccountPrefs prefs = AccountPrefs.getInstance();
            final File file = new File(path);

            // Storage key built from a fixed prefix, the current user id and the millisecond time;
            // for user 42 it is aimeida_article_42_ followed by the timestamp. The same key is
            // also sent in the x:imgkey custom variable.
            final String imageKey = "aimeida_article_" + prefs.getUserId() + "_" + System.currentTimeMillis();

            // 设置自定义变量
            HashMap<String, String> params = new HashMap<String, String>();
            // Keys that start with x: are Qiniu custom variables sent along with the upload; here
            // they carry the image key and a prefix code of 1.
            params.put("x:imgkey", imageKey);
            params.put("x:prefixcode", "1");

            UpProgressHandler progressHandler = new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                }
            };

            UpCancellationSignal cancellationSignal = null;

            // Options: the custom variables, no explicit MIME type, CRC check off, the empty
            // progress handler and no cancellation signal, so the upload cannot be cancelled from
            // here.
            UploadOptions uploadOptions = new UploadOptions(params, null, false, progressHandler, cancellationSignal);

            AsyncRun.run(new Runnable() {
                @Override
                public void run() {

                }
            });
            Logger.e(logTag, "uploadToken==" + uploadToken);
            uploadManager.put(file, imageKey, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    // Success needs both a transport-level OK and a success field equal to the
                    // string true. Only then are the URL and the local path appended together,
                    // which keeps localPaths and imageUrls index-aligned for replaceLocalImages,
                    // and the view is told to insert the URL.
                    if (info.isOK()) {
                        try {
                            if (response.getString("success") != null && response.getString("success").equals("true")) {
                                String imgurl = response.getString("imgurl");
                                imageUrls.add(imgurl);
                                localPaths.add(path.toString());
                                uploadedCount++;
                                Logger.e(logTag, "htmlUrl ============ " + imageUrls);
                                view.onInsertImage(imgurl);
                                view.onPublishResult("上传成功!");
                            }
                        } catch (JSONException e) {
                            // org.json getString throws when a key is missing, so a reply without
                            // success or imgurl ends up here: the error and the body are logged
                            // and the view is not told. A success value other than true also ends
                            // with no view callback.
                            AsyncRun.run(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.e(logTag, "解析错误!");
                                }
                            });

                            if (response != null) {
                                Logger.e(logTag, response.toString());
                            }
                        }
                    } else {
                        // A failed upload is reported to the view through AsyncRun, and the
                        // response body is logged if there is one.
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                view.onUploadFailed("上传失败,请重新上传!");
                            }
                        });

                        if (response != null) {
                            Logger.e(logTag, response.toString());
                        }
                    }
                }
            }, uploadOptions);

        }

    }


    /**
     * 上传图片的Token上传
     */
    public void uploadImage(final String path) {
        // Unlike uploadArticleImage, this method does not check uploadToken, so it relies on
        // requestUploadToken having stored one before calling it.
        if (uploadManager == null) {
            uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(AppConfig.UPLOAD_URL), new ServiceAddress(AppConfig.UPLOAD_URL))).build());
        }

        final AccountPrefs prefs = AccountPrefs.getInstance();
        final File file = new File(path);

        // Uses the same key scheme and custom variables as uploadArticleImage, so head images and
        // inline article images share one key prefix.
        final String imageKey = "aimeida_article_" + prefs.getUserId() + "_" + System.currentTimeMillis();

        // 设置自定义变量
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("x:imgkey", imageKey);
        params.put("x:prefixcode", "1");

        UpProgressHandler progressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        };

        UpCancellationSignal cancellationSignal = null;

        UploadOptions uploadOptions = new UploadOptions(params, null, false, progressHandler, cancellationSignal);

        AsyncRun.run(new Runnable() {
            @Override
            public void run() {

            }
        });
        uploadManager.put(file, imageKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                AsyncRun.run(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                // On success the view receives the storage key rather than the returned URL,
                // followed by a success message; nothing is added to the lists that
                // replaceLocalImages uses.
                if (info.isOK()) {
                    try {
                        if (response.getString("success") != null && response.getString("success").equals("true")) {
                            String imgurl = response.getString("imgurl");
                            view.onHeadUploaded(imageKey);
                            view.onPublishResult("上传成功!");
                        }
                    } catch (JSONException e) {
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e(logTag, "解析错误!");
                            }
                        });

                        if (response != null) {
                            Logger.e(logTag, response.toString());
                        }
                    }
                } else {
                    // A failed head upload only logs the response body; unlike the article path,
                    // the view is not told.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    if (response != null) {
                        Logger.e(logTag, response.toString());
                    }
                }
            }
        }, uploadOptions);

    }

    /**
     * 支持加载的壁纸大小限制
     */
    public Bitmap loadSampledBitmap(String pathName) {
        // The first decode reads only the bounds and no pixels, so outWidth and outHeight hold the
        // original size before the real decode below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //原来图片的size
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options); // get original size
        int sampleSize = 1;

        options.inJustDecodeBounds = false;

        // The sample factor aims at 720 px width for landscape images and 1280 px height for
        // portrait ones, truncated to an int: 2160x1080 gives 3, 1080x2560 gives 2, 1000x600 gives
        // 1. Square images and images within the limits keep 1, which decodes at full size. The
        // decoder may round the factor down to a power of two.
        int inSampleSize = 0;
        if (options.outWidth > options.outHeight && options.outWidth > 720f) {
            inSampleSize = (int) (options.outWidth / 720f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 1280f) {
            inSampleSize = (int) (options.outHeight / 1280f);
        }
        if (inSampleSize > 0) {
            sampleSize = inSampleSize;
        }
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(pathName, options);

        // The sampled bitmap is re-encoded by compressBitmap, so the caller receives the JPEG
        // round-tripped copy.
        return compressBitmap(bitmap);
    }

    /**
     * Encodes the bitmap as JPEG and lowers the quality until the encoded size is 200 KB or less,
     * then decodes those bytes into a new Bitmap; the input bitmap is not recycled here.
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);      //循环判断如果压缩后图片是否大于200kb,大于继续压缩
        // Size is counted in whole kilobytes by integer division, so 205,000 bytes counts as 200
        // and ends the loop. The first pass inside the loop re-encodes at quality 100, and each
        // later pass is 10 lower: 100, 90, 80 and so on.
        while (bos.toByteArray().length / 1024 > 200) {
            bos.reset();                                                //重置bos即清空bos
            //这里压缩options%,把压缩后的数据存放到bos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options -= 10;

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(bos.toByteArray());
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap1;
    }


    /**
     * 替换本地图片,将本地的地址，根据上传的时候返回的网络数据
     */
    public String replaceLocalImages() {
        // Pairs localPaths[i] with imageUrls[i] and replaces every occurrence of the path in the
        // view's HTML. Pattern.quote keeps dots and slashes in the path literal, and
        // quoteReplacement stops a $ or backslash in the URL from being read as a group reference.
        Pattern pattern = null;
        Matcher matcher = null;
        StringBuffer sb = null;
        Logger.e(logTag, "htmlsize = " + imageUrls);
        String result = null;
        // Returns null when the view has no HTML or no image has been uploaded; otherwise it
        // returns the string built by the last pass.
        if (view.getHtml() != null && imageUrls.size() != 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                pattern = Pattern.compile(Pattern.quote(localPaths.get(i).toString()));
                if (pattern != null) {
                    Logger.e(logTag, "pattern=" + pattern);
                    matcher = pattern.matcher(view.getHtml());
                    sb = new StringBuffer();
                    while (matcher.find()) {
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(imageUrls.get(i).toString()));
                    }
                    matcher.appendTail(sb);
                    // Each pass pushes its result to the view, and the next pass reads getHtml
                    // again rather than the local buffer, so replacements only accumulate if the
                    // view returns what was set.
                    view.setArticleHtml(sb.toString());
                    Logger.e(logTag, "===-=-=-=-=-=-=-=-=-=-=-=-" + localPaths.size() + ":" + imageUrls.size());
                }

            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * Leaves the view reference in place, so callbacks that arrive later still reach it.
     */
    @Override
    public void detachView() {

    }

    /**
     * The name is the literal IMG, an underscore, and the local date and time down to seconds,
     * with colons in the time part, followed by .jpg; two calls within the same second produce the
     * same name.
     */
    public String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
        String name = dateFormat.format(date);
        return name + ".jpg";
    }


    /**
     * Creates the mymy folder under external storage if it is missing and returns the path of
     * imageTest.jpg inside it; the file itself is not created here, and a failed mkdirs is not
     * reported.
     */
    public String getTestImagePath() {
        String rootPath = Environment.getExternalStorageDirectory() + "/mymy/";
        File file = new File(rootPath);
        file.mkdirs();
        String fileNames = rootPath + "imageTest.jpg";
        return fileNames;
    }


    /**
     * Decodes the full image and scales it to an exact size, stretching it when the aspect ratio
     * differs; the result is a new bitmap, and the decoded source is recycled before returning.
     */
    public Bitmap scaleBitmap(String file, double wid, double hig) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        opts.inJustDecodeBounds = false;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Portrait or square sources map their width to wid and their height to hig, while
        // landscape sources swap the targets. With wid 200 and hig 300, a 400x800 image is scaled
        // by 0.5 and 0.375 to 200x300, and an 800x400 image by 0.375 and 0.5 to 300x200.
        if (bw <= bh) {
            float scale_width = (float) (wid / bw);
            float scale_height = (float) (hig / bh);
            matrix.postScale(scale_width, scale_height);
        } else {
            float scale_width = (float) (hig / bw);
            float scale_height = (float) (wid / bh);
            matrix.postScale(scale_width, scale_height);
        }
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        bitmap.recycle();
        return bitmap1;

    }


    /**
     * Writes the bitmap as a quality-90 JPEG to mymy/imageScale.jpg under external storage,
     * replacing the previous file on every call. A path that cannot be opened only prints the
     * trace, and the finally block flushes and closes the stream when it was opened.
     */
    public void saveScaledBitmap(Bitmap bmp) {

        String path = Environment.getExternalStorageDirectory().getPath() +
                "/mymy/";
        File file = new File(path);
        file.mkdirs();
        String fileName = path + "imageScale.jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
