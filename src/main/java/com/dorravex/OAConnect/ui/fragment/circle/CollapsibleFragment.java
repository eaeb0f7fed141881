/*
 * Base for fragments that hide a header while content scrolls: animateToggle grows a parent by the
 * header's height while sliding the content up by the same amount, and the reverse call slides it
 * back. expanded and collapsedHeight are shared with ExpandHeightListener, which finishes the
 * expand step.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;

/**
 * 子类需要改变父布局的高度收缩效果区别 applyHeight() 和 animateToggle()
 */
public abstract class CollapsibleFragment extends BaseNetworkFragment {
    protected boolean expanded;
    int collapsedHeight = 0;

    /**
     * 改变父布局的高度
     */
    public void applyHeight(ViewGroup heightTarget, ViewGroup hideTarget, boolean expanded) {
        ViewGroup.LayoutParams params = heightTarget.getLayoutParams();
        // Example: a collapsedHeight of 1000 and a 120 px header give 1120 when expanded and 1000
        // otherwise.
        params.height = expanded ? (collapsedHeight + hideTarget.getHeight()) : collapsedHeight;
        heightTarget.setLayoutParams(params);
    }

    /**
     * 动画执行开始高度
     *
     * @param heightTarget ---|
     *                     | 本身高度
     * @param hideTarget   ---|-- 目标父布局要变化的高度
     * @param translaView  ---| 执行平移动画的布局
     * @param expand       ---| 是否展开
     */
    public void animateToggle(ViewGroup heightTarget, ViewGroup hideTarget, ViewGroup translaView, boolean expand) {
        // 0 means not yet measured; the first call records the parent's height, and the capture is
        // tried again while the view still reports 0.
        if (collapsedHeight == 0) {
            collapsedHeight = heightTarget.getHeight();
        }

        int expandedHeight = hideTarget.getHeight();
        // The expanded flag makes repeated events in the same direction do nothing until the
        // direction changes.
        if (expand && !expanded) {
            expanded = true;

            applyHeight(heightTarget, hideTarget, true);
            ObjectAnimator transaAnimator = ObjectAnimator.ofFloat(translaView, "translationY", 0, -expandedHeight);
            transaAnimator.setDuration(300).start();
            transaAnimator.addListener(new ExpandHeightListener(this, hideTarget, heightTarget, expandedHeight));
        } else if (!expand && expanded) {
            expanded = false;

            // The header is made visible again before the content slides back down over the gap.
            hideTarget.setVisibility(View.VISIBLE);
            ObjectAnimator transaAnimator = ObjectAnimator.ofFloat(translaView, "translationY", -expandedHeight, 0);
            transaAnimator.setDuration(300).start();
            transaAnimator.addListener(new CollapseHeightListener(this, heightTarget, hideTarget));
        }
    }
}
