/*
 * Extends QgTabLayout so tabs can show downloaded image or GIF icons instead of text.
 * setPageItemList must supply the page list before tabs are added, because addTab reads each
 * page's primary and secondary text as icon URLs and starts loading them. Each loaded drawable is
 * stored in mTabIconMap as the normal (first) or pressed (second) half of a pair, keyed by the
 * position passed to addTab and looked up with the tab's d() value. The listener from
 * addQgTabSelectedListener swaps between the two halves as the selection changes and drives the
 * ViewPager. The one position held in noNetworkPosition only swaps icons while the network is
 * unavailable.
 */
package com.nearme.play.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import imageutil.ImageUrlUtil;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.module.ui.fragment.BaseFragment;
import com.nearme.play.app.App;
import com.nearme.play.module.base.adapter.BaseFragmentPagerAdapter;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.base.adapter.AbsFragmentPageAdapter;
import com.oplus.play.standalone.uiwidget.QgTabLayout;

import activity.ActivityStack;

import imageloader.GifLoadListener;
import imageloader.ImageLoader;

import reflect.ReflectUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import bitmaploader.BitmapLoadListener;

import res.IdRes2;
import res.LayoutRes;

import network.NetworkUtil;

public class TabLayout extends QgTabLayout {

    // position -> (normal icon, pressed icon)
    private final ConcurrentHashMap<Integer, Pair<Drawable, Drawable>> mTabIconMap = new ConcurrentHashMap<>();
    /**
     * Caches the TextView found by getTabTextView, keyed by the tab's d() value, so the reflective
     * lookup runs once per key.
     */
    private final ConcurrentHashMap<Integer, TextView> mTextList = new ConcurrentHashMap<>();
    private final String TAB_REFLECT_TEXTVIEW_NAME = "mTextView";//coui控件中TextView的名称(反射获取的变量名)
    private final int TAG_GIF_CALL_BACK = 2058042976;
    /**
     * Set by addTab to the position whose page item has a badge count of 1; stays -1 if no such
     * item was added, and a later such item overwrites it.
     */
    private int noNetworkPosition = -1;
    /**
     * Page list from setPageItemList; addTab loads no icons while it is null or shorter than the
     * tab position.
     */
    private List<BaseFragmentPagerAdapter.PageItem> mPagers;


    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the cached TextView when there is one; otherwise finds android.R.id.text1 inside the
     * view from b() and reads its field named by TAB_REFLECT_TEXTVIEW_NAME by reflection. Only a
     * successful lookup is cached, so a miss (null tab, null b(), or a field that is not a
     * TextView) returns null and is tried again on the next call.
     */
    private TextView getTabTextView(b_2 tab) {
        TextView textView = null;
        if (tab == null) {
            return null;
        }
        if ((textView = mTextList.get(tab.d())) != null) {
            return textView;
        }
        if (tab.b() != null) {
            View tabView = tab.b().findViewById(android.R.id.text1);
            Object tmpView = ReflectUtil.getFieldValue(tabView, TAB_REFLECT_TEXTVIEW_NAME);
            if (tmpView != null && tmpView instanceof TextView) {
                mTextList.put(tab.d(), (TextView) tmpView);
                return (TextView) tmpView;
            }
        }
        return null;
    }

    /**
     * Installs the listener that keeps icons and the pager in step with the selection; the given
     * ViewPager is captured and moved, with smooth scrolling, to the selected tab's d() index.
     */
    public void addQgTabSelectedListener(ViewPager viewPager) {
        addOnTabSelectedListener(new COUITabLayout.c_2() {
            @Override
            public void onTabSelected(b_2 tab) {
                Pair<Drawable, Drawable> pair = mTabIconMap.get(tab.d());
                if (pair != null) {
                    // The normal GIF is stopped before the pressed drawable is shown, so only the
                    // visible half animates.
                    if (pair.first instanceof GifDrawable) {
                        ((GifDrawable) pair.first).stop();
                    }
                    if (pair.second != null) {
                        // For the no-network position the pressed icon is applied only while the
                        // network is unavailable; while online, that tab keeps whatever it already
                        // shows.
                        if (tab.d() == noNetworkPosition) {
                            if (!NetworkUtil.isNetworkAvailable(App.getAppContext())) {
                                setTextIcon(tab, pair.second);
                            }
                        } else {
                            setTextIcon(tab, pair.second);
                        }
                    }
                }
                viewPager.setCurrentItem(tab.d(), true);
                // onFragmentVisible is called only when the top activity is a BaseMainActivity,
                // the pager's adapter is an AbsFragmentPageAdapter and its item is a BaseFragment,
                // and never for the no-network position.
                if (ActivityStack.getTopActivity() instanceof BaseMainActivity && viewPager.getAdapter() instanceof AbsFragmentPageAdapter) {
                    AbsFragmentPageAdapter fragmentAdapter = (AbsFragmentPageAdapter) viewPager.getAdapter();
                    if (fragmentAdapter.getItem(tab.d()) instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) fragmentAdapter.getItem(tab.d());
                        if (tab.d() != noNetworkPosition) {
                            baseFragment.onFragmentVisible();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(b_2 tab) {
                Pair<Drawable, Drawable> pair = mTabIconMap.get(tab.d());
                if (pair != null) {
                    // Mirror of onTabSelected: stop the pressed GIF and restore the normal
                    // drawable, with the same offline-only rule for the no-network position.
                    if (pair.second instanceof GifDrawable) {
                        ((GifDrawable) pair.second).stop();
                    }
                    if (pair.first != null) {
                        if (tab.d() == noNetworkPosition) {
                            if (!NetworkUtil.isNetworkAvailable(App.getAppContext())) {
                                setTextIcon(tab, pair.first);
                            }
                        } else {
                            setTextIcon(tab, pair.first);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(b_2 tab) {

            }
        });
    }

    @Override
    public void addTab(b_2 tab, int position, boolean setSelected) {
        // Icons are requested only when the page list is set, covers this position, and the item
        // has both a primary text (normal icon URL) and a secondary text (pressed icon URL);
        // otherwise the tab is added as it is.
        if (tab != null && mPagers != null && mPagers.size() > position) {
            BaseFragmentPagerAdapter.PageItem item = mPagers.get(position);
            if (item != null && !TextUtils.isEmpty(item.getPrimaryText()) && !TextUtils.isEmpty(item.getSecondaryText())) {
                // A badge count of 1 marks the no-network tab; with the network available, its
                // icons are stored with isShow false, so they land in mTabIconMap but are not
                // applied to the tab.
                if (item.getBadgeCount() == 1) {
                    noNetworkPosition = position;
                    if (!NetworkUtil.isNetworkAvailable(App.getAppContext())) {
                        loadTabIcon(tab, position, item.getPrimaryText(), false, true);
                        loadTabIcon(tab, position, item.getSecondaryText(), true, true);
                    } else {
                        loadTabIcon(tab, position, item.getPrimaryText(), false, false);
                        loadTabIcon(tab, position, item.getSecondaryText(), true, false);
                    }
                } else {
                    loadTabIcon(tab, position, item.getPrimaryText(), false, true);
                    loadTabIcon(tab, position, item.getSecondaryText(), true, true);
                }
            }
        }
        // The base class adds the tab whether or not icons were requested; icons are applied later
        // from the loader callbacks.
        super.addTab(tab, position, setSelected);
    }

    /**
     * Picks the GIF or bitmap loader by ImageUrlUtil.isGif and hands the result to saveTabIcon; a
     * failed load stores nothing, so that half of the pair stays null.
     */
    public void loadTabIcon(b_2 tab, int position, String url, boolean isPress, boolean isShow) {
        if (ImageUrlUtil.isGif(url)) {
            ImageLoader.loadGif(App.getAppContext(), url, new GifLoadListener() {
                @Override
                public boolean onLoadingComplete(String s, GifDrawable resource) {
                    saveTabIcon(tab, position, resource, isPress, isShow);
                    return false;
                }

                @Override
                public boolean onLoadingFailed(String s, Exception exception) {
                    return false;
                }
            });
        } else {
            ImageLoader.loadBitmap(App.getAppContext(), url, new BitmapLoadListener() {
                @Override
                public void onLoadingStarted(String s) {

                }

                @Override
                public boolean onLoadingFailed(String s, Exception exception) {
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String s, Bitmap resource) {
                    // Wrapping the bitmap with this view's Resources gives the drawable the target
                    // density of those resources.
                    Drawable drawable = new BitmapDrawable(getResources(), resource);
                    saveTabIcon(tab, position, drawable, isPress, isShow);
                    return false;
                }
            });
        }
    }

    /**
     * Merges one drawable into the position's pair, replacing only the half chosen by isPress. The
     * first drawable to arrive for a position only seeds the pair, and the tab changes when the
     * second arrives and isShow is true. Example: normal arrives first, so (normal, null) is
     * stored and nothing is shown; pressed arrives next, so (normal, pressed) is stored and, if
     * d() is 0, the pressed drawable is shown, otherwise the normal one.
     */
    private void saveTabIcon(b_2 tab, int position, Drawable drawable, boolean isPress, boolean isShow) {
        // The padding of the view from g() is cleared on every call, before anything is stored.
        tab.g().setPadding(0, 0, 0, 0);
        if (mTabIconMap.get(position) == null) {
            Pair<Drawable, Drawable> pair;
            if (isPress) {
                pair = new Pair<>(null, drawable);
            } else {
                pair = new Pair<>(drawable, null);
            }
            mTabIconMap.put(position, pair);
        } else {
            // android.util.Pair has final fields, so a new pair is built from the stored half and
            // the new drawable.
            Pair<Drawable, Drawable> pair = mTabIconMap.get(position);
            if (isPress) {
                pair = new Pair<>(pair.first, drawable);
            } else {
                pair = new Pair<>(drawable, pair.second);
            }
            mTabIconMap.put(position, pair);
            if (isShow) {
                setTextIcon(tab, tab.d() == 0 ? pair.second : pair.first);
            }
        }
    }

    /**
     * Re-applies stored icons by comparing the given position, not the tab's d() value, with
     * noNetworkPosition. A match shows the pressed drawable and stops the normal GIF; anything
     * else stops the pressed GIF and shows the normal drawable. Nothing happens until a pair
     * exists for the tab's d() value, and a missing half leaves the tab as it is.
     */
    public void refreshNoNetworkTabIcon(b_2 tab, int position) {
        Pair<Drawable, Drawable> drawablePair = mTabIconMap.get(tab.d());
        if (drawablePair != null) {
            if (position == noNetworkPosition) {
                if (drawablePair.second != null) {
                    if (drawablePair.first instanceof GifDrawable) {
                        ((GifDrawable) drawablePair.first).stop();
                    }
                    setTextIcon(tab, drawablePair.second);
                }
            } else {
                if (drawablePair.second instanceof GifDrawable) {
                    ((GifDrawable) drawablePair.second).stop();
                }
                if (drawablePair.first != null) {
                    setTextIcon(tab, drawablePair.first);
                }
            }
        }
    }

    /**
     * Reads the page at noNetworkPosition, so it needs setPageItemList and addTab to have set that
     * position; it passes null to n() and the page title to s().
     */
    public void removeNoNetworkTabIcon(b_2 tab) {
        BaseFragmentPagerAdapter.PageItem pageItem = mPagers.get(noNetworkPosition);
        tab.n(null);
        tab.s(pageItem.getTitle());
    }

    /**
     * Shows the drawable through the ImageView with id iv_tab_icon. When b() is null, a
     * tab_icon_layout view is inflated and passed to n(); otherwise the ImageView is looked up in
     * the existing b() view. Either way s("") is called, then t().
     */
    private void setTextIcon(b_2 tab, Drawable drawable) {
        if (tab == null) {
            return;
        }
        if (tab.b() == null) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied at inflation time.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(LayoutRes.tab_icon_layout, null);
            ImageView img = view.findViewById(IdRes2.iv_tab_icon);
            tab.s("");
            img.setImageDrawable(drawable);
            tab.n(view);
            tab.t();
        } else {
            ImageView img = tab.b().findViewById(IdRes2.iv_tab_icon);
            img.setImageDrawable(drawable);
            tab.s("");
            tab.t();
        }
        // A GIF is set to loop forever (-1) and restarted each time it is shown; the selection
        // listener stops it when the other half takes over.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(-1);
            ((GifDrawable) drawable).start();
        }
    }

    /**
     * Stores the list by reference; call it before adding tabs so addTab can read each page's icon
     * URLs.
     */
    public void setPageItemList(List<BaseFragmentPagerAdapter.PageItem> pageItem) {
        mPagers = pageItem;
    }
}
