/*
 * Holds one saved screen entry in the user's collection: a Uri head and a Uri image, three int
 * values for label, play and praise, text for title, time, praise count, message count, content,
 * views and price, and an int delete value. Most fields are private and reachable only through
 * accessors, while mineCollectionScreenImg and mineCollectionScreenDelete are public and can also
 * be written directly. Each getter and setter touches one field and does no checking or
 * conversion.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->我的收藏-->收藏屏幕
 */

public class MineCollectionScreenData {
    /**
     * Null until set; the setter keeps whatever Uri reference it is given.
     */
    private Uri collectionScreenHead;
    private int collectionScreenLabel;
    private int collectionScreenPlay;
    /**
     * collectionScreenPraise is an int value, separate from collectionScreenPraiseNum below, which
     * holds the praise count as text; setting one does not change the other.
     */
    private int collectionScreenPraise;
    private String collectionScreenTitle;
    private String collectionScreenTime;
    private String collectionScreenPraiseNum;
    private String collectionScreenMsgNum;
    /**
     * Public, unlike the head Uri, so it can be assigned without the setter; it stays null until
     * set.
     */
    public Uri mineCollectionScreenImg;
    private String mineCollectionScreenContent;
    private String collectionScreenViews;
    /**
     * Public and 0 when never set.
     */
    public int mineCollectionScreenDelete;
    /**
     * Price is a String, so no numeric parsing, rounding or currency handling happens in this
     * class.
     */
    private String screenPrice;

    public String getScreenPrice() {
        return screenPrice;
    }

    public void setScreenPrice(String screenPrice) {
        this.screenPrice = screenPrice;
    }

    public String getCollectionScreenViews() {
        return collectionScreenViews;
    }

    public void setCollectionScreenViews(String collectionScreenViews) {
        this.collectionScreenViews = collectionScreenViews;
    }

    public String getCollectionScreenTime() {
        return collectionScreenTime;
    }

    public void setCollectionScreenTime(String collectionScreenTime) {
        this.collectionScreenTime = collectionScreenTime;
    }

    public Uri getCollectionScreenHead() {
        return collectionScreenHead;
    }

    public void setCollectionScreenHead(Uri collectionScreenHead) {
        this.collectionScreenHead = collectionScreenHead;
    }

    public int getCollectionScreenLabel() {
        return collectionScreenLabel;
    }

    public void setCollectionScreenLabel(int collectionScreenLabel) {
        this.collectionScreenLabel = collectionScreenLabel;
    }

    public int getCollectionScreenPlay() {
        return collectionScreenPlay;
    }

    public void setCollectionScreenPlay(int collectionScreenPlay) {
        this.collectionScreenPlay = collectionScreenPlay;
    }

    public String getCollectionScreenTitle() {
        return collectionScreenTitle;
    }

    public void setCollectionScreenTitle(String collectionScreenTitle) {
        this.collectionScreenTitle = collectionScreenTitle;
    }

    public String getMineCollectionScreenContent() {
        return mineCollectionScreenContent;
    }

    public void setMineCollectionScreenContent(String mineCollectionScreenContent) {
        this.mineCollectionScreenContent = mineCollectionScreenContent;
    }

    public int getCollectionScreenPraise() {
        return collectionScreenPraise;
    }

    public void setCollectionScreenPraise(int collectionScreenPraise) {
        this.collectionScreenPraise = collectionScreenPraise;
    }

    public String getCollectionScreenPraiseNum() {
        return collectionScreenPraiseNum;
    }

    public void setCollectionScreenPraiseNum(String collectionScreenPraiseNum) {
        this.collectionScreenPraiseNum = collectionScreenPraiseNum;
    }

    public String getCollectionScreenMsgNum() {
        return collectionScreenMsgNum;
    }

    public void setCollectionScreenMsgNum(String collectionScreenMsgNum) {
        this.collectionScreenMsgNum = collectionScreenMsgNum;
    }

    public Uri getMineCollectionScreenImg() {
        return mineCollectionScreenImg;
    }

    public void setMineCollectionScreenImg(Uri mineCollectionScreenImg) {
        this.mineCollectionScreenImg = mineCollectionScreenImg;
    }

    public int getMineCollectionScreenDelete() {
        return mineCollectionScreenDelete;
    }

    public void setMineCollectionScreenDelete(int mineCollectionScreenDelete) {
        this.mineCollectionScreenDelete = mineCollectionScreenDelete;
    }
}
