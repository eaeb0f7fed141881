package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * Base of the post bodies on the post details page: each kind inflates its own content layout,
 * which holds the title (R.id.tv_post_content_title) above its own fields.
 */
public abstract class BasePostView {

    protected Activity activity;

    protected LayoutInflater inflater;

    protected View contentView;

    protected TextView titleView;

    protected PostInfo postInfo;

    protected BasePostView(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    protected void initViews(View rootView) {
        this.titleView = rootView.findViewById(R.id.tv_post_content_title);
    }

    /**
     * The title shows only when needTitle is set and there is a title.
     */
    protected void bindTitle(boolean needTitle, String title) {
        if (needTitle && !TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Body text: hidden when empty.
     */
    protected void setContentText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * A labelled field: an empty value shows as empty text.
     */
    protected void setFieldText(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
