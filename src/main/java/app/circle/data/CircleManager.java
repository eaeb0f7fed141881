/*
 * Keeps the locally stored circles in step with server data and opens the circle picker for
 * sharing. saveCircles and deleteCircles parse a JSON array with CircleInfoParser and write or
 * remove the rows through CircleInfoDao. Deleting also clears each circle's post-type links. Both
 * methods signal failure by returning false instead of throwing. getSelectedCircle combines the
 * saved SELECTED_CIRCLE_ID preference with DAO lookups, and both share methods start
 * SelectCircleActivity with a SharePublicAccountModel extra.
 */
package app.circle.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.circle.cache.CircleInfoDao;
import app.circle.cache.CircleInfoPostTypeDao;
import app.circle.parse.CircleInfoParser;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.circle.SelectCircleActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.google.gson.JsonArray;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CircleManager extends BaseDao {

    static CircleManager instance = null;

    public static CircleManager getInstance() {
        if (instance == null) instance = new CircleManager();

        return instance;
    }

    /**
     * Any exception from parsing or saving is caught, logged with its text, and turned into a
     * false return.
     */
    public boolean saveCircles(JsonArray data) {
        try {
            LogUtils.debug(initTag() + "--------------addCircleInfo----start----");
            CircleInfoParser parser = new CircleInfoParser();
            List<circle_info> Circle_InfoList = parser.parseElements(data);

            CircleInfoDao.getInstance().saveCircleInfos(Circle_InfoList);

            LogUtils.debug(initTag() + "--------------addCircleInfo----end----");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(initTag() + "--------------addCircleInfo--------EX:"
                    + e.toString() + "-------");
            return false;
        }
    }

    public boolean deleteCircles(JsonArray data) {
        try {
            LogUtils.debug(initTag() + "--------------deleteCircleInfo----start----");
            CircleInfoParser parser = new CircleInfoParser();
            List<circle_info> Circle_InfoList = parser.parseElements(data);

            CircleInfoDao.getInstance().deleteCircleInfos(Circle_InfoList);

            // Link rows are removed per circle id after the circle rows, so a deleted circle keeps
            // no post-type links.
            for (int i = 0; i < Circle_InfoList.size(); i++) {
                CircleInfoPostTypeDao.getInstance().deleteByCircleId(Circle_InfoList.get(i).getCircleid());
            }

            LogUtils.debug(initTag() + "--------------deleteCircleInfo----end----");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(initTag() + "--------------deleteCircleInfo--------EX:"
                    + e.toString() + "-------");
            return false;
        }
    }

    /**
     * 该圈子是否存在于列表中
     */
    public boolean hasCircle(String circleID) {
        // Returns true when at least one row matches the circlelist_circleid column. The query
        // result must be non-null, because size() is called on it.
        List<circle_info> list = CircleInfoDao.getInstance().queryCircleInfos("circlelist_circleid=?", new String[]{circleID}, "");
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 返回当前选择的圈子，如果没有则返回数据库中的第一个圈子，如果数据库中也没有，则返回一个空圈子对象
     */
    public circle_info getSelectedCircle() {
        // An empty saved id means no circle was chosen, so the first stored circle is used. If the
        // saved id has no row, or the table is empty, a new circle_info is returned, so this
        // method never returns null.
        String circle_id = ShareUtilUser.getString("SELECTED_CIRCLE_ID", "");
        circle_info ci;
        if (TextUtils.isEmpty(circle_id)) {
            ci = CircleInfoDao.getInstance().getFirstCircle();
        } else {
            ci = CircleInfoDao.getInstance().findByCircleId(circle_id);
        }
        if (ci == null) {
            return new circle_info();
        }
        return ci;
    }

    /**
     * 直接分享图片到圈子
     *
     * @param context 用于启动选择圈子页面
     * @param url     分享的图片URL
     */
    public void shareImageToCircle(Context context, String url) {
        // When the profile needs completing, only the warning dialog is shown and nothing is
        // shared. Otherwise the model gets share type 2 and the image URL, and the activity
        // receives "from" = 2 plus the model under "shareModel".
        if (CircleUtil.needCompleteInfo()) {
            CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_share_warning);
        } else {
            SharePublicAccountModel m = new SharePublicAccountModel();
            m.setShareType(2);
            m.setimgurl(url);
            Intent i = new Intent(mContext, SelectCircleActivity.class);
            i.putExtra("from", 2);
            i.putExtra("shareModel", m);
            context.startActivity(i);
        }
    }

    /**
     * Opens the same circle picker with a model built by the caller, skipping the
     * profile-completion check that shareImageToCircle makes.
     */
    public void shareToCircle(Context context, SharePublicAccountModel model) {
        Intent i = new Intent(mContext, SelectCircleActivity.class);
        i.putExtra("from", 2);
        i.putExtra("shareModel", model);
        context.startActivity(i);
    }
}
