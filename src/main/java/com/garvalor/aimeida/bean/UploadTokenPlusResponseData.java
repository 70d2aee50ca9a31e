package com.garvalor.aimeida.bean;

/**
 * Holds the upload token handed to the Qiniu upload.
 */
public class UploadTokenPlusResponseData {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
