package com.garvalor.aimeida.presenter.image;

import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;

import java.util.List;

/**
 * 富文本视图接口
 */

public interface RichTextView {

    //展示码的信息
    public void showCodeMessage(Integer code, String msg);
    //Toast
    public void showToast(String message);
    //瀑布流浏览内容查询成功
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> dataDatas);
    //空白信息
    public void showEmptyMessage(String message);
    //瀑布流评论浏览
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> waterfallDataDatas);
    //分页加载错误信息
    public void showLoadError(String message);
    //刷新错误信息
    public void showRefreshError(String message);
    //单页面浏览
    public void showImageData(QueryImageDataData dataDatas);
}
