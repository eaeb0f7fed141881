/*
 * Renders an ordinary text post row and decides whether to show the operation controls. renderItem
 * creates the shared CirclePostViewHolder once per inflated row and keeps it in the tag, then
 * wires clicks and binds on every call. Binding runs the base bindPost, parses the content into an
 * OrdinaryPostInfo for the title, adds badges and then sets the operation view's visibility from
 * the login state.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

public class NormalPostItem extends CirclePostAdapterBase implements CircleListRenderer{

    public NormalPostItem(Context context, CircleListAdapter.CirclePostActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String lastCircleId, int position) {
        CirclePostViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_normal_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0, 0, context.getResources().getColor(R.color.white));
            holder = new CirclePostViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (CirclePostViewHolder)convertView.getTag();
        }

        bindClickListeners(holder, item, position);

        bindNormalPost(holder, item, lastCircleId, position);

        return convertView;
    }

    private void bindNormalPost(CirclePostViewHolder holder, circle_list_model item, String lastCircleId, int position) {
        bindPost(holder, item, lastCircleId);

        OrdinaryPostInfo feedInfo = new OrdinaryPostInfo();
        feedInfo.getPostJsonObject(item.getContent());

        String contentString = "";
        holder.titleView.setVisibility(View.VISIBLE);
        // The title falls back from title to content to summary; only when all three are empty is
        // the view hidden, and it is still set to an empty string.
        if(!TextUtils.isEmpty(feedInfo.getTitle())) {
            contentString = feedInfo.getTitle();
        } else if(!TextUtils.isEmpty(feedInfo.getContent())) {
            contentString = feedInfo.getContent();
        } else if(!TextUtils.isEmpty(feedInfo.getSummary())){
            contentString = feedInfo.getSummary();
        }
        else
        {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(SmileyParser.getInstance()
                .addSmileySpansCricle(contentString));

        bindBadges(holder,item);

        // 已登录且不是本人发的帖子时才显示操作按钮
        if(null != holder.operationView) {
            boolean isOperation = false;
            if(LoginConfigDal.isLoggedIn()) {
                // Example: logged in with archive id A, a post by A hides the controls and a post
                // by B shows them; when logged out the flag stays false and they are hidden.
                isOperation = !LoginConfigDal.getArchiveId().equals(item.getArchiveId());
            }
            holder.operationView.setVisibility(isOperation ? View.VISIBLE : View.GONE);
        }
    }
}
