/*
 * Inflates a shared placeholder layout into itself and switches it between loading, retry/error
 * and empty-data states. Each state sets the progress bar and image visibility, the message text,
 * and whether the container is enabled. A disabled container does not deliver clicks, so taps only
 * reach the listener set in bindEmptyClick or setEmptyClick in the retry and error states, or
 * after setEmptyClick. The OnEmptyClickCallback passed to the setOnClickListener overload is kept
 * in a field that has package access.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvotro.yangyiniu.R;

/***
 * 空view页面，全局页面没数据都可以用到改页面。
 * 按requirement不同进行相应的改动。
 * 进行相应接口回调，实现赋值操作，点事件都是由页面进行控制，让改view不依赖任何业务。
 *
 */
public class CommonEmptyView extends LinearLayout
{
    private LayoutInflater inflater;

    private RelativeLayout container;

    private ProgressBar loadingProgress;

    private ImageView emptyImage;

    private TextView emptyContent;

    /**
     * Set through the setOnClickListener overload, which takes this interface type and so does not
     * replace View.setOnClickListener.
     */
    OnEmptyClickCallback emptyClickCallback;

    public CommonEmptyView(Context context)
    {
        super(context);
    
        // The inflater must be assigned before initView, which uses it.
        inflater = LayoutInflater.from(context);
        
        initView();
    }

    private void bindEmptyClick()
    {
        // The container starts disabled, so taps do nothing until a state enables it.
        container.setEnabled(false);
        container.setOnClickListener(new EmptyViewClickListener(this));
    }

    /** The load failed: shown like showRetry, a tap retries. */
    public void showLoadFailed()
    {
        showRetry();
    }

    /** A network error with the standard message. */
    public void showError()
    {
        showError(getContext().getString(R.string.net_error));
    }

    public void setEmptyText(String text)
    {
        emptyContent.setText(text);
    }

    /**
     * Writes the same TextView as setEmptyText, so whichever is called last wins.
     */
    public void setEmptyTitle(String title)
    {
        emptyContent.setText(title);
    }

    public void hide()
    {
        setVisibility(GONE);
    }

    /**
     * 将emptyview切换为loading状态
     * */
    public void showLoading()
    {
        // The container is disabled even when the loading state is already shown; only the rest is
        // skipped.
        container.setEnabled(false);
        
        if (loadingProgress.getVisibility() == View.VISIBLE)
        {
            return;
        }
    
        loadingProgress.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        
        // Going from retry to loading through this method hides the failure image and disables
        // tapping, which stops repeated retries while loading.
        emptyContent.setText(R.string.loading);
    }

    /**
     * 将emptyview切换为retry状态
     * */
    public void showRetry()
    {
        loadingProgress.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.image_loading_fail);
        emptyImage.setVisibility(View.VISIBLE);
        
        emptyContent.setText(R.string.click_to_refresh);
        container.setEnabled(true);
    }
    
    public void resetPadding()
    {
        container.setPadding(0, 0, 0, 0);
    }

    public void setEmptyClick(OnClickListener onClickListener)
    {
        // Replaces the listener from bindEmptyClick and enables tapping at once, whatever the
        // current state.
        container.setEnabled(true);
        container.setOnClickListener(onClickListener);
    }

    public void setHeight(int height)
    {
        container.setPadding(0, 0, 0, 0);
        // The height is in pixels and is written into the container's existing layout params;
        // setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
    }

    public void setOnClickListener(OnEmptyClickCallback emptyClickCallback)
    {
        this.emptyClickCallback = emptyClickCallback;
    }
    
    public void initView()
    {
        // Attaching to this makes the layout's children children of this LinearLayout, and the
        // returned view is this, so bindViews searches this.
        View view = inflater.inflate(R.layout.include_empty_view, this);
        bindViews(view);
        bindEmptyClick();
    }
    
    public CommonEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    
        inflater = LayoutInflater.from(context);
    
        initView();
	}
    
    private void bindViews(View root)
    {
        container = (RelativeLayout) root.findViewById(R.id.empty_view);
        loadingProgress = (ProgressBar) root.findViewById(R.id.loading_progress);
        emptyImage = (ImageView) root.findViewById(R.id.empty_image);
        emptyContent = (TextView) root.findViewById(R.id.empty_content);
    }
    
    /**
     * 将emptyview切换为errorview状态
     * */
    public void showError(String message)
    {
        loadingProgress.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.image_loading_fail);
        emptyImage.setVisibility(View.VISIBLE);
        
        emptyContent.setText(message);
        container.setEnabled(true);
    }
    
    /**
     * 将emptyview切换为dataEmptyView
     * */
    public void showEmpty(String message)
    {
        loadingProgress.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.image_data_empty);
        emptyImage.setVisibility(View.VISIBLE);
        
        emptyContent.setText(message);
        // The empty-data state is not tappable, unlike the error state.
        container.setEnabled(false);
    }

    /**
     * 回调
     * */
	public interface OnEmptyClickCallback
	{
		/**
		 * 点击callback，需要自己赋值
		 */
		void onClickCallback();
	}
}
