/*
 * Builds every REST endpoint address the app calls from the single base AppConfig.API_BASE_URL,
 * first as per-area base paths such as user, follow, common, article, zone, pay, teacher and
 * favorite, then as full endpoint strings made by appending an action name to one of those paths.
 * Each value is a public static String computed once, when the class is initialized, so callers
 * simply read a field and get a complete address. Because the endpoint fields concatenate the area
 * paths, the area paths must be declared above them; Java rejects a simple-name forward reference
 * in a static initializer.
 */
package com.garvalor.aimeida.api;

import com.garvalor.aimeida.base.AppConfig;

public class ApiUrls {

    /**
     * Area paths end with a slash so that each endpoint below only appends its action name, e.g.
     * userPath + "check" gives API_BASE_URL followed by "/user/check".
     */
    public static String userPath = AppConfig.API_BASE_URL + "/user/";
    public static String followPath = AppConfig.API_BASE_URL + "/follow/";
    public static String commonPath = AppConfig.API_BASE_URL + "/common/";
    public static String articlePath = AppConfig.API_BASE_URL + "/article/";
    public static String zonePath = AppConfig.API_BASE_URL + "/zone/";
    public static String payPath = AppConfig.API_BASE_URL + "/pay/";
    /**
     * Unlike the other area paths, this one has no trailing slash, so appending an action name to
     * it directly would run the segments together.
     */
    public static String indexPath = AppConfig.API_BASE_URL + "/index";

    /**
     * Written out in full from the base URL rather than built on indexPath, giving API_BASE_URL
     * followed by "/index/findOrganizations".
     */
    public static String findOrganizationsPath = AppConfig.API_BASE_URL + "/index/findOrganizations";

    public static String teacherPath = AppConfig.API_BASE_URL + "/teacher/";
    public static String favoritePath = AppConfig.API_BASE_URL + "/favorite/";


    /**
     * These fields are not final, so a later assignment to commonPath or any other area path does
     * not change endpoint strings that were already built at class initialization.
     */
    public static String uptokenPlusUrl = commonPath + "uptokenPlus";
    public static String uptokenUserUrl = commonPath + "uptokenUser";
    public static String userSigUrl = commonPath + "getUserSig";
    public static String verifyUserSigUrl = commonPath + "verifyUserSig";
    public static String cooperationConfigUrl = commonPath + "getCooperationConfig";

    public static String userCheckUrl = userPath + "check";
    public static String userRegUrl = userPath + "reg";
    public static String userLoginUrl = userPath + "login";
    public static String userChgPassUrl = userPath + "chgPass";
    public static String userSaveUrl = userPath + "save";
    public static String userDetailUrl = userPath + "dtl";
    public static String userDetailByPhoneUrl = userPath + "dtlByPhone";
    public static String usersListUrl = userPath + "getUsers";
    public static String findUsersUrl = userPath + "findUsers";
    public static String userApplyUrl = userPath + "apply";
    /**
     * myFavourUrl and findMyFavourUrl hold the same string, as do myAssessUrl and findMyAssessUrl,
     * so either name reaches the same endpoint.
     */
    public static String myFavourUrl = userPath + "findMyFavour";
    public static String myAssessUrl = userPath + "findMyAssess";
    public static String findMyAssessUrl = userPath + "findMyAssess";
    public static String findMyFavourUrl = userPath + "findMyFavour";
    /**
     * findMessageLeftUrl further down holds this same userPath + "messageLeft" address.
     */
    public static String messageLeftUrl = userPath + "messageLeft";

    public static String findMyVideoHistoryListUrl = userPath + "findMyVideoHistoryList";

    public static String followCancelUrl = followPath + "cancel";
    public static String getIdolsUrl = followPath + "getIdols";
    /**
     * Favorite endpoints build on favoritePath, which is spelled with an "o", while the article
     * and zone "favour" actions use that spelling in their action names.
     */
    public static String favoriteSaveUrl = favoritePath + "save";
    public static String favoriteDelUrl = favoritePath + "del";
    public static String findMessageLeftUrl = userPath + "messageLeft";
    public static String teacherSaveUrl = teacherPath + "save";
    public static String findTeachersUrl = teacherPath + "findTeachers";
    public static String teacherDelUrl = teacherPath + "del";
    public static String findFavoritesUrl = favoritePath + "findFavorites";
    public static String findIdolsUrl = followPath + "findIdols";
    public static String getFollowersUrl = followPath + "getFollowers";
    public static String findFollowersUrl = followPath + "findFollowers";
    public static String articleSaveUrl = articlePath + "save";
    public static String articleDelUrl = articlePath + "del";
    public static String getArticleByIdUrl = articlePath + "getArticleById";
    public static String getArticlesUrl = articlePath + "getArticles";
    public static String findArticlesUrl = articlePath + "findArticles";
    public static String articleAssessUrl = articlePath + "assess";
    public static String articleUnassessUrl = articlePath + "unassess";
    public static String getArticleAssessesUrl = articlePath + "getAssesses";
    public static String findArticleAssessesUrl = articlePath + "findAssesses";
    public static String articleFavourUrl = articlePath + "favour";
    public static String articleUnfavourUrl = articlePath + "unfavour";
    public static String getArticleFavoursUrl = articlePath + "getFavours";
    public static String findArticleFavoursUrl = articlePath + "findFavours";
    /**
     * Resolves to the same address as articleSaveUrl, articlePath + "save", so saving image
     * information posts to the article save endpoint.
     */
    public static String saveImageInformationUrl = articlePath + "save";
    public static String zoneSaveUrl = zonePath + "save";
    public static String zoneDelUrl = zonePath + "del";
    public static String getZoneByIdUrl = zonePath + "getZoneById";
    public static String getZonesUrl = zonePath + "getZones";
    public static String findZonesUrl = zonePath + "findZones";
    public static String findMyZonesUrl = zonePath + "findMyZones";
    public static String zoneAssessUrl = zonePath + "assess";
    public static String zoneUnassessUrl = zonePath + "unassess";
    public static String getZoneAssessesUrl = zonePath + "getAssesses";
    public static String findZoneAssessesUrl = zonePath + "findAssesses";
    public static String zoneFavourUrl = zonePath + "favour";
    public static String zoneUnfavourUrl = zonePath + "unfavour";
    public static String getZoneFavoursUrl = zonePath + "getFavours";
    public static String findZoneFavoursUrl = zonePath + "findFavours";



    /**
     * Payment endpoints share payPath; payDelUrl is payPath + "del", separate from the article,
     * zone and teacher "del" addresses.
     */
    public static String createNewOrderUrl = payPath + "createNewOrder";
    public static String getPayOrdersUrl = payPath + "getPayOrders";
    public static String findPayOrdersUrl = payPath + "findPayOrders";
    public static String getBalanceByIdUrl = payPath + "getBalanceById";
    public static String getPayParamsUrl = payPath + "getPayParams";
    public static String payDelUrl = payPath + "del";

}
