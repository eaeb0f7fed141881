/*
 * Builds the body of a job-seeking post. createView inflates the layout, initViews looks up nine
 * field views plus the title, and bindData fills them. The title is the expected position name,
 * when needTitle is set. Education, work years and salary are stored as codes and turned into
 * display names by singleton lookups, and the expected area goes through AreaDao. Each field shows
 * empty text when its value is empty, while the remark hides entirely.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.circle.data.JobEducationLookup;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.data.dao.AreaDao;

import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 求职帖
 */
public class JobPostView extends BasePostView {

    /**
     * Each of these fields is null until initViews runs, so bindData must follow createView.
     */
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    private TextView educationView;
    private TextView yearsView;
    private TextView salaryView;
    private TextView zoneView;
    private TextView phoneView;
    private TextView remarkView;

    public JobPostView(Context context, PostInfo postInfo) {
        super(postInfo);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public View createView(boolean needTitle, JobPostInfo jobPostInfo) {
        this.contentView = this.inflater.inflate(R.layout.circle_job_post_content, null);
        initViews(this.contentView);
        bindData(needTitle, jobPostInfo);
        return this.contentView;
    }

    public void bindData(boolean needTitle, JobPostInfo jobPostInfo) {
        // When needTitle is set, the expected position serves as the title.
        super.bindTitle(needTitle, jobPostInfo.getExpectPositionName());
        this.setFieldText(this.nameView, jobPostInfo.getName());
        this.setFieldText(this.sexView, jobPostInfo.getSex());
        this.setFieldText(this.ageView, jobPostInfo.getAge());
        // The degree code is mapped to its display name, and an empty result shows as empty text.
        this.setFieldText(this.educationView, JobEducationLookup.getInstance().getEducationName(jobPostInfo.getDegree()));
        this.setFieldText(this.yearsView, JobWorkYearsLookup.getInstance().getJobWorkYearsName(jobPostInfo.getWork_year()));
        this.setFieldText(this.salaryView, JobSalaryLookup.getInstance().getSalaryName(jobPostInfo.getExpectedSalary()));
        // The area code is expanded to a full area name through AreaDao, using the activity as
        // context.
        this.setFieldText(this.zoneView, AreaDao.create(this.activity).getFullAreaName(jobPostInfo.getExpectedArea()));
        this.setFieldText(this.phoneView, jobPostInfo.getPhone());
        // Only the remark uses setContentText, so an empty remark removes its row while other
        // empty fields stay blank.
        this.setContentText(this.remarkView, jobPostInfo.getRemark());
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        this.nameView = rootView.findViewById(R.id.tv_job_post_name);
        this.sexView = rootView.findViewById(R.id.tv_job_post_sex);
        this.ageView = rootView.findViewById(R.id.tv_job_post_age);
        this.educationView = rootView.findViewById(R.id.tv_job_post_highest_education);
        this.yearsView = rootView.findViewById(R.id.tv_job_post_work_years);
        this.salaryView = rootView.findViewById(R.id.tv_job_post_expected_salary);
        this.zoneView = rootView.findViewById(R.id.tv_job_post_expected_zone);
        this.phoneView = rootView.findViewById(R.id.tv_job_post_phone);
        this.remarkView = rootView.findViewById(R.id.tv_job_post_remark);
    }
}
