/*
 * A serializable holder for the views of one chat message row, all public and read directly. Every
 * field starts null and stays null unless the row's layout sets it. Code that reads a field for a
 * message type whose layout lacks that view must therefore check for null.
 */
package com.dorravex.OAConnect.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.dorravex.OAConnect.view.textview.JustifyTextView;
import com.dorravex.OAConnect.view.video.view.VideoPlayImage;

import java.io.Serializable;

/**
 * The views of one chat message row; each message layout fills the ones it has.
 */
public class ChatViewHolder implements Serializable {
    public TextView txtTime;
    public ImageView avatar;
    /**
     * Kept beside avatar as a separate field, so a row may fill either avatar view.
     */
    public CircleImageView CircleAvatar;
    public TextView nickname;
    public TextView cha_name;
    public LinearLayout chatting_click_area;
    public TextView content;
    public JustifyTextView autoTv;
    public ImageView img;
    public ImageView image_Content;
    public LinearLayout cha_img_linear;
    public ImageView pk;
    /**
     * sendError and notifBar are the row's send-state views, filled only by layouts that show
     * sending.
     */
    public TextView sendError;
    public ProgressBar notifBar;
    public TextView title;
    public TextView lable_title;
    public TextView lable_type;
    public TextView bottomLine;
    public TextView bottomLineTitle;
    /**
     * The location panel and its title and info views are filled together for location rows.
     */
    public LinearLayout chatting_location_panel;
    public TextView chatting_location_title;
    public TextView chatting_location_info;
    /**
     * The video layout, its container, play image and timer are filled together for video rows.
     */
    public RelativeLayout chat_video_layout;
    public LinearLayout videoLinear;
    public VideoPlayImage videoPlayImg;
    public TextView video_timer;
}
