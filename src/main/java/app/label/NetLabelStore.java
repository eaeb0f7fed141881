/*
 * Keeps the network label tree as one JSON string in shared preferences and reads it back as label
 * models. saveNetLabelTag stores the whole object, and getNetLabels reparses its "infos" array on
 * every call. findLabelById and findChildLabel search the top-level labels and one level of
 * children by id. A static lock orders saves against reads. applyCircleChanges passes the circle
 * additions and deletions in a JSON payload on to the circle managers.
 */
package app.label;

import android.text.TextUtils;

import app.circle.data.CircleManager;
import app.circle.data.CircleTypeManager;
import app.data.json.LabelModelConverter;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络获取的标签数据存储
 */
public class NetLabelStore {

    /**
     * Package-visible lock guarding the stored tag string; UserLabelStore keeps its own separate
     * lock.
     */
    static final byte[] LOCK = new byte[0];
    private static final String TAG_KEY = "net_label_tag";

    public static String getNetLabelTag() {
        return ShareUtilMain.getString(TAG_KEY, "");
    }

    public static void saveNetLabelTag(JsonObject obj) {
        synchronized (LOCK) {
            // A null object is ignored, so the previously stored tag stays in place.
            if (obj != null)
                ShareUtilMain.setString(TAG_KEY, obj.toString());
        }
    }

    /**
     * Each call reparses the stored JSON and searches only top-level labels. Ids are compared as
     * strings, so id 5 matches "5" but not "05".
     */
    public static LabelModel findLabelById(int id) {
        List<LabelModel> infos = getNetLabels();
        for (LabelModel info : infos) {
            if (info.getId().equals(String.valueOf(id))) {
                return info;
            }
        }
        return null;
    }

    public static List<LabelModel> getNetLabels() {
        LogUtils.error("******************getNetInfos*******************");
        synchronized (LOCK) {
            List<LabelModel> infos = new ArrayList<LabelModel>();
            String oldCircleTag = ShareUtilMain.getString(TAG_KEY, "");
            if (!TextUtils.isEmpty(oldCircleTag)) {
                JsonParser parser = new JsonParser();
                // This parse is outside the try, so a malformed stored string throws out of the
                // method instead of giving an empty list.
                JsonObject obj = parser.parse(oldCircleTag).getAsJsonObject();
                if (obj.has("infos")) {
                    // If one item fails to convert, the loop stops there, but the labels already
                    // added are still returned.
                    try {
                        JsonArray infoArr = obj.getAsJsonArray("infos");
                        if (infoArr != null) {
                            for (int i = 0; i < infoArr.size(); i++) {
                                LabelModel item = LabelModelConverter.fromJson(
                                        infoArr.get(i).getAsJsonObject());
                                infos.add(item);
                            }
                        }
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
            }
            return infos;
        }
    }

    public static LabelModel findChildLabel(LabelModel model, int id) {
        LabelModel labelModel = null;
        // Returns null for a null parent, for a parent without children, or for an id that is not
        // among its direct children.
        if (model != null) {
            List<LabelModel> subList = model.getChildren();
            if (subList != null && subList.size() > 0) {
                for (LabelModel childModel : subList) {
                    if (childModel.getId().equals(String.valueOf(id))) {
                        labelModel = childModel;
                        break;
                    }
                }
            }
        }
        return labelModel;
    }

    /**
     * 解析圈子的增删数据并修改本地数据
     */
    public static void applyCircleChanges(JsonObject data) {
        // Additions are saved to both managers before deletions run; data must be non-null.
        if (data.has("addCircle")) {
            JsonArray addInfos = data.getAsJsonArray("addCircle");
            CircleManager.getInstance().saveCircles(addInfos);//保存圈子信息
            CircleTypeManager.getInstance().saveCircleData(addInfos);
        }
        if (data.has("deleteCircle")) {
            JsonArray deleteInfos = data.getAsJsonArray("deleteCircle");
            CircleManager.getInstance().deleteCircles(deleteInfos);
        }

    }
}
