// Stand-in for OkHttpUtils (com.zhy okhttputils), written for this project from its callers; not the vendor's code.
// Hands each request on to okhttp3 with the client given to initClient and calls back on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(null);
        }
        return instance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class PostStringBuilder {
        private String url;
        private String content;
        private Object tag;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            // A null content goes out as an empty body in this stub, whereas the library refuses
            // null content with an IllegalArgumentException.
            RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final Callback callback) {
            // The id is always 0 here, and a null callback throws at onBefore; the library takes
            // the id from the builder and replaces a null callback with a do-nothing default.
            final int id = 0;
            final OkHttpUtils utils = getInstance();
            callback.onBefore(request, id);
            utils.client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.sendFailure(call, e, callback, id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (call.isCanceled()) {
                            utils.sendFailure(call, new IOException("Canceled!"), callback, id);
                        } else if (!response.isSuccessful()) {
                            utils.sendFailure(call, new IOException("request failed, response's code is : "
                                    + response.code()), callback, id);
                        } else {
                            utils.sendSuccess(callback.parseNetworkResponse(response, id), callback, id);
                        }
                    } catch (Exception e) {
                        utils.sendFailure(call, e, callback, id);
                    } finally {
                        if (response.body() != null) response.body().close();
                    }
                }
            });
        }
    }

    /** A cancelled call reports nothing: its caller has let it go. */
    private void sendFailure(final Call call, final Exception e, final Callback callback, final int id) {
        // The library does not skip cancelled calls: it still posts onError and onAfter for them,
        // so here a cancelled request never reaches onAfter either.
        if (call.isCanceled()) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccess(final Object result, final Callback callback, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}
