/*
 * Binds saved collection records to a list with two row layouts: records whose collectType is 4
 * use the message row with a MessageHolder, and all others use the note row with a NoteHolder.
 * getViewTypeCount and getItemViewType tell the list about these two types, so a recycled view
 * only returns to a row of its own type and the cast of its tag matches. On each bind,
 * CollectionJsonParser parses the record's data string into a CollectionModel. The row's header,
 * text, images and visibilities are then set from that model and from the record's own originName,
 * originImg and datetime.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.json.CollectionJsonParser;

import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * Description:收藏列表适配器
 * <p>
 */
public class CollectionAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to convert dp sizes for image loads.
     */
    private Context context;

    /**
     *收藏数据
     */
    private List<CollectionModel> collections;

    public CollectionAdapter(Context context, List<CollectionModel> collections) {
        this.context = context;
        this.collections = collections;
    }

    /**
     * This only swaps the reference and does not call notifyDataSetChanged, so the list redraws
     * only when the caller triggers it.
     */
    public void setCollections(List<CollectionModel> collections) {
        this.collections = collections;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, note rows and message rows; getItemViewType must return 0 or 1 to
        // stay inside this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {


        // For example, a record with collectType 4 gets type 1 and the message layout; collectType
        // 1, 2 or any other value gets type 0 and the note layout.
        if (collections.get(position).collectType == 4) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the holder that matches this row's type is filled; the other stays null.
        NoteHolder noteHolder = null;
        MessageHolder holder = null;

        int type = getItemViewType(position);

        if (type == 0) {
            // Inflation and view lookup happen once per new row; a recycled row of the same type
            // brings its NoteHolder in the tag.
            if (convertView == null) {

                noteHolder = new NoteHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.collect_item, null);
                noteHolder.nameView = (TextView) convertView.findViewById(R.id.txtName);
                noteHolder.iconView = (ImageView) convertView.findViewById(butterknife.R.id.icon);
                noteHolder.dateView = (TextView) convertView.findViewById(R.id.txtDate);
                noteHolder.firstTextView = (TextView) convertView.findViewById(R.id.text1);
                noteHolder.secondTextView = (TextView) convertView.findViewById(butterknife.R.id.text2);
                noteHolder.imageView = (ImageView) convertView.findViewById(R.id.image);

                noteHolder.contentView = (TextView) convertView.findViewById(R.id.txtContent);
                noteHolder.urlImageView = (ImageView) convertView.findViewById(R.id.imageview);
                noteHolder.commonLayout = (LinearLayout) convertView.findViewById(R.id.common_layout);
                noteHolder.urlLayout = (LinearLayout) convertView.findViewById(R.id.url_layout);
                convertView.setTag(noteHolder);
            } else {
                noteHolder = (NoteHolder) convertView.getTag();
            }
            // The record's data string is parsed on every bind, passing the record's own
            // collectType to the parser.
            CollectionModel collectionModel = CollectionJsonParser.getInstance().parseCollection(collections.get(position).collectType, collections.get(position).data);
            noteHolder.nameView.setText(collections.get(position).originName);
            // datetime must hold a number as text; Long.parseLong throws NumberFormatException on
            // anything else, and nothing here catches it. The shown date is computed against the
            // current time.
            noteHolder.dateView.setText(DateUtil.dateCollectNoteCompare(Long.parseLong(collections.get(position).datetime), System.currentTimeMillis()));
            // Type 1 splits on siteUrl. Without a siteUrl the row uses the common layout with a
            // single text line; with one it uses the link layout with content text and a
            // thumbnail.
            if(collections.get(position).collectType == 1){
                if(TextUtils.isEmpty(collectionModel.siteUrl)){

                    // Every branch sets the visibility of both layouts, and of the second text
                    // line where it is used, because a recycled row may still carry the settings
                    // of the record it showed before.
                    noteHolder.urlLayout.setVisibility(View.GONE);
                    noteHolder.commonLayout.setVisibility(View.VISIBLE);
                    noteHolder.secondTextView.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(collectionModel.imgUrl)) {
                        noteHolder.imageView.setVisibility(View.GONE);
                    } else {
                        // Thumbnails are requested at 55 by 55 dp, converted to pixels.
                        ImageLoader.loadResized(collectionModel.imgUrl, Utils.dip2px(context, 55.0F), Utils.dip2px(context, 55.0F), noteHolder.imageView);
                        noteHolder.imageView.setVisibility(View.VISIBLE);
                    }
                    noteHolder.firstTextView.setText(SmileyParser.getInstance().addSmileySpansCricle(collectionModel.content1.trim()));

                }else {

                    noteHolder.urlLayout.setVisibility(View.VISIBLE);
                    noteHolder.commonLayout.setVisibility(View.GONE);

                    noteHolder.contentView.setText(SmileyParser.getInstance().addSmileySpansCricle(collectionModel.content1.trim()));
                    ImageLoader.loadResized(collectionModel.imgUrl, Utils.dip2px(context, 55.0F), Utils.dip2px(context, 55.0F), noteHolder.urlImageView);
                }

            }else {
                // All other note types show both text lines, from content1 and content2, and show
                // the image only when imgUrl is set.
                noteHolder.urlLayout.setVisibility(View.GONE);
                noteHolder.commonLayout.setVisibility(View.VISIBLE);
                noteHolder.secondTextView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(collectionModel.imgUrl)) {
                    noteHolder.imageView.setVisibility(View.GONE);
                } else {
                    ImageLoader.loadResized(collectionModel.imgUrl, Utils.dip2px(context, 55.0F), Utils.dip2px(context, 55.0F), noteHolder.imageView);
                    noteHolder.imageView.setVisibility(View.VISIBLE);
                }
                noteHolder.firstTextView.setText(SmileyParser.getInstance().addSmileySpansCricle(collectionModel.content1.trim()));
                noteHolder.secondTextView.setText(SmileyParser.getInstance().addSmileySpansCricle(collectionModel.content2.trim()));
            }



            // The avatar is 30 dp square here; with no originImg, the default icon is set directly
            // instead of going through the loader.
            if (!TextUtils.isEmpty(collections.get(position).originImg)) {
                ImageLoader.loadResizedWithPlaceholder(collections.get(position).originImg, R.drawable.me_default_icon, Utils.dip2px(context, 30.0F), Utils.dip2px(context, 30.0F), noteHolder.iconView);
            } else {
                noteHolder.iconView.setImageResource(R.drawable.me_default_icon);
            }

        } else {
            LogUtils.info("CollectionAdapter---" + collections.get(position).originImg + "----" + collections.get(position).data);
            if (convertView == null) {

                holder = new MessageHolder();

                // Message rows are built the same way with a MessageHolder, covering four content
                // areas: plain text, an icon strip with two text lines, a picture and a video
                // block.
                convertView = LayoutInflater.from(context).inflate(R.layout.collect_msg_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.txtName);
                holder.iconView = (ImageView) convertView.findViewById(butterknife.R.id.icon);
                holder.dateView = (TextView) convertView.findViewById(R.id.txtDate);
                holder.msgLayout = (LinearLayout) convertView.findViewById(R.id.msg_layout);
                holder.msgImage = (ImageView) convertView.findViewById(R.id.msg_image);
                holder.msgText = (TextView) convertView.findViewById(R.id.msg_text);
                holder.firstTextView = (TextView) convertView.findViewById(R.id.text1);
                holder.secondTextView = (TextView) convertView.findViewById(butterknife.R.id.text2);
                holder.typeIconView = (ImageView) convertView.findViewById(R.id.imageview);

                holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.msg_video_layout);
                holder.videoImage = (ImageView) convertView.findViewById(R.id.msg_video_image);
                holder.videoTime = (TextView) convertView.findViewById(R.id.msg_video_time);
                convertView.setTag(holder);
            } else {
                holder = (MessageHolder) convertView.getTag();
            }
            holder.nameView.setText(collections.get(position).originName);
            // datetime is parsed the same way as in note rows and fails the same way on
            // non-numeric text.
            holder.dateView.setText(DateUtil.dateCollectNoteCompare(Long.parseLong(collections.get(position).datetime), System.currentTimeMillis()));
            if (!TextUtils.isEmpty(collections.get(position).originImg)) {
                // Message avatars load at 45 dp rather than 30.
                ImageLoader.loadResizedWithPlaceholder(collections.get(position).originImg, R.drawable.me_default_icon, Utils.dip2px(context, 45.0F), Utils.dip2px(context, 45.0F), holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.me_default_icon);
            }

            // Message data is always parsed as type 4, matching the only collectType routed to
            // this branch.
            CollectionModel msgModel = CollectionJsonParser.getInstance().parseCollection(4, collections.get(position).data);
            // Each known msgType sets the visibility of all four content areas, so whatever a
            // recycled row showed before is replaced.
            switch (msgModel.msgType) {
                case 1:
                    //普通文本
                    holder.msgLayout.setVisibility(View.GONE);
                    holder.msgImage.setVisibility(View.GONE);
                    holder.msgText.setVisibility(View.VISIBLE);
                    holder.msgText.setText(SmileyParser.getInstance().addSmileySpansCricle(msgModel.text.trim()));
                    holder.videoLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.msgLayout.setVisibility(View.VISIBLE);
                    holder.msgImage.setVisibility(View.GONE);
                    holder.msgText.setVisibility(View.GONE);
                    holder.firstTextView.setText("语音");
                    // The second line is made visible again here because case 4 hides it on rows
                    // that may be reused.
                    holder.secondTextView.setVisibility(View.VISIBLE);
                    holder.secondTextView.setText(msgModel.time + "秒");
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.typeIconView.setImageResource(R.drawable.collection_audio_play);
                    break;
                case 3:
                    //图片
                    holder.msgLayout.setVisibility(View.GONE);
                    holder.msgImage.setVisibility(View.VISIBLE);
                    holder.msgText.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.GONE);
                    // An empty url shows the default picture instead of starting a load.
                    if (!TextUtils.isEmpty(msgModel.url)) {
                        ImageLoader.loadWithPlaceholder(msgModel.url, R.drawable.collection_image_defalut, holder.msgImage);
                    } else {
                        holder.msgImage.setImageResource(R.drawable.collection_image_defalut);
                    }
                    break;
                case 4:
                    holder.msgLayout.setVisibility(View.VISIBLE);
                    holder.msgImage.setVisibility(View.GONE);
                    holder.msgText.setVisibility(View.GONE);
                    holder.firstTextView.setText(msgModel.address);
                    // Address rows use only the first line, so the second is hidden.
                    holder.secondTextView.setVisibility(View.GONE);
                    holder.typeIconView.setImageResource(R.drawable.collection_location_icon);
                    holder.videoLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    LogUtils.info("------msgModel.msgType:" + msgModel.msgType);
                    //视频
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.msgLayout.setVisibility(View.GONE);
                    holder.msgImage.setVisibility(View.GONE);
                    holder.msgText.setVisibility(View.GONE);
                    // The preview's corner radius is DeviceUtil.px2dp of 10.
                    ImageLoader.loadRounded(msgModel.preImg, DeviceUtil.px2dp(10.0F), holder.videoImage);
                    try {
                        // time holds seconds as text and is shown as minutes:seconds, with the
                        // seconds padded to two digits. For example, 125 gives 2 and 5, printed as
                        // 2:05, and 75 gives 1:15. A non-numeric time is caught, and videoTime
                        // keeps its earlier text.
                        int seconds = Integer.parseInt(msgModel.time);
                        if (seconds % 60 < 10) {
                            holder.videoTime.setText(seconds / 60 + ":0" + seconds % 60);
                        } else {
                            holder.videoTime.setText(seconds / 60 + ":" + seconds % 60);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Any other msgType changes no visibility, so the row keeps what its recycled view
                // last showed.
                default:
                    break;
            }
        }

        return convertView;
    }

    //标记笔记的控件
    class NoteHolder {
        /**
         * Views of the note row. contentView and urlImageView are filled only in the link layout
         * branch; the name, date and icon form the header shared by every note row.
         */
        TextView nameView, dateView, firstTextView, secondTextView, contentView;
        LinearLayout commonLayout, urlLayout;
        ImageView iconView, imageView, urlImageView;
    }

    //聊天记录的控件
    class MessageHolder {
        /**
         * Views of the message row. typeIconView and the two text lines are filled only together
         * with msgLayout, and videoImage and videoTime only together with videoLayout.
         */
        ImageView msgImage, iconView, typeIconView;

        TextView msgText, firstTextView, secondTextView, nameView, dateView, videoTime;
        ImageView videoImage;
        LinearLayout msgLayout;
        RelativeLayout videoLayout;
    }
}
