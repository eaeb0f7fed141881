/*
 * Offers two lookups, each mapping a 1-based work-years code string to a label. One reads the
 * job_post_recruit_work_years array and the other reads job_post_job_work_years.
 */
package app.circle.data;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

public class JobWorkYearsLookup {
    static JobWorkYearsLookup instance = null;
    public static JobWorkYearsLookup getInstance() {
        if (instance == null) instance = new JobWorkYearsLookup();

        return instance;
    }

    public String getRecruitWorkYearsName(String workYearsNumber) {
        if (StringUtil.empty(workYearsNumber)) return "";

        String[] arrs = GlobalApplication.globalContext.getResources().getStringArray(R.array.job_post_recruit_work_years);
        // "2" selects the second entry, at index 1. Codes of 0 or below return "", empty text
        // returns "" before parsing, and non-numeric text throws NumberFormatException.
        int index = Integer.parseInt(workYearsNumber) - 1;

        if (index >= 0) {
            return arrs[index];
        }
        return "";
    }

    public String getJobWorkYearsName(String workYearsNumber) {
        if (StringUtil.empty(workYearsNumber)) return "";

        String[] arrs = GlobalApplication.globalContext.getResources().getStringArray(R.array.job_post_job_work_years);
        // Uses the same rule as getRecruitWorkYearsName but reads the job_post_job_work_years
        // array.
        int index = Integer.parseInt(workYearsNumber) - 1;

        if (index >= 0) {
            return arrs[index];
        }
        return "";
    }
}
