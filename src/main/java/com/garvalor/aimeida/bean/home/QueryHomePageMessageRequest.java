package com.garvalor.aimeida.bean.home;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for the home page. userId is boxed and may be null.
 */
public class QueryHomePageMessageRequest {
    private DeviceInfo deviceInfo;
    private Long userId;

    public QueryHomePageMessageRequest(DeviceInfo deviceInfo, Long userId) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
    }
}
