/*
 * Request body for posting a comment on a video, carrying device info, the video id, the id of the
 * user being replied to and the comment text, all fixed at construction.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 评论视频
 */
public class CommentVideo {
    private DeviceInfo deviceInfo;
    private Long videoId;
    private Long toUserId; //被回复者id
    private String assessContent; //评论内容

    public CommentVideo(DeviceInfo deviceInfo, Long videoId, Long toUserId, String assessContent) {
        this.deviceInfo = deviceInfo;
        this.videoId = videoId;
        this.toUserId = toUserId;
        this.assessContent = assessContent;
    }
}
