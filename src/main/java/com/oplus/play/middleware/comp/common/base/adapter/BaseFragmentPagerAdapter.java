/*
 * Pager adapter whose pages are fixed Fragment instances held in PageEntry objects, each with a
 * title and optional PageItem data for icons and precache counts. The constructor removes
 * fragments the FragmentManager already holds under the pager's position tags. setPages removes
 * the fragments of the current entries in one synchronous commit before replacing the list.
 * getItemPosition always answers POSITION_NONE, so after a list change and a notify call the pager
 * rebuilds every page from the new entries.
 */
package com.oplus.play.middleware.comp.common.base.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.PageItem;

import lazyload.LazyTabFragment;
import com.oplus.play.core.util.DarkModeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>基础的FragmentPagerAdapter</p>
 *
 */
public class BaseFragmentPagerAdapter extends AbsFragmentPageAdapter {

    /**
     * Pairs a fragment with its tab title. pageItem is null when the entry is built from a plain
     * name, and the item getters then give 0 or null.
     */
    public static class PageEntry {
        private final Fragment fragment;
        private final String name;
        private PageItem pageItem;

        public PageEntry(Fragment fragment, PageItem pageItem) {
            TraceWeaver.i(96354);
            this.fragment = fragment;
            // Lazy tab fragments are switched to lazy loading when they are wrapped, before the
            // pager attaches them.
            if (this.fragment instanceof LazyTabFragment) {
                ((LazyTabFragment) this.fragment).initLazyLoad();
            }
            this.pageItem = pageItem;
            // pageItem must be non-null here; the title is read from it once, so later changes to
            // the item do not alter it.
            this.name = pageItem.getName();
            TraceWeaver.o(96354);
        }

        public PageEntry(Fragment fragment, String name) {
            TraceWeaver.i(96356);
            this.fragment = fragment;
            if (this.fragment instanceof LazyTabFragment) {
                ((LazyTabFragment) this.fragment).initLazyLoad();
            }
            this.name = name;
            TraceWeaver.o(96356);
        }

        public Fragment getFragment() {
            TraceWeaver.i(96357);
            Fragment fragment = this.fragment;
            TraceWeaver.o(96357);
            return fragment;
        }

        public String getName() {
            TraceWeaver.i(96360);
            String name = this.name;
            TraceWeaver.o(96360);
            return name;
        }

        /**
         * 获取预缓存个数
         */
        public int getPreCacheCount() {
            TraceWeaver.i(96363);
            int i;
            // A missing item and a missing precache value both count as 0; otherwise the stored
            // number is returned as is.
            if (pageItem == null || pageItem.getPreCache() == null) {
                i = 0;
            } else {
                i = pageItem.getPreCache();
            }
            TraceWeaver.o(96363);
            return i;
        }

        public String getThemeIcon() {
            TraceWeaver.i(96365);
            if (pageItem == null) {
                TraceWeaver.o(96365);
                return null;
            } else if (DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp())) {
                String darkIcon = pageItem.getDarkIcon();
                TraceWeaver.o(96365);
                return darkIcon;
            } else {
                String icon = pageItem.getIcon();
                TraceWeaver.o(96365);
                return icon;
            }
        }

        public String getThemePressIcon() {
            TraceWeaver.i(96367);
            if (pageItem == null) {
                TraceWeaver.o(96367);
                return null;
            } else if (DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp())) {
                String darkPressIcon = pageItem.getDarkIconPress();
                TraceWeaver.o(96367);
                return darkPressIcon;
            } else {
                String iconPress = pageItem.getIconPress();
                TraceWeaver.o(96367);
                return iconPress;
            }
        }

        public PageItem getPageItem() {
            TraceWeaver.i(96368);
            PageItem pageItem2;
            if (pageItem == null) {
                TraceWeaver.o(96368);
                return null;
            }
            pageItem2 = pageItem;
            TraceWeaver.o(96368);
            return pageItem2;
        }
    }

    private final List<PageEntry> pageList;
    private final FragmentManager fragmentManager;

    /**
     * pageList may be null, which gives an empty adapter; container is needed when it is not null,
     * because its id forms the fragment tags.
     */
    public BaseFragmentPagerAdapter(FragmentManager fragmentManager,
                                    List<PageEntry> pageList, ViewGroup container) {
        super(fragmentManager);
        TraceWeaver.i(96387);
        // Entries are copied into a private list, so later changes to the caller's list do not
        // reach the adapter.
        this.pageList = new ArrayList<>();
        this.fragmentManager = fragmentManager;
        if (pageList != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            boolean mustCommit = false;
            // Example: three entries check the tags for positions 0, 1 and 2 in this container;
            // any fragment found there, such as one restored by the FragmentManager, is removed so
            // the pager attaches the new instances instead.
            for (int index = 0; index < pageList.size(); index++) {
                Fragment fragment = findExistingFragment(this.fragmentManager, container.getId(), index);
                if (fragment != null) {
                    transaction.remove(fragment);
                    mustCommit = true;
                }
            }
            if (mustCommit) {
                // Nothing is committed when no tagged fragment was found.
                transaction.commitNow();
            }
            this.pageList.addAll(pageList);
        }
        TraceWeaver.o(96387);
    }

    private Fragment findExistingFragment(FragmentManager fragmentManager, int containerViewId, int position) {
        TraceWeaver.i(96393);
        Fragment fragment = fragmentManager.findFragmentByTag(makeFragmentName(containerViewId, position));
        TraceWeaver.o(96393);
        return fragment;
    }

    public void setPages(List<PageEntry> entries) {
        TraceWeaver.i(96397);
        // A null list leaves the current pages unchanged, while an empty list removes them all;
        // the adapter does not notify observers itself.
        if (entries != null) {
            // 将原有的所有Fragment都销毁
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0, size = this.pageList.size(); i < size; i++) {
                PageEntry pageEntry = this.pageList.get(i);
                Fragment fragment = pageEntry != null ? pageEntry.getFragment() : null;
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            // The removals are committed synchronously in one transaction, so the pager finds no
            // old fragment under its tag when it instantiates the new pages.
            if (!transaction.isEmpty()) {
                transaction.commitNow();
            }
            this.pageList.clear();
            this.pageList.addAll(entries);
        }
        TraceWeaver.o(96397);
    }

    @Override
    public Fragment getItem(int position) {
        TraceWeaver.i(96404);
        PageEntry pageEntry = getPageEntry(position);
        Fragment fragment = (pageEntry != null) ? pageEntry.getFragment() : null;
        TraceWeaver.o(96404);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TraceWeaver.i(96403);
        PageEntry pageEntry = getPageEntry(position);
        String name = (pageEntry != null) ? pageEntry.getName() : "";
        TraceWeaver.o(96403);
        return name;
    }

    public PageEntry getPageEntry(int position) {
        TraceWeaver.i(96401);
        // Positions outside 0 to size - 1, including -1, give null, which getItem and getPageTitle
        // turn into null and "".
        PageEntry pageEntry = (position > -1 && position < pageList.size())
                ? pageList.get(position) : null;
        TraceWeaver.o(96401);
        return pageEntry;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(96407);
        int size = pageList.size();
        TraceWeaver.o(96407);
        return size;
    }

    @Override
    public int getItemPosition(Object object) {
        TraceWeaver.i(96409);
        TraceWeaver.o(96409);
        // POSITION_NONE保证了pageList变化后数据可以被更新; POSITION_UNCHANGED则不更新
        return PagerAdapter.POSITION_NONE;
    }
}
