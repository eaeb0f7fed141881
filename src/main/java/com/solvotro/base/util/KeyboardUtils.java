/*
 * Helpers for showing and hiding the soft keyboard through InputMethodManager, plus a hit test for
 * whether a touch fell outside an edit text. showKeyboardDelayed posts a ShowKeyboardRunnable that
 * later calls focusAndShowKeyboard.
 */
package com.solvotro.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 显示键盘并自动弹出
     *
     */
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for the field, then toggles forced input.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘
     *
     */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager manager = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }



    public static void focusAndShowKeyboard(Context context, EditText editText) {
        if(editText!=null){
            // Focus is requested before showing, because the input method attaches to the focused
            // view.
            editText.requestFocus();
            // Looks up the input service from the edit text's own context.
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        }

    }

    public static void showKeyboardDelayed(final Activity activity, final EditText editText) {
        // The 300 ms delay runs on the edit text's message queue.
        editText.postDelayed(new ShowKeyboardRunnable(activity, editText), 300);
    }

    public static boolean isTouchOutsideEditText(View baseView, MotionEvent event) {
        // Null or non-EditText views count as outside.
        if (baseView != null && baseView instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            baseView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + baseView.getHeight();
            int right = left + baseView.getWidth();
            // Strict bounds: for a field at (100,200) sized 300x50, a touch at (150,220) is
            // inside, while one exactly at x=100 counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 针对fragment隐藏键盘
     *
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Uses the given view's window token, so any attached view in the fragment's window works.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
