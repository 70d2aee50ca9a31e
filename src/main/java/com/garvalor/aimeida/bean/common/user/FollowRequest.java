/*
 * Holds the two user ids of a follow action plus the request's device info, all set by the
 * constructor and exposed through accessors.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class FollowRequest {
    private DeviceInfo deviceInfo;
    private long followerId;
    private long idolId;

    /**
     * The constructor takes idolId first and followerId second, the reverse of the field order;
     * both are long, so swapped arguments compile without error.
     */
    public FollowRequest(DeviceInfo deviceInfo, long idolId, long followerId) {
        this.deviceInfo = deviceInfo;
        this.followerId = followerId;
        this.idolId = idolId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getIdolId() {
        return idolId;
    }

    public void setIdolId(long idolId) {
        this.idolId = idolId;
    }

    public long getFollowerId() {
        return followerId;
    }

    public void setFollowerId(long followerId) {
        this.followerId = followerId;
    }
}
