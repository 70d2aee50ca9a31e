/*
 * Request object pairing a DeviceInfo with one string parameter. Both fields are private and set
 * through the constructor, with setters for later replacement and getters for reading.
 */
package com.garvalor.aimeida.bean.home;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryMechanismRequest {
    private DeviceInfo deviceInfo;
    private String param;

    /**
     * Only constructor, so both values must be supplied when the request is created; either may
     * still be replaced later through its setter.
     */
    public QueryMechanismRequest(DeviceInfo deviceInfo, String param) {
        this.deviceInfo = deviceInfo;
        this.param = param;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
