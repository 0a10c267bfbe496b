/*
 * MessageBoxManager fetches message-box pages from the server and turns each returned module into
 * a MessageBoxDto whose items carry read flags from preferences. It merges those DTOs into an
 * in-memory cache per module and keeps a queue of display messages that the UI takes one at a
 * time. A request goes from requestFirstPage or requestNextPage through requestMessageBox to
 * BoxQueryCallback, then to loadModuleMessages and emitModuleMessages on the io thread, and ends
 * in BoxMessageObserver on the main thread. Read and displayed state live in preference JSON maps
 * from message id to "true" or "false": one map per tab key, plus a "display" map. Worker threads
 * read, change and write back these maps, then post results to the UI thread.
 */
package msgbox

import app.account.AccountHelper2
import helper.ScreenUtil
import fragment.UnreadCountListener
import app.net.response.ResponseError
import app.stat3.MessageStatReporter
import com.heytap.game.instant.platform.proto.request.MsgBoxQueryReq
import com.heytap.game.instant.platform.proto.response.BoxMessageRsp
import com.heytap.game.instant.platform.proto.response.OperationMessage
import com.heytap.instant.game.web.proto.message.BoxMessageModule
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.redpoint.MessageRedPointHelper
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import io.reactivex.Observable as RxObservable
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.Observer as RxObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import im.chat.ChatListener
import event.RefreshMessageEvent
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import message.model.ExposureItem
import model.MessageBoxDto
import net.ralrero.UrlParams

/**
 * 消息盒子管理：拉取消息、缓存各模块消息、记录已读与展示状态
 */
object MessageBoxManager {

    /**
     * Pending display messages, oldest first. They are replaced in replaceDisplayMessages, taken
     * from the front by pollDisplay and dropped all at once by clearDisplayList.
     */
    private val displayList = ArrayList<BoxMsgDisplay>()

    /**
     * Keyed by MessageBoxDto.moduleId, which is the tab key from getTabKeyByIndex converted with
     * toInt. Pages for the same module accumulate here.
     */
    private val moduleCache: HashMap<Int, MessageBoxDto> = HashMap();

    /**
     * Receives one DTO per module on the main thread. It merges the DTO into moduleCache, stamps
     * the response traceId on it and passes it to the listener.
     */
    class BoxMessageObserver(private val traceId: String, private val listener: ChatListener?) : RxObserver<MessageBoxDto> {
        override fun onSubscribe(d: Disposable) {
            TraceWeaver.i(84388)
            TraceWeaver.o(84388)
        }

        override fun onNext(t: MessageBoxDto) {
            TraceWeaver.i(84393)
            val old = moduleCache[t.moduleId]
            if (old == null) {
                // The first DTO for a module becomes the cache entry itself, so the traceId set
                // below also shows up in the cache.
                moduleCache[t.moduleId] = t
            } else if (old.moduleId == t.moduleId) {
                // 去掉已缓存的消息后追加到该模块缓存
                val oldList = old.messages
                val newList = t.messages
                // This removes entries from t.messages in place, so the listener gets only the new
                // messages. For example, if the cache holds ids 1 and 2 and the page brings 2 and
                // 3, t keeps [3] and the cache becomes [1, 2, 3].
                val ite = newList.iterator()
                while (ite.hasNext()) {
                    val d = ite.next()
                    for (o in oldList) {
                        if (d.id == o.id) {
                            ite.remove()
                            break
                        }
                    }
                }
                old.messages.addAll(newList)
            }
            t.traceId = traceId
            listener?.onData(t)
            TraceWeaver.o(84393)
        }

        override fun onError(e: Throwable) {
            TraceWeaver.i(84413)
            // A null DTO is how the listener learns that loading failed.
            listener?.onData(null)
            QGLog.d("MessageBoxManager", "replaceMessageData onError readFile json = $e")
            TraceWeaver.o(84413)
        }

        override fun onComplete() {
            TraceWeaver.i(84422)
            TraceWeaver.o(84422)
        }

    }

    fun requestFirstPage(listener: ChatListener?) {
        TraceWeaver.i(84548)
        // The first page asks for modules 1, 2 and 3 at page 0. whole=true also makes the callback
        // replace the display list.
        requestMessageBox(true, 0, listOf(1, 2, 3), listener)
        TraceWeaver.o(84548)
    }

    fun requestNextPage(index: Int, pageNo:Int,listener: ChatListener?) {
        TraceWeaver.i(84554)
        // Module numbers are the tab index plus one, so tab 0 asks for module 1. whole=false
        // leaves the display list untouched.
        requestMessageBox(false, pageNo, listOf(index+1), listener)
        TraceWeaver.o(84554)
    }

    private fun requestMessageBox(whole: Boolean, pageNo: Int, modules: List<Int>, listener: ChatListener?) {
        TraceWeaver.i(84560)
        val req = MsgBoxQueryReq()
        req.modules = modules
        req.pageNo = pageNo
        // Page size is fixed at 10 messages.
        req.size = 10
        req.whole = whole
        // The token is read again in the callback: whether it is empty is passed to saveRedPoints.
        req.token = AccountHelper2.getToken()
        val url = UrlParams.Builder()
        url.setTag(req)
        // The request object travels as the URL builder's tag. The callback keeps req so it can
        // inspect the token later.
        NetworkClientUtil.postRequest(ScreenUtil.baseUrl(), url.build(), BaseResponse::class.java, BoxQueryCallback(whole, listener, req))
        TraceWeaver.o(84560)
    }

    fun loadModuleMessages(module: BoxMessageModule<OperationMessage>, listener: ChatListener?, traceId: String) {
        TraceWeaver.i(84567)
        // Reading preferences runs on the io thread, and the observer runs on the main thread,
        // where moduleCache is updated.
        RxObservable.create<MessageBoxDto> { emitter -> emitModuleMessages(module, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BoxMessageObserver(traceId, listener))
        TraceWeaver.o(84567)
    }

    private fun emitModuleMessages(module: BoxMessageModule<OperationMessage>, emitter: Emitter<MessageBoxDto>) {
        TraceWeaver.i(84603)
        // The same key serves as the preference key and, through toInt, as both tabType and
        // moduleId.
        val index = MessageRedPointHelper.getTabKeyByIndex(module.module)
        val msgList = module.msgList ?: ArrayList()
        val strJson: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), index)
        QGLog.d("MessageBoxManager", "replaceMessageData strJson $strJson")
        // Missing or empty stored JSON gives an empty map, so every item counts as unread.
        val map = if (strJson.isNullOrEmpty()) HashMap<String, String>() else JsonHelper.toStringMap(strJson)
        val items = ArrayList<ExposureItem>()
        for (message in msgList) {
            QGLog.d("MessageBoxManager", "replaceMessageData msgId ${message.msgId}")
            val e = ExposureItem()
            e.id = message.msgId.toLong()
            e.tabType = index.toInt()
            e.message = message
            // A message counts as read only when its stored value is exactly "true". A value of
            // "false" or no entry counts as unread.
            e.isRead = "true" == map[message.msgId.toString()]
            items.add(e)
        }
        val dto = MessageBoxDto()
        dto.moduleId = index.toInt()
        dto.moduleName = module.moduleName
        dto.end = module.end
        dto.messages.addAll(items)
        // Exactly one DTO is emitted for each module.
        emitter.onNext(dto)
        TraceWeaver.o(84603)
    }

    fun replaceDisplayList(msgDisplays: MutableList<BoxMsgDisplay>, listener: ChatListener?) {
        TraceWeaver.i(84570)
        // An empty list returns early, leaving the stored display map and the current displayList
        // as they are.
        if (msgDisplays.isEmpty()) {
            QGLog.d("MessageBoxManager", "replaceDisplayMessage is null")
            TraceWeaver.o(84570)
            return
        }
        // Preference I/O runs off the calling thread.
        ThreadUtils.executeWork(Runnable { replaceDisplayMessages(msgDisplays, listener) })
        TraceWeaver.o(84570)
    }

    private fun replaceDisplayMessages(msgDisplays: MutableList<BoxMsgDisplay>, listener: ChatListener?) {
        TraceWeaver.i(84620)
        val strJson: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), "display")
        val map = if (strJson.isNullOrEmpty()) HashMap<String, String>() else JsonHelper.toStringMap(strJson)
        val data = msgDisplays.iterator()
        while (data.hasNext()) {
            val d = data.next()
            QGLog.d("MessageBoxManager", "replaceDisplayMessage list ${d.msgId}")
            // Messages already marked "true", meaning shown earlier through pollDisplay, are
            // dropped. New ones are recorded as "false". For example, with a map of {5:"true"} and
            // incoming 5 and 6, the list becomes [6] and the map becomes {5:"true", 6:"false"}.
            if (map[d.msgId.toString()] == "true") {
                data.remove()
            } else {
                map.set(d.msgId.toString(), "false")
            }
        }
        // The map is saved before the UI update is posted.
        PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(map), "display")
        // displayList is changed on the UI thread, where pollDisplay and isDisplayEmpty read it.
        ThreadUtils.runOnUiThread(Runnable {
            // The list is cleared before adding, so the new list replaces the old one instead of
            // being appended to it.
            clearDisplayList()
            displayList.addAll(msgDisplays)
            // onStart tells the listener that the display list is ready to poll.
            notifyReplaceDone(listener)
        })
        TraceWeaver.o(84620)
    }

    private fun notifyReplaceDone(listener: ChatListener?) {
        TraceWeaver.i(84618)
        listener?.onStart()
        TraceWeaver.o(84618)
    }

    /**
     * Handles the message-box response. whole decides whether the display list is replaced, and
     * req supplies the token for the red-point update.
     */
    class BoxQueryCallback(private val whole: Boolean, private val listener: ChatListener?, private val req: MsgBoxQueryReq) : ResponseCallback<BaseResponse<BoxMessageRsp>>() {

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(84493)
            // A network failure is reported as onToggle(false).
            listener?.onToggle(false)
            QGLog.d("MessageBoxManager", "reqMsgBoxList onFailure ${rsp.message}")
            TraceWeaver.o(84493)
        }

        override fun onSuccess(rsp: BaseResponse<BoxMessageRsp>) {
            TraceWeaver.i(84469)
            // An unsuccessful response reports a failure to the listener and skips the red-point update.
            if (!rsp.isSuccess) {
                listener?.onToggle(false)
                TraceWeaver.o(84469)
                return
            }
            val box = rsp.data as BoxMessageRsp
            val displays = box.displayList ?: ArrayList()
            // Only a first-page request (whole) replaces the display list, and only when the
            // server sent display entries.
            if (whole && displays.isNotEmpty()) {
                replaceDisplayList(displays, listener)
            }
            // The traceId comes from the callback's response extra, and it is shared by every DTO
            // built from this response.
            val traceId = responseExtra.value
            val boxList = box.moduleList ?: ArrayList()
            if (boxList.isEmpty()) {
                // With no modules, the listener gets onToggle(true) and no onData. Otherwise
                // onData arrives later, once per module, on the main thread.
                listener?.onToggle(true)
            } else {
                for (module in boxList) {
                    @Suppress("UNCHECKED_CAST")
                    loadModuleMessages(module as BoxMessageModule<OperationMessage>, listener, traceId)
                }
            }
            // Red points are saved after every successful response. The second argument is true
            // when the request token was null or empty.
            MessageRedPointHelper.saveRedPoints(box.allMsgId, req.token.isNullOrEmpty())
            TraceWeaver.o(84469)
        }
    }

    fun clearDisplayList() {
        TraceWeaver.i(84592)
        displayList.clear()
        TraceWeaver.o(84592)
    }

    /**
     * index is a tab index, resolved with getTabKey instead of getTabKeyByIndex.
     */
    fun markAllRead(index:Int,callback: ResultCallback2?) {
        TraceWeaver.i(84579)
        ThreadUtils.executeWork(Runnable { markAllModuleRead(index, callback) })
        TraceWeaver.o(84579)
    }

    private fun markAllModuleRead(index: Int,callback: ResultCallback2?) {
        TraceWeaver.i(84641)
        val tabKey = MessageRedPointHelper.getTabKey(index)
        val strJson: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), tabKey)
        val map = if (strJson.isNullOrEmpty()) HashMap<String, String>() else JsonHelper.toStringMap(strJson)
        // Only ids already stored are flipped. For example, {1:"false", 2:"true"} becomes
        // {1:"true", 2:"true"}, and an empty map stays empty.
        map.keys.forEach {
            map[it] = "true"
        }
        PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(map), tabKey)
        // The callback runs on the UI thread only after the map has been written.
        ThreadUtils.runOnUiThread(Runnable { notifyClearDone(callback) })
        TraceWeaver.o(84641)
    }

    private fun notifyClearDone(callback: ResultCallback2?) {
        TraceWeaver.i(84637)
        // It reports 0, then posts a refresh event so other observers reload.
        callback?.onResult(0)
        EventBus2.post(RefreshMessageEvent(true))
        TraceWeaver.o(84637)
    }

    /**
     * msgModule is resolved with getTabKeyByIndex, the same path emitModuleMessages uses. Writing
     * the read flag is asynchronous, while clearing the pending display list happens at once on
     * the caller's thread.
     */
    fun markDisplayRead(messageDisplay: BoxMsgDisplay) {
        TraceWeaver.i(84587)
        markModuleReadAsync(messageDisplay.msgModule.toInt(), messageDisplay.msgId.toString())
        MessageStatReporter.reportMessageClick(messageDisplay.msgModule.toInt(), messageDisplay.msgId.toString())
        clearDisplayList()
        TraceWeaver.o(84587)
    }

    /**
     * Returns null when nothing is pending. Otherwise it removes and returns the head after
     * reporting exposure and recording it as displayed, so a later replaceDisplayMessages filters
     * it out.
     */
    fun pollDisplay(): BoxMsgDisplay? {
        TraceWeaver.i(84596)
        if (displayList.isEmpty()) {
            TraceWeaver.o(84596)
            return null
        }
        val display = displayList[0]
        MessageStatReporter.reportMessageExpose(display.msgModule, display.msgId.toString())
        markMsgAsync(display.msgId.toString())
        displayList.remove(display)
        TraceWeaver.o(84596)
        return display
    }

    fun isDisplayEmpty(): Boolean {
        TraceWeaver.i(84583)
        TraceWeaver.o(84583)
        return displayList.isEmpty()
    }

    private fun markMsgAsync(msgId: String) {
        TraceWeaver.i(84575)
        ThreadUtils.executeWork(Runnable { markMsgDisplayed(msgId) })
        TraceWeaver.o(84575)
    }

    /**
     * index is a tab index resolved with getTabKey. The count is delivered on the UI thread.
     */
    fun queryUnreadCount(index: Int,list: List<ExposureItem>?, listener: UnreadCountListener?) {
        TraceWeaver.i(84581)
        ThreadUtils.executeWork(Runnable { computeUnreadCount(index, list, listener) })
        TraceWeaver.o(84581)
    }

    private fun computeUnreadCount(index: Int,list: List<ExposureItem>?, listener: UnreadCountListener?) {
        TraceWeaver.i(84665)
        val tabKey = MessageRedPointHelper.getTabKey(index)
        val strJson: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), tabKey)
        val map = if (strJson.isNullOrEmpty()) HashMap<String, String>() else JsonHelper.toStringMap(strJson)
        if (list != null) {
            for (d in list) {
                // Flags from the passed items override the stored ones for this count only; the
                // map is not saved. For example, stored {1:"true", 2:"false"} plus item 1 unread
                // and item 3 read gives {1:"false", 2:"false", 3:"true"}, so the count is 2.
                map[d.message.msgId.toString()] = d.isRead.toString()
            }
        }
        // A mutable holder carries the count into the UI-thread runnable.
        val count = Ref.IntRef()
        map.keys.forEach {
            if (map[it] != "true") {
                count.element++
            }
        }
        ThreadUtils.runOnUiThread(Runnable { notifyUnreadCount(listener, index, count) })
        TraceWeaver.o(84665)
    }

    private fun notifyUnreadCount(listener: UnreadCountListener?, index: Int, count: Ref.IntRef) {
        TraceWeaver.i(84661)
        listener?.onUnreadCount(index, count.element)
        TraceWeaver.o(84661)
    }

    /**
     * Marks one id as shown in the "display" map, which replaceDisplayMessages checks.
     */
    private fun markMsgDisplayed(msgId: String) {
        TraceWeaver.i(84627)
        val strJson: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), "display")
        val map = if (strJson.isNullOrEmpty()) HashMap<String, String>() else JsonHelper.toStringMap(strJson)
        map[msgId] = "true"
        PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(map), "display")
        TraceWeaver.o(84627)
    }

    private fun markModuleReadAsync(index: Int,msgId: String) {
        TraceWeaver.i(84577)
        ThreadUtils.executeWork(Runnable { markModuleRead(index, msgId) })
        TraceWeaver.o(84577)
    }

    /**
     * Read, change and write back the module's map so that emitModuleMessages later reports this
     * id as read.
     */
    private fun markModuleRead(index: Int,msgId: String) {
        TraceWeaver.i(84629)
        val tabKey = MessageRedPointHelper.getTabKeyByIndex(index)
        val strJson: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), tabKey)
        val map = if (strJson.isNullOrEmpty()) HashMap<String, String>() else JsonHelper.toStringMap(strJson)
        map[msgId] = "true"
        PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(map), tabKey)
        TraceWeaver.o(84629)
    }

    /**
     * Returns the live cache map itself, so changes made by callers affect the cache.
     */
    fun getModuleCache():HashMap<Int, MessageBoxDto>{
        TraceWeaver.i(84544)
        TraceWeaver.o(84544)
        return moduleCache
    }

}
