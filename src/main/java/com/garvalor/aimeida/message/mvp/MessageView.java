/*
 * Three string callbacks MessagePresenter uses for code 1, code 0 and errors.
 */
package com.garvalor.aimeida.message.mvp;

public interface MessageView {
    //查询成功
    public void showSuccess(String message);
    //网络请求失败
    public void showError(String message);
    //查询失败
    public void showFailure(String message);
}
