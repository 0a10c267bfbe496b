/*
 * Fetches a popup strategy from the server as a one-shot RxJava stream. queryPopupStrategy wraps
 * the companion's sendPopupStrategy in Observable.create. sendPopupStrategy builds a
 * PopupStrategyReq from the business id, value and type, posts it, and forwards the callback's
 * outcome to the emitter, so subscribers get at most one Response and then completion. The
 * getInstance singleton holds only a log tag, which the companion reads through the manager passed
 * in.
 */
package app.popup

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import io.reactivex.Observable as RxObservable
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.net.response.ResponseError
import logging.Logger2
import net.ralrero.UrlParams

class PopupStrategyManager {
    /**
     * Log tag that the companion's request callbacks use; it is set once in init.
     */
    private val tag: String

    /**
     * 弹窗管理类，单例
     */
    init {
        TraceWeaver.i(105348)
        tag = "PopupStrategyReQuestManager"
        TraceWeaver.o(105348)
    }

    companion object {
        /**
         * Volatile so that a thread which skips the lock in getInstance still sees a fully
         * constructed instance published by another thread.
         */
        @Volatile
        private var instance: PopupStrategyManager? = null

        fun getInstance(): PopupStrategyManager {
            TraceWeaver.i(105377)
            // Double-checked locking: the outer check avoids taking the lock once the instance
            // exists, and the inner check stops two threads that both saw null from each creating
            // a manager.
            if (instance == null) {
                synchronized(PopupStrategyManager::class.java) {
                    if (instance == null) {
                        instance = PopupStrategyManager()
                    }
                }
            }
            val popupStrategyManager = instance
            TraceWeaver.o(105377)
            return popupStrategyManager!!
        }

        /**
         * 发送请求
         */
        private fun sendPopupStrategy(
            businessId: Long, value: String,
            businessType: Int,
            manager: PopupStrategyManager,
            emitter: Emitter<Response<*>>
        ) {
            TraceWeaver.i(105357)
            try {
                val popupStrategyReq = PopupStrategyReq()
                popupStrategyReq.setBusinessId(businessId)
                popupStrategyReq.setBusinessValue(value)
                popupStrategyReq.setBusinessType(businessType)
                val builder = UrlParams.Builder()
                // The request object reaches postRequest only through the builder's tag.
                builder.setTag(popupStrategyReq)
                NetworkClientUtil.postRequest(
                    PlayApiUrls.GameListApi.popupStrategyUrl(),
                    builder.build(),
                    Response::class.java,
                    object : ResponseCallback<Response<*>?>() {
                        // A failure is logged and ends the stream without a value; an error
                        // would crash the callers, which subscribe with no error handler.
                        override fun onFailure(rsp: ResponseError) {
                            TraceWeaver.i(105375)
                            Logger2.log(manager.tag, "Request onFailure() " + rsp.message)
                            emitter.onComplete()
                            TraceWeaver.o(105375)
                        }

                        override fun onSuccess(response: Response<*>?) {
                            TraceWeaver.i(105370)
                            // A null response emits no value and completes the stream.
                            if (response == null) {
                                emitter.onComplete()
                                // This early return has to close the trace pair itself, so that
                                // every TraceWeaver.i still has its matching o.
                                TraceWeaver.o(105370)
                                return
                            }
                            // One value and then completion, so a subscriber receives exactly one
                            // Response for each successful non-null reply.
                            emitter.onNext(response)
                            emitter.onComplete()
                            TraceWeaver.o(105370)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TraceWeaver.o(105357)
        }
    }

    fun queryPopupStrategy(
        businessId: Long, value: String, businessType: Int
    ): RxObservable<Response<*>> {
        TraceWeaver.i(105352)
        val popupStrategyRespRxObservable =
            RxObservable.create<Response<*>> { // 在 IO 线程请求数据，回调到主线程。
                // This block runs on every subscription, so each subscriber triggers its own
                // network request; this is the enclosing manager, because a Kotlin lambda does not
                // rebind this.
                sendPopupStrategy(
                    businessId,
                    value,
                    businessType,
                    this,
                    it
                )
            }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        TraceWeaver.o(105352)
        return popupStrategyRespRxObservable
    }
}
