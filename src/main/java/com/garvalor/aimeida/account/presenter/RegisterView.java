/*
 * Callbacks the registration presenter drives: text messages for tips, input, server and code
 * errors, successes, sent codes, input clearing and each countdown tick.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.LoadingDialogHost;

public interface RegisterView extends LoadingDialogHost {
    void showTip(String text);

    void showInputError(String text);

    void showSuccess(String text);

    void showServerError(String text);

    void showCodeError(String text);

    void showCodeSent(String s);

    void showVerifySuccess(String s);

    void clearInput();
    void updateCountdown(int optInt);
}
