/*
 * Holds the data for one item in a post list: a user Uri and name, comment text, a list of image
 * strings, counts kept as text, a time string and several int markers. All fields are private and
 * reached through getters and setters that assign directly, without checks. The only constructor
 * takes newFragmentPraise, so no instance can be built without it. Every other field keeps its
 * Java default until set: 0 for id, position and label, and null for the strings, the Uri and the
 * list.
 */
package com.garvalor.aimeida.bean.cricle;

import android.net.Uri;

import java.util.ArrayList;

public class NewFragmentItem {

    private long id;

    private Uri userImg;

    private String userName;

    private String userComment;

    /**
     * setUserImage keeps the caller's list reference and getUserImage hands the same object back,
     * so changes made to that list after setting show up here too.
     */
    private ArrayList<String> userImage;

    /**
     * The praise and message counts are Strings, not numbers, so any arithmetic on them needs
     * parsing first. newFragmentPraise is a separate int field.
     */
    private String newPraiseNum;

    private String newmsgNum;

    private String newTime;

    private int position;

    private String messageCommitViewsNum;

    private int newFragmentPraise;

    private String newFragmentDelete;

    private int newFragmentLabel;

    public String getNewFragmentDelete() {
        return newFragmentDelete;
    }

    public void setNewFragmentDelete(String newFragmentDelete) {
        this.newFragmentDelete = newFragmentDelete;
    }

    public String getMessageCommitViewsNum() {
        return messageCommitViewsNum;
    }

    public void setMessageCommitViewsNum(String messageCommitViewsNum) {
        this.messageCommitViewsNum = messageCommitViewsNum;
    }

    public int getNewFragmentLabel() {
        return newFragmentLabel;
    }

    public void setNewFragmentLabel(int newFragmentLabel) {
        this.newFragmentLabel = newFragmentLabel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public NewFragmentItem(int newFragmentPraise) {
        this.newFragmentPraise = newFragmentPraise;
    }

    public int getNewFragmentPraise() {
        return newFragmentPraise;
    }

    public void setNewFragmentPraise(int newFragmentPraise) {
        this.newFragmentPraise = newFragmentPraise;
    }

    public Uri getUserImg() {
        return userImg;
    }

    public void setUserImg(Uri userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public ArrayList<String> getUserImage() {
        return userImage;
    }

    public void setUserImage(ArrayList<String> userImage) {
        this.userImage = userImage;
    }

    public String getNewPraiseNum() {
        return newPraiseNum;
    }

    public void setNewPraiseNum(String newPraiseNum) {
        this.newPraiseNum = newPraiseNum;
    }

    public String getNewmsgNum() {
        return newmsgNum;
    }

    public void setNewmsgNum(String newmsgNum) {
        this.newmsgNum = newmsgNum;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
