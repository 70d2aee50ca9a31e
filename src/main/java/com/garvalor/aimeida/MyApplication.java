/*
 * Sets up process-wide services when the app starts. attachBaseContext installs MultiDex first.
 * onCreate then stores the application context in a static field, initialises Fresco, and gives
 * OkHttpUtils a client with 10-second timeouts, an interceptor from RequestInterceptors and no
 * connection retry. Finally it configures Universal Image Loader. Static lazy getters hand out a
 * single DaoMaster and DaoSession over the "UPLOAD_VIDEO" database.
 */
package com.garvalor.aimeida;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.garvalor.aimeida.net.RequestInterceptors;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Stays null until onCreate runs, so getContext returns null if called earlier.
     */
    private static Context appContext;

    private static DaoSession daoSession;
    private static DaoMaster daoMaster;

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {

        Log.e("Application", "进入Application");

        super.onCreate();
        appContext = getApplicationContext();
        Fresco.initialize(getApplicationContext());

        // 10000 ms gives 10-second connect and read timeouts; with retry off, a failed connection
        // is reported to the caller instead of being attempted again.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(RequestInterceptors.createEncryptInterceptor())
                .retryOnConnectionFailure(false)
                .build();

        OkHttpUtils.initClient(okHttpClient);

        initImageLoader();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in the secondary dex files can be loaded before
        // onCreate references them.
        android.support.multidex.MultiDex.install(this);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        config.threadPriority(3);
        // Keeps only one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MB disk cache.
        config.diskCacheSize(52428800);
        // LIFO loads the most recently requested images first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        config.defaultDisplayImageOptions(getImageOptions());
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Shows a light grey placeholder while loading and decodes to RGB_565, which uses 2 bytes per
     * pixel instead of 4 for ARGB_8888.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions getImageOptions() {
        com.nostra13.universalimageloader.core.DisplayImageOptions options;
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // DevOpenHelper is used, so a schema version change erases stored uploads; the context
            // is used only on the first call.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "UPLOAD_VIDEO", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            // Opened once and reused, so every caller shares one identity scope.
            daoSession = daoMaster.openSession();
        }
        return daoSession;
    }
}
