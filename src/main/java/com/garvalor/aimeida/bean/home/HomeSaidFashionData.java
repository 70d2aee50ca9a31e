/*
 * Mutable holder for one item with a title, a price, a time, like and comment counts held as
 * strings, and two int values, one of them named in snake_case. Fields are public and each has a
 * getter and setter, so both access styles work on the same state. Nothing is parsed or checked;
 * unset strings stay null and unset ints stay 0.
 */
package com.garvalor.aimeida.bean.home;

public class HomeSaidFashionData {
    public String saidFashionTitle;
    /**
     * Price is text, so any numeric use requires parsing by the caller, including the null case.
     */
    public String saidFashionPrice;
    public int saidFashionHead;
    /**
     * Snake_case name; its accessors keep the same spelling (getHome_said_fashion_play), unlike
     * the camelCase pairs around it.
     */
    public int home_said_fashion_play;
    public String saidFashionTime;
    public  String saidFashionLike;
    public String  saidFashionComment;
    public HomeSaidFashionData(){}

    public int getSaidFashionHead() {
        return saidFashionHead;
    }

    public void setSaidFashionHead(int saidFashionHead) {
        this.saidFashionHead = saidFashionHead;
    }

    public String getSaidFashionTime() {
        return saidFashionTime;
    }

    public void setSaidFashionTime(String saidFashionTime) {
        this.saidFashionTime = saidFashionTime;
    }

    public String getSaidFashionLike() {
        return saidFashionLike;
    }

    public void setSaidFashionLike(String saidFashionLike) {
        this.saidFashionLike = saidFashionLike;
    }

    public String getSaidFashionComment() {
        return saidFashionComment;
    }

    public void setSaidFashionComment(String saidFashionComment) {
        this.saidFashionComment = saidFashionComment;
    }



    public int getHome_said_fashion_play() {
        return home_said_fashion_play;
    }

    public void setHome_said_fashion_play(int home_said_fashion_play) {
        this.home_said_fashion_play = home_said_fashion_play;
    }

    public String getSaidFashionTitle() {
        return saidFashionTitle;
    }

    public void setSaidFashionTitle(String saidFashionTitle) {
        this.saidFashionTitle = saidFashionTitle;
    }

    public String getSaidFashionPrice() {
        return saidFashionPrice;
    }

    public void setSaidFashionPrice(String saidFashionPrice) {
        this.saidFashionPrice = saidFashionPrice;
    }
}
