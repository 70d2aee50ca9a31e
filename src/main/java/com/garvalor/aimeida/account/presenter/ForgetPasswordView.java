/*
 * Callbacks the reset screen receives from ForgetPasswordPresenter: number-check and reset
 * results, SMS verification outcomes, code-sent notices, countdown ticks and phone-format errors.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.LoadingDialogHost;

/**
 * 忘记密码的页面接口
 */
public interface ForgetPasswordView extends LoadingDialogHost {

    void showRegisterSuccess(String message);

    void showRegisterError(String message);

    void showVerifySuccess(String message);

    void showVerifyError(String message);

    void showCodeSent(String message);

    void showCountdown(int countdown);

    void resetView();

    void showNotice(String s);

    void showPhoneError(String message);

}
