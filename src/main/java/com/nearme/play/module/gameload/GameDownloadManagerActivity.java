/*
 * Runs a two-page download manager screen, with a tab strip bound to a view pager whose pages are
 * a downloads fragment and an updates fragment. initContent inflates the layout, builds the pager
 * and tab badges through initViews, and then registers with EventBus2; onResume registers the
 * activity for download info callbacks. Download info and LabelCount events are passed on to
 * whichever of the two fragments FragmentLocator currently finds. Events also redraw the tab
 * badges from the counts held by the GamesDownloadManager singleton. Silent mode on that singleton
 * is switched on while the screen is built and switched off again in onDestroy.
 */
package com.nearme.play.module.gameload;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import app.install.DownloadInfoListener;
import app.install.DownloadListenerRegistry;
import app.install.GamesDownloadManager;
import app.install.GamesDownloadStatUtil;

import app.badge.FragmentLocator;

import logging.Logger2;

import pagestat.PageStatInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.StatusBarUtil;

import voucher.model.LabelCount;

/**
 * Serves as its own tab selection listener, handed to the tab layout in setupPages, and as the
 * DownloadInfoListener registered in onResume.
 */
public class GameDownloadManagerActivity extends BaseStatActivity implements COUITabLayout.c_2, DownloadInfoListener {

    private TabLayout tabLayout;

    private QgViewPager viewPager;
    private COUIHintRedDot downloadRedDot;
    /**
     * Stored by updateRedDots and read by onTabSelected and hideUpdateRedDot; it stays null until
     * updateRedDots has found a second tab with a badge.
     */
    private COUIHintRedDot updateRedDot;

    public GameDownloadManagerActivity() {
        TraceWeaver.i(122412);
        TraceWeaver.o(122412);
    }

    /**
     * Sets fixed tab mode and forces a relayout and redraw so the mode takes effect, then attaches
     * the adapter. The page count and titles come from tabNames, so the tab strip shows one tab
     * per name.
     */
    private void setupPages(final String[] tabNames) {
        TraceWeaver.i(122423);
        tabLayout.setTabMode(COUITabLayout.MODE_FIXED);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        tabLayout.z(this);

        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so the exposure statistic below is sent when a page's fragment is
        // first created, not on every swipe.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            {
                TraceWeaver.i(122388);
                TraceWeaver.o(122388);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                TraceWeaver.i(122392);
                Fragment fragment = null;
                // Only positions 0 and 1 produce a fragment; any other position returns null.
                switch (position) {
                    case 0:
                        fragment = new GameDownloadManagerFragment();
                        GamesDownloadStatUtil.INSTANCE.reportJumpClick(position, StatConstant.StatEvent.CHINA_RES_EXPOSE);
                        break;
                    case 1:
                        fragment = new GameUpdateManagerFragment();
                        GamesDownloadStatUtil.INSTANCE.reportJumpClick(position, StatConstant.StatEvent.CHINA_RES_EXPOSE);
                        break;
                    default:
                }
                TraceWeaver.o(122392);
                return fragment;
            }

            @Override
            public int getCount() {
                TraceWeaver.i(122400);
                int count = tabNames.length;
                TraceWeaver.o(122400);
                return count;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                TraceWeaver.i(122404);
                String title = tabNames[position];
                TraceWeaver.o(122404);
                return title;
            }
        });
        TraceWeaver.o(122423);
    }

    /**
     * Opens on the updates page only when nothing is downloading, at least one update is queued,
     * and the "jump_from" extra is not 0. A missing extra reads as -1, so a plain launch with no
     * downloads and three queued updates lands on page 1, while the same state with jump_from 0
     * stays on page 0.
     */
    private void selectInitialTab() {
        TraceWeaver.i(122420);
        int from = getIntent().getIntExtra("jump_from", -1);
        if (GamesDownloadManager.getInstance().getDownloadingInfos().size() == 0
                && GamesDownloadManager.getInstance().getUpdateQueue().size() > 0) { // 没有下载中的游戏，有待更新的游戏
            if (from != 0) {
                viewPager.setCurrentItem(1);
            }
        }
        TraceWeaver.o(122420);
    }

    private void initViews() {
        TraceWeaver.i(122418);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (QgViewPager) findViewById(R.id.view_pager);
        tabLayout.setupWithViewPager(viewPager);

        String[] tabNames = getResources().getStringArray(R.array.game_download_tab_names);
        // Reads indexes 0 and 1, so the string array must hold at least two names.
        Logger2.debug("GameDownloadManagerActivity", tabNames[0] + " " + tabNames[1]);
        setupPages(tabNames);
        updateRedDots(GamesDownloadManager.getInstance().getDownloadingInfos().size(),
                GamesDownloadManager.getInstance().getUpdateRedPointCount(false));
        // Runs after setupPages because setCurrentItem has no effect until the pager has an
        // adapter.
        selectInitialTab();
        // Paired with setSilentMode(false) in onDestroy.
        GamesDownloadManager.getInstance().setSilentMode(true);
        TraceWeaver.o(122418);
    }

    /**
     * Shows the first tab's badge only while downloadingCount is positive, and the second tab's
     * badge only while updateCount is positive; a count of zero or below hides it. The update
     * badge shows the number up to 99 and a fixed text above that, so 42 is drawn as 42 and 150 as
     * the text. A missing tab or badge is skipped, and each badge that is found is stored in its
     * field.
     */
    public void updateRedDots(int downloadingCount, int updateCount) {
        TraceWeaver.i(122429);
        b_2 downloadTab = tabLayout.W(0);
        if (null != downloadTab) {
            if (null != downloadTab.e()) {
                downloadTab.e().setPointMode(1);
                downloadTab.e().setVisibility(downloadingCount <= 0 ? View.GONE : View.VISIBLE);
                downloadRedDot = downloadTab.e();
            }
        }

        b_2 updateTab = tabLayout.W(1);
        if (null != updateTab) {
            if (null != updateTab.e()) {
                updateTab.e().setPointMode(2);
                updateTab.e().setVisibility(updateCount <= 0 ? View.GONE : View.VISIBLE);
                if (updateCount > 99) {
                    updateTab.e().setPointText("···");
                } else {
                    updateTab.e().setPointNumber(updateCount);
                }
                updateRedDot = updateTab.e();
            }
        }
        TraceWeaver.o(122429);
    }

    public void hideUpdateRedDot() {
        TraceWeaver.i(122438);
        updateRedDot.setVisibility(View.GONE);
        TraceWeaver.o(122438);
    }

    /**
     * Undoes the registrations and the silent mode set in initContent, initViews and onResume. Any
     * exception from EventBus2.unregister is printed and swallowed so that teardown still
     * finishes.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(122455);
        super.onDestroy();
        GamesDownloadManager.getInstance().setSilentMode(false);
        DownloadListenerRegistry.INSTANCE.unregister(this);
        try {
            EventBus2.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(122455);
    }

    @Override
    public void onDownloadInfoReceived(GameDownloadInfo info) {
        TraceWeaver.i(122479);
        if (getActivity() != null) {
            GameDownloadManagerFragment downloading =
                    FragmentLocator.INSTANCE.find(GameDownloadManagerFragment.class);
            if (downloading != null) {
                downloading.onDownloadInfoChanged(info);
            }
            GameUpdateManagerFragment update =
                    FragmentLocator.INSTANCE.find(GameUpdateManagerFragment.class);
            if (update != null) {
                update.onDownloadInfoChanged(info);
            }
        }
        TraceWeaver.o(122479);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(LabelCount event) {
        TraceWeaver.i(122439);
        if (getActivity() != null) {
            GameDownloadManagerFragment downloading =
                    FragmentLocator.INSTANCE.find(GameDownloadManagerFragment.class);
            if (downloading != null) {
                downloading.onGameDownloadManagerEvent(event);
            }
            GameUpdateManagerFragment update =
                    FragmentLocator.INSTANCE.find(GameUpdateManagerFragment.class);
            if (update != null) {
                update.onGameDownloadManagerEvent(event);
            }

            int downloadingCount = GamesDownloadManager.getInstance().getDownloadingInfos().size();
            int updateCount = GamesDownloadManager.getInstance().getUpdateRedPointCount(false);
            int eventId = event.getCount();

            // The event's count selects the action: 1, 2, 3, 4 and 7 only redraw the badges, 6
            // also jumps to the first page first, and other values leave the badges unchanged. For
            // example, event 6 with two downloads and no updates shows page 0 with the first badge
            // visible and the second hidden.
            switch (eventId) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                    Logger2.info("GameDownloadManagerActivity", "event1=" + event.getCount() + "---downloadSize=" + downloadingCount + "---updateSize=" + updateCount);
                    updateRedDots(downloadingCount, updateCount);
                    break;
                case 6:
                    Logger2.info("GameDownloadManagerActivity", "event2=" + event.getCount() + "---downloadSize=" + downloadingCount + "---updateSize=" + updateCount);
                    viewPager.setCurrentItem(0);
                    updateRedDots(downloadingCount, updateCount);
                    break;
                default:
                    break;
            }
        }
        TraceWeaver.o(122439);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(122447);
        super.onPause();
        TraceWeaver.o(122447);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(122444);
        super.onResume();
        DownloadListenerRegistry.INSTANCE.register(this);
        TraceWeaver.o(122444);
    }

    @Override
    public void onTabSelected(b_2 tab) {
        TraceWeaver.i(122462);
        if(viewPager != null){
            viewPager.setCurrentItem(tab.d(), true);

            if (tab.d() == 1 && updateRedDot.getVisibility() == View.VISIBLE) {
                hideUpdateRedDot();
                GamesDownloadManager.getInstance().getUpdateRedPointCount(true);
                RedPointManager.obtainInstance().calculateRedPoint(
                        "/download_apk/wait_update", 0, RedPointCalculateType.REPLACE);
                RedPointUtils.refreshWelfareTask();
            }

            GamesDownloadStatUtil.INSTANCE.reportJumpClick(tab.d(), StatConstant.StatEvent.CHINA_RES_CLICK);
        }
        TraceWeaver.o(122462);
    }

    @Override
    public void onTabUnselected(b_2 tab) {
        TraceWeaver.i(122467);
        TraceWeaver.o(122467);
    }

    @Override
    public void onTabReselected(b_2 tab) {
        TraceWeaver.i(122470);
        TraceWeaver.o(122470);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(122414);
        setContentView(R.layout.game_download_manager_activity);

        setTitle(R.string.property_game_download_manager);
        setBackgroundColorFromTheme(getAppBarLayout(), getToolbarColorRes());

        initViews();
        StatusBarUtil.applyStatusBarStyle(this);
        EventBus2.register(this);
        TraceWeaver.o(122414);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(122452);
        PageStatInfo pageStatInfo = new PageStatInfo("2040", "5054");
        TraceWeaver.o(122452);
        return pageStatInfo;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TraceWeaver.i(122473);
        TraceWeaver.o(122473);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(122476);
        boolean result = super.onOptionsItemSelected(item);
        TraceWeaver.o(122476);
        return result;
    }
}
