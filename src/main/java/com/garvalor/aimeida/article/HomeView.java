/*
 * Receives HomePresenter's results: message and data on code 1, failure on code 0, error on
 * network failure.
 */
package com.garvalor.aimeida.article;

import com.garvalor.aimeida.bean.home.QueryHomePageMessageDataData;

/**
 * 首页信息界面需要实现的功能
 */
public interface HomeView {
    void showMessage(String message);

    void showHomePageData(QueryHomePageMessageDataData data);

    void showError(String err);

    void showFailure(String err);
}
