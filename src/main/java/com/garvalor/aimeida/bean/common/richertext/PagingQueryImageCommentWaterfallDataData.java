/*
 * One article comment, read through getters only. Unlike the circle comment item it has no
 * username field, and any field never filled stays 0 or null.
 */
package com.garvalor.aimeida.bean.common.richertext;

/**
 * One comment on an article. userType 1 shows the nickname.
 */
public class PagingQueryImageCommentWaterfallDataData {
    private long userId;
    private String content;
    private long createTime;
    private String head;
    private String nickname;
    private int userType;

    public long getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserType() {
        return userType;
    }
}
