/*
 * Pluggable JSON parsing: turns a string into an instance of clazz.
 */
package com.garvalor.aimeida.net;

public interface JsonConverter {
    <T> T fromJson(String json, Class<T> clazz);
}
