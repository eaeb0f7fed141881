/*
 * Builds and fills one appraisal row and handles every tap on it, behaving differently when the
 * host is AppraiseDetailsActivity. bindView inflates a new layout, finds its views, picks the
 * content view, attaches listeners and then renders the appraisal, its praise names and its
 * reviews. The listeners and spans are inner classes that read the holder's fields and call the
 * host through AppraiseActions, so setActions must run before bindView. Several handlers replace
 * the shared appraiseInfo field with the list item at their position, and
 * AppraiseGridItemClickListener reads that field.
 */
package com.dorravex.OAConnect.view.appraise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.circle.AppraiseImageAdapter;
import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraisePraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.dorravex.OAConnect.ui.appraise.AppraiseDetailsActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.ClickableSpanTextView;
import com.dorravex.OAConnect.view.ColoredRatingBar;
import com.dorravex.OAConnect.view.EllipsizeTextView;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表项的渲染
 */
public class AppraiseItemViewHolder {
    // 所在的 Activity
    Activity activity;

    // 所有的操作动作
    AppraiseActions actions;

    private LayoutInflater inflater;

    /**
     * Replaced on every bindView call; the holder does not reuse a row view between calls.
     */
    protected View itemView;

    private ImageView headIcon;
    private TextView reviewerName;
    private TextView dateView;

    private ColoredRatingBar ratingBar;

    /**
     * contentView and richContentView get the same text; setContentViewMode shows exactly one of
     * them.
     */
    private EllipsizeTextView contentView;
    private TextView reviewCount;
    private TextView praiseCount;

    private CheckBox praiseCheckBox;

    private ImageView singleImage;

    private ScrollGridView imageGrid;

    LinearLayout deleteLayout;
    private LinearLayout reviewLayout;

    private LinearLayout praiseReviewLayout;//点赞评论内容总布局
    private FrameLayout praiseListFrame;//点赞列表
    private TextView praiseListView;//点赞列表内容
    private View divideLine;//点赞列表、评论列表分割线

    private LinearLayout reviewContentList;//评论列表

    private ClickableSpanTextView richContentView;

    /**
     * Taken from the appraisal in renderAppraise and kept as the last-rendered lists.
     */
    private List<AppraisePraiseInfo> praiseList;
    private List<AppraiseReviewInfo> reviewList;


    /**
     * Starts at -1 but the constructor always overwrites it; together with belongId it is passed
     * as an extra whenever a row opens AppraiseDetailsActivity.
     */
    private int belongType = -1;
    private String belongId;

    /**
     * Set by bindView, then overwritten by ReviewClickListener and the review button with the item
     * from actions.getAppraiseList(), so it holds whichever appraisal was last touched; the grid
     * listener reads its images from it.
     */
    AppraiseInfo appraiseInfo;

    /**
     * Author id of the bound appraisal; it decides delete visibility, whose profile the avatar
     * opens and the recipient of a top-level reply.
     */
    private String ownerArchiveId;

    /**
     * Row position given to bindView; each review line stores it as its tag so ReviewClickListener
     * can find the parent appraisal.
     */
    private int position;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here. The activity starts screens, supplies resources and selects details-page behaviour.
     */
    public AppraiseItemViewHolder(Context context, int belongType, String belongId) {
        this.activity = (Activity) context;
        this.belongType = belongType;
        this.belongId = belongId;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must run after initViews. On AppraiseDetailsActivity the rich view shows the content in
     * full; elsewhere the ellipsizing view shows at most two lines, and its click opens the
     * details page.
     */
    private void setContentViewMode() {
        if (activity instanceof AppraiseDetailsActivity) {
            contentView.setVisibility(View.GONE);
            richContentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            richContentView.setVisibility(View.GONE);
            contentView.setMaxLines(2);
        }
    }

    public TextView getReviewCountView() {
        return reviewCount;
    }

    /**
     * Fills the header, content, images, delete visibility and counters; renderAppraise calls it
     * before drawing the praise and review lists.
     */
    private void bindInfo(AppraiseInfo appraiseInfo) {
        if (!TextUtils.isEmpty(appraiseInfo.getHeadIcon())) {
            ImageLoader.loadWithPlaceholderId(appraiseInfo.getHeadIcon(), R.drawable.contacts_user_default, headIcon);
        }
        reviewerName.setText(appraiseInfo.getName());
        // createDate must parse as a long; Long.parseLong throws NumberFormatException for
        // non-numeric text and the bind stops there.
        dateView.setText(DateUtil.long2Str(Long.parseLong(appraiseInfo.getCreateDate()), "MM-dd HH:mm"));
        ratingBar.setRating(appraiseInfo.getScore());

        if (activity instanceof AppraiseDetailsActivity) {
            richContentView.setText(SmileyParser.getInstance().addSmileySpansCricle(appraiseInfo.getContent()));
            ChatUtil.setLinktfyCircle(richContentView, false, appraiseInfo.getName(),
                    appraiseInfo.getHeadIcon(),
                    appraiseInfo.getArchiveId(),
                    appraiseInfo.getCommentId(), false);
        } else {
            contentView.setText(SmileyParser.getInstance().addSmileySpansCricle(appraiseInfo.getContent()));
            ChatUtil.setLinktfyCircle(contentView, false, appraiseInfo.getName(),
                    appraiseInfo.getHeadIcon(),
                    appraiseInfo.getArchiveId(),
                    appraiseInfo.getCommentId(), false);
        }
        List<String> bigImages = appraiseInfo.getBigImages();
        List<String> smallImages = appraiseInfo.getSmallImages();
        // The small list alone chooses the layout, yet bigImages.get(0) is read below when there
        // is one small image, so the two lists must line up index by index.
        if (smallImages == null || smallImages.size() <= 0) {
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
        } else {//图片显示根据数目区分
            if (smallImages.size() > 1) {//起码两张图片以上使用Grid
                singleImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setLeftMargin(66);
                imageGrid.setRightMargin(10);
                imageGrid.setColWidth(1);
                // The details page lets setupPictureGrid fill the grid from both lists. The list
                // page asks setupGridColumns for a 3-column layout and passes the returned width,
                // imgTotal and both lists to an AppraiseImageAdapter.
                if (activity instanceof AppraiseDetailsActivity) {
                    imageGrid.setupPictureGrid(imageGrid, bigImages, smallImages);
                } else {
                    int width = imageGrid.setupGridColumns(imageGrid, smallImages, 3);

                    AppraiseImageAdapter imageAdapter = new AppraiseImageAdapter(activity,
                            appraiseInfo.getImgTotal(), width,
                            bigImages, smallImages);
                    imageGrid.setAdapter(imageAdapter);
                }
            } else if (smallImages.size() == 1) {//只有一张图片，详情页显示单图
                // With exactly one image the details page shows it alone, capped to dimens_200 in
                // width and height. The list page uses the same 3-column grid path as for several
                // images.
                int picturePosition = 0;
                if (activity instanceof AppraiseDetailsActivity) {
                    singleImage.setVisibility(View.VISIBLE);
                    imageGrid.setVisibility(View.GONE);
                    singleImage.setMaxWidth((int) activity.getResources().getDimension(R.dimen.dimens_200));
                    singleImage.setMaxHeight((int) activity.getResources().getDimension(R.dimen.dimens_200));
                } else {
                    singleImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.VISIBLE);
                    imageGrid.setLeftMargin(66);
                    imageGrid.setRightMargin(10);
                    imageGrid.setColWidth(1);
                    int width = imageGrid.setupGridColumns(imageGrid, smallImages, 3);

                    AppraiseImageAdapter imageAdapter = new AppraiseImageAdapter(activity,
                            appraiseInfo.getImgTotal(), width,
                            bigImages, smallImages);
                    imageGrid.setAdapter(imageAdapter);
                }
                // This load runs in both branches, so on the list page the hidden singleImage is
                // still filled. A null or empty URI is replaced by the literal "test" before
                // loading.
                String imageUri = bigImages.get(picturePosition);
                ImageLoader.loadDefault(TextUtils.isEmpty(imageUri) ? "test" : imageUri, singleImage);
            }
        }

        // Compared with the logged-in user's archive id on each bind, so only the author sees the
        // delete action.
        if (ownerArchiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {//自己的评论才能删除
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }

        // bindListeners has already attached PraiseCheckListener, so setChecked(true) fires it. If
        // the host list's item at this position is praised and the network is up, that path
        // disables the box and clears the animation flag. Offline it shows the network toast. An
        // unpraised item is not reset here.
        if (appraiseInfo.isPraised()) {//如果已经点赞则禁止按钮
            praiseCheckBox.setChecked(true);
            praiseCheckBox.setEnabled(false);
        }
        // Counts are written even when zero and hidden just below; "" + int turns 3 into "3".
        praiseCount.setText("" + appraiseInfo.getZanTotal());
        reviewCount.setText("" + appraiseInfo.getCommentTotal());
        if (appraiseInfo.getZanTotal() > 0) {
            praiseCount.setVisibility(View.VISIBLE);
        } else {
            praiseCount.setVisibility(View.GONE);
        }

        if (appraiseInfo.getCommentTotal() > 0) {
            reviewCount.setVisibility(View.VISIBLE);
        } else {
            reviewCount.setVisibility(View.GONE);
        }
    }

    public FrameLayout getPraiseListFrame() {
        return praiseListFrame;
    }

    public View getDivideLine() {
        return divideLine;
    }

    public LinearLayout getPraiseReviewLayout() {
        return praiseReviewLayout;
    }

    public TextView getPraiseCountView() {
        return praiseCount;
    }

    public LinearLayout getReviewContentList() {
        return reviewContentList;
    }

    public void setActions(AppraiseActions actions) {
        this.actions = actions;
    }

    /**
     * 绑定操作
     */
    public View bindView(AppraiseInfo appraiseInfo, int position) {
        // Must follow setActions, because rendering can fire PraiseCheckListener, which reads
        // actions.
        this.appraiseInfo = appraiseInfo;
        this.position = position;
        ownerArchiveId = appraiseInfo.getArchiveId();

        // Inflated with no parent, so the root's layout_* attributes only take effect once a
        // parent adds the view.
        itemView = inflater.inflate(R.layout.appraise_common_review_praise, null);

        initViews(itemView);

        setContentViewMode();

        // Listeners are attached before rendering, so the setChecked calls made while rendering
        // reach PraiseCheckListener.
        bindListeners(position);

        renderAppraise(appraiseInfo);

        return itemView;
    }

    /**
     * Looks up every view in the freshly inflated row; every later step assumes these fields are
     * set.
     */
    private void initViews(View itemView) {
        headIcon = (ImageView) itemView.findViewById(R.id.iv_appraise_reviewer_headicon);
        reviewerName = (TextView) itemView.findViewById(R.id.tv_appraise_reviewer);
        dateView = (TextView) itemView.findViewById(R.id.tv_appraise_date);
        ratingBar = (ColoredRatingBar) itemView.findViewById(R.id.rb_appraise_score);
        contentView = (EllipsizeTextView) itemView.findViewById(R.id.etv_appraise_content);
        richContentView = (ClickableSpanTextView) itemView.findViewById(R.id.ctv_appraise_content);
        singleImage = (ImageView) itemView.findViewById(R.id.iv_appraise_single_image);
        imageGrid = (ScrollGridView) itemView.findViewById(R.id.gv_appraise_images);
        deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_appraise_delete);
        praiseCheckBox = (CheckBox) itemView.findViewById(R.id.cb_appraise_praise);
        praiseCount = (TextView) itemView.findViewById(R.id.tv_appraise_praise);
        reviewLayout = (LinearLayout) itemView.findViewById(R.id.ll_appraise_review);
        reviewCount = (TextView) itemView.findViewById(R.id.tv_appraise_review);

        praiseReviewLayout = (LinearLayout) itemView.findViewById(R.id.ll_appraise_praise_review);

        praiseListFrame = (FrameLayout) itemView.findViewById(R.id.fl_appraise_praise_list);
        praiseListView = (TextView) itemView.findViewById(R.id.tv_appraise_praise_list);
        divideLine = itemView.findViewById(R.id.view_appraise_praise_review_divide_line);
        reviewContentList = (LinearLayout) itemView.findViewById(R.id.ll_appraise_review_content_list);
    }

    private void bindListeners(int position) {
        // Each plain click listener is a separate ItemActionClickListener instance, and it tells
        // the views apart by id.
        headIcon.setOnClickListener(new ItemActionClickListener(position));
        contentView.setOnClickListener(new ItemActionClickListener(position));
        singleImage.setOnClickListener(new ItemActionClickListener(position));
        deleteLayout.setOnClickListener(new ItemActionClickListener(position));
        praiseCheckBox.setOnCheckedChangeListener(new PraiseCheckListener(position));
        reviewLayout.setOnClickListener(new ItemActionClickListener(position));
        // The grid listener keeps the holder, not a position, and reads appraiseInfo only when
        // tapped.
        imageGrid.setOnItemClickListener(new AppraiseGridItemClickListener(this));
    }

    private void renderAppraise(AppraiseInfo appraiseInfo) {
        bindInfo(appraiseInfo);

        praiseList = appraiseInfo.getPraiseList();
        reviewList = appraiseInfo.getReviewList();

        // The praise-and-review area shows when either list has entries. With both empty it hides
        // and returns, leaving the checkbox as bindInfo set it.
        if ((praiseList != null && praiseList.size() > 0)
                || (reviewList != null && reviewList.size() > 0)) {
            praiseReviewLayout.setVisibility(View.VISIBLE);
        } else {//有一项不为空则显示整个布局
            praiseReviewLayout.setVisibility(View.GONE);
            return;
        }

        if (praiseList != null && praiseList.size() > 0) {
            praiseListFrame.setVisibility(View.VISIBLE);
            renderPraises(praiseList);
        } else {
            // With no praise names the box is reset to unchecked and enabled, even if bindInfo
            // marked it praised. This reaches PraiseCheckListener with isChecked false, which
            // sends nothing but may animate. It runs only when reviews exist, because the empty
            // case returned above.
            praiseCheckBox.setChecked(false);
            praiseCheckBox.setEnabled(true);
            praiseListFrame.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }

        if (reviewList != null && reviewList.size() > 0) {
            reviewContentList.setVisibility(View.VISIBLE);
            // The divider shows only when both lists are shown. One praise with two reviews shows
            // it; zero praises with two reviews hides it.
            if (praiseListFrame.getVisibility() == View.VISIBLE) {
                divideLine.setVisibility(View.VISIBLE);
            } else {
                divideLine.setVisibility(View.GONE);
            }

            renderReviews(reviewList);
        } else {
            // Clears old lines so an empty review list leaves no stale views.
            if (reviewContentList.getChildCount() > 0) {
                reviewContentList.removeAllViews();
            }
            divideLine.setVisibility(View.GONE);
            reviewContentList.setVisibility(View.GONE);
        }
    }

    public void renderReviews(List<AppraiseReviewInfo> reviewList) {
        if (reviewContentList.getChildCount() > 0) {//防止View重复添加的错误
            reviewContentList.removeAllViews();
        }
        // Each review becomes one ClickableSpanTextView: the author's name span, an optional "回复"
        // plus the addressee span, the separator string, then the content with smiley spans. For A
        // replying to B it reads A回复B, then the separator, then the content.
        for (int i = 0; i < reviewList.size(); i++) {
            ClickableSpanTextView contentView = new ClickableSpanTextView(activity);
            contentView.setTextColor(activity.getResources().getColor(R.color.cl_gray1));//字体颜色
            contentView.setHighlightColor(Color.TRANSPARENT);//去掉背景色
            // setTextSize(float) takes scaled pixels, so this is 14sp.
            contentView.setTextSize(14);
            contentView.setText("");

            // The tag is the parent appraisal's row position, not i; ReviewClickListener reads it
            // back to find the appraisal in actions.getAppraiseList().
            contentView.setTag(position);

            AppraiseReviewInfo reviewInfo = reviewList.get(i);

            // 回复人姓名
            SpannableString fromUserSpan = new SpannableString(reviewInfo.getFromName());
            // Name spans in reviews get a zero leading margin, so review lines are not indented.
            fromUserSpan.setSpan(new ReviewNameClickSpan(reviewInfo.getFromId(), 0),
                    0, reviewInfo.getFromName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.append(fromUserSpan);

            // 回复其他人
            if (!TextUtils.isEmpty(reviewInfo.getParentId()) && !reviewInfo.getFromId().equals(reviewInfo.getToId())) {
                SpannableString toUserSpan = new SpannableString(reviewInfo.getToName());
                toUserSpan.setSpan(new ReviewNameClickSpan(reviewInfo.getToId(), 0),
                        0, reviewInfo.getToName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.append("回复");
                contentView.append(toUserSpan);
            }

            contentView.append(activity.getString(R.string.circle_list_common_review_separator));
            contentView.append(SmileyParser.getInstance().addSmileySpansCricle(reviewInfo.getContent()));

            // LinkMovementMethod routes taps on name spans to ReviewNameClickSpan.onClick; the
            // listener set next handles the line as a whole and gets the review's index i.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setOnClickListener(new ReviewClickListener(i));
            LinearLayout.LayoutParams reviewTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Utils.dip2px converts 5dp to pixels for the current display.
            reviewTextParams.topMargin = Utils.dip2px(activity, 5);
            reviewTextParams.gravity = Gravity.CENTER_VERTICAL;
            reviewContentList.addView(contentView, reviewTextParams);
        }
    }

    /**
     * Names are joined with a separator after every name but the last. For names A, B and C, each
     * span covers "A"+sep, "B"+sep and "C", so tapping a separator opens the preceding profile.
     * Only the first span asks for a 24dp first-line indent.
     */
    public void renderPraises(List<AppraisePraiseInfo> praiseList) {
        praiseListView.setText("");
        for (int i = 0; i < praiseList.size(); i++) {
            AppraisePraiseInfo praiseInfo = praiseList.get(i);

            String nickName = "";
            if (i == praiseList.size() - 1) {
                nickName = praiseInfo.getNickName();
            } else {
                nickName = praiseInfo.getNickName() + activity.getString(R.string.circle_list_common_praise_separator);
            }
            SpannableString toUserSpan = new SpannableString(nickName);

            toUserSpan.setSpan(new ReviewNameClickSpan(praiseInfo.getArchiveId(), i == 0 ? 24 : 0),
                    0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            praiseListView.append(toUserSpan);
        }
        // Without LinkMovementMethod the praise name spans would not receive taps.
        praiseListView.setMovementMethod(LinkMovementMethod.getInstance());
        praiseListView.setHighlightColor(Color.TRANSPARENT);//去掉背景色
    }

    /**
     * Implemented by the host screen. praiseAt and deleteAt get bindView positions, so
     * getAppraiseList must be indexed the same way. getInputBar may return null; the review button
     * then opens AppraiseDetailsActivity instead of using the input bar.
     */
    public interface AppraiseActions {

        /**
         * 评论点赞
         */
        void praiseAt(int position);

        /**
         * 评论删除
         */
        void deleteAt(int position);

        ChatFaceInputBox getInputBar();

        EditText getInputBox();

        /**
         * Handlers compare this with -3, -2 and -1 to decide whether to hide or show the keyboard.
         */
        int getMode();

        List<AppraiseInfo> getAppraiseList();
    }

    /**
     * 文本项子项按钮被点击的事件处理
     */
    class ReviewClickListener implements View.OnClickListener {
        /**
         * Index of the review within its appraisal's review list.
         */
        private int position;

        public ReviewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Gives the tapped line a pressed background; ReviewNameClickSpan clears it when a
            // name link is followed.
            v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.text_press_bg));

            // Reads the row position set in renderReviews and replaces the holder's appraiseInfo
            // with the list item at that position.
            int parentPosition = (Integer) v.getTag();
            List<AppraiseInfo> appraiseInfoList = actions.getAppraiseList();
            appraiseInfo = appraiseInfoList.get(parentPosition);

            AppraiseReviewInfo replyInfo = appraiseInfo.getReviewList().get(position);

            // Builds the reply draft: parent and reply ids come from the tapped review, the sender
            // is the logged-in user and the recipient is that review's author. It is stored on the
            // appraisal through setClickReplyInfo.
            AppraiseReviewInfo info = new AppraiseReviewInfo();
            info.setParentId(replyInfo.getReplyId());
            info.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
            info.setToId(replyInfo.getFromId());
            info.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
            info.setToName(replyInfo.getFromName());
            info.setReplyId(replyInfo.getReplyId());
            appraiseInfo.setClickReplyInfo(info);

            if (replyInfo != null) {
                // Tapping one's own review sets the generic hint and closes input: the keyboard
                // only in mode -3, the expand layout if visible. Tapping someone else's review
                // sets a hint naming that author and opens the keyboard in modes -2 and -1.
                if (replyInfo.getFromId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                    actions.getInputBox().setHint(activity.getString(R.string.appraise_input_box_hinting));
                    if (actions.getMode() == -3) {
                        actions.getInputBar().hideKeyboard();
                    }

                    if (actions.getInputBar().isExpandVisible()) {
                        actions.getInputBar().hideExpandLayout();
                    }
                } else {
                    actions.getInputBox().setHint("回复" + replyInfo.getFromName() + ":");
                    if (actions.getMode() == -2
                            || actions.getMode() == -1) {
                        actions.getInputBar().showInputKeyboard();
                    }
                }
            }
        }
    }

    /**
     * A clickable name span that is also a LeadingMarginSpan2. It indents the first line of the
     * paragraph it starts by leadingDp converted to pixels, and opens the named user's profile
     * when tapped.
     */
    class ReviewNameClickSpan extends ClickableSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
        private String archiveId = "";
        private int leadingDp = 0;//dp单位

        public ReviewNameClickSpan(String archiveId, int leadingDp) {
            this.archiveId = archiveId;
            this.leadingDp = leadingDp;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            if (first) {
                return DeviceUtil.dp2px(leadingDp);
            } else {
                return 0;
            }
        }

        /**
         * Nothing is drawn; the span only reserves the margin.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

        }

        @Override
        public int getLeadingMarginLineCount() {
            // The margin applies to one line only, the first.
            return 1;
        }

        @Override
        public void onClick(View v) {
            if (activity instanceof AppraiseDetailsActivity
                    && actions.getMode() == -3) {
                actions.getInputBar().hideKeyboard();
                actions.getInputBar().hideExpandLayout();
            }

            if (v instanceof ClickableSpanTextView) {
                ClickableSpanTextView tv = (ClickableSpanTextView) v;
                // Navigation happens only when the view reports its span as clickable. Otherwise
                // onLinkNotClickable is called and nothing opens. Views of other types do nothing
                // beyond the keyboard handling.
                if (tv.isLinkClickable()) {
                    v.setBackgroundDrawable(null);
                    Intent intent;
                    // The user's own id opens their own profile screen; any other id opens the
                    // contact screen with the id as the "archiveId" extra.
                    if (archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                        intent = new Intent(activity, Me_UserInfo_V2.class);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, ContactInfoActivity.class);
                        intent.putExtra("archiveId", this.archiveId);
                        activity.startActivity(intent);
                    }
                    return;
                }
                tv.onLinkNotClickable();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drawn in light_blue3 with no underline, on top of the link styling applied by super.
            ds.setColor(activity.getResources().getColor(R.color.light_blue3));
            ds.setUnderlineText(false);
        }
    }

    public LinearLayout getDeleteLayout() {
        return deleteLayout;
    }

    /**
     * 打开用户详情页面
     */
    private void openUserInfo(String archiveId) {
        // Used by the avatar tap with the appraisal author's id.
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
            Intent intent = new Intent(activity, Me_UserInfo_V2.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ContactInfoActivity.class);
            intent.putExtra("archiveId", archiveId);
            activity.startActivity(intent);
        }
    }

    private void playPraiseAnimation(CompoundButton checkbox) {
        // Loaded from resources on each call and run on the checkbox itself.
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_praise_translate);
        checkbox.startAnimation(translateAnimation);
    }

    /**
     * 点赞按钮被点击的事件处理
     */
    class PraiseCheckListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        PraiseCheckListener(int position) {
            this.position = position;
        }

        /**
         * This fires for user taps and for the setChecked calls during rendering. Offline, it
         * shows a toast and a check on an unpraised item is undone. A check disables the box and sends
         * praiseAt only for unpraised items. An uncheck sends nothing but still animates if the
         * item's flag is set.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (activity instanceof AppraiseDetailsActivity
                    && actions.getMode() == -3) {
                actions.getInputBar().hideKeyboard();
                actions.getInputBar().hideExpandLayout();
            }

            if (NetworkState.getInstance().isNetworkAvailable()) {
                // The flags come from the host list's item at this position, not from the holder's
                // appraiseInfo field.
                AppraiseInfo info = actions.getAppraiseList().get(position);

                if (isChecked) {
                    buttonView.setEnabled(false);//点击后禁止再次点击本Button

                    if (!info.isPraised()) {
                        // The flag lives on the list item and is read just below, so a new praise
                        // animates once; checking an already praised item clears it.
                        info.setAnimation(true);
                        actions.praiseAt(position);
                    } else {
                        info.setAnimation(false);
                    }
                }
                if (info.isAnimation()) {
                    playPraiseAnimation(buttonView);
                }
            } else {
                ToastUtil.showToastLong(activity.getString(R.string.error_network));
                if (isChecked && !actions.getAppraiseList().get(position).isPraised()) {
                    // Detaches the listener while unchecking so the revert does not re-enter this
                    // method and show the toast again, then reattaches it.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        }
    }

    public CheckBox getPraiseCheckBox() {
        return praiseCheckBox;
    }

    /**
     * 评论列表项中事件
     */
    class ItemActionClickListener implements View.OnClickListener {
        // 供删除确认回调访问外部实例
        final AppraiseItemViewHolder holder = AppraiseItemViewHolder.this;

        int position;

        ItemActionClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // Only the views wired in bindListeners arrive here. Most branches first hide the
            // keyboard and expand layout on the details page in mode -3.
            switch (v.getId()) {
                case R.id.iv_appraise_reviewer_headicon: {//打开个人详情页面
                    if (activity instanceof AppraiseDetailsActivity
                            && actions.getMode() == -3) {
                        actions.getInputBar().hideKeyboard();
                        actions.getInputBar().hideExpandLayout();
                    }

                    // Opens the appraisal author's profile, not a reviewer's.
                    openUserInfo(ownerArchiveId);
                    break;
                }
                case R.id.etv_appraise_content: {
                    if (activity instanceof AppraiseDetailsActivity
                            && actions.getMode() == -3) {
                        actions.getInputBar().hideKeyboard();
                        actions.getInputBar().hideExpandLayout();
                    }

                    // The ellipsizing content view is visible only outside
                    // AppraiseDetailsActivity, so this branch opens the details page for the item
                    // at this position. A null list item stops the branch.
                    AppraiseInfo info = actions.getAppraiseList().get(position);
                    if (info == null) {
                        return;
                    }

                    Intent intent = new Intent(activity, AppraiseDetailsActivity.class);
                    intent.putExtra("belongType", belongType);
                    intent.putExtra("belongId", belongId);
                    intent.putExtra("commentId", info.getCommentId());
                    activity.startActivity(intent);
                    break;
                }
                case R.id.iv_appraise_single_image: {//查看大图
                    if (activity instanceof AppraiseDetailsActivity
                            && actions.getMode() == -3) {
                        actions.getInputBar().hideKeyboard();
                        actions.getInputBar().hideExpandLayout();
                    }

                    AppraiseInfo info = actions.getAppraiseList().get(position);
                    if (info == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, ImageShowBigActivity.class);
                    intent.putExtra("type", "appraise");
                    // Starts the viewer at the first big image and passes the whole big-image
                    // list.
                    intent.putExtra("imageUri", info.getBigImages().get(0));//单图只有1张
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) info.getBigImages());
                    activity.startActivity(intent);
                    break;
                }
                case R.id.ll_appraise_delete: {
                    if (activity instanceof AppraiseDetailsActivity
                            && actions.getMode() == -3) {
                        actions.getInputBar().hideKeyboard();
                        actions.getInputBar().hideExpandLayout();
                    }

                    // DeleteConfirmListener keeps this listener and reads its holder and position
                    // when the dialog button is pressed.
                    MaterialDialogUtil.showAlert(activity, R.string.appraise_delete_dialog_warning, R.string.chat_shangchu, R.string.cancel,
                            new DeleteConfirmListener(this));
                    break;
                }
                case R.id.ll_appraise_review: {//评论按钮
                    List<AppraiseInfo> appraiseInfoList = actions.getAppraiseList();
                    // Replaces the holder's appraiseInfo with the list item before a draft is
                    // attached to it.
                    appraiseInfo = appraiseInfoList.get(position);
                    if (appraiseInfo == null) return;

                    // With no input bar the tap navigates instead of composing a reply.
                    if (actions.getInputBar() == null) {//跳转到评论详情Activity
                        Intent intent = new Intent(activity, AppraiseDetailsActivity.class);
                        intent.putExtra("belongType", belongType);
                        intent.putExtra("belongId", belongId);
                        intent.putExtra("commentId", appraiseInfo.getCommentId());
                        activity.startActivity(intent);
                        return;
                    }

                    actions.getInputBox().setHint(activity.getString(R.string.appraise_input_box_hinting));
                    if (actions.getMode() == -2
                            || actions.getMode() == -1) {
                        actions.getInputBar().showInputKeyboard();
                    }

                    // A top-level reply draft: empty parent and reply ids, and the appraisal's
                    // author as recipient.
                    AppraiseReviewInfo info = new AppraiseReviewInfo();
                    info.setParentId("");
                    info.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    info.setToId(ownerArchiveId);
                    info.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
                    info.setToName(appraiseInfo.getName());
                    info.setReplyId("");
                    appraiseInfo.setClickReplyInfo(info);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
