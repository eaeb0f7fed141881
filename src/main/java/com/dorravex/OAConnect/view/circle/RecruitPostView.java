/*
 * Renders the content area of a recruitment post. createView inflates the recruit layout,
 * initViews looks up the field views, and bindData fills them from a RecruitPostInfo. Salary and
 * work-years codes are turned into names through lookup singletons, and the address is turned into
 * a name through AreaDao. The requirements and phone rows are hidden when their text is empty.
 * bindData must run after initViews, because it writes to the views that initViews finds.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.AreaDao;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;

import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 招聘贴
 */
public class RecruitPostView extends BasePostView {

    private TextView salaryView;

    private TextView companyView;
    private TextView zoneView;
    private TextView yearsView;

    private LinearLayout requirementsLayout;
    private TextView requirementsView;

    private TextView personView;
    private LinearLayout cellphoneLayout;
    private TextView cellphoneView;

    /**
     * The context must be an Activity because of the cast; bindData later uses that activity to
     * create the AreaDao.
     */
    public RecruitPostView(Context context, PostInfo postInfo) {
        super(postInfo);

        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The view is inflated with no parent, so the caller must attach the returned view itself; it
     * is also kept in contentView.
     */
    public View createView(boolean needTitle, RecruitPostInfo recruitPostInfo) {
        this.contentView = this.inflater.inflate(R.layout.circle_recruit_post_content, null);
        initViews(this.contentView);
        bindData(needTitle, recruitPostInfo);
        return this.contentView;
    }

    /**
     * Can be called again on the same inflated views to show another post. The requirements and
     * phone rows switch visibility both ways, so a reused view never keeps a row from the previous
     * post.
     */
    public void bindData(boolean needTitle, RecruitPostInfo recruitPostInfo) {
        super.bindTitle(needTitle, recruitPostInfo.getJobName());
        // 薪酬范围
        this.salaryView.setText(JobSalaryLookup.getInstance().getSalaryName(recruitPostInfo.getSalaryRange()));
        // 公司名称
        this.setFieldText(this.companyView, recruitPostInfo.getCompany());
        // 工作地区
        this.setFieldText(this.zoneView, AreaDao.create(this.activity).getFullAreaName(recruitPostInfo.getAddress()));
        // 经验要求
        this.setFieldText(this.yearsView, JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(recruitPostInfo.getWork_year()));

        // 岗位要求
        if (!TextUtils.isEmpty(recruitPostInfo.getRemark())){
            this.setFieldText(this.requirementsView, recruitPostInfo.getRemark());
            this.requirementsLayout.setVisibility(View.VISIBLE);
        }else {
            this.requirementsLayout.setVisibility(View.GONE);
        }

        // 联系人
        this.setFieldText(this.personView, recruitPostInfo.getContacts());
        // 电话
        if (!TextUtils.isEmpty(recruitPostInfo.getPhone())){
            this.setFieldText(this.cellphoneView, recruitPostInfo.getPhone());
            this.cellphoneLayout.setVisibility(View.VISIBLE);
        }else {
            this.cellphoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View rootView){
        super.initViews(rootView);
        // The base initViews finds titleView, so this size change has to come after the super
        // call; recruit titles use size 18.
        this.titleView.setTextSize(18);
        this.salaryView = rootView.findViewById(R.id.tv_recruit_post_salary_level);
        this.companyView = rootView.findViewById(R.id.tv_recruit_post_company_name);
        this.zoneView = rootView.findViewById(R.id.tv_recruit_post_work_zone);
        this.yearsView = rootView.findViewById(R.id.tv_recruit_post_work_years);
        this.requirementsLayout = rootView.findViewById(R.id.ll_recruit_post_job_requirements);
        this.requirementsView = rootView.findViewById(R.id.tv_recruit_post_job_requirements);
        this.personView = rootView.findViewById(R.id.tv_recruit_post_person);
        this.cellphoneLayout = rootView.findViewById(R.id.ll_recruit_post_cellphone);
        this.cellphoneView = rootView.findViewById(R.id.tv_recruit_post_cellphone);

    }

}
