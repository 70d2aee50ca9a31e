/*
 * Holds one video record as a plain bean: raw numeric codes and timestamps sit beside ready-made
 * display strings, along with uploader, price, favourite and view details. Every field is read and
 * written only through its own getter and setter, with no checks or derived values. Implementing
 * Serializable lets instances be written with Java object serialization.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.io.Serializable;

/**
 * Fields left unset keep Java defaults: 0 for numbers, false for booleans and null for strings. A
 * missing value therefore looks the same as a real zero or false.
 */
public class VideoInfo implements Serializable {
    /**
     * favourFlag (an int) and favoured (a boolean) are separate fields, and setting one never
     * updates the other.
     */
    private int favourFlag;
    private long creatorId;
    private String title;
    private int  favouredCount;
    private String cover;
    private int setTop;
    private boolean favoured;
    private String videoUrl;
    /**
     * price is a double and discount a float. The class never applies discount to price, so
     * getPrice returns the stored figure, not a discounted one.
     */
    private double price;
    private float discount;
    private String intro;
    /**
     * The two text fields are set independently of doneTime and createTime and are not derived
     * from the long values. Callers must set both to keep them matching.
     */
    private String doneTimeText;
    private String nickname;
    private long doneTime;
    /**
     * id defaults to 0 when never set, so here an unset id cannot be told apart from an id of 0.
     */
    private long id;
    private String createTimeText;
    private int assessedCount;
    /**
     * newKey and originalKey are two distinct strings with separate accessors, and nothing links
     * their values.
     */
    private String newKey;
    private String userType;
    private String head;
    private String videoTypeText;
    /**
     * videoType, classic, setTop and status each hold a numeric code with a matching Text string.
     * Each pair is set separately and nothing checks that the two agree.
     */
    private int videoType;
    private String classicText;
    private String originalKey;
    private String setTopText;
    /**
     * cover and coverUrl are separate String fields, and neither falls back to the other when
     * null.
     */
    private String coverUrl;
    private int assessFlag;
    private int classic;
    private long createTime;
    private String statusText;
    private boolean paid;
    private int status;
    /**
     * favorite and favoriteId are separate from favoured and favourFlag above. This class never
     * keeps the four in step.
     */
    private  boolean favorite;
    private long favoriteId;
    private int viewedCount;
    private  String shareUrl;

    public int getFavourFlag() {
        return favourFlag;
    }

    public void setFavourFlag(int favourFlag) {
        this.favourFlag = favourFlag;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFavouredCount() {
        return favouredCount;
    }

    public void setFavouredCount(int favouredCount) {
        this.favouredCount = favouredCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSetTop() {
        return setTop;
    }

    public void setSetTop(int setTop) {
        this.setTop = setTop;
    }

    /**
     * Boolean fields use the is-prefixed getter, which bean-style tools map to the property name
     * favoured.
     */
    public boolean isFavoured() {
        return favoured;
    }

    public void setFavoured(boolean favoured) {
        this.favoured = favoured;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDoneTimeText() {
        return doneTimeText;
    }

    public void setDoneTimeText(String doneTimeText) {
        this.doneTimeText = doneTimeText;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public int getAssessedCount() {
        return assessedCount;
    }

    public void setAssessedCount(int assessedCount) {
        this.assessedCount = assessedCount;
    }

    public String getNewKey() {
        return newKey;
    }

    public void setNewKey(String newKey) {
        this.newKey = newKey;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getVideoTypeText() {
        return videoTypeText;
    }

    public void setVideoTypeText(String videoTypeText) {
        this.videoTypeText = videoTypeText;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getClassicText() {
        return classicText;
    }

    public void setClassicText(String classicText) {
        this.classicText = classicText;
    }

    public String getSetTopText() {
        return setTopText;
    }

    public void setSetTopText(String setTopText) {
        this.setTopText = setTopText;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(int assessFlag) {
        this.assessFlag = assessFlag;
    }

    public int getClassic() {
        return classic;
    }

    public void setClassic(int classic) {
        this.classic = classic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
