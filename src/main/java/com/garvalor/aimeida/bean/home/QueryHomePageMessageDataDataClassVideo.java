/*
 * Read-only entry for one classic video, with getters only.
 */
package com.garvalor.aimeida.bean.home;

/**
 * One classic video. A price of 0 means free.
 */
public class QueryHomePageMessageDataDataClassVideo {
    private long id;
    private String title;
    private String coverUrl;
    /**
     * A double, so the free case reads back as 0.0.
     */
    private double price;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public double getPrice() {
        return price;
    }
}
