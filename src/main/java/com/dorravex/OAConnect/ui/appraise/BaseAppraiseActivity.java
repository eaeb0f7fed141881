/*
 * Base activity that lists several appraises in contentLayout, one AppraiseItemViewHolder per
 * item, and answers praise and delete taps for them. A subclass must set belongType, belongId and
 * appraiseList, then call initViews and setListener before showAppraises. praiseAt and deleteAt
 * record clickedIndex and send requests 3 and 2. networkCallBack is empty here, so a subclass has
 * to handle those responses, for instance with addPraiseLocally or addReviewLocally at the
 * recorded index.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraisePraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.dorravex.OAConnect.model.server.ZntMyServerModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.appraise.AppraiseItemViewHolder;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论基类
 * Activity要继承该类，必须先调用setBelongType(int type)   服务1     商家2
 * 然后调用setBelongId（String id）方法，传id
 * 如果有服务，要调用setServer(ZntMyServerModel server)方法传服务订单。
 */
public class BaseAppraiseActivity extends BaseNetWorkActivity implements AppraiseItemViewHolder.AppraiseActions {

    public View divideLine;
    public LinearLayout contentLayout;
    public LinearLayout seeAllLayout;

    int belongType = -1;
    String belongId;
    ZntMyServerModel server;

    public List<AppraiseInfo> appraiseList;
    /**
     * Kept index-aligned with the shown list, including a null for each null entry, so
     * viewHelpers.get(position) matches appraiseList.get(position).
     */
    public List<AppraiseItemViewHolder> viewHelpers;

    /**
     * Set by praiseAt and deleteAt before the request goes out, so the position is still available
     * after the request is sent.
     */
    public int clickedIndex;


    public void setServer(ZntMyServerModel server) {
        this.server = server;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public int getBelongType() {
        return belongType;
    }

    protected void initViews() {
        divideLine = findViewById(R.id.view_appraise_imgs_divide_line);
        contentLayout = (LinearLayout) findViewById(R.id.ll_appraise_content);
        seeAllLayout = (LinearLayout) findViewById(R.id.ll_appraise_see_all);

        viewHelpers = new ArrayList<>();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

    }

    protected void setListener(){
        seeAllLayout.setOnClickListener(new BaseAppraiseClickListener(this));
    }

    @Override
    public void praiseAt(int position) {
        clickedIndex = position;
        // A position outside appraiseList throws, and a null appraiseList field fails here as
        // well.
        AppraiseInfo appraiseInfo = appraiseList.get(clickedIndex);
        if (appraiseInfo == null) {
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("belong",belongType);
        jo.addProperty("belongId",belongId);
        jo.addProperty("commentId",appraiseInfo.getCommentId());
        httpPost(3, "", IDataManager.getIRequest("050005", 1, jo, null));
        LogUtils.info("评价点赞的链接:" + IDataManager.getIRequest("050005", 1, jo, null));
    }

    @Override
    public void deleteAt(int position) {
        clickedIndex = position;
        AppraiseInfo appraiseInfo = appraiseList.get(clickedIndex);
        if (appraiseInfo == null) {
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("commentId", appraiseInfo.getCommentId());
        httpPost(2, getString(R.string.progress_shanchu), IDataManager.getIRequest("050002", 1, jo, null));
    }

    @Override
    public List<AppraiseInfo> getAppraiseList() {
        return appraiseList;
    }

    /**
     * Returns null, and getInputBar and getMode below return null and 0, because this list screen
     * has no reply input bar of its own.
     */
    @Override
    public EditText getInputBox() {
        return null;
    }

    @Override
    public ChatFaceInputBox getInputBar() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    /**
     * Updates only the model and the count view. The praise list layout is not re-rendered here,
     * unlike the detail screen.
     */
    public void addPraiseLocally(int position) {
        AppraiseInfo appraiseInfo = appraiseList.get(position);
        List<AppraisePraiseInfo> praiseList = appraiseInfo.getPraiseList();
        AppraisePraiseInfo praiseInfo = new AppraisePraiseInfo();
        praiseInfo.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
        praiseInfo.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
        praiseList.add(0, praiseInfo);
        appraiseInfo.setPraised(true);
        appraiseInfo.setZanTotal(appraiseInfo.getZanTotal() + 1);
        TextView praiseCountView = viewHelpers.get(position).getPraiseCountView();
        praiseCountView.setText("" + appraiseInfo.getZanTotal());
        if (praiseCountView.getVisibility() == View.GONE) {
            praiseCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示所有评论数据
     *
     */
    public void showAppraises(List<AppraiseInfo> appraiseList) {
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        viewHelpers.clear();
        for (int i = 0; i < appraiseList.size(); i++) {
            // Null entries are skipped with no view; a null helper keeps viewHelpers lined up
            // with appraiseList.
            if (appraiseList.get(i) == null) {
                viewHelpers.add(null);
                continue;
            }
            // Each item gets a new holder, and it is bound with its list index i, which is the
            // position later passed back to praiseAt and deleteAt.
            AppraiseItemViewHolder viewHelper = new AppraiseItemViewHolder(mContext, belongType, belongId);
            viewHelper.setActions(this);
            View appraiseView = viewHelper.bindView(appraiseList.get(i), i);
            appraiseView.setOnClickListener(new OpenDetailsClickListener(appraiseList.get(i)));
            contentLayout.addView(appraiseView);
            // After each item comes a 1-pixel-high, full-width view as a separator, so
            // contentLayout holds two children per non-null entry.
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(getResources().getColor(R.color.light_gray2));
            contentLayout.addView(textView);
            viewHelpers.add(viewHelper);
        }
    }

    /**
     * The item's reply target supplies the sender, the recipient and the parent id, which is the
     * target's replyId. The count view shows the incremented commentTotal, and the review list
     * layout is not re-rendered.
     */
    public void addReviewLocally(int position, String replyId, String content){
        AppraiseInfo appraiseInfo = appraiseList.get(position);
        AppraiseReviewInfo reviewInfo = appraiseInfo.getClickReplyInfo();
        List<AppraiseReviewInfo> reviewList = appraiseInfo.getReviewList();
        AppraiseReviewInfo newReviewInfo = new AppraiseReviewInfo();
        newReviewInfo.setReplyId(replyId);
        newReviewInfo.setParentId(reviewInfo.getReplyId());
        newReviewInfo.setFromId(reviewInfo.getFromId());
        newReviewInfo.setToId(reviewInfo.getToId());
        newReviewInfo.setFromName(reviewInfo.getFromName());
        newReviewInfo.setToName(reviewInfo.getToName());
        newReviewInfo.setContent(content);
        reviewList.add(newReviewInfo);
        appraiseInfo.setCommentTotal(appraiseInfo.getCommentTotal() + 1);
        TextView reviewCountView = viewHelpers.get(position).getReviewCountView();
        reviewCountView.setText("" + appraiseInfo.getCommentTotal());
        if (reviewCountView.getVisibility() == View.GONE) {
            reviewCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开评价详情
     *
     */
    class OpenDetailsClickListener implements View.OnClickListener {

        private AppraiseInfo appraiseInfo;

        OpenDetailsClickListener(AppraiseInfo appraiseInfo) {
            this.appraiseInfo = appraiseInfo;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, AppraiseDetailsActivity.class);
            intent.putExtra("belongType",belongType);
            intent.putExtra("belongId",belongId);
            intent.putExtra("commentId",appraiseInfo.getCommentId());
            startActivity(intent);
        }
    }



}
