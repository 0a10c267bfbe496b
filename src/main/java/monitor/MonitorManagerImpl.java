/*
 * Sends monitoring URLs: each report call checks its inputs, initializes on demand, and queues
 * sendRequest on the shared executor, either at once or after MonitorParams.delayTime
 * milliseconds. The queued task applies macro replacement and builds a MonitorEntity. Its retry,
 * expiry and failure-report settings come from the event's extras, the event's expiry and the
 * URL's mix_in parameter. An already expired entity is dropped; otherwise NetworkTask sends it.
 * Network callbacks bump and save the retry count through CacheStore and pass failures to
 * FailureReporter when the event asks. The volatile initialized flag, set once init succeeds,
 * gates reportCache, which unlike the report methods does not initialize itself.
 */
package monitor;

import android.content.Context;
import android.text.TextUtils;

import app.monitor.cache.CacheStore;
import app.monitor.cache.MonitorEntity;
import report.ExpireListener;
import app.report.ReportFailedEntity;
import app.threading.ThreadPoolHolder;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorListener;
import com.ixtavio.cmn.biz.monitor.MonitorParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.DefaultMonitorCache;
import network.NetworkTask;

import failure.FailureReporter;

import logging.Logger2;

import util.ContextInitializer;
import util.UrlUtils;

import storage.MonitorCache;

public class MonitorManagerImpl implements MonitorManager2 {

    /**
     * Keys read from MonitorEvent extras; each value is a string parsed on use, and a missing or
     * empty value falls back to a default.
     */
    private static final String RETRY_EXPIRED_TIME_KEY = "retryExpiredTime";
    private static final String NEED_RETRY_KEY = "needRetry";
    private static final String NEED_REPORT_FAILED_KEY = "needReportFailed";
    /**
     * URL parameter name: a non-empty value makes retry the default, and getMixInData processes it
     * before the URL is stored in the entity.
     */
    private static final String MIXD_IN_KEY = "mix_in";
    /**
     * Milliseconds in a day (86,400,000); seven of them bound the retry window in getExpireTime.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final int MAX_REDIRECT_TIME = 3;

    /**
     * Volatile so a flag set on one thread is seen by report calls and executor tasks on other
     * threads.
     */
    private volatile boolean initialized;
    /**
     * Preferred by getCache over defaultCache whenever it is non-null.
     */
    private MonitorCache customCache;
    private MonitorCache defaultCache;

    /**
     * The default cache is built here, so getCache has a cache to return even before init.
     */
    public MonitorManagerImpl() {
        this.initialized = false;
        defaultCache = new DefaultMonitorCache();
    }

    /**
     * 监播上报接口（支持重试）
     *
     * @param url   监播地址
     * @param event 保存监播上报时表示状态的宏替换参数，传null或者event为null
     *              <p>使用新对象 {@link com.ixtavio.cmn.biz.monitor.MonitorEvent.Builder#build()}
     * @see com.ixtavio.cmn.biz.monitor.MonitorParams
     */
    public void reportWithConfig(Context context, String url, MonitorEvent event, MonitorParams monitorParams) {
        // Runs before the null check; with a null context init only logs, so the flag stays false
        // and the next check returns.
        ensureInit(context);
        if (context == null) {
            Logger2.warn("MonitorMangerImpl", "report with context null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.warn("MonitorMangerImpl", "report with url null");
            return;
        }
        // A default-built event replaces null so macro replacement and entity creation always have
        // an event to read.
        if (event == null) {
            Logger2.debug("MonitorMangerImpl", "report with monitor event null");
            event = new MonitorEvent.Builder().build();
        }
        // The queued task captures the application context rather than the caller's possibly
        // shorter-lived context.
        sendRequest(context.getApplicationContext(), url, event, monitorParams);
    }

    @Override
    public void report(Context context, String url, MonitorEvent event) {
        // Plain reports always ask for macro replacement; every other parameter, delay included,
        // is the builder's default.
        MonitorParams params = new MonitorParams.Builder().setNeedMacroReplace(true).build();
        reportWithConfig(context, url, event, params);
    }

    @Override
    public String replaceMacros(Context context, String url, MonitorEvent event) {
        // Same lazy init as reportWithConfig; each early return and any exception yields the input
        // url unchanged, null included.
        ensureInit(context);
        if (context == null) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            if (event == null) {
                event = new MonitorEvent.Builder().build();
            }
            return UrlUtils.replaceMacros(context, url, event);

        } catch (Exception e) {
            Logger2.error("MonitorMangerImpl", "", e);
        }
        return url;
    }


    @Override
    public MonitorCache getCache() {
        if (customCache != null) {
            return customCache;
        }
        return defaultCache;
    }

    @Override
    public void reportCache() {
        // Without a context this cannot initialize on demand, so before init it only logs and
        // sends nothing.
        if (initialized) {
            CacheStore.getInstance().reportCache();
        } else {
            Logger2.warn("MonitorMangerImpl", "report cache failed, please init first");
        }
    }

    @Override
    public void init(Context context) {
        initWithListener(context, null);
    }


    /**
     * After one successful call, later calls return at once. A null context leaves the flag false,
     * so a later call with a real context still initializes.
     */
    public void initWithListener(Context context, MonitorListener l) {
        if (context == null) {
            Logger2.warn("MonitorMangerImpl", "init monitor failed, context can not be null");
            return;
        }
        if (initialized) {
            return;
        }
        CacheStore.getInstance().init(context);
        ContextInitializer.init(context);
        // Set last, so a thread that sees true knows CacheStore and ContextInitializer were both
        // set up first.
        initialized = true;
    }

    /**
     * 获取重试最大有效时长
     *
     * <p>使用重试机制，如果重试有效的最大时长是7天，上报时传入的有效时长为H天
     *
     * <p>1、如果H>7天，则有效时长限制为7天
     *
     * <p>2、如果H<=7天，则有效时长为H
     *
     * <p>否则有效时长为7天
     */
    private long getExpireTime(MonitorEvent monitorEvent) {
        // Stays 0 when the extra is missing, empty or unparsable (the parse error is caught and
        // logged), and the cap below then replaces it.
        long retryValidTime = 0;
        try {
            if (monitorEvent != null && monitorEvent.getExtras() != null && monitorEvent.getExtras().size() > 0) {
                String time = monitorEvent.getExtras().get(RETRY_EXPIRED_TIME_KEY);
                if (!TextUtils.isEmpty(time)) {
                    retryValidTime = Long.parseLong(time);
                }
            }
        } catch (Throwable e) {
            Logger2.error("MonitorMangerImpl", "getRetryValidTime", e);
        }
        // The extra is treated as an absolute time in milliseconds, capped at now plus seven days.
        // Example: now 1,000,000 gives a cap of 605,800,000; an extra of 500,000,000 is kept,
        // while 0 or 900,000,000 becomes 605,800,000.
        long retryValidExpireTime = System.currentTimeMillis() + DAY * 7;
        if (retryValidTime <= 0 || retryValidTime > retryValidExpireTime) {
            retryValidTime = retryValidExpireTime;
        }

        // A positive event expiry earlier than that still wins: with 500,000,000 from above and an
        // expiry of 300,000,000, the result is 300,000,000.
        if (monitorEvent != null && monitorEvent.getExpiredTime() > 0
                && monitorEvent.getExpiredTime() < retryValidTime) {
            retryValidTime = monitorEvent.getExpiredTime();
        }
        return retryValidTime;
    }

    private String getMixInData(String url) {
        return UrlUtils.processUrlParam(url, MIXD_IN_KEY);
    }

    /**
     * Receives the URL after macro replacement. The entity starts at retry count 0, with its first
     * retry time taken from CacheStore for count 0; headers and expiry are copied only when an
     * event exists.
     */
    private MonitorEntity createEntity(String url, MonitorEvent monitorEvent) {
        MonitorEntity monitorEntity = new MonitorEntity();
        monitorEntity.setNeedRetry(isNeedRetry(url, monitorEvent));
        monitorEntity.setNeedCheckCode(false);
        monitorEntity.setRetryValidTime(getExpireTime(monitorEvent));
        monitorEntity.setRetryCount(0);
        monitorEntity.setNextRetryTime(CacheStore.getInstance().getNextRetryTime(0));
        monitorEntity.setUrl(getMixInData(url));
        monitorEntity.setMaxRedirectTime(MAX_REDIRECT_TIME);
        monitorEntity.setNeedReportFailed(isNeedReportFailed(monitorEvent));
        if (monitorEvent != null) {
            monitorEntity.setHeaders(monitorEvent.getHeaders());
            monitorEntity.setExpiredTime(monitorEvent.getExpiredTime());
        }
        return monitorEntity;
    }


    /**
     * Every public entry point that takes a context initializes on first use; once the flag is
     * true this costs one volatile read.
     */
    private void ensureInit(Context context) {
        if (initialized) {
            return;
        }
        init(context);
    }

    /**
     * An explicit needRetry extra wins, parsed with Boolean.parseBoolean, so only "true" in any
     * letter case enables it and "yes" disables it. Without that extra, retry is on exactly when
     * the URL has a non-empty mix_in value. Any exception leaves it false.
     */
    private boolean isNeedRetry(String url, MonitorEvent monitorEvent) {
        boolean needRetry = false;
        try {
            if (monitorEvent != null && monitorEvent.getExtras() != null
                    && monitorEvent.getExtras().size() > 0) {
                String flag = monitorEvent.getExtras().get(NEED_RETRY_KEY);
                if (!TextUtils.isEmpty(flag)) {
                    needRetry = Boolean.parseBoolean(flag);
                }else {
                    needRetry = !TextUtils.isEmpty(UrlUtils.getUrlParam(url, MIXD_IN_KEY));
                }
            }else {
                needRetry = !TextUtils.isEmpty(UrlUtils.getUrlParam(url, MIXD_IN_KEY));
            }
        } catch (Exception e) {
            Logger2.error("MonitorMangerImpl", "isNeedRetry", e);
        }
        Logger2.debug("MonitorMangerImpl","isNeedRetry=" + needRetry);
        return needRetry;
    }

    /**
     * Unlike retry there is no URL fallback: failures are reported only when the needReportFailed
     * extra parses as true.
     */
    private boolean isNeedReportFailed(MonitorEvent monitorEvent) {
        boolean needReportFailed = false;
        try {
            if (monitorEvent != null && monitorEvent.getExtras() != null
                    && monitorEvent.getExtras().size() > 0) {
                String flag = monitorEvent.getExtras().get(NEED_REPORT_FAILED_KEY);
                if (!TextUtils.isEmpty(flag)) {
                    needReportFailed = Boolean.parseBoolean(flag);
                }
            }
        } catch (Exception e) {
            Logger2.error("MonitorMangerImpl", "isNeedReportFailed", e);
        }
        return needReportFailed;
    }

    // 未设置过期监听，始终返回null
    private ExpireListener onReportExpire() {
        return null;
    }

    private void sendRequest(final Context context, final String url,
                             final MonitorEvent monitorEvent, final MonitorParams monitorParams) {
        // Null params mean no delay and, below, macro replacement.
        long delay = 0;
        if (monitorParams != null) {
            delay = monitorParams.delayTime;
        }
        Runnable command = new Runnable() {
            @Override
            public void run() {
                try {
                    String postUrl = url;
                    // Replacement is skipped only when params exist and explicitly turn it off.
                    if (monitorParams != null && !monitorParams.needMacroReplace) {
                        postUrl = url;
                    } else {
                        postUrl = UrlUtils.replaceMacros(context, url, monitorEvent);
                    }
                    // Logs the URL as passed in, not the replaced one.
                    Logger2.info("MonitorMangerImpl", "send request url:" + url + " monitorEvent:" + monitorEvent+ ", monitorParams: "
                            + monitorParams);
                    final MonitorEntity monitorEntity = createEntity(postUrl, monitorEvent);
                    // An entity whose expiry has passed never reaches the network: the listener
                    // hook is called, a code 2 failure is reported if requested, and the task
                    // ends.
                    if (monitorEntity.hasExpiredTime()
                            && monitorEntity.getExpiredTime() < System.currentTimeMillis()) {
                        Logger2.warn("MonitorMangerImpl", "monitor url is expired, do not send, monitorEntity:" + monitorEntity);
                        try {
                            onReportExpire();
                        } catch (Throwable e) {
                            Logger2.error("MonitorMangerImpl", "onReportExpire", e);
                        }
                        try {
                            if (monitorEntity.isNeedReportFailed()) {
                                ReportFailedEntity reportFailedEntity = FailureReporter.createFailedEntity(monitorEntity);
                                reportFailedEntity.setCode(2);
                                reportFailedEntity.setMsg("monitor url is expired");
                                FailureReporter.getInstance().report(context, reportFailedEntity);
                            }
                        } catch (Throwable e) {
                            Logger2.error("MonitorMangerImpl", "onReportExpire", e);
                        }
                        return;
                    }
                    // The callbacks capture monitorEntity, so retry updates act on the entity
                    // built above.
                    NetworkTask networkTask = new NetworkTask(context, monitorEntity, getCache(),
                            new NetworkTask.ResponseCallback() {
                            @Override
                            public void onFail(ReportFailedEntity reportFailedEntity) {
                                Logger2.info("MonitorMangerImpl", "onFail: " + monitorEntity);
                                // Only retryable entities are counted and saved for a later
                                // resend; the failure entity passed in comes from NetworkTask.
                                if (monitorEntity.isNeedRetry()) {
                                    updateRetryCount(monitorEntity);
                                }
                                if (monitorEntity.isNeedReportFailed()) {
                                    FailureReporter.getInstance().report(context, reportFailedEntity);
                                }
                            }

                            @Override
                            public void onSuccess(byte[] data) {
                                Logger2.info("MonitorMangerImpl", "onSuccess: " + monitorEntity);
                                // Checked only for entities that require a code check; an invalid
                                // response is then handled like onFail, with code 8.
                                if (monitorEntity.isNeedCheckCode()
                                        && !NetworkTask.isMixInDataValid(data)) {
                                    if (monitorEntity.isNeedRetry()) {
                                        updateRetryCount(monitorEntity);
                                    }
                                    if (monitorEntity.isNeedReportFailed()) {
                                        ReportFailedEntity reportFailedEntity = FailureReporter.createFailedEntity(monitorEntity);
                                        reportFailedEntity.setCode(8);
                                        reportFailedEntity.setMsg("check mix in data failed");
                                        FailureReporter.getInstance().report(context, reportFailedEntity);
                                    }
                                }
                                // Every success, checked or not, triggers sending the entries
                                // waiting in CacheStore.
                                CacheStore.getInstance().reportCache();
                            }
                    });
                    networkTask.execute();
                } catch (Throwable e) {
                    Logger2.error("MonitorMangerImpl", "sendRequest", e);
                    try {
                        if (isNeedReportFailed(monitorEvent)) {
                            ReportFailedEntity failedEntity = new ReportFailedEntity();
                            failedEntity.setCode(1);
                            failedEntity.setMsg(e.getMessage());
                            failedEntity.setReportUrl(url);
                            Map<String, String> extStatMsg = new HashMap<>();
                            extStatMsg.put("callTrace", UrlUtils.getStackTrace(e));
                            extStatMsg.put("occurClass", "MonitorMangerImpl");
                            extStatMsg.put("occurMethod", "sendRequest");
                            failedEntity.setExtStatMsg(extStatMsg);
                            FailureReporter.getInstance().report(context, failedEntity);
                        }
                    } catch (Throwable e1) {
                        Logger2.error("MonitorMangerImpl", "sendRequest reportFailed", e1);
                    }
                }
            }
        };
        // 延迟执行监播
        if (delay <= 0) {
            ThreadPoolHolder.getExecutor().execute(command);
        } else {
            ThreadPoolHolder.schedule(new Runnable() {
                @Override
                public void run() {
                    ThreadPoolHolder.getExecutor().execute(command);
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Example: count 0 becomes 1, CacheStore is asked for the next retry time for count 1, and the
     * entity is saved so CacheStore can resend it.
     */
    private void updateRetryCount(MonitorEntity monitorEntity) {
        if (monitorEntity != null) {
            monitorEntity.setRetryCount(monitorEntity.getRetryCount() + 1);
            monitorEntity.setNextRetryTime(CacheStore.getInstance()
                    .getNextRetryTime(monitorEntity.getRetryCount()));
            CacheStore.getInstance().saveEntity(monitorEntity);
        }
    }

    @Override
    public String macroReplaceUrl(Context context, String url) {
        return replaceMacros(context, url, null);
    }


}
