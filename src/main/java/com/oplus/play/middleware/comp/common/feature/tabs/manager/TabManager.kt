/*
 * Keeps the process-wide list of home tabs and their pages. The list starts from the JSON copy
 * saved in preferences or the TabSource defaults, and is then replaced by the tab module list
 * fetched from the scene query endpoint. initWithConfig must run first: it stores the TabSource
 * that parsing and title lookup dereference, then loads the local list on a worker thread and
 * counts down initLatch. requestTabData fetches the remote modules, parses and persists them, asks
 * tabCallback to refresh, then loads the first page's cards, caches the raw response and reports
 * through a FutureCallback. The tabData getter turns the current tabs into TabEntry objects with a
 * fragment class resolved by title, and the lookup methods map page ids to tab ids, experiment ids
 * and class names over the same tabItems list.
 */
package com.oplus.play.middleware.comp.common.feature.tabs.manager

import app.account.AccountFacade
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import appcontext.AppContextHolder
import app.model.CardPage
import app.model.ReportState
import com.google.common.util.concurrent.FutureCallback
import com.google.gson.reflect.TypeToken
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleItemRsp
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.nearme.platform.module.QgModuleManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ProtostuffCodec
import com.oplus.play.core.util.SellModeUtils
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkNotificationManager
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.CardListRepository
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.DigestUtil
import com.oplus.play.middleware.comp.common.util.HotPageStatReporter
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import app.image.ColorImageLoader
import logging.Logger2
import app.net.response.ResponseError
import net.ralrero.UrlParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.stat2.DevStatUtil
import app.tab.Refreshable
import app.tab.TabSource
import tabentry.TabEntry
import app.tab2.TabItemMapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * Tab管理类
 */
class TabManager {

    /**
     * Single shared instance, created on the first getInstance call; SYNCHRONIZED mode makes
     * concurrent first calls agree on one TabManager.
     */
    companion object {
        private const val TAG = "TabManager"

        private val instanceLazy: Lazy<TabManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                TraceWeaver.i(90704)
                TabManager().also {
                    TraceWeaver.o(90704)
                }
            }

        /**
         * Methods here that open with TraceWeaver.i(n) call TraceWeaver.o(n) with the same number
         * before each return, early returns included; keep that pairing when adding return paths.
         */
        fun getInstance(): TabManager {
            TraceWeaver.i(90709)
            return instanceLazy.value.also {
                TraceWeaver.o(90709)
            }
        }
    }

    /**
     * 静态配置
     */
    private var config: TabSource? = null

    @Volatile
    private var tabItems: List<TabItem>? = null
    private var hasTabData: Boolean = false
    /**
     * Maps page id to experiment item id string, filled from parsed tabs and from putExpItemId.
     * Entries are added or overwritten but never removed here, so ids from an older tab list stay.
     */
    private val expItemIds = ConcurrentHashMap<Int, String>()
    private val tabParser = TabItemMapper()
    /**
     * Pages of the last rank tab met by the tabData getter. It stays null until that getter has
     * run over a rank tab, so getTabAndExpIds(101) and the rank check for other tabs depend on
     * tabData being read first.
     */
    private var rankPages: List<PageItem>? = null
    /**
     * Counted down once, at the end of initLocalTabList, so a caller can await it to know tabItems
     * holds the stored or default list.
     */
    val initLatch = CountDownLatch(1)
    /**
     * Notified through refresh2 after a successful tab query, before the card fetch starts.
     */
    var tabCallback: Refreshable? = null

    /**
     * Must be called before requestTabData or tabData: it stores the TabSource that parserData and
     * initLocalTabList dereference with !!, then loads the stored list off the calling thread.
     */
    fun initWithConfig(config: TabSource) {
        TraceWeaver.i(90759)
        this.config = config
        ThreadUtils.executeWork {
            TraceWeaver.i(90786)
            initLocalTabList()
            TraceWeaver.o(90786)
        }
        TraceWeaver.o(90759)
    }

    /**
     * Turns the module list into tabs. A null or empty result leaves the current tabItems, stored
     * JSON and experiment ids untouched. Otherwise the new list is indexed, saved as JSON for the
     * next initLocalTabList, published, and only then are its icons preloaded.
     */
    private fun parserData(response: List<ModuleItemRsp>?, traceId: String?) {
        TraceWeaver.i(90760)
        Logger2.d(TAG, "parserData")
        val tabResult = tabParser.buildTabItems(response, config!!, traceId.orEmpty())
        if (tabResult.isNullOrEmpty()) {
            TraceWeaver.o(90760)
            return
        }

        indexExpItemIds(tabResult)
        // Saved before tabItems is replaced, so the next launch starts from this list unless the
        // version check in initLocalTabList discards it.
        PreferenceHelper.setTabData(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(tabResult))
        Logger2.d(TAG, "parserData setRemoteTabData")
        this.tabItems = tabResult

        preloadAllIcons(tabResult)
        TraceWeaver.o(90760)
    }

    /**
     * Preloads the four icon variants (normal, pressed, dark, dark pressed) of every tab and of
     * every page in it, skipping empty URLs; a null list does nothing.
     */
    private fun preloadAllIcons(tabResult: List<TabItem>?) {
        TraceWeaver.i(90761)
        val context = BaseApp.getSharedBaseApp()
        if (tabResult != null) {
            for (tab in tabResult) {
                preloadTabIcons(context, tab)
                if (!tab.pages.isNullOrEmpty()) {
                    for (page in tab.pages!!) {
                        if (!page.icon.isNullOrEmpty()) {
                            ColorImageLoader.preloadImageNoCache(context, page.icon, null)
                        }
                        if (!page.iconPress.isNullOrEmpty()) {
                            ColorImageLoader.preloadImageNoCache(context, page.iconPress, null)
                        }
                        if (!page.darkIcon.isNullOrEmpty()) {
                            ColorImageLoader.preloadImageNoCache(context, page.darkIcon, null)
                        }
                        if (!page.darkIconPress.isNullOrEmpty()) {
                            ColorImageLoader.preloadImageNoCache(
                                context,
                                page.darkIconPress,
                                null
                            )
                        }
                    }
                }
            }
        }
        TraceWeaver.o(90761)
    }

    /**
     * Tab-level counterpart of the page loop in preloadAllIcons, with one preload per non-empty
     * icon URL.
     */
    private fun preloadTabIcons(context: Context, tab: TabItem) {
        TraceWeaver.i(90762)
        if (!tab.icon.isNullOrEmpty()) {
            ColorImageLoader.preloadImageNoCache(context, tab.icon, null)
        }
        if (!tab.iconPress.isNullOrEmpty()) {
            ColorImageLoader.preloadImageNoCache(context, tab.iconPress, null)
        }
        if (!tab.darkIcon.isNullOrEmpty()) {
            ColorImageLoader.preloadImageNoCache(context, tab.darkIcon, null)
        }
        if (!tab.darkIconPress.isNullOrEmpty()) {
            ColorImageLoader.preloadImageNoCache(
                BaseApp.getSharedBaseApp(),
                tab.darkIconPress,
                null
            )
        }
        TraceWeaver.o(90762)
    }

    /**
     * Records each page that has a positive id and a non-empty expItemId; pages with id 0 or below
     * and tabs without pages are skipped.
     */
    private fun indexExpItemIds(tabs: List<TabItem>) {
        TraceWeaver.i(90764)
        for (tab in tabs) {
            if (tab.pages.isNullOrEmpty()) {
                continue
            }
            for (page in tab.pages!!) {
                if (page.id > 0 && !page.expItemId.isNullOrEmpty()) {
                    // ConcurrentHashMap rejects null values; the check above already excludes
                    // null, and the elvis only satisfies the nullable type.
                    expItemIds.put(page.id, page.expItemId ?: "")
                }
            }
        }
        TraceWeaver.o(90764)
    }

    /**
     * Resolves the Fragment class registered in QgModuleManager under title; returns null when
     * findModule gives no module.
     */
    private fun loadFragmentClass(title: String?): Class<*>? {
        TraceWeaver.i(90773)
        val clz =
            QgModuleManager.getInstance().findModule(title, Fragment::class.java)?.getValueClass()
        TraceWeaver.o(90773)
        return clz
    }

    /**
     * Uses the stored JSON only when it is non-empty and isVersionUpgraded is false; a stored list
     * that parses to null or empty falls back to config's defaults. Offline pre-cache setup and
     * reloadGameCache run only on the stored-data path, and only when
     * CacheSubPageManager.isVersionSupported. The else branch takes config's defaults without
     * indexing experiment ids or preloading icons. initLatch is counted down last in both paths.
     */
    private fun initLocalTabList() {
        TraceWeaver.i(90763)
        Logger2.d(TAG, "initLocalTabList")
        val tabData = PreferenceHelper.getTabData(BaseApp.getSharedBaseApp())
        if (!TextUtils.isEmpty(tabData) && !isVersionUpgraded()) {
            val tabs = JsonHelper.fromJsonType<List<TabItem>>(
                tabData, object : TypeToken<List<TabItem>>() {}.type
            )

            tabItems = if (tabs == null || tabs.isEmpty()) {
                config!!.getTabItems()
            } else {
                tabs
            }
            if (CacheSubPageManager.isVersionSupported) {
                if (CommonConfigUtil.isABNoNetwork()) {//预请求离线首页AB实验  开启之后做预请求
                    // Only the first tab's pages are handed to the pre-cache; network callbacks
                    // are registered only when that call reports success.
                    val dealSucc = CacheSubPageManager.instance
                        .applyPreCachePage(tabItems?.get(0)?.pages)
                    if (dealSucc) {
                        NoNetworkNotificationManager.addNetworkCallback()
                        NoNetWorkInstantManager.registerNetworkListener()
                    }
                }
                // Runs whether or not the AB switch is on, as long as the version is supported.
                NoNetworkNotificationManager.reloadGameCache()
            }

            indexExpItemIds(tabItems!!)
            preloadAllIcons(tabItems)
        } else {
            config?.let { tabItems = it.getTabItems() }
        }
        initLatch.countDown()
        TraceWeaver.o(90763)
    }

    /**
     * True only when the stored and current codes fall on either side of 41000. For example, last
     * 40900 and current 41000 give true, while last 41000 and current 41200 give false, as do last
     * 40000 and current 40900. The stored last version code is only read here.
     */
    private fun isVersionUpgraded(): Boolean {
        TraceWeaver.i(90771)
        val lastVersionCode = PreferenceHelper.getLastVersionCode(BaseApp.getSharedBaseApp())
        val currVersionCode = AppContextHolder.getVersionCode(BaseApp.getSharedBaseApp())
        Logger2.d(
            TAG,
            "lastVersionCode=" + lastVersionCode + " currVersionCode=" + currVersionCode
        )
        val isVersionUpgraded = lastVersionCode < 41000 &&
                currVersionCode >= 41000
        TraceWeaver.o(90771)
        return isVersionUpgraded
    }

    /**
     * Wraps a tab with its fragment class and position; only a null tab yields null.
     */
    @SuppressLint("CheckResult")
    private fun createTabEntry(tab: TabItem?, clazz: Class<*>?, index: Int): TabEntry? {
        TraceWeaver.i(90774)
        if (tab == null) {
            TraceWeaver.o(90774)
            return null
        }
        val entry = TabEntry(tab, clazz, index)
        TraceWeaver.o(90774)
        return entry
    }

    /**
     * Queries the scene endpoint for the tab modules and the first page's cards. The ReportState,
     * if given, is marked hidden and titled "main_tab" before the request and is later handed to
     * the card fetch.
     */
    fun requestTabData(
        token: String?,
        futureCallback: FutureCallback<CardPage?>?,
        nullable: ReportState?
    ) {
        TraceWeaver.i(90767)
        val uBuilder = UrlParams.Builder()
        uBuilder.putString("token", token)
        // Chosen in order: minors mode gives "10", otherwise sell mode gives "11", otherwise "1".
        val sceneId = if (MinorsModeUtil.isMinorsModeEnabled()) {
            "10"
        } else if (SellModeUtils.isSellMode(BaseApp.getSharedBaseApp())) {
            "11"
        } else {
            "1"
        }
        uBuilder.putString("sceneId", sceneId)
        val oppoToken = AccountFacade.getUserId()
        // Applies only when no token is passed but the account is logged in with a non-empty user
        // id; that id is then sent as an extra "token".
        if (token.isNullOrEmpty() && AccountFacade.isLoggedIn() && oppoToken != null && oppoToken.isNotEmpty()) {
            val extra = HashMap<String, String>()
            extra["token"] = oppoToken
            uBuilder.setExtras(extra)
        }
        nullable?.setHidden(true)
        nullable?.setTitle("main_tab")
        HotPageStatReporter.reportReq()
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameSceneApi.sceneQueryUrl(),
            uBuilder.build(),
            Response::class.java,
            object : ResponseCallback<Response<Any?>?>() {
                // futureCallback is reached only from the card fetch, from the "2004" code or from
                // onFailure. A null response, other error codes and the empty-list or null-pageDto
                // cases return without calling it, so callers must not rely on it alone.
                override fun onSuccess(response: Response<Any?>?) {
                    TraceWeaver.i(90737)
                    if (response == null) {
                        HotPageStatReporter.reportReqError("0", "requestTabData response null")
                        DevStatUtil.statModuleQuery(null, false)
                        Logger2.e(TAG, "requestTabData response null")
                        TraceWeaver.o(90737)
                        return
                    }
                    DevStatUtil.statModuleQuery(response.code, false)
                    // The callback's responseExtra value with "_msq" appended; it tags the parsed
                    // tabs, the card fetch and the cached response.
                    val traceId = responseExtra.value + "_msq"
                    val retCode = response.code
                    val retMsg = response.msg
                    // A success code with data that is not a ModuleRsp falls into the else branch
                    // and is reported as an error with that code.
                    val moduleRsp =
                        if (response.data is ModuleRsp) response.data as ModuleRsp? else null

                    if (ResponseCode.SUCCESS.code == retCode && moduleRsp != null) {
                        // parserData and tabCallback run before the checks below, so tabs can
                        // refresh even when the response carries no card page.
                        parserData(moduleRsp.moduleItemRspList, traceId)
                        // Called on every success code with a ModuleRsp, even when parserData kept
                        // the previous tabs because the list was empty.
                        tabCallback?.refresh2()
                        if (moduleRsp.moduleItemRspList == null || moduleRsp.moduleItemRspList.isEmpty()) {
                            HotPageStatReporter.reportReqError(
                                "0",
                                "requestTabData response list = null"
                            )
                            Logger2.e(TAG, "requestTabData response list = null")
                            TraceWeaver.o(90737)
                            return
                        }
                        // Cards come only from the first module item's first page; later items are
                        // parsed as tabs but not fetched here.
                        val item = moduleRsp.moduleItemRspList[0]
                        if (item.modulePageRsps == null || item.modulePageRsps.isEmpty()) {
                            HotPageStatReporter.reportReqError(
                                "0",
                                "requestTabData response list item = null"
                            )
                            Logger2.e(TAG, "requestTabData response list item = null")
                            TraceWeaver.o(90737)
                            return
                        }
                        val pageDto = item.modulePageRsps[0].baseCardDto
                        if (pageDto == null) {
                            val errorMsg =
                                "requestTabData svr rsp pageDto = null retCode = $retCode retMsg =$retMsg"
                            HotPageStatReporter.reportReqError("0", errorMsg)
                            Logger2.e(TAG, errorMsg)
                            TraceWeaver.o(90737)
                            return
                        } else {
                            Logger2.d(
                                TAG,
                                "requestTabData svr rsp retCode = $retCode retMsg =$retMsg pageNo = $retMsg"
                            )
                            Logger2.d(TAG, "requestTabData svr rsp isEnd = " + pageDto.end)
                            // Loads page 0 with the configured page size on the io scheduler. With
                            // no observeOn, the subscriber runs on whatever thread the repository
                            // emits on.
                            CardListRepository.getInstance().fetchCardList(
                                pageDto,
                                0,
                                CommonConfigUtil.getCardPageSize(),
                                retCode,
                                traceId,
                                nullable
                            )
                                .subscribeOn(Schedulers.io())
                                .subscribe({
                                    // Only a non-empty card page is merged and cached; an empty
                                    // one still reaches futureCallback.onSuccess.
                                    if (it != null && it.cards?.isNotEmpty() == true) {
                                        // The first non-empty page seen while pre-creation is
                                        // disabled turns it on, marks the page as having more, and
                                        // merges it with the cached card code data. Later pages
                                        // skip this while it stays enabled.
                                        if (CardPreCreateManager.isEnabled().not()) {
                                            CardPreCreateManager.setEnabled(true)
                                            it.setHasMore(true)
                                            CardPreCreateManager.mergeCardCodeDataWithCache(it)
                                        }
                                        ThreadUtils.executeWork {
                                            TraceWeaver.i(90716)
                                            // Rebuilds a Response holding pageDto with traceId and
                                            // the server ext, serialises it with ProtostuffCodec,
                                            // and stores it under the md5 of the
                                            // localHomeStorageUrl format filled with 0, all on a
                                            // worker thread.
                                            val pbBase = ProtostuffCodec()
                                            val result = Response<Any?>(
                                                retCode, retMsg
                                            )
                                            result.setData(pageDto)
                                            val ext = HashMap<String, Any?>()
                                            ext["traceId"] = traceId
                                            ext["ext"] = response.getExt()
                                            result.setExt(ext)
                                            Logger2.d(TAG, "设置缓存的traceId")
                                            CardListRepository.getInstance().saveRawData(
                                                DigestUtil.md5(
                                                    String.format(AppBusinessProxy.getDataStore().localHomeStorageUrl, 0)
                                                ),
                                                pbBase.toByteArray(result)
                                            )
                                            TraceWeaver.o(90716)
                                        }
                                    }
                                    // Runs once the cache write is queued, not after it finishes.
                                    futureCallback?.onSuccess(it)
                                }, {
                                    // Errors in the card fetch are printed and passed on to
                                    // futureCallback.
                                    it.printStackTrace()
                                    futureCallback?.onFailure(it)
                                })
                        }

                        // Checked once the card fetch is subscribed, so offline pre-caching can
                        // start before the cards arrive; it is skipped on the early returns above.
                        if (CacheSubPageManager.instance.isPreCacheEnabled()) {
                            ThreadUtils.executeWork { refreshTabsOnNetworkResume() }
                        }
                    } else {
                        // Only code "2004" fails futureCallback, with the code as the Throwable
                        // message; any other non-success code is just reported.
                        if ("2004" == retCode) {
                            futureCallback?.onFailure(Throwable(retCode))
                            HotPageStatReporter.reportReqError(retCode, retMsg)
                            TraceWeaver.o(90737)
                            return
                        }
                        HotPageStatReporter.reportReqError(retCode, retMsg)
                    }
                    TraceWeaver.o(90737)
                }

                // On the first run that reaches here, a full pre-cache request is made and the
                // first-run flag is cleared; later runs only preload if connected.
                private fun refreshTabsOnNetworkResume() {
                    TraceWeaver.i(90744)
                    if (PreferenceHelper.isFirstPreNoNetworkData()) {
                        // 首次获取缓存提前请求
                        CacheSubPageManager.instance.requestPreCache()
                        PreferenceHelper.setFirstPreNoNetworkData(
                            BaseApp.getSharedBaseApp(),
                            false
                        )
                    } else {
                        // 常规情况，非首次
                        NoNetWorkInstantManager.preloadIfConnected()
                    }
                    TraceWeaver.o(90744)
                }

                // Transport failure: counted with the error flag set, reported under code "-1",
                // and passed to futureCallback with the error message.
                override fun onFailure(error: ResponseError?) {
                    TraceWeaver.i(90740)
                    DevStatUtil.statModuleQuery(null, true)
                    Logger2.e(
                        TAG,
                        "requestTabData fail msg:" + error?.message
                    )
                    HotPageStatReporter.reportReqError("-1", error?.message)
                    futureCallback?.onFailure(Throwable(error?.message))
                    TraceWeaver.o(90740)
                }
            })
        TraceWeaver.o(90767)
    }

    /** The id of the video page (102 or 105, the "melvinex" pages of the tab titles), -1 when no tab holds one. */
    fun getVideoTabId(): Int {
        // Scans pages in tab order, then page order, and returns the first whose id is 102 or 105;
        // returns -1 when tabItems is null or no page matches.
        val pages = tabItems?.flatMap { it.pages.orEmpty() } ?: return -1
        return pages.firstOrNull { it.id == 102 || it.id == 105 }?.id ?: -1
    }

    /**
     * Id of the first tab, or -1 when the list is null or empty.
     */
    fun getFirstTabId(): Int {
        TraceWeaver.i(90781)
        if (tabItems == null || tabItems!!.isEmpty()) {
            TraceWeaver.o(90781)
            return -1
        }
        val firstTabId = tabItems!![0].id
        TraceWeaver.o(90781)
        return firstTabId
    }

    /**
     * Builds one TabEntry per tab, stopping at the first tab without pages, so later tabs are left
     * out. The fragment class comes from the config title keyed by a page id chosen per tab.
     * Returns null rather than an empty list when no entry is built.
     */
    val tabData: MutableList<TabEntry>?
        get() {
            TraceWeaver.i(90770)
            Logger2.d(TAG, "getTabData")
            if (tabItems == null || tabItems!!.isEmpty()) {
                TraceWeaver.o(90770)
                return null
            }
            hasTabData = true
            val entryList = ArrayList<TabEntry>()
            var index = 0
            for (item in tabItems!!) {
                if (item.pages.isNullOrEmpty()) {
                    break
                }
                Logger2.d(
                    TAG,
                    "module tab: name=" + item.name + ", pages.size=" + item.pages!!.size
                )
                // Example: a tab whose first page has pageType 1 and id 7 uses 7. A rank tab
                // (moduleType 2) stores its pages in rankPages and uses 101. Any other tab uses
                // 101 only if one of its pages shares an id with rankPages, else -1.
                var pageId = when {
                    item.pages!!.size >= 1 && item.pages!![0].pageType == 1 -> {
                        Logger2.d(TAG, "静态 tab 且 tab size >= 1 普通tab")
                        item.pages!![0].id
                    }

                    // Because rankPages is set here, only tabs read after the rank tab can match
                    // it in the else branch.
                    isRankTab(item) -> {
                        Logger2.d(TAG, "静态 tab 且 tab size >= 1 排行榜tab")
                        rankPages = item.pages
                        Logger2.d(TAG, "(静态 tab 且 tab size >= 1) else isPageRank=true")
                        101
                    }

                    else -> {
                        var isPageRank = false
                        for (child in item.pages!!) {
                            if (rankPages != null && rankPages!!.isNotEmpty() && !isPageRank) {
                                for (rankPage in rankPages!!) {
                                    if (rankPage.id == child.id) {
                                        isPageRank = true
                                        break
                                    }
                                }
                            }
                        }
                        Logger2.d(TAG, "(静态 tab 且 tab size >= 1) else isPageRank=$isPageRank")
                        if (isPageRank) 101 else -1
                    }
                }

                // title is null when config or its titles lack pageId; loadFragmentClass is then
                // called with a null title.
                val title = config?.getTabTitles()?.get(pageId)
                val clazz = loadFragmentClass(title)
                // index counts entries built, and createTabEntry never returns null here because
                // item is non-null.
                val tabItem = createTabEntry(item, clazz, index++)
                if (tabItem != null) {
                    entryList.add(tabItem)
                }
            }
            val data = if (entryList.size > 0) entryList else null
            TraceWeaver.o(90770)
            return data
        }

    /**
     * Returns [tabId, expId] for the first page matching pageId, or [-1, -1] if none. pageId 101
     * is first replaced by the first rank page's id when rankPages is set; for example, 101 with
     * rankPages starting at id 40 searches for 40.
     */
    fun getTabAndExpIds(pageId: Int): IntArray {
        TraceWeaver.i(90775)
        if (tabItems == null || tabItems!!.isEmpty()) {
            TraceWeaver.o(90775)
            return intArrayOf(-1, -1)
        }

        val pageId0 = if (pageId == 101 && !rankPages.isNullOrEmpty()) {
            rankPages!![0].id
        } else {
            pageId
        }

        for (tab in tabItems!!) {
            if (tab.pages.isNullOrEmpty()) {
                continue
            }
            for (page in tab.pages!!) {
                if (pageId0 == page.id) {
                    Logger2.d(TAG, "getTabIdByStaticPage pageId = $pageId0,tabId=" + tab.id)
                    // expId is -1 when expItemId is null, its integer value when it parses, and
                    // stays 0 when parsing throws.
                    var expId = 0
                    try {
                        expId = page.expItemId?.toInt() ?: -1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val data = intArrayOf(tab.id, expId)
                    TraceWeaver.o(90775)
                    return data
                }
            }
        }
        TraceWeaver.o(90775)
        return intArrayOf(-1, -1)
    }

    /**
     * Null for an empty list or for an index at or beyond its size.
     */
    fun getTabByIndex(index: Int): TabItem? {
        TraceWeaver.i(90778)
        if (tabItems == null || tabItems!!.isEmpty()) {
            TraceWeaver.o(90778)
            return null
        }
        if (tabItems!!.size > index) {
            val data = tabItems!![index]
            TraceWeaver.o(90778)
            return data
        }
        TraceWeaver.o(90778)
        return null
    }

    /**
     * First tab whose id equals tabId, or null.
     */
    fun getTabItemById(tabId: Int): TabItem? {
        TraceWeaver.i(90777)
        if (tabItems == null || tabItems!!.isEmpty()) {
            TraceWeaver.o(90777)
            return null
        }
        var data: TabItem? = null
        for (item in tabItems!!) {
            if (tabId == item.id) {
                Logger2.d(TAG, "getTabItemById tabId = $tabId")
                data = item
                break
            }
        }
        TraceWeaver.o(90777)
        return data
    }

    /**
     * Looks up the config title with tabId as the key and returns the resolved fragment's class
     * name, or null when no class is found.
     */
    fun getTabClassName(tabId: Int): String? {
        TraceWeaver.i(90772)
        val title = config?.getTabTitles()?.get(tabId)
        val clazz = loadFragmentClass(title)
        if (clazz == null) {
            TraceWeaver.o(90772)
            return null
        }
        val name = clazz.name
        TraceWeaver.o(90772)
        return name
    }

    /**
     * True when the tab exists and any of its pages has pageId as its first destructured
     * component.
     */
    fun hasPageInTab(tabId: Int, pageId: Int): Boolean {
        TraceWeaver.i(90780)
        val tabItem = getTabItemById(tabId)
        if (tabItem == null) {
            TraceWeaver.o(90780)
            return false
        }
        val pages = tabItem.pages
        if (pages.isNullOrEmpty()) {
            TraceWeaver.o(90780)
            return false
        }
        for ((itemPageId) in pages) {
            if (pageId == itemPageId) {
                TraceWeaver.o(90780)
                return true
            }
        }
        TraceWeaver.o(90780)
        return false
    }

    /**
     * Overwrites any existing entry; a null expItemId is stored as "" because ConcurrentHashMap
     * takes no null values.
     */
    fun putExpItemId(pageId: Int, expItemId: String?) {
        TraceWeaver.i(90766)
        expItemIds[pageId] = expItemId ?: ""
        TraceWeaver.o(90766)
    }

    /**
     * Reads the map filled by page id; returns null when the key was never put.
     */
    fun getExpItemId(tabId: Int): String? {
        TraceWeaver.i(90765)
        val data = expItemIds.get(tabId)
        TraceWeaver.o(90765)
        return data
    }

    /**
     * Changes the id of the first tab's first page in place. firstPageId, tabData and
     * getTabAndExpIds see the new value, while the stored JSON is untouched.
     */
    fun setFirstPageId(id: Int) {
        TraceWeaver.i(90783)
        if (tabItems == null || tabItems!!.isEmpty()) {
            TraceWeaver.o(90783)
            return
        }
        val tabs = tabItems
        if (!tabs!![0].pages.isNullOrEmpty()) {
            tabs[0].pages!![0].id = id
        }
        TraceWeaver.o(90783)
    }

    /**
     * First tab's first page id, falling back to AppBusinessProxy.getEnvCode() when there are no
     * tabs or the first tab has no pages.
     */
    val firstPageId: Int
        get() {
            TraceWeaver.i(90782)
            if (tabItems == null || tabItems!!.isEmpty()) {
                val data = AppBusinessProxy.getEnvCode()
                TraceWeaver.o(90782)
                return data
            }
            val tabs = tabItems
            if (!tabs!![0].pages.isNullOrEmpty()) {
                val data = tabs[0].pages!![0].id
                TraceWeaver.o(90782)
                return data
            }
            val data = AppBusinessProxy.getEnvCode()
            TraceWeaver.o(90782)
            return data
        }

    /**
     * 102 when some tab holds page 102, otherwise 105.
     */
    val defaultTabId: Int
        get() {
            TraceWeaver.i(90784)
            val id = if (getInstance().getTabAndExpIds(102)[0] == -1) {
                105
            } else {
                102
            }
            TraceWeaver.o(90784)
            return id
        }

    /**
     * A tab is a rank tab only when its moduleType is 2; a null tab or a null moduleType is not.
     */
    fun isRankTab(tab: TabItem?): Boolean {
        TraceWeaver.i(90768)
        val data =
            null != tab && null != tab.moduleType && tab.moduleType == 2
        TraceWeaver.o(90768)
        return data
    }
}
