/*
 * Input helpers for text fields: a check that scans a string char by char, an InputFilter that
 * blocks characters in set emoji ranges, and a TextWatcher that caps a field's length. The filter
 * and the watcher are attached to a given EditText and act on every edit after that. They work
 * independently and can be used together on one field.
 */
package com.dorravex.OAConnect.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solvotro.base.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {

    /**
     * Returns true at the first char for which isEmojiCharacter is false, and false for an empty
     * string. The scan works on UTF-16 chars, so each half of a surrogate pair (0xD800–0xDFFF)
     * lies outside every listed range; "a" followed by a surrogate-pair emoji returns true at
     * index 1.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) continue;
            return true;
        }
        return false;
    }

    /**
     * True for NUL, tab, line feed, carriage return and chars in 0x20–0xD7FF or 0xE000–0xFFFD.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static void setEtFilter(EditText mEtContent) {
        // A null field is ignored rather than throwing.
        if(mEtContent==null){
            return;
        }
        InputFilter filter = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Matches surrogate pairs whose high half is 0xD83C or 0xD83D, plus the
                // 0x2600–0x27FF block; the pattern is compiled again on every edit.
                String speChat = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
                Pattern pattern = Pattern.compile(speChat, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(charSequence);
                // Returning "" drops the whole inserted chunk if any part of it matches, so
                // pasting "ab" plus one matching symbol inserts nothing; returning null keeps the
                // input as typed.
                if (matcher.find()) return "";
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set earlier, such as a
        // length filter, is removed.
        mEtContent.setFilters(new InputFilter[]{filter});
    }

    /**
     * 限制输入框字数（中英文混合）
     * @param editText
     * @param maxLength
     */
    public static void setInputLength(final EditText editText, final int maxLength){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The length test runs on the trimmed text, so leading and trailing spaces don't
                // count, and they are dropped when the text is cut.
                String input_text = editText.getText().toString().trim();
                LogUtils.info("InputUtils----onTextChanged--start:"+start+"--before:"+before+"--count:"+count+"--input_text:"+input_text);

                // count is the number of chars the edit inserted, so a deletion (count 0) is never
                // cut. Example: with maxLength 10, a 15-char paste gives count 15, the first 10
                // trimmed chars are kept and the cursor moves to the end.
                if (input_text.length() > maxLength){
                    //如果是输入的是英文，逐位，count==1;如果是通过拷贝，一次性copy，count==length.
                    if (count > 1 && input_text.length() > maxLength){
                        CharSequence newcharSequence = input_text.substring(0, maxLength);
                        // setText fires onTextChanged again, but the new text is at most maxLength
                        // long, so that second call changes nothing and no loop arises.
                        editText.setText(newcharSequence);
                        editText.setSelection(newcharSequence.length());
                    } else if (count == 1){
                        CharSequence newcharSequence = input_text.substring(0, maxLength);
                        editText.setText(newcharSequence);
                        editText.setSelection(newcharSequence.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
