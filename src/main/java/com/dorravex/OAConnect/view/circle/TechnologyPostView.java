/*
 * Renders the content area of a technical post. createView inflates the technology layout,
 * initViews finds the description view, and bindData sets the title and passes the content to the
 * base class's setContentText.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.model.circle.PostDetails.TechnologyPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 技术贴
 */
public class TechnologyPostView extends BasePostView {

    private TextView descriptionView;

    /**
     * The context must be an Activity, since it is cast here.
     */
    public TechnologyPostView(Context context, PostInfo postInfo) {
        super(postInfo);

        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns a parentless inflated view that the caller must attach. initViews has to run before
     * bindData, because bindData writes into the views that initViews finds.
     */
    public View createView(boolean needTitle, TechnologyPostInfo technologyPostInfo) {
        this.contentView = this.inflater.inflate(R.layout.circle_technology_post_content, null);
        initViews(this.contentView);
        bindData(needTitle, technologyPostInfo);
        return this.contentView;
    }

    public void bindData(boolean needTitle, TechnologyPostInfo technologyPostInfo) {
        super.bindTitle(needTitle, technologyPostInfo.getTitle());
        // 内容
        this.setContentText(this.descriptionView, technologyPostInfo.getContent());
    }

    @Override
    protected void initViews(View rootView){
        super.initViews(rootView);
        this.descriptionView = rootView.findViewById(R.id.tv_technology_post_description);
    }

}
