/*
 * Builds the intro pager: two pages from guidepage_front with a background image, a third from
 * guidepage_last, one dot per page, and a ViewPager fed from the same pageViews list. The page
 * listener moves the focused dot, hides the dot row on the last page, and on the third page
 * attaches listeners to that page's button and layout. finishGuide writes the IsGuidePage
 * preference, opens MainActivity and finishes this screen.
 */
package com.dorravex.OAConnect.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity {

    private ArrayList<View> pageViews;
    private ViewPager viewPager;
    private ViewGroup indicatorLayout;
    private ViewGroup rootView;
    private ImageView[] indicators;
    private ImageView indicatorImage;
    private Button toHomeButton;
    private RelativeLayout loginLayout;

    /**
     * The preference is written before MainActivity starts, and finish removes this screen from
     * the back stack.
     */
    void finishGuide() {
        ShareUtilMain.setInt("IsGuidePage", AppConstants2.retryLimit);
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before any setContentView, so it comes ahead of
        // super.onCreate and of the setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        View firstPage = inflater.inflate(R.layout.guidepage_front, null);//引导页（第一页）
        View firstPageLayout = firstPage.findViewById(R.id.layout);
        firstPageLayout.setBackgroundResource(R.drawable.ic_launcher_yangyiniu_small);

        pageViews.add(firstPage);    //加入引导页（第一页）

        View secondPage = inflater.inflate(R.layout.guidepage_front, null);  //引导页（第二页）
        View secondPageLayout = secondPage.findViewById(R.id.layout);
        secondPageLayout.setBackgroundResource(R.drawable.ic_launcher_yangyiniu_small);


        pageViews.add(secondPage);       //加入引导页（第二页）

        View thirdPage = inflater.inflate(R.layout.guidepage_last, null);// 引导页（第3页）
        pageViews.add(thirdPage);       //加入引导页（第3页）

        // lastView is a separate inflation that is not in pageViews; toHomeButton first points at
        // its button, and onPageSelected later rebinds it to the third page's button.
        View lastView = inflater.inflate(R.layout.guidepage_last, null);
        toHomeButton = (Button) lastView.findViewById(R.id.guide_page_to_Home_button);


        // 所有 的page
        indicators = new ImageView[pageViews.size()];

        rootView = (ViewGroup) inflater.inflate(R.layout.guidepage, null);
        indicatorLayout = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) rootView.findViewById(R.id.GuideViewPager); //找到guidepage.xml 声明的viewPager

        int marBottom = DeviceUtil.dp2px(30);

        for (int i = 0; i < pageViews.size(); i++) {
            indicatorImage = new ImageView(this);
            // The cast applies to scaledDensity before the multiply: 2.75 becomes 2, giving a 20
            // px dot. The margins and the 60 px padding are raw pixels, not dp.
            int size = 10 * (int) GlobalApplication.globalContext.getResources().getDisplayMetrics().scaledDensity;


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(20, 0, 20, marBottom);
            indicatorImage.setLayoutParams(layoutParams);

            indicatorImage.setPadding(60, 0, 60, 0); // 设置左右padding

            indicators[i] = indicatorImage;
            // The first dot starts focused to match page 0, which the ViewPager shows first.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }

            indicators[i].setPadding(60, 0, 60, 0);
            indicatorLayout.addView(indicators[i]);
        }


        setContentView(rootView);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

        toHomeButton.setOnClickListener(new GuidePageButtonListener(this));
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        final GuidePageActivity activity = GuidePageActivity.this;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg) {

            LogUtils.e("onPageSelected-------->arg:" + arg);

            // 如果滑动到最后一页   page_indicator
            if (arg == pageViews.size() - 1) {
                indicatorLayout.setVisibility(View.GONE);
            } else {
                indicatorLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < indicators.length; i++) {
                    // 改变点
                    indicators[arg].setBackgroundResource(R.drawable.page_indicator_focused);
                    if (arg != i) {
                        indicators[i].setBackgroundResource(R.drawable.page_indicator);
                    }

                    if (arg == indicators.length - 1) {
                        indicators[i].setVisibility(View.GONE);
                    } else {
                        indicators[i].setVisibility(View.VISIBLE);
                    }

                }
            }


            // The fixed index 2 is the third page only while there are three pages. Its button and
            // layout are looked up and get new listeners every time that page is selected.
            if (arg == 2) {
                toHomeButton = (Button) pageViews.get(arg).findViewById(R.id.guide_page_to_Home_button);
                loginLayout = (RelativeLayout) pageViews.get(arg).findViewById(R.id.login_guidpage_relativeLayout);

                toHomeButton.setOnClickListener(new GuidePageNextListener(this));
                loginLayout.setOnClickListener(new GuidePageDoneListener(this));

            }
        }
    }

    /**
     * Serves the prebuilt views from pageViews; each view is its own key, so isViewFromObject
     * compares by identity. destroyItem removes a view from the pager but keeps it in the list, so
     * instantiateItem can add the same view back later.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object arg2) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }


        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Nothing is saved, and restoreState ignores its input.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }


}
