/*
 * Provides the footer shown under a SmartRefreshLayout list when it loads the next page. The
 * footer is inflated once in init and centred in this RelativeLayout. The refresh layout drives it
 * through the RefreshFooter callbacks, many of which have empty bodies here. The footer moves with
 * the content (Translate style), setNoMoreData swaps the text and hides the progress bar, and
 * setPrimaryColors sets the background.
 */
package com.dorravex.OAConnect.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Load-more footer for SmartRefreshLayout built from pull_to_refresh_footer. Only the boolean
 * setNoMoreData and the colour setters change anything here.
 */
public class LoadMoreFooterView extends RelativeLayout implements RefreshFooter {

	private Context context;
	private RefreshKernel kernel;

	/** 日志标记 */
	private String tag = LoadMoreFooterView.class.getSimpleName();

	/**
	 * finished holds the last value passed to setNoMoreData; because setNoMoreData compares
	 * against it, repeated calls with the same value leave the views untouched.
	 */
	protected boolean finished = false;
	protected int primaryColor = 0;

	private ProgressBar progressBar;
	private TextView loadMoreText;


	public LoadMoreFooterView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		// Inflating with no parent means the root's own layout_ attributes are not applied, so
		// addView below gives it default RelativeLayout params.
		View tmpView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_footer, null, false);


		View resultFooter = tmpView.findViewById(R.id.result_footer);
		progressBar=tmpView.findViewById(R.id.pb_load_more);
		loadMoreText=tmpView.findViewById(R.id.tv_load_more);

		// The progress bar starts visible for the loading state; of the shown code, only
		// setNoMoreData(true) hides it.
		progressBar.setVisibility(VISIBLE);

		addView(tmpView);

		this.setGravity(Gravity.CENTER);
	}

	@Override
	public boolean setNoMoreData(boolean b) {

		// Example: true after false sets the complete text and hides the progress bar, while false
		// after true only restores the pull_to_load_more text and leaves the progress bar's
		// visibility unchanged; the method returns true in every case.
		if (finished != b) {
			finished = b;
			if (b) {
				loadMoreText.setText(context.getResources().getString(R.string.pull_to_load_more_complete));
				progressBar.setVisibility(GONE);
			} else {
				loadMoreText.setText(context.getResources().getString(R.string.pull_to_load_more));
			}
		}
		return true;
	}

	@Override
	public void onHorizontalDrag(float v, int i, int i1) {

	}

	@Override
	public void onInitialized(@NonNull RefreshKernel iRefreshKernel, int i, int i1) {
		this.kernel = iRefreshKernel;
	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public int onFinish(RefreshLayout refreshLayout, boolean success) {
		return 0;
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
	}

	@NonNull
	@Override
	public View getView() {
		return this;
	}

	@Override
	public SpinnerStyle getSpinnerStyle() {
		return SpinnerStyle.Translate;
	}

	public void setPrimaryColor(int color) {
		this.primaryColor = color;
		setBackgroundColor(color);
	}

	@Override
	public void setPrimaryColors(int... colors) {
		// Only the first colour is used; an empty array changes nothing, and a BitmapDrawable
		// background is kept rather than replaced.
		if (colors.length > 0) {
			if (!(getBackground() instanceof BitmapDrawable)) {
				setPrimaryColor(colors[0]);
			}
		}
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

	}
}
