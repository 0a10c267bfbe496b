/*
 * Builds and maintains the downloads page, a list with one section for games being downloaded and
 * one for installed games, both read from the GamesDownloadManager singleton. createContentView
 * inflates the list, registers the fragment with FragmentLocator so the hosting activity can reach
 * it, fills the adapter and starts a page timer. onDestroy reports the elapsed time and
 * unregisters the fragment. In between, the activity forwards download info changes and LabelCount
 * events, which are applied to the adapter row by row; the whole list is rebuilt only when it is
 * empty.
 */
package com.nearme.play.module.gameload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

import java.util.LinkedList;
import java.util.List;

import app.badge.FragmentLocator;

import voucher.model.LabelCount;

import pagestat.PageStatInfo;

public class GameDownloadManagerFragment extends BaseQgFragment {
    
    /**
     * List type handed to the adapter; the updates page passes 1 instead.
     */
    private final int listType = 0;

    private View emptyView;

    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private GameDownloadManagerAdapter adapter;
    /**
     * Set when the content is created and used by onDestroy to report how long the page existed,
     * in milliseconds.
     */
    private long startTime;


    private boolean dataLoaded;

    protected PageStatInfo statInfo;

    public GameDownloadManagerFragment() {
        TraceWeaver.i(122370);
        TraceWeaver.o(122370);
    }

    /**
     * Can only show the empty view, and does so when both the downloading and install queues are
     * empty. A caller that needs the view hidden sets it to GONE first, as the event 3 path does.
     */
    private void updateEmptyView() {
        TraceWeaver.i(122407);
        if (GamesDownloadManager.getInstance().getDownloadingInfos().size() == 0
                && GamesDownloadManager.getInstance().getInstallQueue().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(122407);
    }

    /**
     * Fills dataList from copies of the two queues, so changes to the singleton's maps do not
     * alter the list while it is built. When both queues are empty, the empty view is shown and
     * dataList stays empty. Otherwise each non-empty section starts with a title row that carries
     * the section's size.
     */
    private void buildDataList(List<ListItem> dataList) {
        TraceWeaver.i(122382);
        dataList.clear();
        List<GameDownloadInfo> downloadingList = new LinkedList<>(GamesDownloadManager.getInstance().getDownloadingInfos().values());
        List<GameDownloadInfo> installList = new LinkedList<>(GamesDownloadManager.getInstance().getInstallQueue().values());
        if (downloadingList.size() == 0 && installList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            TraceWeaver.o(122382);
            return;
        }

        if (downloadingList.size() > 0) {
            dataList.add(new ListItem.TitleItem(
                    getResources().getString(R.string.game_manager_download, downloadingList.size())));
            for (GameDownloadInfo gameDownloadInfo : downloadingList) {
                dataList.add(new ListItem.GameItem2(gameDownloadInfo));
            }
        }

        if (installList.size() > 0) {
            dataList.add(new ListItem.TitleItem(
                    getResources().getString(R.string.game_manager_install, installList.size())));
            // show at most two installed games, the rest is summarised in a text row
            if (installList.size() > 2) {
                // Example: five installed games give a title row, rows for the first two, and a
                // text row built with 5 - 2 = 3.
                for (int i = 0; i < 2; i++) {
                    dataList.add(new ListItem.GameItem2(installList.get(i)));
                }
                dataList.add(new ListItem.TextItem(getResources().getString(R.string.game_manager_more_open, installList.size() - 2)));
            } else {
                for (GameDownloadInfo gameDownloadInfo : installList) {
                    dataList.add(new ListItem.GameItem2(gameDownloadInfo));
                }
            }
        }
        TraceWeaver.o(122382);
    }

    /**
     * Starts hidden; buildDataList decides whether it appears.
     */
    private void initEmptyView() {
        TraceWeaver.i(122413);
        emptyView = rootView.findViewById(R.id.rl_empty_view);
        QgTextView emptyTxv = (QgTextView)emptyView.findViewById(R.id.tv_empty_pager);
        emptyTxv.setText(R.string.game_manager_download_empty_hint);
        emptyView.setVisibility(View.GONE);
        TraceWeaver.o(122413);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(122409);
        super.dispatchInvisible();
        TraceWeaver.o(122409);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(122408);
        super.onFragmentVisible();
        if (statInfo == null) {
            statInfo = getTracker();
        }
        if (statInfo != null) {
            StatCache.getInstance().setModule(statInfo.moduleId);
            StatCache.getInstance().setPage(statInfo.pageId);
            refreshStatistics();
        }
        TraceWeaver.o(122408);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(122374);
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
        GamesDownloadStatUtil.INSTANCE.reportPageEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, "5054", null);
        startTime = System.currentTimeMillis();
        TraceWeaver.o(122374);

        return rootView;
    }

    @Override
    protected void onViewInflated(@NonNull View view) {
        TraceWeaver.i(122393);
        super.onViewInflated(view);
        TraceWeaver.o(122393);
    }

    /**
     * Routes by status. UNINITIALIZED or UPDATE removes the game's row and rechecks the empty
     * state, INSTALLED passes the game to the install section, and any other status updates its
     * row in place. The guard drops changes that arrive before the view exists or after the
     * fragment has left its activity.
     */
    public void onDownloadInfoChanged(GameDownloadInfo info) {
        TraceWeaver.i(122417);
        if (getActivity() != null && adapter != null && recyclerView != null) {
            if (info.getStatus() == DownloadStatus.UNINITIALIZED.index()
                    || info.getStatus() == DownloadStatus.UPDATE.index()) {
                adapter.removeGameEntity(info);
                updateEmptyView();
                TraceWeaver.o(122417);
                return;
            }
            if (info.getStatus() == DownloadStatus.INSTALLED.index()) {
                adapter.addInstalledGame(info);
                TraceWeaver.o(122417);
                return;
            }
            // In-place progress updates are deferred while the list animates and applied once
            // the running animations finish.
            if (!recyclerView.isAnimating()) {
                adapter.updateGameEntity(info);
            } else {
                recyclerView.getItemAnimator().isRunning(() -> adapter.updateGameEntity(info));
            }
        }
        TraceWeaver.o(122417);
    }

    public void refreshStatistics() {
        TraceWeaver.i(122410);
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(122410);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(122397);
        super.onDestroy();
        // Example: a page destroyed 4500 ms after its content was created reports "4500" as the
        // leave value.
        GamesDownloadStatUtil.INSTANCE.reportPageEvent(StatConstant.StatEvent.PAGE_LEAVE, "5054", String.valueOf(System.currentTimeMillis() - startTime));
        FragmentLocator.INSTANCE.unregister(this);
        TraceWeaver.o(122397);
    }

    /**
     * Acts only on event counts 6 and 3. For 6, an empty adapter is refilled in full from the
     * singleton because there is no section to add to; otherwise only the game named by the label
     * is added, and only if it is still in the downloading map.
     */
    public void onGameDownloadManagerEvent(LabelCount event) {
        TraceWeaver.i(122401);
        if (getActivity() != null && adapter != null) {
            int eventId = event.getCount();
            switch (eventId) {
                case 6:
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        List<ListItem> dataList = new LinkedList<>();
                        buildDataList(dataList);
                        adapter.setDataList(dataList);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        GameDownloadInfo info = GamesDownloadManager.getInstance()
                                .getDownloadingInfos().get(event.getLabel());
                        if (info != null) {
                            adapter.addGameItem(info);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Looks up the game by label in the adapter and refreshes only its row if it is
                // found, or else the whole install section. The empty view is hidden and then
                // checked again, so it ends visible only when both queues are empty.
                case 3:
                    GameDownloadInfo info = adapter.findGameEntity(event.getLabel());
                    if (info != null) {
                        adapter.refreshInstalledList(info);
                    } else {
                        adapter.refreshInstallSection();
                    }
                    emptyView.setVisibility(View.GONE);
                    updateEmptyView();
                    break;
                default:
                    break;
            }
        }
        TraceWeaver.o(122401);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(122411);
        PageStatInfo pageStatInfo = new PageStatInfo("2040", "5054");
        TraceWeaver.o(122411);
        return pageStatInfo;
    }
}
