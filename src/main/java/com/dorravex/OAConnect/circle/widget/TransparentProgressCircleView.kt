/*
 * Draws a translucent overlay (alpha 102 of 255) with a transparent circular hole whose radius
 * tracks upload progress. setPercent(0.0) starts a Runnable that reposts itself to grow the hole
 * slowly, while positive percentages size the hole from halfHeight. Because onDraw caches
 * halfHeight, values set before the first draw give zero. State 101 or 102 hides the overlay, and
 * reset restores it and closes the hole.
 */
package com.dorravex.OAConnect.circle.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvotro.yangyiniu.R

/**
 * 自定义控件
 * 中间扩散透明的圆形
 */
class TransparentProgressCircleView : View, Runnable {
    private lateinit var context: Context
    private lateinit var tag: String
    private lateinit var paint: Paint
    /**
     * 100 shows the overlay; 101 and 102 hide it.
     */
    private var uploadState: Int = 0
    /**
     * Hole radius in pixels; the hole is drawn only while this is in 1..halfHeight.
     */
    private var innerRadius: Int
    private var radiusStep: Int = 0
    private var halfHeight: Int = 0
    private var percent = 0.0


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        tag = TransparentProgressCircleView::class.java.simpleName
        radiusStep = 2
        this.paint = Paint()
        initView()
        uploadState = 100
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.black)
        innerRadius = 0
    }
    fun setUploadState( state: Int) {
        if (state == 101 || state == 102) {
            uploadState = state
            invalidate()
        } else {
            invalidate()
        }
    }

    fun setPercent(percent: Double) {
        this.percent = percent
        // Zero means there is no real progress yet, so the hole grows on its own timer.
        if (percent == 0.0) {
            postDelayed(this, 600)
        } else {
            // For example, halfHeight 100 and percent 0.35 give 35. A value smaller than the
            // current radius is ignored, so the hole never shrinks here.
            val realInnerRadius = (halfHeight * percent).toInt()
            if (realInnerRadius > innerRadius) {
                innerRadius = realInnerRadius
                invalidate()
            }
        }
    }

    fun reset() {
        uploadState = 100
        innerRadius = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        halfHeight = height / 2
        if (innerRadius in 1..halfHeight) {
            val path = Path()
            path.addCircle(
                halfHeight.toFloat(),
                halfHeight.toFloat(),
                innerRadius.toFloat(),
                Path.Direction.CW
            )
            // DIFFERENCE excludes the circle from later drawing, which leaves it transparent.
            canvas?.clipPath(path, Region.Op.DIFFERENCE)
        }
        if (uploadState == 100) {
            val rectF = RectF(0F, 0F, width.toFloat(), height.toFloat())
            paint.alpha = 102 // 0.4
            canvas?.drawRect(rectF, paint)
        }
    }

    override fun run() {
        // Any real progress stops the timer loop.
        if (percent > 0) {// have percent
            return
        }
        if (innerRadius < 10) {
            innerRadius = 10
        }
        // For example, with halfHeight 100 the radius grows from 10 to 82 in steps of 2 every 800
        // ms, then the loop stops.
        if (innerRadius <= halfHeight - 20) {
            innerRadius += radiusStep
            postInvalidate()
            postDelayed(this, 800)
        }


    }

    private fun initView() {
    }

}
