/*
 * Request body for deleting a comment video, holding the device info and the assessId. Both are
 * set through the constructor and can later be read or replaced. assessId is a boxed Long, so it
 * may be null.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 删除评论视频
 */
public class DeleteCommentVideo {
    private DeviceInfo deviceInfo;
    private Long assessId; //评论视频ID

    public DeleteCommentVideo(DeviceInfo deviceInfo, Long assessId) {
        this.deviceInfo = deviceInfo;
        this.assessId = assessId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getAssessId() {
        return assessId;
    }

    public void setAssessId(Long assessId) {
        this.assessId = assessId;
    }

}
