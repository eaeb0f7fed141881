/*
 * Turns URL links inside styled text into click spans that hand each link's URL to a caller's
 * listener, and attaches a clickable span to a TextView. getSpannablePhone and getSpannableWeb
 * copy the text, clear every span from the copy, then put a TextClickableSpan over each original
 * URLSpan's range, so other styling is dropped. setTextSpan marks the first occurrence of a
 * substring with a given ClickableSpan and sets up the TextView so taps reach it. The two factory
 * methods supply such spans: each opens a ServerConfig URL in a web view and draws in a resource
 * colour without underline.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

public class SpannableUtils {
    /**
     * Click span that only forwards its stored URL to the listener; a null listener makes taps do
     * nothing.
     */
    private static class TextClickableSpan extends ClickableSpan{
        private SpannableClickListener listener ;
        private String content ;
        TextClickableSpan(String content, SpannableClickListener listener) {
            this.content = content;
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onclick(content);
            }
        }
    }

    public interface SpannableClickListener{
        void onclick(String content);
    }

    public static SpannableStringBuilder getSpannablePhone(CharSequence text, SpannableClickListener listener) {
        // The cast requires text to already be a Spannable, such as a linkified or HTML-parsed
        // text; a plain String throws ClassCastException.
        Spannable  spannable = (Spannable)text ;
        URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Removing the copied URLSpans stops the default link action, so a tap reaches only the
        // listener.
        builder.clearSpans();
        for (URLSpan span: spans) {
            TextClickableSpan click = new TextClickableSpan(span.getURL(), listener);
            // Ranges come from the original text; the copy holds the same characters, so they line
            // up. EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end.
            builder.setSpan(click, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder ;
    }

    /**
     * Runs the same steps as getSpannablePhone, giving identical output for the same input.
     */
    public static SpannableStringBuilder getSpannableWeb(CharSequence text, SpannableClickListener listener) {
        Spannable spannable = (Spannable)text ;
        URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.clearSpans();
        for (URLSpan span: spans) {
            TextClickableSpan click = new TextClickableSpan(span.getURL(),listener);
            builder.setSpan(click, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder ;
    }


    public static void setTextSpan(String str, String allTextStr, TextView textView, ClickableSpan span){
        // Only the first occurrence is marked. For str "here" in "tap here now", start is 4 and
        // end 8; if str is absent, start is -1 and setSpan throws.
        int start = allTextStr.indexOf(str);
        int end = start + str.length();
        SpannableString spannableString = new SpannableString(allTextStr);
        spannableString.setSpan(span,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Hides the background LinkMovementMethod paints on the span while it is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        // Without this movement method the TextView never calls ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static ClickableSpan getChangeCellphoneClickableSpan(Context context){
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewUtil.toWebViewActivity(ServerConfig.changePhoneUrl,context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link colour and underline; the next two lines replace both.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.me_modify_phone_text));
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Same look as getChangeCellphoneClickableSpan, but opens ServerConfig.resetPhoneUrl instead
     * of changePhoneUrl.
     */
    public static ClickableSpan unLoginChangePhoneClickableSpan(Context context){
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewUtil.toWebViewActivity(ServerConfig.resetPhoneUrl,context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.me_modify_phone_text));
                ds.setUnderlineText(false);
            }
        };
    }

}
