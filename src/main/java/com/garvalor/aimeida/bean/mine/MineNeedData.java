/*
 * Carries one of the user's own requirements: a Uri head, a private int label value, and title,
 * content, mineNeedSure and mineNeedDelete text. Accessors only read or write their single field.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->我的需求-->粉丝版
 */

public class MineNeedData {
    public Uri mineNeedHead;
    /**
     * The only private field, so callers must go through getMineNeedLabel and setMineNeedLabel; it
     * defaults to 0.
     */
    private int mineNeedLabel;
    public String mineNeedTitle;
    public String mineNeedContent;
    /**
     * mineNeedSure and mineNeedDelete hold text, not flags, and a null passed to their setters is
     * stored as given.
     */
    public String mineNeedSure;
    public String mineNeedDelete;

    public int getMineNeedLabel() {
        return mineNeedLabel;
    }

    public void setMineNeedLabel(int mineNeedLabel) {
        this.mineNeedLabel = mineNeedLabel;
    }

    public Uri getMineNeedHead() {
        return mineNeedHead;
    }

    public void setMineNeedHead(Uri mineNeedHead) {
        this.mineNeedHead = mineNeedHead;
    }

    public String getMineNeedContent() {
        return mineNeedContent;
    }

    public void setMineNeedContent(String mineNeedContent) {
        this.mineNeedContent = mineNeedContent;
    }

    public String getMineNeedTitle() {
        return mineNeedTitle;
    }

    public void setMineNeedTitle(String mineNeedTitle) {
        this.mineNeedTitle = mineNeedTitle;
    }

    public String getMineNeedSure() {
        return mineNeedSure;
    }

    public void setMineNeedSure(String mineNeedSure) {
        this.mineNeedSure = mineNeedSure;
    }

    public String getMineNeedDelete() {
        return mineNeedDelete;
    }

    public void setMineNeedDelete(String mineNeedDelete) {
        this.mineNeedDelete = mineNeedDelete;
    }
}
