/*
 * Builds one tab per ViewPager page inside a HorizontalScrollView and keeps the tabs and the pager
 * in step. setViewPager fills the TabStrip from the adapter's page titles, and a tap on a tab sets
 * the pager's page. The pager's scroll and selection events come back through
 * InternalPageListener, which moves the indicator, marks the selected tab and scrolls the row. The
 * custom tab layout, even spreading, list size and default tab are only read when setViewPager
 * builds the tabs, so they must be set before it. An outside page listener gets each event after
 * the tabs have handled it.
 */
package com.dorravex.OAConnect.view.slidingtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs for a ViewPager, one per page title, with a line under the selected
 * tab that follows the page as it is swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * Holds only the title TextViews found. A custom tab without its text view still adds a tab to
     * the strip but nothing here, so these indexes can differ from the strip's children.
     */
    private final List<TextView> titleViews = new ArrayList<>();
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ColorStateList titleColors;
    private int defaultTab;
    /**
     * -1 means one tab per adapter page; any other value caps the count in populateTabStrip.
     */
    private int listSize = -1;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final InternalPageListener internalPageListener = new InternalPageListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the view's width, which the weighted tabs
        // of setDistributeEvenly need to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; an empty call keeps the current one.
        tabStrip.indicatorColor = colors.length > 0 ? colors[0] : tabStrip.indicatorColor;
        tabStrip.invalidate();
    }

    public void setSelectedIndicatorHeight(int height) {
        tabStrip.indicatorHeight = height;
        tabStrip.invalidate();
    }

    /** The colour state list (selected / normal) of the tab titles. */
    public void setTitleColorSelector(int colorRes) {
        // Applied to the titles built so far here, and to later ones in populateTabStrip.
        titleColors = ContextCompat.getColorStateList(getContext(), colorRes);
        for (TextView view : titleViews) {
            view.setTextColor(titleColors);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** The tab selected when the pager is set. */
    public void setDefalutTable(int index) {
        defaultTab = index;
    }

    /** How many tabs to build (-1: one per page of the adapter). */
    public void setListSize(int size) {
        listSize = size;
    }

    public List<TextView> getTitleViews() {
        return titleViews;
    }

    public void setViewPager(ViewPager viewPager) {
        // The internal listener is taken off the old pager so it no longer drives this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalPageListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        titleViews.clear();
        // A null pager leaves the strip empty.
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(internalPageListener);
        populateTabStrip();
        // A defaultTab of 0, a negative one, or one not below the number of titles keeps the
        // pager's own page. For example, defaultTab 2 with four titles and the pager on 0 moves
        // the pager to 2.
        int current = defaultTab > 0 && defaultTab < titleViews.size() ? defaultTab : viewPager.getCurrentItem();
        if (current != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(current);
        }
        // select marks the tab and scrolls to it directly. When the pager is already on that page
        // it is never told to change, so nothing else would mark the tab.
        select(current);
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // listSize caps the count at the adapter's: 3 with 5 pages builds 3 tabs, and 8 with 5
        // pages builds 5.
        int count = listSize >= 0 ? Math.min(listSize, adapter.getCount()) : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                // Inflated with the strip as parent but not attached, so the layout's own params
                // are kept until addView.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // 12dp of padding; with a density of 2 that is 24 px on each side.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            // When the id isn't found, a custom layout whose root is itself a TextView serves as
            // its own title.
            if (titleView == null && tabView instanceof TextView) {
                titleView = (TextView) tabView;
            }
            if (distributeEvenly) {
                // Width 0 with weight 1 gives every tab an equal share of the strip's width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                tabView.setLayoutParams(lp);
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
                if (titleColors != null) {
                    titleView.setTextColor(titleColors);
                }
                titleViews.add(titleView);
            }
            final int position = i;
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tabView);
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The selected state is what a selector from setTitleColorSelector colours.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.onPageScrolled(position, 0f);
        scrollToTab(position, 0);
    }

    private void scrollToTab(int index, int offset) {
        View selected = tabStrip.getChildAt(index);
        if (selected != null) {
            // Leaves the tab about a third of the way in from the left. A tab at left 600 with no
            // offset in a 900 px wide view scrolls to 300; tabs near the start clamp to 0.
            scrollTo(Math.max(0, selected.getLeft() + offset - getWidth() / 3), 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            // Turns the page fraction into pixels of this tab's width, so the row scrolls along
            // with the swipe.
            scrollToTab(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Same marking as select, but without moving the indicator, which onPageScrolled
            // already does.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the indicator under the selected one. */
    static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        int indicatorColor = 0xFF2E8B57;
        int indicatorHeight;
        int selectedPosition;
        float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the indicator would not be drawn.
            setWillNotDraw(false);
            indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        }

        /**
         * Keeps position and offset for onDraw and asks for a redraw with them.
         */
        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // Mid-swipe, the bar is interpolated toward the next tab. With the selected tab at
            // 0–200, the next at 200–400 and an offset of 0.25, the bar spans 50–250. On the last
            // tab there is no next, so the bar stays put.
            if (selectionOffset > 0f && next != null) {
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
