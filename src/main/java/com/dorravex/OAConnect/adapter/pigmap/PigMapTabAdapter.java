package com.dorravex.OAConnect.adapter.pigmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorravex.OAConnect.model.pig.PigMapTabModel;

import java.util.List;

/**
 * One page per tab. getCount and getPageTitle read tabs directly, so the list must be non-null and
 * in page order.
 */
public class PigMapTabAdapter extends FragmentPagerAdapter {
    private List<PigMapTabModel> tabs;

    public PigMapTabAdapter(FragmentManager fm, List<PigMapTabModel> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public String getPageTitle(int position) {
        return tabs.get(position).title;
    }

    /**
     * The pager only carries the tabs: each page is an empty fragment, since the pager adds what it
     * gets here to its container.
     */
    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }
}
