/*
 * Accumulates app usage time in 3-second steps from an RxJava interval timer and reports it as an
 * online-time statistics event, either once 30 has built up or when the app stops or is destroyed.
 * onAppInit starts the timer, while onAppStart and onAppStop switch the shared tracking flag that
 * ticks check before counting. A successful flush sends the current total and zeroes it, all under
 * the class lock shared with addTick.
 */
package app.stat2;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import io.reactivex.disposables.Disposable;
import logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class OnlineTimeTracker {
    /**
     * Single shared timer subscription; null before onAppInit and after destroy, which lets
     * startTimer build a new one.
     */
    private static Disposable timer;
    /**
     * Accumulated time in seconds, grown by 3 per counted tick and zeroed only after a successful
     * send.
     */
    private static long useTime;
    private static boolean tracking;


    static {
        TraceWeaver.i(115389);
        // Tracking starts enabled, so ticks count from onAppInit even before onAppStart is called.
        useTime = 0;
        tracking = true;
        TraceWeaver.o(115389);
    }

    // Runs every 3 seconds; reports once 30 seconds have been accumulated.
    private static void onTick(Long aLong) throws Exception {
        if (tracking) {
            addTick();
            // With ticks starting at 0 s, the tenth tick at 27 s brings useTime to 30 and triggers
            // a flush.
            if (useTime >= 30) {
                flushUseTime();
            }
        }
    }

    public static void destroy() {
        TraceWeaver.i(115356);
        Logger2.debug("stat_online_time", "app销毁");
        // Flush first so the partial total is reported before the timer stops.
        flushUseTime();
        Disposable disposable = timer;
        if (disposable != null) {
            disposable.dispose();
            timer = null;
        }
        TraceWeaver.o(115356);
    }

    public static void onAppInit() {
        TraceWeaver.i(115346);
        Logger2.debug("stat_online_time", "app初始化");
        startTimer();
        TraceWeaver.o(115346);
    }

    public static void onAppStart() {
        TraceWeaver.i(115352);
        resumeTracking();
        TraceWeaver.o(115352);
    }

    public static void onAppStop() {
        TraceWeaver.i(115353);
        Logger2.debug("stat_online_time", "app stop");
        // Pausing before flushing keeps later ticks from adding to the total that is about to be
        // sent.
        pauseTracking();
        flushUseTime();
        TraceWeaver.o(115353);
    }

    private static void pauseTracking() {
        TraceWeaver.i(115377);
        tracking = false;
        TraceWeaver.o(115377);
    }

    private static void resumeTracking() {
        TraceWeaver.i(115382);
        tracking = true;
        TraceWeaver.o(115382);
    }

    private static synchronized void addTick() {
        TraceWeaver.i(115358);
        useTime += 3;
        TraceWeaver.o(115358);
    }

    private static synchronized void flushUseTime() {
        TraceWeaver.i(115361);
        try {
            // Nothing is sent for an empty total; if building or sending the event throws, useTime
            // keeps its value and goes out with the next flush.
            if (useTime > 0) {
                StatAgent statAgent = StatContext.getInstance().createEvent(AppBusinessProxy.INSTANCE.getDataStore().getOnlineTimeEvent(), StatContext.getDefaultType(false))
                        .add("use_time", String.valueOf(useTime));
                // createEvent may copy enter_id and enter_mod in from the common stat params, so
                // they are stripped from this event.
                statAgent.removeParam("enter_id");
                statAgent.removeParam("enter_mod");
                statAgent.send();
                useTime = 0;
            } else {
                Logger2.debug("stat_online_time", "本地没有时长记录，不需要统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(115361);
    }

    private static void startTimer() {
        TraceWeaver.i(115369);
        Disposable disposable = timer;
        // A live subscription is kept, so repeated onAppInit calls do not stack timers; ticks
        // arrive on the io scheduler, hence the locking in addTick and flushUseTime.
        if (disposable == null || disposable.isDisposed()) {
            timer = Observable.interval(0L, 3L, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(tick -> onTick(tick));
        }
        TraceWeaver.o(115369);
    }

}
