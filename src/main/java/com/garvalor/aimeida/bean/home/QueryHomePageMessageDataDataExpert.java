package com.garvalor.aimeida.bean.home;

/**
 * One expert. id is the expert's user id.
 */
public class QueryHomePageMessageDataDataExpert {
    private long id;
    private String head;
    private String username;

    public long getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getUsername() {
        return username;
    }
}
