/*
 * Shows a card page for the offline state and marks which games in it are cached locally. The page
 * comes from the presenter's fetch, or from CacheSubPageManager when the fetch fails, when the
 * fragment becomes visible again, or when a network change schedules a reload. displayCardList
 * shows an error or empty state, or hands the page to a worker thread that asks
 * NoNetWorkInstantManager for the cached package list. CacheCallback receives that list, flags the
 * games in each svrCode 1009 card, posts rendering to the main thread, and either starts a preload
 * or shows a dialog. Two atomic flags make network-change events of the retry kind and the normal
 * kind each schedule at most one delayed reload until the other kind arrives.
 */
package com.nearme.play.module.nonetwork

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import com.oplus.play.feature.welfare.internal.assignment.CardListPresenter as PageCardListPresenter
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.base.cards.PageCardFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.GsonHelper
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import dialog.DialogHelper2
import hap.HapRequestBuilder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger2
import app.model.CardPage
import stat2.StatsReporter
import app.stat2.StatCache
import url.UrlListCallback

class NoNetworkFragment : PageCardFragment() {
    /**
     * Set to true by either dialog button before it dismisses the dialog, so the dismiss listener
     * can tell a button press from any other dismissal. It is reset to false after every
     * dismissal.
     */
    private var isNormalDismissDialog = false
    /**
     * Lets onFragmentVisible skip the cached reload the first time the fragment becomes visible
     * while online, because onViewCreated has already started a fetch.
     */
    private var isFirstLoad = true
    /**
     * Both flags start true. A normal-kind network event clears normalFlag and sets retryFlag, and
     * a retry-kind event does the reverse, so a second event of the same kind does nothing.
     */
    private val normalFlag = AtomicBoolean(true)
    private val retryFlag = AtomicBoolean(true)
    /**
     * Network-change events carrying this code take the retry branch in onNetworkChanged.
     */
    private val triggerCode = -1

    init {
        TraceWeaver.i(111075)
        TraceWeaver.o(111075)
    }

    /**
     * Carries one request's context into deliverUrls. normalFlag and renderOnlyWhenFailed come
     * from displayCardList and choose how the result is rendered.
     */
    private class CacheCallback(private val normalFlag: Boolean, private val fragment: NoNetworkFragment, private val cardPage: CardPage?, private val renderOnlyWhenFailed: Boolean,
                                private val presenter: PageCardListPresenter?) : UrlListCallback {

        override fun deliverUrls(cacheGamesPkgName: List<String>, isPreCacheEnabled: Boolean?, cacheSwitchValue: Boolean?) {
            TraceWeaver.i(111088)
            NoNetWorkInstantManager.setAllowPreload(cacheSwitchValue == true)
            // This local shadows the field. With a field value of false and a switch value of
            // true, games are still marked anti-addiction cached, but the else-if below tests the
            // field, not this local.
            val normalFlag = this.normalFlag || cacheSwitchValue == true
            val resultCard = fragment.buildCacheLabelCards(cardPage, cacheGamesPkgName, normalFlag)
            // The failure path renders through renderView even when resultCard is null. The other
            // path only replaces adapter data, and only when the caller's flag is true and a page
            // was built.
            if (renderOnlyWhenFailed) {
                // 网络错误重试请求结果
                Handler(Looper.getMainLooper()).post { presenter?.renderView(resultCard, CardListReqType.MANUAL_REFRESH) }
            } else if (this.normalFlag) {
                if (resultCard != null) {
                    val postPresenter = presenter
                    Handler(Looper.getMainLooper()).post { updateAdapter(postPresenter, resultCard) }
                }
            }
            // A null precache value counts as off.
            val switchValue = isPreCacheEnabled ?: false
            Logger2.info("NoNetworkFragment", "displayNoNetworkPage_switchValue=$switchValue")
            if (switchValue) {
                if (!NoNetWorkInstantManager.shouldSkipPreload()) {
                    // The preload request is built and sent on a worker thread, unless the manager
                    // says to skip it.
                    ThreadUtils.executeWork { preloadOfflineGames(cacheGamesPkgName) }
                }
            } else {
                // The expose statistic is reported on every delivery with the switch off, even
                // when showNoNetworkDialog returns early because the dialog was already shown
                // today.
                ThreadUtils.runOnUiThread { reshowCacheDialog(fragment, cacheGamesPkgName) }
                val statPage = StatCache.getInstance().module
                StatsReporter.reportAuthorizedExpose(statPage, CacheSubPageManager.instance.statId)
            }
            TraceWeaver.o(111088)
        }

        companion object {
            /**
             * Replaces the adapter's list with the page's cards and switches the error view to
             * content. It is only reached through a main-thread post from deliverUrls.
             */
            private fun updateAdapter(presenter: PageCardListPresenter?, cardPage: CardPage) {
                TraceWeaver.i(111104)
                val cardAdapter = presenter?.getAdapter()
                cardAdapter?.setDataList(cardPage.cards)
                presenter?.getErrorViewHelper()?.showContent()
                TraceWeaver.o(111104)
            }

            /**
             * No request is sent when the manager builds an empty preload JSON from the package
             * list.
             */
            private fun preloadOfflineGames(cacheGamesPkgName: List<String>) {
                TraceWeaver.i(111107)
                val cacheGames = NoNetWorkInstantManager.buildPreloadJson(cacheGamesPkgName)
                if (!TextUtils.isEmpty(cacheGames)) {
                    val hapRequest = HapRequestBuilder.create(NoNetWorkInstantManager.appKey, NoNetWorkInstantManager.appSecret)
                            .setUri("hap://game/preload_for_offline_zone")
                            .addParam("preload_list", cacheGames)
                            .build()
                    hapRequest.send(App.getSharedApp())
                }
                TraceWeaver.o(111107)
            }

            private fun reshowCacheDialog(fragment: NoNetworkFragment, cacheGamesPkgName: List<String>) {
                TraceWeaver.i(111109)
                fragment.showNoNetworkDialog(cacheGamesPkgName)
                TraceWeaver.o(111109)
            }
        }
    }

    /**
     * Each call creates a new CacheCallback. Its result arrives later through deliverUrls, not in
     * this call.
     */
    private fun registerCacheListener(cardPage: CardPage?, presenter: PageCardListPresenter?, renderOnlyWhenFailed: Boolean, normalFlag: Boolean) {
        TraceWeaver.i(111106)
        NoNetWorkInstantManager.requestPreloadList(CacheCallback(normalFlag, this, cardPage, renderOnlyWhenFailed, presenter))
        TraceWeaver.o(111106)
    }

    /**
     * A null page shows a load error, and a null or empty card list shows the no-data view.
     * Otherwise the page is passed on for cache labelling. preCache is true only for a freshly
     * fetched page. That page is kept in the manager and persisted as JSON on a worker thread, so
     * later loadCardList calls can return it.
     */
    private fun displayCardList(cardPage: CardPage?,
                                preCache: Boolean,
                                presenter: PageCardListPresenter,
                                renderOnlyWhenFailed: Boolean = true,
                                normalFlag: Boolean = true) {
        TraceWeaver.i(111100)
        val cardList = cardPage?.cards
        when {
            cardPage == null ->
                presenter.errorViewHelper.showLoadError()
            cardList == null || cardList.isEmpty() -> presenter.errorViewHelper.showNoData()
            else -> {
                // 卡片列有数据
                if (preCache) {
                    CacheSubPageManager.instance.setCardList(cardPage)
                    ThreadUtils.executeWork { saveCachedCards(cardPage) }
                }
                // Registering the cache listener also runs on a worker thread, so this method
                // returns before any rendering happens.
                ThreadUtils.executeWork { displayCardListAsync(this@NoNetworkFragment, cardPage, presenter, renderOnlyWhenFailed, normalFlag) }
            }
        }
        TraceWeaver.o(111100)
    }

    private fun scheduleReload(continuing: Boolean) {
        TraceWeaver.i(111125)
        // If the view is null, no reload is scheduled. Otherwise the reload runs 1000 ms later on
        // the view's thread.
        view?.postDelayed({ reloadCards(this@NoNetworkFragment, continuing) }, 1000)
        TraceWeaver.o(111125)
    }

    override fun onFragmentVisible() {
        TraceWeaver.i(111095)
        super.onFragmentVisible()
        // Online and not the first time: reload from cache with renderOnlyWhenFailed false, so
        // results only update the adapter. Offline: renderOnlyWhenFailed is true and normalFlag is
        // false, so games are marked anti-addiction cached only if the cache switch is on.
        if (NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            if (!isFirstLoad) {
                val cardPage = CacheSubPageManager.instance.loadCardList()
                displayCardList(cardPage, false, presenter as PageCardListPresenter, false)
            }
        } else {
            val cardPage = CacheSubPageManager.instance.loadCardList()
            displayCardList(cardPage, false, presenter as PageCardListPresenter, true, false)
        }
        // Cleared whether or not the network was available.
        isFirstLoad = false
        TraceWeaver.o(111095)
    }

    private fun showNoNetworkDialog(cacheGamesPkgName: List<String>) {
        TraceWeaver.i(111108)
        val lastShowTime = PreferenceHelper.getShowNoNetworkDialogTime()
        // A positive stored time that falls on today returns early without showing anything.
        if (lastShowTime > 0 && DateUtils.isToday(lastShowTime)) {
            TraceWeaver.o(111108)
            return
        }
        // Without a context no dialog is built, and the calls below do nothing through the null
        // builder.
        val builder: QgAlertDialogProxy? = context?.let {
            DialogHelper2.newBuilder(activity = it,
                    title = getString(R.string.no_network_dialog_title),
                    message = getString(R.string.no_network_dialog_content),
                    pButton = DialogHelper2.ButtonConfig(getString(R.string.no_network_dialog_button_confirm),
                            DialogInterface.OnClickListener { dialog, which -> onPreloadConfirmed(this@NoNetworkFragment, cacheGamesPkgName, dialog, which) }),
                    nbutton = DialogHelper2.ButtonConfig(getString(R.string.withdraw_notify_dialog_neg_button), DialogInterface.OnClickListener { dialog, which -> onPreloadDeclined(this@NoNetworkFragment, dialog, which) }))
                    .buildProxy()
        }
        Logger2.info("NoNetworkFragment", "displayNoNetworkPage_isNormalDismissDialog=$isNormalDismissDialog")
        // This listener also fires after a button handler dismisses the dialog. The handlers set
        // isNormalDismissDialog first, so "other" is reported only for dismissals that bypass both
        // buttons.
        builder?.setOnDismissListener { dialog -> onDialogDismissed(this@NoNetworkFragment, dialog) }
        builder?.show()
        PreferenceHelper.setShowNoNetworkDialogTime(context)
        TraceWeaver.o(111108)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(111080)
        super.onCreate(savedInstanceState)
        // Records in preferences that this page was entered.
        PreferenceHelper.setEnterNoNetworkPage(App.getSharedApp(), true)
        TraceWeaver.o(111080)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(111085)
        super.onViewCreated(view, savedInstanceState)
        val presenter = presenter
        if (presenter is PageCardListPresenter) {
            // On success the fetched page is displayed with preCache true. On failure the cached
            // page is displayed instead, with renderOnlyWhenFailed true.
            presenter.fetchCardPage(object : FutureCallback<CardPage> {
                override fun onSuccess(result: CardPage?) {
                    TraceWeaver.i(111084)
                    Logger2.info("NoNetworkFragment", "onViewCreated_result=$result")
                    displayCardList(result, true, presenter)
                    TraceWeaver.o(111084)
                }

                override fun onFailure(t: Throwable) {
                    TraceWeaver.i(111092)
                    val cardPage = CacheSubPageManager.instance.loadCardList()
                    displayCardList(cardPage, false, this@NoNetworkFragment.presenter as PageCardListPresenter, true)
                    Logger2.info("NoNetworkFragment", "onViewCreated_onFailure")
                    TraceWeaver.o(111092)
                }
            })
            // Gives the presenter a weak reference to its own activity.
            presenter.setActivityRef(WeakReference(presenter.getActivity()))
        }
        if (CacheSubPageManager.instance.isPreCacheEnabled()) {
            // The network listener is added only when precaching is enabled, and again each time
            // the view is created.
            NetworkStateManager.addListener { isAvailable, triggerCode -> onNetworkChanged(this@NoNetworkFragment, isAvailable, triggerCode) }
        }
        TraceWeaver.o(111085)
    }

    /**
     * Edits the GameDto objects in place and returns the same page. It returns null when there are
     * fewer than two cards, or when any svrCode 1009 card has no resources. Example: cached list
     * ["a"], a 1009 card holding games "a" and "b", and normalFlag true give a cached and b
     * uncached, with both anti-addiction cached.
     */
    fun buildCacheLabelCards(cardPage: CardPage?, cacheGamesPkgName: List<String>, normalFlag: Boolean): CardPage? {
        TraceWeaver.i(111118)
        val cardDtoList = cardPage?.cards
        if (cardDtoList == null || cardDtoList.size < 2) {
            TraceWeaver.o(111118)
            return null
        }
        Logger2.info("NoNetworkFragment", "displayCacheLabel_cardDtoListSize=${cardDtoList.size}")
        for (cardDto in cardDtoList) {
            if (cardDto.svrCode == 1009) {
                val resourceList = cardDto.resourceDtoList
                if (resourceList == null || resourceList.size <= 0) {
                    TraceWeaver.o(111118)
                    return null
                }
                for (resourceDto in resourceList) {
                    if (resourceDto is GameDto) {
                        // Resetting first clears marks left by an earlier call, so a game that has
                        // dropped out of the cached list becomes uncached.
                        resourceDto.isCached = false
                        resourceDto.isAntiAddictionCached = normalFlag
                        if (cacheGamesPkgName.contains(resourceDto.gameInfo.pkgName)) {
                            resourceDto.isCached = true
                        }
                    }
                }
            }
        }
        TraceWeaver.o(111118)
        return cardPage
    }

    companion object {
        private fun saveCachedCards(cardPage: CardPage) {
            TraceWeaver.i(111138)
            // Stores the page as JSON in preferences, tied to the application context rather than
            // the fragment.
            PreferenceHelper.setNoNetworkPageData(BaseApp.getSharedBaseApp(), GsonHelper.toJson(cardPage))
            TraceWeaver.o(111138)
        }

        private fun displayCardListAsync(fragment: NoNetworkFragment,
                                         cardPage: CardPage?,
                                         presenter: PageCardListPresenter,
                                         renderOnlyWhenFailed: Boolean,
                                         normalFlag: Boolean) {
            TraceWeaver.i(111143)
            fragment.registerCacheListener(cardPage, presenter, renderOnlyWhenFailed, normalFlag)
            TraceWeaver.o(111143)
        }

        /**
         * Always sends preload_switch_value "true" and turns the offline switch on. The
         * preload_list parameter is added only when the JSON is non-empty and the manager does not
         * say to skip.
         */
        private fun preloadGames(games: List<String>) {
            TraceWeaver.i(111145)
            val gamePkgNames = NoNetWorkInstantManager.buildPreloadJson(games)
            val requestBuilder = HapRequestBuilder.create(NoNetWorkInstantManager.appKey, NoNetWorkInstantManager.appSecret)
                    .setUri("hap://game/preload_for_offline_zone")
            requestBuilder.addParam("preload_switch_value", "true")
            NoNetWorkInstantManager.setOfflineSwitch(true)
            if (TextUtils.isEmpty(gamePkgNames) || NoNetWorkInstantManager.shouldSkipPreload()) {
                requestBuilder.build()
                        .send(App.getSharedApp())
            } else {
                requestBuilder.addParam("preload_list", gamePkgNames)
                        .build()
                        .send(App.getSharedApp())
            }
            TraceWeaver.o(111145)
        }

        /**
         * The flag is set before dismiss() so onDialogDismissed does not also report "other". The
         * preload itself runs on a worker thread.
         */
        private fun onPreloadConfirmed(fragment: NoNetworkFragment, games: List<String>, dialog: DialogInterface, which: Int) {
            TraceWeaver.i(111150)
            ThreadUtils.executeWork { preloadGames(games) }
            val statPage = StatCache.getInstance().module
            StatsReporter.reportAuthorizedClick(statPage, CacheSubPageManager.instance.statId, "yes")
            fragment.isNormalDismissDialog = true
            dialog.dismiss()
            Toast.makeText(fragment.context, fragment.getString(R.string.no_network_toast_content), Toast.LENGTH_SHORT).show()
            TraceWeaver.o(111150)
        }

        /**
         * Reports "no", then dismisses, with the flag set so the dismiss listener adds no second
         * report.
         */
        private fun onPreloadDeclined(fragment: NoNetworkFragment, dialog: DialogInterface, which: Int) {
            TraceWeaver.i(111154)
            fragment.isNormalDismissDialog = true
            val statPage = StatCache.getInstance().module
            StatsReporter.reportAuthorizedClick(statPage, CacheSubPageManager.instance.statId, "no")
            dialog.dismiss()
            TraceWeaver.o(111154)
        }

        /**
         * Reports "other" only when no button handler ran, then resets the flag for the next
         * dialog.
         */
        private fun onDialogDismissed(fragment: NoNetworkFragment, dialog: DialogInterface) {
            TraceWeaver.i(111157)
            if (!fragment.isNormalDismissDialog) {
                val statPage = StatCache.getInstance().module
                StatsReporter.reportAuthorizedClick(statPage, CacheSubPageManager.instance.statId, "other")
            }
            fragment.isNormalDismissDialog = false
            TraceWeaver.o(111157)
        }

        /**
         * Passes continuing as normalFlag, and always uses renderOnlyWhenFailed true, so results
         * go through renderView.
         */
        private fun reloadCards(fragment: NoNetworkFragment, continuing: Boolean) {
            TraceWeaver.i(111162)
            val cardPage = CacheSubPageManager.instance.loadCardList()
            fragment.displayCardList(cardPage, false, fragment.presenter as PageCardListPresenter, true, continuing)
            TraceWeaver.o(111162)
        }

        /**
         * Example, starting with both flags true: retry event reloads with false; another retry
         * does nothing; a normal event reloads with true; another normal does nothing; a retry
         * reloads again. The flags flip even when no reload is scheduled because preload is
         * allowed or the fragment is hidden.
         */
        private fun onNetworkChanged(fragment: NoNetworkFragment, isAvailable: Boolean, triggerCode: Int) {
            TraceWeaver.i(111129)
            if (triggerCode == fragment.triggerCode) {
                // Each branch locks its own flag, so the check and the set inside that branch
                // happen as one step for that flag.
                synchronized(fragment.retryFlag) {
                    if (fragment.retryFlag.get()) {
                        // 网络重试类型只延时请求一次
                        fragment.retryFlag.set(false)
                        fragment.normalFlag.set(true)
                        if (!NoNetWorkInstantManager.isAllowPreload) {
                            if (fragment.isFragmentVisible()) {
                                fragment.scheduleReload(false)
                            }
                        }
                    }
                }
            } else {
                synchronized(fragment.normalFlag) {
                    if (fragment.normalFlag.get()) {
                        // 非网络重试类型只延时请求一次
                        fragment.normalFlag.set(false)
                        fragment.retryFlag.set(true)
                        if (!NoNetWorkInstantManager.isAllowPreload) {
                            if (fragment.isFragmentVisible()) {
                                fragment.scheduleReload(true)
                            }
                        }
                    }
                }
            }
            TraceWeaver.o(111129)
        }
    }
}
