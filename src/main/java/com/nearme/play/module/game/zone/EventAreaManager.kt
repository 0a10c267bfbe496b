/*
 * Tracks which activity-area events the user has read and decides whether the "/mine/event" red
 * point shows. requestEventList loads the stored read list into eventReadListCache, fetches the
 * event page, and passes the built CardPage to updateRedPointState. updateRedPointState takes the
 * leading ActionResourceDto of each card as the server list and compares it with the unexpired
 * entries the user has read. markerRead marks each opened event hidden and adds it to the cache;
 * at the last position it persists the cache and reloads localEventList. sortCardsByReadState then
 * uses localEventList to put unread cards before read ones. All this state lives in one lazily
 * created instance reached through getInstance.
 */
package com.nearme.play.module.game.zone

import android.text.TextUtils
import app.model.CardPage
import com.google.common.reflect.TypeToken
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.ActionResourceDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardBuilder
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import logging.Logger2
import app.net.response.ResponseError
import net.ralrero.UrlParams

/**
 * The constructor is private, so the only instance is the one SingletonHolder creates on the first
 * getInstance call.
 */
class EventAreaManager private constructor() {
    private val TAG = "EventAreaManager"
    /**
     * These are the query-parameter names for the paged request in requestEventList.
     */
    private val PAGE_NUM = "pageNo"
    private val PAGE_SIZE = "size"
    /**
     * Holds the unexpired read entries parsed from the stored list. It stays null until
     * loadLocalEventList receives non-empty data, and sortCardsByReadState leaves cards untouched
     * while it is null.
     */
    private var localEventList: MutableList<ActionResourceDto>? = null
    /**
     * Holds the events from the last page passed to updateRedPointState; cancelRedPoint treats it
     * as empty while it is still null.
     */
    private var serverEventList: MutableList<ActionResourceDto>? = null
    /**
     * JSON of the read list that markerRead edits; requestEventList seeds it from preferences and
     * reloadLocalEventList writes it back.
     */
    private var eventReadListCache: String? = null

    /**
     * The holder is initialised on first access, so the instance is built lazily and only once.
     */
    private object SingletonHolder {
        val instance: EventAreaManager = EventAreaManager()
    }

    private fun filterUnexpired(events: List<ActionResourceDto>): MutableList<ActionResourceDto> {
        TraceWeaver.i(106701)
        val validEvents: MutableList<ActionResourceDto> = ArrayList()
        for (action in events) {
            // An event is kept only while the current time in milliseconds is strictly before
            // expireTime, so an event whose expireTime equals now is dropped.
            if ((System.currentTimeMillis()) < action.expireTime) {
                validEvents.add(action)
            }
        }
        TraceWeaver.o(106701)
        return validEvents
    }

    /**
     * Removes the red point and posts a ZonePlaceholder so listeners refresh. cancelRedPoint and
     * the request failure path repeat the same pair.
     */
    fun hideRedPoint() {
        TraceWeaver.i(106670)
        RedPointManager.instance.removeRedPoint("/mine/event")
        EventBus2.post(ZonePlaceholder())
        TraceWeaver.o(106670)
    }

    fun cancelRedPoint() {
        TraceWeaver.i(106722)
        val data = PreferenceHelper.getEventAreaReadList()
        if (!TextUtils.isEmpty(data)) {
            val type = object : TypeToken<List<ActionResourceDto>>() {}.type
            // These locals shadow the fields, so neither localEventList nor serverEventList is
            // changed here; the serverEventList on the right-hand side of the next declaration is
            // the field.
            val localEventList = filterUnexpired(JsonHelper.fromJsonType<List<ActionResourceDto>>(data, type))
            val serverEventList = serverEventList?.let {
                filterUnexpired(
                    it
                )
            }
            val serverSize = serverEventList?.size ?: 0
            // The red point is removed only when at least as many unexpired entries are read as
            // the server offers: 3 read against 4 on the server keeps it, and 4 against 4 removes
            // it. Only counts are compared, not odsIds.
            if (localEventList.size >= serverSize) {
                RedPointManager.instance.removeRedPoint("/mine/event")
                EventBus2.post(ZonePlaceholder())
            }
        } else {
            RedPointManager.instance.removeRedPoint("/mine/event")
            EventBus2.post(ZonePlaceholder())
        }
        TraceWeaver.o(106722)
    }

    fun updateRedPointState(page: CardPage?) {
        TraceWeaver.i(106662)
        val localArrayList = PreferenceHelper.getEventAreaReadList()
        // Replaces the cached server list on every call; extractEventList needs page and its cards
        // to be non-null.
        serverEventList = extractEventList(page)
        // When nothing has been read yet, an empty server list hides the red point and any event
        // at all calls dismissRedPoint.
        if (TextUtils.isEmpty(localArrayList)) {
            if (serverEventList!!.size == 0) {
                hideRedPoint()
                TraceWeaver.o(106662)
                return
            } else {
                RedPointManager.instance.dismissRedPoint("/mine/event")
                EventBus2.post(ZonePlaceholder())
            }
        } else {
            // localArrayList is non-empty in this branch, so loadLocalEventList sets
            // localEventList before it is dereferenced below.
            loadLocalEventList(localArrayList)
            val eventList = mergeEventLists(localEventList!!, serverEventList!!)
            var hasVisibleEvent = false
            for (action in eventList) {
                // An event counts as visible when its merged entry is not hidden and its startTime
                // precedes its expireTime. Local entries win the merge, so an event that
                // markerRead has marked stops counting.
                if (!action.hidden && action.startTime < action.expireTime) {
                    hasVisibleEvent = true
                    break
                }
            }
            if (hasVisibleEvent) {
                RedPointManager.instance.dismissRedPoint("/mine/event")
                EventBus2.post(ZonePlaceholder())
            } else {
                hideRedPoint()
            }
        }
        TraceWeaver.o(106662)
    }

    /**
     * Empty or null data leaves the previous localEventList in place instead of clearing it.
     */
    fun loadLocalEventList(data: String?) {
        TraceWeaver.i(106672)
        if (!TextUtils.isEmpty(data)) {
            val type = object : TypeToken<List<ActionResourceDto>>() {}.type
            localEventList =
                filterUnexpired(JsonHelper.fromJsonType<List<ActionResourceDto>>(data, type))
        }
        TraceWeaver.o(106672)
    }

    fun getLocalEvents(): MutableList<ActionResourceDto>? {
        TraceWeaver.i(106657)
        TraceWeaver.o(106657)
        return localEventList
    }

    fun extractEventList(page: CardPage?): MutableList<ActionResourceDto> {
        TraceWeaver.i(106677)
        val eventList: MutableList<ActionResourceDto> = ArrayList()
        val cardList: List<CardDto> = page?.cards!!
        for (cardDto in cardList) {
            // Only the first resource of each card is considered, and only when it is an
            // ActionResourceDto; cards with an empty resource list are skipped.
            if (cardDto.resourceDtoList.isNotEmpty()) {
                val resource = cardDto.resourceDtoList[0]
                if (resource is ActionResourceDto) {
                    eventList.add(resource)
                }
            }
        }
        TraceWeaver.o(106677)
        return eventList
    }

    /**
     * Rebuilds the read list from eventReadListCache, dropping expired entries and any earlier
     * entry with the same odsId. It then sets hidden on the caller's eventDto and appends it. For
     * example, with A and B in the cache, marking B yields A followed by B, now hidden.
     */
    fun markerRead(eventDto: ActionResourceDto, currentPosition: Int, dataSize: Int) {
        TraceWeaver.i(106716)
        val validEvents: MutableList<ActionResourceDto> = ArrayList()
        if (!TextUtils.isEmpty(eventReadListCache)) {
            val type = object : TypeToken<List<ActionResourceDto>>() {}.type
            validEvents.addAll(filterUnexpired(JsonHelper.fromJsonType<List<ActionResourceDto>>(eventReadListCache, type)))
            for (action in validEvents) {
                if (TextUtils.equals(action.odsId, eventDto.odsId)) {
                    // Breaking right after the removal stops the for-each iterator from continuing
                    // over a list it has just modified.
                    validEvents.remove(action)
                    break
                }
            }
        }
        eventDto.hidden = true
        validEvents.add(eventDto)
        eventReadListCache = JsonHelper.toJsonDefault(validEvents)
        // The cache is persisted and reloaded only when currentPosition equals dataSize; before
        // that, reads accumulate in eventReadListCache alone.
        if (currentPosition == dataSize) {
            ThreadUtils.executeSingle { reloadLocalEventList(this@EventAreaManager) }
        }
        TraceWeaver.o(106716)
    }

    // Local entries replace server entries that share the same odsId
    fun mergeEventLists(
        eventListDtoLocal: List<ActionResourceDto>,
        eventListDtoSvr: List<ActionResourceDto>
    ): MutableList<ActionResourceDto> {
        TraceWeaver.i(106687)
        // The map is keyed by odsId, so the returned list follows hash order rather than input
        // order, and duplicate odsIds within one list collapse to the last one.
        val eventMap: MutableMap<String, ActionResourceDto> = HashMap()
        if (!eventListDtoSvr.isEmpty()) {
            for (event in eventListDtoSvr) {
                eventMap[event.odsId] = event
            }
        }
        for (event2 in eventListDtoLocal) {
            if (eventMap.containsKey(event2.odsId)) {
                eventMap.remove(event2.odsId)
                eventMap[event2.odsId] = event2
            } else {
                eventMap[event2.odsId] = event2
            }
        }
        val mergedList = ArrayList(eventMap.values)
        TraceWeaver.o(106687)
        return mergedList
    }

    fun requestEventList() {
        TraceWeaver.i(106658)
        // Seeding the cache here lets later markerRead calls build on the read list already
        // stored.
        eventReadListCache = PreferenceHelper.getEventAreaReadList()
        // Requests pageNo 0 with a size of 30; the callback updates the red point on both success
        // and failure.
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameListApi.activityAreaUrl(), UrlParams.Builder()
                .putInt(PAGE_NUM, 0)
                .putInt(PAGE_SIZE, 30)
                .build(), Response::class.java, object : ResponseCallback<Response<*>>() {

                override fun onSuccess(rsp: Response<*>) {
                    TraceWeaver.i(106636)
                    Logger2.debug(getTag(), " req success $rsp")
                    val code = rsp.code
                    val dto = rsp.data as PageDto<*>
                    // Builds the CardPage from the response's PageDto with the fixed arguments 0
                    // and 20, plus the response code and responseExtra.
                    val page = CardBuilder.getInstance().loadPageCards(
                        dto,
                        0,
                        20,
                        code,
                        responseExtra.value,
                        null
                    )
                    updateRedPointState(page)
                    TraceWeaver.o(106636)
                }

                override fun onFailure(rsp: ResponseError) {
                    TraceWeaver.i(106641)
                    Logger2.error(getTag(), " req error $rsp")
                    // A failed request hides the red point rather than leaving its previous state.
                    hideRedPoint()
                    TraceWeaver.o(106641)
                }
            })
        TraceWeaver.o(106658)
    }

    fun getTag(): String {
        TraceWeaver.i(106640)
        TraceWeaver.o(106640)
        return TAG
    }

    /**
     * The new card gets its own copy of the resource list plus the source card's id, code, page
     * and position fields, and is inserted at index 0 of target. The resource objects themselves
     * stay shared with the source card.
     */
    private fun prependCopiedCard(resources: List<ResourceDto>, sourceCard: CardDto, target: MutableList<CardDto>) {
        TraceWeaver.i(106727)
        val resourceCopy: MutableList<ResourceDto> = ArrayList()
        resourceCopy.addAll(resources)
        val newCard = CardDto()
        newCard.resourceDtoList = resourceCopy
        newCard.cardId = sourceCard.cardId
        newCard.code = sourceCard.code
        newCard.pageId = sourceCard.pageId
        newCard.curPage = sourceCard.curPage
        newCard.srcCardPos = sourceCard.srcCardPos
        newCard.svrCode = sourceCard.svrCode
        target.add(0, newCard)
        TraceWeaver.o(106727)
    }

    // Unread event cards come first, read ones after; cards are only reordered when local events are loaded
    fun sortCardsByReadState(result: CardPage): CardPage {
        TraceWeaver.i(106731)
        val eventListDtoList = getLocalEvents()
        val eventMap: MutableMap<String, ActionResourceDto> = HashMap()
        if (eventListDtoList != null) {
            val size = eventListDtoList.size
            for (index in 0 until size) {
                eventMap[eventListDtoList[index].odsId] = eventListDtoList[index]
            }

            val eventCards = ArrayList(result.cards)
            val unreadList: ArrayList<CardDto> = ArrayList()
            val readList: ArrayList<CardDto> = ArrayList()
            val cardCount = eventCards.size
            for (index in 0 until cardCount) {
                val currentCard = eventCards[index]
                val resourceDtoList = currentCard.resourceDtoList
                val resource = resourceDtoList.getOrNull(0)
                // Cards whose first resource is not an ActionResourceDto, including cards with no
                // resources, are never copied into a bucket and so drop out of the returned page.
                if (resource is ActionResourceDto) {
                    val action = resource as ActionResourceDto
                    val odsId = action.odsId
                    // A locally stored entry with the same odsId decides the read state; otherwise
                    // the card's own hidden flag does.
                    val hidden = (eventMap[odsId] ?: action).hidden
                    prependCopiedCard(resourceDtoList, currentCard, if (hidden) readList else unreadList)
                }
            }
            // Because each card was prepended, reversing restores input order. For example, E1
            // unread, E2 read, E3 unread gives unread [E3, E1], reversed to [E1, E3], and read
            // [E2], so the result is [E1, E3, E2].
            unreadList.reverse()
            readList.reverse()
            unreadList.addAll(readList)
            result.cards = unreadList
        }
        TraceWeaver.o(106731)
        return result
    }

    private fun reloadLocalEventList(manager: EventAreaManager) {
        TraceWeaver.i(106739)
        // The cache is written to preferences before it is reparsed, so localEventList matches
        // what was stored.
        PreferenceHelper.setEventAreaReadList(manager.eventReadListCache)
        manager.loadLocalEventList(manager.eventReadListCache)
        TraceWeaver.o(106739)
    }

    companion object {
        fun getInstance() = SingletonHolder.instance
    }
}
