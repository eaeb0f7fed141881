/*
 * Handler that reveals one circular-menu item per message, with msg.what as the item index. It
 * moves the item from the centre to its place on an ellipse over 1500 ms.
 */
package com.dorravex.OAConnect.view.cricularmenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class CircleMenuHandler extends Handler {

    final CircleMenuView menuView;

    CircleMenuHandler(CircleMenuView view) {
        super();
        this.menuView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int i = msg.what;
        int size = menuView.itemViews.size();
        // Indices past the list are ignored. Item i sits at angle 2π·i/size on an ellipse with
        // radii screenWidth/6 and screenHeight/9, so with 4 items, item 1 ends near x = 0 and y =
        // screenHeight/9.
        if (i < menuView.itemViews.size()) {
            //将View设置为显示
            menuView.itemViews.get(i).setVisibility(View.VISIBLE);
            //计算圆心坐标
            double cp_x = (menuView.screenWidth / 6) * Math.cos(2 * Math.PI / size * i);
            double cp_y = (menuView.screenHeight / 9) * Math.sin(2 * Math.PI / size * i);
            //设置动画
            ObjectAnimator y = ObjectAnimator.ofFloat(menuView.itemViews.get(i), "translationY", 0.0F,
                    (float) (cp_y));
            ObjectAnimator x = ObjectAnimator.ofFloat(menuView.itemViews.get(i), "translationX", 0.0F,
                    (float) (cp_x));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(y, x);
            set.setDuration(1500);
            set.start();
        }
    }
}
