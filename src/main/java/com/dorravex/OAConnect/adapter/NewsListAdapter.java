/*
 * Renders news posts in a list, choosing the row layout and image block from each post's template.
 * Template 1 hides images, 2 uses a small-image layout, 3 shows one large image, 4 shows up to
 * three grid images, and any other value hides both image areas. getItemViewType turns the
 * template into a view type, so a recycled row always comes back with the layout it was built for.
 * getView inflates the layout for that type and hands the row to bindItem. bindItem fills in the
 * title, the publish time (shown relative to now), the source, and the praise and comment counts.
 * The list is kept as passed in, and this class never calls notifyDataSetChanged.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.NewsModel;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given; getCount treats null as empty, but getItem and getView read it without a
     * check.
     */
    private final List<NewsModel> newsList;

    public NewsListAdapter(Context context, List<NewsModel> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android expects getItemViewType to return values from 0 up to this count minus one, so
        // templates outside that range are mapped into it.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The template is also the view type, so a recycled view is only reused for rows with the
        // same template. Templates outside the view type range share type 0.
        int template = newsList.get(position).getTemplate();
        return template >= 0 && template < getViewTypeCount() ? template : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsModel newsModel = newsList.get(position);
        int viewType = getItemViewType(position);
        NewsViewHolder holder = null;
        // A recycled convertView has the same view type, so its tagged holder matches the layout
        // it was inflated from.
        if (convertView == null) {

            // Only view type 2 gets the small-image layout; every other type, including fallback
            // type 0, uses circle_ordinary_post.
            if (viewType == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.circle_ordinary_post_small_image, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.circle_ordinary_post, null);
            }
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        bindItem(holder, newsModel);

        return convertView;
    }

    private void bindItem(NewsViewHolder holder, NewsModel newsModel) {
        // Both views are made visible first, because a recycled row may have hidden them; the
        // source view is then shown or hidden below.
        holder.timeView.setVisibility(View.VISIBLE);
        holder.sourceView.setVisibility(View.VISIBLE);
        holder.titleView.setText(newsModel.getInfoTitle());
        String formatTime;
        try {
            // The publish time must match this pattern in the default locale. Any exception, such
            // as a mismatched string or a null one, falls back to showing the raw value.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = format.parse(newsModel.getPublishTime());
            long publishTime = date.getTime();
            // DateUtil turns the publish time and the current time into the text shown in the row.
            formatTime = DateUtil.dateCircleNoteCompare(publishTime, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            formatTime = newsModel.getPublishTime();
        }
        String origin = newsModel.getOrigin();
        // With no origin only the time is shown; otherwise the time gets a separator suffix and
        // the origin follows in the source view.
        if(TextUtils.isEmpty(origin)){
            holder.timeView.setText(formatTime);
            holder.sourceView.setVisibility(View.GONE);
        }else {
            holder.timeView.setText(formatTime + context.getString(R.string.circle_post_time_and_source_separator));
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.sourceView.setText(origin);
        }

        // Counts of zero or less hide the count view instead of showing a number.
        if (newsModel.getZan() > 0) {
            holder.praiseCountView.setText(String.valueOf(newsModel.getZan()));
            holder.praiseCountView.setVisibility(View.VISIBLE);
        } else {
            holder.praiseCountView.setVisibility(View.GONE);
        }
        // A post already praised shows both praise texts in orange and disables the praise layout;
        // otherwise they are gray and the layout is enabled again, resetting any recycled state.
        if (newsModel.isPraised()) {
            holder.praiseCountView.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
            holder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
            holder.praiseLayout.setEnabled(false);
        } else {
            holder.praiseCountView.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
            holder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
            holder.praiseLayout.setEnabled(true);
        }
        if (newsModel.getPinglun() > 0) {
            holder.commentCountView.setText(String.valueOf(newsModel.getPinglun()));
            holder.commentCountView.setVisibility(View.VISIBLE);
        } else {
            holder.commentCountView.setVisibility(View.GONE);
        }

        // The per-post menu is always hidden in this list.
        holder.menuLayout.setVisibility(View.GONE);

        final int template = newsModel.getTemplate();

        switch (template) {
            case 1:            //无配图
                holder.singleImageView.setVisibility(View.GONE);
                holder.gridLayout.setVisibility(View.GONE);
                break;
            case 2:             //小配图
                // smallImageView is checked for null before use; a layout without that id leaves
                // the field null.
                if (holder.smallImageView != null) {
                    // Template 2 needs at least one image, since the first entry of imgList is
                    // read without a size check.
                    String postImage = newsModel.getImgList().get(0).getPostImage();
                    if (!TextUtils.isEmpty(postImage)) {
                        // The image is fitted into a 114 by 75 dp box; 228 in the appended query
                        // is twice the 114dp target width.
                        int targetW = DeviceUtil.dp2px(114);
                        int targetH = DeviceUtil.dp2px(75);
                        // A URL already carrying an "?imageView2" query is used as is; otherwise a
                        // width-228 resize query is appended.
                        if (postImage.contains("?imageView2")) {
                            ImageLoader.loadCenteredWithSize(postImage, targetW, targetH, holder.smallImageView);
                        } else {
                            ImageLoader.loadCenteredWithSize(postImage + "?imageView2/0/w/228", targetW, targetH, holder.smallImageView);
                        }
                    } else {
                        holder.smallImageView.setImageResource(R.drawable.image_defalut);
                    }
                }
                break;
            case 3:             //大配图
                holder.gridLayout.setVisibility(View.GONE);
                // The default image is shown at once and stays until the asynchronous load
                // replaces it.
                holder.singleImageView.setImageResource(R.drawable.image_defalut);
                holder.singleImageView.setVisibility(View.VISIBLE);

                String postImage = newsModel.getImgList().get(0).getPostImage();
                // 重要！！！测试，为了显示大图，加默认值
                if (TextUtils.isEmpty(postImage)) {
                    postImage = "test";
                }

                // 整张大图样式：宽 700，高 390
                int allControlWidth = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(20);

                ViewGroup.LayoutParams layoutParamsSingle = holder.singleImageView.getLayoutParams();
                layoutParamsSingle.width = allControlWidth;
                layoutParamsSingle.height = allControlWidth * 390 / 700;
                holder.singleImageView.setLayoutParams(layoutParamsSingle);

                // Requests the width-700 version of the image, which matches the 700-wide aspect
                // ratio used for the view.
                ImageLoader.loadIntoImageViewTarget(context, postImage + "?imageView2/0/w/700", holder.singleImageView);
                break;
            case 4:             //多配图
                holder.singleImageView.setVisibility(View.GONE);
                holder.gridLayout.setVisibility(View.VISIBLE);

                // 多张大图样式：横向3张显示，宽高比 228*150
                int screenWidth = DeviceUtil.getScreenWidth();

                // Three equal cells share the width left after 28dp of spacing. On a 1080px screen
                // at density 3: (1080 - 84) / 3 = 332 wide, and 332 * 150 / 228 = 218 high.
                int controlWidth = (screenWidth - DeviceUtil.dp2px(28)) / 3;
                int controlHeight = controlWidth * 150 / 228;

                // All three cells are sized before their visibility is set, so cells that are
                // hidden now keep the right size if the row is later reused for more images.
                ViewGroup.LayoutParams layoutParams1 = holder.image1View.getLayoutParams();
                layoutParams1.width = controlWidth;
                layoutParams1.height = controlHeight;
                holder.image1View.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams2 = holder.image2View.getLayoutParams();
                layoutParams2.width = controlWidth;
                layoutParams2.height = controlHeight;
                holder.image2View.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams = holder.image3View.getLayoutParams();
                layoutParams.width = controlWidth;
                layoutParams.height = controlHeight;
                holder.image3View.setLayoutParams(layoutParams);

                // Only the first three images are shown; with more than three the extra ones are
                // ignored.
                if (newsModel.getImgList().size() > 0) {
                    int size = newsModel.getImgList().size();

                    if (size == 1) {
                        holder.image1View.setVisibility(View.VISIBLE);
                        holder.image2View.setVisibility(View.GONE);
                        holder.image3View.setVisibility(View.GONE);
                        ImageLoader.loadDefault(newsModel.getImgList().get(0).getPostImage() + "?imageView2/0/w/360", holder.image1View);
                    } else if (size == 2) {
                        holder.image1View.setVisibility(View.VISIBLE);
                        holder.image2View.setVisibility(View.VISIBLE);
                        holder.image3View.setVisibility(View.GONE);
                        ImageLoader.loadDefault(newsModel.getImgList().get(0).getPostImage() + "?imageView2/0/w/360", holder.image1View);
                        ImageLoader.loadDefault(newsModel.getImgList().get(1).getPostImage() + "?imageView2/0/w/360", holder.image2View);
                    } else {
                        holder.image1View.setVisibility(View.VISIBLE);
                        holder.image2View.setVisibility(View.VISIBLE);
                        holder.image3View.setVisibility(View.VISIBLE);
                        ImageLoader.loadDefault(newsModel.getImgList().get(0).getPostImage() + "?imageView2/0/w/360", holder.image1View);
                        ImageLoader.loadDefault(newsModel.getImgList().get(1).getPostImage() + "?imageView2/0/w/360", holder.image2View);
                        ImageLoader.loadDefault(newsModel.getImgList().get(2).getPostImage() + "?imageView2/0/w/360", holder.image3View);
                    }
                } else {
                    holder.image1View.setVisibility(View.GONE);
                    holder.image2View.setVisibility(View.GONE);
                    holder.image3View.setVisibility(View.GONE);
                }
                break;
            // Covers template 0 and every value outside 1 to 4, which also share view type 0.
            default:
                holder.singleImageView.setVisibility(View.GONE);
                holder.gridLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up every id from both row layouts; an id missing from the inflated layout leaves its
     * field null.
     */
    class NewsViewHolder {

        TextView titleView;

        ImageView smallImageView;

        ImageView singleImageView;

        LinearLayout gridLayout;

        ImageView image1View;

        ImageView image2View;

        ImageView image3View;

        TextView timeView;

        TextView sourceView;

        LinearLayout praiseLayout;

        TextView praiseView;

        TextView praiseCountView;

        TextView commentCountView;

        LinearLayout menuLayout;

        public NewsViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_post_title);
            smallImageView = (ImageView) itemView.findViewById(R.id.iv_ordinary_post_small_image);
            timeView = (TextView) itemView.findViewById(R.id.tv_post_time_news);
            sourceView = (TextView) itemView.findViewById(R.id.tv_post_source_news);
            praiseLayout = (LinearLayout) itemView.findViewById(R.id.ll_post_praise);
            praiseCountView = (TextView) itemView.findViewById(R.id.tv_post_praise_count);
            praiseView = (TextView) itemView.findViewById(R.id.tv_post_praise);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_post_review_count);
            menuLayout = (LinearLayout) itemView.findViewById(R.id.ll_post_menu);
            singleImageView = (ImageView) itemView.findViewById(R.id.iv_post_single_image);
            gridLayout = (LinearLayout) itemView.findViewById(R.id.gv_post_image);
            image1View = (ImageView) itemView.findViewById(R.id.iv1);
            image2View = (ImageView) itemView.findViewById(R.id.iv2);
            image3View = (ImageView) itemView.findViewById(R.id.iv3);
        }

    }
}
