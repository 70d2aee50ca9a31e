/*
 * Read-only detail of one article; each field has a getter and no setter, so an instance is filled
 * once and then only read.
 */
package com.garvalor.aimeida.bean.common.richertext;

/**
 * One article. favoured tells if the reader liked it, favorite if the reader collected it.
 */
public class QueryImageDataData {
    private long id;
    private String title;
    private String content;
    private long creatorId;
    private String head;
    private String nickname;
    private String username;
    private int userType;
    /**
     * Raw long timestamp; nothing here formats it.
     */
    private long createTime;
    private int viewedCount;
    private int favouredCount;
    private int assessedCount;
    /**
     * An int kept next to the boolean favoured; the class does not derive one from the other, so
     * each is read on its own.
     */
    private int favourFlag;
    private boolean favoured;
    /**
     * Mind the spelling: isFavorite and isFavoured are two different getters, so a one-letter slip
     * reads the wrong flag.
     */
    private boolean favorite;
    private String shareUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatorId() {
        return creatorId;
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

    public long getCreateTime() {
        return createTime;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public int getFavouredCount() {
        return favouredCount;
    }

    public int getAssessedCount() {
        return assessedCount;
    }

    public int getFavourFlag() {
        return favourFlag;
    }

    public boolean isFavoured() {
        return favoured;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
