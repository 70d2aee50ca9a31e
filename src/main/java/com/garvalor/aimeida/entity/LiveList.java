/*
 * Holds one row of a live-stream list: a title, the streamer's id, name and avatar URL, a cover
 * image URL and a watch count. Only setters are declared, so each field is written here and never
 * read back within this class.
 */
package com.garvalor.aimeida.entity;

/**
 * 直播列表的一项
 */
public class LiveList {
    private String title;
    private int userId;
    private String userName;
    private String userImageUrl;
    private String videoImageUrl;
    private String watchNum;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }
}
