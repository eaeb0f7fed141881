/*
 * Lets a tap on the right end of PersonCardActivity's search field clear it. On a finger lift it
 * reads and writes the activity's searchEdit directly, so it can only be attached after initUI has
 * found that view, which is the order bindListeners follows.
 */
package com.dorravex.OAConnect.ui.im;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * クリアボタン・タッチ・リスナー
 * 清空按钮触摸监听器
 */
class ClearButtonTouchListener implements View.OnTouchListener {

    /** 親Activity */
    final PersonCardActivity activity;

    ClearButtonTouchListener(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            //判断触摸点是否在水平范围内
            // 判断触摸ポイントが水平範囲内にあるかどうかを確認
            boolean isInnerWidth = (x > (v.getWidth() - 127));
            //获取editText的text
            // editTextからテキストを取得します
            String text = activity.searchEdit.getText().toString();
            // The zone is the last 127 pixels of the view's width, and the field must hold text.
            // For example, on a 600-pixel-wide field a lift at x = 500 passes (500 > 473) and one
            // at x = 400 does not.
            if (isInnerWidth && !text.equals("")) {
                //清空editText中的内容
                // editText内のコンテンツをクリアします
                activity.searchEdit.setText("");
                //获取EditText的属性
                //editTextの属性を取得
                int inputType = activity.searchEdit.getInputType();
                //设置成 不可点击
                //クリックできないように設定
                activity.searchEdit.setInputType(InputType.TYPE_NULL);
                //以不可输入状态重新分发触摸事件
                // 入力不可の状態でタッチイベントを再度渡します
                activity.searchEdit.onTouchEvent(event);
                //还原 EditText的属性
                //editTextの属性を復元します
                activity.searchEdit.setInputType(inputType);
                //清除清空按钮的图标
                //清除清空按钮的图标
                activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Returning true consumes the lift after it was replayed to the field with
                // TYPE_NULL set.
                return true;
            }
        }
        // Other actions, and lifts outside the zone or on an empty field, return false so the
        // EditText handles them as usual.
        return false;
    }
}
