/*
 * Read-only user entry with getters only; its fields are filled from outside and never changed by
 * this class.
 */
package com.garvalor.aimeida.bean.common.user;

/**
 * One expert or enterprise of a list.
 */
public class QueryAllInformationDataData {
    private long userId;
    private String head;
    private String nickname;
    private String username;
    /**
     * Plain int, not checked against any set of values.
     */
    private int userType;
    /**
     * Follower count as an int, 0 when absent.
     */
    private int fans;
    private String selfIntroduction;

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

    public int getFans() {
        return fans;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }
}
