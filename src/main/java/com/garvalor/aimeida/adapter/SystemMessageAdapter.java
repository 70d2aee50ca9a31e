/*
 * Renders IM messages as single spannable lines in a system message list. convert copies each
 * message's elements into a list, notes whether any of them is text, and passes the list to
 * buildSpannable. buildSpannable appends the last field of text elements that split into four
 * pipe-separated fields. It turns face elements into scaled emoticon bitmaps read from assets, and
 * other element types add nothing.
 */
package com.garvalor.aimeida.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.utils.UnicodeUnescaper;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<TIMMessage> {

    /**
     * Context used by buildSpannable to open emoticon assets and to build image spans.
     */
    private Context context;

    public SystemMessageAdapter(Context context, List<TIMMessage> data) {
        super(R.layout.item_message_system_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TIMMessage item) {

        List<TIMElem> elems = new ArrayList<TIMElem>();
        boolean hasText = false;
        for (int i = 0; i < item.getElementCount(); ++i) {
            elems.add(item.getElement(i));
            if (item.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        // A message without text elements gets a leading space. For example, a single face with
        // index 5 yields "5" with a span at 0..1, and the insert shifts both to " 5" with the span
        // at 1..2.
        SpannableStringBuilder str = buildSpannable(elems, context);
        // 没有文字元素的消息前补一个空格
        if (!hasText) str.insert(0, " ");

        helper.setText(R.id.message_system_list_content, str);

    }

    /**
     * Static and independent of adapter state: it needs only the elements and a context. Elements
     * are appended to one builder in order, so text and faces keep their message order.
     */
    public static SpannableStringBuilder buildSpannable(List<TIMElem> elems, Context context) {

        SpannableStringBuilder text = new SpannableStringBuilder();

        for (int i = 0; i < elems.size(); i++) {
            switch (elems.get(i).getType()) {
                case Text:
                    TIMTextElem txt = (TIMTextElem) elems.get(i);
                    // Escaped Unicode sequences in the raw text are turned back into characters
                    // before the text is split.
                    String content = UnicodeUnescaper.unescapeUnicode(txt.getText());

                    // 只显示由"|"分隔的四段文本的最后一段，其他格式不显示
                    String[] split2 = content.split("\\|");
                    // Text that does not split into exactly four fields adds nothing. For
                    // "1|kw|t|Hello" the fields are type 1, a keyword, a time and "Hello", and
                    // only "Hello" is appended.
                    if (split2 != null && split2.length == 4) {
                        String type = split2[0];
                        String keyword = split2[1];
                        String time = split2[2];
                        content = split2[3];
                        // Every branch, the default included, appends the same fourth field, so
                        // the type value does not change the output.
                        switch (type) {
                            case "1":
                                text.append(content);
                                break;
                            case "2":
                                text.append(content);
                                break;
                            case "3":
                                text.append(content);
                                break;
                            case "4":
                                text.append(content);
                                break;
                            default:
                                text.append(content);
                                break;
                        }
                    }
                    break;
                case Face:
                    final TIMFaceElem f = (TIMFaceElem) elems.get(i);
                    // The span start is taken before the index digits are appended, so the span
                    // covers exactly those digits.
                    final int start = text.length();

                    Bitmap bitmap = null;
                    try {
                        // The asset path comes from the face index, for example index 12 opens
                        // emoticon/12.gif. An IOException from a missing asset lands in the catch
                        // below, and that face adds nothing.
                        InputStream inputStream = context.getAssets().open(String.format("emoticon/%d.gif", f.getIndex()));
                        if (inputStream != null) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Doubles both dimensions, so a 24x24 emoticon comes out 48x48 from
                            // the filtered createBitmap.
                            matrix.postScale(2, 2); //长和宽放大缩小的比例
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            ImageSpan span = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                            // The index digits serve as placeholder text for the image span laid
                            // over them. countDigits gives their length, for example index 105
                            // spans three characters.
                            text.append(String.valueOf(f.getIndex()));
                            text.setSpan(span, start, start + countDigits(f.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        // 表情资源读取失败时跳过该表情
                    }
                    break;
                default:
                    break;
            }
        }

        return text;
    }

    /**
     * Counts the characters of the decimal form, so a negative value would also count its minus
     * sign.
     */
    private static int countDigits(int x) {
        return String.valueOf(x).length();
    }
}
