/*
 * Pager adapter that serves fragments from a list in order, with titles looked up by the same
 * index. Only the current page is resumed; the other fragments stay started.
 */
package com.solvotro.base.view.tablayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：每页一个Fragment，标题与之一一对应
 */
public class TabViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;

    private final String[] titles;

    public TabViewPagerAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragments only: with three fragments and two titles, page
        // 2 gets a null title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
