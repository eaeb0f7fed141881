/*
 * Builds the body of an inquiry post. createView inflates the layout, looks up the title and
 * description views, then binds the title and content. The description disappears entirely when
 * the content is empty.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 问诊帖
 */
public class InquiryPostView extends BasePostView {

    /**
     * Null until createView runs initViews.
     */
    private TextView descriptionView;

    public InquiryPostView(Context context, PostInfo postInfo) {
        super(postInfo);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public View createView(boolean needTitle, InquiryPostInfo inquiryPostInfo) {
        // Inflated with no parent; the caller attaches the returned view.
        this.contentView = this.inflater.inflate(R.layout.circle_inquiry_post_content, null);
        initViews(this.contentView);
        bindData(needTitle, inquiryPostInfo);
        return this.contentView;
    }

    public void bindData(boolean needTitle, InquiryPostInfo inquiryPostInfo) {
        super.bindTitle(needTitle, inquiryPostInfo.getTitle());
        // Uses setContentText, so an empty body hides the view rather than leaving a blank gap.
        this.setContentText(this.descriptionView, inquiryPostInfo.getContent());
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        this.descriptionView = rootView.findViewById(R.id.tv_inquiry_post_description);
    }
}
