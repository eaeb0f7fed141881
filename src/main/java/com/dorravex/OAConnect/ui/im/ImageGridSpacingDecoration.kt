/*
 * Gives every grid item 7.5dp of space on its right and 6.5dp below it, leaving left and top at
 * the zero the base class sets.
 */
package com.dorravex.OAConnect.ui.im

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvotro.base.util.ScreenUtil

class ImageGridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.right = ScreenUtil.dp2px(7.5f)
        outRect.bottom = ScreenUtil.dp2px(6.5f)
    }
}
