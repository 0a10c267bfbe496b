/*
 * Supplies a pager with a list of fragment pages, each paired with tab data that gives its title,
 * direction-aware primary and secondary texts and badge count. The constructor first removes
 * fragments already registered under this container's per-position tags, then keeps its own copy
 * of the page list. setPages later removes the current page fragments and swaps in a new list.
 * getItemPosition answers POSITION_NONE, so after a data-set change the pager drops and re-adds
 * its pages from the current list instead of keeping old positions.
 */
package com.nearme.play.module.base.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.adapter.AbsFragmentPageAdapter;

import dc.FragmentGroupMember;

import java.util.ArrayList;
import java.util.List;

import m2.LayoutDirectionUtil;

import qu.TabInfo;

public class BaseFragmentPagerAdapter extends AbsFragmentPageAdapter {

    private final FragmentManager fragmentManager;
    private final List<PageItem> pageItems = new ArrayList<>();

    /**
     * A null page list leaves the adapter empty and touches no fragments. The container's id goes
     * into each looked-up tag, so only fragments tagged for this container are found.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, List<PageItem> pageItems, ViewGroup container) {
        super(fm);
        this.fragmentManager = fm;

        if (pageItems != null) {
            boolean needCommit = false;
            FragmentTransaction transaction;

            // Remove fragments the FragmentManager restored for this container,
            // so the pages are rebuilt from the given page items.
            transaction = fm.beginTransaction();
            for (int i = 0; i < pageItems.size(); i++) {
                Fragment fragment = findFragmentByPosition(fragmentManager, container.getId(), i);
                if (fragment != null) {
                    transaction.remove(fragment);
                    needCommit = true;
                }
            }

            if (needCommit) {
                // commitNow runs the removals synchronously, so the stale fragments are gone
                // before the pager asks for pages; when nothing was found, no transaction is
                // committed.
                transaction.commitNow();
            }

            this.pageItems.addAll(pageItems);
        }
    }

    /**
     * Looks up the fragment under the tag the base class builds from the container id and
     * position; null when none is registered.
     */
    private Fragment findFragmentByPosition(FragmentManager fm, int viewId, int position) {
        return fm.findFragmentByTag(makeFragmentName(viewId, position));
    }

    /**
     * Removes the fragment instances held by the current items, skipping null items and null
     * fragments, then replaces the list. A null argument is ignored and the old pages stay.
     */
    public void setPages(List<PageItem> pages) {
        if (pages != null) {
            boolean needCommit = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int count = pageItems.size();
            for (int i = 0; i < count; i++) {
                PageItem item = pageItems.get(i);
                Fragment fragment = item != null ? item.getFragment() : null;
                if (fragment != null) {
                    transaction.remove(fragment);
                    needCommit = true;
                }
            }

            if (needCommit) {
                // The removals are committed synchronously in one transaction, so the old
                // fragments are gone before the list is swapped.
                transaction.commitNow();
            }
            pageItems.clear();
            pageItems.addAll(pages);
        }
    }

    public PageItem getPageItem(int position) {
        // Any position outside 0 to size-1, including -1, yields null, which getItem turns into a
        // null fragment and getPageTitle into an empty title.
        return position > -1 && position < pageItems.size() ? pageItems.get(position) : null;
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageItem item = getPageItem(position);
        return item != null ? item.getFragment() : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PageItem item = getPageItem(position);
        return item != null ? item.getTitle() : "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static class PageItem {
        private final Fragment fragment;
        private final String title;
        private TabInfo info;

        /**
         * info must not be null, since its title is read here and kept as the fixed page title. A
         * FragmentGroupMember fragment is marked as part of a group as soon as it is wrapped.
         */
        public PageItem(Fragment fragment, TabInfo info) {
            this.fragment = fragment;
            if (fragment instanceof FragmentGroupMember) {
                ((FragmentGroupMember) fragment).markFragmentInGroup();
            }

            this.info = info;
            this.title = info.getTitle();
        }

        public Fragment getFragment() {
            return fragment;
        }

        /**
         * Picks the RTL or regular text from the application's layout direction on each call, so
         * the result follows a direction change without rebuilding the item.
         */
        public String getPrimaryText() {
            if (null == this.info) {
                return null;
            }

            boolean isRtl = LayoutDirectionUtil.isRtl(App.getInstance());
            if (isRtl) {
                return this.info.getRtlPrimaryText();
            } else {
                return this.info.getPrimaryText();
            }
        }

        public String getSecondaryText() {
            if (null == this.info) {
                return null;
            }

            boolean isRtl = LayoutDirectionUtil.isRtl(App.getInstance());
            if (isRtl) {
                return this.info.getRtlSecondaryText();
            } else {
                return this.info.getSecondaryText();
            }
        }

        public int getBadgeCount() {
            // A missing tab info or a null badge count both give 0; otherwise the boxed count is
            // unboxed.
            return (this.info == null || this.info.getBadgeCount() == null) ? 0: this.info.getBadgeCount();
        }

        public String getTitle() {
            return title;
        }
    }
}
