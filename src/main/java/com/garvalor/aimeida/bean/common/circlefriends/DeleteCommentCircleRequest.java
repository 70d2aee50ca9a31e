/*
 * Bundles a DeviceInfo with a long assessId into one request value. Both are set by the only
 * constructor and can be read or replaced afterwards through getters and setters.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class DeleteCommentCircleRequest {
    private DeviceInfo deviceInfo;
    private long assessId;


    public DeleteCommentCircleRequest(DeviceInfo deviceInfo, long assessId) {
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
