/*
 * Read-only entry for one organization, with getters only; fields the response omits read as null
 * or 0.
 */
package com.garvalor.aimeida.bean.home;

/**
 * One organization found by the search.
 */
public class QueryMechanismDataData {
    private long userId;
    private String head;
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

    public String getUsername() {
        return username;
    }

    public int getUserType() {
        return userType;
    }
}
