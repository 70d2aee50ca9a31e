/*
 * Bundles device data with the article and user ids for a like; all three values are set once in
 * the constructor.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for liking one article.
 */
public class PraiseImageRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    private long userId;

    public PraiseImageRequest(DeviceInfo deviceInfo, long articleId, long userId) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.userId = userId;
    }
}
