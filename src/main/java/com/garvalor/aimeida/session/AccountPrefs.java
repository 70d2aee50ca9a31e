/*
 * Persists the signed-in user's profile and a few app flags in a private SharedPreferences file
 * named "Account", reached through a lazily created shared instance. saveUserDetail writes a whole
 * LoginDataUserDetail in one editor batch, and getUserDetail rebuilds one from the same keys,
 * filling gaps with empty strings and zeros. The many single-key getters and setters use the same
 * store, so each route sees the other's writes wherever the key names match. logout wipes the file
 * and then writes the first-start flag back as false.
 */
package com.garvalor.aimeida.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户信息管理
 */
public class AccountPrefs {
    /**
     * Stays null when the constructor got a null Context; every method then fails with
     * NullPointerException on first use.
     */
    private SharedPreferences prefs;

    /**
     * Created on the first getInstance call and reused after that; the public constructor can
     * still make other instances over the same file.
     */
    private static AccountPrefs instance;

    public AccountPrefs(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences("Account", Context.MODE_PRIVATE);
        }
    }

    /**
     * Builds the instance from MyApplication.getContext(); if that returns null, prefs stays null
     * for the life of this shared instance.
     */
    public static AccountPrefs getInstance() {
        if (null == instance) {
            instance = new AccountPrefs(MyApplication.getContext());
        }
        return instance;
    }

    public boolean isFirstStart() {
        // Defaults to true while the key has never been written, so a fresh install reports a
        // first start until setFirstStart(false) runs.
        return prefs.getBoolean("isFirstStart", true);
    }

    public void setFirstStart(boolean isFirst) {
        Editor editor = prefs.edit();
        editor.putBoolean("isFirstStart", isFirst);
        // apply updates the in-memory values at once and writes to disk in the background; each
        // public setter in this class ends the same way.
        editor.apply();
    }

    /**
     * All puts go through one Editor and one apply, so readers see the whole profile change
     * together. The argument must be non-null, because its getters are called before toLabelSet's
     * null check.
     */
    public void saveUserDetail(LoginDataUserDetail loginDataUserDetail) {
        Editor editor = prefs.edit();
        editor.putLong("birthday", loginDataUserDetail.getBirthday());
        editor.putString("gender", loginDataUserDetail.getGender());
        editor.putLong("memberExpireTime", loginDataUserDetail.getMemberExpireTime());
        editor.putString("city", loginDataUserDetail.getCity());
        editor.putInt("userType", loginDataUserDetail.getUserType());
        editor.putString("userTypeText", loginDataUserDetail.getUserTypeText());
        editor.putString("head", loginDataUserDetail.getHead());
        editor.putString("province", loginDataUserDetail.getProvince());
        // Which value goes under the nickname key depends on userType: type 1 stores
        // getNickname(), and type 2 or 3 stores getUsername(). For any other type the previously
        // stored nickname stays in place. Example: userType 3 with username "u1" stores "u1" as
        // the nickname.
        if (loginDataUserDetail.getUserType() == 1) {
            editor.putString("nickname", loginDataUserDetail.getNickname());
        } else if (loginDataUserDetail.getUserType() == 2 || loginDataUserDetail.getUserType() == 3) {
            editor.putString("nickname", loginDataUserDetail.getUsername());
        }
        editor.putInt("member", loginDataUserDetail.getMember());
        editor.putString("email", loginDataUserDetail.getEmail());
        editor.putString("workYears", loginDataUserDetail.getWorkYears());
        editor.putInt("attentions", loginDataUserDetail.getAttentions());
        editor.putString("memberText", loginDataUserDetail.getMemberText());
        editor.putString("selfIntroduction", loginDataUserDetail.getSelfIntroduction());
        editor.putLong("userId", loginDataUserDetail.getUserId());
        editor.putInt("fans", loginDataUserDetail.getFans());
        // Labels are stored as a string set, so their order is lost and duplicates collapse: the
        // list ["a","b","a"] is saved as {"a","b"}.
        editor.putStringSet("labels", toLabelSet(loginDataUserDetail));
        editor.putString("phone", loginDataUserDetail.getPhone());
        editor.putLong("createTime", loginDataUserDetail.getCreateTime());
        editor.putString("statusText", loginDataUserDetail.getStatusText());

        // username is stored under its own key whatever the userType. Keys are case-sensitive, so
        // it is a different key from the "userName" used by setUserName.
        editor.putString("category", loginDataUserDetail.getCategory());
        editor.putString("card", loginDataUserDetail.getCard());
        editor.putString("username", loginDataUserDetail.getUsername());

        editor.putInt("status", loginDataUserDetail.getStatus());
        editor.putString("license", loginDataUserDetail.getLicense());
        // userType and userTypeText were already put above with the same values; the later put
        // wins, so the stored result is the same as one write.
        editor.putInt("userType", loginDataUserDetail.getUserType());
        editor.putString("userTypeText", loginDataUserDetail.getUserTypeText());
        editor.putString("createTimeText", loginDataUserDetail.getCreateTimeText());
        editor.putString("contact", loginDataUserDetail.getContact());
        editor.putString("applyStatus", loginDataUserDetail.getApplyStatus());
        editor.putInt("releaseZone", loginDataUserDetail.getReleaseZone());
        editor.putString("releaseZoneText", loginDataUserDetail.getReleaseZoneText());
        editor.apply();
    }

    /**
     * Copies the label list into a new HashSet; a null detail or a null label list yields an empty
     * set, never null.
     */
    private Set<String> toLabelSet(LoginDataUserDetail loginDataUserDetail) {
        Set<String> labelSet = new HashSet<>();
        if (loginDataUserDetail == null)
            return labelSet;

        if (loginDataUserDetail.getLabels() != null) {
            List<String> labels = loginDataUserDetail.getLabels();
            for (int index = 0; index < labels.size(); index++) {
                labelSet.add(labels.get(index));
            }
        }
        return labelSet;
    }

    /**
     * Builds a fresh LoginDataUserDetail from the stored keys. Any key never written comes back as
     * "" or 0, so after logout the result has userId 0.
     */
    public LoginDataUserDetail getUserDetail() {
        LoginDataUserDetail userDetail = new LoginDataUserDetail();
        userDetail.setBirthday(prefs.getLong("birthday", 0));
        userDetail.setGender(prefs.getString("gender", ""));
        userDetail.setMemberExpireTime(prefs.getLong("memberExpireTime", 0));
        userDetail.setCity(prefs.getString("city", ""));
        // userType and userTypeText are set here and again further down from the same keys, and
        // both reads give the same value.
        userDetail.setUserType(prefs.getInt("userType", 0));
        userDetail.setUserTypeText(prefs.getString("userTypeText", ""));
        userDetail.setHead(prefs.getString("head", ""));
        userDetail.setProvince(prefs.getString("province", ""));
        userDetail.setNickname(prefs.getString("nickname", ""));
        userDetail.setMember(prefs.getInt("member", 0));

        userDetail.setEmail(prefs.getString("email", ""));
        userDetail.setWorkYears(prefs.getString("workYears", ""));
        userDetail.setAttentions(prefs.getInt("attentions", 0));
        userDetail.setMemberText(prefs.getString("memberText", ""));
        userDetail.setSelfIntroduction(prefs.getString("selfIntroduction", ""));
        userDetail.setUserId(prefs.getLong("userId", 0));
        userDetail.setFans(prefs.getInt("fans", 0));
        // Expects "labels" to hold a string set, as saveUserDetail writes it; an absent key gives
        // an empty list. A plain String stored there by setLabels makes getStringSet throw
        // ClassCastException.
        userDetail.setLabels(toLabelList(prefs.getStringSet("labels", null)));
        userDetail.setPhone(prefs.getString("phone", ""));
        userDetail.setCreateTime(prefs.getLong("createTime", 0));
        userDetail.setStatusText(prefs.getString("statusText", ""));

        userDetail.setCategory(prefs.getString("category", ""));
        userDetail.setCard(prefs.getString("card", ""));
        userDetail.setUsername(prefs.getString("username", ""));

        userDetail.setStatus(prefs.getInt("status", 0));
        userDetail.setLicense(prefs.getString("license", ""));
        userDetail.setUserType(prefs.getInt("userType", 0));
        userDetail.setUserTypeText(prefs.getString("userTypeText", ""));
        userDetail.setCreateTimeText(prefs.getString("createTimeText", ""));
        userDetail.setContact(prefs.getString("contact", ""));
        userDetail.setApplyStatus(prefs.getString("applyStatus", ""));
        userDetail.setReleaseZone(prefs.getInt("releaseZone", 0));
        userDetail.setReleaseZoneText(prefs.getString("releaseZoneText", ""));
        return userDetail;
    }

    /**
     * Turns the stored set into a new list. add(index, ...) with an index that grows by one each
     * pass simply appends, so the list follows the set's iteration order, not the order the labels
     * were saved in. Null or empty input gives an empty list.
     */
    private List<String> toLabelList(Set<String> labelSet) {
        List<String> labels = new ArrayList<>();
        if (labelSet != null && labelSet.size() > 0) {
            int index = 0;
            for (String label : labelSet) {
                labels.add(index, label);
                index++;
            }
        }
        return labels;
    }

    /**
     * Writes the same "userId" key that saveUserDetail writes, so either call replaces the other's
     * value.
     */
    public void setUserId(long userId) {
        Editor editor = prefs.edit();
        editor.putLong("userId", userId);
        editor.apply();
    }

    public long getUserId() {
        return prefs.getLong("userId", 0);
    }

    /**
     * saveUserDetail never writes userAccount, password, openId or channel. These keep their
     * values across profile saves and are removed by logout.
     */
    public void setUserAccount(String userAccount) {
        Editor editor = prefs.edit();
        editor.putString("userAccount", userAccount);
        editor.apply();
    }

    public String getUserAccount() {
        return prefs.getString("userAccount", "");
    }

    public void setPassword(String password) {
        Editor editor = prefs.edit();
        editor.putString("password", password);
        editor.apply();
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public void setOpenId(String openId) {
        Editor editor = prefs.edit();
        editor.putString("openId", openId);
        editor.apply();
    }

    public String getOpenId() {
        return prefs.getString("openId", "");
    }

    public void setChannel(int channel) {
        Editor editor = prefs.edit();
        editor.putInt("channel", channel);
        editor.apply();
    }

    public int getChannel() {
        return prefs.getInt("channel", 0);
    }

    /**
     * Uses the key "userName", not the "username" written by saveUserDetail, so this getter does
     * not see a username saved there.
     */
    public void setUserName(String userName) {
        Editor editor = prefs.edit();
        editor.putString("userName", userName);
        editor.apply();
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public void setNickname(String nickname) {
        Editor editor = prefs.edit();
        editor.putString("nickname", nickname);
        editor.apply();
    }

    public String getNickname() {
        return prefs.getString("nickname", "");
    }

    /**
     * Uses the key "userEmail", which is separate from the "email" key that saveUserDetail writes
     * and getUserDetail reads.
     */
    public void setUserEmail(String email) {
        Editor editor = prefs.edit();
        editor.putString("userEmail", email);
        editor.apply();
    }

    public String getUserEmail() {
        return prefs.getString("userEmail", "");
    }

    public void setAttentions(int attentions) {
        Editor editor = prefs.edit();
        editor.putInt("attentions", attentions);
        editor.apply();
    }

    public int getAttentions() {
        return prefs.getInt("attentions", 0);
    }

    public void setFans(int fans) {
        Editor editor = prefs.edit();
        editor.putInt("fans", fans);
        editor.apply();
    }

    public int getFans() {
        return prefs.getInt("fans", 0);
    }

    public void setGender(String gender) {
        Editor editor = prefs.edit();
        editor.putString("gender", gender);
        editor.apply();
    }

    public String getGender() {
        return prefs.getString("gender", "");
    }

    public void setBirthday(long birthday) {
        Editor editor = prefs.edit();
        editor.putLong("birthday", birthday);
        editor.apply();
    }

    public long getBirthday() {
        return prefs.getLong("birthday", 0);
    }

    public void setHead(String head) {
        Editor editor = prefs.edit();
        editor.putString("head", head);
        editor.apply();
    }

    public String getHead() {
        return prefs.getString("head", "");
    }

    /**
     * Stores labels as one String under the same "labels" key that saveUserDetail fills with a
     * string set, so whichever write comes last decides the stored type.
     */
    public void setLabels(String labels) {
        Editor editor = prefs.edit();
        editor.putString("labels", labels);
        editor.apply();
    }

    public String getLabels() {
        // SharedPreferences throws ClassCastException when the stored value is not a String, as
        // after saveUserDetail stored a set; that case returns "" instead.
        try {
            return prefs.getString("labels", "");
        } catch (ClassCastException e) {
            return "";
        }
    }

    public void setSelfIntroduction(String selfIntroduction) {
        Editor editor = prefs.edit();
        editor.putString("selfIntroduction", selfIntroduction);
        editor.apply();
    }

    public String getSelfIntroduction() {
        return prefs.getString("selfIntroduction", "");
    }

    public void setStatus(int status) {
        Editor editor = prefs.edit();
        editor.putInt("status", status);
        editor.apply();
    }

    public int getStatus() {
        return prefs.getInt("status", 0);
    }

    public void setMember(int member) {
        Editor editor = prefs.edit();
        editor.putInt("member", member);
        editor.apply();
    }

    public int getMember() {
        return prefs.getInt("member", 0);
    }

    public void setMemberExpireTime(long memberExpireTime) {
        Editor editor = prefs.edit();
        editor.putLong("memberExpireTime", memberExpireTime);
        editor.apply();
    }

    public long getMemberExpireTime() {
        return prefs.getLong("memberExpireTime", 0);
    }

    public void setCity(String city) {
        Editor editor = prefs.edit();
        editor.putString("city", city);
        editor.apply();
    }

    public String getCity() {
        return prefs.getString("city", "");
    }

    public String getProvince() {
        return prefs.getString("province", "");
    }

    public void setProvince(String province) {
        Editor editor = prefs.edit();
        editor.putString("province", province);
        editor.apply();
    }

    public void setPhone(String phone) {
        Editor editor = prefs.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public void setCreateTime(long createTime) {
        Editor editor = prefs.edit();
        editor.putLong("createTime", createTime);
        editor.apply();
    }

    public long getCreateTime() {
        return prefs.getLong("createTime", 0);
    }

    public void setStatusText(String statusText) {
        Editor editor = prefs.edit();
        editor.putString("statusText", statusText);
        editor.apply();
    }

    public String getStatusText() {
        return prefs.getString("statusText", "");
    }

    public void setMemberText(String memberText) {
        Editor editor = prefs.edit();
        editor.putString("memberText", memberText);
        editor.apply();
    }

    public String getMemberText() {
        return prefs.getString("memberText", "");
    }

    public void setCreateTimeText(String createTimeText) {
        Editor editor = prefs.edit();
        editor.putString("createTimeText", createTimeText);
        editor.apply();
    }

    public String getCreateTimeText() {
        return prefs.getString("createTimeText", "");
    }

    public void setDynamicReleaseInput(String dynamicReleaseInput) {
        Editor editor = prefs.edit();
        editor.putString("dynamicReleaseInput", dynamicReleaseInput);
        editor.apply();
    }

    public String getDynamicReleaseInput() {
        return prefs.getString("dynamicReleaseInput", "");
    }

    public void setApplyStatus(String applyStatus) {
        Editor editor = prefs.edit();
        editor.putString("applyStatus", applyStatus);
        editor.apply();
    }

    public String getApplyStatus() {
        return prefs.getString("applyStatus", "");
    }

    public void setCard(String card) {
        Editor editor = prefs.edit();
        editor.putString("card", card);
        editor.apply();
    }

    public String getCard() {
        return prefs.getString("card", "");
    }

    public void setUserType(int userType) {
        Editor editor = prefs.edit();
        editor.putInt("userType", userType);
        editor.apply();
    }

    public int getUserType() {
        return prefs.getInt("userType", 0);
    }

    public void setVideoPlayPermission(boolean hasPermission) {
        Editor editor = prefs.edit();
        editor.putBoolean("videoPlayPermission", hasPermission);
        editor.apply();
    }

    /**
     * Defaults to true, so playback is allowed until false is stored; logout clears the key and
     * brings back the true default.
     */
    public boolean isVideoPlayPermission() {
        return prefs.getBoolean("videoPlayPermission", true);
    }

    public void setHasUnReadMessage(boolean hasUnRead) {
        Editor editor = prefs.edit();
        editor.putBoolean("hasUnReadMessage", hasUnRead);
        editor.apply();
    }

    public boolean hasUnReadMessage() {
        // Defaults to false when the flag has never been set or has been cleared by logout.
        return prefs.getBoolean("hasUnReadMessage", false);
    }

    /**
     * Removes every key in the file, including password, openId and isFirstStart. commit writes
     * synchronously and returns only after the change is saved.
     */
    private void clearAll() {
        Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Order matters: clearAll runs first and wipes isFirstStart, then setFirstStart(false) writes
     * it back. The next isFirstStart call therefore returns false instead of the true default.
     */
    public void logout() {
        clearAll();
        setFirstStart(false);
    }
}
