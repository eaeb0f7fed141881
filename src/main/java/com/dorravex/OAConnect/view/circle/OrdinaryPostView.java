/*
 * Builds the body of an ordinary post. createView inflates the layout, looks up the title and
 * description, then binds them. Unlike the other post kinds, there is no needTitle switch here:
 * the title is always requested and hides only when empty.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 普通帖
 */
public class OrdinaryPostView extends BasePostView {

    private TextView descriptionView;

    private boolean collected;

    public OrdinaryPostView(Context context, PostInfo postInfo, boolean collected) {
        super(postInfo);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.collected = collected;
    }

    public View createView(OrdinaryPostInfo ordinaryPostInfo) {
        // Inflated with no parent; the caller attaches the returned view.
        this.contentView = this.inflater.inflate(R.layout.circle_ordinary_post_content, null);
        initViews(this.contentView);
        bindData(ordinaryPostInfo);
        return this.contentView;
    }

    public void bindData(OrdinaryPostInfo ordinaryPostInfo) {
        // Passing true means the title shows whenever the post has one.
        super.bindTitle(true, ordinaryPostInfo.getTitle());
        // An empty body hides the description view.
        this.setContentText(this.descriptionView, ordinaryPostInfo.getContent());
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        this.descriptionView = rootView.findViewById(R.id.tv_ordinary_post_description);
    }
}
