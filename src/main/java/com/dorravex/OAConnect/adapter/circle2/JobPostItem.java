/*
 * Renders a job-seeking post row with extra fields for education, work years, expected salary and
 * expected area. renderItem builds a JobPostHolder once per inflated row, stores it in the tag,
 * and on each call wires clicks and binds data. Binding runs the shared base bindPost, parses the
 * content into a JobPostInfo, and turns each stored code into a display name through the lookup
 * singletons and the area DAO, prefixing each with a localized label.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.circle.data.JobEducationLookup;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.data.dao.AreaDao;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

public class JobPostItem extends CirclePostAdapterBase implements CircleListRenderer {

    JobPostItem(Context context, CircleListAdapter.CirclePostActionListener listener){
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String lastCircleId, int position) {

        JobPostHolder holder;

        if (convertView == null) {
            // The white shape background is applied only at inflation; recycled rows keep it.
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_job_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0, 0, context.getResources().getColor(R.color.white));
            holder = new JobPostHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobPostHolder) convertView.getTag();
        }

        bindClickListeners(holder, item, position);

        bindPost(holder, item, lastCircleId);

        return convertView;
    }

    private void bindPost(JobPostHolder holder, circle_list_model item, String lastCircleId) {

        // Casting to the base holder type selects the inherited overload instead of recursing into
        // this method.
        bindPost((CirclePostViewHolder)holder, item, lastCircleId);

        JobPostInfo feedInfo = new JobPostInfo().getPostJsonObject(item.getContent());

        // Only the expected position name feeds the title; when it is empty the title view is
        // hidden rather than falling back to other content.
        String titleContent = feedInfo.getExpectPositionName();
        if(!TextUtils.isEmpty(titleContent)){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView
                    .setText(SmileyParser.getInstance().addSmileySpansCricle(titleContent));
        }else{
            holder.titleView.setVisibility(View.GONE);
        }


        // Each detail line is the string resource label, two spaces, then the looked-up name, so
        // label L and name N give "L  N".
        String highestEducationString = context.getString(R.string.circle_job_post_content_highest_education);
        highestEducationString += "  " + JobEducationLookup.getInstance().getEducationName(feedInfo.getDegree());
        holder.highestEducationView.setText(highestEducationString);

        String workYearsString = context.getString(R.string.circle_job_post_content_work_years);
        workYearsString += "  " + JobWorkYearsLookup.getInstance().getJobWorkYearsName(feedInfo.getWork_year());
        holder.workYearsView.setText(workYearsString);

        String expectedSalaryString = context.getString(R.string.circle_job_post_content_expected_salary);
        expectedSalaryString += "  " + JobSalaryLookup.getInstance().getSalaryName(feedInfo.getExpectedSalary());
        holder.expectedSalaryView.setText(expectedSalaryString);

        String expectedZoneString = context.getString(R.string.circle_job_post_content_expected_zone);
        // A new AreaDao is created from the context on every bind to resolve the expected area
        // into its display name.
        expectedZoneString += "  " + AreaDao.create(context).getAreaDisplayName(feedInfo.getExpectedArea());
        holder.expectedZoneView.setText(expectedZoneString);
        holder.typeView.setBackgroundResource(R.drawable.circle_job_post_type_bg);

        bindBadges(holder,item);
    }

    private static class JobPostHolder extends CirclePostViewHolder{

        private TextView highestEducationView;
        private TextView workYearsView;
        private TextView expectedSalaryView;
        private TextView expectedZoneView;

        /**
         * Finds the four detail views once so later binds of a recycled row reuse them.
         */
        JobPostHolder(View rootView) {
            super(rootView);
            this.highestEducationView = (TextView)rootView.findViewById(R.id.tv_job_post_highest_education);
            this.workYearsView = (TextView)rootView.findViewById(R.id.tv_job_post_work_years);
            this.expectedSalaryView = (TextView)rootView.findViewById(R.id.tv_job_post_expected_salary);
            this.expectedZoneView = (TextView) rootView.findViewById(R.id.tv_job_post_expected_zone);
        }
    }
}
