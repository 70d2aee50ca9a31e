/*
 * Read-only collection entry that has fields for more than one kind of item; since every getter
 * just returns its field, fields the response leaves out read as null, 0 or false.
 */
package com.garvalor.aimeida.bean.common.user;

/**
 * One collection entry: the collected article or screen and its favoriteId.
 */
public class QueryCollectionDataData {
    /**
     * favoriteId and id are different values: one names the collection entry, the other the
     * collected item.
     */
    private long favoriteId;
    private long id;
    private String title;
    /**
     * img and coverUrl are separate picture fields; a caller has to pick the one the item's kind
     * fills.
     */
    private String img;
    private String coverUrl;
    private double price;
    private long creatorId;
    private String head;
    private String nickname;
    private String username;
    private int userType;
    private long createTime;
    private int viewedCount;
    private int favouredCount;
    private int assessedCount;
    private boolean favoured;

    public long getFavoriteId() {
        return favoriteId;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public double getPrice() {
        return price;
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
}
