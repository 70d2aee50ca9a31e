/*
 * Holds one saved requirement entry: a Uri head, an int label value, and title and delete text,
 * each behind a plain getter and setter.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->我的收藏-->收藏需求
 */

public class MineCollectionNeedData {
    public Uri collectionNeedHead;
    public int collectionNeedLabel;
    public String collectionNeedTitle;
    /**
     * Here the delete value is a String, while the article and screen collection beans keep theirs
     * as an int.
     */
    public String collectionNeedDelete;

    public Uri getCollectionNeedHead() {
        return collectionNeedHead;
    }

    public void setCollectionNeedHead(Uri collectionNeedHead) {
        this.collectionNeedHead = collectionNeedHead;
    }

    public int getCollectionNeedLabel() {
        return collectionNeedLabel;
    }

    public void setCollectionNeedLabel(int collectionNeedLabel) {
        this.collectionNeedLabel = collectionNeedLabel;
    }

    public String getCollectionNeedTitle() {
        return collectionNeedTitle;
    }

    public void setCollectionNeedTitle(String collectionNeedTitle) {
        this.collectionNeedTitle = collectionNeedTitle;
    }

    public String getCollectionNeedDelete() {
        return collectionNeedDelete;
    }

    public void setCollectionNeedDelete(String collectionNeedDelete) {
        this.collectionNeedDelete = collectionNeedDelete;
    }
}
