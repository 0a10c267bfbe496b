/*
 * Shows remotely themed image icons on tabs, keeping a normal and a pressed drawable for each tab
 * index. When B runs for an index whose PageEntry has both theme icon URLs, loadTabImage fetches
 * each image through ColorImageLoader, and the callbacks feed cacheTabDrawable, which fills
 * pairCache and may push an image onto the tab at once. The listener registered in bindViewPager
 * then swaps between the two cached drawables as tabs change, and it moves the ViewPager. One tab
 * index, stored in NoNetWorkInstantManager, swaps icons only while the network is down, and
 * applySelectedTabIcon gives that tab its text label back.
 */
package com.oplus.play.middleware.comp.common.view;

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

import androidx.viewpager.widget.ViewPager;

import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.image.GifLoadingListener;
import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter.PageEntry;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager;
import com.oplus.play.standalone.uiwidget.QgTabLayout;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @className TabLayout
 * @description 扩展功能
 */
public class TabLayout extends QgTabLayout {

    /**
     * Keyed by tab index. first holds the drawable from getThemeIcon (loaded with selected false)
     * and second the one from getThemePressIcon. Each side stays null until its own load
     * completes.
     */
    private final ConcurrentHashMap<Integer, Pair<Drawable, Drawable>> pairCache;
    /**
     * 页面Item列表
     */
    private List<PageEntry> pageItems;

    /**
     * All three constructors create the same empty cache. pageItems stays null until
     * setPageItemList is called, and until then B skips icon loading.
     */
    public TabLayout(Context context) {
        super(context);
        TraceWeaver.i(123503);
        pairCache = new ConcurrentHashMap<>();
        TraceWeaver.o(123503);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(123504);
        pairCache = new ConcurrentHashMap<>();
        TraceWeaver.o(123504);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(123505);
        pairCache = new ConcurrentHashMap<>();
        TraceWeaver.o(123505);
    }


    /**
     * Before handing over to the superclass, this starts loading both theme icons when pageItems
     * covers the index and the entry has two non-empty URLs, on every call. The last argument of
     * loadTabImage decides whether the icon is applied as soon as both halves are cached. Example:
     * an entry at index 3 with getPreCacheCount() 1 stores 3 in NoNetWorkInstantManager. While
     * online it passes false, so nothing is shown until a listener or restoreTabDrawable applies a
     * drawable. While offline, or for any other count, it passes true.
     */
    @Override
    public void B(b_2 tab, int position, boolean updateIndicator) {
        TraceWeaver.i(123510);

        if (tab != null && pageItems != null && pageItems.size() > position) {
            PageEntry pageEntry = pageItems.get(position);

            if (pageEntry != null && !TextUtils.isEmpty(pageEntry.getThemeIcon())
                    && !TextUtils.isEmpty(pageEntry.getThemePressIcon())) {

                if (pageEntry.getPreCacheCount() == 1) {
                    NoNetWorkInstantManager.INSTANCE.setNetworkStatus(position);

                    if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {

                        loadTabImage(tab, position, pageEntry.getThemeIcon(), false, true);
                        loadTabImage(tab, position, pageEntry.getThemePressIcon(), true, true);

                    } else {

                        loadTabImage(tab, position, pageEntry.getThemeIcon(), false, false);
                        loadTabImage(tab, position, pageEntry.getThemePressIcon(), true, false);

                    }
                } else {
                    loadTabImage(tab, position, pageEntry.getThemeIcon(), false, true);
                    loadTabImage(tab, position, pageEntry.getThemePressIcon(), true, true);

                }
            }
        }

        super.B(tab, position, updateIndicator);
        TraceWeaver.o(123510);
    }


    /**
     * Stores the given list reference as is. It must be set before B for icons to load, and before
     * applySelectedTabIcon, which reads it without a null check.
     */
    public void setPageItemList(List<PageEntry> pageEntries) {
        TraceWeaver.i(123537);
        this.pageItems = pageEntries;
        TraceWeaver.o(123537);
    }


    /**
     * 绑定viewPager
     *
     * @param viewPager
     */
    public void bindViewPager(ViewPager viewPager) {
        TraceWeaver.i(123507);
        z(new COUITabLayout.c_2() {
            {
                TraceWeaver.i(123439);
                TraceWeaver.o(123439);
            }

            @Override
            public void onTabSelected(b_2 tab) {
                TraceWeaver.i(123443);
                // The cache key is tab.d(), and the same value is used as the ViewPager page index
                // below. Selecting a tab stops a running GIF in the normal slot and shows the
                // pressed drawable once it is loaded.
                Pair<Drawable, Drawable> pair = pairCache.get(tab.d());
                if (pair != null) {
                    if (pair.first instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) pair.first;
                        gifDrawable.stop();
                    }

                    if (pair.second != null) {

                        // 无网Tab仅在无网时切换图标
                        if (tab.d() == NoNetWorkInstantManager.INSTANCE.getNetworkStatus()) {

                            if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                                applyTabDrawable(tab, pair.second);
                            }

                        } else {
                            applyTabDrawable(tab, pair.second);

                        }

                    }
                }
                // This runs even when no drawable is cached, so page switching never waits on icon
                // loading. The true argument asks ViewPager for a smooth scroll.
                viewPager.setCurrentItem(tab.d(), true);
                TraceWeaver.o(123443);
            }

            @Override
            public void onTabUnselected(b_2 tab) {
                TraceWeaver.i(123449);
                // Mirrors onTabSelected. It stops a GIF in the pressed slot and falls back to the
                // normal drawable, with the same offline-only rule for the recorded index.
                Pair<Drawable, Drawable> pair = pairCache.get(tab.d());
                if (pair != null) {

                    if (pair.second instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) pair.second;
                        gifDrawable.stop();
                    }
                    if (pair.first != null) {

                        // 无网Tab仅在无网时切换图标
                        if (tab.d() == NoNetWorkInstantManager.INSTANCE.getNetworkStatus()) {

                            if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                                applyTabDrawable(tab, pair.first);
                            }

                        } else {
                            applyTabDrawable(tab, pair.first);

                        }

                    }
                }
                TraceWeaver.o(123449);

            }

            @Override
            public void onTabReselected(b_2 tab) {
                TraceWeaver.i(123458);
                TraceWeaver.o(123458);

            }
        });
        TraceWeaver.o(123507);

    }

    /**
     * The loader is picked by URL. GIF URLs go through preloadGif and arrive as a GifDrawable,
     * while other URLs go through preloadImageNoCache as a Bitmap. Both success paths end in
     * cacheTabDrawable with the same position and flags. Failures only return false, so that slot
     * of the pair is never written.
     */
    public void loadTabImage(final b_2 tab, final int position, String imageUrl, final boolean selected, final boolean hasSetCustomView) {
        TraceWeaver.i(123519);
        if (UrlUtil.isGifUrl(imageUrl)) {
            ColorImageLoader.preloadGif(BaseApp.getSharedBaseApp(), imageUrl, new GifLoadingListener() {
                {
                    TraceWeaver.i(123471);
                    TraceWeaver.o(123471);
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception e) {
                    TraceWeaver.i(123473);
                    TraceWeaver.o(123473);
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String imageUri, GifDrawable resource) {
                    TraceWeaver.i(123475);
                    cacheTabDrawable(tab, position, resource, selected, hasSetCustomView);
                    TraceWeaver.o(123475);
                    return false;
                }
            });
        } else {
            ColorImageLoader.preloadImageNoCache(BaseApp.getSharedBaseApp(), imageUrl, new ImageLoadingListener() {
                {
                    TraceWeaver.i(123483);
                    TraceWeaver.o(123483);
                }

                @Override
                public void onLoadingStarted(String s) {
                    TraceWeaver.i(123486);
                    TraceWeaver.o(123486);
                }

                @Override
                public boolean onLoadingFailed(String s, Exception e) {
                    TraceWeaver.i(123488);
                    TraceWeaver.o(123488);
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String s, Bitmap bitmap) {
                    TraceWeaver.i(123491);
                    // This view's getResources() gives the BitmapDrawable the display density used
                    // to size the bitmap.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    cacheTabDrawable(tab, position, bitmapDrawable, selected, hasSetCustomView);
                    TraceWeaver.o(123491);
                    return false;
                }
            });
        }
        TraceWeaver.o(123519);

    }

    /**
     * Each arrival builds a new android.util.Pair for the index, since its fields cannot be
     * changed, and the selected flag picks the slot. Only an arrival for an index that already has
     * a pair can apply an image. Example for index 2 with hasSetCustomView true: the normal icon
     * stores Pair(normal, null), then the pressed icon makes Pair(normal, pressed). The pressed
     * drawable is applied if tab.d() is 0, otherwise the normal one.
     */
    private void cacheTabDrawable(final b_2 tab, final int position, Drawable drawable, final boolean selected, final boolean hasSetCustomView) {
        TraceWeaver.i(123525);
        // The padding of the view returned by g() is zeroed on every arrival, even when nothing
        // gets applied.
        tab.g().setPadding(0, 0, 0, 0);

        if (null == pairCache.get(position)) {
            Pair<Drawable, Drawable> pair = selected ? new Pair<>(null, drawable) : new Pair<>(drawable, null);
            pairCache.put(position, pair);
        } else {
            Pair<Drawable, Drawable> pair = pairCache.get(position);
            if (selected) {
                pair = new Pair<>(pair.first, drawable);
            } else {
                pair = new Pair<>(drawable, pair.second);
            }
            pairCache.put(position, pair);

            if (hasSetCustomView) {
                applyTabDrawable(tab, tab.d() == 0 ? pair.second : pair.first);
            }
        }
        TraceWeaver.o(123525);

    }

    // 应用指定Tab的Drawable
    public void restoreTabDrawable(final b_2 tab, final int position) {
        TraceWeaver.i(123532);
        // Looks up the pair by tab.d() but compares the position argument with the recorded index.
        // At that index it shows the pressed drawable; elsewhere it shows the normal one. Either
        // way it first stops a GIF held in the other slot. If no pair is cached, nothing changes.
        Pair<Drawable, Drawable> pair = pairCache.get(tab.d());
        if (pair != null) {
            if (position == NoNetWorkInstantManager.INSTANCE.getNetworkStatus()) {
                if (pair.second != null) {
                    if (pair.first instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) pair.first;
                        gifDrawable.stop();
                    }
                    applyTabDrawable(tab, pair.second);
                }

            } else {
                if (pair.second instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) pair.second;
                    gifDrawable.stop();
                }

                if (pair.first != null) {
                    applyTabDrawable(tab, pair.first);
                }

            }
        }

        TraceWeaver.o(123532);

    }

    /**
     * Puts the drawable into the ViewIds.tabIcon image of the tab's custom view. When b() returns
     * null it inflates LayoutIds.tabCustomView and passes it to n; otherwise it reuses the view
     * from b(). Both branches then call s with an empty string and then t. A null tab is ignored.
     */
    private void applyTabDrawable(b_2 tab, Drawable drawable) {
        TraceWeaver.i(123535);
        if (tab != null) {
            if (tab.b() == null) {
                // 未设置CustomView时创建
                View customView = LayoutInflater.from(getContext()).inflate(LayoutIds.tabCustomView, null);
                ImageView imageView = customView.findViewById(ViewIds.tabIcon);
                tab.s("");
                imageView.setImageDrawable(drawable);
                tab.n(customView);
                tab.t();

            } else {
                View customView = tab.b();
                ImageView imageView = customView.findViewById(ViewIds.tabIcon);
                imageView.setImageDrawable(drawable);
                // 保证文字为空
                tab.s("");
                tab.t();

            }

            // The GIF is started only after it is placed in the view. With setLoopCount(-1), Glide
            // repeats it until one of the listeners or restoreTabDrawable stops it.
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                gifDrawable.setLoopCount(-1);
                gifDrawable.start();
            }
        }
        TraceWeaver.o(123535);

    }

    // 将无网Tab恢复为文字显示
    public void applySelectedTabIcon(b_2 tab) {
        // Acts on the index recorded in NoNetWorkInstantManager, not on an entry found from the
        // given tab. If the recorded value is -1 or past the end of pageItems, nothing changes.
        // Otherwise n gets null and s gets that entry's name. Example: recorded index 1 with three
        // entries uses pageItems.get(1).getName().
        TraceWeaver.i(123528);
        final NoNetWorkInstantManager instantManager = NoNetWorkInstantManager.INSTANCE;
        if (instantManager.getNetworkStatus() != -1 && pageItems.size() > instantManager.getNetworkStatus()) {
            PageEntry pageEntry = pageItems.get(instantManager.getNetworkStatus());

            tab.n(null);
            tab.s(pageEntry.getName());
        }

        TraceWeaver.o(123528);

    }

    /**
     * 设置tab红点数
     *
     * @param position
     * @param badgeCount
     */
    public void setTabBadgeCount(int position, int badgeCount) {
        TraceWeaver.i(123514);

        // Each early return closes the trace first. Counts above 99 show "99+", counts from 1 to
        // 99 show the number, and zero or a negative count hides the dot. For example, 150 gives
        // "99+" and 7 gives 7.
        final b_2 tab = W(position);
        if (tab == null) {
            TraceWeaver.o(123514);
            return;
        }

        final COUIHintRedDot hintRedDot = tab.e();
        if (hintRedDot == null) {
            TraceWeaver.o(123514);
            return;
        }
        hintRedDot.setPointMode(2);
        if (badgeCount > 99) {
            hintRedDot.setVisibility(VISIBLE);
            hintRedDot.setPointText("99+");
        } else if (badgeCount > 0) {
            hintRedDot.setVisibility(VISIBLE);
            hintRedDot.setPointNumber(badgeCount);
        } else {
            hintRedDot.setVisibility(GONE);
        }

        TraceWeaver.o(123514);

    }


}
