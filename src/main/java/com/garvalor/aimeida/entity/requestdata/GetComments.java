/*
 * Request body for a comment list query: device info plus filters on the video, the commenter and
 * the status, and paging values. All values are passed to the one constructor and can be changed
 * later through setters. Each field is boxed, so a caller can leave any filter null.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 这个类里面装的是用于获取评论信息列表的JSON字段信息
 *
 * 其字段描述：
 *          DeviceInfo：设备信息
 *          videoId：视频id（Long）
 *          userId：评论者id（Long）
 *          status：审核状态（Integer）
 *          pagesize：每页显示的条数（Integer）
 *          index：当前页（Integer）
 *
 */
public class GetComments {
    private DeviceInfo deviceInfo;
    private Long videoId;
    private Long userId;
    private Integer status;
    private Integer pagesize;
    private Integer index;

    /**
     * videoId and userId are both Long, and status, pagesize and index are all Integer, so passing
     * them in the wrong order still compiles; keep the argument order exactly as declared.
     */
    public GetComments(DeviceInfo deviceInfo,
                       Long videoId,
                       Long userId,
                       Integer status,
                       Integer pagesize,
                       Integer index) {
        this.deviceInfo = deviceInfo;
        this.videoId = videoId;
        this.userId = userId;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
