/*
 * Wraps a TIM file message for the chat list, either around a received TIMMessage or by building
 * an outgoing one from a local path. Every method treats element 0 of the wrapped message as a
 * TIMFileElem. showMessage draws the file name into the row's bubble, and getSummary supplies a
 * fixed label for previews. save downloads the bytes asynchronously into the public Downloads
 * directory and reports the outcome with a toast.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.ChatMessageAdapter;
import com.garvalor.aimeida.utils.FileUtil;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * 构造一条发送的消息
     * @param filePath 文件路径
     */
    public FileMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem e = new TIMFileElem();
        e.setPath(filePath);
        // The name is the text after the last slash: "/sdcard/a/report.pdf" gives "report.pdf". A
        // path with no slash gives lastIndexOf -1, plus 1 is 0, so the whole path is used.
        e.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));
        message.addElement(e);
    }

    @Override
    public void showMessage(final ChatMessageAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // 消息元素
        TIMFileElem e = (TIMFileElem)message.getElement(0);
        // 文件消息显示其文件名
        TextView text = new TextView(MyApplication.getContext());
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 18 sp and follows the user's font
        // scale.
        text.setTextSize(2, 18);
        // White text for the sender's own messages and black for others', chosen by isSelf.
        text.setTextColor(MyApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        text.setText(e.getFileName());
        // 将其添加到气泡中
        getBubbleView(viewHolder).addView(text);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return MyApplication.getContext().getString(R.string.summary_file);
    }

    @Override
    public void save() {
        if (message != null) {
            final TIMFileElem fileElem = (TIMFileElem) message.getElement(0);
            fileElem.getFile(new TIMValueCallBack<byte[]>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("Message", "getFile failed. code: " + code + " errmsg: " + desc);
                    Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(byte[] data) {
                    // Only the last slash-separated part of the stored name is used, so a name
                    // that carries a path still saves as a bare file name.
                    String[] filed = fileElem.getFileName().split("/");
                    if (FileUtil.saveFile(data, filed[filed.length-1], Environment.DIRECTORY_DOWNLOADS)){
                        Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.save_succ), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }
}
