/*
 * Lazily created singleton that holds no state of its own; getUserId reads the id from
 * AccountPrefs on each call, so it reflects the latest saved value.
 */
package com.garvalor.aimeida.user;

import com.garvalor.aimeida.session.AccountPrefs;

/**
 * 当前登录用户, 数据来自 AccountPrefs
 */
public class UserManager {
    private static UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public long getUserId() {
        return AccountPrefs.getInstance().getUserId();
    }
}
