/*
 * Feeds a ViewPager its page count and tab titles from one string list, so the number of pages
 * always equals the number of titles.
 */
package com.dorravex.OAConnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description:分页标题适配器
 * <p>
 */
public class TitlePagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    public TitlePagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getPageTitle(int position) {
        // The position must lie within the titles list, or get throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }
}
