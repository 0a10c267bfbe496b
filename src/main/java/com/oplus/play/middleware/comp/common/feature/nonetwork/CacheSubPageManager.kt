/*
 * Keeps the card page for the no-network area. A page item marked for pre-caching is chosen, then
 * requested from the game repository. A non-empty result is held in memory and written as JSON to
 * preferences on a worker thread. loadCardList serves the memory copy or falls back to the stored
 * JSON, and parseLocalGames pulls game entries out of it. applyPreCachePage must run before
 * requestPreCache and isPreCacheEnabled give meaningful results, and one shared instance is
 * reached through the companion.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork

import android.text.TextUtils
import app.account.AccountHelper2
import app.instance.ServiceHolder
import app.model.CardPage
import app.model.ReportState
import app.view.GameRepository
import com.google.common.util.concurrent.FutureCallback
import com.google.gson.reflect.TypeToken
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.GameDto
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import java.lang.ref.WeakReference
import logger.Logger2

/**
 * 预缓存管理类
 */
class CacheSubPageManager {
    private var cachedCardList: CardPage? = null
    private var hasPreCache = false
    var preCachePageId = "-1"
        private set
    var statId = "-1"
        private set
    /**
     * Only a page with at least one card replaces the memory copy and the stored JSON; null, empty
     * or failed results leave the previous data in place.
     */
    private val cardListCallback: FutureCallback<CardPage?> =
        object : FutureCallback<CardPage?> {
            override fun onSuccess(cardListResult: CardPage?) {
                Logger2.a(
                    "CacheSubPageManager",
                    "onSuccess_cardListResult=$cardListResult"
                )
                //将离线页数据缓存到本地
                if (cardListResult != null && cardListResult.cards != null && cardListResult.cards.size > 0) {
                    setCardList(cardListResult)
                    ThreadUtils.executeWork { saveCardList(cardListResult) }
                }
            }

            override fun onFailure(t: Throwable) {}
            private fun saveCardList(b: CardPage?) {
                PreferenceHelper.setNoNetworkPageData(
                    BaseApp.getSharedBaseApp(),
                    GsonHelper.toJson(b)
                )
            }
        }
    /**
     * The repository receives only this weak reference, while the field above keeps the callback
     * strongly reachable for as long as this manager lives.
     */
    private val weakCardListCallback = WeakReference(cardListCallback)
    fun loadCardList(): CardPage? {
        // A page parsed from preferences is not written back to cachedCardList, so until
        // setCardList runs each call re-reads and re-parses the stored JSON; blank content returns
        // null.
        if (cachedCardList != null) {
            return cachedCardList
        }
        val content =
            PreferenceHelper.getNoNetworkPageData(BaseApp.getSharedBaseApp())
        var cardList: CardPage? = null
        if (!TextUtils.isEmpty(content)) {
            cardList = GsonHelper.fromJson<CardPage>(
                content,
                CardListTypeToken().type
            )
        }
        return cardList
    }

    private class CardListTypeToken : TypeToken<CardPage?>()

    /**
     * 设置预缓存的pageId数据
     */
    fun applyPreCachePage(pageItems: List<PageItem?>?): Boolean {
        if (pageItems == null || pageItems.isEmpty()) {
            return false
        }
        val items: List<PageItem?> = pageItems
        /**
         * The first item whose preCache is 1 wins and later items are ignored, and a null entry
         * throws through the !! operator. For items with preCache 0, 1 and 1, the second item's id
         * and statId are taken, and a missing statId becomes "-1".
         */
        for (item in items) {
            val preCache = item!!.preCache
            if (preCache == null || preCache.toInt() != 1){
                continue
            }
            preCachePageId =  item.id.toString()
            hasPreCache = true
            statId = item.statId ?: "-1"
            return true
        }
        return false
    }

    /**
     * 解析出本地应缓存的引擎游戏列表
     * @return 将要预缓存的引擎应用列表
     */
    fun parseLocalGames(): List<GameDto>? {
        val cardList: CardPage? = loadCardList()
        // Fewer than two cards yields null, so a single-card page never supplies games.
        if (cardList == null||cardList.cards==null||cardList.cards.size<2) {
            return null
        }
        Logger2.a("CacheSubPageManager", "parseLocalGame_cardList=$cardList")
        val gameDtos: MutableList<GameDto> = ArrayList()
        for (dto in cardList.cards) {
            // Only cards with server code 1009 contribute, and non-GameDto resources inside them
            // are dropped. One such card with an empty or null resource list makes the whole
            // result null, even if games were already collected. A page whose 1009 card holds two
            // GameDto entries and one other resource returns those two.
            if (dto.getSvrCode() == 1009) {
                val resourceDtos: List<ResourceDto>? = dto.getResourceDtoList()
                if (resourceDtos != null && resourceDtos.size > 0) {
                    for (resourceDto in resourceDtos) {
                        if (resourceDto is GameDto) {
                            val gameDto: GameDto = resourceDto
                            gameDtos.add(gameDto)
                        }
                    }
                }else{
                    return null
                }
            }
        }
        return gameDtos
    }

    /**
     * 预缓存数据
     */
    fun requestPreCache() {
        val gameRepository: GameRepository =
            ServiceHolder.getInstance(GameRepository::class.java)
        // preCachePageId starts as "-1", which is not empty, so without a matching
        // applyPreCachePage call the request still goes out with that id. The call passes 0 and
        // the configured card page size.
        if (TextUtils.isEmpty(preCachePageId)) {
            return
        }
        gameRepository.loadSubList(
            preCachePageId,
            0,
            CommonConfigUtil.getCardPageSize(),
            AccountHelper2.getToken(),
            weakCardListCallback,
            ReportState()
        )
    }

    /**
     * True only after applyPreCachePage found a marked item, and only while the no-network area
     * switch and the platform version both allow it.
     */
    fun isPreCacheEnabled(): Boolean {
        return isPreCacheSupported() && hasPreCache
    }

    fun isPreCacheSupported(): Boolean {
        return CommonConfigUtil.isNoNetworkAreaSwitchEnabled() && isVersionSupported
    }
    fun setCardList(cardList: CardPage?) {
        cachedCardList = cardList
    }

    companion object {
        private var sInstance: CacheSubPageManager? = null

        /**
         * 平台版本是否不低于80700
         */
        val isVersionSupported: Boolean
            get() {
                val platformType: Int =
                    BaseApp.getSharedBaseApp().getPlatformType()
                return if (platformType != 0 && platformType >= 80700) {
                    true
                } else false
            }
        /**
         * Created on first read and then reused; setInstance can replace or clear it, after which
         * the next read creates a fresh manager.
         */
        val instance: CacheSubPageManager
            get() {
                if (peekInstance() == null) {
                    setInstance(CacheSubPageManager())
                }
                return peekInstance()!!
            }

        fun peekInstance(): CacheSubPageManager? {
            return sInstance
        }

        fun setInstance(p: CacheSubPageManager?) {
            sInstance = p
        }
    }
}
