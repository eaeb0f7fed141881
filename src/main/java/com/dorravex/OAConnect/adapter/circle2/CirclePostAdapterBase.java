/*
 * Binds community post data to list rows and routes taps on them to profile, circle, image, web
 * and share screens. Callers build a CirclePostViewHolder from a row view. They then call bindPost
 * to fill the avatar, circle source, time, type, images, praise, comment and address, bindBadges
 * to add icon badges, and bindClickListeners to attach a PostClickListener to each clickable view.
 * Each PostClickListener keeps the holder, post and position it was made with, and dispatches on
 * the clicked view's id. Praise and menu actions go to the shared listener field, while sharing
 * goes through showShareDialog and the one ShareManager created in the constructor.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.LoginConfigDal;
import app.manager.LoginManager;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.data.ChannelTypeEnum;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.ui.circle.CircleDetailsActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.SpannableStringUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.circle.praise.PraiseImageView;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.dorravex.OAConnect.view.textview.IconSpan;
import com.dorravex.OAConnect.webbrowse.ShareManager;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Description : 社区帖子公共逻辑基类
 */
public abstract class CirclePostAdapterBase {
    /**
     * Used for intents, resources, image loading and dialogs. The share dialog and the
     * ll_post_praise branch cast it to Activity, so those paths need an Activity here.
     */
    protected Context context;

    protected String pendingTitle;

    /**
     * Kept as a field so the channel callback can dismiss the dialog it belongs to; each
     * showShareDialog call replaces it.
     */
    private ShareMenuDialog shareDialog;

    /**
     * May be null; every use checks it first. It receives praise saves and menu actions together
     * with the row position.
     */
    protected CircleListAdapter.CirclePostActionListener listener;

    /**
     * One ShareManager serves every row of this adapter. Its share listener is set again on each
     * bindClickListeners call, so the last one set wins.
     */
    private ShareManager shareManager;

    protected CirclePostAdapterBase(Context context) {
        this.context = context;
        shareManager = new ShareManager(this.context);
    }

    /**
     * smallImageView, coverView and badgeView are not looked up here. They stay null
     * unless they are assigned elsewhere.
     */
    public static class CirclePostViewHolder {
        protected TextView titleView;
        protected ImageView coverView;
        protected TextView typeView;
        protected ImageView singleImageView;
        protected TextView shareView;
        protected TextView praiseView;
        protected TextView commentView;
        private LinearLayout addressLayout;
        protected TextView addressView;
        protected TextView jingView;
        protected ImageView operationView;
        protected View menuView;
        protected ImageView smallImageView;
        private TextView timeView;
        private TextView sourceView;
        private LinearLayout imageGridLayout;
        private TextView nickNameView;
        protected ImageView firstImageView;
        protected ImageView secondImageView;
        protected ImageView thirdImageView;
        protected ImageView badgeView;
        protected ImageView avatarView;
        private LinearLayout praiseLayout;
        private PraiseImageView praiseImageView;


        /**
         * Views are looked up once per row. An id absent from the inflated layout yields null,
         * which is why the image and menu views are null-checked before use elsewhere.
         */
        public CirclePostViewHolder(View itemView) {

            titleView = (TextView) itemView.findViewById(R.id.tv_post_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_post_time);
            sourceView = (TextView) itemView.findViewById(R.id.tv_post_source);
            typeView = (TextView) itemView.findViewById(R.id.tv_post_type);
            singleImageView = (ImageView) itemView.findViewById(R.id.iv_post_single_image);
            imageGridLayout = (LinearLayout) itemView.findViewById(R.id.gv_post_image);
            nickNameView = (TextView) itemView.findViewById(R.id.tv_post_user_nickName);
            firstImageView = (ImageView) itemView.findViewById(R.id.iv1);
            secondImageView = (ImageView) itemView.findViewById(R.id.iv2);
            thirdImageView = (ImageView) itemView.findViewById(R.id.iv3);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_circle_avatar);
            shareView = (TextView) itemView.findViewById(R.id.tv_circle_share);
            praiseView = (TextView) itemView.findViewById(R.id.tv_circle_praise);
            praiseLayout = (LinearLayout) itemView.findViewById(R.id.ll_circle_praise);
            praiseImageView = (PraiseImageView) itemView.findViewById(R.id.iv_circle_praise);
            commentView = (TextView) itemView.findViewById(R.id.tv_circle_comment);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.ll_address);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            jingView = (TextView) itemView.findViewById(R.id.tv_circle_zhiding_jing);
            operationView = (ImageView) itemView.findViewById(R.id.tvOperation);
            menuView = itemView.findViewById(R.id.ll_post_menu);
        }
    }

    /**
     * 根据类型跳转至对应的详情页面
     *
     * @param model
     */
    private void openPostSource(circle_list_model model) {
        // A null post is ignored. For fromType 3 the detail URL opens in a web view without a
        // login check. For every other fromType the user must be logged in and the post must carry
        // an archive id.
        if (model == null) return;
        int fromType = model.getFromType();
        String archiveId = model.getArchiveId();
        if (fromType == 3) {//网页
            String url = "";
            if (!TextUtils.isEmpty(model.getDetailUrl())) {
                url = model.getDetailUrl();
            }
            // When the detail URL is empty, url stays empty and the tap does nothing.
            if (!TextUtils.isEmpty(url)) {
                WebViewUtil.toWebViewActivity(url, context);
            }
        } else {
            // Users who are not logged in are sent to login, and the target page is not opened.
            if (!LoginManager.newInstance(context).isLoggedIn()) {
                CircleUtil.toLogin(context);
                return;
            }
            if (TextUtils.isEmpty(archiveId)) return;
            if (fromType == 1) {//红圈号
                Intent intent;
                // When the archive id matches the logged-in user's own, the user's own profile
                // page opens; any other id opens the contact page with that id.
                if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
                    intent = new Intent(context, Me_UserInfo_V2.class);
                } else {
                    intent = new Intent(context, ContactInfoActivity.class);
                    intent.putExtra("archiveId", archiveId);
                }
                context.startActivity(intent);
            }
            // Checked as a separate if rather than else, so only fromType 1 or 2 starts an
            // activity here; other values do nothing.
            if (fromType == 2) {// 公众号
                Intent intent = new Intent(context, PublicAccountDetailActivity.class);
                intent.putExtra("accountId", archiveId);
                context.startActivity(intent);
            }
        }

    }

    /**
     * 打开动态来自的人或公众号主页
     *
     * @param fromType 1 表示红圈号  2 表示公众号
     * @param id
     */
    private void openProfileOrAccount(int fromType, String id) {
        // Uses the same routing as openPostSource, but the caller supplies the type and id, and
        // there is no login check. An empty id returns before anything is built.
        if (TextUtils.isEmpty(id)) return;
        Intent intent = null;
        if (fromType == 1) {//红圈号
            if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(id)) {
                intent = new Intent(context, Me_UserInfo_V2.class);
            } else {
                intent = new Intent(context, ContactInfoActivity.class);
                intent.putExtra("archiveId", id);
            }
        } else if (fromType == 2) {// 公众号
            intent = new Intent(context, PublicAccountDetailActivity.class);
            intent.putExtra("accountId", id);
        }
        context.startActivity(intent);
    }

    /**
     * 打开圈子详情
     *
     * @param model
     */
    private void openCircleDetail(circle_list_model model) {
        // The circle id is passed under the extra key "i1", which the details screen has to read
        // under that same key.
        Intent intent = new Intent(context, CircleDetailsActivity.class);
        intent.putExtra("i1", model.getCircle_Id());
        context.startActivity(intent);
    }

    public void bindClickListeners(CirclePostViewHolder viewHolder, final circle_list_model post, final int position) {

        // Each view gets its own listener instance, but all of them carry the same holder, post
        // and position; onClick tells them apart by view id.
        viewHolder.shareView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        viewHolder.avatarView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        viewHolder.praiseLayout.setOnClickListener(new PostClickListener(viewHolder, post, position));
        if (viewHolder.firstImageView != null)
            viewHolder.firstImageView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        if (viewHolder.secondImageView != null)
            viewHolder.secondImageView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        if (viewHolder.thirdImageView != null)
            viewHolder.thirdImageView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        if (viewHolder.smallImageView != null) {
            // The small image is clickable only when the post has images. Otherwise its listener
            // is cleared, so a recycled row does not keep a previous post's handler.
            if (post.getPostImageList().size() > 0) {
                viewHolder.smallImageView.setOnClickListener(new PostClickListener(viewHolder, post, position));
            } else {
                viewHolder.smallImageView.setOnClickListener(null);
            }
        }

        // Sets a new result handler on the shared ShareManager every time a row is bound.
        shareManager.setShareListener(new ShareResultHandler(this));

        if (viewHolder.operationView != null) {
            viewHolder.operationView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        }
        // the post's menu (collect, delete, report, block), which the click listener handles
        if (viewHolder.menuView != null) {
            viewHolder.menuView.setOnClickListener(new PostClickListener(viewHolder, post, position));
        }
    }

    public void bindPost(CirclePostViewHolder viewHolder, circle_list_model post, String circleId) {
        if (post == null) return;
        int loadImg;
        // Only fromType 1 uses the person placeholder; every other value falls back to the
        // public-account icon while the avatar loads.
        if (post.getFromType() == 1) {//红圈号
            loadImg = R.drawable.me_default_icon;
        } else {//公众号
            loadImg = R.drawable.public_account_test_ico;
        }
        ImageLoader.startRequestWithPlaceholder(Glide.with(context), post.getIcon(), loadImg)
                .into(viewHolder.avatarView);
        //注入圈子
        if (!TextUtils.isEmpty(post.getCircle_name())) {
            // The circle name is hidden when the list already belongs to that circle, where
            // circleId equals the post's circle id. The click handler is still attached either
            // way.
            if (!TextUtils.isEmpty(circleId) && circleId.equals(post.getCircle_Id())) {
                viewHolder.sourceView.setVisibility(View.GONE);
            } else {
                viewHolder.sourceView.setText(post.getCircle_name());
                viewHolder.sourceView.setVisibility(View.VISIBLE);
            }
            viewHolder.sourceView.setOnClickListener(v -> openCircleDetail(post));
        } else {
            viewHolder.sourceView.setVisibility(View.GONE);
        }

        // The post date string is parsed as a long and compared against the current time in
        // milliseconds, so getDate must hold a numeric string or parsing throws.
        String dateNoteCompare = DateUtil.dateCircleNoteCompare(Long.parseLong(post.getDate()), System.currentTimeMillis());
        // Runs after the source visibility is decided above. The separator is appended only when
        // the circle name shows next to the time, so reordering these steps would mismatch the
        // text.
        if (viewHolder.sourceView.getVisibility() == View.VISIBLE) {
            viewHolder.timeView.setText(dateNoteCompare + context.getString(R.string.circle_post_time_and_source_separator));
        } else {
            viewHolder.timeView.setText(dateNoteCompare);
        }
        //注入类型
        if (!TextUtils.isEmpty(post.getClassify()) &&
                !"1".equals(post.getType()) &&
                !String.valueOf(9).equals(post.getType())) {
            // The classify label shows only when it is non-empty and the post type is neither "1"
            // nor "9".
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.typeView.setText(post.getClassify());
        } else {
            viewHolder.typeView.setVisibility(View.GONE);
        }
        //显示配图
        if (viewHolder.singleImageView != null && viewHolder.imageGridLayout != null) {
            int template = post.getTemplate();//1———纯文本    2———一拖一    3———单图    4———多图
            switch (template) {
                case 1:
                    //纯文本
                    viewHolder.singleImageView.setVisibility(View.GONE);
                    viewHolder.imageGridLayout.setVisibility(View.GONE);
                    break;
                // Template 2 leaves both image views as they are, so whatever the holder showed
                // before stays.
                case 2:
                    //一拖一：不改动配图
                    break;
                case 3:
                    //单图
                    viewHolder.imageGridLayout.setVisibility(View.GONE);
                    viewHolder.singleImageView.setImageResource(R.drawable.image_defalut);
                    viewHolder.singleImageView.setVisibility(View.VISIBLE);
                    String imageUri = "";
                    // The single image comes from the first post image, then the video cover, then
                    // the audio image, taking the first that is non-empty.
                    if (post.getPostImageList().size() > 0) {
                        imageUri = post.getPostImageList().get(0);
                    } else if (!TextUtils.isEmpty(post.getVideoCover())) {
                        imageUri = post.getVideoCover();
                    } else if (!TextUtils.isEmpty(post.getAudioImage())) {
                        imageUri = post.getAudioImage();
                    }
                    if (TextUtils.isEmpty(imageUri)) imageUri = "test";
                    // Type "1" gets a full-width 16:9 frame. For example, a 1080px screen at
                    // density 3 gives 1080 - 168 = 912 width and 912 * 9 / 16 = 513 height, and
                    // the URL gets the same query form as thumbnailUrl but with 700.
                    if (("1").equals(post.getType())) {
                        int screenWidth = DeviceUtil.getScreenWidth();
                        int padding = DeviceUtil.dp2px(56);
                        int targetWidth = screenWidth - padding;

                        ViewGroup.LayoutParams layoutParams = viewHolder.singleImageView.getLayoutParams();
                        layoutParams.width = targetWidth;
                        layoutParams.height = targetWidth * 9 / 16;
                        viewHolder.singleImageView.setLayoutParams(layoutParams);
                        ImageLoader.loadIntoCustomTarget(context, imageUri + "?imageView2/0/w/700",
                                new SmallImageTarget(this, viewHolder));
                    } else {
                        // Other types size to content, capped at dimens_200 on both sides, and
                        // load the URL unchanged.
                        ViewGroup.LayoutParams layoutParams = viewHolder.singleImageView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        viewHolder.singleImageView.setLayoutParams(layoutParams);
                        viewHolder.singleImageView.setMaxWidth((int) context.getResources().getDimension(R.dimen.dimens_200));
                        viewHolder.singleImageView.setMaxHeight((int) context.getResources().getDimension(R.dimen.dimens_200));
                        ImageLoader.loadIntoCustomTarget(context, imageUri,
                                new ThumbnailImageTarget(this, viewHolder));
                    }
                    break;
                case 4:
                    //多图
                    viewHolder.singleImageView.setVisibility(View.GONE);
                    viewHolder.imageGridLayout.setVisibility(View.VISIBLE);
                    // 每行三张图，宽度为（屏幕宽度-66dp）/3
                    int imgWidth = (DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(66)) / 3;
                    ViewGroup.LayoutParams firstImageParams = viewHolder.firstImageView.getLayoutParams();
                    firstImageParams.width = imgWidth;
                    firstImageParams.height = imgWidth;
                    viewHolder.firstImageView.setLayoutParams(firstImageParams);
                    ViewGroup.LayoutParams secondImageParams = viewHolder.secondImageView.getLayoutParams();
                    secondImageParams.width = imgWidth;
                    secondImageParams.height = imgWidth;
                    viewHolder.secondImageView.setLayoutParams(secondImageParams);
                    ViewGroup.LayoutParams thirdImageParams = viewHolder.thirdImageView.getLayoutParams();
                    thirdImageParams.width = imgWidth;
                    thirdImageParams.height = imgWidth;
                    viewHolder.thirdImageView.setLayoutParams(thirdImageParams);
                    // All three cells are hidden first, then one is shown per image. Two images
                    // show iv1 and iv2, and images beyond the third are not shown.
                    viewHolder.firstImageView.setVisibility(View.GONE);
                    viewHolder.secondImageView.setVisibility(View.GONE);
                    viewHolder.thirdImageView.setVisibility(View.GONE);

                    if (post.getPostImageList().size() > 0) {
                        int listSize = post.getPostImageList().size();
                        if (listSize >= 1) {
                            viewHolder.firstImageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadDefault(thumbnailUrl(post.getPostImageList().get(0)), viewHolder.firstImageView);
                        }
                        if (listSize >= 2) {
                            viewHolder.secondImageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadDefault(thumbnailUrl(post.getPostImageList().get(1)), viewHolder.secondImageView);
                        }
                        if (listSize >= 3) {
                            viewHolder.thirdImageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadDefault(thumbnailUrl(post.getPostImageList().get(2)), viewHolder.thirdImageView);
                        }
                    }
                    break;
                default:
                    // Unknown template values hide both image areas.
                    viewHolder.singleImageView.setVisibility(View.GONE);
                    viewHolder.imageGridLayout.setVisibility(View.GONE);
            }
        }
        //注入昵称
        viewHolder.nickNameView.setText(post.getNickName());
        //点赞次数
        int praiseTotal = post.getPraiseTotal();
        // A zero or negative total shows the bare label without a count.
        if (praiseTotal > 0) {
            viewHolder.praiseView.setText(String.format("点赞(%s)", praiseTotal));
        } else {
            viewHolder.praiseView.setText("点赞");
        }
        //是否已经点赞
        if ("true".equals(post.getIsSupport())) {//已经点赞
            // Only the exact string "true" counts as praised. Disabling the layout stops a second
            // praise tap, and the else branch re-enables it for recycled rows.
            viewHolder.praiseLayout.setEnabled(false);
            viewHolder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
            viewHolder.praiseImageView.setImageResource(R.drawable.circle_praise_yes);
        } else {
            viewHolder.praiseLayout.setEnabled(true);
            viewHolder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
            viewHolder.praiseImageView.setImageResource(R.drawable.circle_praise);
        }
        //评论次数
        int commentTotal = post.getCommentTotal();
        if (commentTotal > 0) {
            viewHolder.commentView.setText(String.format("评论(%s)", commentTotal));
        } else {
            viewHolder.commentView.setText("评论");
        }

        // The whole address row is hidden when the address is empty, not just its text.
        String address = post.getAddress();
        if (!TextUtils.isEmpty(address)) {
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.addressView.setText(address);
        } else {
            viewHolder.addressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 非图片地址时追加缩略图参数
     *
     * @param url
     * @return
     */
    private String thumbnailUrl(String url) {
        // Returns the URL unchanged when Utils.isImageUrl accepts it; otherwise it appends a
        // width-360 query. For example, "a/b" becomes "a/b?imageView2/0/w/360".
        return Utils.isImageUrl(url) ? url : (url + "?imageView2/0/w/360");
    }

    protected void bindBadges(CirclePostViewHolder viewHolder, circle_list_model post) {
        // Builds one spannable with up to three icons, in the order essence, reported, top. A post
        // that is essence and top shows two icons; a post with none hides the view.
        if (post.getJing() || "1".equals(post.getIsReported()) || post.isTop()) {
            SpannableStringUtils.Builder b = SpannableStringUtils.getBuilder("", context);
            if (post.getJing()) {//精帖
                b.append(buildIconSpan(R.drawable.circle_jing));
            }
            if ("1".equals(post.getIsReported())) {//已被举报
                b.append(buildIconSpan(R.drawable.ic_circle_reported));
            }
            if (post.isTop()) {//置顶
                b.append(buildIconSpan(R.drawable.circle_top));
            }
            viewHolder.jingView.setVisibility(View.VISIBLE);
            viewHolder.jingView.setText(b.create());
        } else {
            viewHolder.jingView.setVisibility(View.GONE);
        }
    }

    private SpannableString buildIconSpan(int res) {
        // The icon span covers only the first character, so the trailing space stays as a gap
        // between consecutive icons.
        SpannableString span = new SpannableString("图 ");
        Drawable drawable = ContextCompat.getDrawable(context, res);
        // A drawable has empty bounds until they are set, so the intrinsic size is applied before
        // the span draws it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        span.setSpan(new IconSpan(drawable, 4), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    protected class PostClickListener implements View.OnClickListener {
        private CirclePostViewHolder viewHolder;
        private circle_list_model post;
        private int position;

        PostClickListener(CirclePostViewHolder holder, circle_list_model model, int pos) {
            viewHolder = holder;
            post = model;
            position = pos;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. Each case uses the post and position captured
            // when the listener was built.
            switch (view.getId()) {
                case R.id.tv_circle_share:
                    //分享
                    String title = viewHolder.titleView.getText().toString();
                    // The share title is the text the row currently shows, falling back to a
                    // default string when it is empty.
                    if (TextUtils.isEmpty(title)) {
                        title = context.getString(R.string.post_share_default_title);
                    }
                    // The share image is the first small image, else the audio image, else the
                    // industry icon URL.
                    SharePublicAccountModel model = new SharePublicAccountModel();
                    //分享内容
                    model.setcontent(context.getString(R.string.post_detail_share_content));
                    model.settitle(title);
                    //分享图片
                    if (post.getSmallImageList().size() > 0) {
                        model.setimgurl(post.getSmallImageList().get(0));
                    } else if (!TextUtils.isEmpty(post.getAudioImage())) {
                        model.setimgurl(post.getAudioImage());
                    } else {
                        model.setimgurl(IndustryUtil.getIndustryIconUrl());
                    }
                    // Posts from sources other than fromType 1 that have a detail URL share that
                    // URL. Otherwise a URL is built from the post id, for example postDetailUrl +
                    // "postId=42&isShare=1".
                    if (post.getFromType() != 1 && !TextUtils.isEmpty(post.getDetailUrl())) {
                        model.seturl(post.getDetailUrl());
                    } else {
                        model.seturl(ServerConfig.postDetailUrl + "postId=" + post.getNote_Id() + "&isShare=1");
                    }
                    model.setChannel(ChannelTypeEnum.ALL);
                    model.setShareType(3);
                    showShareDialog(model);
                    break;
                case R.id.ll_circle_praise:
                    // Users who are not logged in go to login and the praise is not recorded.
                    if (!LoginManager.newInstance(context).isLoggedIn()) {
                        CircleUtil.toLogin(context);
                        return;
                    }
                    //已经点过赞啦
                    viewHolder.praiseLayout.setEnabled(false);
                    // The UI updates right away, before the listener saves the praise. The shown
                    // count is the stored total plus one; the post's own total is not changed
                    // here.
                    viewHolder.praiseImageView.startPraise();
                    viewHolder.praiseView.setText(String.format("点赞(%s)", post.getPraiseTotal() + 1));
                    viewHolder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
                    if (listener != null) {
                        listener.saveCirclePraiseInfo(position, post.getNote_Id(), view);
                    }
                    break;
                case R.id.ll_post_praise:
                    if (!LoginManager.newInstance(context).isLoggedIn()) {
                        CircleUtil.toLogin(context);
                        return;
                    }
                    // In the contact page the tap opens the post's opinion page instead of saving
                    // a praise.
                    if (((Activity) context) instanceof ContactInfoActivity) {
                        WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + post.getNote_Id(), context);
                    } else {
                        if (listener != null) {
                            listener.saveCirclePraiseInfo(position, post.getNote_Id(), view);
                        }
                    }
                    break;
                case R.id.ll_post_review:
                    if (!LoginManager.newInstance(context).isLoggedIn()) {
                        CircleUtil.toLogin(context);
                        return;
                    }
                    // Opens the opinion page for the post id after the login check.
                    WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + post.getNote_Id(), context);
                    break;

                case R.id.iv1:
                    // Each grid cell opens the viewer at its own index; openImageViewer ignores an
                    // index past the list.
                    openImageViewer(post, 0);
                    break;
                case R.id.iv2:
                    openImageViewer(post, 1);
                    break;
                case R.id.iv3:
                    openImageViewer(post, 2);
                    break;
                case R.id.iv_ordinary_post_small_image:
                    openImageViewer(post, 0);
                    break;

                case R.id.iv_circle_avatar:
                    //点击头像
                    openPostSource(post);
                    break;
                // Confirming the report dialog only shows a toast; no listener is called.
                case R.id.tvOperation:
                    //帖子投诉
                    MaterialDialogUtil.showAlert(context, "我要举报该帖子？",
                            R.string.confirm, R.string.cancel,
                            (dialog, which) -> ToastUtil.showToastShort(R.string.report_tips));
                    break;
                case R.id.ll_post_menu:
                    // The menu requires login, and then hands the position and post to the
                    // listener's deleteCircleReviewInfo.
                    if (!LoginManager.newInstance(context).isLoggedIn()) {
                        CircleUtil.toLogin(context);
                        return;
                    }
                    if (listener != null) {
                        listener.deleteCircleReviewInfo(position, post);
                    }
                    break;
            }
        }
    }

    /**
     * 分享dialog
     *
     * @param model 分享model
     */
    private void showShareDialog(final SharePublicAccountModel model) {
        // A finishing Activity gets no dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The callback runs when the user picks a menu item. It checks that the matching client
        // app is installed, dismisses the dialog, fills a missing image, then shares.
        shareDialog = new ShareMenuDialog(context, 12, "", false, true, (menuType, shareChannel) -> {
            // 0、1 为微信渠道，2、3 为QQ渠道
            if (shareChannel == 0 || shareChannel == 1) {
                // Channels 0 and 1 need the WEIXIN client, and 2 and 3 need QQ; when the app is
                // missing, a toast shows and the dialog stays open.
                if (!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.showToastLong(context.getString(R.string.login_no_wx_client_warning));
                    return;
                }
            }
            if (shareChannel == 2 || shareChannel == 3) {
                if (!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    ToastUtil.showToastLong(context.getString(R.string.login_no_qq_client_warning));
                    return;
                }
            }
            // The dismiss listener is cleared before dismissing, so dismissing here does not
            // trigger whatever that listener would do.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.setOnDismissListener(null);
                shareDialog.dismiss();
            }
            // Fills a missing image URL with the industry icon before sharing.
            if (TextUtils.isEmpty(model.getimgurl())) {
                model.setimgurl(IndustryUtil.getIndustryIconUrl());
            }
            // Only menuType 1 triggers performShare; other menu types just close the dialog.
            if (menuType == 1) {
                //就是分享渠道
                shareManager.performShare(model, shareChannel, true);
            }
        });
        shareDialog.show();
    }

    private void openImageViewer(circle_list_model model, int pos) {
        // Returns when pos is not below the list size; for example, two images and pos 2 opens
        // nothing.
        if (model.getPostImageList().size() <= pos) return;
        Intent intent = new Intent(context, ImageShowBigActivity.class);
        intent.putExtra("type", "circle");
        intent.putExtra("ArchiveId", model.getArchiveId());
        intent.putExtra("UserName", model.getNickName());
        intent.putExtra("UserIcon", model.getIcon());

        intent.putExtra("imageUri", model.getPostImageList().get(pos));
        // The whole list is passed along with the tapped image, so the viewer can page through all
        // of the post's images.
        intent.putStringArrayListExtra("imageUrls", model.getPostImageList());
        context.startActivity(intent);
    }
}
