/*
 * Transaction body used by CircleListDao.replaceAll: for each model it sets the request source and
 * then writes the model into dbn_circlelist with one REPLACE INTO statement on the handle given to
 * run. The owning DAO is stored but not used by run.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_list_model;

import java.util.List;

class CircleListReplaceTask implements DatabaseManager.TransactionBody {
    final CircleListDao owner;
    /**
     * Raw List, cast to List<circle_list_model> in run; an element of another type throws
     * ClassCastException when the loop reaches it.
     */
    final List models;
    final String source;

    CircleListReplaceTask(CircleListDao owner, List models, String source) {
        this.owner = owner;
        this.models = models;
        this.source = source;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (circle_list_model model : (List<circle_list_model>) models) {
            // Changes the caller's model objects, so after the call every model in the list
            // reports the new source.
            model.setSource(source);
            // The 19 columns pair by position with the 19 placeholders and the 19 args, so a
            // column change must touch all three. String.valueOf stores a null field as the text
            // "null"; content and style are bound as they are. Columns not listed, such as video,
            // audio, collect, report and detail url, get no value here, and when REPLACE removes a
            // conflicting old row their previous values go with it.
            String sql = "Replace  INTO  dbn_circlelist(" +
                    "circlelist_archiveId," +
                    "circlelist_circleid," +
                    "circlelist_noteid," +
                    "circlelist_classify," +
                    "circlelist_content," +
                    "circlelist_date," +
                    "circlelist_icon," +
                    "circlelist_nickName," +
                    "circlelist_source," +
                    "circlelist_style," +
                    "circlelist_type, " +
                    "circlelist_Observation," +
                    "circlelist_Support," +

                    "circlelist_circle_name," +
                    "circlelist_isJing," +
                    "circlelist_from_type," +
                    "circlelist_template," +
                    "circlelist_image_list," +
                    "circlelist_IsSupport" +
                    ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            // 值以绑定参数传入，避免引号破坏语句
            Object[] args = new Object[]{
                    String.valueOf(model.getArchiveId()),
                    String.valueOf(model.getCircle_Id()),
                    String.valueOf(model.getNote_Id()),
                    String.valueOf(model.getClassify()),
                    model.getContent(),
                    String.valueOf(model.getDate()),
                    String.valueOf(model.getIcon()),
                    String.valueOf(model.getNickName()),
                    String.valueOf(model.getSource()),
                    model.getStyle(),
                    String.valueOf(model.getType()),
                    String.valueOf(model.getCommentTotal()),
                    String.valueOf(model.getPraiseTotal()),
                    String.valueOf(model.getCircle_name()),
                    String.valueOf(model.getJing()),
                    String.valueOf(model.getFromType()),
                    String.valueOf(model.getTemplate()),
                    String.valueOf(model.getImageList()),
                    String.valueOf(model.getIsSupport())
            };

            // A failing row is logged and skipped, so the loop goes on to write the remaining
            // models.
            try {
                db.execSQL(sql, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
