/*
 * Hooks crash reporting into the Track SDK. registerCallbacks registers a CrashRecorder, which
 * records each crash entity as a preset app-crash event on the Track instance for that entity's
 * module. It gives the default instance an accept-all filter, but only if that instance exists and
 * has no filter yet. It also attaches a filter to a FinishEvent created for module 30388 that
 * accepts only exceptions whose stack trace text names the SDK package.
 */
package app.wellanix

import app.crashrecord.CrashEntity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.BasePresenter
import com.oplus.nearx.track.ExceptionFilter
import com.oplus.nearx.track.FinishEvent
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject
import properties.KvProperties

/**
 * 崩溃事件：记录并上报。
 */
object CrashReporter {

    init {
        TraceWeaver.i(35941)
        TraceWeaver.o(35941)
    }

    /** 注册 Track SDK 的崩溃回调（过滤器 + 监听器）。 */
    fun registerCallbacks() {
        TraceWeaver.i(35945)
        // 注册崩溃信息监听
        BasePresenter.register(CrashRecorder())
        // 默认实例尚未设置过滤器时，注册全放行过滤器
        val notNearxTrack = TrackApi.getDefaultInstance()
        // With a null instance the safe call makes the first test true, so the second test stops
        // setExceptionFilter from running on null. An existing filter is never replaced.
        if (notNearxTrack?.getExceptionFilter() == null && notNearxTrack != null) {
            notNearxTrack.setExceptionFilter(PermissiveFilter())
        }
        // 为 SDK 自身（模块 30388）注册只接收本 SDK 异常的过滤器
        val selfCrashHandler = FinishEvent.create(GlobalConfigHelper.getContext(), 30388L)
        selfCrashHandler.setExceptionFilter(SelfTrackFilter())
        TraceWeaver.o(35945)
    }

    /**
     * 崩溃监听器：收到异常后写入 Track SDK。
     */
    private class CrashRecorder : BasePresenter() {

        init {
            TraceWeaver.i(35870)
            TraceWeaver.o(35870)
        }

        override fun onCrash(crashEntity: CrashEntity): Boolean {
            TraceWeaver.i(35874)
            // The instance is chosen by the crash's moduleId, so each crash is recorded against
            // its own module.
            val body = TrackApi.getInstance(crashEntity.moduleId)
            val eventMap = JSONObject()
            // Annotated fields of the entity are copied into eventMap. The backslashes keep the $
            // in the event type and name literal instead of starting Kotlin string templates.
            TrackParseUtil.instance.putAnnotatedFields(crashEntity, eventMap)
            body.track("\$preset_event", "\$app_crash", eventMap)
            TrackEnvironment.getLogger().debug("TrackCrash", "recordException----->" + crashEntity.exception)

            TraceWeaver.o(35874)
            // Always returns true once the event is tracked.
            return true
        }
    }

    /**
     * 全放行过滤器：无论什么异常都上报。
     */
    private class PermissiveFilter : ExceptionFilter {

        init {
            TraceWeaver.i(35897)
            TraceWeaver.o(35897)
        }

        override fun filter(thread: Thread, throwable: Throwable): Boolean {
            TraceWeaver.i(35901)
            TraceWeaver.o(35901)
            // Accepts every thread and throwable.
            return true
        }

        override fun getModuleVersion(): String {
            TraceWeaver.i(35903)
            // Reports the version code from PhoneMsgUtil, turned into a string.
            val str = PhoneMsgUtil.instance.getVersionCode().toString()
            TraceWeaver.o(35903)
            return str
        }

        override fun getKvProperties(): KvProperties? {
            TraceWeaver.i(35906)
            TraceWeaver.o(35906)
            return null
        }
    }

    /**
     * 自跟踪过滤器：只允许本 SDK 自身的异常上报。
     */
    private class SelfTrackFilter : ExceptionFilter {

        init {
            TraceWeaver.i(35918)
            TraceWeaver.o(35918)
        }

        override fun filter(thread: Thread, throwable: Throwable): Boolean {
            TraceWeaver.i(35924)
            val exception: String = TrackEnvironment.getStackTraceString(throwable)
            // Case-sensitive search over the whole stack trace text, so any line naming the
            // package makes the exception match.
            val matched = exception.contains("com.oplus.nearx.track", false)
            TraceWeaver.o(35924)
            return matched
        }

        override fun getModuleVersion(): String {
            TraceWeaver.i(35929)
            TraceWeaver.o(35929)
            // Returns a fixed version string instead of a runtime version code, unlike
            // PermissiveFilter.
            return "3.4.31.1"
        }

        override fun getKvProperties(): KvProperties? {
            TraceWeaver.i(35931)
            TraceWeaver.o(35931)
            return null
        }
    }
}
