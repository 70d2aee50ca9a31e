package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for taking back a like on one article.
 */
public class CancelPraiseImageRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    private long userId;

    public CancelPraiseImageRequest(DeviceInfo deviceInfo, long articleId, long userId) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.userId = userId;
    }
}
