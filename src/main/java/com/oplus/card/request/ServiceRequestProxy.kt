/*
 * Sends requests to a bound service over Messenger IPC and routes each reply back to the callback
 * registered under its request id. A caller sets context, action and packageName, then calls
 * sendMessage. That call stamps the message with a fresh id, stores the callback, queues the
 * message, and either binds the service or flushes the queue. Once connected, queued messages are
 * drained to the service messenger. Replies arrive on a private handler thread, resolve their
 * callback and unbind when nothing is outstanding, while a 10-second timeout per request and a
 * death recipient cover a silent or dead service.
 */
package com.oplus.card.request

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import com.dalreren.perftest.trace.TraceWeaver
import card.widget.CardLogger
import support.CardSupportChecker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

class ServiceRequestProxy {
    /**
     * Must be set before sendMessage; while it is null every request fails with NOT_INIT and no
     * bind is attempted.
     */
    var context: Context? = null
    var action = ""
    /**
     * When empty the bind intent stays implicit and is resolved by action alone.
     */
    var packageName = ""

    /**
     * Attached as replyTo on every outgoing message, so the service answers on the handler thread
     * created in init.
     */
    private var replyMessenger: Messenger? = null
    /**
     * Non-null only between a successful connect and a disconnect, death or idle unbind; null
     * means new requests wait in pendingMessages until a bind completes.
     */
    private var serviceMessenger: Messenger? = null
    /**
     * Supplies message.what, the request id the service echoes back so handleReply can find the
     * callback.
     */
    private val requestIdCounter = AtomicInteger(0)
    private val pendingMessages = ConcurrentLinkedQueue<Message>()
    /**
     * Keyed by request id; entries leave on reply, timeout or bind failure, and a null result from
     * remove means another path already handled that id.
     */
    private val callbacks = ConcurrentHashMap<Int, ReqResponse<*>>()
    private var handler: Handler? = null

    private val deathRecipient =
        object : IBinder.DeathRecipient {
            // Only the messenger is cleared; callbacks stay registered and end by timeout, and the
            // next sendMessage sees a null messenger and rebinds.
            override fun binderDied() {
                TraceWeaver.i(25027)
                CardLogger.error(ServiceRequestProxy.TAG, "binderDied")
                unlinkDeathRecipient()
                serviceMessenger = null
                TraceWeaver.o(25027)
            }
        }

    private val serviceConnection =
        object : ServiceConnection {
            init {
                TraceWeaver.i(25135)
                TraceWeaver.o(25135)
            }

            // Wraps the binder, watches for its death, then flushes messages queued while binding;
            // a failure here is only logged, leaving queued requests to time out.
            override fun onServiceConnected(
                name: ComponentName?,
                service: IBinder?,
            ) {
                TraceWeaver.i(25138)
                CardLogger.debug(ServiceRequestProxy.TAG, "onServiceConnected")
                if (service != null) {
                    try {
                        serviceMessenger = Messenger(service)
                        service.linkToDeath(deathRecipient, 0)
                        sendQueuedMessages()
                    } catch (e: Exception) {
                        CardLogger.error(ServiceRequestProxy.TAG, "onServiceConnected $e")
                    }
                }
                TraceWeaver.o(25138)
            }

            // Only the messenger is dropped, so a later sendMessage takes the bindService branch
            // again.
            override fun onServiceDisconnected(name: ComponentName?) {
                TraceWeaver.i(25146)
                CardLogger.debug(ServiceRequestProxy.TAG, "onServiceDisconnected")
                serviceMessenger = null
                TraceWeaver.o(25146)
            }
        }

    /**
     * Each instance starts its own looper thread; replies and timeout checks both run there, never
     * on the caller's thread.
     */
    init {
        TraceWeaver.i(24967)
        val thread = HandlerThread(TAG)
        thread.start()
        handler =
            Handler(thread.looper) { message ->
                handleReply(message)
            }
        replyMessenger = Messenger(handler)
        TraceWeaver.o(24967)
    }

    /**
     * If binding throws, every outstanding callback fails with BIND_SERVICE_EXCEPTION and its
     * queued message is dropped.
     */
    @Synchronized
    private fun bindService() {
        TraceWeaver.i(24975)
        try {
            val intent = Intent(action)
            if (packageName.isNotEmpty()) {
                intent.setPackage(packageName)
            }
            context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            failAllCallbacks()
            CardLogger.error(TAG, "bindService $e")
        }
        TraceWeaver.o(24975)
    }

    @Synchronized
    private fun unbindIfIdle() {
        TraceWeaver.i(24979)
        if (serviceMessenger != null && callbacks.isEmpty() && pendingMessages.isEmpty()) {
            try {
                unlinkDeathRecipient()
                context?.unbindService(serviceConnection)
                serviceMessenger = null
            } catch (e: Exception) {
                CardLogger.error(TAG, "unBindService $e")
            }
        }
        TraceWeaver.o(24979)
    }

    private fun unlinkDeathRecipient() {
        TraceWeaver.i(24986)
        serviceMessenger?.binder?.unlinkToDeath(deathRecipient, 0)
        TraceWeaver.o(24986)
    }

    @Synchronized
    private fun sendQueuedMessages() {
        TraceWeaver.i(25009)
        val iterator = pendingMessages.iterator()
        while (iterator.hasNext() && serviceMessenger != null) {
            serviceMessenger?.send(iterator.next())
            iterator.remove()
        }
        if (pendingMessages.size > 0 && serviceMessenger == null) {
            bindService()
        }
        TraceWeaver.o(25009)
    }

    private fun failAllCallbacks() {
        TraceWeaver.i(25015)
        val iterator = callbacks.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.onFail(ErrorCode2.BIND_SERVICE_EXCEPTION.code, "bind service exception")
            removePendingMessage(entry.key)
            iterator.remove()
        }
        TraceWeaver.o(25015)
    }

    // Pending messages are queued in ascending id order, so the scan can stop early.
    private fun removePendingMessage(requestId: Int) {
        TraceWeaver.i(25022)
        val iterator = pendingMessages.iterator()
        while (iterator.hasNext()) {
            val what = iterator.next().what
            // For example, with ids 3, 4 and 5 queued, removing 4 drops it and stops the scan at
            // 5.
            if (what == requestId) {
                iterator.remove()
            } else if (what > requestId) {
                break
            }
        }
        TraceWeaver.o(25022)
    }

    /**
     * Runs on the handler thread 10 s after sendMessage; if a reply already removed the callback
     * nothing happens, otherwise the caller gets REQ_TIME_OUT and any unsent copy is dropped.
     */
    private fun onRequestTimeout(message: Message) {
        TraceWeaver.i(25038)
        val callback = callbacks.remove(message.what)
        if (callback != null) {
            callback.onFailResponse(ErrorCode2.REQ_TIME_OUT.code, "server not response")
            removePendingMessage(message.what)
            unbindIfIdle()
        }
        TraceWeaver.o(25038)
    }

    /**
     * Here action is the request code placed in arg1, and it shadows the intent action property.
     */
    @Synchronized
    fun <T> sendMessage(
        action: Int,
        arg2: Int,
        bundle: Bundle,
        ac: ReqResponse<T>,
    ) {
        TraceWeaver.i(24994)
        try {
            val ctx = context
            if (ctx != null) {
                // Code 0 is refused up front when bit 0x02 of the stored support flags is clear: a
                // stored 1 fails, 3 passes, and a missing value reads as 0 and fails.
                if (action == ACTION_UPDATE_CARD - 1 &&
                    (CardSupportChecker.getPrefs(ctx).getInt("oplus.cardwidget.support", 0) and 0x02) == 0
                ) {
                    ac.onFailResponse(ErrorCode2.NOT_SUPPORT.code, "assistantscreen version not support")
                    TraceWeaver.o(24994)
                    return
                }
                // Ids restart only above 100000 with no callbacks in flight, so a reset cannot
                // reuse an id still awaiting a reply; the next id is then 1.
                if (requestIdCounter.get() > 100000 && callbacks.isEmpty()) {
                    requestIdCounter.set(0)
                }
                // Checked before enqueueing, so at most 11 messages wait: with 10 queued the
                // request is accepted, with 11 it is refused.
                if (pendingMessages.size > 10) {
                    ac.onFailResponse(ErrorCode2.REQ_OVER_LIMITS.code, "too much request, please wait")
                    TraceWeaver.o(24994)
                    return
                }
                val message = Message.obtain()
                message.what = requestIdCounter.incrementAndGet()
                message.arg1 = action
                message.arg2 = arg2
                message.setData(bundle)
                message.replyTo = replyMessenger
                // The callback is registered before the message is queued or sent, so a reply can
                // find it.
                callbacks[requestIdCounter.get()] = ac
                pendingMessages.add(message)
                if (serviceMessenger == null) {
                    bindService()
                } else {
                    sendQueuedMessages()
                }
                // Posted for every request, delivered or not; once handleReply removes the
                // callback this becomes a no-op.
                handler?.postDelayed({ onRequestTimeout(message) }, 10_000L)
                TraceWeaver.o(24994)
                return
            }
            // Reached only when context is null.
            ac.onFailResponse(ErrorCode2.NOT_INIT.code, "sdk not init")
        } catch (e: Exception) {
            CardLogger.error(TAG, "sendMessage ${e.message}")
        }
        TraceWeaver.o(24994)
    }

    /**
     * The class loader lets parcelables in the reply bundle unmarshal; ids with no callback, such
     * as replies after a timeout, are ignored, and returning true marks the message handled.
     */
    private fun handleReply(message: Message): Boolean {
        TraceWeaver.i(25031)
        CardLogger.debug(TAG, "receive: ${message.what}")
        message.data.classLoader = javaClass.classLoader
        val callback = callbacks.remove(message.what)
        if (callback != null) {
            val data = message.data
            callback.onResponse(data)
        }
        unbindIfIdle()
        TraceWeaver.o(25031)
        return true
    }

    companion object {
        private const val TAG = "CardServiceReqProxy"

        /** The subscribed-cards request (sent as this minus one, like ResultCode.CODE_OK). */
        const val ACTION_UPDATE_CARD = 0x1
    }
}
