/*
 * Reports log-task statistics through the track library, which is set up lazily on first use.
 * Either reportStatistic overload calls init when isInit is false. init sets isInit before
 * checking for the library, so setup is tried only once per instance, and only a run that
 * completes every setup call sets isImplements. The bean overload converts a TaskStatisicsBean
 * into a map and sends it under the event_log group, while the other overload sends a map the
 * caller builds. LogCrashFilter is registered during init to decide which crashes the library
 * keeps.
 */
package com.heytap.log.nx.obus;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.Nullable;

import com.heytap.log.Logger;
import com.heytap.log.nx.encry.DecryptUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.TrackApiHelper;
import com.oplus.nearx.track.f_2;

import contracts.c_2;

import java.util.Map;

public class StatisticsManager {
    /**
     * Supplied by the constructor and handed to init. Its app context must be an Application,
     * because init casts it.
     */
    private StatConfigInfo configInfo;
    private Context mContext;
    /**
     * True only after init ran every track library call without throwing. Both report methods
     * check it before sending.
     */
    public boolean isImplements = false;
    /**
     * Set early in init, before the library check, so a failed or partial setup is never retried.
     */
    public boolean isInit = false;
    private static final String TAG = "StatisticsManager";
    /**
     * The module id under which the app credentials and the crash filter are registered. The bean
     * overload sends with the same value written out directly.
     */
    private static final long STATISTICS_MODULE_ID = 126900L;

    private static final int APP_ID = 126900;

    /**
     * Both arrays are turned into strings by DecryptUtils.tostring and passed to the track library
     * as the app key and secret.
     */
    private static final int[] APP_KEY;
    private static final int[] APP_SECRET;

    static {
        TraceWeaver.i(45956);
        APP_KEY = new int[]{/* app key placeholder */};
        APP_SECRET = new int[]{/* app secret placeholder */};
        TraceWeaver.o(45956);
    }

    private Logger logger;

    public StatisticsManager(Logger logger,StatConfigInfo configInfo){
        TraceWeaver.i(45875);
        this.logger = logger;
        this.configInfo = configInfo;
        TraceWeaver.o(45875);
    }

    /**
     * 检查基础数据依赖库是否接入
     * @return true: 已经接入
     */
    private boolean checkAccessClass() {
        TraceWeaver.i(45883);
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touching TrackApiHelper here is what loads the track library class, so a missing
            // dependency surfaces as NoClassDefFoundError at this line.
            TrackApiHelper helper = TrackApiHelper.INSTANCE;
        } catch (java.lang.ClassNotFoundException | NoClassDefFoundError e) {
            Log.e(TAG, "当前业务没有集成埋点SDK,请集成com.oplus.nearx:track:3.4.29.1或更新版本!");
            // Every exit path calls TraceWeaver.o with the number its TraceWeaver.i used, so early
            // returns must repeat it.
            TraceWeaver.o(45883);
            return false;
        }
        TraceWeaver.o(45883);
        return true;
    }

    private void init(final StatConfigInfo configInfo){
        TraceWeaver.i(45890);
        this.configInfo = configInfo;
        // A null config or context throws here, before isInit is set, so the next report tries
        // init again.
        mContext = configInfo.getAppContext();
        // 获取当前应用包名
        String packageName = mContext.getPackageName();
        isInit = true;
        // Without the library, init returns with isInit true and isImplements false, so later
        // reports are not sent.
        if (!checkAccessClass()) {
            TraceWeaver.o(45890);
            return;
        }
        try {
            // Builds the library config for its own region, with debug mode following the logger,
            // then starts the library with the app context.
            TrackApi.c_2 config =
                    new TrackApi.c_2.a_2(TrackApiHelper.INSTANCE.getRegion())
                            .c(logger.isDebug())
                            .b(true)
                            .a();
            TrackApi.J((Application) configInfo.getAppContext(), config);
            TrackApi.b_2 appInfo =
                    new TrackApi.b_2.a_2(DecryptUtils.tostring(new int[][]{APP_KEY}),
                            DecryptUtils.tostring(new int[][]{APP_SECRET}))
                            .a();
            TrackApi.t(STATISTICS_MODULE_ID).D(appInfo);

            f_2.a(configInfo.getAppContext(), STATISTICS_MODULE_ID).c(new LogCrashFilter());

            // This is the last step of the try, so any exception thrown earlier leaves
            // isImplements false.
            isImplements = true;
        } catch (NoClassDefFoundError e) {
            isImplements = false;
        } catch (Throwable t) {
            Log.w(TAG, "[nearx:track]数据初始化失败", t);
        }finally {
            Log.e(TAG, "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入");
        }
        TraceWeaver.o(45890);
    }

    /**
     * Sends a caller-built map under the given module id, event type and name. If the library is
     * not set up, it only logs an error and the event is dropped. Errors thrown while sending are
     * caught and logged, never rethrown.
     */
    public void reportStatistic(long moduleId, final String eventType, final String eventName, Map<String, String> paramsMap){
        TraceWeaver.i(45909);
        if (!isInit) {
            init(configInfo);
        }
        try {
            if (!this.isImplements) {
                Log.e(TAG, "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入");
            }else {
                TrackApi.t(moduleId).K(eventType, eventName, paramsMap);
            }
        }catch (NoClassDefFoundError e){
            Log.w(TAG, "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入", e);
        } catch (Throwable t) {
            Log.w(TAG, "[nearx:track]数据上报失败", t);
        }
        TraceWeaver.o(45909);
    }

    /**
     * A null bean returns before init is attempted. If setup did not succeed, the report is
     * skipped without any log.
     */
    public void reportStatistic(Context context, final String eventName, TaskStatisicsBean bean){
        TraceWeaver.i(45930);
        if (null == bean){
            TraceWeaver.o(45930);
            return;
        }
        if (!isInit) {
            init(configInfo);
        }
        if (!isImplements){
            TraceWeaver.o(45930);
            return;
        }

        try{
            // Runs before conversion, so anything it sets on the bean ends up in the map.
            TaskStatisicsBean.fillExtraData(context, bean);
            Map<String, Object> params = convBeanToMap(bean);
            TrackApi.t(126900L).K(Constants.HLOG_EVENT_GROUP, eventName, params);
            Log.d(TAG, "reportStatistic, " + bean);
        }catch (NoClassDefFoundError e){
            Log.e(TAG, e.toString());
        }catch (Throwable t){
            Log.e(TAG, t.toString());
        }
        TraceWeaver.o(45930);
    }

    public static String getMessageFromThrowable(Throwable e) {
        TraceWeaver.i(45923);
        // Returns the full stack trace text of e, which LogCrashFilter searches.
        String message = Log.getStackTraceString(e);
        TraceWeaver.o(45923);
        return message;
    }

    private Map<String,Object> getReportMap(final TaskStatisicsBean bean){
        TraceWeaver.i(45943);
        Map<String, Object> map = convBeanToMap(bean);
        TraceWeaver.o(45943);
        return map;
    }

    /**
     * Copies fourteen bean fields into an ArrayMap, each under a key equal to its field name.
     * Values are stored as they are, so a null field becomes a null entry.
     */
    private Map<String, Object> convBeanToMap(TaskStatisicsBean bean) {
        TraceWeaver.i(45948);
        Map<String, Object> map = new ArrayMap<>();

        map.put("track_id", bean.track_id);
        map.put("h_business", bean.h_business);
        map.put("taskType", bean.taskType);
        map.put("task_channel",bean.task_channel);
        map.put("track_pkg", bean.track_pkg);
        map.put("track_pkg_ver", bean.track_pkg_ver);
        map.put("kit_ver", bean.kit_ver);
        map.put("msp_ver", bean.msp_ver);
        map.put("hlog_sdk_ver", bean.hlog_sdk_ver);

        map.put("h_file_size", bean.h_file_size);
        map.put("free_space", bean.free_space);
        map.put("h_status", bean.h_status);
        map.put("h_error_code", bean.h_error_code);
        map.put("h_error_msg", bean.h_error_msg);
        TraceWeaver.o(45948);
        return map;
    }
    /**
     * Crash filter handed to the track library. It accepts a crash only when its stack trace text
     * contains the package prefix checked below. It reports a fixed module version and no
     * key-value properties.
     */
    private static final class LogCrashFilter implements com.oplus.nearx.track.b_2 {
        private LogCrashFilter() {
            TraceWeaver.i(45840);
            TraceWeaver.o(45840);
        }

        public boolean filter(Thread thread, Throwable throwable) {
            TraceWeaver.i(45846);
            String message = StatisticsManager.getMessageFromThrowable(throwable);
            // Empty trace text gives false, so that crash is not accepted.
            if (TextUtils.isEmpty(message)) {
                TraceWeaver.o(45846);
                return false;
            }
            // For example, a trace with any frame in a class under that prefix returns true, while
            // a crash entirely in other packages returns false.
            boolean isContains = message.contains("com.oplus.log");
            TraceWeaver.o(45846);
            return isContains;
        }

        public String getModuleVersion() {
            TraceWeaver.i(45853);
            TraceWeaver.o(45853);
            return "1.1.4.0";
        }

        @Nullable
        public c_2 getKvProperties() {
            TraceWeaver.i(45855);
            TraceWeaver.o(45855);
            return null;
        }
    }
}
