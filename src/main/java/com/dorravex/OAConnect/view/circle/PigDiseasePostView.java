/*
 * Builds the body of a pig-disease post. createView inflates the layout, looks up the title, phase
 * and description views, then binds them. The sick-phase title feeds both the optional title and
 * the phase field. The description hides when the content is empty, while the phase field just
 * shows empty text.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 猪病帖
 */
public class PigDiseasePostView extends BasePostView {

    /**
     * Null until initViews runs from createView.
     */
    private TextView phaseView;

    private TextView descriptionView;

    public PigDiseasePostView(Context context, PostInfo postInfo) {
        super(postInfo);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public View createView(boolean needTitle, PigDiseasePostInfo pigDiseasePostInfo) {
        // Inflated with no parent; the caller attaches the returned view.
        this.contentView = this.inflater.inflate(R.layout.circle_pig_disease_post_content, null);
        initViews(this.contentView);
        bindData(needTitle, pigDiseasePostInfo);
        return this.contentView;
    }

    public void bindData(boolean needTitle, PigDiseasePostInfo pigDiseasePostInfo) {
        super.bindTitle(needTitle, pigDiseasePostInfo.getSickPhaseTitle());
        // 发病阶段
        this.setFieldText(this.phaseView, pigDiseasePostInfo.getSickPhaseTitle());
        // An empty description removes its view rather than leaving a blank area.
        this.setContentText(this.descriptionView, pigDiseasePostInfo.getContent());
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        this.phaseView = rootView.findViewById(R.id.tv_pig_disease_post_phase);
        this.descriptionView = rootView.findViewById(R.id.tv_pig_disease_post_description);
    }
}
