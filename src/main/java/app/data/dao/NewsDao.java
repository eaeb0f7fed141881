/*
 * Caches news items in dbn_Information. saveNews writes a whole list inside one database
 * transaction through NewsWriteCallback, which serializes each item's image list with the shared
 * Gson instance. listNews reads back at most the first 20 rows by ascending id. fromCursor
 * rebuilds each item, parsing the image-list JSON and turning the 1/0 flags back into booleans.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody;
import com.dorravex.OAConnect.model.NewsModel;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.Gson;
import com.solvotro.base.util.JsonUtils;

import java.util.List;

public class NewsDao extends BaseDao<NewsModel> {
    private static NewsDao instance;
    /**
     * Shared with NewsWriteCallback, which uses it to turn image lists into the JSON that
     * fromCursor parses.
     */
    static Gson gson = new Gson();

    public NewsDao() {
        super("dbn_Information");
    }

    public static NewsDao getInstance() {
        if (instance == null) {
            return instance = new NewsDao();
        }
        return instance;
    }

    @Override
    public NewsModel fromCursor(Cursor cursor) {
        NewsModel model = new NewsModel();
        model.setInfoId(cursor.getString(cursor.getColumnIndex("infoId")));
        model.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        model.setInfoTitle(cursor.getString(cursor.getColumnIndex("infoTitle")));
        model.setLinkUrl(cursor.getString(cursor.getColumnIndex("linkUrl")));
        model.setOrigin(cursor.getString(cursor.getColumnIndex("origin")));
        model.setPinglun(cursor.getInt(cursor.getColumnIndex("pinglun")));
        model.setPublishTime(cursor.getString(cursor
                .getColumnIndex("publishTime")));
        model.setZan(cursor.getInt(cursor.getColumnIndex("zan")));
        // Rows written without images hold an empty string here; the text is parsed with
        // parseJsonArraySafe.
        String listStr = cursor.getString(cursor.getColumnIndex("imgList"));
        List<NewsModel.ImgListBean> imgList = JsonUtils.parseJsonArraySafe(listStr,
                NewsModel.ImgListBean.class);
        model.setImgList(imgList);
        model.setCollected(cursor.getInt(cursor.getColumnIndex("isCollected")) == 1);
        model.setTemplate(cursor.getInt(cursor
                .getColumnIndex("template")));
        model.setPraised(cursor.getInt(cursor.getColumnIndex("isPraised")) == 1);
        return model;
    }

    /**
     * Returns false without writing for an empty list or when Utils.getDataBaseName() is empty;
     * otherwise the transaction result is returned. A null list throws.
     */
    public boolean saveNews(List<NewsModel> models) {
        if (models.size() <= 0)
            return false;
        if (!Utils.getDataBaseName().equals("")) {
            TransactionBody body = new NewsWriteCallback(this, models);
            boolean result = DatabaseManager.getInstance().runInTransaction(body);
            return result;
        }
        return false;
    }

    public List<NewsModel> listNews() {
        String sql = "select * from " + tableName
                + " order by id asc limit ? , ? ";
        String[] params = {"0", "20"};
        return DatabaseManager.getInstance().queryList(
                new NewsRowMapper(this), sql,
                params);
    }

    @Override
    public String getKeyColumn() {
        return "infoId";
    }

    @Override
    protected ContentValues toContentValues(NewsModel msg) {
        return null;
    }
}
