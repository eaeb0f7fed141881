/*
 * Rebuilds a message TextView's text so that each URL link in it becomes a CommandClickableSpan.
 * Taps then run public-account commands instead of the default link handling.
 */
package com.dorravex.OAConnect.ui.publicaccount.menu;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.solvotro.base.util.LogUtils;

/**
 * 处理指令消息
 */
public class PublicAccountMessageCommand {
    private Context context;

    private TextView textView;

    private String placeholder = "";

    public PublicAccountMessageCommand(Context context) {
        this.context = context;
        // This TextView is replaced by the one passed to makeLinksClickable, so it only matters
        // until that first call.
        textView = new TextView(context);
        textView.setAutoLinkMask(Linkify.ALL);
    }

    public static PublicAccountMessageCommand create(Context context) {
        return new PublicAccountMessageCommand(context);
    }

    public void makeLinksClickable(TextView tv, PublicAccount_ChatMessage message) {
        try {
            textView = tv;
            // LinkMovementMethod is what lets clickable spans receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = textView.getText();
            LogUtils.info("PublicAccountMessageCommand---text:" + text);
            // Text that is not spannable is left unchanged.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) textView.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Every span is dropped, including styling. Only the rebuilt command spans are
                // added back, at the same start and end as the original URL spans.
                style.clearSpans();

                for (URLSpan url : urls) {
                    LogUtils.info("PublicAccountMessageCommand---url:" + url);
                    CommandClickableSpan myURLSpan = new CommandClickableSpan(url.getURL(), message, context);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(style);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
