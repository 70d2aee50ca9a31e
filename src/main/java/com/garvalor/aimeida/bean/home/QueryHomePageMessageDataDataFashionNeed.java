package com.garvalor.aimeida.bean.home;

/**
 * One need: its title and the avatar and type of the user who posted it.
 */
public class QueryHomePageMessageDataDataFashionNeed {
    private long id;
    private String title;
    private String head;
    private int userType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHead() {
        return head;
    }

    public int getUserType() {
        return userType;
    }
}
