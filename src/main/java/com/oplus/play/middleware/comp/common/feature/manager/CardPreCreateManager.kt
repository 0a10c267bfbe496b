/*
 * Keeps the card codes of list pages in a JSON preference, keyed by page number, and merges a
 * freshly loaded first page with those stored codes into one list and a per-code count. The stored
 * map is read once and held in cardCodeCache, and saveCardCodeData writes into that same map
 * before saving all of it back. mergeCardCodeDataWithCache has to run before getCardCodeList and
 * getCardCodeCounts, which hand out the live collections that the next merge clears. None of the
 * other methods read the enabled flag.
 */
package com.oplus.play.middleware.comp.common.feature.manager

import app.model.CardPage
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import logging.Logger2

object CardPreCreateManager {

    private var enabled = false
    private val cardCodeCounts = HashMap<Int, Int>()
    private val cardCodeList = ArrayList<Int>()
    /**
     * Stays null until the first load; if the parse yields null, it stays null and the next call
     * reads the preference again.
     */
    private var cardCodeCache: LinkedHashMap<String, MutableList<Int>>? = null

    private fun loadCardCodeMap(): LinkedHashMap<String, MutableList<Int>>? {
        TraceWeaver.i(89684)
        if (cardCodeCache == null) {
            val map = PreferenceHelper.getCardPreCreateData(BaseApp.getSharedBaseApp())
            cardCodeCache = JsonHelper.fromJsonWithMode(map,LinkedHashMap<String, MutableList<Int>>().javaClass, 1)
        }
        val res = cardCodeCache
        TraceWeaver.o(89684)
        return res
    }

    private fun saveMapToFile(map: LinkedHashMap<String, MutableList<Int>>) {
        TraceWeaver.i(89679)
        val mapToString = JsonHelper.toJsonWithMode(map,1)
        Logger2.log("PreCreate", "saveAllDataToFile mapToString $mapToString")
        PreferenceHelper.setCardPreCreateData(BaseApp.getSharedBaseApp(), mapToString)
        TraceWeaver.o(89679)
    }

    fun preloadCardCodeMap() {
        TraceWeaver.i(89651)
        loadCardCodeMap()
        TraceWeaver.o(89651)
    }

    fun mergeCardCodeDataWithCache(cardListResult: CardPage) {
        TraceWeaver.i(89653)
        // The list and cardCodeCounts are rebuilt on every merge.
        cardCodeList.clear()
        cardCodeCounts.clear()
        // 获取第一页列表数据
        val cardList = cardListResult.cards
        // With first-page codes [5, 7, 5], the list becomes [5, 7, 5] and the counts become {5: 2,
        // 7: 1}.
        if (!cardList.isNullOrEmpty()) {
            for (card in cardList) {
                cardCodeList.add(card.code)
                var count = cardCodeCounts[card.code]
                if (count != null) {
                    ++count
                } else {
                    count = 1
                }
                cardCodeCounts[card.code] = count
            }
        }
        // 获取缓存数据
        val map = loadCardCodeMap()
        // Stored pages are appended in the map's insertion order, so with the example above and a
        // cache of {"1": [7]}, the list becomes [5, 7, 5, 7] and the counts become {5: 2, 7: 2}. A
        // page that is also stored is counted a second time.
        map?.entries?.forEach {
            it.value.forEach { code ->
                cardCodeList.add(code)
                var count = cardCodeCounts[code]
                if (count != null) {
                    ++count
                } else {
                    count = 1
                }
                cardCodeCounts[code] = count
            }
        }
        Logger2.log("PreCreate", "merge cardCode List $cardCodeList ")
        TraceWeaver.o(89653)
    }

    fun saveCardCodeData(cardListResult: CardPage) {
        TraceWeaver.i(89669)
        val cardList = cardListResult.cards
        val pageNumber = cardListResult.pageNumber.toString()
        // A null or empty page leaves any stored entry for that page number as it was.
        if (!cardList.isNullOrEmpty()) {
            // When the cache is loaded, this is the cached object itself, so the change below also
            // updates cardCodeCache; a fresh map is saved but not cached.
            val cacheMap = loadCardCodeMap() ?: LinkedHashMap<String, MutableList<Int>>()
            // 先清空 再赋值
            val pre = ArrayList<Int>()
            Logger2.log("PreCreate", "saveCardCodeData pre list $pre size ${cardList.size}")
            for (card in cardList) {
                pre.add(card.code)
            }
            // Replaces any earlier list for this page number, which keeps its original place in
            // the LinkedHashMap.
            cacheMap[pageNumber] = pre
            saveMapToFile(cacheMap)
        }
        TraceWeaver.o(89669)
    }

    fun getCardCodeList(): List<Int> {
        TraceWeaver.i(89645)
        TraceWeaver.o(89645)
        // Returns the live list, not a copy.
        return cardCodeList
    }

    fun getCardCodeCounts(): HashMap<Int, Int> {
        TraceWeaver.i(89640)
        TraceWeaver.o(89640)
        return cardCodeCounts
    }

    fun isEnabled(): Boolean {
        TraceWeaver.i(89648)
        TraceWeaver.o(89648)
        return enabled
    }

    fun setEnabled(enable: Boolean) {
        TraceWeaver.i(89650)
        enabled = enable
        TraceWeaver.o(89650)
    }

}
