/*
 * Builds and drives one review entry on a comment detail screen: the reviewer's comment, a line of
 * people who praised it, and a list of replies. getView inflates the layout once and wires
 * listeners, and bind then fills it from a ReviewInfo. addPraise, removeMyPraise and addReply
 * update the shown lists in place after the host has acted. Actions that need the server go out
 * through ReviewCallback, which also supplies the shared tool box and input field used to type
 * replies. replyTarget holds who the next reply goes to; the add button or a tap on a reply line
 * sets it.
 */
package com.dorravex.OAConnect.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.comment.CommentInfo;
import com.dorravex.OAConnect.model.comment.PraiseInfo;
import com.dorravex.OAConnect.model.comment.ReplyInfo;
import com.dorravex.OAConnect.model.comment.ReviewInfo;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewItemView implements View.OnClickListener {
    /**
     * Input box shared with the host; here it is used only to show or hide the keyboard and its
     * expand layout.
     */
    private ChatFaceInputBox inputBox;
    protected View view;
    /**
     * Set through setCallback. onClick, ReplyClickListener, addReply and the listener classes use
     * it without a null check, so it must be set before the view can be tapped.
     */
    ReviewCallback callback;
    private LayoutInflater inflater;
    /**
     * The constructor casts the given Context, so it must be an Activity; it supplies strings,
     * resources, animations and startActivity.
     */
    Activity activity;

    private LinearLayout contentLayout;
    private ImageView reviewerImage;
    private TextView reviewerName;
    private TextView reviewContent;
    private LinearLayout linkLayout;
    private ImageView articleImage;
    private TextView articleTitle;
    private TextView reviewDate;
    private TextView deleteButton;
    private CheckBox praiseCheckBox;
    private ClickableSpanTextView praiseListText;
    private View dividerLine;
    private ImageView addReviewImage;
    private LinearLayout replyListLayout;
    private LinearLayout emptyLayout;
    private FrameLayout praiseListFrame;

    /**
     * Set by bind even when the comment is then rejected as incomplete; onClick returns early
     * while it is null.
     */
    private CommentInfo commentInfo;

    /**
     * The current user's praise entry, found by nickname in showPraises or created by addPraise;
     * removeMyPraise takes it out of praiseList through List.remove, which matches by equals.
     */
    PraiseInfo myPraise;
    /**
     * Package-visible so PraiseCheckListener can test whether myPraise is in it. A successful bind
     * always leaves it non-null, using an empty list when there are no praises.
     */
    List<PraiseInfo> praiseList;
    /**
     * Holds the last reply built by addReply.
     */
    private ReplyInfo myReply;
    /**
     * Its order must match the reply lines in replyListLayout, because ReplyClickListener looks
     * entries up by index.
     */
    private List<ReplyInfo> replyList;
    /**
     * Who the next reply answers: either the comment author, set by the add-review button, or a
     * tapped reply line. addReply reads it without a null check.
     */
    private ReplyInfo replyTarget;

    /**
     * Set to true by showPraises and never reset; until then PraiseCheckListener skips the
     * animation.
     */
    boolean praiseReady = false;

    /**
     * Inflation waits for getView; the inflater comes from the same context.
     */
    public ReviewItemView(Context context, ChatFaceInputBox inputBox) {
        activity = (Activity) context;
        this.inputBox = inputBox;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Handles the three views wired in bindListeners; any other id falls through to the empty
     * default.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_review:
                if(commentInfo == null) return;

                // The add button toggles the tool box. If it is showing, it and the keyboard close
                // and replyTarget is left unchanged.
                if(callback.getToolBox().getVisibility() == View.VISIBLE) {
                    callback.getToolBox().setVisibility(View.GONE);
                    inputBox.hideKeyboard();
                    inputBox.hideExpandLayout();
                } else {
                    callback.getToolBox().setVisibility(View.VISIBLE);
                    inputBox.showInputKeyboard();
                    callback.getInputEditText().setHint(activity.getString(R.string.chat_chat_hint));

                    // A new ReplyInfo is made only when none is held. The fields below aim it at
                    // the comment author with an empty parent id, so addReply adds no reply-to
                    // name.
                    if(replyTarget == null) {
                        replyTarget = new ReplyInfo();
                    }
                    replyTarget.setArchiveId(commentInfo.getArchiveId());
                    replyTarget.setParentArchiveId("");
                    replyTarget.setReviewer(LoginConfigDal.loadLoginConfig().getNickname());
                    replyTarget.setReplyName(commentInfo.getNickName());
                }

                break;
            case R.id.tv_delete_review:
                // Only asks for confirmation; DeleteConfirmListener, the dialog's callback, checks
                // the network before calling onDeleteConfirmed.
                MaterialDialogUtil.showAlert(activity,R.string.article_review_delete_content, R.string.chat_shangchu, R.string.cancel,
                        new DeleteConfirmListener(this));
                break;
            case R.id.ll_article_details_link:
                if(commentInfo == null) return;
                Intent intent = new Intent();
                // These extras travel on the intent that WebViewUtil receives together with the
                // article URL.
                intent.putExtra("i9", commentInfo.getAttachMenu());
                intent.putExtra("from", 4);
                WebViewUtil.toWebViewActivity(commentInfo.getInfoUrl(), activity, intent);
                break;
            default:
                break;
        }
    }

    /**
     * Click handler for one reply line. position indexes replyList, so lines must be added in the
     * same order as the list.
     */
    class ReplyClickListener implements View.OnClickListener {

        private int position;

        public ReplyClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // Gives the tapped line its pressed background; UserLinkSpan.onClick clears it again
            // when a name link is tapped.
            v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.text_press_bg));
            replyTarget = replyList.get(position);
            // Filling an empty parent id with the comment's archive id makes addReply include the
            // reply-to name when this line is answered.
            if(TextUtils.isEmpty(replyTarget.getParentArchiveId())) {
                replyTarget.setParentArchiveId(commentInfo.getArchiveId());
            }

            // Tapping one's own reply only closes the keyboard, expand layout and tool box; the
            // match is by archive id, not by name.
            if (replyTarget.getArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                inputBox.hideKeyboard();
                inputBox.hideExpandLayout();
                callback.getToolBox().setVisibility(View.GONE);
                return;
            }

            callback.getToolBox().setVisibility(View.VISIBLE);
            inputBox.showInputKeyboard();

            if(replyTarget != null) {
                // The hint names the reviewer being answered.
                callback.getInputEditText().setHint("回复"+replyTarget.getReviewer()+":");
            }
        }
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public ReplyInfo getReplyTarget() {
        return replyTarget;
    }

    public void setCallback(ReviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Inflates with a null parent and binds children and listeners once; later calls return the
     * same view. bind uses those children, so getView must run first.
     */
    public View getView() {
        if (view == null) {
            view = inflater.inflate(R.layout.article_review_details_view, null);
            bindViews(view);
            bindListeners();
        }
        return view;
    }

    private void bindListeners() {
        addReviewImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        // This is a change listener, so the setChecked call in showPraises also triggers it when
        // the box was unchecked.
        praiseCheckBox.setOnCheckedChangeListener(new PraiseCheckListener(this));
    }

    private void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_article_review_content);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_review_content_empty);
        reviewerImage = (ImageView) view.findViewById(R.id.iv_reviewer_image);
        reviewerName = (TextView) view.findViewById(R.id.tv_reviewer);
        reviewContent = (TextView) view.findViewById(R.id.tv_review_content);
        linkLayout = (LinearLayout) view.findViewById(R.id.ll_article_details_link);
        articleImage = (ImageView) view.findViewById(R.id.iv_review_article_image);
        articleTitle = (TextView) view.findViewById(R.id.tv_review_article_title);
        reviewDate = (TextView) view.findViewById(R.id.tv_review_date);
        deleteButton = (TextView) view.findViewById(R.id.tv_delete_review);
        praiseCheckBox = (CheckBox) view.findViewById(R.id.cb_praise);
        addReviewImage = (ImageView) view.findViewById(R.id.iv_add_review);
        praiseListFrame = (FrameLayout) view.findViewById(R.id.fl_praise_list);
        praiseListText = (ClickableSpanTextView) view.findViewById(R.id.tv_praise_list);
        dividerLine = view.findViewById(R.id.praise_reply_divide_line);
        replyListLayout = (LinearLayout) view.findViewById(R.id.ll_review_content_list);
    }

    /**
     * A null ReviewInfo, or a comment missing its id or archive id, shows the empty layout and
     * returns before praises and replies are touched, leaving praiseList and replyList as they
     * were.
     */
    public void bind(ReviewInfo reviewInfo) {

        if(reviewInfo != null) {
            commentInfo = reviewInfo.getCommentInfo();
            if(commentInfo == null || TextUtils.isEmpty(commentInfo.getId()) || TextUtils.isEmpty(commentInfo.getArchiveId())) {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                showComment(reviewInfo.getCommentInfo());
            }

        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Null or empty praise data hides the praise frame and divider and installs an empty list,
        // so addPraise and removeMyPraise have a list to change.
        if(reviewInfo.getPraiseInfo() != null && reviewInfo.getPraiseInfo().size() > 0) {
            praiseList = reviewInfo.getPraiseInfo();
            showPraises(reviewInfo.getPraiseInfo());
        } else {
            praiseListFrame.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            praiseList = new ArrayList<>();
        }

        // bind only hides the divider and praise frame, never shows them, so when data is present
        // they keep the visibility they already had.
        if(reviewInfo.getReplyInfo() != null && reviewInfo.getReplyInfo().size() > 0) {
            replyList = reviewInfo.getReplyInfo();
            showReplies(reviewInfo.getReplyInfo());
        } else {
            dividerLine.setVisibility(View.GONE);
            replyList = new ArrayList<>();
        }
    }

    /**
     * Drops myPraise from praiseList. If names remain, it shows the divider only when replies
     * exist and redraws the names; if none remain, it hides the frame and divider.
     */
    public void removeMyPraise() {
        praiseList.remove(myPraise);
        if(praiseList.size() > 0) {
            if(replyList.size() > 0) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
            showPraises(praiseList);
        } else {
            praiseListFrame.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the comment. Images load only for non-empty URLs, and the comment text
     * goes through SmileyParser so emoticon codes become image spans.
     */
    private void showComment(CommentInfo commentInfo) {

        if(!TextUtils.isEmpty(commentInfo.getHeadIcon())) {
            ImageLoader.loadDefault(commentInfo.getHeadIcon(), reviewerImage);
        }
        reviewerName.setText(commentInfo.getNickName());
        reviewContent.setText(SmileyParser.getInstance().addSmileySpansCricle(commentInfo.getCommentContent()));
        if(!TextUtils.isEmpty(commentInfo.getImgurl())) {
            ImageLoader.loadDefault(commentInfo.getImgurl(), articleImage);
        }
        articleTitle.setText(commentInfo.getTitle());
        reviewDate.setText(commentInfo.getCommentDate());

        // The archive id is non-empty here because bind returns early otherwise; only the
        // comment's author, matched to the logged-in archive id, sees the delete button.
        if(commentInfo.getArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the praise text from an empty string. Each name becomes a UserLinkSpan, and the
     * user's own entry, matched by nickname, checks the praise box and seeds myPraise if it is
     * still null. myPraise keeps the first value it gets.
     */
    private void showPraises(List<PraiseInfo> praiseList) {
        praiseListText.setText("");
        String nickName;
        String mNickName= LoginConfigDal.loadLoginConfig().getNickname();


        for(int i = 0; i < praiseList.size(); i++) {
            PraiseInfo praiseInfo = praiseList.get(i);
            if(mNickName.equals(praiseInfo.getNickName())){
                if(myPraise == null){
                    myPraise = new PraiseInfo();
                    myPraise.setArchiveId(praiseInfo.getArchiveId());
                    myPraise.setId(praiseInfo.getId());
                    myPraise.setNickName(mNickName);
                }
                praiseCheckBox.setChecked(true);
            }

            // The separator string follows every name but the last: for A, B and C the text is A,
            // separator, B, separator, C.
            if(i == praiseList.size() - 1) {
                nickName = praiseInfo.getNickName();
            } else {
                nickName = praiseInfo.getNickName() + activity.getString(R.string.circle_list_common_praise_separator);
            }

            SpannableString praiseNameSpan = new SpannableString(nickName);
            // Each name links to its user; only the first carries the 24 dp first-line indent.
            praiseNameSpan.setSpan(new UserLinkSpan(praiseInfo.getArchiveId(), activity, i == 0 ? 24 : 0), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            praiseListText.append(praiseNameSpan);
        }
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        praiseListText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tap highlight on link spans.
        praiseListText.setHighlightColor(Color.TRANSPARENT);
        praiseReady = true;
    }

    /**
     * Takes the record of a praise just made. It copies the record's archive id and id with the
     * logged-in nickname and puts the entry first. It then shows the frame, sets the divider by
     * whether replies exist, and redraws. praiseList and replyList must already exist, which a
     * successful bind ensures.
     */
    public void addPraise(PraiseInfo praiseInfo) {
        myPraise = new PraiseInfo();
        myPraise.setArchiveId(praiseInfo.getArchiveId());
        myPraise.setId(praiseInfo.getId());
        myPraise.setNickName(LoginConfigDal.loadLoginConfig().getNickname());

        praiseList.add(0, myPraise);
        if(praiseListFrame.getVisibility() == View.GONE) {
            praiseListFrame.setVisibility(View.VISIBLE);
        }
        if(replyList.size() > 0) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }
        showPraises(praiseList);
    }

    /**
     * Package-visible for PraiseCheckListener; the animation runs on the checkbox itself.
     */
    final void playPraiseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_praise_translate);
        praiseCheckBox.startAnimation(animation);
    }

    /**
     * Appends one ClickableSpanTextView per reply: the linked reviewer name; then, when the reply
     * has a parent id, the word 回复 and the linked name being answered; then the separator string
     * and the smiley-parsed text. Each line's click listener carries its index into replyList.
     */
    private void showReplies(List<ReplyInfo> replyList) {
        for (int i = 0; i < replyList.size(); i++) {
            ClickableSpanTextView replyListText = new ClickableSpanTextView(activity);

            replyListText.setTextColor(activity.getResources().getColor(R.color.cl_gray1));
            replyListText.setHighlightColor(Color.TRANSPARENT);
            // With one argument, setTextSize is in sp.
            replyListText.setTextSize(14);
            replyListText.setText("");
            ReplyInfo replyInfo = replyList.get(i);
            SpannableString replyNameSpan = new SpannableString(replyInfo.getReviewer());
            replyNameSpan.setSpan(new UserLinkSpan(replyInfo.getArchiveId(), activity,0), 0, replyInfo.getReviewer().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyListText.append(replyNameSpan);

            if(!TextUtils.isEmpty(replyInfo.getParentArchiveId())) {
                SpannableString parentNameSpan = new SpannableString(replyInfo.getReplyName());
                parentNameSpan.setSpan(new UserLinkSpan(replyInfo.getParentArchiveId(), activity,0), 0, replyInfo.getReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyListText.append("回复");
                replyListText.append(parentNameSpan);
            }

            replyListText.append(activity.getString(R.string.circle_list_common_review_separator));
            replyListText.append(SmileyParser.getInstance().addSmileySpansCricle(replyInfo.getReplyContent()));
            replyListText.setMovementMethod(LinkMovementMethod.getInstance());
            replyListText.setOnClickListener(new ReplyClickListener(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Five dp above each line, converted to pixels.
            layoutParams.topMargin = Utils.dip2px(activity, 5);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            replyListLayout.addView(replyListText, layoutParams);
        }
    }
    /**
     * Runs after the host has sent a reply. It closes the keyboard and tool box and builds myReply
     * from the returned id and archive id, the logged-in nickname and the input text. It then
     * appends the reply to replyList, adds a line styled like showReplies, and clears the input.
     * The input must still hold the sent text when this is called.
     */
    public void addReply(ReplyInfo replyInfo) {
        inputBox.hideKeyboard();
        inputBox.hideExpandLayout();
        callback.getToolBox().setVisibility(View.GONE);

        myReply = new ReplyInfo();
        myReply.setArchiveId(replyInfo.getArchiveId());
        myReply.setId(replyInfo.getId());
        myReply.setReviewer(LoginConfigDal.loadLoginConfig().getNickname());

        // The parent is replyTarget's archive id; for a top-level reply, onClick has set that to
        // the comment author.
        myReply.setParentArchiveId(replyTarget.getArchiveId());

        // The reply-to name is added only when the target has a parent id, which
        // ReplyClickListener fills in for tapped lines and onClick clears for top-level replies.
        if(!TextUtils.isEmpty(replyTarget.getParentArchiveId())) {
            myReply.setReplyName(replyTarget.getReviewer());
        }

        myReply.setReplyContent(callback.getInputEditText().getText().toString());
        replyList.add(myReply);
        ClickableSpanTextView replyListText = new ClickableSpanTextView(activity);

        replyListText.setTextColor(activity.getResources().getColor(R.color.cl_gray1));
        replyListText.setHighlightColor(Color.TRANSPARENT);
        replyListText.setTextSize(14);
        replyListText.setText("");

        SpannableString replyNameSpan = new SpannableString(myReply.getReviewer());
        replyNameSpan.setSpan(new UserLinkSpan(myReply.getArchiveId(), activity,0), 0, myReply.getReviewer().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyListText.append(replyNameSpan);

        if(!TextUtils.isEmpty(replyTarget.getParentArchiveId())) {
            SpannableString parentNameSpan = new SpannableString(myReply.getReplyName());
            parentNameSpan.setSpan(new UserLinkSpan(myReply.getParentArchiveId(), activity,0), 0, myReply.getReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyListText.append("回复");
            replyListText.append(parentNameSpan);
        }

        replyListText.append(":\t");
        replyListText.append(SmileyParser.getInstance().addSmileySpansCricle(myReply.getReplyContent()));
        replyListText.setMovementMethod(LinkMovementMethod.getInstance());
        // The new line's index is the last slot of replyList, which is the entry just added.
        replyListText.setOnClickListener(new ReplyClickListener(replyList.size()  - 1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.dip2px(activity, 5);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A reply now exists, so the divider depends only on whether any praises exist.
        if(praiseList.size() > 0) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }
        replyListLayout.addView(replyListText, layoutParams);
        // Clearing comes last because myReply's content was read from this field above.
        callback.getInputEditText().setText("");
    }


    /**
     * Host hooks. The two on-methods report user actions the host must carry out, showToolBox is
     * called when a praise is checked, and the getters expose the shared tool box layout and input
     * field that this class shows, hides and reads.
     */
    public interface ReviewCallback {
        void onDeleteConfirmed();
        void onPraiseCancelled();
        void showToolBox();
        LinearLayout getToolBox();
        EditText getInputEditText();
    }

    /**
     * Name span that opens the tapped person's profile and, through LeadingMarginSpan2, can indent
     * the first line of its paragraph by indent dp.
     */
    class UserLinkSpan extends ClickableSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

        private String archiveId;
        private Context context;
        private int indent;

        public UserLinkSpan(String archiveId, Context context, int indent) {
            this.archiveId = archiveId;
            this.context = context;
            this.indent = indent;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // Only the first line gets a margin, and getLeadingMarginLineCount limits it to one
            // line; an indent of 0 gives none, and 24 gives dp2px(24).
            return first?DeviceUtil.dp2px(indent):0;
        }

        /**
         * Nothing is drawn in the margin; it stays empty space.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

        }

        @Override
        public int getLeadingMarginLineCount() {
            return 1;
        }

        @Override
        public void onClick(View widget) {
            // Taps on other widget types do nothing. ClickableSpanTextView decides whether a link
            // tap counts, and otherwise it handles the tap through onLinkNotClickable.
            if(widget instanceof ClickableSpanTextView) {
                ClickableSpanTextView tv = (ClickableSpanTextView)widget;
                if(tv.isLinkClickable()) {
                    // Clears the pressed background that ReplyClickListener may have set on the
                    // line.
                    widget.setBackgroundDrawable(null);

                    // The logged-in user's own name opens their profile screen with no extras;
                    // anyone else's opens the contact screen with their archive id.
                    if(archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                        Intent intent = new Intent(activity, Me_UserInfo_V2.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, ContactInfoActivity.class);
                        intent.putExtra("archiveId", archiveId);
                        activity.startActivity(intent);
                    }
                } else {
                    tv.onLinkNotClickable();
                }
            }
        }

        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // 设置TextView点击颜色，同时去掉下划线
            ds.setColor(activity.getResources().getColor(R.color.light_blue2));
            ds.setUnderlineText(false);
        }
    }
}
