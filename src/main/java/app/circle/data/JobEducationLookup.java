/*
 * Maps a 1-based education code string to its label in the job_post_highest_education string
 * array.
 */
package app.circle.data;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

public class JobEducationLookup {
    static JobEducationLookup instance = null;
    public static JobEducationLookup getInstance() {
        if (instance == null) instance = new JobEducationLookup();

        return instance;
    }

    public String getEducationName(String educationNumber) {
        if (StringUtil.empty(educationNumber)) return "";

        String[] arrs = GlobalApplication.globalContext.getResources().getStringArray(R.array.job_post_highest_education);
        // "1" selects the first entry. "0" or a negative code returns "", and non-numeric text
        // makes parseInt throw NumberFormatException.
        int index = Integer.parseInt(educationNumber) - 1;
        if (index >= 0) {
            return arrs[index];
        }
        return "";
    }
}
