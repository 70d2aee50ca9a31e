/*
 * Callbacks for user detail being loaded and for that user data being cleared.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.bean.start.LoginDataUserDetail;

/**
 * 个人数据清空的页面接口
 */

public interface UserDetailView {
    void onUserDetailLoaded(LoginDataUserDetail loginDataUserDetail);
    void onUserCleared();
}
