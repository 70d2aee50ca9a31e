/*
 * One comment as received, read through getters only. Nothing in the class sets or checks a field,
 * so any field left unfilled keeps its default of 0 or null.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * One comment. userType 1 shows the nickname, 2 and 3 the username.
 */
public class PagingQueryCircleCommentFallsDataData {
    private long userId;
    private String content;
    private long createTime;
    private String head;
    private String nickname;
    private String username;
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

    public String getUsername() {
        return username;
    }

    public int getUserType() {
        return userType;
    }
}
