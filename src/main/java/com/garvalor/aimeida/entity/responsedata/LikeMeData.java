/*
 * One received like: the liker's id, nickname, head and display time text.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 别人对我的点赞的一项
 */
public class LikeMeData {
    private long userId; //点赞者id
    private String nickname;
    private String head;
    private String createTimeText;
}
