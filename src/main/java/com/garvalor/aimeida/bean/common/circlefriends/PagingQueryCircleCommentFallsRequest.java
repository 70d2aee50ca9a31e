/*
 * Request body for one page of comments on a circle entry, chosen by pagesize and index rather
 * than by a single page number.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Paged comment query for one entry. userId is boxed and may be null.
 */
public class PagingQueryCircleCommentFallsRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    /**
     * Boxed so the body can carry null when no user is given; a primitive long would hold 0
     * instead.
     */
    private Long userId;
    private int status;
    private int pagesize;
    private int index;

    public PagingQueryCircleCommentFallsRequest(DeviceInfo deviceInfo, long zoneId, Long userId, int status, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }
}
