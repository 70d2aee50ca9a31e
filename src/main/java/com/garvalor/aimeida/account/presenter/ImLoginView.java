/*
 * Outcomes ImLoginPresenter reports for an IM login: success, failure, an expired signature or
 * being kicked.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.LoadingDialogHost;

/**
 * 账号登录的页面接口
 */
public interface ImLoginView extends LoadingDialogHost {
    void onKicked();
    void onUserSigExpired();
    void onImLoginFailed();
    void onImLoginSuccess();
}
