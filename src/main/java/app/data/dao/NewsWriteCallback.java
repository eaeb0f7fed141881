/*
 * Transaction body for NewsDao.saveNews that writes each news item with a REPLACE statement into
 * dbn_Information using bound arguments. Image lists are serialized to JSON with NewsDao's Gson,
 * empty or missing lists are stored as an empty string, and the two flags are stored as "1" or
 * "0".
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody;
import com.dorravex.OAConnect.model.NewsModel;

import java.lang.reflect.Type;
import java.util.List;

class NewsWriteCallback implements TransactionBody {
    final NewsDao owner;
    /**
     * Raw list; each element is cast to NewsModel, so any other element type fails with
     * ClassCastException.
     */
    final List models;

    NewsWriteCallback(
            NewsDao owner,
            List models) {
        this.owner = owner;
        this.models = models;
    }

    @Override
    public void run(SQLiteDatabase db) {
        NewsModel model = null;
        String listStr = "";
        for (int i = 0; i < models.size(); i++) {
            model = (NewsModel) models.get(i);
            if (model.getImgList() != null
                    && model.getImgList().size() > 0) {
                // The type token supplies the generic list type Gson needs to serialize the
                // elements.
                Type listType = new NewsImageListTypeToken(this).getType();
                listStr = NewsDao.gson.toJson(model.getImgList(),
                        listType);
            } else {
                listStr = "";
            }
            // Each field goes through String.valueOf, so a null field is stored as the text
            // "null". listStr is reset for every item, so one item's images never carry over to
            // the next.
            db.execSQL("Replace  INTO  dbn_Information (infoId,imgUrl,infoTitle,linkUrl,origin,pinglun,publishTime,zan,imgList,isCollected,template,isPraised)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{
                            String.valueOf(model.getInfoId()),
                            String.valueOf(model.getImgUrl()),
                            String.valueOf(model.getInfoTitle()),
                            String.valueOf(model.getLinkUrl()),
                            String.valueOf(model.getOrigin()),
                            String.valueOf(model.getPinglun()),
                            String.valueOf(model.getPublishTime()),
                            String.valueOf(model.getZan()),
                            listStr,
                            // read back as an int compared with 1
                            model.isCollected() ? "1" : "0",
                            String.valueOf(model.getTemplate()),
                            model.isPraised() ? "1" : "0"});
        }


    }
}
