/*
 * View contract for account screens: error, success and info messages, plus the LoadingDialogHost
 * calls it inherits.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.LoadingDialogHost;

/**
 * 账号系统的View接口
 */
public interface AccountView extends LoadingDialogHost {
    void showError(String s);

    void showSuccess(String s);

    void showInfo(String s);
}
