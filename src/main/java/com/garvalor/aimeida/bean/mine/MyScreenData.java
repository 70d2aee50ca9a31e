/*
 * Holds one upload row: title, size, auditing state and upload state as Strings, plus two int
 * fields. All six fields are public and also have getters and setters, so either route reads or
 * writes the same value.
 */
package com.garvalor.aimeida.bean.mine;

public class MyScreenData {
   /**
    * Public fields: assigning them directly skips the setters, which do nothing beyond plain
    * assignment anyway.
    */
   public String myScreenUploadTitle;
   public String myScreenUploadSize;
   public String myScreenImageAuditingSituation;
   public String myScreenUploadSituation;
   /**
    * The field and its accessors getMyScreeIcon and setMyScreeIcon share this exact spelling, so
    * renaming one side means updating every caller that uses it.
    */
   public int myScreeIcon;
   /**
    * Both int fields default to 0 until set.
    */
   public int myScreenDelete;

    public int getMyScreenDelete() {
        return myScreenDelete;
    }

    public void setMyScreenDelete(int myScreenDelete) {
        this.myScreenDelete = myScreenDelete;
    }

    public int getMyScreeIcon() {
        return myScreeIcon;
    }

    public void setMyScreeIcon(int myScreeIcon) {
        this.myScreeIcon = myScreeIcon;
    }

    public String getMyScreenUploadTitle() {
        return myScreenUploadTitle;
    }

    public void setMyScreenUploadTitle(String myScreenUploadTitle) {
        this.myScreenUploadTitle = myScreenUploadTitle;
    }

    public String getMyScreenImageAuditingSituation() {
        return myScreenImageAuditingSituation;
    }

    public void setMyScreenImageAuditingSituation(String myScreenImageAuditingSituation) {
        this.myScreenImageAuditingSituation = myScreenImageAuditingSituation;
    }

    public String getMyScreenUploadSituation() {
        return myScreenUploadSituation;
    }

    public void setMyScreenUploadSituation(String myScreenUploadSituation) {
        this.myScreenUploadSituation = myScreenUploadSituation;
    }

    public String getMyScreenUploadSize() {
        return myScreenUploadSize;
    }

    public void setMyScreenUploadSize(String myScreenUploadSize) {
        this.myScreenUploadSize = myScreenUploadSize;
    }
}
