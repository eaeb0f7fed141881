/*
 * Records which post types each circle offers. saveCircleData walks a server array of circle
 * objects, takes each one's id, and passes it to saveCirclePostTypes. That method parses the types
 * with CirclePostTypeParser, rewrites the circle's link rows in CircleInfoPostTypeDao and passes
 * the type rows to PostTypeDao. initDefaultPostTypes seeds eight built-in types when that table is
 * empty, and getPostTypes reads back the links of one circle.
 */
package app.circle.data;

import app.circle.cache.CircleInfoPostTypeDao;
import app.circle.cache.PostTypeDao;
import app.circle.parse.CirclePostTypeParser;

import com.dorravex.OAConnect.model.circle.circle_info_posttype;
import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleTypeManager {

    static CircleTypeManager instance = null;

    public static CircleTypeManager getInstance() {
        if (instance == null) instance = new CircleTypeManager();

        return instance;
    }

    public boolean saveCircleData(JsonArray remoteData) {
        try {
            LogUtils.info("----保存同步圈子数据或全量拉取圈子数据到数据库---" + remoteData.toString());
            for (int i = 0; i < remoteData.size(); i++) {
                JsonObject circleInfo = remoteData.get(i).getAsJsonObject();
                String circleId = "";
                // "circleId" is read after "id", so it takes priority when both keys are present.
                // If neither key is present, the post types are stored under an empty id.
                if (circleInfo.has("id")) {
                    circleId = circleInfo.get("id").getAsString();
                }
                if (circleInfo.has("circleId")) {
                    circleId = circleInfo.get("circleId").getAsString();
                }
                // Errors for one circle are caught inside saveCirclePostTypes, so the loop goes on
                // and this method still returns true. False comes only from errors reading the
                // array itself, such as an element that is not an object.
                saveCirclePostTypes(circleInfo, circleId);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean saveCirclePostTypes(JsonObject remoteData, String circleId) {
        try {
            LogUtils.info("----保存某个圈子下的贴子类型数据到数据库---" + remoteData.toString());
            CirclePostTypeParser parser = CirclePostTypeParser.getInstance();
            List<circle_posttype> posttypes = parser.parsePostTypes(remoteData);
            replacePostTypes(posttypes, circleId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在sqlite数据库中删除当前圈子的posttype，然后添加新的posttype，并更新圈子和posttype的关系表
     */
    private void replacePostTypes(List<circle_posttype> posttypes, String circleID) {
        //先将圈子下的所有贴子类型清空，再保存入库
        List<circle_info_posttype> postTypeLinks = new ArrayList<>();
        // Old links are deleted before the new ones are saved, so types no longer sent by the
        // server stop being linked. An empty posttypes list leaves the circle with no links.
        CircleInfoPostTypeDao.getInstance().deleteByCircleId(circleID);
        for (circle_posttype pt : posttypes) {
            circle_info_posttype postTypeLink = new circle_info_posttype(circleID, pt.getPosttypeid());
            postTypeLinks.add(postTypeLink);
        }
        CircleInfoPostTypeDao.getInstance().savePostTypes(postTypeLinks);

        // The complete list of post-type rows is passed to PostTypeDao.replaceAll after the links
        // are written.
        PostTypeDao.getInstance().replaceAll(posttypes);
    }

    public void initDefaultPostTypes() {
        List<circle_posttype> posttypess = PostTypeDao.getInstance().findAll();
        // Seeding happens only when findAll returns null or an empty list, so types saved from the
        // server are not replaced here. The defaults use ids "1" to "8".
        if (posttypess == null || (posttypess != null && posttypess.size() <= 0)) {
            List<circle_posttype> list = new ArrayList<>();
            list.add(new circle_posttype("1", "普通贴"));
            list.add(new circle_posttype("2", "猪病贴"));
            list.add(new circle_posttype("3", "问诊贴"));
            list.add(new circle_posttype("4", "求购贴"));
            list.add(new circle_posttype("5", "供应贴"));
            list.add(new circle_posttype("6", "技术贴"));
            list.add(new circle_posttype("7", "求职贴"));
            list.add(new circle_posttype("8", "招聘贴"));

            PostTypeDao.getInstance().replaceAll(list);
        }
    }

    public List<circle_info_posttype> getPostTypes(String circle_id) {
        String where = "circle_id=? ";
        String[] params = new String[]{circle_id};
        List<circle_info_posttype> list = CircleInfoPostTypeDao.getInstance().queryPostTypes(where, params, "");
        // Returns an empty list instead of null when the query finds nothing.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

}
