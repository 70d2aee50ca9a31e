/*
 * Identifies a user to query by id, together with the id of the operator asking and the device
 * info, all set through the constructor.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryUserMessageRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private Long opId;// 操作者id

    /**
     * userId is primitive and always holds a value, while opId is a boxed Long that may be null.
     */
    public QueryUserMessageRequest(DeviceInfo deviceInfo, long userId, Long opId) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.opId = opId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getOpId() {
        return opId;
    }

    public void setOpId(Long opId) {
        this.opId = opId;
    }
}
