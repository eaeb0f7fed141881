/*
 * Renders the comments under a circle post as list rows. Each row shows the author's avatar, name,
 * date, level badge, up to three authentication tags, praise count and content, followed by reply
 * lines built as text views at bind time. The base list adapter calls bindPosition to attach
 * per-row listeners and bindData to fill the views; clicks routed back through onItemChildClick
 * open profiles, praise the comment or start a reply. Work that needs the host screen (sending a
 * praise, opening the reply input, collapsing the face panel) goes through ReviewActionCallback.
 * The logged-in user's archive id from LoginConfigDal decides which rows, replies and profile
 * links count as the user's own.
 */
package com.dorravex.OAConnect.adapter.circle;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.LoginConfigDal;
import app.manager.LoginManager;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.adapter.BaseListAdapter;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewReplyInfo;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.view.ChatFaceInputBox;
import com.dorravex.OAConnect.view.ClickableSpanTextView;
import com.dorravex.OAConnect.view.circle.praise.PraiseImageView;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 帖子评论适配器
 */
public class PostReviewAdapter extends BaseListAdapter<PostReviewInfo, PostReviewAdapter.ViewHolder> implements
        BaseListAdapter.ItemChildClickListener<PostReviewInfo, PostReviewAdapter.ViewHolder> {

    /**
     * Hooks into the hosting screen; the adapter calls these without a null check, so setCallback
     * must run before any click reaches the row.
     */
    public interface ReviewActionCallback {

        /**
         * Called after the praise button has already been updated on screen, and only when
         * NetworkState reports a connection.
         */
        void onPraiseClicked(PostReviewInfo praiseUserInfo);

        /**
         * Both reply paths pass replyType 2 and first store the chosen target in the review's
         * clickReplyInfo, so the receiver can read who is being answered from the review itself.
         */
        void onReplyClicked(PostReviewInfo praiseUserInfo, int position, int replyType);

        /**
         * Used to collapse the face panel before navigating and to raise the keyboard when a reply
         * starts.
         */
        ChatFaceInputBox getBottomBar();

        /**
         * Receives a "回复name:" hint naming the person being answered.
         */
        EditText getInputBox();

        void onReviewUpdated(PostReviewInfo item);

    }


    /**
     * Set through setCallback.
     */
    ReviewActionCallback callback;
    /**
     * Used for resources, starting activities and Glide; bindData casts it to Activity, so it must
     * be one.
     */
    Context context;
    /**
     * Passed as the position argument of onReplyClicked from both reply paths.
     */
    int position;

    public PostReviewAdapter(Context context, List<PostReviewInfo> items) {
        super(items);
        // Routes child clicks back to onItemChildClick below.
        setOnItemChildClickListener(this);
        this.context = context;
    }

    public void setCallback(ReviewActionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_post_details_review_item;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindPosition(final ViewHolder holder, final int position) {
        PostReviewInfo reviewInfo = getItem(position);

        // Only the logged-in user's own comments get a long-click listener; the else branch clears
        // it because recycled holders may still carry one from another row.
        if(LoginConfigDal.loadLoginConfig().getArchiveId().equals(reviewInfo.getArchiveId())) {
            holder.itemLayout.setOnLongClickListener(new ReviewLongClickListener(this, holder, reviewInfo));
        } else
            holder.itemLayout.setOnLongClickListener(null);
        holder.itemLayout.setOnTouchListener(new PopupTouchListener(this));
        // The whole row, avatar, name and praise button all share one click path; onItemChildClick
        // tells them apart by view id.
        holder.itemLayout.setOnClickListener(new ItemClickListener(holder, position));
        holder.reviewerImage.setOnClickListener(new ItemClickListener(holder, position));
        holder.reviewerName.setOnClickListener(new ItemClickListener(holder, position));
        holder.praiseLayout.setOnClickListener(new ItemClickListener(holder, position));
    }

    @Override
    public void onItemChildClick(View childView, ViewHolder holder, PostReviewInfo item) {

        // The logged-in check comes after collapsing the face panel for avatar and name, so the
        // panel closes even when the user is sent to log in.
        switch (childView.getId()) {
            case R.id.iv_post_details_reviewer_image: {
                callback.getBottomBar().collapseFacePanel();
                if (!LoginManager.newInstance(context).isLoggedIn()) {
                    CircleUtil.toLogin(context);
                    return;
                }
                openProfile(item.getArchiveId());
            }
            break;
            case R.id.tv_post_details_reviewer_name: {
                callback.getBottomBar().collapseFacePanel();
                if (!LoginManager.newInstance(context).isLoggedIn()) {
                    CircleUtil.toLogin(context);
                    return;
                }
                openProfile(item.getArchiveId());
            }
            break;
            case R.id.ll_post_review_praise: {
                if (!LoginManager.newInstance(context).isLoggedIn()) {
                    CircleUtil.toLogin(context);
                    return;
                }
                // Optimistic update: the button is disabled to block a second tap and the count
                // shows total plus one, but the item itself is not changed here, so a later rebind
                // redraws from the item's praise total and praised flag.
                holder.praiseLayout.setEnabled(false);
                holder.praiseCountText.setText(String.valueOf(item.getPraiseTotal() + 1));
                holder.praiseCountText.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
                holder.praiseImage.startPraise();

                // Without a connection the screen still shows the praise but the callback is never
                // told.
                if (NetworkState.getInstance().isConnected()) {
                    callback.onPraiseClicked(item);
                }
            }
            break;
            case R.id.ll_post_details_review_item: {
                if (!LoginManager.newInstance(context).isLoggedIn()) {
                    CircleUtil.toLogin(context);
                    return;
                }
                // A parent reply id of "0" marks a direct reply to the comment, which
                // buildReplyView renders as "name: text" with no "回复" target.
                if (item == null) return;
                PostReviewReplyInfo replyInfo = new PostReviewReplyInfo();
                replyInfo.setParentReplyId("0");
                replyInfo.setReplyArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                replyInfo.setToReplyArchiveId(item.getArchiveId());
                replyInfo.setReplyName(LoginConfigDal.loadLoginConfig().getNickname());
                replyInfo.setToReplyName(item.getName());

                // Stored on the item so the callback can read the reply target when the message is
                // sent.
                item.setClickReplyInfo(replyInfo);
                callback.onReplyClicked(item, position, 2);
                callback.getInputBox().setHint("回复" + item.getName() + ":");
                callback.getBottomBar().showInputKeyboard();

            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void bindData(ViewHolder holder, PostReviewInfo item) {
        bindBasicInfo(holder, item);

        // A row with no replies must clear the container, because a recycled holder may still hold
        // reply views from another comment.
        List<PostReviewReplyInfo> replyInfoList = item.getPostReplyVos();

        if (replyInfoList != null && replyInfoList.size() > 0) {
            holder.replyContainer.setVisibility(View.VISIBLE);
            bindReplies(holder, item, replyInfoList);
        } else {
            if (holder.replyContainer.getChildCount() > 0) {
                holder.replyContainer.removeAllViews();
            }
            holder.replyContainer.setVisibility(View.GONE);
        }
        String levelImage = item.getLevelImage();
        if (TextUtils.isEmpty(levelImage)) {
            holder.levelImage.setVisibility(View.GONE);
        } else {
            holder.levelImage.setVisibility(View.VISIBLE);
            // Glide is bound to the Activity, which is why context is cast here.
            ImageLoader.startRequest(Glide.with((Activity) context), levelImage).into(holder.levelImage);
        }
        //认证信息
        List<PostReviewInfo.AuthenticationData> authList = item.getAuthenticationList();
        // Each of the three tag views is filled from the same index in authList and hidden when
        // that entry is absent or has an empty name; entries past the third are ignored.
        if (authList.size() >= 1 && !TextUtils.isEmpty(authList.get(0).getName())) {
            holder.authTag1.setText(authList.get(0).getName());
            holder.authTag1.setVisibility(View.VISIBLE);
        } else {
            holder.authTag1.setVisibility(View.GONE);
        }
        if (authList.size() >= 2 && !TextUtils.isEmpty(authList.get(1).getName())) {
            holder.authTag2.setText(authList.get(1).getName());
            holder.authTag2.setVisibility(View.VISIBLE);
        } else {
            holder.authTag2.setVisibility(View.GONE);
        }
        if (authList.size() >= 3 && !TextUtils.isEmpty(authList.get(2).getName())) {
            holder.authTag3.setText(authList.get(2).getName());
            holder.authTag3.setVisibility(View.VISIBLE);
        } else {
            holder.authTag3.setVisibility(View.GONE);
        }
    }

    private void bindBasicInfo(ViewHolder holder, PostReviewInfo item) {
        if (!TextUtils.isEmpty(item.getHeadIcon())) {
            ImageLoader.loadWithPlaceholderId(item.getHeadIcon(), R.drawable.contacts_user_default, holder.reviewerImage);
        } else {
            holder.reviewerImage.setImageResource(R.drawable.contacts_user_default);
        }
        holder.reviewerName.setText(item.getName());
        // createDate is a numeric string of epoch time; a non-numeric value makes parseLong throw.
        holder.reviewDate.setText(DateUtil.long2Str(Long.parseLong(item.getCreateDate()), "MM-dd HH:mm"));
        // A null reply list shows a reply count of zero.
        if (item.getPostReplyVos() != null) {
            // The count is the size of the reply list carried by the item, so it matches the
            // number of reply lines drawn.
            holder.replyCountText.setText(String.format(context.getString(R.string.post_details_review_reply_count), item.getPostReplyVos().size()));
        } else {
            holder.replyCountText.setText(String.format(context.getString(R.string.post_details_review_reply_count), 0));
        }
        holder.praiseCountText.setText(String.valueOf(item.getPraiseTotal()));

        // A praised comment gets the pressed icon, orange count and a disabled button, so praise
        // can only be given once per comment.
        if (item.isPraised()) {
            holder.praiseImage.setImageResource(R.drawable.circle_post_review_praise_press);
            holder.praiseCountText.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
            holder.praiseLayout.setEnabled(false);
        } else {
            holder.praiseImage.setImageResource(R.drawable.circle_post_review_praise_normal);
            holder.praiseCountText.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
            holder.praiseLayout.setEnabled(true);
        }

        holder.contentText.setText(SmileyParser.getInstance().addSmileySpansCricle(item.getContent()));
        ChatUtil.setLinktfyCircle(holder.contentText, false, item.getName(), item.getHeadIcon(), item.getArchiveId(), item.getPostId(), false);
    }

    private void bindReplies(ViewHolder holder, PostReviewInfo reviewInfo, List<PostReviewReplyInfo> data) {
        // Old reply lines are removed first so repeated binds do not stack reply views.
        if (holder.replyContainer.getChildCount() > 0) {
            holder.replyContainer.removeAllViews();
        }
        for (int i = 0; i < data.size(); i++) {
            ClickableSpanTextView replyView = buildReplyView(reviewInfo, data, i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 5dp gap above each reply line.
            lp.topMargin = DeviceUtil.dp2px(5.0f);
            lp.gravity = Gravity.CENTER_VERTICAL;
            holder.replyContainer.addView(replyView, lp);
        }
    }

    /**
     * Builds one reply line as "replier[回复target]separator content", with both names as clickable
     * spans and the review stored as the view's tag for ReplyClickListener.
     */
    public ClickableSpanTextView buildReplyView(PostReviewInfo reviewInfo, List<PostReviewReplyInfo> data, int position) {
        ClickableSpanTextView replyView = new ClickableSpanTextView(context);
        replyView.setTextColor(ContextCompat.getColor(context, R.color.cl_black));
        replyView.setHighlightColor(Color.TRANSPARENT);
        replyView.setTextSize(12);
        replyView.setText("");
        // ReplyClickListener reads the review back from this tag and indexes its reply list with
        // the position given here.
        replyView.setTag(reviewInfo);
        PostReviewReplyInfo replyInfo = data.get(position);
        SpannableString replyName = new SpannableString(replyInfo.getReplyName());
        replyName.setSpan(new ReplyLinkSpan(replyInfo.getReplyArchiveId(), 0), 0,
                replyInfo.getReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyView.append(replyName);
        // 回复别人的回复时才显示被回复人
        if ((!TextUtils.isEmpty(replyInfo.getParentReplyId()) && replyInfo.getParentReplyId().trim().equals("0")) || replyInfo.getReplyArchiveId().equals(replyInfo.getToReplyArchiveId())) {

        } else {
            SpannableString toReplyName = new SpannableString(replyInfo.getToReplyName());
            toReplyName.setSpan(new ReplyLinkSpan(replyInfo.getToReplyArchiveId(), 0), 0,
                    replyInfo.getToReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyView.append("回复");
            replyView.append(toReplyName);
        }

        replyView.append(context.getString(R.string.circle_list_common_review_separator));
        replyView.append(SmileyParser.getInstance().addSmileySpansCricle(replyInfo.getContent()));
        // LinkMovementMethod is what lets the name spans receive taps.
        replyView.setMovementMethod(LinkMovementMethod.getInstance());
        replyView.setOnTouchListener(new PopupRawTouchListener(this));
        replyView.setOnClickListener(new ReplyClickListener(position));
        // The user's own replies get no click listener, so the user cannot open a reply to
        // themselves.
        if (replyInfo.getReplyArchiveId().equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            replyView.setOnClickListener(null);
        }
        return replyView;
    }

    /**
     * The user's own archive id opens the user's own profile screen; any other id opens the
     * contact screen with that id as the "archiveId" extra.
     */
    private void openProfile(String archiveId) {
        Intent intent;

        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
            intent = new Intent(context, Me_UserInfo_V2.class);
        } else {
            intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("archiveId", archiveId);
        }
        context.startActivity(intent);
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created.
     */
    public static class ViewHolder {
        private ImageView reviewerImage;
        private TextView reviewerName;
        private PraiseImageView praiseImage;
        private TextView praiseCountText;
        private TextView reviewDate;
        private TextView replyCountText;
        private TextView contentText;
        private LinearLayout replyContainer;
        LinearLayout itemLayout;
        private LinearLayout praiseLayout;
        private ImageView levelImage;
        private TextView authTag1;
        private TextView authTag2;
        private TextView authTag3;

        public ViewHolder(View view) {
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_post_details_review_item);
            reviewerImage = (ImageView) view.findViewById(R.id.iv_post_details_reviewer_image);
            reviewerName = (TextView) view.findViewById(R.id.tv_post_details_reviewer_name);
            praiseImage = (PraiseImageView) view.findViewById(R.id.iv_post_praise);
            reviewDate = (TextView) view.findViewById(R.id.tv_post_details_review_date);
            replyCountText = (TextView) view.findViewById(R.id.tv_post_details_review_reply_count);
            contentText = (TextView) view.findViewById(R.id.tv_post_details_review_content);
            replyContainer = (LinearLayout) view.findViewById(R.id.ll_post_details_review_reply);
            levelImage = (ImageView) view.findViewById(R.id.iv_user_level);
            authTag1 = (TextView) view.findViewById(R.id.tv_rz1);
            authTag2 = (TextView) view.findViewById(R.id.tv_rz2);
            authTag3 = (TextView) view.findViewById(R.id.tv_rz3);
            praiseCountText = (TextView) view.findViewById(R.id.tv_post_common_praise);
            praiseLayout = (LinearLayout) view.findViewById(R.id.ll_post_review_praise);
        }
    }

    /**
     * @ 链接监听
     */
    class ReplyLinkSpan extends ClickableSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
        private String archiveId;
        private int leadingMargin;

        public ReplyLinkSpan(String archiveId, int leadingMargin) {
            this.archiveId = archiveId;
            this.leadingMargin = leadingMargin;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.light_blue3));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Taps only act on ClickableSpanTextView; when that view reports links as not
            // clickable, it is told through onLinkNotClickable instead.
            if (widget instanceof ClickableSpanTextView) {
                ClickableSpanTextView spanTextView = (ClickableSpanTextView) widget;
                if (spanTextView.isLinkClickable()) {
                    callback.getBottomBar().collapseFacePanel();
                    if (!LoginManager.newInstance(context).isLoggedIn()) {
                        CircleUtil.toLogin(context);
                        return;
                    }
                    // Clears any background left on the reply line, such as the pressed background
                    // ReplyClickListener sets.
                    widget.setBackgroundDrawable(null);
                    // Same routing as openProfile: own id goes to the user's own screen, any other
                    // id to the contact screen.
                    if (archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
                        Intent intent = new Intent(context, Me_UserInfo_V2.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ContactInfoActivity.class);
                        intent.putExtra("archiveId", archiveId);
                        context.startActivity(intent);
                    }
                } else {
                    spanTextView.onLinkNotClickable();
                }
            }
        }

        @Override
        public int getLeadingMargin(boolean first) {
            if (first) {
                // Only the first line is indented; dp2px converts the dp margin to pixels.
                return DeviceUtil.dp2px(leadingMargin);
            }
            return 0;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

        }

        @Override
        public int getLeadingMarginLineCount() {
            // The margin from getLeadingMargin(true) applies to one line only.
            return 1;
        }
    }

    class ReplyClickListener implements View.OnClickListener {
        /**
         * Index of this reply within the review's reply list, as passed to buildReplyView.
         */
        private int position;

        public ReplyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!LoginManager.newInstance(context).isLoggedIn()) {
                CircleUtil.toLogin(context);
                return;
            }
            // Marks the tapped line as pressed; ReplyLinkSpan clears this background when a name
            // is tapped.
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.text_press_bg));
            PostReviewInfo reviewInfo = (PostReviewInfo) v.getTag();
            PostReviewReplyInfo replyInfo = reviewInfo.getPostReplyVos().get(position);
            // The chosen reply becomes the target, so the hint and the next message answer that
            // reply's author.
            reviewInfo.setClickReplyInfo(replyInfo);
            callback.onReplyClicked(reviewInfo, PostReviewAdapter.this.position, 2);
            callback.getInputBox().setHint("回复" + replyInfo.getReplyName() + ":");
            callback.getBottomBar().showInputKeyboard();
        }
    }
}
