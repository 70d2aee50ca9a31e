/*
 * Renders a text or face message as an 18sp TextView inside the chat bubble, taking the words from
 * the message's Text elements; save does nothing.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.ChatMessageAdapter;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder viewHolder, Context context) {
        // Clearing first keeps a recycled row from still holding the previous message's view or
        // click handler.
        clearView(viewHolder);
        TextView text = new TextView(MyApplication.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Uses white on the user's own messages and black on the peer's, matching the side that
        // getBubbleView chooses.
        text.setTextColor(MyApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        text.setText(getSummary());
        getBubbleView(viewHolder).addView(text);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // 只取文字元素, 表情不计
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            // Face elements are skipped, so a message made only of faces gives an empty summary
            // and an empty bubble.
            if (message.getElement(i).getType() == TIMElemType.Text) {
                sb.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return sb.toString();
    }

    @Override
    public void save() {

    }
}
