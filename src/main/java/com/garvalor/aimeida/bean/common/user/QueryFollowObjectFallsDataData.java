/*
 * Read-only entry for one followed user; the five fields have getters only and read as null or 0
 * when absent.
 */
package com.garvalor.aimeida.bean.common.user;

/**
 * One followed user.
 */
public class QueryFollowObjectFallsDataData {
    private long userId;
    private String head;
    private String nickname;
    private String username;
    /**
     * Plain int, not checked here.
     */
    private int userType;

    public long getUserId() {
        return userId;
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
