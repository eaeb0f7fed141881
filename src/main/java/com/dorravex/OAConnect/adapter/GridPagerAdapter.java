/*
 * Pages a fixed list of GridView objects through a ViewPager, using each GridView itself as the
 * page key. Pages are added and removed directly, and no paging state is saved or restored.
 */
package com.dorravex.OAConnect.adapter;

import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Description:网格分页适配器
 * <p>
 */
public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> pages;


    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);

    }

    /**
     * Removal uses the position modulo the page count, so a position past the end maps back into
     * the list.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position % pages.size()));
    }

    // 每次滑动的时候生成的组件

    @Override
    public Object instantiateItem(View view, int position) {
        // If adding fails, for example because the grid already has a parent, the exception is
        // printed and the page is still returned.
        try {
            ((ViewPager) view).addView(pages.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return (view == object);

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means no paging state is saved.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
