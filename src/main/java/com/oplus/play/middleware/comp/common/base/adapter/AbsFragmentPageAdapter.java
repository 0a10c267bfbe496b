package com.oplus.play.middleware.comp.common.base.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter whose subclasses can find the fragments the pager has added: each is
 * tagged by makeFragmentName(pager container id, item id), the name the pager adapter gives it.
 */
public abstract class AbsFragmentPageAdapter extends FragmentPagerAdapter {

    public AbsFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
