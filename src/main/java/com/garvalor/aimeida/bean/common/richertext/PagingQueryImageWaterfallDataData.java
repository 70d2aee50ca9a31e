/*
 * One article entry of a list response; every field has a getter and none has a setter, so callers
 * can read an entry but not change it.
 */
package com.garvalor.aimeida.bean.common.richertext;

/**
 * One article of a list. img is the cover picture, head the author's avatar.
 */
public class PagingQueryImageWaterfallDataData {
    private long id;
    private String title;
    private String content;
    private String img;
    private long creatorId;
    private String head;
    private String nickname;
    private String username;
    private int userType;
    /**
     * Kept as a raw long; the class does no formatting, so any date text must be built by the
     * caller.
     */
    private long createTime;
    /**
     * These three counters are int, so a count the entry lacks reads as 0 rather than null.
     */
    private int viewedCount;
    private int favouredCount;
    private int assessedCount;
    /**
     * Primitive boolean, so an absent value reads as false, never null.
     */
    private boolean favoured;
    /**
     * Plain int status, with onlineStatusText as a separate text field; the class does not derive
     * one from the other, so a view has to use the pair as delivered.
     */
    private int status;
    private String onlineStatusText;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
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

    public boolean isFavoured() {
        return favoured;
    }

    public int getStatus() {
        return status;
    }

    public String getOnlineStatusText() {
        return onlineStatusText;
    }
}
