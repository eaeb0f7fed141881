/*
 * Builds an auto-scrolling advertisement banner from a JSON string. setData reads the optional
 * width and height, which fix the pages' aspect ratio, and the data array of ads. For each ad it
 * starts an image load into an AdBitmapTarget. setupBanner inflates an UltraViewPager, attaches an
 * AdPagerAdapter with a bottom-centred indicator, and adds the banner to this layout. The adapter
 * builds one page per entry in ads from each ADBean's bitmap, with an AdClickListener on each
 * page.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v4.view.PagerAdapter;

import com.dorravex.OAConnect.model.ADBean;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdView extends LinearLayout {

    UltraViewPager bannerPager;

    Context context;

    /**
     * The adapter takes its page count and its pages from ads, so ads must hold the ADBeans, with
     * their bitmaps, before setupBanner attaches the adapter.
     */
    List<ADBean> ads;

    /**
     * adCount is the size of the JSON data array, not of ads; setupBanner uses it to decide
     * whether the banner loops.
     */
    int adCount;

    private LayoutInflater inflater;

    /**
     * adHeight and adWidth stay 0 unless the JSON carries them, and the pages then fall back to a
     * 19:4 ratio.
     */
    private int adHeight;

    private int adWidth;

    public ServiceAdView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(String json) {
        // A null or empty string changes no field and starts no loads.
        if (!TextUtils.isEmpty(json)) {
            JsonParser parser = new JsonParser();
            JsonObject rootObject = parser.parse(json).getAsJsonObject();
            if (rootObject.has("width")) {
                adWidth = rootObject.get("width").getAsInt();
            }
            if (rootObject.has("height")) {
                adHeight = rootObject.get("height").getAsInt();
            }
            if (rootObject.has("data")) {
                JsonArray dataArray = rootObject.get("data").getAsJsonArray();
                if (dataArray != null && dataArray.size() > 0) {
                    adCount = dataArray.size();
                    ads = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject adObject = dataArray.get(i).getAsJsonObject();
                        // Each entry is read for title, imagePath and linkUrl with getAsString, so
                        // all three must be present as plain JSON values.
                        ADBean ad = new ADBean(adObject.get("title").getAsString(),
                                adObject.get("imagePath").getAsString(),
                                adObject.get("linkUrl").getAsString());
                        // The load uses the application context rather than this view's context;
                        // the target receives this view, the ad and the whole data array.
                        ImageLoader.loadIntoCustomTarget(GlobalApplication.globalContext,
                                adObject.get("imagePath").getAsString(), new AdBitmapTarget(this, ad, dataArray));
                    }
                }
            }
        }
    }

    /**
     * Each call inflates service_ad_view and adds one more banner to this layout.
     */
    final void setupBanner(int imageCount) {

        //设置广告栏
        View adView = inflater.inflate(R.layout.service_ad_view, null);
        bannerPager = adView.findViewById(R.id.banner);
        bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // The cast requires the banner's parent in service_ad_view to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
        if (imageCount <= 2) {
            bannerPager.setMultiScreen(1);
        } else {
            bannerPager.setMultiScreen(1);
        }
        bannerPager.setLayoutParams(layoutParams);
        bannerPager.setAutoMeasureHeight(true);
        AdPagerAdapter adapter = new AdPagerAdapter(false);
        bannerPager.setAdapter(adapter);
        // The indicator is first created, then configured (orientation, drawables, gravity and a 5
        // dp bottom margin), and finally built, in that order.
        bannerPager.initIndicator();
        bannerPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusResId(R.drawable.ic_ad_indicator_selected)
                .setNormalResId(R.drawable.ic_ad_indicator_normal);
        bannerPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        bannerPager.getIndicator().setMargin(0, 0, 0, Utils.dip2px(context, 5));
        bannerPager.getIndicator().build();

        // A single ad does not loop; any other count, including 0, turns infinite looping on.
        if (adCount == 1) {
            bannerPager.setInfiniteLoop(false);
        } else {
            bannerPager.setInfiniteLoop(true);
        }
        // Pages advance on their own every 5000 ms.
        bannerPager.setAutoScroll(5000);
        addView(adView);

    }


    final class AdPagerAdapter extends PagerAdapter {
        final ServiceAdView serviceAdView = ServiceAdView.this;

        private boolean infiniteFlag;

        public AdPagerAdapter(boolean infinite) {
            this.infiniteFlag = infinite;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            // Pages exist only for the ADBeans in ads, whatever adCount says.
            return ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ADBean ad = ads.get(position);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ad_viewpager_item, null);
            ImageView adImageView = layout.findViewById(R.id.imageview);
            adImageView.setImageBitmap(ad.bitmap);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
            // The width is the screen width minus 12 dp, and the height keeps the ad's aspect
            // ratio. Example: a 1068 px width with JSON width 750 and height 300 gives
            // 1068*300/750 = 427 px after integer division; with no size in the JSON it gives
            // 1068*4/19 = 224 px.
            imageLayoutParams.width = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(12f);
            if (adWidth > 0 && adHeight > 0) {
                imageLayoutParams.height = (imageLayoutParams.width * adHeight) / adWidth;
            } else {
                imageLayoutParams.height = (imageLayoutParams.width * 4) / 19;
            }
            adImageView.setLayoutParams(imageLayoutParams);
            // The click listener is set on the whole page layout, not just on the image.
            layout.setOnClickListener(new AdClickListener(this,ad));
            container.addView(layout);
            return layout;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself as the key, so comparing by identity
            // is enough.
            return view == object;
        }
    }
}
