// Stand-in for okhttputils' StringCallback (com.zhy okhttputils), written for this project from its callers; not the vendor's code.
// Callers override either onResponse(Object, int) or onResponse(String, int); both receive the body text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
