/*
 * Builds the updates page, a list of installed games that have an update downloading or queued,
 * read from the GamesDownloadManager singleton. Lifecycle and statistics follow the downloads page
 * but use a page id of their own, and the hosting activity reaches this page through
 * FragmentLocator to forward download info and LabelCount events. Unlike the downloads page,
 * in-place row updates are accepted only in a few download states, and they are dropped rather
 * than deferred while the list animates.
 */
package com.nearme.play.module.gameload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.install.GamesDownloadManager;
import app.install.GamesDownloadStatUtil;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.badge.FragmentLocator;

import voucher.model.LabelCount;

import pagestat.PageStatInfo;

public class GameUpdateManagerFragment extends BaseQgFragment {

    /**
     * List type handed to the adapter; the downloads page passes 0.
     */
    private final int listType = 1;
    
    private View emptyView;

    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private GameDownloadManagerAdapter adapter;
    private long startTime;

    private boolean dataLoaded;

    protected PageStatInfo statInfo;

    public GameUpdateManagerFragment() {
        TraceWeaver.i(122218);
        TraceWeaver.o(122218);
    }

    /**
     * Decides from the adapter's row count: exactly one row shows the empty view, more than one
     * hides it, and zero leaves it unchanged. Nothing happens before the adapter exists or while
     * the fragment has no context.
     */
    private void updateEmptyView() {
        TraceWeaver.i(122252);
        if (getContext() != null && adapter != null) {
            int itemCount = adapter.getItems().size();
            if (itemCount == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (itemCount > 1) {
                emptyView.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(122252);
    }

    /**
     * Merges two sources keyed by package name. The first is each downloading entry whose package
     * is already installed and is not in the update queue; the second is every entry of the update
     * queue. The result comes from a ConcurrentHashMap, so the row order, and with it which two
     * games get full rows, follows the map's iteration order rather than queue order.
     */
    private void buildDataList(List<ListItem> dataList) {
        TraceWeaver.i(122236);
        dataList.clear();
        ConcurrentHashMap<String, GameDownloadInfo> updateInfosMap = new ConcurrentHashMap();
        ConcurrentHashMap<String, GameDownloadInfo> updateQueueMap = GamesDownloadManager.getInstance().getUpdateQueue();
        ConcurrentHashMap<String, GameDownloadInfo> downloadingInfosMap = GamesDownloadManager.getInstance().getDownloadingInfos();

        for (String pkgName : ((AbstractMap<String, GameDownloadInfo>) downloadingInfosMap).keySet()) {
            if (GamesDownloadManager.getInstance().isPackageInstalled(pkgName) && !updateQueueMap.containsKey(pkgName)) {
                updateInfosMap.put(pkgName, downloadingInfosMap.get(pkgName));
            }
        }
        for (String pkgName : ((AbstractMap<String, GameDownloadInfo>) updateQueueMap).keySet()) {
            updateInfosMap.put(pkgName, updateQueueMap.get(pkgName));
        }
        List<GameDownloadInfo> updateList = new LinkedList<>(updateInfosMap.values());

        // When nothing qualifies, the empty view is shown and dataList stays empty.
        if (updateList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            TraceWeaver.o(122236);
            return;
        }

        if (updateList.size() > 0) {
            dataList.add(new ListItem.TitleItem(
                    getResources().getString(R.string.game_manager_update, updateList.size())));
            // show at most two games to update, the rest is summarised in a text row
            if (updateList.size() > 2) {
                // Example: four entries give a title row, two game rows, and a text row built with
                // 4 - 2 = 2.
                for (int i = 0; i < 2; i++) {
                    dataList.add(new ListItem.GameItem2(updateList.get(i)));
                }
                dataList.add(new ListItem.TextItem(getResources().getString(R.string.game_manager_more_open, updateList.size() - 2)));
            } else {
                for (GameDownloadInfo gameDownloadInfo : updateList) {
                    dataList.add(new ListItem.GameItem2(gameDownloadInfo));
                }
            }
        }

        TraceWeaver.o(122236);
    }

    private void initEmptyView() {
        TraceWeaver.i(122273);
        emptyView = rootView.findViewById(R.id.rl_empty_view);
        QgTextView emptyTxv = (QgTextView)emptyView.findViewById(R.id.tv_empty_pager);
        emptyTxv.setText(R.string.game_manager_update_empty_hint);
        emptyView.setVisibility(View.GONE);
        TraceWeaver.o(122273);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(122262);
        super.dispatchInvisible();
        TraceWeaver.o(122262);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(122259);
        super.onFragmentVisible();
        if (statInfo == null) {
            statInfo = getTracker();
        }
        if (statInfo != null) {
            StatCache.getInstance().setModule(statInfo.moduleId);
            StatCache.getInstance().setPage(statInfo.pageId);
            refreshStatistics();
        }
        TraceWeaver.o(122259);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(122225);
        FragmentLocator.INSTANCE.register(this);

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.list_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new GameDownloadManagerAdapter(rootView.getContext(), listType);
        recyclerView.setAdapter(adapter);
        
        initEmptyView();
        
        List<ListItem> dataList = new LinkedList<>();
        buildDataList(dataList);
        adapter.setDataList(dataList);
        dataLoaded = true;
        GamesDownloadStatUtil.INSTANCE.reportPageEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, "5052",  null);
        startTime = System.currentTimeMillis();
        TraceWeaver.o(122225);

        return rootView;
    }

    /**
     * Applies a change only in the STARTED, PREPARE or PAUSED state and only while the list is not
     * animating. Changes in any other state, or during an animation, are dropped.
     */
    public void onDownloadInfoChanged(GameDownloadInfo info) {
        TraceWeaver.i(122278);
        if (getContext() != null && adapter != null && recyclerView != null) {
            if ((info.getStatus() == DownloadStatus.STARTED.index()
                    || info.getStatus() == DownloadStatus.PREPARE.index()
                    || info.getStatus() == DownloadStatus.PAUSED.index())
                    && !recyclerView.isAnimating()) {
                    adapter.updateGameEntity(info);
            }
        }
        TraceWeaver.o(122278);
    }

    public void refreshStatistics() {
        TraceWeaver.i(122268);
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(122268);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(122256);
        super.onDestroy();
        // Reports this page's lifetime in milliseconds under the same page id used for the show
        // event.
        GamesDownloadStatUtil.INSTANCE.reportPageEvent(StatConstant.StatEvent.PAGE_LEAVE, "5052", String.valueOf(System.currentTimeMillis() - startTime));
        FragmentLocator.INSTANCE.unregister(this);
        TraceWeaver.o(122256);
    }

    /**
     * For counts 2 and 3, only the named game's row is refreshed if the adapter holds it, or else
     * the whole update section, and then the empty view is rechecked. For 4, the game is read from
     * the download cache by label: UNINITIALIZED refreshes the update list, UPDATE updates its row
     * in place, and other states or a missing entry change nothing.
     */
    public void onGameDownloadManagerEvent(LabelCount event) {
        TraceWeaver.i(122242);
        if (getContext() != null && adapter != null) {
            int eventId = event.getCount();
            switch (eventId) {
                case 2:
                case 3:
                    GameDownloadInfo info = adapter.findGameEntity(event.getLabel());
                    if (info != null) {
                        adapter.refreshUpdateList(info);
                    } else {
                        adapter.refreshUpdateSection();
                    }
                    updateEmptyView();
                    break;
                case 4:
                    GameDownloadInfo info1 = GamesDownloadManager.getInstance().getDownloadCache().get(event.getLabel());
                    if (info1 != null) {
                        if (info1.getStatus() == DownloadStatus.UNINITIALIZED.index()) {
                            adapter.refreshUpdateList(info1);
                        }
                        if (info1.getStatus() == DownloadStatus.UPDATE.index()) {
                            adapter.updateGameEntity(info1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        TraceWeaver.o(122242);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(122250);
        super.onPause();
        // Clears the flag that createContentView sets.
        dataLoaded = false;
        TraceWeaver.o(122250);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(122244);
        super.onResume();
        TraceWeaver.o(122244);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(122271);
        PageStatInfo pageStatInfo = new PageStatInfo("2040", "5052");
        TraceWeaver.o(122271);
        return pageStatInfo;
    }
}
