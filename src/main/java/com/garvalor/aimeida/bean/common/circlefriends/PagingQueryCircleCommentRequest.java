/*
 * Request body naming the entry by zoneId and the page by a single number. Unlike the paged
 * variant, userId is a primitive here and so always carries a value, 0 if unset.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Comment query by a single page number, with no page size.
 */
public class PagingQueryCircleCommentRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private long userId;
    private int status;
    private int page;

    public PagingQueryCircleCommentRequest(DeviceInfo deviceInfo, long zoneId, long userId, int status, int page) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
        this.status = status;
        this.page = page;
    }
}
