/*
 * One item of the home page list, carrying a type tag plus fields for each kind of item (experts,
 * featured videos, enterprises, fashion entries and fashion notices) in a single class. The
 * constructor sets the type, and setType can change it later; nothing checks that it is one of the
 * declared constants or that the filled fields match it. Fields are Uris, Strings, three lists of
 * Strings and one list of Integers. Every setter stores its argument directly, so unset fields
 * stay null. Public fields and their getters and setters share the same storage.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

import java.util.List;

/**
 * 首页数据，六种数据类型，所有变量写在一个类中，方便查找*/

public class HomePageDate {
    /**
     * 六种类，标记Item的类型
     */
    public static final int TYPE_ONE = 0;
    /**
     * The type constants run from 0 to 5 in steps of one, so they can index a table of TYPE_COUNT
     * entries directly: TYPE_SIX is 5, the last slot of a 6-entry table. Adding a seventh kind
     * means adding a constant 6 and raising TYPE_COUNT to 7 together.
     */
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    public static final int TYPE_SIX = 5;
    //数据类型总数
    public static final int TYPE_COUNT = 6;
    /**
     * 成员变量：
     * * 对于固定数据（只用于某种Item的数据）直接定义到 HomePageDate中，
     * * 对于返回的数据使用type标记数据类型
     */
    /****************** 类型 ******************/
    private int type;

    /****************** 同一个item中的东西 ******************/
    private List<String> imgUrl;

    /**
     * getImgUrl returns the same list object that was set, not a copy, so edits through either
     * reference affect this item. It is null if never set.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * This is the only constructor, so each instance starts with a type while every other field
     * starts null. For example, new HomePageDate(TYPE_THREE) stores type 2.
     */
    public HomePageDate(int type) {
        this.type = type;
    }

    /***** 专家数据 *****/
    public Uri expertFirstHeadImage;//专家头像
    /**
     * Expert data comes in four slots (First, Second, Three and Four), each a Uri plus a name. The
     * Second, Three and Four fields are declared further down among the accessors, which works
     * because field position does not affect access from methods.
     */
    public String expertFirstHeadName;//专家名字

    /***** 精选视频等数据 *****/
    public Uri featureVideoLessonImg1;
    /**
     * Two video slots each hold an image Uri, a title and a selectVideoPrise value. The
     * selectVideoPrise values are Strings, so any numeric use needs parsing.
     */
    public Uri featureVideoLessonImg2;
    public String featureVideoTitle1;
    public String selectVideoPrise1;
    public String featureVideoTitle2;
    public String selectVideoPrise2;

    /***** 企业数据 *****/
    public Uri enterpriseOneHeadImage;
    /**
     * Four enterprise slots, One to Four, each pair a head Uri with a name string. The slot number
     * appears only in the names, so adding a fifth slot means a new field pair and its accessors.
     */
    public String enterpriseOneHeadName;

    public Uri enterpriseTwoHeadImage;

    public String enterpriseTwoHeadName;

    public Uri enterpriseThreeHeadImage;

    public String enterpriseThreeHeadName;

    public Uri enterpriseFourHeadImage;

    public String enterpriseFourHeadName;

    public Uri getExpertFirstHeadImage() {
        return expertFirstHeadImage;
    }

    public void setExpertFirstHeadImage(Uri expertFirstHeadImage) {
        this.expertFirstHeadImage = expertFirstHeadImage;
    }

    /**
     * The public field and its accessor pair share storage: writing expertSecondHeadImage directly
     * or through setExpertSecondHeadImage gives the same result to getExpertSecondHeadImage.
     */
    public Uri expertSecondHeadImage;

    public Uri getExpertSecondHeadImage() {
        return expertSecondHeadImage;
    }

    public void setExpertSecondHeadImage(Uri expertSecondHeadImage) {
        this.expertSecondHeadImage = expertSecondHeadImage;
    }

    public String getExpertSecondHeadName() {
        return expertSecondHeadName;
    }

    public void setExpertSecondHeadName(String expertSecondHeadName) {
        this.expertSecondHeadName = expertSecondHeadName;
    }

    public String expertSecondHeadName;

    public Uri expertThreeHeadImage;

    public Uri getExpertThreeHeadImage() {
        return expertThreeHeadImage;
    }

    public void setExpertThreeHeadImage(Uri expertThreeHeadImage) {
        this.expertThreeHeadImage = expertThreeHeadImage;
    }

    public Uri getExpertFourHeadImage() {
        return expertFourHeadImage;
    }

    public void setExpertFourHeadImage(Uri expertFourHeadImage) {
        this.expertFourHeadImage = expertFourHeadImage;
    }

    /**
     * The Three and Four names are plain Strings that start null. Nothing links a name to its
     * image, so a slot can hold a name with no Uri, or the reverse.
     */
    public String expertThreeHeadName;

    public String expertFourHeadName;

    public String getExpertFirstHeadName() {
        return expertFirstHeadName;
    }

    public void setExpertFirstHeadName(String expertFirstHeadName) {
        this.expertFirstHeadName = expertFirstHeadName;
    }

    public String getExpertThreeHeadName() {
        return expertThreeHeadName;
    }

    public void setExpertThreeHeadName(String expertThreeHeadName) {
        this.expertThreeHeadName = expertThreeHeadName;
    }

    public String getExpertFourHeadName() {
        return expertFourHeadName;
    }

    public void setExpertFourHeadName(String expertFourHeadName) {
        this.expertFourHeadName = expertFourHeadName;
    }

    /**
     * This field backs getExpertFourHeadImage and setExpertFourHeadImage, which are declared
     * before it; its position has no effect on them.
     */
    public Uri expertFourHeadImage;


    public Uri getEnterpriseOneHeadImage() {
        return enterpriseOneHeadImage;
    }

    public void setEnterpriseOneHeadImage(Uri enterpriseOneHeadImage) {
        this.enterpriseOneHeadImage = enterpriseOneHeadImage;
    }

    public Uri getEnterpriseThreeHeadImage() {
        return enterpriseThreeHeadImage;
    }

    public void setEnterpriseThreeHeadImage(Uri enterpriseThreeHeadImage) {
        this.enterpriseThreeHeadImage = enterpriseThreeHeadImage;
    }

    public Uri getEnterpriseFourHeadImage() {
        return enterpriseFourHeadImage;
    }

    public void setEnterpriseFourHeadImage(Uri enterpriseFourHeadImage) {
        this.enterpriseFourHeadImage = enterpriseFourHeadImage;
    }

    public Uri getEnterpriseTwoHeadImage() {
        return enterpriseTwoHeadImage;
    }

    public void setEnterpriseTwoHeadImage(Uri enterpriseTwoHeadImage) {
        this.enterpriseTwoHeadImage = enterpriseTwoHeadImage;
    }

    /**
     * The enterprise name accessors return the stored String as is, or null if unset, with no
     * trimming or empty check.
     */
    public String getEnterpriseOneHeadName() {
        return enterpriseOneHeadName;
    }

    public void setEnterpriseOneHeadName(String enterpriseOneHeadName) {
        this.enterpriseOneHeadName = enterpriseOneHeadName;
    }

    public String getEnterpriseTwoHeadName() {
        return enterpriseTwoHeadName;
    }

    public void setEnterpriseTwoHeadName(String enterpriseTwoHeadName) {
        this.enterpriseTwoHeadName = enterpriseTwoHeadName;
    }

    public String getEnterpriseThreeHeadName() {
        return enterpriseThreeHeadName;
    }

    public void setEnterpriseThreeHeadName(String enterpriseThreeHeadName) {
        this.enterpriseThreeHeadName = enterpriseThreeHeadName;
    }

    public String getEnterpriseFourHeadName() {
        return enterpriseFourHeadName;
    }

    public void setEnterpriseFourHeadName(String enterpriseFourHeadName) {
        this.enterpriseFourHeadName = enterpriseFourHeadName;
    }

    /***** 时尚数据 *****/

    public Uri fashionOneCover;//第一个封面

    /**
     * There are two fashion entries, One and Two, each with a cover Uri, a content string and a
     * Prise string, all null until set.
     */
    public Uri fashionTwoCover;//第二个封面

    public String fashionOneContent;

    public String fashionTwoContent;

    public String fashionOnePrise;

    public String fashionTwoPrise;

    /***** 时尚快报数据 *****/
    public Uri fashionNoticeImg1;

    /**
     * Notice images and titles run from 1 to 5, one Uri and one String per slot, and getters and
     * setters exist for all ten fields.
     */
    public Uri fashionNoticeImg2;

    public Uri fashionNoticeImg3;

    public Uri fashionNoticeImg4;

    public Uri fashionNoticeImg5;

    public String fashionNoticeTitle1;

    public String fashionNoticeTitle2;

    public String fashionNoticeTitle3;

    public String fashionNoticeTitle4;

    public String fashionNoticeTitle5;

    public Uri getFashionNoticeImg4() {
        return fashionNoticeImg4;
    }

    public void setFashionNoticeImg4(Uri fashionNoticeImg4) {
        this.fashionNoticeImg4 = fashionNoticeImg4;
    }

    public Uri getFashionNoticeImg5() {
        return fashionNoticeImg5;
    }

    public void setFashionNoticeImg5(Uri fashionNoticeImg5) {
        this.fashionNoticeImg5 = fashionNoticeImg5;
    }

    public String getFashionNoticeTitle4() {
        return fashionNoticeTitle4;
    }

    public void setFashionNoticeTitle4(String fashionNoticeTitle4) {
        this.fashionNoticeTitle4 = fashionNoticeTitle4;
    }

    public String getFashionNoticeTitle5() {
        return fashionNoticeTitle5;
    }

    public void setFashionNoticeTitle5(String fashionNoticeTitle5) {
        this.fashionNoticeTitle5 = fashionNoticeTitle5;
    }

    public String getFashionNoticeFinish4() {
        return fashionNoticeFinish4;
    }

    public void setFashionNoticeFinish4(String fashionNoticeFinish4) {
        this.fashionNoticeFinish4 = fashionNoticeFinish4;
    }

    /**
     * The finish strings are five fields, fashionNoticeFinish with no number plus Finish1 to
     * Finish4, each with its own getter and setter.
     */
    public String fashionNoticeFinish;

    public String fashionNoticeFinish1;

    public String fashionNoticeFinish2;

    public String fashionNoticeFinish3;

    public String fashionNoticeFinish4;

    /**
     * The three notice lists are stored by reference as given, not copied. Nothing here checks
     * that the name, head and user-type lists have the same length, so a caller reading them by a
     * shared index must make sure each list is long enough.
     */
    private List<String> fashionNoticeName;

    private List<String> fashionNoticeHead;

    /**
     * User types are boxed Integers, so entries can be null, and unboxing a null entry to int
     * throws NullPointerException.
     */
    private List<Integer> fashionNoticeUserType;


    public Uri getFashionNoticeImg1() {
        return fashionNoticeImg1;
    }

    public void setFashionNoticeImg1(Uri fashionNoticeImg1) {
        this.fashionNoticeImg1 = fashionNoticeImg1;
    }

    public Uri getFashionNoticeImg2() {
        return fashionNoticeImg2;
    }

    public void setFashionNoticeImg2(Uri fashionNoticeImg2) {
        this.fashionNoticeImg2 = fashionNoticeImg2;
    }

    public Uri getFashionNoticeImg3() {
        return fashionNoticeImg3;
    }

    public void setFashionNoticeImg3(Uri fashionNoticeImg3) {
        this.fashionNoticeImg3 = fashionNoticeImg3;
    }

    public String getFashionNoticeTitle1() {
        return fashionNoticeTitle1;
    }

    public void setFashionNoticeTitle1(String fashionNoticeTitle1) {
        this.fashionNoticeTitle1 = fashionNoticeTitle1;
    }

    public String getFashionNoticeTitle2() {
        return fashionNoticeTitle2;
    }

    public void setFashionNoticeTitle2(String fashionNoticeTitle2) {
        this.fashionNoticeTitle2 = fashionNoticeTitle2;
    }

    public String getFashionNoticeTitle3() {
        return fashionNoticeTitle3;
    }

    public void setFashionNoticeTitle3(String fashionNoticeTitle3) {
        this.fashionNoticeTitle3 = fashionNoticeTitle3;
    }

    public Uri getFeatureVideoLessonImg2() {
        return featureVideoLessonImg2;
    }

    public void setFeatureVideoLessonImg2(Uri featureVideoLessonImg2) {
        this.featureVideoLessonImg2 = featureVideoLessonImg2;
    }

    public Uri getFeatureVideoLessonImg1() {
        return featureVideoLessonImg1;
    }

    public void setFeatureVideoLessonImg1(Uri featureVideoLessonImg1) {
        this.featureVideoLessonImg1 = featureVideoLessonImg1;
    }


    /**
     * Titles and selectVideoPrise values for slots 1 and 2 use matching getter and setter pairs.
     * Nothing ties slot 1's title to slot 1's image, so a caller filling one slot must set all
     * three fields itself.
     */
    public String getFeatureVideoTitle1() {
        return featureVideoTitle1;
    }

    public void setFeatureVideoTitle1(String featureVideoTitle1) {
        this.featureVideoTitle1 = featureVideoTitle1;
    }

    public String getSelectVideoPrise1() {
        return selectVideoPrise1;
    }

    public void setSelectVideoPrise1(String selectVideoPrise1) {
        this.selectVideoPrise1 = selectVideoPrise1;
    }

    public String getFeatureVideoTitle2() {
        return featureVideoTitle2;
    }

    public void setFeatureVideoTitle2(String featureVideoTitle2) {
        this.featureVideoTitle2 = featureVideoTitle2;
    }

    public String getSelectVideoPrise2() {
        return selectVideoPrise2;
    }

    public void setSelectVideoPrise2(String selectVideoPrise2) {
        this.selectVideoPrise2 = selectVideoPrise2;
    }


    /**
     * fashionOnePrise and fashionTwoPrise are Strings, so a value such as "12.5" stays text and is
     * never rounded or checked here.
     */
    public String getFashionOnePrise() {
        return fashionOnePrise;
    }

    public void setFashionOnePrise(String fashionOnePrise) {
        this.fashionOnePrise = fashionOnePrise;
    }

    public String getFashionTwoPrise() {
        return fashionTwoPrise;
    }

    public void setFashionTwoPrise(String fashionTwoPrise) {
        this.fashionTwoPrise = fashionTwoPrise;
    }

    public String getFashionOneContent() {
        return fashionOneContent;
    }

    public void setFashionOneContent(String fashionOneContent) {
        this.fashionOneContent = fashionOneContent;
    }

    public String getFashionTwoContent() {
        return fashionTwoContent;
    }

    public void setFashionTwoContent(String fashionTwoContent) {
        this.fashionTwoContent = fashionTwoContent;
    }

    /**
     * These are the cover Uris for the two fashion entries; the getters return null for any cover
     * not set.
     */
    public Uri getFashionOneCover() {
        return fashionOneCover;
    }

    public void setFashionOneCover(Uri fashionOneCover) {
        this.fashionOneCover = fashionOneCover;
    }

    public Uri getFashionTwoCover() {
        return fashionTwoCover;
    }

    public void setFashionTwoCover(Uri fashionTwoCover) {
        this.fashionTwoCover = fashionTwoCover;
    }

    public String getFashionNoticeFinish1() {
        return fashionNoticeFinish1;
    }

    public void setFashionNoticeFinish1(String fashionNoticeFinish1) {
        this.fashionNoticeFinish1 = fashionNoticeFinish1;
    }

    public String getFashionNoticeFinish2() {
        return fashionNoticeFinish2;
    }

    public void setFashionNoticeFinish2(String fashionNoticeFinish2) {
        this.fashionNoticeFinish2 = fashionNoticeFinish2;
    }

    public String getFashionNoticeFinish3() {
        return fashionNoticeFinish3;
    }

    public void setFashionNoticeFinish3(String fashionNoticeFinish3) {
        this.fashionNoticeFinish3 = fashionNoticeFinish3;
    }


    public String getFashionNoticeFinish() {
        return fashionNoticeFinish;
    }

    public void setFashionNoticeFinish(String fashionNoticeFinish) {
        this.fashionNoticeFinish = fashionNoticeFinish;
    }

    /**
     * getFashionNoticeHead returns the list itself, so adding to it changes this item's data
     * without calling the setter.
     */
    public List<String> getFashionNoticeHead() {
        return fashionNoticeHead;
    }

    public void setFashionNoticeHead(List<String> fashionNoticeHead) {
        this.fashionNoticeHead = fashionNoticeHead;
    }

    public List<String> getFashionNoticeName() {
        return fashionNoticeName;
    }

    public void setFashionNoticeName(List<String> fashionNoticeName) {
        this.fashionNoticeName = fashionNoticeName;
    }

    public List<Integer> getFashionNoticeUserType() {
        return fashionNoticeUserType;
    }

    public void setFashionNoticeUserType(List<Integer> fashionNoticeUserType) {
        this.fashionNoticeUserType = fashionNoticeUserType;
    }


    /**
     * getType returns whatever the constructor or setType last stored; a value outside 0 to 5 is
     * returned unchanged.
     */
    public int getType() {
        return type;
    }

    /**
     * setType changes the tag after construction without clearing fields filled for the old type,
     * so values from one kind of item remain on the object when it is retagged.
     */
    public void setType(int type) {
        this.type = type;
    }


}
