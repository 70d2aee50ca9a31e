/*
 * One video comment with its own id, the video id, the commenter's details, the text and a display
 * time.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 视频评论的一项
 */
public class VideoComment {
    private long id; //评论ID
    private long videoId;
    private long userId; //评论者id
    private String nickname;
    private String head;
    private String assessContent; //评论内容
    private String createTimeText;
}
