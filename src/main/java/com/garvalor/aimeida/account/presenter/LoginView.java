/*
 * Screen callbacks that LoginPresenter drives for input errors, account login results and the IM
 * login outcome that follows.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.bean.start.LoginDataData;

/**
 * 账号登录的页面接口
 */
public interface LoginView extends LoadingDialogHost {
    void showAccountError(String errorMsg);
    void showPasswordError(String errorMsg);
    void onLoginSuccess(LoginDataData data);
    void onLoginFailed();
    void showLoginFailure(String s);
    void onImLoginStart();
    void onImLoginDone();
    void onSessionReset();
}
