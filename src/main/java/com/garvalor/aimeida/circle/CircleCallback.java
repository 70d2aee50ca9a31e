package com.garvalor.aimeida.circle;

import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;

import java.util.List;

/**
 * onError2 carries a numeric error code with its message. onFailure, onToast and onNotice carry
 * text only, and each list method receives one bean type.
 */
public interface CircleCallback {
    void onFailure(String test);
    void onError2(int errcode,String errmsg);
    void onToast(String test);
    void onNotice(String test);
    void onPagingFalls(List<PagingQueryCircleFallsDataData> falls);
    void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> falls);
    void onMineFalls(List<QueryMineCircleFallsDataData> falls);
    void onCircleData(QueryCircleDataData qrc);
}
