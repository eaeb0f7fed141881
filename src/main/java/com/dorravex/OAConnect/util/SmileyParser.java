/*
 * Turns emoji names embedded in text into inline images. A lazily created singleton loads the
 * emoji name array from resources and compiles one alternation regex from it. Each add method
 * wraps the text in a SpannableStringBuilder and finds every name. It maps the name's position in
 * the list to a resource id through ChatUtil.EMOJI_ARRAY and sets an image span over the match.
 * addSmileySpans1 uses a scaled Bitmap in a plain ImageSpan, while the other methods use the inner
 * EmojiSpan with a drawable sized in dp; addMentionAndSmileySpans also colours the first
 * R.string.somebody_call_me text it finds.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.yangyiniu.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

    /**
     * Created on the first getInstance call; the constructor needs the global context and
     * resources to be available at that point.
     */
    private static SmileyParser sInstance;
    private Context mContext;
    private String[] mSmileyTextArray;
    /**
     * A fixed-size view over mSmileyTextArray in the same order. A name's index here is the index
     * used to look up its resource id in ChatUtil.EMOJI_ARRAY.
     */
    private List<String> mSmileyTextList;

    private Pattern mPattern;
    /**
     * A Bitmap cache keyed by the boxed resource id, checked before decoding in addSmileySpans1.
     */
    HashMap<Object, Bitmap> emoji_hash = new HashMap<Object, Bitmap>();

    public static SmileyParser getInstance() {
        if (sInstance == null) {
            sInstance = new SmileyParser();
        }
        return sInstance;
    }

    /**
     * Returns the given sub-rectangle of the source; x+width and y+height must lie within the
     * bitmap, or createBitmap throws IllegalArgumentException.
     */
    public Bitmap BitmapClipBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    private SmileyParser() {
        mContext = GlobalApplication.globalContext;
        // The order of this resource array must match the order of ChatUtil.EMOJI_ARRAY, or
        // matches will resolve to the wrong image.
        mSmileyTextArray = mContext.getResources().getStringArray(R.array.emoji_name_ch);
        mSmileyTextList = Arrays.asList(mSmileyTextArray);
        mPattern = buildPattern();

    }

    /**
     * For the names "[a]" and "[b]" this builds "(\Q[a]\E|\Q[b]\E)". Among alternatives that can
     * match at the same position, the one listed earlier in the array wins. The array must not be
     * empty: with no names, the replace turns the lone '(' into ')', and compiling that throws.
     */
    private Pattern buildPattern() {
        // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
        // properly so they will be interpreted literally by the regex matcher.
        StringBuilder patternString = new StringBuilder(mSmileyTextArray.length * 3);

        // Escape every smiley, and join them with |
        patternString.append('(');
        for (String s : mSmileyTextArray) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replace the extra '|' with a ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    public CharSequence addSmileySpans1(CharSequence text) {
        // Null or empty input gives back a plain empty string, not a Spannable.
        if (TextUtils.isEmpty(text))
            return "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 正则表达式
        Matcher matcher = mPattern.matcher(text);

        while (matcher.find()) {
            // The matched text always came from the list, so indexOf finds it; if a name appears
            // twice in the list, the first index is used.
            int resId = ChatUtil.EMOJI_ARRAY.get(mSmileyTextList.indexOf(matcher.group()));
            Bitmap d = null;
            if (emoji_hash.containsKey(resId)) {
                d = emoji_hash.get(resId);
            } else {
                d = BitmapFactory.decodeResource(mContext.getResources(), resId);
                // The emoji is scaled to a 25dp square, for example 75px at density 3; the int
                // cast truncates fractional pixels.
                int width = (int) (mContext.getResources().getDisplayMetrics().density * 25);
                d = Bitmap.createScaledBitmap(d, width, width, true);
            }
            if (d != null) {
                // 开始的位置和结束的位置
                builder.setSpan(new ImageSpan(mContext, d, DynamicDrawableSpan.ALIGN_BOTTOM), matcher.start(),
                        matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    /**
     * 高亮@我的提示并解析表情
     *
     * @param text
     * @return
     */
    public CharSequence addMentionAndSmileySpans(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String somebody = mContext.getString(R.string.somebody_call_me);
        if (text.toString().contains(somebody)) {
            // Only the first occurrence is coloured, because indexOf stops at the first match.
            int start = text.toString().indexOf(somebody);
            int end = start + somebody.length();
            // With INCLUSIVE_INCLUSIVE, text inserted at either edge of the highlight takes the
            // colour too.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                            R.color.circle_post_top_red)), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // 正则表达式
        Matcher matcher = mPattern.matcher(text);

        while (matcher.find()) {
            int resId = ChatUtil.EMOJI_ARRAY.get(mSmileyTextList.indexOf(matcher.group()));
            // The one-argument getEmojiDrawable sizes the image at 16dp.
            builder.setSpan(new EmojiSpan(getEmojiDrawable(resId)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public CharSequence addSmileySpans3(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 正则表达式
        Matcher matcher = mPattern.matcher(text);

        while (matcher.find()) {
            int resId = ChatUtil.EMOJI_ARRAY.get(mSmileyTextList.indexOf(matcher.group()));
            // Same scan as addSmileySpans, with the size fixed at 25dp.
            builder.setSpan(new EmojiSpan(getEmojiDrawable(resId, 25)), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * ratio is the emoji's edge in dp; for example, 20 at density 2 gives a 40px square.
     */
    public CharSequence addSmileySpans(CharSequence text, int ratio) {
        if (TextUtils.isEmpty(text))
            return "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 正则表达式
        Matcher matcher = mPattern.matcher(text);

        while (matcher.find()) {
            int resId = ChatUtil.EMOJI_ARRAY.get(mSmileyTextList.indexOf(matcher.group()));
            builder.setSpan(new EmojiSpan(getEmojiDrawable(resId, ratio)), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public CharSequence addSmileySpansCricle(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 正则表达式
        Matcher matcher = mPattern.matcher(text);

        while (matcher.find()) {
            int resId = ChatUtil.EMOJI_ARRAY.get(mSmileyTextList.indexOf(matcher.group()));
            builder.setSpan(new EmojiSpan(getEmojiDrawable(resId, 16)), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private Drawable getEmojiDrawable(int id) {
        return getEmojiDrawable(id, 16);
    }

    private Drawable getEmojiDrawable(int id, int ratio) {
        // Each call loads a new Drawable, so every span gets its own bounds and is not affected by
        // changes to another span.
        Drawable d = mContext.getResources().getDrawable(id);
        // The cast truncates: density 1.5 with ratio 25 gives 37, not 38.
        int width = (int) (mContext.getResources().getDisplayMetrics().density * ratio);
        d.setBounds(0, 0, width, width);
        return d;
    }

    /**
     * A non-static inner class, so each span keeps a reference to the SmileyParser that created
     * it.
     */
    class EmojiSpan extends ImageSpan {
        public EmojiSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // 在行内垂直居中
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
            // save and restore keep this translation from shifting whatever is drawn after the
            // span.
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // fm is null when the layout asks only for the width; it then gets rect.right without
            // any change to line metrics.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = fontHeight / 2;
                int halfDrHeight = drHeight / 2;
                // For font top -40 and bottom 10, fontHeight is 50 and centerY is 25; for a 48px
                // drawable, ascent is -(24+12) = -36 and descent is 24-12 = 12, so the line height
                // of 48 fits the image.
                fm.ascent = -(halfDrHeight + centerY / 2);
                fm.descent = halfDrHeight - centerY / 2;

                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return rect.right;
        }
    }
}
