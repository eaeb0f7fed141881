/*
 * Renders a recruitment post row. It reuses or inflates a layout with four extra text lines and
 * binds the shared post fields. It then fills the job name title, company, work zone, salary level
 * and required work years from the parsed post JSON, turning the stored values into display names
 * through an area DAO and two lookup singletons.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.data.dao.AreaDao;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

public class RecruitItemView extends CirclePostAdapterBase implements CircleListRenderer
{
    RecruitItemView(Context context, CircleListAdapter.CircleItemListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String circleType, int position)
    {
        RecruitViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_recruit_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0,0, context.getResources().getColor(R.color.white));
            holder = new RecruitViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            // Safe to cast because the adapter gives this renderer only views it inflated itself,
            // which carry a RecruitViewHolder tag.
            holder = (RecruitViewHolder) convertView.getTag();
        }
        bindClickListeners(holder, item, position);
        bindRecruitPost(holder, item, circleType);
        return convertView;
    }

    private void bindRecruitPost(RecruitViewHolder holder, circle_list_model item, String circleType)
    {
        // The cast picks the bindPost overload for the base holder, so shared fields are bound the
        // same way as in the other rows.
        bindPost((CirclePostViewHolder)holder, item, circleType);

        RecruitPostInfo info = new RecruitPostInfo().getPostJsonObject(item.getContent());

        // The job name is the only title source here; when it is empty the title view is hidden
        // instead of falling back to other text.
        String jobName = info.getJobName();
        if (!TextUtils.isEmpty(jobName)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(jobName));
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // Each detail line is a string-resource label, two spaces, then the value, and the label
        // is shown even when the value is empty.
        String company = context.getString(R.string.circle_recruitment_post_content_company_name) + "  " +
                info.getCompany();
        holder.companyNameView.setText(company);

        // A DAO is created on every bind and turns the post's address value into an area display
        // name.
        AreaDao areaDao = AreaDao.create(context);
        String address = areaDao.getAreaDisplayName(info.getAddress());
        String zone = context.getString(R.string.circle_recruitment_post_content_work_zone) + "  " + address;
        holder.workZoneView.setText(zone);

        // The salary range and work year values are turned into display names through shared
        // singletons before being prefixed with their labels.
        String salaryName = JobSalaryLookup.getInstance().getSalaryName(info.getSalaryRange());
        String salary = context.getString(R.string.circle_recruitment_post_content_salary_level) + "  " +
                salaryName;
        holder.salaryLevelView.setText(salary);

        String workYears = JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(info.getWork_year());
        workYears = context.getString(R.string.circle_recruitment_post_content_work_years) + "  " + workYears;
        holder.workYearsView.setText(workYears);

        holder.typeView.setBackgroundResource(R.drawable.circle_recruit_post_type_bg);
        bindBadges(holder, item);
    }

    /**
     * Extends the shared holder with the four recruitment text views.
     */
    private static class RecruitViewHolder extends CirclePostViewHolder
    {
        private TextView salaryLevelView;
        private TextView companyNameView;
        private TextView workZoneView;
        private TextView workYearsView;

        /**
         * The extra views are looked up once at inflation, so binding only sets their text.
         */
        RecruitViewHolder(View itemView) {
            super(itemView);
            salaryLevelView = (TextView) itemView.findViewById(R.id.tv_recruit_post_salary_level);
            companyNameView = (TextView) itemView.findViewById(R.id.tv_recruit_post_company_name);
            workZoneView = (TextView) itemView.findViewById(R.id.tv_recruit_post_work_zone);
            workYearsView = (TextView) itemView.findViewById(R.id.tv_recruit_post_work_years);
        }
    }
}
