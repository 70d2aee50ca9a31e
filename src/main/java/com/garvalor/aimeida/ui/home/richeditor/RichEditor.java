/*
 * WebView editor whose content lives in the html field. Each setter changes the content or a style
 * field and then reloads the whole page through render. Typing in the page navigates to the
 * callback scheme with the encoded innerHTML, which the WebViewClient decodes back into html and
 * reports to the listener. insertImage and insertLink append escaped markup at the end of html,
 * not at the cursor.
 */
package com.garvalor.aimeida.ui.home.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富文本编辑框: 内容以 HTML 文本保存在本类中, 由 WebView 显示并编辑。
 * 页面上的输入通过 re-callback:// 地址传回, 插入的图片和链接追加在末尾。
 */
public class RichEditor extends WebView {

    /**
     * Receives the full HTML each time typing or an insert changes it.
     */
    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private static final String CALLBACK_SCHEME = "re-callback://";

    private String html = "";
    private String placeholder = "";
    private String align = "start";
    private int fontSize = 16;
    private int height = 0;
    private OnTextChangeListener textChangeListener;

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page script reports edits back to this class, so without JavaScript the html field
        // would not change as the user types.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(CALLBACK_SCHEME)) {
                    // 页面上输入后传回的全部内容
                    html = Uri.decode(url.substring(CALLBACK_SCHEME.length()));
                    notifyTextChange();
                    // Returning true cancels the navigation, so the editing page stays loaded.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // An empty editor is loaded at once, before any setter runs.
        render();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        // The page is reloaded here, but unlike the insert methods this does not notify the
        // listener.
        render();
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        render();
    }

    public void setAlignLeft() {
        align = "left";
        render();
    }

    public void setEditorFontSize(int px) {
        fontSize = px;
        render();
    }

    public void setEditorHeight(int px) {
        height = px;
        render();
    }

    public void insertImage(String url, String alt) {
        // The URL and alt text are HTML-escaped, so a quote in a value becomes &quot; and cannot
        // close the attribute early.
        html += "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\" />";
        render();
        notifyTextChange();
    }

    public void insertLink(String href, String title) {
        html += "<a href=\"" + TextUtils.htmlEncode(href) + "\">" + TextUtils.htmlEncode(title) + "</a>";
        render();
        notifyTextChange();
    }

    private void notifyTextChange() {
        if (textChangeListener != null) {
            textChangeListener.onTextChange(html);
        }
    }

    /**
     * 按当前内容和样式重新载入页面; 输入时页面把 innerHTML 传回
     */
    private void render() {
        // html goes in as the editor's markup, while placeholder is escaped as an attribute value;
        // the :empty:before rule shows the placeholder only while the div has no content.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "body{margin:0;font-size:" + fontSize + "px;text-align:" + align + "}"
                + "#editor{min-height:" + height + "px;outline:0}"
                + "#editor:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}"
                + "</style></head><body><div id=\"editor\" contenteditable=\"true\" placeholder=\""
                + TextUtils.htmlEncode(placeholder) + "\">" + html + "</div><script>"
                + "var e=document.getElementById('editor');e.addEventListener('input',function(){"
                + "location.href='" + CALLBACK_SCHEME + "'+encodeURIComponent(e.innerHTML);});"
                + "</script></body></html>";
        // Each call replaces the previous page, so focus and cursor position are lost when a
        // setter runs.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
