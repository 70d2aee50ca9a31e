/*
 * Carries a paged request for the users that one follower follows, with the follower's id, page
 * size, page number and device info set by the constructor.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryFollowObjectFallsRequest {
    private DeviceInfo deviceInfo;

    private int pagesize;//单页显示数量
    private long followerId;// 粉丝的id
    private int index;//单页的第几页

    /**
     * Arguments arrive as followerId, pagesize, index, an order that differs from the field
     * declarations; pagesize and index are both int, so swapping them compiles without warning.
     */
    public QueryFollowObjectFallsRequest(DeviceInfo deviceInfo, long followerId, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.pagesize = pagesize;
        this.followerId = followerId;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public long getFollowerId() {
        return followerId;
    }

    public void setFollowerId(long followerId) {
        this.followerId = followerId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
