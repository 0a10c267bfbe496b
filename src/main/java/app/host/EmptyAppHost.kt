/*
 * Supplies a do-nothing AppHostApi: every callback only wraps an empty body in paired
 * TraceWeaver.i/o calls, and every query returns a fixed default such as an empty string, 0, null,
 * true, false or a StatEvent constant. The screen, video and page-visibility callbacks forward to
 * public notify methods, and those methods also do nothing beyond tracing. Requests that take a
 * callback never invoke it, so a caller waiting on a result gets no answer. No state is kept, so
 * the methods can be called in any order and any number of times.
 */
package app.host

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import card.list.CardListController
import app.model.ReportState
import app.stat2.ExposureReporter
import app.stat2.StatAgent
import app.stat2.StatPositionData
import app.usertag.TagRecord
import exposure.ExposureHost
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.google.common.util.concurrent.FutureCallback
import com.heytap.game.instant.platform.proto.common.SysMsgDTO
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.login.UserBasicInfoP
import com.heytap.msp.push.mode.DataMessage
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.adapter.QgCardAdapter
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import exposure.CardExposure.ExposureParams
import invitation.GameInvitationList

/**
 * 宿主接口的空实现，各回调均不做处理
 */
class EmptyAppHost : AppHostApi {

    /**
     * The constructor does no setup beyond the trace pair, and the instance has no fields.
     */
    init {
        TraceWeaver.i(86017)
        TraceWeaver.o(86017)
    }

    /**
     * Returns an empty string for any name, so a lookup never fails but never yields text.
     */
    override fun getStringByName(stringName: String): String {
        TraceWeaver.i(86112)
        TraceWeaver.o(86112)
        return ""
    }

    /**
     * Returns a fixed event constant that does not depend on any launch state.
     */
    override fun getClientLaunchEvent(): StatEvent {
        TraceWeaver.i(86031)
        TraceWeaver.o(86031)
        return StatEvent.CLIENT_LAUNCH
    }

    /**
     * The screen state is dropped, because notifyScreenState only records trace markers.
     */
    override fun onScreenStateChanged(isOn: Boolean) {
        notifyScreenState(isOn)
    }

    override fun getOverseaLaunchEvent(): StatEvent {
        TraceWeaver.i(86027)
        TraceWeaver.o(86027)
        return StatEvent.OVERSEA_LAUNCH_TIME
    }

    /**
     * Always 0, because no launch count is tracked.
     */
    override fun getLaunchCount(): Int {
        TraceWeaver.i(86047)
        TraceWeaver.o(86047)
        return 0
    }

    /**
     * Reports true for every game and any context, including a null one, so callers treat any game
     * as installed.
     */
    override fun checkGameInstalled(context: Context?, gameInfo: GameInfo): Boolean? {
        TraceWeaver.i(86080)
        TraceWeaver.o(86080)
        return true
    }

    /**
     * The country, device id, brand and model getters all return empty strings, so callers get
     * blank values rather than null.
     */
    override fun getCountryCode(): String {
        TraceWeaver.i(86115)
        TraceWeaver.o(86115)
        return ""
    }


    override fun getDeviceId(): String {

        TraceWeaver.i(86026)
        TraceWeaver.o(86026)
        return ""
    }

    override fun getBrand(): String {
        TraceWeaver.i(86155)
        TraceWeaver.o(86155)
        return ""
    }

    override fun getDeviceModel(): String {
        TraceWeaver.i(86140)
        TraceWeaver.o(86140)
        return ""
    }

    /**
     * Always true, so this host never blocks play.
     */
    override fun isSupportPlay(): Boolean {
        TraceWeaver.i(86132)
        TraceWeaver.o(86132)
        return true
    }

    /**
     * These three public methods are the targets of the change callbacks, and they ignore their
     * flag, so visibility, video and screen changes have no effect.
     */
    fun notifyPageVisible(visible: Boolean) {
        TraceWeaver.i(86161)
        TraceWeaver.o(86161)
    }

    fun notifyVideoState(visible: Boolean) {
        TraceWeaver.i(86157)
        TraceWeaver.o(86157)
    }

    fun notifyScreenState(isOn: Boolean) {
        TraceWeaver.i(86162)
        TraceWeaver.o(86162)
    }

    /**
     * Returns null for every requested class, so any caller using this as a factory must handle a
     * missing instance.
     */
    override fun <T> create(modelClass: Class<T>): T? {
        TraceWeaver.i(86072)
        TraceWeaver.o(86072)
        return null
    }

    /**
     * No notification is built, and the result is null whatever intents or icon id are passed.
     */
    override fun buildNotification(
        context: Context?, intent: PendingIntent?, deleteIntent: PendingIntent?, iconId: Int
    ): Notification? {
        TraceWeaver.i(86142)
        TraceWeaver.o(86142)
        return null
    }

    /**
     * The message is not sent and listener is never called, so no success or failure callback
     * arrives.
     */
    override fun sendRawRequest(message: ByteArray?, listener: ResponseCallback<String>) {
        TraceWeaver.i(86128)
        TraceWeaver.o(86128)
    }

    /**
     * Returns an empty session id, and getTraceSessionId below returns the same empty value.
     */
    override fun getSessionId(): String {
        TraceWeaver.i(86146)
        TraceWeaver.o(86146)
        return ""
    }

    /**
     * Returns null instead of the old user or a merged one, so the caller gets no updated User.
     */
    override fun updateUser(old: User?, userBasicInfo: UserBasicInfoP): User? {
        TraceWeaver.i(86137)
        TraceWeaver.o(86137)
        return null
    }

    /**
     * Returns 0 for every key.
     */
    override fun getIntValue(key: String): Int {
        TraceWeaver.i(86106)
        TraceWeaver.o(86106)
        return 0
    }

    /**
     * Tag updates are ignored, so tags may be null or empty with no effect.
     */
    override fun onTagsUpdated(context: Context?, action: String?, tags: List<TagRecord>?, pkg: String?) {
        TraceWeaver.i(86144)
        TraceWeaver.o(86144)
    }

    override fun onSysMessage(sysMsgDTO: SysMsgDTO<*>) {
        TraceWeaver.i(86125)
        TraceWeaver.o(86125)
    }

    override fun onCallingPackage(callingPkg: String) {
        TraceWeaver.i(86102)
        TraceWeaver.o(86102)
    }

    override fun onContextReady(pid: Int, context: Context) {
        TraceWeaver.i(86090)
        TraceWeaver.o(86090)
    }

    /**
     * The callback is never invoked, neither onSuccess nor onFailure, so a waiting caller never
     * receives an invitation list.
     */
    override fun requestInvitationList(callback: FutureCallback<GameInvitationList>) {
        TraceWeaver.i(86124)
        TraceWeaver.o(86124)
    }

    override fun onDataMessage(context: Context?, action: Int, dataMessage: DataMessage) {
        TraceWeaver.i(86145)
        TraceWeaver.o(86145)
    }

    /**
     * Returns platform type 0 regardless of the device.
     */
    override fun getPlatformType(): Int {
        TraceWeaver.i(86121)
        TraceWeaver.o(86121)
        return 0
    }

    /**
     * Returns false, so the player is never reported as initialized.
     */
    override fun isPlayerInitialized(): Boolean {
        TraceWeaver.i(86118)
        TraceWeaver.o(86118)
        return false
    }

    override fun onReset() {
        TraceWeaver.i(86033)
        TraceWeaver.o(86033)
    }

    /**
     * Returns null rather than a ConnectionState value, so callers must treat the connection state
     * as unknown.
     */
    override fun getConnectionState(): ConnectionState? {
        TraceWeaver.i(86069)
        TraceWeaver.o(86069)
        return null
    }

    override fun getAppId(): String {
        TraceWeaver.i(86130)
        TraceWeaver.o(86130)
        return ""
    }

    /**
     * There is nothing to release, because no resources are held.
     */
    override fun release() {
        TraceWeaver.i(86092)
        TraceWeaver.o(86092)
    }

    /**
     * No install progress is drawn onto view, and the index and flags are ignored.
     */
    override fun onInstallProgress(
        context: Context?, view: COUIInstallLoadProgress?, resource: ResourceDto?,
        gameInfo: GameInfo?, index: Int, isGame: Boolean
    ) {
        TraceWeaver.i(86067)
        TraceWeaver.o(86067)
    }

    /**
     * Forwards to notifyVideoState, which does nothing beyond tracing.
     */
    override fun onVideoStateChanged(isPlay: Boolean) {
        notifyVideoState(isPlay)
    }

    override fun onModEnter(enterMod: String) {
        TraceWeaver.i(86104)
        TraceWeaver.o(86104)
    }

    override fun onFriendAdded(friendId: String) {
        TraceWeaver.i(86087)
        TraceWeaver.o(86087)
    }

    override fun clearUserCache() {
        TraceWeaver.i(86085)
        TraceWeaver.o(86085)
    }

    override fun onAdapterReady(adapter: QgCardAdapter) {
        TraceWeaver.i(86095)
        TraceWeaver.o(86095)
    }

    /**
     * Card clicks are swallowed, so no navigation or stat reporting happens here.
     */
    override fun onCardClick(
        controller: CardListController?,
        cardView: View?,
        itemView: View?,
        resourceDto: ResourceDto?,
        exposureParams: ExposureParams?
    ) {
        TraceWeaver.i(86055)
        TraceWeaver.o(86055)
    }

    override fun onStatAgentChanged(oldStatAgent: StatAgent?, statAgentSea: StatAgent) {
        TraceWeaver.i(86024)
        TraceWeaver.o(86024)
    }

    override fun onExposureReported(reporter: ExposureReporter?, statPositionDataList: List<StatPositionData>?) {
        TraceWeaver.i(86053)
        TraceWeaver.o(86053)
    }

    override fun onStatusUpdate(context: Context?, userId: String?, status: OnlineStatusEnum?, isOnline: Boolean) {
        TraceWeaver.i(86074)
        TraceWeaver.o(86074)
    }

    /**
     * Returns null rather than an empty list for any page or offset, so callers must null-check
     * before iterating.
     */
    override fun parsePageCards(page: PageDto<*>?, offset: Int, pageHashCode: Int, pageId: String?, reportState: ReportState?): List<CardDto>? {
        TraceWeaver.i(86043)
        TraceWeaver.o(86043)
        return null
    }

    override fun onTabChanged(visibility: Int) {
        TraceWeaver.i(86165)
        TraceWeaver.o(86165)
    }

    /**
     * Forwards to notifyPageVisible, which only traces.
     */
    override fun onPageVisibleChanged(isVisible: Boolean) {
        notifyPageVisible(isVisible)
    }

    /**
     * As with requestInvitationList, the callback is never invoked.
     */
    override fun requestGameList(mod: String?, callback: FutureCallback<GameInvitationList>) {
        TraceWeaver.i(86082)
        TraceWeaver.o(86082)
    }

    override fun onOnlineStatusChanged(context: Context?, from: String?, status: OnlineStatusEnum?, isOnline: Boolean, to: Int) {
        TraceWeaver.i(86076)
        TraceWeaver.o(86076)
    }

    /**
     * Returns null rather than an empty map.
     */
    override fun getExtraParams(): Map<String, String>? {
        TraceWeaver.i(86022)
        TraceWeaver.o(86022)
        return null
    }

    override fun onDataMessageReceived(action: Int, dataMessage: DataMessage) {
        TraceWeaver.i(86089)
        TraceWeaver.o(86089)
    }

    /**
     * No card is created for any style, id or resource count, so the result is null.
     */
    override fun createCard(style: Int, card: BaseCardDto?, flag: Int, cardId: Int, resourceCount: Int): CardDto? {
        TraceWeaver.i(86040)
        TraceWeaver.o(86040)
        return null
    }

    override fun getTraceSessionId(): String {
        TraceWeaver.i(86156)
        TraceWeaver.o(86156)
        return ""
    }

    /**
     * Returns an empty channel id.
     */
    override fun getChannelId(): String {
        TraceWeaver.i(86051)
        TraceWeaver.o(86051)
        return ""
    }

    override fun onTraceEvent(context: Context?, event: String?, traceId: String) {
        TraceWeaver.i(86063)
        TraceWeaver.o(86063)
    }

    override fun onResourceChanged(resourceDto: ResourceDto) {
        TraceWeaver.i(86035)
        TraceWeaver.o(86035)
    }

    override fun onNewIntent(context: Context?, intent: Intent) {
        TraceWeaver.i(86148)
        TraceWeaver.o(86148)
    }

    /**
     * Card list errors are dropped here, and t is neither logged nor rethrown.
     */
    override fun onCardListError(controller: CardListController?, t: Throwable) {
        TraceWeaver.i(86110)
        TraceWeaver.o(86110)
    }

    override fun setPreCardStatProvider(preCardStatDtoProvider: ExposureHost) {
        TraceWeaver.i(86098)
        TraceWeaver.o(86098)
    }

    /**
     * Game clicks do nothing here, with no launch and no exposure reporting.
     */
    override fun onGameClick(
        activity: Activity?, eventSource: View?, gameInfo: GameInfo?,
        controller: CardListController?, exposureParams: ExposureParams?, resourceDto: ResourceDto?
    ) {
        TraceWeaver.i(86058)
        TraceWeaver.o(86058)
    }
}
