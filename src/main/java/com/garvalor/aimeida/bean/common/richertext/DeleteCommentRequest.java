/*
 * Identifies the item to delete by assessId alongside a DeviceInfo. The id is a primitive long, so
 * it cannot be null, and the only constructor takes both values.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class DeleteCommentRequest {
    private DeviceInfo deviceInfo;
    private long assessId;

    public DeleteCommentRequest(DeviceInfo deviceInfo, long assessId) {
        this.deviceInfo = deviceInfo;
        this.assessId = assessId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getAssessId() {
        return assessId;
    }

    public void setAssessId(long assessId) {
        this.assessId = assessId;
    }
}
