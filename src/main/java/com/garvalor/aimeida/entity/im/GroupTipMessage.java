/*
 * Turns a TIM group tips event into one line of text and shows it in the chat list. getSummary
 * picks the wording by tips type from string resources. showMessage hides the usual text and image
 * containers and puts that line in rightText instead. save has nothing to persist, so it is empty.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;
import android.view.View;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.ChatMessageAdapter;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;

import java.util.Iterator;
import java.util.Map;

/**
 * 群Tip消息
 */
public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
        
    }

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    @Override
    public void showMessage(final ChatMessageAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.textContainer.setVisibility(View.GONE);
        viewHolder.imageContainer.setVisibility(View.GONE);
        viewHolder.rightText.setVisibility(View.VISIBLE);
        viewHolder.rightText.setText(getSummary());
    }

    @Override
    public String getSummary() {
        TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = elem.getChangedGroupMemberInfo().entrySet().iterator();
        String content = "";
        switch ((elem.getTipsType())) {
            case Quit:
                content = elem.getOpUser() + MyApplication.getContext().getString(R.string.summary_group_mem_quit);
                break;
            case Kick:
                // Only the first kicked user is named, even if getUserList holds several.
                content = elem.getUserList().get(0) + MyApplication.getContext().getString(R.string.summary_group_mem_kick);
                break;
            case SetAdmin:
            case CancelAdmin:
                content = MyApplication.getContext().getString(R.string.summary_group_admin_change);
                break;
            case Join:
                // Each changed member's name is followed by a space, so members "A" and "B" give
                // "A B " before the joined suffix.
                while (iter.hasNext()){
                    sb.append(getName(iter.next().getValue()));
                    sb.append(" ");
                }
                content = sb + MyApplication.getContext().getString(R.string.summary_group_mem_add);
                break;
            case ModifyGroupInfo:
                content = MyApplication.getContext().getString(R.string.summary_group_info_change);
                break;
            case ModifyMemberInfo:
                while (iter.hasNext()){
                    sb.append(getName(iter.next().getValue()));
                    sb.append(" ");
                }
                content = sb + MyApplication.getContext().getString(R.string.summary_group_mem_modify);
                break;
        }
        return content;
    }

    @Override
    public void save() {

    }

    /**
     * 获取群名片
     */
    private String getName(TIMGroupMemberInfo member){
        // Uses the group name card when one is set, and the user id when the card is "".
        return member.getNameCard().equals("") ? member.getUser() : member.getNameCard();
    }
}
