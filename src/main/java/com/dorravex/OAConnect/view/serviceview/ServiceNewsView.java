/*
 * Builds a news list from a JSON object with optional "title" and "page" and a "data" array of
 * NewsModel rows. Each row shows image, title, time, source and praise and comment counts, with a
 * thin divider before the first row and after every row. Row clicks go to a NewsItemClickListener
 * built with this view and model, but only if a BottomListener was set before setData. The "more"
 * text gets a NewsMoreClickListener. Each setData call that reaches initView appends another
 * inflated layout without removing earlier ones, and the fields then refer to the newest one.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.NewsModel;
import com.dorravex.OAConnect.util.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceNewsView extends LinearLayout {
    private Context context;
    /**
     * Holds the last "page" value read; it stays 0 until one arrives and keeps its old value when
     * the key is absent.
     */
    private int page;
    private TextView moreText;
    private TextView titleText;
    private LinearLayout contentLayout;
    private LayoutInflater inflater;
    /**
     * Must be set before setData; rows built while it is null get no click listener.
     */
    BottomListener bottomListener;

    public int getPage() {
        return page;
    }

    public ServiceNewsView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServiceNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServiceNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface BottomListener {
        void onBottomReached();

        void onNewsClick(NewsModel newsModel);
    }

    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /**
     * 设置数据
     */
    public void setData(String json, boolean isWebRequest) {
        // Null or empty input returns without touching the view; malformed JSON throws from the
        // parser below.
        if (TextUtils.isEmpty(json)) return;
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        if (object.has("data")) {
            JsonArray array = object.get("data").getAsJsonArray();
            List<NewsModel> models = new ArrayList<>();
            // An empty array returns before any layout is inflated, so the view is left as it was.
            if (array == null || array.size() <= 0) return;
            initView();
            // The title is shown only when the key exists and its text is non-empty; otherwise it
            // is hidden.
            if (object.has("title") && !TextUtils.isEmpty(object.get("title").getAsString())) {
                titleText.setVisibility(VISIBLE);
                titleText.setText(object.get("title").getAsString());
            } else {
                titleText.setVisibility(GONE);
            }
            if (object.has("page")) {
                page = object.get("page").getAsInt();
            }

            // On a parse failure the list becomes empty and an error is logged, so only the
            // leading divider is drawn.
            try {
                models = JsonUtils.parseJsonArray(object.get("data").toString(), NewsModel.class);
            } catch (Exception e) {
                models = new ArrayList<>(0);
                LogUtils.error("资讯数据解析失败！");
            }
            // Children are a divider followed by a row and a divider per model, so 3 models give 7
            // children.
            contentLayout.removeAllViews();
            contentLayout.addView(createDivider(context));
            for (int i = 0; i < models.size(); i++) {
                NewsModel model = models.get(i);
                View child = createNewsItem(model);
                if (null != bottomListener) {
                    child.setOnClickListener(new NewsItemClickListener(this, model));
                }
                contentLayout.addView(child);
                contentLayout.addView(createDivider(context));
            }
            // Runs after initView so the listener lands on the "more" text of the newest layout.
            initListeners();
        }
    }

    private void initListeners() {
        moreText.setOnClickListener(new NewsMoreClickListener(this));
    }

    private View createDivider(Context context) {
        // The width is MATCH_PARENT and the height is 2 raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        View view = new View(this.context);
        view.setLayoutParams(params);
        // The color comes from the bg_common resource.
        view.setBackgroundColor(getResources().getColor(R.color.bg_common));
        return view;
    }

    /**
     * 创建资讯项
     */
    @SuppressLint("ClickableViewAccessibility")
    private View createNewsItem(NewsModel newsModel) {
        View child = inflater.inflate(R.layout.service_news_view_item, null);
        TextView tvTitle = child.findViewById(R.id.tv_post_title);
        TextView tvTime = child.findViewById(R.id.tv_post_time_news);
        tvTime.setVisibility(VISIBLE);
        TextView tvSource = child.findViewById(R.id.tv_post_source_news);
        tvSource.setVisibility(VISIBLE);
        LinearLayout llPraise = child.findViewById(R.id.ll_post_praise);
        TextView tvPraiseCount = child.findViewById(R.id.tv_post_praise_count);
        TextView tvReview = child.findViewById(R.id.tv_post_praise);
        TextView tvReviewCount = child.findViewById(R.id.tv_post_review_count);
        LinearLayout llMenu = child.findViewById(R.id.ll_post_menu);
        ImageView imageView = child.findViewById(R.id.service_news_iv);

        // The first image's small version is loaded with the default news icon as placeholder;
        // with no images, the default icon is set directly.
        List<NewsModel.ImgListBean> list = newsModel.getImgList();
        if (list != null && list.size() != 0) {
            ImageLoader.loadWithPlaceholderId(list.get(0).getSmallImage(), R.drawable.icon_news_default, imageView);
        } else {
            imageView.setImageResource(R.drawable.icon_news_default);
        }

        tvTitle.setText(newsModel.getInfoTitle());

        String v_time = "";
        try {
            // The time is parsed with the "yyyy年MM月dd日" pattern and passed to
            // DateUtil.dateCircleNoteCompare against now; any failure, including a mismatched
            // pattern, shows the raw publish time instead.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = format.parse(newsModel.getPublishTime());
            v_time = DateUtil.dateCircleNoteCompare(date.getTime(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            v_time = newsModel.getPublishTime();
        }

        String sourceTemp = newsModel.getOrigin();
        // With no origin the source is hidden; otherwise the separator string is appended to the
        // time and the source text is shown after it.
        if (TextUtils.isEmpty(sourceTemp)) {
            tvTime.setText(v_time);
            tvSource.setVisibility(GONE);
        } else {
            tvTime.setText(v_time + context.getString(R.string.circle_post_time_and_source_separator));
            tvSource.setVisibility(VISIBLE);
            tvSource.setText(sourceTemp);
        }
        // Counts show only when positive, so a zero count hides its text.
        if (newsModel.getZan() > 0) {
            tvPraiseCount.setText(String.valueOf(newsModel.getZan()));
            tvPraiseCount.setVisibility(VISIBLE);
        } else {
            tvPraiseCount.setVisibility(GONE);
        }
        // A praised item colours the count and label orange and disables the praise row; otherwise
        // both are gray and the row is enabled.
        if (newsModel.isPraised()) {
            tvPraiseCount.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
            tvReview.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
            llPraise.setEnabled(false);
        } else {
            tvPraiseCount.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
            tvReview.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
            llPraise.setEnabled(true);
        }
        if (newsModel.getPinglun() > 0) {
            tvReviewCount.setText(String.valueOf(newsModel.getPinglun()));
            tvReviewCount.setVisibility(VISIBLE);
        } else {
            tvReviewCount.setVisibility(GONE);
        }

        // The menu row is hidden for every item.
        llMenu.setVisibility(GONE);

        return child;
    }

    private void initView() {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.service_news_view, null);
        moreText = layout.findViewById(R.id.zlw_more_layout);
        contentLayout = layout.findViewById(R.id.zlw_news_content_layout);
        titleText = layout.findViewById(R.id.text);
        addView(layout);
    }
}
