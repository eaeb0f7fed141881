/*
 * Backs a grid of cover images sized for two per row; each entry carries an image URL, title,
 * price and status. getView inflates cover_image_list_item or reuses a recycled row through a
 * CoverImageHolder tag, and bindItem then sizes and fills it. The item width is computed once in
 * the constructor from the screen width, so every row uses it. setCovers swaps in a new list and
 * refreshes the view. Status 0, 1 or 2 decides the price text, its colour and whether the in-use
 * badge shows.
 */
package com.dorravex.OAConnect.adapter.d;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.image.CoverImageInfo;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CoverImageAdapter extends BaseAdapter {

    private Context context;
    private List<CoverImageInfo> covers;
    /**
     * Display metrics read once at construction; later rotation or resizing does not change
     * itemWidth.
     */
    private DisplayMetrics metrics;

    /**
     * Width of one cover: screen width less three 10dp gaps, halved. For example, a 1080px screen
     * where dp2px(10) is 30 gives (1080 - 90) / 2 = 495px.
     */
    private int itemWidth;

    public CoverImageAdapter(Context context, List<CoverImageInfo> covers) {

        this.context = context;
        this.covers = covers;

        metrics = this.context.getResources().getDisplayMetrics();
        itemWidth = (metrics.widthPixels - DeviceUtil.dp2px(10) * 3) / 2;

    }

    /**
     * A null list is ignored, keeping the current covers and skipping the refresh.
     */
    public void setCovers(List<CoverImageInfo> covers) {

        if (covers == null) {
            return;
        }

        this.covers = covers;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list counts as zero items.
        return covers == null ? 0 : covers.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public CoverImageInfo getItem(int position) {

        // Returns null for a null or empty list; otherwise position must be in range, or List.get
        // throws IndexOutOfBoundsException.
        if (covers == null || covers.size() == 0) {
            return null;
        }

        return covers.get(position);
    }

    public List<CoverImageInfo> getCovers() {
        return this.covers;
    }

    /**
     * Caches the six child views found once per inflated row, so recycled rows skip findViewById.
     */
    static class CoverImageHolder {

        LinearLayout itemLayout;
        RelativeLayout coverLayout;
        ImageView coverImage;
        ImageView statusImage;
        TextView titleView;
        TextView priceView;

        public CoverImageHolder(View view) {
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_cover_image_item);
            coverLayout = (RelativeLayout) view.findViewById(R.id.rl_cover_image);
            coverImage = (ImageView) view.findViewById(R.id.iv_cover_image);
            statusImage = (ImageView) view.findViewById(R.id.iv_cover_image_use_status);
            titleView = (TextView) view.findViewById(R.id.tv_cover_image_title);
            priceView = (TextView) view.findViewById(R.id.tv_cover_image_price);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CoverImageInfo item = getItem(position);
        CoverImageHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.cover_image_list_item, null);

            holder = new CoverImageHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (CoverImageHolder) convertView.getTag();
        }

        // The row's view id is overwritten with its position on every bind.
        convertView.setId(position);

        bindItem(holder, item);

        return convertView;
    }

    public void bindItem(CoverImageHolder holder, CoverImageInfo item) {

        // 设置listviewholder的大小

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();

        // The outer item is 5dp wider than the image, which matches the image's 5dp right margin
        // set below.
        linearLayoutParams.width = itemWidth + DeviceUtil.dp2px(5);
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        holder.itemLayout.setLayoutParams(linearLayoutParams);

        // 设置封面图片layout的大小

        linearLayoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();

        linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The image keeps a 340:200 width-to-height ratio using integer division. With itemWidth
        // 495 the height is 99000 / 340 = 291px, and its container adds 5dp to that.
        linearLayoutParams.height = itemWidth * 200 / 340 + DeviceUtil.dp2px(5);

        holder.coverLayout.setLayoutParams(linearLayoutParams);

        // 设置封面图片的大小

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();

        relativeLayoutParams.width = itemWidth;
        relativeLayoutParams.height = itemWidth * 200 / 340;

        relativeLayoutParams.rightMargin = DeviceUtil.dp2px(5);

        holder.coverImage.setLayoutParams(relativeLayoutParams);

        // 加载图片

        if (!TextUtils.isEmpty(item.getImageUrl())) {

            // The default cover is used as the placeholder for a URL load, and is set directly
            // when TextUtils.isEmpty finds the URL null or empty.
            ImageLoader.loadRounded(item.getImageUrl(), R.drawable.defalut_cover_image, DeviceUtil.px2dp(10), holder.coverImage);
        } else {
            holder.coverImage.setImageResource(R.drawable.defalut_cover_image);
        }

        holder.titleView.setText(item.getTitle());

        // A status other than 0, 1 or 2 matches no case, so the badge visibility, price colour and
        // price text keep whatever the recycled row last showed.
        switch (item.getStatus()) {

            // The badge is hidden and the price is gray. A zero price shows the free text;
            // otherwise the number is followed by the exchange-integral string, so 50 becomes "50"
            // plus that string.
            case 0:
                holder.statusImage.setVisibility(View.INVISIBLE);

                holder.priceView.setTextColor(context.getResources().getColor(R.color.cl_gray1));

                if (item.getPrice() == 0) {

                    holder.priceView.setText(context.getString(R.string.set_service_project_price_free));
                } else {

                    holder.priceView.setText(item.getPrice() + context.getString(R.string.cover_image_exchange_integral));
                }

                break;

            // Same as status 0, except that a nonzero price shows the has-exchanged text instead
            // of the number.
            case 1:

                holder.statusImage.setVisibility(View.INVISIBLE);

                holder.priceView.setTextColor(context.getResources().getColor(R.color.cl_gray1));

                if (item.getPrice() == 0) {

                    holder.priceView.setText(context.getString(R.string.set_service_project_price_free));
                } else {
                    holder.priceView.setText(context.getString(R.string.cover_image_status_has_exchange));
                }

                break;

            // Shows the badge and the in-use text in orange, whatever the price.
            case 2:
                holder.statusImage.setVisibility(View.VISIBLE);

                holder.priceView.setTextColor(context.getResources().getColor(R.color.btn_orange1));

                holder.priceView.setText(context.getString(R.string.cover_image_status_in_use));

                break;
        }

    }

}
