/*
 * GridView for picture grids that lays out at its full content height, and whose touch
 * interception is gated by a gesture detector that favours vertical drags. The setup methods size
 * columns from the screen width minus the left and right margins, with colWidth as the gap in dp.
 * The margins and gap come from this instance even though the grid being set up is passed in, so
 * the setters must run before the setup methods. Two and four pictures get a two-column grid and
 * one picture a single column.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorravex.OAConnect.adapter.circle.ImageGridAdapter;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.DeviceUtil;

import java.util.List;

/**
 * 描述：可竖向滚动的GridView
 */
public class ScrollGridView extends GridView {

    /**
     * Used only in onInterceptTouchEvent.
     */
    private GestureDetector gestureDetector;

    /**
     * Gap between cells in dp, used for both spacings and inside the column width formulas;
     * defaults to 2.
     */
    private int colWidth = 2;

    /**
     * The left and right margins are in dp and are subtracted from the screen width before columns
     * are sized.
     */
    private int leftMargin;

    private int rightMargin;

    public ScrollGridView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new VerticalScrollListener());
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new VerticalScrollListener());
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new VerticalScrollListener());
    }

    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as vertical: distances of 5 and 5 return true.
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }

    public void setColWidth(int colWidth) {
        this.colWidth = colWidth;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Intercepts only when GridView's own check returns true and the detector also sees a
        // mostly vertical scroll; && skips the detector call when the first check is false.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    /**
     * A null or empty picList returns with nothing changed. Otherwise it picks the column count
     * from the picture count, sets the grid width and spacings, and installs an ImageGridAdapter
     * over both lists with the computed column width.
     */
    public void setupPictureGrid(ScrollGridView gridView, List<String> picSmallList, List<String> picList) {
        if (picList == null || picList.size() <= 0) {
            return;
        }

        int screenW = GlobalApplication.globalContext.getResources().getDisplayMetrics().widthPixels;
        screenW =screenW - DeviceUtil.dp2px(leftMargin) - DeviceUtil.dp2px(rightMargin);
        int columnWidth=0;
        ViewGroup.MarginLayoutParams gParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
        // One picture: wrap-content width and a single column as wide as the whole usable width.
        if(picList.size() == 1){
            gParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int width = screenW;
            columnWidth=width;
            gridView.setNumColumns(1);
        }else if(picList.size() == 2 || picList.size() == 4){
            //图片只为2张和4张的时候按照2张进行分割
            columnWidth = (screenW - DeviceUtil.dp2px(colWidth) * 2) / 3;
            // Grid width is two columns plus one gap. With 1080 px usable and a 6 px gap,
            // columnWidth = (1080 - 12) / 3 = 356 and width = 1080 - 356 - 6 = 718.
            int width = screenW - columnWidth - DeviceUtil.dp2px(colWidth);
            gParams.width = width;
            gridView.setNumColumns(2);
        }else{
            // Three or more pictures: three columns across the full usable width. With 720 px and
            // a 4 px gap, each column is (720 - 8) / 3 = 237 after integer division.
            columnWidth = (screenW - DeviceUtil.dp2px(colWidth) * 2) / 3;
            gParams.width =  screenW;
            gridView.setNumColumns(3);
        }

        gridView.setLayoutParams(gParams);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(DeviceUtil.dp2px(colWidth));
        gridView.setVerticalSpacing(DeviceUtil.dp2px(colWidth));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new ImageGridAdapter(GlobalApplication.globalContext, columnWidth,picSmallList, picList));
    }

    /**
     * Sets colsCount equal columns with colsCount - 1 gaps across the usable width and returns the
     * column width, leaving the grid's width and adapter alone. With 720 px, 4 columns and a 4 px
     * gap: (720 - 12) / 4 = 177. A colsCount of 0 divides by zero.
     */
    public int fitColumns(ScrollGridView gridView, final int colsCount) {
        int screenW = GlobalApplication.globalContext.getResources().getDisplayMetrics().widthPixels;
        screenW =screenW - DeviceUtil.dp2px(leftMargin) - DeviceUtil.dp2px(rightMargin);

        int columnWidth = (screenW - (colsCount - 1) * DeviceUtil.dp2px(colWidth)) / colsCount;
        gridView.setNumColumns(colsCount);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(DeviceUtil.dp2px(colWidth));
        gridView.setVerticalSpacing(DeviceUtil.dp2px(colWidth));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return columnWidth;
    }

    /**
     * Like fitColumns but shaped by the picture count. It returns 0 and changes nothing for a null
     * or empty list; otherwise the column width is always computed for colsCount columns.
     */
    public int setupGridColumns(ScrollGridView gridView, List<String> picList, final int colsCount) {
    int columnWidth =0;
        if (picList != null && picList.size() > 0) {
            int screenW = GlobalApplication.globalContext.getResources().getDisplayMetrics().widthPixels;
            screenW =screenW - DeviceUtil.dp2px(leftMargin) - DeviceUtil.dp2px(rightMargin);
            columnWidth = (screenW - (colsCount - 1) * DeviceUtil.dp2px(colWidth)) / colsCount;
            ViewGroup.MarginLayoutParams gParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
            if(picList.size() == 1){
                // One picture: the grid is exactly one column wide.
                gParams.width = columnWidth;
                gridView.setNumColumns(1);
            }else if(picList.size() == 2 || picList.size() == 4){
                //图片只为2张和4张的时候按照2张进行分割
                gParams.width = screenW - columnWidth - DeviceUtil.dp2px(colWidth);
                gridView.setNumColumns(2);
            }else{
                // Any other count uses all colsCount columns across the usable width.
                gParams.width = screenW;
                gridView.setNumColumns(colsCount);
            }

            gridView.setLayoutParams(gParams);

            gridView.setColumnWidth(columnWidth);
            gridView.setHorizontalSpacing(DeviceUtil.dp2px(colWidth));
            gridView.setVerticalSpacing(DeviceUtil.dp2px(colWidth));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
        return columnWidth;
    }

    /**
     * Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, so AT_MOST with it lets the
     * grid measure every row rather than a scrolling viewport.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
