/*
 * Holds one history record row as a title String and an int value, each behind a plain getter and
 * setter.
 */
package com.garvalor.aimeida.bean.mine;

public class MyScreenHistoryRecordData {
    private String myScreenHistoryRecordTitle;
    /**
     * Defaults to 0 until setMyScreenHistoryRecordIcon is called, and any int is accepted.
     */
    private int myScreenHistoryRecordIcon;

    public int getMyScreenHistoryRecordIcon() {
        return myScreenHistoryRecordIcon;
    }

    public void setMyScreenHistoryRecordIcon(int myScreenHistoryRecordIcon) {
        this.myScreenHistoryRecordIcon = myScreenHistoryRecordIcon;
    }

    public String getMyScreenHistoryRecordTitle() {
        return myScreenHistoryRecordTitle;
    }

    public void setMyScreenHistoryRecordTitle(String myScreenHistoryRecordTitle) {
        this.myScreenHistoryRecordTitle = myScreenHistoryRecordTitle;
    }
}
