/*
 * Fills a list with appraisal rows, each showing the author's avatar, name, date, score, text,
 * images, praise and review counts, a line of praiser names and the review lines. getView reuses
 * rows through ViewHolder and attaches new listeners on every call. It then binds the data through
 * bindBasicInfo, bindPraiseList and bindReviewList. Listeners keep the row position and read
 * appraiseList when clicked, so that list is shared state that addPraise, addReview and removeItem
 * change before calling notifyDataSetChanged. Taps that start a reply store a reply target in the
 * item's click-reply info, which addReview later copies, and most handlers first close the input
 * panel through the AppraiseCallback that setCallback must supply.
 */
package com.dorravex.OAConnect.adapter.appraise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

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
 * 类描述：评价列表适配器
 */
public class AppraiseListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read resources and strings, and start each activity a row opens.
     */
    Context context;
    private List<AppraiseInfo> appraiseList;
    /**
     * Only passed on, together with belongId, as extras to AppraiseDetailsActivity from the
     * content tap and the see-all link.
     */
    private int belongType = -1;
    private String belongId;
    /**
     * Every listener below calls into this without a null check, so setCallback has to run before
     * the user can tap a row.
     */
    AppraiseCallback callback;
    private LayoutInflater inflater;
    private ChatFaceInputBox inputPanel;

    /**
     * The list is stored by reference, so edits the caller makes to it show up after the next
     * notifyDataSetChanged.
     */
    public AppraiseListAdapter(Context context, int belongType, String belongId,
                               ChatFaceInputBox inputPanel, List<AppraiseInfo> appraiseList) {
        this.context = context;
        this.belongType = belongType;
        this.belongId = belongId;
        this.inputPanel = inputPanel;
        this.appraiseList = appraiseList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // A null list shows as an empty list. getItem and getView are only called for positions
        // below this count.
        return appraiseList == null ? 0 : appraiseList.size();
    }

    public Object getItem(int position) {
        return appraiseList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever removeItem takes out an earlier
        // row.
        return position;
    }

    /**
     * Reuses the row's ViewHolder when convertView is recycled, otherwise inflates a new row and
     * stores the holder in its tag so later calls can find it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AppraiseInfo info = appraiseList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appraise_all_review_praise, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind, so a new row and a recycled one both start at six lines.
        limitContentLines(holder);
        // Listeners are replaced on every bind so they hold this item's position and author id
        // rather than those of whatever item the recycled view showed before.
        bindActions(holder, info.getArchiveId(), position);
        // The checkbox listener is already attached when the binding below calls setChecked, so a
        // state change on a recycled box runs PraiseCheckListener.
        bindPraiseAndReview(holder, info, position);
        return convertView;
    }

    /**
     * 点赞
     * @param position    点赞条目
     */
    public void addPraise(int position) {
        // Updates the item only in memory. The current user is put first among the praiser names
        // unless the appraisal is their own, the item is marked praised and tempZanTotal goes up
        // by one. For example, a count of 2 shows as 3 after the rebind. zanTotal is left
        // unchanged, so the suffix that bindPraiseList adds still depends on that value.
        AppraiseInfo info = appraiseList.get(position);
        List<AppraisePraiseInfo> praiseList = info.getPraiseList();
        //先判断是不是自己发的评价
        if (!info.getArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            AppraisePraiseInfo praiseInfo = new AppraisePraiseInfo();
            praiseInfo.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
            praiseInfo.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
            praiseList.add(0, praiseInfo);
        }
        info.setPraised(true);
        //点赞总数加1
        info.setTempZanTotal(info.getTempZanTotal() + 1);
        // The rebind runs bindBasicInfo, which now shows the checkbox checked and disabled.
        notifyDataSetChanged();
    }

    public void setCallback(AppraiseCallback callback) {
        this.callback = callback;
    }

    public void setAppraiseList(List<AppraiseInfo> list) {
        // A null list is ignored and the current rows stay. Passing null can't clear the list.
        if (list == null) {
            return;
        }
        this.appraiseList = list;
        notifyDataSetChanged();
    }

    private void limitContentLines(ViewHolder holder) {
        holder.contentText.setMaxLines(6);
    }

    private void bindActions(ViewHolder holder, String archiveId, int position) {
        holder.avatar.setOnClickListener(new ReviewActionListener(holder, archiveId, position));
        holder.contentText.setOnClickListener(new ReviewActionListener(holder, archiveId, position));
        holder.deleteView.setOnClickListener(new ReviewActionListener(holder, archiveId, position));
        holder.praiseCheckBox.setOnCheckedChangeListener(new PraiseCheckListener(holder, position));
        holder.reviewView.setOnClickListener(new ReviewActionListener(holder, archiveId, position));
        holder.singleImage.setOnClickListener(new ReviewActionListener(holder, archiveId, position));
        holder.imageGrid.setOnItemClickListener(new ImageItemClickListener(position));
    }

    /**
     * Shows the praise-and-review box when at least one of the two lists has entries. The divider
     * shows only when both the praiser names and the review lines are visible.
     */
    private void bindPraiseAndReview(ViewHolder holder, AppraiseInfo info,
                                     int position) {
        if (info == null) return;
        bindBasicInfo(holder, info);
        List<AppraisePraiseInfo> praiseList = info.getPraiseList();
        List<AppraiseReviewInfo> reviewList = info.getReviewList();
        if ((praiseList != null && praiseList.size() > 0) || (reviewList != null && reviewList.size() > 0)) {
            holder.praiseReviewContainer.setVisibility(View.VISIBLE);
            if (praiseList != null && praiseList.size() > 0) {
                holder.praiseListContainer.setVisibility(View.VISIBLE);
                bindPraiseList(holder, info.getZanTotal(), praiseList);
            } else {
                // With no praise names (one's own praised appraisal lists none) the box still
                // follows the praised flag, as bindBasicInfo set it.
                holder.praiseCheckBox.setChecked(info.isPraised());
                holder.praiseCheckBox.setEnabled(!info.isPraised());
                holder.praiseListContainer.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
            }
            if (reviewList != null && reviewList.size() > 0) {
                holder.reviewContentList.setVisibility(View.VISIBLE);
                // Neither branch of the praise block turns the divider on, so it is set here from
                // the praise container's visibility.
                if (holder.praiseListContainer.getVisibility() == View.VISIBLE) {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.GONE);
                }
                bindReviewList(holder, info.getCommentTotal(), reviewList, position);
            } else {
                // Clears review lines left over from a recycled row, since bindReviewList, which
                // normally clears them, is skipped in this branch.
                if (holder.reviewContentList.getChildCount() > 0) {
                    holder.reviewContentList.removeAllViews();
                }
                holder.dividerLine.setVisibility(View.GONE);
                holder.reviewContentList.setVisibility(View.GONE);
            }
        } else {
            // With both lists empty the whole box is hidden, and its inner views keep whatever
            // state a recycled row left in them.
            holder.praiseReviewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定基本信息
     * @param holder
     * @param info
     */
    private void bindBasicInfo(ViewHolder holder, AppraiseInfo info) {
        // Without a head icon URL the default contact picture is set directly, so a recycled
        // avatar never keeps another person's image.
        if (!TextUtils.isEmpty(info.getHeadIcon())) {
            ImageLoader.loadWithPlaceholderId(info.getHeadIcon(),
                    R.drawable.contacts_user_default, holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.contacts_user_default);
        }
        holder.nameText.setText(info.getName());
        // createDate must hold a decimal long, otherwise Long.parseLong throws
        // NumberFormatException. It is shown as month-day hour:minute.
        holder.dateText.setText(DateUtil.long2Str(Long.valueOf(Long.parseLong(info.getCreateDate())), "MM-dd HH:mm"));
        holder.ratingBar.setRating(info.getScore());
        // Smiley spans are added first, and ChatUtil.setLinktfyCircle then works on the same text
        // view.
        holder.contentText.setText(SmileyParser.getInstance().addSmileySpansCricle(info.getContent()));
        ChatUtil.setLinktfyCircle(holder.contentText, false,
                info.getName(), info.getHeadIcon(), info.getArchiveId(),
                info.getCommentId(), false);
        List<String> bigImages = info.getBigImages();
        List<String> smallImages = info.getSmallImages();
        // The number of small images picks the layout: two or more fill the grid, exactly one
        // shows the single image, and null or empty hides both. With one small image the single
        // view loads bigImages.get(0), so bigImages must then have at least one entry.
        if (smallImages != null && smallImages.size() > 0) {
            if (smallImages.size() > 1) {
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageGrid.setLeftMargin(66);
                holder.imageGrid.setRightMargin(10);
                holder.imageGrid.setColWidth(1);
                holder.imageGrid.setupPictureGrid(holder.imageGrid, bigImages, smallImages);
            } else if (smallImages.size() == 1) {
                holder.singleImage.setVisibility(View.VISIBLE);
                holder.imageGrid.setVisibility(View.GONE);
                // Limits the single image to dimens_200 in both width and height.
                holder.singleImage.setMaxWidth((int) context.getResources().getDimension(R.dimen.dimens_200));
                holder.singleImage.setMaxHeight((int) context.getResources().getDimension(R.dimen.dimens_200));
                String url = bigImages.get(0);
                if (TextUtils.isEmpty(url)) {
                    url = "test";
                }
                ImageLoader.loadDefault(url, holder.singleImage);
            }
        } else {
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
        // The delete action appears only on the current user's own appraisal. getArchiveId must
        // not be null here.
        if (info.getArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // A praised item shows the box checked and disabled, so a praise can't be withdrawn from
        // the list.
        if (info.isPraised()) {
            holder.praiseCheckBox.setChecked(true);
            holder.praiseCheckBox.setEnabled(false);
        } else {
            holder.praiseCheckBox.setChecked(false);
            holder.praiseCheckBox.setEnabled(true);
        }
        // The counts use the temp totals, which addPraise and addReview raise locally. A total of
        // zero hides its text; for example, tempCommentTotal 0 is hidden and shows as 1 after one
        // addReview.
        holder.praiseCountText.setText("" + info.getTempZanTotal());
        holder.reviewCountText.setText("" + info.getTempCommentTotal());
        if (info.getTempZanTotal() > 0) {
            holder.praiseCountText.setVisibility(View.VISIBLE);
        } else {
            holder.praiseCountText.setVisibility(View.GONE);
        }
        if (info.getTempCommentTotal() > 0) {
            holder.reviewCountText.setVisibility(View.VISIBLE);
        } else {
            holder.reviewCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a single text from all praiser names, adding the separator string after every name
     * except the last. For example, three names give A, separator, B, separator, C, each as its
     * own clickable span.
     */
    public void bindPraiseList(ViewHolder holder, int praiseTotal,
                               List<AppraisePraiseInfo> praiseList) {
        holder.praiseListText.setText("");
        for (int i = 0; i < praiseList.size(); i++) {
            AppraisePraiseInfo praiseInfo = praiseList.get(i);
            String showName = "";
            if (i == praiseList.size() - 1) {
                showName = praiseInfo.getNickName();
            } else {
                showName = praiseInfo.getNickName()
                        + context.getString(R.string.circle_list_common_praise_separator);
            }
            SpannableString spannableString = new SpannableString(showName);
            // Each name is its own span holding that user's archiveId, so a tap opens the right
            // profile. The first name's 24 dp value indents the first line of the list.
            spannableString.setSpan(new PraiseSpan(
                    praiseInfo.getArchiveId(), i == 0 ? 24 : 0), 0, showName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.praiseListText.append(spannableString);
        }
        // LinkMovementMethod is needed for taps to reach the ClickableSpans. The transparent
        // highlight stops a coloured block from flashing over a tapped name.
        holder.praiseListText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.praiseListText.setHighlightColor(0x00000000);
        // The suffix depends on the praiseTotal passed in and not on the list length. For example,
        // zanTotal 5 with three names listed shows the three names and then the suffix.
        if (praiseTotal > 3) {
            holder.praiseListText.append(context.getString(R.string.circle_list_common_dengdeng));
        }
    }

    public void bindReviewList(ViewHolder holder, int reviewTotal,
                               List<AppraiseReviewInfo> reviewList, int position) {
        // Views from an earlier bind are removed first, so a recycled row never keeps lines from
        // another item.
        if (holder.reviewContentList.getChildCount() > 0) {
            holder.reviewContentList.removeAllViews();
        }
        ClickableSpanTextView reviewText = null;
        for (int i = 0; i < reviewList.size(); i++) {
            reviewText = new ClickableSpanTextView(context);
            reviewText.setTextColor(context.getResources().getColor(R.color.cl_gray1));
            reviewText.setHighlightColor(0x00000000);
            reviewText.setTextSize(14);
            reviewText.setText("");
            // The row position is stored as the tag because ReplyClickListener receives only the
            // review index i and reads the row back from this tag.
            reviewText.setTag(position);
            AppraiseReviewInfo reviewInfo = reviewList.get(i);
            SpannableString fromNameSpan = new SpannableString(reviewInfo.getFromName());
            fromNameSpan.setSpan(new PraiseSpan(reviewInfo.getFromId(),
                    0), 0, reviewInfo.getFromName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reviewText.append(fromNameSpan);
            // The reply-to part is added only when the review has a parent and its author is not
            // replying to themselves. For example, A answering B shows as A, the reply word, B,
            // then the separator and the text. A reply where fromId equals toId shows only A.
            if (!TextUtils.isEmpty(reviewInfo.getParentId())
                    && !reviewInfo.getFromId().equals(reviewInfo.getToId())) {
                SpannableString toNameSpan = new SpannableString(reviewInfo.getToName());
                toNameSpan.setSpan(new PraiseSpan(reviewInfo.getToId(),
                        0), 0, reviewInfo.getToName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                reviewText.append("回复");
                reviewText.append(toNameSpan);
            }
            reviewText.append(context.getString(R.string.circle_list_common_review_separator));
            reviewText.append(SmileyParser.getInstance().addSmileySpansCricle(reviewInfo.getContent()));
            reviewText.setMovementMethod(LinkMovementMethod.getInstance());
            // A tap on the line itself starts a reply to this review. A tap on a name goes to that
            // name's PraiseSpan instead.
            reviewText.setOnClickListener(new ReplyClickListener(i));
            LinearLayout.LayoutParams reviewlparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            reviewlparams.topMargin = Utils.dip2px(context, 5);
            reviewlparams.gravity = Gravity.CENTER_VERTICAL;
            holder.reviewContentList.addView(reviewText, reviewlparams);
        }
        // The see-all link depends on the commentTotal passed in and not on how many lines were
        // added. It opens the details screen for the row.
        if (reviewTotal > 3) {
            TextView seeAllText = new TextView(context);
            seeAllText.setTextColor(context.getResources().getColor(R.color.light_blue3));
            seeAllText.setHighlightColor(0x00000000);
            seeAllText.setTextSize(14);
            seeAllText.setText(context.getString(R.string.circle_list_common_see_all));
            seeAllText.setOnClickListener(new SeeAllClickListener(position));
            LinearLayout.LayoutParams seeAllParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            seeAllParams.gravity = Gravity.CENTER_VERTICAL;
            seeAllParams.setMargins(0, Utils.dip2px(context, 5), 0, 0);
            holder.reviewContentList.addView(seeAllText, seeAllParams);
        }
    }

    /**
     * The list is changed first, and the rebind then gives every visible row listeners holding its
     * new position.
     */
    public void removeItem(int position) {
        appraiseList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Reads the click-reply info that ReviewActionListener or ReplyClickListener stored on the
     * item, so one of them must have run for this position first. The new review gets the given id
     * as its replyId and the stored replyId as its parentId. After a tap on the appraisal itself
     * both ids are empty, so the new line shows no reply-to part. On the user's own appraisal
     * nothing is appended and only tempCommentTotal goes up.
     */
    public void addReview(int position, String reviewId, String content) {
        AppraiseInfo info = appraiseList.get(position);
        AppraiseReviewInfo replyInfo = info.getClickReplyInfo();
        List<AppraiseReviewInfo> reviewList = info.getReviewList();
        if (!info.getArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            AppraiseReviewInfo reviewInfo = new AppraiseReviewInfo();
            reviewInfo.setReplyId(reviewId);
            reviewInfo.setParentId(replyInfo.getReplyId());
            reviewInfo.setFromId(replyInfo.getFromId());
            reviewInfo.setToId(replyInfo.getToId());
            reviewInfo.setFromName(replyInfo.getFromName());
            reviewInfo.setToName(replyInfo.getToName());
            reviewInfo.setContent(content);
            reviewList.add(reviewInfo);
        }
        info.setTempCommentTotal(info.getTempCommentTotal() + 1);
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once per inflated row. The getters give callback code access to the
     * delete view and the praise box from the holder passed to onPraiseChanged and
     * onReviewClicked.
     */
    public static class ViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private TextView dateText;
        private ColoredRatingBar ratingBar;
        private EllipsizeTextView contentText;
        private ImageView singleImage;
        private ScrollGridView imageGrid;
        private CheckBox praiseCheckBox;
        private TextView praiseCountText;
        private TextView reviewCountText;
        private LinearLayout reviewView;
        LinearLayout deleteView;
        private LinearLayout praiseReviewContainer;
        private FrameLayout praiseListContainer;
        private TextView praiseListText;
        private LinearLayout reviewContentList;
        private View dividerLine;

        public ViewHolder(View convertView) {
            this.avatar = (ImageView) convertView
                    .findViewById(R.id.iv_appraise_reviewer_headicon);
            this.nameText = (TextView) convertView
                    .findViewById(R.id.tv_appraise_reviewer);
            this.dateText = (TextView) convertView
                    .findViewById(R.id.tv_appraise_date);
            this.ratingBar = (ColoredRatingBar) convertView
                    .findViewById(R.id.rb_appraise_score);
            this.contentText = (EllipsizeTextView) convertView
                    .findViewById(R.id.etv_appraise_content);
            this.singleImage = (ImageView) convertView
                    .findViewById(R.id.iv_appraise_single_image);
            this.imageGrid = (ScrollGridView) convertView
                    .findViewById(R.id.gv_appraise_images);
            this.deleteView = (LinearLayout) convertView
                    .findViewById(R.id.ll_appraise_delete);
            this.praiseCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_appraise_praise);
            this.praiseCountText = (TextView) convertView
                    .findViewById(R.id.tv_appraise_praise);
            this.reviewView = (LinearLayout) convertView
                    .findViewById(R.id.ll_appraise_review);
            this.reviewCountText = (TextView) convertView
                    .findViewById(R.id.tv_appraise_review);
            this.praiseReviewContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_appraise_praise_review);
            this.praiseListContainer = (FrameLayout) convertView
                    .findViewById(R.id.fl_appraise_praise_list);
            this.praiseListText = (TextView) convertView
                    .findViewById(R.id.tv_appraise_praise_list);
            this.dividerLine = convertView
                    .findViewById(R.id.view_appraise_praise_review_divide_line);
            this.reviewContentList = (LinearLayout) convertView
                    .findViewById(R.id.ll_appraise_review_content_list);
        }

        public LinearLayout getDeleteView() {
            return deleteView;
        }

        public CheckBox getPraiseCheckBox() {
            return praiseCheckBox;
        }
    }

    /**
     * 类描述：点赞checkbox监听
     */
    class PraiseCheckListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Holds the holder and position from the bind that created it, and hands both to
         * onPraiseChanged.
         */
        private ViewHolder holder;
        private int position;

        PraiseCheckListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        /**
         * When getInputMode returns -3 the input panel is closed first. Most other handlers in
         * this class run the same three steps.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //点赞的时候如果输入框已经打开，自动关闭输入框
            if (callback.getInputMode() == -3) {
                callback.getInputPanel().hideExpandLayout();
                callback.getInputPanel().hideKeyboard();
                callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
            }
            // Online, checking a box whose item isn't praised yet disables the box, sets the
            // animation flag and calls onPraiseChanged. The item isn't marked praised here;
            // addPraise does that. An already praised item, as when bindBasicInfo checks the box,
            // and any uncheck only clear the flag, so no animation plays.
            if (NetworkState.getInstance().isConnected()) {
                AppraiseInfo appraiseInfo = appraiseList.get(position);
                if (isChecked) {
                    // Disabled right away so a second tap can't send another praise while the
                    // first one is pending.
                    buttonView.setEnabled(false);
                    //进行点赞操作
                    if (!appraiseInfo.isPraised()) {
                        appraiseInfo.setAnimation(true);
                        callback.onPraiseChanged(holder, position);
                    } else {
                        appraiseInfo.setAnimation(false);
                    }
                } else {
                    appraiseInfo.setAnimation(false);
                }
                //播放点赞动画
                if (appraiseInfo.isAnimation()) {
                    playPraiseAnimation(buttonView);
                }
            } else {
                // Offline, a new check is reverted. The listener is detached during
                // setChecked(false) so that the revert doesn't run this method again and show the
                // toast twice.
                ToastUtil.showToastLong(context.getString(R.string.error_network));
                if (isChecked && !appraiseList.get(position).isPraised()) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        }
    }

    /**
     * 播放点赞动画
     *
     * @param target
     */
    private void playPraiseAnimation(CompoundButton target) {
        // A new animation is loaded from resources on every praise.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_praise_translate);
        target.startAnimation(animation);
    }

    /**
     * The field is the row position. The position parameter of onItemClick shadows it and is the
     * index of the tapped image, used to pick that image from getImgList.
     */
    private class ImageItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public ImageItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击图片的时候，关闭输入面板
            if (callback.getInputMode() == -3) {
                callback.getInputPanel().hideExpandLayout();
                callback.getInputPanel().hideKeyboard();
                callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
            }
            AppraiseInfo appraiseInfo = appraiseList.get(this.position);
            if (appraiseInfo != null && appraiseInfo.getImgList() != null && appraiseInfo.getImgList().size() > 0) {
                Intent i = new Intent(context, ImageShowBigActivity.class);
                i.putExtra("type", "appraise");
                i.putExtra("imageUri", appraiseInfo.getImgList().get(position).getBigImage());
                // The cast requires getBigImages to return an ArrayList, otherwise it throws
                // ClassCastException. The viewer receives both the tapped URL and the full list.
                i.putStringArrayListExtra("imageUrls", (ArrayList<String>) appraiseInfo.getBigImages());
                context.startActivity(i);
            }
        }
    }

    /**
     * Implemented by the host screen. It reports the input panel's state and views and is told
     * when a praise or a reply starts. showReplyInput is called only after the item's click-reply
     * info has been set.
     */
    public interface AppraiseCallback {
        //输入面板当前状态
        int getInputMode();

        //评论时弹出的输入框
        EditText getInputEditText();

        //获取输入框容器
        ChatFaceInputBox getInputPanel();

        void onPraiseChanged(AppraiseListAdapter.ViewHolder holder, int position);

        void onReviewClicked(AppraiseListAdapter.ViewHolder holder, int position);

        void showReplyInput(int position);
    }

    /**
     * 类描述：评价条目内各控件的点击事件
     */
    class ReviewActionListener implements View.OnClickListener {
        /**
         * One class handles all row taps set up in bindActions except the praise box and grid
         * images, choosing the action by the tapped view's id. It holds the author's archiveId and
         * the row position from the bind that created it.
         */
        final AppraiseListAdapter adapter = AppraiseListAdapter.this;
        ViewHolder holder;
        private String archiveId;
        int position;

        ReviewActionListener(ViewHolder holder, String archiveId, int position) {
            this.holder = holder;
            this.archiveId = archiveId;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //头像时打开空间首页
                case R.id.iv_appraise_reviewer_headicon:
                    //点击头像的时候，关闭输入面板
                    if (callback.getInputMode() == -3) {
                        callback.getInputPanel().hideExpandLayout();
                        callback.getInputPanel().hideKeyboard();
                        callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
                    }
                    // Opens the user's own page when the author is the current user, otherwise the
                    // contact page.
                    openProfile(archiveId);
                    break;
                //单张图片时，打开图片浏览
                case R.id.iv_appraise_single_image:
                    //点击图片的时候，关闭输入面板
                    if (callback.getInputMode() == -3) {
                        callback.getInputPanel().hideExpandLayout();
                        callback.getInputPanel().hideKeyboard();
                        callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
                    }
                    // A single image always shows bigImages.get(0), so the viewer opens at the
                    // first big image together with the whole list.
                    AppraiseInfo appraiseInfo = appraiseList.get(position);
                    if (appraiseInfo == null) {
                        return;
                    }
                    Intent i = new Intent(context, ImageShowBigActivity.class);
                    i.putExtra("type", "appraise");
                    i.putExtra("imageUri", appraiseInfo.getBigImages().get(0));
                    i.putStringArrayListExtra("imageUrls", (ArrayList<String>) appraiseInfo.getBigImages());
                    context.startActivity(i);
                    break;
                //删除条目
                case R.id.ll_appraise_delete:
                    //点击删除的时候，关闭输入面板
                    if (callback.getInputMode() == -3) {
                        callback.getInputPanel().hideExpandLayout();
                        callback.getInputPanel().hideKeyboard();
                        callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
                    }
                    // Deletion waits for the user to confirm in the dialog. This listener is
                    // passed to it so the confirm handler can reach the row.
                    MaterialDialogUtil.showAlert(context, R.string.appraise_delete_dialog_warning, R.string.chat_shangchu, R.string.cancel, new ConfirmUploadListener(this));
                    break;
                //评论，弹出输入框
                case R.id.ll_appraise_review:
                    // This tap opens the input instead of closing it. It sets the hint, shows the
                    // reply-name box and brings up the keyboard when the mode is -2 or -1.
                    AppraiseInfo appraise = appraiseList.get(position);
                    if (appraise == null) {
                        return;
                    }
                    callback.getInputEditText().setHint(context.getString(R.string.appraise_input_box_hinting));
                    callback.getInputPanel().getReplyNameBox().setVisibility(View.VISIBLE);
                    if (callback.getInputMode() == -2 ||
                            callback.getInputMode() == -1) {
                        callback.getInputPanel().showInputKeyboard();
                    }
                    // A reply to the appraisal itself has empty parentId and replyId and goes from
                    // the current user to the author. addReview later copies these values into the
                    // new review line.
                    AppraiseReviewInfo replyInfo = new AppraiseReviewInfo();
                    replyInfo.setParentId("");
                    replyInfo.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    replyInfo.setToId(archiveId);
                    replyInfo.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
                    replyInfo.setToName(appraise.getName());
                    replyInfo.setReplyId("");
                    appraise.setClickReplyInfo(replyInfo);
                    callback.showReplyInput(position);
                    break;
                //进入详情页
                case R.id.etv_appraise_content:
                    //点击内容的时候，关闭输入面板
                    if (callback.getInputMode() == -3) {
                        callback.getInputPanel().hideExpandLayout();
                        callback.getInputPanel().hideKeyboard();
                        callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
                    }
                    AppraiseInfo appraiseInfo1 = appraiseList.get(position);
                    if (appraiseInfo1 == null) {
                        return;
                    }
                    // Opens the same details screen with the same three extras as the see-all
                    // link.
                    Intent intent = new Intent(context, AppraiseDetailsActivity.class);
                    intent.putExtra("belongType", belongType);
                    intent.putExtra("belongId", belongId);
                    intent.putExtra("commentId", appraiseInfo1.getCommentId());
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 类描述：赞或者评论人空间ID的SpannableString
     */
    class PraiseSpan extends ClickableSpan implements
            LeadingMarginSpan.LeadingMarginSpan2 {
        /**
         * Both the name to open on tap and a first-line indent. Because getLeadingMarginLineCount
         * returns 1 and getLeadingMargin checks first, only the first line is indented. For
         * example, marginDp 24 gives DeviceUtil.dp2px(24) pixels, and the review names pass 0.
         */
        private String archiveId;
        private int marginDp;

        public PraiseSpan(String archiveId, int marginDp) {
            this.archiveId = archiveId;
            this.marginDp = marginDp;
        }

        /**
         * Draws nothing; the span only reserves the margin space.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                      int top, int baseline, int bottom, CharSequence text,
                                      int start, int end, boolean first, Layout layout) {
        }

        @Override
        public int getLeadingMargin(boolean first) {
            if (first) {
                return DeviceUtil.dp2px(marginDp);
            }
            return 0;
        }

        @Override
        public int getLeadingMarginLineCount() {
            return 1;
        }

        @Override
        public void onClick(View widget) {
            //点击名字的时候，关闭输入面板
            if (callback.getInputMode() == -3) {
                callback.getInputPanel().hideExpandLayout();
                callback.getInputPanel().hideKeyboard();
                callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
            }
            // Only a ClickableSpanTextView can open a profile, and only while isLinkClickable is
            // true. Other widgets just get the panel closed. Clearing the background removes, for
            // example, the pressed background that ReplyClickListener sets on a review line.
            if (widget instanceof ClickableSpanTextView) {
                ClickableSpanTextView text = (ClickableSpanTextView) widget;
                if (text.isLinkClickable()) {
                    widget.setBackgroundDrawable(null);
                    // Uses the same own-page-or-contact-page choice as openProfile.
                    if (archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                        Intent intent = new Intent(context, Me_UserInfo_V2.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ContactInfoActivity.class);
                        intent.putExtra("archiveId", archiveId);
                        context.startActivity(intent);
                    }
                    return;
                }
                text.onLinkNotClickable();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(
                    R.color.light_blue3));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 打开空间
     */
    private void openProfile(String userId) {
        // equals is called on the logged-in id, so a null userId goes to the contact page instead
        // of throwing.
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(userId)) {
            Intent intent = new Intent(context, Me_UserInfo_V2.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("archiveId", userId);
            context.startActivity(intent);
        }
    }

    private class SeeAllClickListener implements View.OnClickListener {
        private int position;

        public SeeAllClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Closes the panel like the other handlers, then opens the details screen for this
            // row's commentId.
            if (callback.getInputMode() == -3) {
                callback.getInputPanel().hideExpandLayout();
                callback.getInputPanel().hideKeyboard();
                callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
            }
            AppraiseInfo info = appraiseList.get(position);
            if (info != null) {
                Intent intent = new Intent(context, AppraiseDetailsActivity.class);
                intent.putExtra("belongType", belongType);
                intent.putExtra("belongId", belongId);
                intent.putExtra("commentId", info.getCommentId());
                context.startActivity(intent);
            }
        }
    }

    /**
     * 回复点击事件
     */
    class ReplyClickListener implements View.OnClickListener {
        /**
         * This field is the review's index within the row. The row position comes from the view
         * tag set in bindReviewList.
         */
        private int position;

        public ReplyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Marks the tapped line as pressed. PraiseSpan clears this background when a name is
            // tapped.
            v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_press_bg));
            int postion = (int) v.getTag();
            AppraiseInfo info = appraiseList.get(postion);
            AppraiseReviewInfo reviewInfo = info.getReviewList().get(position);
            // The reply goes from the current user to the review's author. Both parentId and
            // replyId take the review's replyId, which addReview later uses as the new line's
            // parent.
            AppraiseReviewInfo replyInfo = new AppraiseReviewInfo();
            replyInfo.setParentId(reviewInfo.getReplyId());
            replyInfo.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
            replyInfo.setToId(reviewInfo.getFromId());
            replyInfo.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
            replyInfo.setToName(reviewInfo.getFromName());
            replyInfo.setReplyId(reviewInfo.getReplyId());
            info.setClickReplyInfo(replyInfo);
            if (reviewInfo != null) {
                // Replying to your own review keeps the plain hint, closes the panel and keyboard
                // when the mode is -3 and hides the reply-name box. Replying to someone else names
                // them in the hint, shows the box and opens the keyboard when the mode is -2 or
                // -1.
                if (reviewInfo.getFromId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                    //如果同一个人回复，就不用加回复XX
                    callback.getInputEditText().setHint(context.getString(R.string.appraise_input_box_hinting));
                    //如果输入面板打开了，则先关闭
                    if (callback.getInputMode() == -3) {
                        callback.getInputPanel().hideExpandLayout();
                    }
                    //如果键盘打开了，则先隐藏键盘
                    if (callback.getInputMode() == -3) {
                        callback.getInputPanel().hideKeyboard();
                    }
                    callback.getInputPanel().getReplyNameBox().setVisibility(View.GONE);
                } else {
                    callback.getInputEditText().setHint("回复" + reviewInfo.getFromName() + ":");
                    callback.getInputPanel().getReplyNameBox().setVisibility(View.VISIBLE);
                    if (callback.getInputMode() == -2 ||
                            callback.getInputMode() == -1) {
                        callback.getInputPanel().showInputKeyboard();
                    }
                }
            }
            // Called in both cases with the row position, after the reply target has been stored
            // on the item.
            callback.showReplyInput(postion);
        }
    }
}
