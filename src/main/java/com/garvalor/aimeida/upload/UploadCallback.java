package com.garvalor.aimeida.upload;

/**
 * Both upload paths report failures through onFailure2 (token) and onUploadFailure (upload); only
 * uploadImage uses onImageUrl and onSuccess.
 */
public interface UploadCallback {
    void onFailure2(String msg);
    void onSuccess(String msg);
    void onUploadFailure(String msg);
    void onKeyReady(String key);
    void onImageUrl(String url);
}
