package com.garvalor.aimeida.payment.mvp;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.bean.common.payment.CreatePayOrderDataData;
import com.garvalor.aimeida.bean.common.payment.GetPayMessageDataData;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderFallsDataData;

import java.util.List;

/**
 * 支付视图接口
 */

public interface PaymentView extends LoadingDialogHost{
    //创建订单成功
    public void showCreatedOrder(CreatePayOrderDataData data);
    //查询支付方式成功
    public void showPayMessageData(GetPayMessageDataData data);
    //创建订单失败
    public void showCreateFailure(String message);
    //删除订单失败
    public void showDeleteFailure(String message);
    //删除订单成功
    public void showDeleteSuccess(String message);
    //展示订单瀑布流
    public void showOrderFalls(List<PagingQueryPayOrderFallsDataData> entityList);
    //展示钱包信息查询失败的提示
    public void showWalletFailure(String message);
    //钱包余额查询成功
    public void showBalance(float balance);
    //展示订单查询失败的提示
    public void showOrderFailure(String message);
    //支付方式查询失败
    public void showPayMessageFailure(String message);
}
