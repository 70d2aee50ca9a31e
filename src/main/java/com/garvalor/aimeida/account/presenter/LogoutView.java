/*
 * Results LogoutPresenter reports after an IM logout and local data wipe.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.LoadingDialogHost;

/**
 * 个人数据清空的页面接口
 */
public interface LogoutView extends LoadingDialogHost {
    void onLogoutSuccess();
    void onLogoutFailed();
}
