/*
 * Base for a page-specific game list, where subclasses supply the page id and a ready hook. Data
 * arrives by two routes, both passing through cacheAndNotify. release2 schedules a background read
 * of the cached page file for that id. The BACKGROUND event handler accepts a successful page
 * response whose location equals the page id. cacheAndNotify maps the page to display items,
 * replaces gameDataList under its lock, records the page version, marks the list ready and calls
 * onGameListReady. An empty or missing page leaves the previous list and ready flag untouched.
 */
package game.list;

import app.view.GameRepository;

import android.content.Context;

import com.heytap.instant.game.web.proto.gamelist.rsp.PageRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import app.flags.GetGamePageErrorEvent;
import app.flags.GameInventoryArrivedEvent;
import app.host2.BasePresenter;
import app.launcher.ListItemMapper;
import app.navigation.GamePageWrapper;
import app.navigation.ProtoDeserializer;
import app.navigation.GameProtoMapper;
import app.stat2.TaggedValue;
import app.instance.ServiceHolder;
import gameres.BaseGameItem;
import logging.Logger2;
import game.data.PageSection;
import appcontext.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：接收pageRsp，缓存游戏列表并通知
 */
public abstract class BaseGameListManager implements BasePresenter {
    public static String TAG;

    static {
        TraceWeaver.i(115742);
        TAG = "home_tab:BaseMgr:";
        TraceWeaver.o(115742);
    }

    protected long lastRequestTime = 0;

    protected long lastUpdateTime = 0;

    /**
     * 列表加载完成后，置为true
     */
    protected boolean ready = false;

    protected final List<BaseGameItem> cachedList = new ArrayList<>();

    /**
     * Current display items, replaced as a whole while holding this list's own monitor; readers
     * needing a consistent snapshot have to hold the same lock.
     */
    protected final List<BaseGameItem> gameDataList = new ArrayList<>();

    /**
     * 从文件缓存中加载和解析出列表
     */
    public static PageSection loadGamePageFromFile(int pageId) {
        TraceWeaver.i(115711);
        Logger2.debug(BaseGameListManager.TAG, "loadGamePageFromFile");
        // The cache file is page_ plus the id plus .dat inside the app cache dir, e.g. page id 2
        // reads page_2.dat. A missing file returns null without logging an error.
        File file = new File(AppContextHolder.getContext().getCacheDir(), "page_" + pageId + ".dat");
        if (!file.exists()) {
            TraceWeaver.o(115711);
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            // The whole file goes into one buffer sized from its length, is parsed as a PageRsp,
            // and is then mapped to a PageSection.
            byte[] buf = new byte[(int) file.length()];
            fis.read(buf);

            PageSection section = GameProtoMapper.toPageElements(ProtoDeserializer.parseFrom(buf, PageRsp.class));

            Logger2.debug(TAG, "loadGamePageFromFile success");
            TraceWeaver.o(115711);
            return section;
        } catch (Throwable ex) {
            Logger2.error(TAG, "loadGamePageFromFile error, " + ex.getMessage());
            ex.printStackTrace();
        }
        TraceWeaver.o(115711);
        return null;
    }

    private boolean cacheLoaded = false;

    // 持有gameManager，是为了通知UI
    protected GameRepository pageApi;

    public BaseGameListManager() {
        TraceWeaver.i(115592);
        pageApi = ServiceHolder.getInstance(GameRepository.class);
        TraceWeaver.o(115592);
    }

    @Override
    public void init(Context ctx) {
        TraceWeaver.i(115597);
        TraceWeaver.o(115597);
    }

    /**
     * Schedules loadFromCache on a worker thread, so the file read and parse stay off the calling
     * thread.
     */
    @Override
    public void release2() {
        TraceWeaver.i(115600);
        ThreadUtils.executeWork(new Runnable() {
            {
                TraceWeaver.i(115574);
                TraceWeaver.o(115574);
            }

            @Override
            public void run() {
                TraceWeaver.i(115580);
                loadFromCache();
                TraceWeaver.o(115580);
            }
        });
        TraceWeaver.o(115600);
    }

    protected abstract int getPageId();

    protected String pageId;
    /**
     * Clearing readiness also tells the repository the page is not loading; setting it to true
     * leaves the loading state alone.
     */
    public void setReady(boolean ready) {
        TraceWeaver.i(115643);
        this.ready = ready;
        if (!ready) {
            pageApi.setLoadingState(getPageId(), false);
        }
        TraceWeaver.o(115643);
    }

    protected void loadFromCache() {
        TraceWeaver.i(115685);
        // The file result is wrapped with a tag and labelled loadCache, then takes the same path
        // as a network response.
        cacheAndNotify(TaggedValue.of(loadGamePageFromFile(getPageId()), ""), "loadCache");
        cacheLoaded = true;
        TraceWeaver.o(115685);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGamePageError(GetGamePageErrorEvent event) {
        TraceWeaver.i(115679);
        Logger2.debug(TAG + getClass().getSimpleName(), "加载游戏列表失败:" + event);
        TraceWeaver.o(115679);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGetGamePageResp(GameInventoryArrivedEvent event) {
        TraceWeaver.i(115668);
        // A null event or any nonzero error code is dropped. Events for other pages are skipped
        // below, so several managers can listen to the same event.
        if (event == null || event.getErrorCode() != 0) {
            Logger2.error(TAG, "onGamePageResp ERROR! event=" + event);
            TraceWeaver.o(115668);
            return;
        }

        if (event.getLocation() == getPageId()) {
            cacheAndNotify(event.getCallback(), "onGamePageResp");
        }
        TraceWeaver.o(115668);
    }

    protected void cacheAndNotify(TaggedValue<PageSection> callback, String from) {
        TraceWeaver.i(115650);
        // A null page leaves the list, version and readiness as they were.
        PageSection gamePage = callback.getValue();
        Logger2.debug(TAG + getClass().getSimpleName(), "makeGameListCacheAndNotify from=" + from + ", gamePage=" + gamePage);
        if (gamePage != null) {
            GamePageWrapper.wrapGamePage(gamePage);

            List<BaseGameItem> list = ListItemMapper.buildGameListItems(gamePage);
            for (BaseGameItem d : list) {
                // Every mapped item takes the callback's tag as its name.
                d.setName(callback.getTag());
            }

            Logger2.debug("TopicTest", "GameBaseDisplayData List==>" + list);
            // An empty mapping keeps the old list and readiness, so a failed refresh never blanks
            // a list that was already loaded.
            if (!list.isEmpty()) {
                synchronized (gameDataList) {
                    gameDataList.clear();
                    gameDataList.addAll(list);
                }
                // pageId stores the page version string, not the numeric id from getPageId.
                pageId = gamePage.getPageVersion();
                setReady(true);
                // The hook runs on whichever thread called cacheAndNotify: the worker thread for
                // the cache load, or the bus background thread for responses.
                onGameListReady(from);
                TraceWeaver.o(115650);
                return;
            } else {
                Logger2.error(TAG, "makeGameListCacheAndNotify list empty, from=" + from);
            }
        }
        TraceWeaver.o(115650);
    }

    protected abstract void onGameListReady(String from);
}
