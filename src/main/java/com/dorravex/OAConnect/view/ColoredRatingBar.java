/*
 * Draws a row of star bitmaps that shows a fractional rating and, unless set as an indicator, lets
 * a touch pick a whole-star rating. The three-argument constructor reads indicator, rating and
 * type from styled attributes, then init decodes a full and an empty bitmap chosen by type.
 * onMeasure sizes the view from the empty bitmap, and onDraw asks drawStar to paint each star.
 * onTouchEvent maps the touch x through positionToRating into updateRating, which clamps the
 * value, redraws and notifies the listener.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

/**
 * 五星打分控件
 */
public class ColoredRatingBar extends View
{    
    /**
     * Values for type: TYPE_SMALL makes init load the small star drawables, and any other value
     * loads the normal ones.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SMALL = 1;
    
	private static final String TAG = "ColoredRatingBar";
	/**
	 * numStars and starMargin (in dp, converted with DeviceUtil.dp2px when used) are read at
	 * measure, draw and touch time; their setters neither request layout nor redraw.
	 */
	private int numStars = 5; 		// 默认5颗星   
	/**
	 * Only an upper clamp is applied in updateRating, so a negative value, such as the -1 default
	 * from the attributes, draws every star empty.
	 */
	private float rating = 0;		// 初始评分的值，默认是0.0   
	private int starMargin = 3;		// 评分之间的间隔，默认是3  
	private Bitmap fullBitmap; 			// 绘制满状态的图片  
	private Bitmap emptyBitmap; 		// 绘制空状态的图片 
	private float touchRating;		// 要显示的评分  
	private boolean indicator; 		// 是否是指示器(也就是只用来显示评分，不能操作)  
	private Context context;  
	private OnRatingBarChangeListener listener;  
	private int type; 

	public interface OnRatingBarChangeListener  
	{
		void onRatingChanged(float rating);
	} 

	public ColoredRatingBar(Context context)
	{
		this(context, null);
	}  

	/**
	 * Needs type to be set first, since it picks the drawables from it; calling setType afterwards
	 * does not decode new bitmaps.
	 */
	private void init(Context context)
	{  
	    this.context = context;
	    Resources res = getResources();
        if (type == TYPE_SMALL)
        {
            fullBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.star_rating_full_small);
            emptyBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.star_rating_empty_small);
        }
        else
        {
            fullBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.star_rating_full);
            emptyBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.star_rating_empty);
        }
    }  

	public boolean isIndicator() {
		return indicator;
	}

	public int getNumStars() {
		return numStars;
	}

	public OnRatingBarChangeListener getOnRatingBarChangeListener() {
		return listener;
	}

	public float getRating() {
		return rating;
	}

	public int getStarMargin() {
		return starMargin;
	}

	public int getType() {
        return type;
    }

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < numStars; i++) {
			drawStar(canvas, i);
		}
	}

	/**  
     * 画单个星星
     * @param canvas
     * @param index 当前是第几颗星星
     */
    private void drawStar(Canvas canvas, int index)
    {
        // 当前是第几颗星星  
        int currentIndex = index + 1;

        // 计算当前索引和当前的星星的评分的差，如果结果大于0说明需要显示整个星星的满状态或满状态的一部分  
        float value = rating - index;

        // 如果当前的索引小于评分，那么当前的星星要显示全满的状态  
        if (currentIndex < rating)
        {
            // 求出当前需要绘制的x轴坐标  
            int x = index * (index == 0 ? fullBitmap.getWidth()
                    : fullBitmap.getWidth() + DeviceUtil.dp2px(starMargin));
            // 绘制满状态的图片  
            canvas.drawBitmap(fullBitmap, x, 0, null);
        } 

        // 如果当前只显示一部分,即小数，那么进入这个条件  
        else if (value > 0 && value <= 1)
        {
            // Reached when index < rating <= index + 1, which includes the last star of a whole
            // rating (value 1). Example: width 40, rating 2.5, index 2 gives value 0.5, fillWidth
            // 20 and emptyPartWidth 20, so the left half of fullBitmap is drawn at 2 * (40 +
            // margin) and the right half of emptyBitmap 20 px further.
            int bitmapWidth = fullBitmap.getWidth();
            int bitmapHeight = fullBitmap.getHeight();
            // 根据评分的值截取满状态的图片
            float fillPartWidth = fullBitmap.getWidth() * value;
            int fillWidth = (int)fillPartWidth;
            // 计算出剩余满状态的空间
            int emptyPartWidth = bitmapWidth - (int) (bitmapWidth * value);
            // Bitmap.createBitmap rejects a zero width, hence both size checks.
            if (fillWidth > 0)
            {
                // 绘制部分满状态的图片  
                Bitmap bitmap = Bitmap.createBitmap(fullBitmap, 0, 0,
                        fillWidth, bitmapHeight);
                canvas.drawBitmap(bitmap, (bitmapWidth + DeviceUtil.dp2px(starMargin))* index, 0, null);
            }
            if (emptyPartWidth > 0)
            {
                // 绘制空状态的图片  
                Bitmap emptyPartBitmap = Bitmap.createBitmap(emptyBitmap, fillWidth,
                        0, emptyPartWidth, bitmapHeight);
                canvas.drawBitmap(
                        emptyPartBitmap,
                        fillWidth
                                + index
                                * (bitmapWidth + DeviceUtil
                                        .dp2px(starMargin)), 0, null);
            }
        }

        else
        {
            // 当前的值大于评分那么就要绘制满状态以后的空状态了，求出当前要绘制的空的星星的X轴坐标  
            int x = index * (index == 0 ? emptyBitmap.getWidth()
                    : emptyBitmap.getWidth() + DeviceUtil.dp2px(starMargin));
            // 绘制空的星星  
            canvas.drawBitmap(emptyBitmap, x, 0, null);
        }
	}

	/** 
	 * 设置多大的空间够用
	 * @param widthMeasureSpec 
	 * @param heightMeasureSpec 
	 */  
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The desired width is stars plus gaps, e.g. 5 stars of 40 px with an m px margin give 200
		// + 4m. resolveSizeAndState fits it to the parent's spec; if emptyBitmap is null the size
		// from super stands.
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		if (emptyBitmap != null)
		{
			int width = emptyBitmap.getWidth() * numStars + (numStars - 1)
					* DeviceUtil.dp2px(starMargin);
			int height = emptyBitmap.getHeight();
			int measuredWidth = View.resolveSizeAndState(width, widthMeasureSpec, 0);
			int measuredHeight = View.resolveSizeAndState(height, heightMeasureSpec, 0);
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}  

	/**
	 * 点击事件,如果设置为指示器那么返回false,不处理,否则处理点击事件 
	 * @param event 
	 */ 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch go to other handlers.
		if (isIndicator())
		{
			return false;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
		// Only MOVE and UP change the rating, so a drag updates it continuously and a plain tap
		// takes effect on release.
		case MotionEvent.ACTION_UP:
			// With 20px stars and no margin, x = 45 gives 2.25, which truncates to 2 and becomes a rating of 3.
			// The result is always a whole number from 1 to numStars.
			float x = event.getX();
			// 将位置转换成评分(此处不明白的可以举两个简单的例子算算) 
			touchRating = positionToRating(x);
			// 根据评分选择显示几颗星  
			float currentRating = (int) touchRating + 1;
			// Skips the update when the picked count is unchanged, so the listener fires only on a
			// real change.
			if (currentRating != rating)
			{
				// 更新评分  
				updateRating(currentRating, true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// True is returned for every action including ACTION_DOWN, because a view that declines
		// DOWN does not receive the following MOVE and UP events.
		return true;
	}

	/** 
	 * 设置成指示器,也就是说没有手势的响应了
	 * @param indicator 
	 */  
	public void setIndicator(boolean indicator) {
		this.indicator = indicator;
	}

	/** 
	 * 设置星星的颗数 
	 * @param numStars 
	 */  
	public void setNumStars(int numStars) {
		this.numStars = numStars;
	}

	/** 
	 * 设置监听器  
	 * @param listener 
	 */
	public void setOnRatingBarChangeListener(  
			OnRatingBarChangeListener listener) {  
		this.listener = listener;  
	}  

	public void setRating(float rating) {  
		updateRating(rating, false);  
	}  

	public void setStarMargin(int starMargin) {  
		this.starMargin = starMargin;  
	}

	public void setType(int type) {
        this.type = type;
    }

	public ColoredRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.coloredRatingBarStyle);
	}  

	public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);

		TypedArray coloredRatingBar = context.obtainStyledAttributes(attrs,
				R.styleable.ColoredRatingBar, defStyle, 0);
		// Styleable values are read by position, so these indices must match the attribute order
		// in R.styleable.ColoredRatingBar.
		boolean indicator = coloredRatingBar.getBoolean(2, false);
		float rating = coloredRatingBar.getFloat(3, -1.0F);
		int type = coloredRatingBar.getInt(4, TYPE_NORMAL);
		coloredRatingBar.recycle();

		setIndicator(indicator);  
		// setRating passes notify as false, so constructing the view never calls a listener.
		setRating(rating); 
		setType(type);
		init(context);  
	}  

	/**
	 * 更新星星评分  
	 * 
	 * @param rating  
	 *            传入的评分  
	 */ 
	void updateRating(float rating, boolean notify) { 
		// 如果设置的评分大于星星颗数,那么将评分设为星星颗数  
		if (rating > numStars) { 
			this.rating = numStars; 
		} else { 
			this.rating = rating; 
		} 
		// The redraw is requested before notifying, and the listener reads the clamped value
		// through getRating.
		invalidate(); 
		if (notify) {
			notifyRatingChanged(); 
		}
	} 

	/** 
	 * 将位置转成评分 
	 * 
	 * @param touchPositionX 
	 * @return 
	 */ 
	private float positionToRating(float touchPositionX) { 
		// 每颗星星的宽度 
		int everyStarHeight = emptyBitmap.getWidth() + DeviceUtil.dp2px(starMargin); 
		// 根据位置计算去一共有几颗星星的满状态 
		float rating = touchPositionX / everyStarHeight; 

		// 根据颗数计算最终的评分  
		float roundRating = Math.max(rating, 0);  
		// Clamping to [0, numStars - 1] keeps touches outside the row valid: a negative x gives 0
		// and so a rating of 1, and an x past the end gives numStars - 1 and so numStars.
		roundRating = Math.min(roundRating, numStars - 1);  
		return roundRating;  
	} 

	/** 
	 * 回馈监听器  
	 */ 
	void notifyRatingChanged() {
		// With no listener set, the change is only drawn.
		if (listener != null) {
			listener.onRatingChanged(getRating());
		}
	}
}
