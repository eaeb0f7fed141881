/*
 * Renders a shared-link post row: a title plus a link box with an icon image and a summary line.
 * renderItem creates a LinkPostHolder once per inflated view and keeps it in the tag, reapplies
 * the link box's shape background, wires clicks, then binds. Binding runs the base bindPost,
 * parses the content into an OrdinaryPostInfo, and fills the title, share icon and share summary
 * before the badges.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

public class LinkPostItem extends CirclePostAdapterBase implements CircleListRenderer{

    public LinkPostItem(Context context, CircleListAdapter.CirclePostActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String lastCircleId, int position) {
        LinkPostHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_link_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0, 0, context.getResources().getColor(R.color.white));
            holder = new LinkPostHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (LinkPostHolder)convertView.getTag();
        }

        // Unlike the row background, the link box shape (5dp converted to pixels, bg_common color)
        // is set on every render, recycled rows included.
        DrawableUtil.setViewShapeDrawable(holder.linkContentView, Utils.dip2px(context, 5), 0, 0, context.getResources().getColor(R.color.bg_common));

        bindClickListeners(holder, item, position);

        bindPost(holder, item, lastCircleId);

        return convertView;
    }

    private void bindPost(LinkPostHolder holder, circle_list_model item, String lastCircleId) {
        // The cast routes to the base-class overload so this private method does not call itself.
        bindPost((CirclePostViewHolder)holder, item, lastCircleId);

        OrdinaryPostInfo postInfo=new OrdinaryPostInfo();
        postInfo.getPostJsonObject(item.getContent());

        String contentString = "";
        holder.titleView.setVisibility(View.VISIBLE);
        // The title falls back from post title to content; when both are empty the view is hidden
        // and cleared with an empty string.
        if(!TextUtils.isEmpty(postInfo.getTitle())) {
            contentString = postInfo.getTitle();
        } else if(!TextUtils.isEmpty(postInfo.getContent())) {
            contentString = postInfo.getContent();
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(contentString));
        // The icon URL is trimmed before both the emptiness check and loading, so a
        // whitespace-only URL counts as empty and clears the image instead of keeping a recycled
        // one.
        if(!TextUtils.isEmpty(postInfo.getShareIcon().trim())) {
            ImageLoader.displayImage(postInfo.getShareIcon().trim(), holder.articleImageView);
        } else {
            holder.articleImageView.setImageDrawable(null);
        }
        // The share summary is trimmed and passed through the smiley parser like the title.
        holder.articleTitleView.setText(SmileyParser.getInstance().addSmileySpansCricle(postInfo.getShareSummary().trim()));

        bindBadges(holder,item);
    }

    private static class LinkPostHolder extends CirclePostViewHolder{

        private LinearLayout linkContentView;
        private ImageView articleImageView;
        private TextView articleTitleView;

        LinkPostHolder(View rootView) {
            super(rootView);
            linkContentView = (LinearLayout) rootView.findViewById(R.id.ll_link_content);
            articleImageView = (ImageView) rootView.findViewById(R.id.iv_ordinary_post_article_image);
            articleTitleView = (TextView) rootView.findViewById(R.id.tv_ordinary_post_article_title);
        }
    }
}
