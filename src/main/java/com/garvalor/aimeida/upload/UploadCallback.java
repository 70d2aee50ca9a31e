package com.garvalor.aimeida.upload;

/**
 * Both upload paths report failures through onTokenFailure and onUploadFailure; only
 * uploadImage uses onImageUrl and onSuccess.
 */
public interface UploadCallback {
    void onTokenFailure(String msg);
    void onSuccess(String msg);
    void onUploadFailure(String msg);
    void onKeyReady(String key);
    void onImageUrl(String url);
}
