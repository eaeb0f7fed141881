/*
 * Base class for trend row renderers. bindHeader looks up the avatar, nickname and date views
 * once, when a row is inflated. fillTrend later writes a trend's data into those views and wires
 * avatar and name taps to openProfile. openProfile reads the context field, which subclasses must
 * set before any tap arrives.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.model.circle.viewholder.BaseCircleMessageDynamicViewHolder;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

public abstract class CircleTrendsBinder {
    protected Context context;

    public CircleTrendsBinder() {
    }

    public void bindHeader(View v, BaseCircleMessageDynamicViewHolder holder) {
        holder.top_icon = (ImageView) v.findViewById(R.id.circle_list_item_top_icon_imageView);
        holder.top_nickName = (TextView) v.findViewById(R.id.circle_list_item_top_nickName_textView);
        holder.top_date = (TextView) v.findViewById(R.id.circle_list_item_bottom_date_textView);
    }

    /**
     * Requires that bindHeader has already filled the holder's header fields. getDate must hold a
     * number of milliseconds: Long.parseLong throws on any other text. DateUtil then formats that
     * time relative to the current clock.
     */
    BaseCircleMessageDynamicViewHolder fillTrend(BaseCircleMessageDynamicViewHolder holder, circle_trends_list_model trend) {
        ImageLoader.loadCroppedWithPlaceholder(trend.getFromHeadIcon(), R.drawable.contacts_user_default, DeviceUtil.dp2px(50), DeviceUtil.dp2px(50), holder.top_icon);
        holder.top_nickName.setText(trend.getFromName());
        holder.top_date.setText(DateUtil.dateCircleNoteCompare(Long.parseLong(trend.getDate()), System.currentTimeMillis()));
        // Concatenating with "" turns the id into text, so openProfile compares strings, and a
        // null id becomes the text "null".
        String archiveId = "" + trend.getFromArchiveId();
        holder.top_icon.setOnClickListener(new ArchiveClickListener(this, archiveId));
        holder.top_nickName.setOnClickListener(new NameClickListener(this, archiveId));
        return holder;
    }

    void openProfile(String archiveId) {
        // If the tapped id equals the logged-in user's archive id, the user's own info screen
        // opens. Otherwise the contact screen opens, with the id passed as the "archiveId" extra.
        String myArchiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
        if (myArchiveId.equals(archiveId)) {
            Intent intent = new Intent(context, Me_UserInfo_V2.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("archiveId", archiveId);
            context.startActivity(intent);
        }
    }
}
