package com.garvalor.aimeida.upload;

/**
 * Only uploadImage uses onFailure2, onUploadFailure, onImageUrl and onSuccess.
 */
public interface UploadCallback {
    void onFailure2(String msg);
    void onSuccess(String msg);
    void onUploadFailure(String msg);
    void onKeyReady(String key);
    void onImageUrl(String url);
}
