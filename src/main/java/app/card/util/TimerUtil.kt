/*
 * Runs a repeating tick on a background java.util.Timer and hands each tick to a Handler, so
 * TimerListener.onTick runs on the thread that called start. start calls stop, then builds a fresh
 * Timer, task and Handler; stop cancels and drops all three. The Handler binds to the calling
 * thread's Looper, so start must run on a thread that has one.
 */
package app.card.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * 定时触发的 计时器工具类
 */
class TimerUtil(
    private var delay: Int
    , private var period: Int
    , private var callback: TimerListener?
) {


    /**
     * The message code the task posts and handleMessage checks, so other messages reaching the
     * handler never trigger a tick.
     */
    private val messageWhat: Int = 23566124

    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null

    private var mHandler: Handler? = null

    private var isRun = false

    fun start() {
        TraceWeaver.i(90633)
        // Stopping first means a second start replaces the running timer instead of leaving two
        // ticking.
        stop()
        isRun = true
        mHandler = TimerHandler(this)
        mTimerTask = object : TimerTask() {
            init {
                TraceWeaver.i(90603)
                TraceWeaver.o(90603)
            }

            override fun run() {
                TraceWeaver.i(90606)
                // Runs on the Timer's own thread; once stop has cleared mHandler, later runs post
                // nothing.
                mHandler?.obtainMessage(messageWhat)?.sendToTarget()
                TraceWeaver.o(90606)
            }
        }
        mTimer = Timer()
        // delay and period are in milliseconds; Timer throws if delay is negative or if period is
        // not positive.
        mTimer?.schedule(mTimerTask, delay.toLong(), period.toLong())
        TopicSharedTransition.getInstance().addTimer(mTimer)
        TraceWeaver.o(90633)
    }

    fun stop() {
        TraceWeaver.i(90637)
        isRun = false
        mTimer?.cancel()
        mTimer?.purge()
        mTimerTask?.cancel()
        mTimerTask = null
        mHandler = null
        mTimer = null
        TraceWeaver.o(90637)
    }

    @SuppressLint("HandlerLeak")
    inner class TimerHandler(timerUtil : TimerUtil): Handler() {

        private var weakTimerUtil: WeakReference<TimerUtil>

        init {
            TraceWeaver.i(90573)
            weakTimerUtil = WeakReference(timerUtil)
            TraceWeaver.o(90573)
        }

        override fun handleMessage(msg: Message) {
            TraceWeaver.i(90580)
            val ref = weakTimerUtil.get()
            if (msg.what == messageWhat && ref != null) {
                ref.notifyCallback()
            }
            super.handleMessage(msg)
            TraceWeaver.o(90580)
        }
    }

    private fun notifyCallback() {
        TraceWeaver.i(90787)
        callback?.onTick()
        TraceWeaver.o(90787)
    }

    interface TimerListener {
        fun onTick()
    }

    fun isRunning(): Boolean {
        TraceWeaver.i(90790)
        val result = isRun
        TraceWeaver.o(90790)
        return result
    }

}
