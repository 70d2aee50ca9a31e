/*
 * Holds one saved article in the user's collection list: head and content image as Uris, three int
 * image values, text for name, time, praise, message count, label, content and views, and an int
 * delete value. Some fields are public and some private, so the private ones, the three int image
 * values and the view count, can only be reached through their getters and setters, while the
 * public ones can also be written directly. No accessor derives or checks anything; each reads or
 * writes exactly one field.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->我的收藏-->收藏文章
 */

public class MineCollectionArticleData {
    /**
     * Both Uri fields are null until set, and the setters keep the passed reference as is.
     */
    public Uri collectionFashionHead;
    public Uri collectionFashionContentImg;
    /**
     * Private, unlike the public fields around it, so code outside the class must use the accessor
     * pair; it defaults to 0.
     */
    private int collectionFashionHeadLabel;
    private int collectionFashionMsgImg;
    private int collectionFashionPraiseImg;
    /**
     * The view count is private text; it is null until setCollectionArticleViews is called, and
     * nothing here parses it as a number.
     */
    private String collectionArticleViews;
    public String collectionFashionName;
    public String collectionFashionTime;
    /**
     * Praise and message counts are Strings, so raising one by 1 means parsing and rewriting the
     * text outside this class.
     */
    public String collectionFashionPraise;
    public String collectionFashionMsg;
    public String collectionFashionLabel;
    public String collectionFashionContent;
    /**
     * An int that defaults to 0; the class gives it no meaning beyond storage.
     */
    public int mineCollectionArticleDelete;

    public String getCollectionArticleViews() {
        return collectionArticleViews;
    }

    public void setCollectionArticleViews(String collectionArticleViews) {
        this.collectionArticleViews = collectionArticleViews;
    }

    public Uri getCollectionFashionHead() {
        return collectionFashionHead;
    }

    public void setCollectionFashionHead(Uri collectionFashionHead) {
        this.collectionFashionHead = collectionFashionHead;
    }

    public Uri getCollectionFashionContentImg() {
        return collectionFashionContentImg;
    }

    public void setCollectionFashionContentImg(Uri collectionFashionContentImg) {
        this.collectionFashionContentImg = collectionFashionContentImg;
    }

    public int getCollectionFashionHeadLabel() {
        return collectionFashionHeadLabel;
    }

    public void setCollectionFashionHeadLabel(int collectionFashionHeadLabel) {
        this.collectionFashionHeadLabel = collectionFashionHeadLabel;
    }

    public int getCollectionFashionMsgImg() {
        return collectionFashionMsgImg;
    }

    public void setCollectionFashionMsgImg(int collectionFashionMsgImg) {
        this.collectionFashionMsgImg = collectionFashionMsgImg;
    }

    public int getCollectionFashionPraiseImg() {
        return collectionFashionPraiseImg;
    }

    public void setCollectionFashionPraiseImg(int collectionFashionPraiseImg) {
        this.collectionFashionPraiseImg = collectionFashionPraiseImg;
    }

    public String getCollectionFashionName() {
        return collectionFashionName;
    }

    public void setCollectionFashionName(String collectionFashionName) {
        this.collectionFashionName = collectionFashionName;
    }

    public String getCollectionFashionTime() {
        return collectionFashionTime;
    }

    public void setCollectionFashionTime(String collectionFashionTime) {
        this.collectionFashionTime = collectionFashionTime;
    }

    public String getCollectionFashionPraise() {
        return collectionFashionPraise;
    }

    public void setCollectionFashionPraise(String collectionFashionPraise) {
        this.collectionFashionPraise = collectionFashionPraise;
    }

    public String getCollectionFashionMsg() {
        return collectionFashionMsg;
    }

    public void setCollectionFashionMsg(String collectionFashionMsg) {
        this.collectionFashionMsg = collectionFashionMsg;
    }

    public String getCollectionFashionLabel() {
        return collectionFashionLabel;
    }

    public void setCollectionFashionLabel(String collectionFashionLabel) {
        this.collectionFashionLabel = collectionFashionLabel;
    }

    public String getCollectionFashionContent() {
        return collectionFashionContent;
    }

    public void setCollectionFashionContent(String collectionFashionContent) {
        this.collectionFashionContent = collectionFashionContent;
    }

    public int getMineCollectionArticleDelete() {
        return mineCollectionArticleDelete;
    }

    public void setMineCollectionArticleDelete(int mineCollectionArticleDelete) {
        this.mineCollectionArticleDelete = mineCollectionArticleDelete;
    }
}
