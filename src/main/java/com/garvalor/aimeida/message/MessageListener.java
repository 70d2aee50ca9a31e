package com.garvalor.aimeida.message;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * Receives incoming messages one at a time or as a batch, plus refresh signals.
 */
public interface MessageListener {
    void onNewMessage(TIMMessage msg);

    void onNewMessages(List<TIMMessage> list);

    void onRefresh();
}
