/*
 * Request body that names one article to delete by articleId, alongside the device info; both
 * fields are fixed at construction.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for deleting one article.
 */
public class DeleteImageRequest {
    private DeviceInfo deviceInfo;
    private long articleId;

    public DeleteImageRequest(DeviceInfo deviceInfo, long articleId) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
    }
}
