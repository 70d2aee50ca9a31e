/*
 * Reads the response body as text, returns it raw when T is String, and otherwise converts it
 * through the injected JsonConverter.
 */
package com.garvalor.aimeida.net;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {
    JsonConverter converter;

    public JsonCallback(JsonConverter converter) {
        this.converter = converter;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String resultStr = response.body().string();
        // T is read from the generic superclass, so a subclass must name T as a plain class, e.g.
        // new JsonCallback<User>(c) {...}.
        Class<T> clazz =(Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return clazz == String.class ? (T) resultStr : converter.fromJson(resultStr, clazz);
    }
}
