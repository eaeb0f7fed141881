/*
 * Builds and recycles a circle-list row for a forwarded post, on top of the shared binding in
 * CirclePostAdapterBase. renderItem inflates the small-image layout once per recycled view and
 * keeps a CirclePostViewHolder as the view's tag. It then binds click listeners before content.
 * Content binding parses the post JSON to pick one line of text and chooses between an audio
 * thumbnail with cover and badge, or a fixed background with both hidden.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

public class ForwardItemView extends CirclePostAdapterBase implements CircleListRenderer {

    /**
     * Stores the action listener in the field inherited from CirclePostAdapterBase.
     */
    protected ForwardItemView(Context context, CircleListAdapter.CirclePostActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model model, String dateText, int position) {
        CirclePostViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_normal_small_image_parent, null);
            // The shape background, built with 10dp in pixels and the white color, is applied only
            // at inflation, so recycled views keep it.
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10.0F), 0, 0, context.getResources().getColor(R.color.white));
            viewHolder = new CirclePostViewHolder(convertView);
            viewHolder.smallImageView = convertView.findViewById(R.id.iv_ordinary_post_small_image);
            viewHolder.coverView = convertView.findViewById(R.id.iv_video);
            viewHolder.badgeView = convertView.findViewById(R.id.iv_type_ident);
            // The tag lets the else branch recover the holder, so any convertView passed in must
            // come from this method or the cast fails.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CirclePostViewHolder) convertView.getTag();
        }
        // Listeners are rebound on every call, recycled views included, so they refer to the
        // current model and position.
        bindClickListeners(viewHolder, model, position);
        bindContent(viewHolder, model, dateText, position);
        return convertView;
    }

    private void bindContent(CirclePostViewHolder viewHolder, circle_list_model model, String dateText, int position) {
        bindPost(viewHolder, model, dateText);
        OrdinaryPostInfo postContent = new OrdinaryPostInfo();
        postContent.getPostJsonObject(model.getContent());

        // Text falls back from title to content to summary; for example, an empty title with
        // content "hi" shows "hi". If all three are empty, the title view is hidden and an empty
        // string is still set.
        String description = "";
        viewHolder.titleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(postContent.getTitle())) {
            description = postContent.getTitle();
        } else if (!TextUtils.isEmpty(postContent.getContent())) {
            description = postContent.getContent();
        } else if (!TextUtils.isEmpty(postContent.getSummary())) {
            description = postContent.getSummary();
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(description));

        viewHolder.coverView.setVisibility(View.VISIBLE);

        // With an audio image, the audio cover and listen badge are shown and the image loads into
        // the small view; otherwise both are hidden and a fixed background is shown.
        if (!TextUtils.isEmpty(model.getAudioImage())) {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            viewHolder.coverView.setImageResource(R.drawable.circle_audio_ready);

            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setImageResource(R.drawable.circle_listen_audio);
            // request a thumbnail scaled to 228px wide
            ImageLoader.displayImage(model.getAudioImage() + "?imageView2/0/w/228", DeviceUtil.dp2px(114.0F), DeviceUtil.dp2px(75.0F), viewHolder.smallImageView);
        } else {
            viewHolder.coverView.setVisibility(View.GONE);
            viewHolder.badgeView.setVisibility(View.GONE);
            viewHolder.smallImageView.setImageResource(R.drawable.circle_listen_audio_bg);
        }
        bindBadges(viewHolder, model);
    }
}
