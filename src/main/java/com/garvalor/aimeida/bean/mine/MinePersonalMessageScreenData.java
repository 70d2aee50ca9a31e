/*
 * Holds one display row of a personal-message screen item: text fields for price, comment, praise,
 * content, time and name, three int fields, a content image Uri and an avatar Uri. Every field has
 * a getter and setter that store and return the value unchanged, with no validation or conversion.
 * All fields are private except the content image, which is public, so it can also be assigned
 * directly.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

public class MinePersonalMessageScreenData {
    /**
     * Price is kept as a String, so no numeric parsing or currency handling happens here; callers
     * get back exactly what they stored.
     */
    private String minePersonalMessageScreenPrice;
    /**
     * The comment and praise fields are text, while their matching image fields further down are
     * ints.
     */
    private String minePersonalMessageScreenComment;
    private String minePersonalMessageScreenPraise;
    private String minePersonalMessageScreenContent;
    private String minePersonalMessageScreenTime;
    private String minePersonalMessageScreenName;
    /**
     * These three int fields default to 0 until their setters are called, and any value is
     * accepted.
     */
    private int minePersonalMessageScreenCommentImage;
    private int minePersonalMessageScreenPlay;
    private int minePersonalMessageScreenPraiseImage;
    /**
     * The only public field here: code may write it directly or through
     * setMinePersonalMessageScreenContentImage, and both affect the same value.
     */
    public Uri minePersonalMessageScreenContentImage;
    /**
     * Private, unlike the content image above, so the avatar can only be changed through
     * setMinePersonalMessageScreenHead.
     */
    private Uri minePersonalMessageScreenHead;

    public String getMinePersonalMessageScreenPrice() {
        return minePersonalMessageScreenPrice;
    }

    public void setMinePersonalMessageScreenPrice(String minePersonalMessageScreenPrice) {
        this.minePersonalMessageScreenPrice = minePersonalMessageScreenPrice;
    }

    /**
     * Both Uri getters return the stored reference itself, and it is null until set.
     */
    public Uri getMinePersonalMessageScreenContentImage() {
        return minePersonalMessageScreenContentImage;
    }

    public void setMinePersonalMessageScreenContentImage(Uri minePersonalMessageScreenContentImage) {
        this.minePersonalMessageScreenContentImage = minePersonalMessageScreenContentImage;
    }

    public Uri getMinePersonalMessageScreenHead() {
        return minePersonalMessageScreenHead;
    }

    public void setMinePersonalMessageScreenHead(Uri minePersonalMessageScreenHead) {
        this.minePersonalMessageScreenHead = minePersonalMessageScreenHead;
    }

    public String getMinePersonalMessageScreenComment() {
        return minePersonalMessageScreenComment;
    }

    public void setMinePersonalMessageScreenComment(String minePersonalMessageScreenComment) {
        this.minePersonalMessageScreenComment = minePersonalMessageScreenComment;
    }

    public String getMinePersonalMessageScreenPraise() {
        return minePersonalMessageScreenPraise;
    }

    public void setMinePersonalMessageScreenPraise(String minePersonalMessageScreenPraise) {
        this.minePersonalMessageScreenPraise = minePersonalMessageScreenPraise;
    }

    public String getMinePersonalMessageScreenContent() {
        return minePersonalMessageScreenContent;
    }

    public void setMinePersonalMessageScreenContent(String minePersonalMessageScreenContent) {
        this.minePersonalMessageScreenContent = minePersonalMessageScreenContent;
    }

    public String getMinePersonalMessageScreenTime() {
        return minePersonalMessageScreenTime;
    }

    public void setMinePersonalMessageScreenTime(String minePersonalMessageScreenTime) {
        this.minePersonalMessageScreenTime = minePersonalMessageScreenTime;
    }

    public String getMinePersonalMessageScreenName() {
        return minePersonalMessageScreenName;
    }

    public void setMinePersonalMessageScreenName(String minePersonalMessageScreenName) {
        this.minePersonalMessageScreenName = minePersonalMessageScreenName;
    }

    public int getMinePersonalMessageScreenCommentImage() {
        return minePersonalMessageScreenCommentImage;
    }

    public void setMinePersonalMessageScreenCommentImage(int minePersonalMessageScreenCommentImage) {
        this.minePersonalMessageScreenCommentImage = minePersonalMessageScreenCommentImage;
    }

    public int getMinePersonalMessageScreenPlay() {
        return minePersonalMessageScreenPlay;
    }

    public void setMinePersonalMessageScreenPlay(int minePersonalMessageScreenPlay) {
        this.minePersonalMessageScreenPlay = minePersonalMessageScreenPlay;
    }

    public int getMinePersonalMessageScreenPraiseImage() {
        return minePersonalMessageScreenPraiseImage;
    }

    public void setMinePersonalMessageScreenPraiseImage(int minePersonalMessageScreenPraiseImage) {
        this.minePersonalMessageScreenPraiseImage = minePersonalMessageScreenPraiseImage;
    }
}
