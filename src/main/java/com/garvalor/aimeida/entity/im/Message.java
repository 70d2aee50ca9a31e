/*
 * Wraps an IM TIMMessage and draws it into a chat list row. Subclasses fill the bubble in
 * showMessage, and the shared helpers pick the bubble side by whether the message is the user's
 * own, empty it before reuse, and toggle the sending progress bar.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvalor.aimeida.adapter.ChatMessageAdapter;
import com.tencent.TIMMessage;

/**
 * 消息数据基类
 */
public abstract class Message {

    protected TIMMessage message;

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    public abstract void showMessage(ChatMessageAdapter.ViewHolder viewHolder, Context context);

    /**
     * 消息摘要
     */
    public abstract String getSummary();

    /**
     * 保存消息内容
     */
    public abstract void save();

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 显示气泡: 自己的消息在右边, 对方的在左边
     */
    public RelativeLayout getBubbleView(ChatMessageAdapter.ViewHolder viewHolder) {
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.imageContainer.setVisibility(View.GONE);
        viewHolder.rightText.setVisibility(View.GONE);
        // Exactly one side container stays visible, so a recycled row that held a message from the
        // other side does not show both.
        viewHolder.leftContainer.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        viewHolder.rightContainer.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        return isSelf() ? viewHolder.rightContainer : viewHolder.leftContainer;
    }

    /**
     * 清空气泡里的内容和点击
     */
    public void clearView(ChatMessageAdapter.ViewHolder viewHolder) {
        // Each getBubbleView call also resets the container visibilities, so this has to run
        // before a subclass adds its views to the bubble.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 发送状态: 还没发出(没有会话)的消息显示进度
     */
    public void showStatus(ChatMessageAdapter.ViewHolder viewHolder) {
        viewHolder.progressBar.setVisibility(message.getConversation() == null ? View.VISIBLE : View.GONE);
    }
}
