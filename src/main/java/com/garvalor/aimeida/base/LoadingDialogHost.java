package com.garvalor.aimeida.base;

/**
 * A screen that a presenter tells when a request starts (initView) and when it has ended
 * (initData), so the screen can show and hide its loading state.
 */
public interface LoadingDialogHost {
    void initView();

    void initData();
}
