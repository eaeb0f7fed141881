/*
 * Extends the shared header holder with the two text views and two image views that
 * CircleTrendsRenderer caches for a trend row's body.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.widget.ImageView;

import com.dorravex.OAConnect.model.circle.viewholder.BaseCircleMessageDynamicViewHolder;
import com.dorravex.OAConnect.view.EllipsizeTextView;

public class CircleTrendsViewHolder extends BaseCircleMessageDynamicViewHolder {

    public EllipsizeTextView url_content;
    public EllipsizeTextView url_summary;
    public ImageView url_icon;
    public ImageView icon;
}
