package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for one circle entry. userId is the reader and may be null.
 */
public class QueryCircleRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private Long userId;

    public QueryCircleRequest(DeviceInfo deviceInfo, long zoneId, Long userId) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
    }
}
