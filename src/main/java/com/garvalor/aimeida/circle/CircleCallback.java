package com.garvalor.aimeida.circle;

import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;

import java.util.List;

/**
 * onPraiseResult carries the row position with the server's message after a praise or cancel.
 * onFailure, onToast and onNotice carry text only, and each list method receives one bean type.
 */
public interface CircleCallback {
    void onFailure(String msg);
    void onPraiseResult(int position,String msg);
    void onToast(String msg);
    void onNotice(String msg);
    void onPagingFalls(List<PagingQueryCircleFallsDataData> falls);
    void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> falls);
    void onMineFalls(List<QueryMineCircleFallsDataData> falls);
    void onCircleData(QueryCircleDataData qrc);
}
