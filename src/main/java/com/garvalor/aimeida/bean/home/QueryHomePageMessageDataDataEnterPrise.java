package com.garvalor.aimeida.bean.home;

/**
 * One enterprise. id is the enterprise's user id.
 */
public class QueryHomePageMessageDataDataEnterPrise {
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
