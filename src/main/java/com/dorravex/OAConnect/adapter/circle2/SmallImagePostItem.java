/*
 * Renders a post row with one small thumbnail, shared across the post types listed below.
 * renderItem creates a CirclePostViewHolder once per inflated row, also fills its thumbnail, video
 * cover and badge image fields, and keeps it in the tag. bindPostContent runs the base bindPost,
 * resets per-row visibility, then takes one of three paths: posts with images pick a title and
 * type background by numeric type and show the first image; posts with a video cover show that
 * cover with a badge; all others are parsed as a shared link for summary and icon. A JSONException
 * during binding blanks the title and thumbnail.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.circle.parse.CircleNoteUrlParser;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.circle_note_url_model;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import org.json.JSONException;

import java.util.List;

/**
 * 共有帖子、采购帖子、询盘帖子、供应帖子
 * 打小猪帖子、科技帖子、招聘帖子、求职帖子
 * 可以带上传和不带上传
 *
 */
public class SmallImagePostItem extends CirclePostAdapterBase implements CircleListRenderer {

    SmallImagePostItem(Context context, CircleListAdapter.CirclePostActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String lastCircleId, int position) {

        CirclePostViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_normal_small_image_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0, 0, context.getResources().getColor(R.color.white));
            holder = new CirclePostViewHolder(convertView);
            // The thumbnail, video cover and badge views are looked up here and stored on the
            // generic holder before tagging, so recycled rows find them through the tag.
            holder.smallImageView = (ImageView) convertView.findViewById(R.id.iv_ordinary_post_small_image);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.iv_type_ident);
            convertView.setTag(holder);
        } else {
            holder = (CirclePostViewHolder) convertView.getTag();
        }

        bindClickListeners(holder, item, position);

        bindPostContent(holder, item, lastCircleId, position);

        return convertView;
    }

    private void bindPostContent(CirclePostViewHolder holder, circle_list_model item, String lastCircleId, int position) {
        bindPost(holder, item, lastCircleId);
        OrdinaryPostInfo postInfo;
        PigDiseasePostInfo pigPostInfo;
        InquiryPostInfo inquiryPostInfo;
        try {
            // Cover and badge are hidden and the title shown at the start of each bind because the
            // row may be recycled from a video post or one whose title was hidden; later branches
            // switch them back as needed.
            holder.coverView.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.VISIBLE);
            bindBadges(holder,item);

            List<String> imageList = item.getPostImageList();
            int imageListNum = imageList.size();
            if (imageListNum > 0) {
                String titleContent = "";
                // The type string is parsed as an integer to select the branch; types outside 1 to
                // 8 fall through the switch, changing neither title nor type background here.
                int type = Integer.parseInt(item.getType());
                switch (type){
                    case 1: //普通
                        // Ordinary posts use the title, then content, then summary, hiding the
                        // title view when all are empty.
                        postInfo = new OrdinaryPostInfo();

                        postInfo.getPostJsonObject(item.getContent());
                        if(!TextUtils.isEmpty(postInfo.getTitle())) {
                            titleContent = postInfo.getTitle();
                        } else if(!TextUtils.isEmpty(postInfo.getContent())) {
                            titleContent = postInfo.getContent();
                        } else if(!TextUtils.isEmpty(postInfo.getSummary())){
                            titleContent = postInfo.getSummary();
                        }
                        else
                        {
                            holder.titleView.setVisibility(View.GONE);
                        }
                        holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(titleContent));
                        break;
                    case 2: //打小猪
                        pigPostInfo = new PigDiseasePostInfo();
                        pigPostInfo = pigPostInfo.getPostJsonObject(item.getContent());
                        // With no sick-phase title and no summary the raw content is shown;
                        // otherwise the two are combined as 【title】summary, so X and Y give 【X】Y,
                        // and the result is converted to a plain string.
                        if(TextUtils.isEmpty(pigPostInfo.getSickPhaseTitle()) && TextUtils.isEmpty(pigPostInfo.getSummary())) {
                            holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(pigPostInfo.getContent()));
                        } else {
                            holder.titleView.setText(Html.fromHtml("【" + pigPostInfo.getSickPhaseTitle() + "】" + "<font color=\"#666666\">" + pigPostInfo.getSummary() + "</font>").toString());
                        }
                        // Type 2 uses the same type background as purchase posts.
                        holder.typeView.setBackgroundResource(R.drawable.circle_buy_post_type_bg);
                        break;
                    case 3: //询盘
                        // Inquiry posts use the title, then content; with neither, the title view
                        // is hidden and set empty.
                        inquiryPostInfo = new InquiryPostInfo();
                        inquiryPostInfo=inquiryPostInfo.getPostJsonObject(item.getContent());
                        if(!TextUtils.isEmpty(inquiryPostInfo.getTitle())) {
                            titleContent = inquiryPostInfo.getTitle();
                        } else if(!TextUtils.isEmpty(inquiryPostInfo.getContent())) {
                            titleContent = inquiryPostInfo.getContent();
                        }
                        else
                        {
                            holder.titleView.setVisibility(View.GONE);
                        }
                        holder.titleView.setText(SmileyParser.getInstance()
                                .addSmileySpansCricle(titleContent));
                        holder.typeView.setBackgroundResource(R.drawable.circle_inquiry_post_type_bg);
                        break;
                    case 4: //购买
                        // These branches set only the type background and leave the title text
                        // untouched in this method.
                        holder.typeView.setBackgroundResource(R.drawable.circle_buy_post_type_bg);
                        break;
                    case 5: //供应
                        holder.typeView.setBackgroundResource(R.drawable.circle_supply_post_type_bg);
                        break;
                    case 6: //技术
                        // Technology posts read the same InquiryPostInfo fields as inquiries and
                        // differ only in the type background.
                        inquiryPostInfo = new InquiryPostInfo();
                        inquiryPostInfo=inquiryPostInfo.getPostJsonObject(item.getContent());
                        if(!TextUtils.isEmpty(inquiryPostInfo.getTitle())) {
                            titleContent = inquiryPostInfo.getTitle();
                        } else if(!TextUtils.isEmpty(inquiryPostInfo.getContent())) {
                            titleContent = inquiryPostInfo.getContent();
                        }
                        else
                        {
                            holder.titleView.setVisibility(View.GONE);
                        }
                        holder.titleView.setText(SmileyParser.getInstance()
                                .addSmileySpansCricle(titleContent));
                        holder.typeView.setBackgroundResource(R.drawable.circle_technology_post_type_bg);
                        break;
                    case 7: //求职
                        holder.typeView.setBackgroundResource(R.drawable.circle_job_post_type_bg);
                        break;
                    case 8: //招聘
                        holder.typeView.setBackgroundResource(R.drawable.circle_recruit_post_type_bg);
                        break;
                }
                // Only the first image is shown; a fixed query suffix is appended to its URL, and
                // an empty URL loads nothing.
                String imgSrc = imageList.get(0); // 取第一张图片
                if(!TextUtils.isEmpty(imgSrc)) {
                    ImageLoader.displayImage(imgSrc + "?imageView2/0/w/360", holder.smallImageView);
                }
            }else {
               // Without images, a non-empty video cover makes this a video post; its title
               // follows the same title, content, summary fallback as ordinary posts.
               String videoCover=item.getVideoCover();
               if(!TextUtils.isEmpty(videoCover)){
                   postInfo = new OrdinaryPostInfo();
                   postInfo.getPostJsonObject(item.getContent());
                   String titleContent = "";
                   if(!TextUtils.isEmpty(postInfo.getTitle())) {
                       titleContent = postInfo.getTitle();
                   } else if(!TextUtils.isEmpty(postInfo.getContent())) {
                       titleContent = postInfo.getContent();
                   } else if(!TextUtils.isEmpty(postInfo.getSummary())){
                       titleContent = postInfo.getSummary();
                   }
                   else
                   {
                       holder.titleView.setVisibility(View.GONE);
                   }
                   holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(titleContent));
                   if(!TextUtils.isEmpty(videoCover)){
                       holder.coverView.setVisibility(View.VISIBLE);
                       holder.badgeView.setVisibility(View.VISIBLE);
                       holder.badgeView.setImageResource(R.drawable.circle_watch_video);
                       // The cover and badge are shown and the image loaded with a different
                       // suffix and a target size of 114 by 75 dp converted to pixels.
                       ImageLoader.displayImage(videoCover + "?imageView2/0/w/228", DeviceUtil.dp2px(114), DeviceUtil.dp2px(75), holder.smallImageView);
                   }else{
                       holder.coverView.setVisibility(View.GONE);
                       holder.badgeView.setVisibility(View.GONE);
                       holder.smallImageView.setImageResource(R.drawable.circle_watch_video_bg);
                   }

               }else{
                   // With neither images nor a video cover the content is parsed as a shared-link
                   // note; the title is only replaced when the share summary is non-empty, after
                   // passing it through StringUtil.stringFilter.
                   circle_note_url_model circleNoteUrlModel=CircleNoteUrlParser.getInstance().parseNoteUrl(item.getContent());
                   if(!TextUtils.isEmpty(circleNoteUrlModel.getShareSummary())){
                       holder.titleView.setText(StringUtil.stringFilter(circleNoteUrlModel.getShareSummary()));
                   }
                   // The share icon is loaded at the same 114 by 75 dp size as video covers.
                   ImageLoader.displayImage(circleNoteUrlModel.getShareIcon(), DeviceUtil.dp2px(114),DeviceUtil.dp2px(75),holder.smallImageView);
               }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the title and thumbnail keeps a recycled row from showing the previous
            // post's data when parsing fails.
            holder.titleView.setText("");
            holder.smallImageView.setImageDrawable(null);
        }

    }
}
