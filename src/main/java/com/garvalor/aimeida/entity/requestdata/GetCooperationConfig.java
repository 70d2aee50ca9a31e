/*
 * Request body for the cooperation config whose single field is set in the constructor.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 获取合作配置，只带设备信息
 */
public class GetCooperationConfig {
    private DeviceInfo deviceInfo;

    public GetCooperationConfig(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
