package com.dorravex.OAConnect.model.circle.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The header views every circle message row has: the sender's icon, name and the time.
 */
public class BaseCircleMessageDynamicViewHolder {
    public ImageView top_icon;
    public TextView top_nickName;
    public TextView top_date;
}
