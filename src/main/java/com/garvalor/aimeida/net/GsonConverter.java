/*
 * JsonConverter backed by one default Gson instance, created in the constructor and reused for
 * every call.
 */
package com.garvalor.aimeida.net;

import com.google.gson.Gson;

public class GsonConverter implements JsonConverter {
    Gson gson;
    public GsonConverter()
    {
        this.gson = new Gson();
    }
    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
