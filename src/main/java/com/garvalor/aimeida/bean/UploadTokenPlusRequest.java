package com.garvalor.aimeida.bean;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for an upload token. It carries the device info alone.
 */
public class UploadTokenPlusRequest {
    private DeviceInfo deviceInfo;

    public UploadTokenPlusRequest(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
