/*
 * Maps a 1-based salary code string to its label in the job_post_expected_salary string array.
 */
package app.circle.data;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

public class JobSalaryLookup {
    static JobSalaryLookup instance = null;
    public static JobSalaryLookup getInstance() {
        if (instance == null) instance = new JobSalaryLookup();

        return instance;
    }

    public String getSalaryName(String salaryNumber) {
        if (StringUtil.empty(salaryNumber)) return "";

        String[] arrs = GlobalApplication.globalContext.getResources().getStringArray(R.array.job_post_expected_salary);
        // "1" selects the first entry. "0" or a negative code returns "", and non-numeric text
        // makes parseInt throw NumberFormatException.
        int index = Integer.parseInt(salaryNumber) - 1;
        if (index >= 0) {
            return arrs[index];
        }
        return "";
    }
}
