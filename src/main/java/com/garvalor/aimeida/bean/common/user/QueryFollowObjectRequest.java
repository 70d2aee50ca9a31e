/*
 * Requests the users followed by the given follower, addressed by one page number rather than a
 * page size and index, with device info attached.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryFollowObjectRequest {
    private DeviceInfo deviceInfo;
    private int page;
    private long followerId;// 粉丝的id

    /**
     * followerId comes before page in the arguments, although the fields are declared the other
     * way round. Both values are primitive, so neither can be null.
     */
    public QueryFollowObjectRequest(DeviceInfo deviceInfo, long followerId, int page) {
        this.deviceInfo = deviceInfo;
        this.page = page;
        this.followerId = followerId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getFollowerId() {
        return followerId;
    }

    public void setFollowerId(long followerId) {
        this.followerId = followerId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
