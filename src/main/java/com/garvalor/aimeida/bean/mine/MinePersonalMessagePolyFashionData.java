/*
 * Holds one display row of a personal-message feed item: avatar and content image as Uri values,
 * text fields for name, time, message, label, praise count and views, plus two int fields and a
 * sameId flag. Eight fields are public and also have getters and setters, so a direct field write
 * and a setter call change the same value. The other four fields are private and reachable only
 * through their accessors.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

public class MinePersonalMessagePolyFashionData {
    /**
     * Public and mutable: code can assign these directly without going through the setters below,
     * and the two routes are equivalent.
     */
    public Uri polyFashionHead;
    public Uri polyFashionContentImg;
    public String polyFashionLabel;
    /**
     * Praise is held as text, not as a number, so any counting or formatting happens in the
     * caller.
     */
    public String polyFashionPraise;
    public String polyFashionMsg;
    public String polyFashionTime;
    public String polyFashionName;
    public String polyFashionContent;
    /**
     * These int fields default to 0 until set; no check is made on the value passed to their
     * setters.
     */
    private int polyFashionHeadLabel;
    private int polyFashionPraiseImg;
    /**
     * Views is stored as a String, unlike the int fields above, so it is shown as given with no
     * parsing.
     */
    private String polyFashionViews;

    /**
     * Defaults to false until setSameId is called, so a new instance reports isSameId() as false.
     */
    private boolean sameId;

    public boolean isSameId() {
        return sameId;
    }

    public void setSameId(boolean sameId) {
        this.sameId = sameId;
    }

    public String getPolyFashionViews() {
        return polyFashionViews;
    }

    public void setPolyFashionViews(String polyFashionViews) {
        this.polyFashionViews = polyFashionViews;
    }

    public int getPolyFashionPraiseImg() {
        return polyFashionPraiseImg;
    }

    public void setPolyFashionPraiseImg(int polyFashionPraiseImg) {
        this.polyFashionPraiseImg = polyFashionPraiseImg;
    }

    public int getPolyFashionHeadLabel() {
        return polyFashionHeadLabel;
    }

    public void setPolyFashionHeadLabel(int polyFashionHeadLabel) {
        this.polyFashionHeadLabel = polyFashionHeadLabel;
    }

    public String getPolyFashionContent() {
        return polyFashionContent;
    }

    public void setPolyFashionContent(String polyFashionContent) {
        this.polyFashionContent = polyFashionContent;
    }

    public Uri getPolyFashionHead() {
        return polyFashionHead;
    }

    public void setPolyFashionHead(Uri polyFashionHead) {
        this.polyFashionHead = polyFashionHead;
    }

    public Uri getPolyFashionContentImg() {
        return polyFashionContentImg;
    }

    public void setPolyFashionContentImg(Uri polyFashionContentImg) {
        this.polyFashionContentImg = polyFashionContentImg;
    }

    public String getPolyFashionName() {
        return polyFashionName;
    }

    public void setPolyFashionName(String polyFashionName) {
        this.polyFashionName = polyFashionName;
    }

    public String getPolyFashionTime() {
        return polyFashionTime;
    }

    public void setPolyFashionTime(String polyFashionTime) {
        this.polyFashionTime = polyFashionTime;
    }

    public String getPolyFashionMsg() {
        return polyFashionMsg;
    }

    public void setPolyFashionMsg(String polyFashionMsg) {
        this.polyFashionMsg = polyFashionMsg;
    }

    public String getPolyFashionPraise() {
        return polyFashionPraise;
    }

    public void setPolyFashionPraise(String polyFashionPraise) {
        this.polyFashionPraise = polyFashionPraise;
    }

    public String getPolyFashionLabel() {
        return polyFashionLabel;
    }

    public void setPolyFashionLabel(String polyFashionLabel) {
        this.polyFashionLabel = polyFashionLabel;
    }
}
