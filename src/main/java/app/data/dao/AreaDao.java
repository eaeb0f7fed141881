/*
 * Reads and maps rows of the dbn_area table of regions, where rank marks the level (1, 2 or 3) and
 * axis holds ids separated by "$". Each list query builds SQL and passes it, with bound arguments
 * and one of the Area*Mapper objects, to the shared DatabaseManager instance; every mapper calls
 * back into fromCursor for each row. Name and level helpers look areas up one at a time through
 * findByKey on a fresh instance from create. getAreasExpanded combines the level test with the
 * city and district queries.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.dorravex.OAConnect.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AreaDao extends BaseDao<dbn_area_Model> {

    /**
     * Kept only so the name and level helpers can build fresh instances through create for key
     * lookups.
     */
    private final Context context;

    public AreaDao(Context context) {
        super("dbn_area");
        this.context = context;
    }

    /**
     * Both condition and order are spliced raw into the SQL and must not be null, since equals is
     * called on them. An empty string drops that clause, and a non-empty order always sorts
     * descending. values bind the ? marks in condition.
     */
    public List<dbn_area_Model> queryAreas(String condition, String[] values, String order) {
        String sql = "select * from dbn_area ";
        sql += (condition.equals("") ? "" : " where  " + condition);
        sql += (!order.equals("") ? "order by  " + order + " desc" : "");
        final List<dbn_area_Model> lists = DatabaseManager.getInstance()
                .queryList(new AreaQueryMapper(this), sql, values);
        return lists;
    }

    /**
     * Top-level areas are the rank 1 rows, listed by area_code ascending.
     */
    public List<dbn_area_Model> getRootAreas() {
        String sql = "select * from dbn_area where rank=? order by area_code   ";
        String[] args = {"1"};
        final List<dbn_area_Model> lists = DatabaseManager.getInstance()
                .queryList(new AreaRootMapper(this), sql, args);
        return lists;
    }

    /**
     * If the decoded axis splits into more than two pieces, each non-empty id is looked up in turn
     * and its name is joined with a trailing space, skipping names that contain any of the three
     * listed substrings. With two pieces or fewer, only the area's own name is used. For a decoded
     * axis of "$1$12", split gives "", "1" and "12", so ids 1 and 12 are named in that order.
     */
    public String getFullAreaName(String area_id) {
        String fullName = "";
        dbn_area_Model area = create(context).findByKey(area_id);
        if (area != null) {
            // Any exception during decoding or the walk is printed and stops it, keeping whatever
            // names were joined so far.
            try {
                // the axis lists the ids of the area and its ancestors
                String axisName = URLDecoder.decode(area.getaxis()).replace("$", "|");
                String[] areaIds = axisName.split("\\|");
                if (areaIds.length > 2) {
                    for (String a : areaIds) {
                        if (StringUtil.notEmpty(a)) {
                            dbn_area_Model childArea = create(context).findByKey(a);
                            if (!childArea.getarea_name().contains("直辖")
                                    && !childArea.getarea_name().contains("市辖区")
                                    && !childArea.getarea_name().contains("县"))
                                fullName += childArea.getarea_name() + " ";
                        }
                    }
                } else {
                    fullName = area.getarea_name();
                }
            } catch (Exception Ex) {
                Ex.printStackTrace();
            }
        }

        // An unknown id, or one whose names were all skipped, falls back to the fixed label.
        if (StringUtil.empty(fullName)) {
            fullName = "全国";
        }
        return fullName;
    }

    /**
     * Same steps and result as getFullAreaName, but the two bodies are separate copies, so an edit
     * to one does not reach the other.
     */
    public String getAreaDisplayName(String area_id) {
        String name = "";
        dbn_area_Model area = create(context).findByKey(area_id);
        if (area != null) {
            try {
                String axisName = URLDecoder.decode(area.getaxis()).replace("$", "|");
                String[] areaIds = axisName.split("\\|");
                if (areaIds.length > 2) {
                    for (String a : areaIds) {
                        if (StringUtil.notEmpty(a)) {
                            dbn_area_Model childArea = create(context).findByKey(a);
                            if (!childArea.getarea_name().contains("直辖")
                                    && !childArea.getarea_name().contains("市辖区")
                                    && !childArea.getarea_name().contains("县"))
                                name += childArea.getarea_name() + " ";
                        }
                    }
                } else {
                    name = area.getarea_name();
                }
            } catch (Exception Ex) {
                Ex.printStackTrace();
            }
        }

        if (StringUtil.empty(name)) {
            name = "全国";
        }
        return name;
    }

    /**
     * An empty axis returns a new empty list without a query. Otherwise the pattern parent_axis +
     * "$%" matches every axis that starts with the parent's, and rank 2 keeps only rows of that
     * rank; parent "1" gives "1$%". Any % or _ inside parent_axis also acts as a LIKE wildcard.
     */
    public List<dbn_area_Model> getCityAreas(String parent_axis) {
        if (StringUtil.empty(parent_axis))
            return new ArrayList<dbn_area_Model>();

        String sql = "select * from dbn_area  where axis like ? and  rank=? order by area_code   ";
        String[] args = {parent_axis + "$%", "2"};
        final List<dbn_area_Model> lists = DatabaseManager.getInstance()
                .queryList(new AreaCityMapper(this), sql, args);
        return lists;
    }

    public List<dbn_area_Model> getDistrictAreas(String parent_axis) {
        if (StringUtil.empty(parent_axis))
            return new ArrayList<dbn_area_Model>();

        // Same prefix match as getCityAreas, but for rank 3 rows, leaving out rows whose name
        // equals the literal in the SQL.
        String sql = "select * from dbn_area  where axis like ?  and  rank=? and area_name!='市辖区'  order by area_code   ";
        String[] args = {parent_axis + "$%", "3"};
        final List<dbn_area_Model> lists = DatabaseManager.getInstance()
                .queryList(new AreaDistrictMapper(this), sql, args);
        return lists;
    }

    /**
     * Counts rank 2 rows under the axis with the same prefix pattern; an empty axis answers false
     * without a query.
     */
    public boolean hasCityChildren(String area_axis) {
        if (StringUtil.empty(area_axis))
            return false;

        String sql = "select count(*)  from dbn_area where  axis like ?  and  rank=? ";
        String[] args = {area_axis + "$%", "2"};
        int count = DatabaseManager.getInstance().queryInt(sql, args);
        return count > 0;
    }

    /**
     * Same as hasCityChildren, for rank 3.
     */
    public boolean hasDistrictChildren(String area_axis) {
        if (StringUtil.empty(area_axis))
            return false;

        String sql = "select count(*)  from dbn_area where  axis like ?  and  rank=? ";
        String[] args = {area_axis + "$%", "3"};
        int count = DatabaseManager.getInstance().queryInt(sql, args);
        return count > 0;
    }

    // 1 for the municipalities, 2 for other names, 0 for an empty name
    public int getCityLevel(String area_name) {
        if (TextUtils.isEmpty(area_name))
            return 0;
        // Matching is by substring, so any longer name containing one of the four returns 1.
        if (area_name.contains("北京") || area_name.contains("上海")
                || area_name.contains("天津") || area_name.contains("重庆"))
            return 1;
        return 2;
    }

    /**
     * Applies the getCityLevel test to the name of the area found by id; an unknown id gives 0.
     */
    public int getAreaLevel(String area_id) {
        dbn_area_Model area = create(context).findByKey(area_id);
        int level = 0;
        if (area != null) {
            if (area.getarea_name().contains("北京") || area.getarea_name().contains("上海")
                    || area.getarea_name().contains("天津")
                    || area.getarea_name().contains("重庆"))
                level = 1;
            else
                level = 2;
        }
        return level;
    }

    @Override
    protected dbn_area_Model fromCursor(Cursor cursor) {
        final dbn_area_Model model = new dbn_area_Model();
        // Each column index is looked up by name on every row, so the query must select all nine
        // columns or the read fails.
        model.setarea_id(cursor.getInt(cursor.getColumnIndex("area_id")));
        model.setparent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
        model.setarea_code(cursor.getString(cursor.getColumnIndex("area_code")));
        model.setarea_name(cursor.getString(cursor.getColumnIndex("area_name")));
        model.setarea_full_code(cursor.getString(cursor.getColumnIndex("area_full_code")));
        model.setaxis(cursor.getString(cursor.getColumnIndex("axis")));
        model.setrank(cursor.getString(cursor.getColumnIndex("rank")));
        model.setArea_lat(cursor.getString(cursor.getColumnIndex("latitude")));
        model.setArea_lng(cursor.getString(cursor.getColumnIndex("longitude")));
        // Zoom is not a column: rank 1 rows get "7" and every other rank gets "10".
        if (model.getrank().equals("1"))
            model.setArea_zoom("7");
        else
            model.setArea_zoom("10");
        return model;
    }

    @Override
    protected ContentValues toContentValues(dbn_area_Model model) {
        // Writes only the seven table columns; latitude, longitude and zoom are read by fromCursor
        // but never written here.
        final ContentValues values = new ContentValues();
        values.put("area_id", model.area_id);
        values.put("parent_id", model.parent_id);
        values.put("area_code", model.area_code);
        values.put("area_name", model.area_name);
        values.put("area_full_code", model.area_full_code);
        values.put("axis", model.axis);
        values.put("rank", model.rank);
        return values;
    }

    @Override
    public String getKeyColumn() {
        return "area_id";
    }

    @Override
    public dbn_area_Model findByKey(String area_id) {
        // Goes through queryAreas and returns the first row or null. A null id becomes the text
        // "null" through the string concatenation.
        String condition = "area_id=?";
        String[] values = {"" + area_id};
        List<dbn_area_Model> list = queryAreas(condition, values, "area_id");
        if (list.size() > 0)
            return list.get(0);

        return null;
    }

    /**
     * Runs the same query as findByKey and reports whether any row came back.
     */
    public Boolean hasArea(String area_id) {
        Boolean found = false;
        String condition = "area_id=?";
        String[] values = {"" + area_id};
        List<dbn_area_Model> list = queryAreas(condition, values, "area_id");
        if (list.size() > 0)
            found = true;
        return found;
    }

    public static AreaDao create(Context ctx) {
        return new AreaDao(ctx);
    }

    /**
     * view_type is treated as an area id. Level 1 lists the districts under parent_axis; any other
     * level, including 0 for an unknown id, lists the cities.
     */
    public List<dbn_area_Model> getAreasExpanded(String view_type, String parent_axis) {
        List<dbn_area_Model> result;
        if (getAreaLevel(view_type) == 1) {
            result = getDistrictAreas(parent_axis);
        } else {
            result = getCityAreas(parent_axis);
        }
        for (int i = 0; i < result.size(); i++) {
            dbn_area_Model area = result.get(i);
            // An entry whose name contains the first listed substring is replaced by its own
            // districts, appended at the end. i steps back so the element shifted into slot i is
            // checked, and appended rows are checked too, since size grows.
            if (area.getarea_name().contains("直辖")) {
                result.addAll(getDistrictAreas(area.getaxis()));
                result.remove(i);
                i--;
            }
        }
        return result;
    }
}
