/*
 * Serves one SavedTemplatesFragment per title to a pager. The constructor keeps the caller's title
 * list and right away builds a fragment for each title in order, so fragment index and title index
 * line up. getItem returns the cached fragment at a position and builds one only when that lookup
 * fails. getCount and getPageTitle read the same title list.
 */
package com.Evtezo.logoMaker.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are indexed in step with titles: getCount() counts titles, and each position gets the fragment
 * built for the title at that index.
 */
public class DesignPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = null;

    public DesignPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        // Titles must be assigned first, since populateFragments reads their size.
        populateFragments();
    }

    private String normalizeTitle(String title) {
        String normalized = title;
        switch (title) {
            case "My Design":
                normalized = title;
                break;
        }
        return normalized;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        try {
            f = fragments.get(position);
            if (f != null)
                return f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the cache has no entry at this position; the new fragment is cached so
        // later calls reuse it.
        f = SavedTemplatesFragment.newInstance(titles.get(position));
        fragments.add(position, f);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return normalizeTitle(titles.get(position));
    }

    public void populateFragments() {
        for (int i = 0; i < titles.size(); i++) {
            Fragment f = SavedTemplatesFragment.newInstance(titles.get(i));
            fragments.add(f);
        }
    }
}
