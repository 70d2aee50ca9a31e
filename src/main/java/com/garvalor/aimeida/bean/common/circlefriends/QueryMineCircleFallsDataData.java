/*
 * One of the user's circle entries as received, read through getters only. Nothing in the class
 * sets or checks a field, so each unfilled field keeps its default.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import java.util.List;

/**
 * One of the user's circle entries. The fields mirror PagingQueryCircleFallsDataData.
 */
public class QueryMineCircleFallsDataData {
    private long id;
    private long creatorId;
    private String content;
    private String head;
    private String nickname;
    private String username;
    private int userType;
    private long createTime;
    /**
     * The three counts are ints, so each tops out at 2147483647. They are separate from the
     * favoured flag, which says nothing about the count.
     */
    private int viewedCount;
    private int favouredCount;
    private int assessedCount;
    /**
     * favoured defaults to false, so an entry whose value was never filled reads as not liked.
     */
    private boolean favoured;
    private String shareUrl;
    /**
     * Stays null if never filled. getImgs returns this list itself, so changes made through it
     * alter the entry.
     */
    private List<QueryMineCircleFallsDataDataData> imgs;

    public long getId() {
        return id;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public String getContent() {
        return content;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public List<QueryMineCircleFallsDataDataData> getImgs() {
        return imgs;
    }
}
