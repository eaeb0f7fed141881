/*
 * Renders the view's text itself, wrapping it by measuring each character with the view's paint
 * against a fixed box width rather than the measured view width. A TextLayout is built lazily on
 * the first getLineCount or onDraw call. Changes to the text or max lines only raise the dirty
 * flag, and onDraw applies them to that layout before painting. The reported line count is the
 * full number of wrapped lines. Drawing stops at maxLines and ends the last visible line with
 * "..." when more text remains.
 */
package com.dorravex.OAConnect.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;

import java.util.ArrayList;

public class JustifyTextView extends AppCompatTextView {

    /**
     * Set by onTextChanged and setMaxLines and cleared in onDraw. Once the layout exists,
     * getLineCount called right after setText still reports the previous text's lines until the
     * next draw.
     */
    boolean dirty = false;
    TextLayout textLayout;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the layout only once, so the paint color and drawable state are copied at that moment
     * only. The wrap width is the screen width stored under SHARE_SCREEN_WIDTH minus 40dp: a
     * stored 1080 with dp2px(40) returning 120 gives 960. The line height is used as the distance
     * between baselines.
     */
    @SuppressLint("NewApi")
    private TextLayout getAdaptableText() {
        if (textLayout == null) {

            TextPaint text_paint = this.getPaint();
            text_paint.setColor(this.getCurrentTextColor());
            text_paint.drawableState = this.getDrawableState();

            int specsize = ShareUtilMain.getInt(ShareUtilMain.SHARE_SCREEN_WIDTH, 0);
            int textBoxWidth = specsize - DeviceUtil.dp2px(40.0F);
            int viewwidth = this.getMeasuredWidth();
            int lpad = this.getPaddingLeft();
            int rpad = this.getPaddingRight();
            textLayout = new TextLayout(getText().toString(),
                    text_paint, textBoxWidth, getLineHeight());
            textLayout.setMaxLines(getMaxLines());
        }
        return textLayout;
    }

    @Override
    public int getLineCount() {
        return getAdaptableText().getLineCount();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        getAdaptableText();
        if (dirty) {
            dirty = false;
            String string_text = this.getText().toString();
            int maxlines = this.getMaxLines();

            // Re-splitting measures every character, so it is skipped when the text is unchanged.
            if (!textLayout.getText().equals(string_text)) {
                textLayout.setText(string_text);
            }
            if (textLayout.getMaxLines() != maxlines) {
                textLayout.setMaxLines(maxlines);
            }
        }
        // super.onDraw is not called, so only the lines painted by TextLayout appear.
        textLayout.draw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        dirty = true;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        dirty = true;
    }

    private class TextLayout {
        private String text;
        int width;
        int lineSpacing;
        private TextPaint paint;
        ArrayList<String> lines = new ArrayList<>();
        int maxLines;

        public TextLayout(String text, TextPaint paint, int width, int lineSpacing) {
            this.lineSpacing = lineSpacing;
            this.width = width;
            this.paint = paint;
            this.text = text;
            split();
        }

        /**
         * Walks the text one character at a time, adding each rounded-up glyph width; a newline
         * closes the current line and is not kept. When the sum passes width, the line ends before
         * the current character, and i-- makes the loop revisit that character as the start of the
         * next line. With width 100 and 30px characters, "abcd" gives "abc" then "d". The final
         * segment is added at the last character.
         */
        private void split() {
            lines.clear();
            int start = 0;
            int living = 0;
            float[] widths = new float[1];
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                paint.getTextWidths(String.valueOf(c), widths);
                if (c == '\n') {
                    lines.add(text.substring(start, i));
                    start = i + 1;
                    living = 0;
                } else {
                    living += Math.ceil(widths[0]);
                    if (living > width) {
                        lines.add(text.substring(start, i));
                        start = i--;
                        living = 0;
                    } else if (i == text.length() - 1) {
                        lines.add(text.substring(start, text.length()));
                    }
                }
            }
        }

        public void draw(Canvas canvas) {
            int lineCount = 0;
            if (maxLines > 0 && maxLines <= lines.size()) {
                lineCount = maxLines;
            } else {
                lineCount = lines.size();
            }

            for (int i = 0; i < lines.size(); i++) {
                if (i == lineCount) {
                    break;
                }
                String line = lines.get(i);
                if (i == lineCount - 1 && i < lines.size() - 1) {
                    line = line.substring(0, line.length() - 3) + "...";
                }
                canvas.drawText(line, getPaddingLeft(), getPaddingTop() + paint.getTextSize() + lineSpacing * i, paint);
            }
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public String getText() {
            return text;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public void setText(String text) {
            this.text = text;
            split();
        }

        public int getLineCount() {
            return lines.size();
        }

        /**
         * Sums line lengths up to and including lineIndex. Dropped newlines are not counted, so
         * lines "ab" and "cde" give 5 for index 1.
         */
        public int getCharOffset(int lineIndex) {
            int index = 0;
            for (int i = 0; i <= lineIndex; i++) {
                index += lines.get(i).length();
            }
            return index;
        }
    }
}
