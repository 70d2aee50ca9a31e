/*
 * One follower: the follower's id, nickname, head and a display time text.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 关注我的人的一项
 */
public class FollowMeData {
    private long followerId; //粉丝id
    private String nickname;
    private String head;
    private String createTimeText;
}
