/*
 * Holds a paged list of GlowwormInfoRsp items fetched over the network, with a cursor
 * (currentIndex) into it, and tells Observable observers when pages arrive. initializeWith
 * replaces the list from the index endpoint and positions the cursor. loadPage and loadMore then
 * call requestItems with the period of the first or last stored item. requestItems records the end
 * flags, shifts the cursor for up pages and hands the page to prependItems, which drops pages that
 * share a period with stored items, reverses the page and inserts it at the head or tail before
 * notifying. The loading and loadingUp flags let at most one request per direction start through
 * loadPage and loadMore.
 */
package app.transition2;

import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.LatestNewsCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;
import com.oplus.play.middleware.comp.common.net.download.JsonDownloadManager;

import net.ralrero.UrlParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import logging.Logger2;

/**
 * 萤火虫数据仓库
 * 负责数据状态管理和 API 请求
 */
public class FireflyRepository extends Observable {
    private static final String TAG = "FireflyRepository";

    // Singleton
    private static FireflyRepository instance;

    // Data states
    private List<GlowwormInfoRsp> items = new ArrayList<>();

    /**
     * Stored by setSelectedPeriod and returned by getSelectedPeriod; no other method here reads
     * it.
     */
    private int selectedPeriod;
    /**
     * Cursor into items; loadPage compares it to PRELOAD_THRESHOLD, and up pages shift it by their
     * size so it keeps pointing at the same item.
     */
    private int currentIndex = 0;
    /**
     * Set from the end flag of the last up page, or set to true after initializing with period 0;
     * loadPage(false) stops once it is set.
     */
    private boolean upEnd;
    /**
     * Set from the end flag of the last down page; loadMore and loadPage(true) stop once it is
     * set, and initializeWith resets both end flags.
     */
    private boolean downEnd;
    /**
     * Sent as the operator request parameter, and also decides where a page goes: down pages are
     * appended and any other value is prepended.
     */
    private static final int LOAD_DIRECTION_DOWN = 1;

    private static final int LOAD_DIRECTION_UP = 2;
    private static final int PRELOAD_THRESHOLD = 5;  // Trigger load when within this many items

    /**
     * Guards up loads only, so an up request and a down request can be in flight at the same time.
     */
    private boolean loadingUp = false;
    /**
     * Guards down loads from both loadMore and loadPage(true); each of their callbacks clears it.
     */
    private boolean loading = false;
    /**
     * Stored, returned and cleared here but not called by this class.
     */
    private FireflyListener listener;

    /**
     * Public, so instances other than the shared one can also be created.
     */
    public FireflyRepository() {
        TraceWeaver.i(118243);
        TraceWeaver.o(118243);
    }
    
    // Singleton pattern
    public synchronized static FireflyRepository getInstance() {
        // Lazily creates the shared instance; the method is synchronized so concurrent first calls
        // get one object.
        TraceWeaver.i(118239);
        if (instance == null) {
            instance = new FireflyRepository();
        }
        TraceWeaver.o(118239);
        return instance;
    }
    
    public boolean isUpEnd() {
        TraceWeaver.i(118247);
        TraceWeaver.o(118247);
        return upEnd;
    }

    /**
     * Load more data
     */
    public void loadMore() {
        // Skips when the last down page reported the end or when a down load is already running.
        TraceWeaver.i(118359);
        if (downEnd) {
            Logger2.a(TAG, "萤火虫分页加载无更多数据了");
            TraceWeaver.o(118359);
            return;
        }
        // Prevent multiple simultaneous loads
        if (loading) {
            TraceWeaver.o(118359);
            return;
        }
        // Set before the request so a second call returns early until a callback clears it.
        loading = true;
        // Pages downward from the last stored item, as loadPage(true) does.
        // Throws if items is empty, so call it only after initializeWith has filled the list. The
        // loading flag is cleared on every callback path so later loads are not blocked forever.
        requestItems(items.get(items.size() - 1).getPeriods(), LOAD_DIRECTION_DOWN, new LatestNewsCallback<List<GlowwormInfoRsp>>() {
            @Override
            public void onDataReceived(List<GlowwormInfoRsp> data) {
                TraceWeaver.i(118240);
                loading = false;
                TraceWeaver.o(118240);
            }

            @Override
            public void onServerError(ResponseStatus responseStatus) {
                TraceWeaver.i(118245);
                loading = false;
                TraceWeaver.o(118245);
            }

            @Override
            public void onNetworkError(ResponseStatus responseStatus) {
                TraceWeaver.i(118250);
                loading = false;
                TraceWeaver.o(118250);
            }
        });
        TraceWeaver.o(118359);
    }

    /**
     * Starts a down or up load only when the cursor is near that end of the list. Down example:
     * with 20 items, currentIndex 16 leaves 4 < 5 and loads, while 15 leaves 5 and returns.
     */
    public void loadPage(boolean down) {
        TraceWeaver.i(118353);
        if (down) {
            if (loading || (items.size() - currentIndex) >= PRELOAD_THRESHOLD || downEnd) {
                TraceWeaver.o(118353);
                return;
            }
            Logger2.a(TAG, "size==>" + (items.size()) + "||currentIndex==>" + currentIndex);
            Logger2.a(TAG, "LOAD_DIRECTION_DOWN");
            // With an empty list no request is made and loading stays false, so a later down load
            // can still start.
            if (items.size() > 0){
                loading = true;
                requestItems(items.get(items.size() - 1).getPeriods(), LOAD_DIRECTION_DOWN, new LatestNewsCallback<List<GlowwormInfoRsp>>() {
                    @Override
                    public void onDataReceived(List<GlowwormInfoRsp> data) {
                        TraceWeaver.i(118218);
                        loading = false;
                        TraceWeaver.o(118218);
                    }

                    @Override
                    public void onServerError(ResponseStatus responseStatus) {
                        TraceWeaver.i(118221);
                        loading = false;
                        TraceWeaver.o(118221);
                    }

                    @Override
                    public void onNetworkError(ResponseStatus responseStatus) {
                        TraceWeaver.i(118223);
                        loading = false;
                        TraceWeaver.o(118223);
                    }
                });
            }
            TraceWeaver.o(118353);
            return;
        }
        // Prevent multiple simultaneous loads
        if (loadingUp || currentIndex >= PRELOAD_THRESHOLD || upEnd || items.isEmpty()) {
            TraceWeaver.o(118353);
            return;
        }
        // Reached only when currentIndex is 0 to 4; for example, index 3 requests with the first
        // item's period, while index 5 returned above.
        Logger2.a(TAG, "size==>" + items.size() + "||currentIndex==>" + currentIndex);
        Logger2.a(TAG, "LOAD_DIRECTION_UP");
        // Prevent multiple simultaneous loads
        loadingUp = true;
        // Reads items.get(0); an empty list returns early above.
        requestItems(items.get(0).getPeriods(), LOAD_DIRECTION_UP, new LatestNewsCallback<List<GlowwormInfoRsp>>() {
            @Override
            public void onDataReceived(List<GlowwormInfoRsp> data) {
                TraceWeaver.i(118229);
                loadingUp = false;
                TraceWeaver.o(118229);
            }

            @Override
            public void onServerError(ResponseStatus responseStatus) {
                TraceWeaver.i(118231);
                loadingUp = false;
                TraceWeaver.o(118231);
            }

            @Override
            public void onNetworkError(ResponseStatus responseStatus) {
                TraceWeaver.i(118232);
                loadingUp = false;
                TraceWeaver.o(118232);
            }
        });
        TraceWeaver.o(118353);
    }

    public boolean isDownEnd() {
        TraceWeaver.i(118279);
        TraceWeaver.o(118279);
        return downEnd;
    }
    
    /**
     * Clear listener
     */
    public void clearListener() {
        TraceWeaver.i(118364);
        listener = null;
        TraceWeaver.o(118364);
    }
    
    /**
     * Set current index
     */
    public void setCurrentIndex(int index) {
        TraceWeaver.i(118313);
        // Indexes at or past the end leave the cursor unchanged; negative values are stored and
        // later clamped to 0 by getCurrentIndex.
        if (items.size() > index){
            this.currentIndex = index;
        }
        TraceWeaver.o(118313);
    }

    /**
     * Seek to target period
     */
    public void seekToPeriod(int targetPeriod) {
        TraceWeaver.i(118318);
        // Period 0 means the head of the list.
        if (targetPeriod == 0) {
            currentIndex = 0;
            TraceWeaver.o(118318);
            return;
        }
        // Linear scan; the first item with a matching period wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPeriods() == targetPeriod) {
                currentIndex = i;
                TraceWeaver.o(118318);
                return;
            }
        }
        // An unknown period leaves currentIndex as it was.
        TraceWeaver.o(118318);
    }

    /**
     * Returns the same flag as isUpEnd.
     */
    public boolean isUpEndReached() {
        TraceWeaver.i(118275);
        TraceWeaver.o(118275);
        return upEnd;
    }

    public void addItems(List<GlowwormInfoRsp> newItems, int operator) {
        TraceWeaver.i(118293);
        // Sends a page supplied from outside through the same dedupe, reverse and insert path as
        // network pages; operator 1 appends and any other value prepends.
        prependItems(newItems, operator);
        TraceWeaver.o(118293);
    }
    
    /**
     * Prepend items to the beginning
     */
    private void prependItems(List<GlowwormInfoRsp> newItems, int operator) {
        TraceWeaver.i(118283);
        Logger2.a(TAG, "添加数据");
        final List<GlowwormInfoRsp> items = newItems;
        if (items == null) {
            TraceWeaver.o(118283);
            return;
        }
        // A page that shares any period with a stored item is dropped whole, so a repeated request
        // adds nothing and notifies no one.
        if (isOverlapping(items)) {  // 屏蔽重复的分页
            TraceWeaver.o(118283);
            return;
        }
        // Reverses the caller's list object in place; for example, a page [a, b, c] is stored as
        // [c, b, a], and observers receive the reversed list.
        Collections.reverse(items);  // 反序
        // Up pages are inserted at the head of the list and down pages are appended at the tail.
        if (operator == LOAD_DIRECTION_DOWN) {
            this.items.addAll(items);
        } else {
            this.items.addAll(0, items);
        }
        Logger2.a(TAG, "通知更新数据数据");
        // Notify observers
        setChanged();
        notifyObservers(new GlowwormListResult(operator, items));
        TraceWeaver.o(118283);
    }
    
    /**
     * Check if items overlap with existing data
     */
    private boolean isOverlapping(List<GlowwormInfoRsp> newItems) {
        TraceWeaver.i(118299);
        if (newItems == null) {
            TraceWeaver.o(118299);
            return false;
        }
        // Compares every stored period with every new one, so an empty new page returns false.
        for (GlowwormInfoRsp existingInfo : items) {
            for (GlowwormInfoRsp newInfo : newItems) {
                if (existingInfo.getPeriods().equals(newInfo.getPeriods())) {
                    TraceWeaver.o(118299);
                    return true;
                }
            }
        }
        TraceWeaver.o(118299);
        return false;
    }
    
    private void prefetchImages(List<GlowwormInfoRsp> items) {
        TraceWeaver.i(118350);
        if (items == null || items.size() <= 0) {
            TraceWeaver.o(118350);
            return;
        }
        // Only non-null, non-empty front picture URLs are queued; if none qualify, prefetch is
        // still called with an empty list.
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFrontPictureUrl() != null && !TextUtils.isEmpty(items.get(i).getFrontPictureUrl())) {
                imageUrls.add(items.get(i).getFrontPictureUrl());
            }
        }
        JsonDownloadManager.Companion.getInstance().prefetch(String.valueOf(1038), imageUrls);
        TraceWeaver.o(118350);
    }
    
    /**
     * Fetch initial data
     */
    public void fetchInitial(int initialPeriods, final LatestNewsCallback<List<GlowwormInfoRsp>> callback) {
        TraceWeaver.i(118261);
        // Requests the index list around initialPeriods; unlike requestItems, it leaves the
        // repository state to its caller.
        UrlParams params = new UrlParams.Builder()
                .putInt("periods", initialPeriods)
                .build();
        String url = PlayApiUrls.GlowwormApi.indexListUrl();
        com.oplus.play.middleware.comp.common.net.NetworkClientUtil.getRequestWithHeaders(url, params, Response.class, new LatestNewsCallback<List<GlowwormInfoRsp>>() {
            @Override
            public void onDataReceived(List<GlowwormInfoRsp> data) {
                TraceWeaver.i(118208);
                if (data != null) {
                    for (GlowwormInfoRsp bean : data) {
                        // Each item gets the detail game value from the response extra that the
                        // network callback exposes.
                        bean.setDetailGame(getResponseExtra().getValue());
                    }
                }
                // Images are prefetched before the caller sees the data.
                prefetchImages(data);
                if (callback != null) {
                    callback.onDataReceived(data);
                }
                TraceWeaver.o(118208);
            }
            
            @Override
            public void onServerError(ResponseStatus responseStatus) {
                TraceWeaver.i(118217);
                if (callback != null) {
                    callback.onServerError(responseStatus);
                }
                TraceWeaver.o(118217);
            }
            
            @Override
            public void onNetworkError(ResponseStatus responseStatus) {
                TraceWeaver.i(118222);
                if (callback != null) {
                    callback.onNetworkError(responseStatus);
                }
                TraceWeaver.o(118222);
            }
        });
        TraceWeaver.o(118261);
    }
    
    /**
     * Request items with callback
     * @param operator LOAD_DIRECTION_DOWN or LOAD_DIRECTION_UP
     */
    public void requestItems(int periods, final int operator, final LatestNewsCallback<List<GlowwormInfoRsp>> callback) {
        TraceWeaver.i(118258);
        Logger2.a(TAG, "请求数据 periods=" + periods + " operator=" + operator);
        // Sends the anchor period and direction; loadPage and loadMore pass the first item's
        // period for up pages and the last item's period for down pages.
        UrlParams params = new UrlParams.Builder()
                .putInt("periods", periods)
                .putInt("operator", operator)
                .build();
        String url = PlayApiUrls.GlowwormApi.operatorListUrl();
        NetworkClientUtil.getRequestWithHeaders(url, params, Response.class, new LatestNewsCallback<PageDto<GlowwormInfoRsp>>() {
            @Override
            public void onDataReceived(PageDto<GlowwormInfoRsp> data) {
                TraceWeaver.i(118198);
                List<GlowwormInfoRsp> list = data.getCardDtos();
                if (list != null) {
                    for (GlowwormInfoRsp bean : list) {
                        bean.setDetailGame(getResponseExtra().getValue());
                    }
                }
                prefetchImages(list);
                // Any operator other than LOAD_DIRECTION_DOWN is handled as an up load.
                if (operator == LOAD_DIRECTION_DOWN) {
                    downEnd = data.getEnd();
                } else {
                    // Shifts the cursor by the prepended count so it still refers to the same
                    // item; for example, index 2 becomes 12 after a 10-item page. Overlapping
                    // pages are skipped because prependItems will drop them.
                    if (list != null && !isOverlapping(list)) {
                        currentIndex += list.size();
                    }
                    upEnd = data.getEnd();
                }
                // The caller's callback runs before the page is stored, so for loadMore and
                // loadPage the loading flag is cleared before observers are notified.
                if (callback != null) {
                    callback.onDataReceived(list);
                }
                // Also reached when list is null, which prependItems ignores.
                prependItems(list, operator);
                TraceWeaver.o(118198);
            }
            
            @Override
            public void onServerError(ResponseStatus responseStatus) {
                TraceWeaver.i(118207);
                if (callback != null) {
                    callback.onServerError(responseStatus);
                }
                TraceWeaver.o(118207);
            }
            
            @Override
            public void onNetworkError(ResponseStatus responseStatus) {
                TraceWeaver.i(118215);
                if (callback != null) {
                    callback.onNetworkError(responseStatus);
                }
                TraceWeaver.o(118215);
            }
        });
        TraceWeaver.o(118258);
    }
    
    /**
     * Request previous list
     */
    public void requestPreviousList(LatestNewsCallback<List<GlowwormPreviousInfoRsp>> callback) {
        TraceWeaver.i(118260);
        // Passes the callback straight to the network layer without touching the list, the cursor
        // or the flags.
        String url = PlayApiUrls.GlowwormApi.previousListUrl();
        NetworkClientUtil.getRequest(url, Response.class, callback);
        TraceWeaver.o(118260);
    }
    
    /**
     * Get last period
     */
    public int getLastPeriod() {
        TraceWeaver.i(118324);
        // Returns 0 for an empty list or a null last item, the same value that seekToPeriod treats
        // as the head.
        if (items == null || items.isEmpty()) {
            TraceWeaver.o(118324);
            return 0;
        }
        GlowwormInfoRsp lastItem = items.get(items.size() - 1);
        if (lastItem == null) {
            TraceWeaver.o(118324);
            return 0;
        }
        int i = lastItem.getPeriods();
        TraceWeaver.o(118324);
        return i;
    }

    public List<GlowwormInfoRsp> getItems() {
        // Returns the stored list itself, so changes a caller makes to it affect this repository.
        TraceWeaver.i(118257);
        List<GlowwormInfoRsp> list = items;
        TraceWeaver.o(118257);
        return list;
    }

    public GlowwormInfoRsp getCurrentItem() {
        TraceWeaver.i(118338);
        GlowwormInfoRsp data = null;
        // Returns null when the list is empty or currentIndex is negative or past the end.
        if (items != null && items.size() > 0 && currentIndex >= 0 && currentIndex < items.size()) {
            data = items.get(currentIndex);
        }
        TraceWeaver.o(118338);
        return data;
    }

    public int getCurrentIndex() {
        TraceWeaver.i(118307);
        // Clamps a negative cursor to 0 and stores the clamped value.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        int i = currentIndex;
        TraceWeaver.o(118307);
        return i;
    }

    /**
     * Initialize with a specific period
     */
    public void initialize(final int targetPeriod) {
        TraceWeaver.i(118342);
        // Initializes without a completion callback.
        initializeWith(targetPeriod, null);
        TraceWeaver.o(118342);
    }
    
    /**
     * Initialize with a specific period and callback
     */
    public void initializeWith(final int targetPeriod, final Runnable callback) {
        TraceWeaver.i(118346);
        Logger2.a(TAG, "萤火虫数据初始化 period=" + targetPeriod);
        // The error callbacks below leave items, flags and currentIndex untouched and never run
        // callback.
        fetchInitial(targetPeriod, new LatestNewsCallback<List<GlowwormInfoRsp>>() {
            @Override
            public void onDataReceived(List<GlowwormInfoRsp> data) {
                TraceWeaver.i(118205);
                downEnd = false;
                upEnd = false;
                // Replaces the whole list with the response and reverses it in place. A null
                // response is stored as an empty list.
                items = data != null ? data : new ArrayList<GlowwormInfoRsp>();
                Collections.reverse(items);
                // Period 0 starts at the head, so up paging is turned off.
                if (targetPeriod == 0) {
                    upEnd = true;
                }
                Logger2.a(TAG, "萤火虫数据初始化 data size=" + items.size());
                // Runs after the reverse, so the index found refers to the stored order.
                seekToPeriod(targetPeriod);
                if (callback != null) {
                    callback.run();
                }
                TraceWeaver.o(118205);
            }
            
            @Override
            public void onServerError(ResponseStatus responseStatus) {
                TraceWeaver.i(118211);
                TraceWeaver.o(118211);
            }
            
            @Override
            public void onNetworkError(ResponseStatus responseStatus) {
                TraceWeaver.i(118214);
                TraceWeaver.o(118214);
            }
        });
        TraceWeaver.o(118346);
    }

    public int getSelectedPeriod() {
        TraceWeaver.i(118255);
        int i = selectedPeriod;
        TraceWeaver.o(118255);
        return i;
    }

    public FireflyListener getListener() {
        TraceWeaver.i(118252);
        FireflyListener fireflyListener = listener;
        TraceWeaver.o(118252);
        return fireflyListener;
    }

    public void setListener(FireflyListener listener) {
        TraceWeaver.i(118254);
        this.listener = listener;
        TraceWeaver.o(118254);
    }

    public void setSelectedPeriod(int period) {
        TraceWeaver.i(118256);
        this.selectedPeriod = period;
        TraceWeaver.o(118256);
    }

    public int containsPeriod(int targetPeriod) {
        TraceWeaver.i(118332);
        // Returns the period itself when some item has it, otherwise -1.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPeriods() == targetPeriod) {
                TraceWeaver.o(118332);
                return targetPeriod;
            }
        }
        TraceWeaver.o(118332);
        return -1;
    }
}
