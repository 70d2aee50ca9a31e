package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for one article. userId is the reader, for the liked and collected flags.
 */
public class QueryImageRequest {
    private DeviceInfo deviceInfo;
    private Long articleId;
    private Long userId;

    public QueryImageRequest(DeviceInfo deviceInfo, Long articleId, Long userId) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.userId = userId;
    }
}
