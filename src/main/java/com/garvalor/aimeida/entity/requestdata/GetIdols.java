/*
 * Request body for a page of the idols that a follower follows, built with the default constructor
 * and filled through setters. followerId and page are primitives, so any field left unset reads as
 * 0 rather than null.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 这个类里面装的是获取视频粉丝关注的偶像列表的JSON字段信息，其字段描述：
 *          DeviceInfo：设备信息
 *          followerId：粉丝id（long）
 *          page：当前页（int）
 *
 */
public class GetIdols {
    private DeviceInfo deviceInfo;
    private long followerId;
    private int page;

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
