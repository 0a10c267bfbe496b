/*
 * Drives a splash screen on the main thread: a transaction callback delivers a splash entity,
 * showSplash fills the root view and starts a per-second countdown, and every way out (click,
 * slide-up, skip, countdown end, load failure) funnels into one exit message. createRootView must
 * run before a splash arrives, because showSplash and scheduleCountdown use rootView without a
 * null check. Each exit request replaces any pending one, and the exiting flag lets only the first
 * handled exit record the event and call the listener's onError with the reason code and optional
 * jump URL. Exits other than click and skip keep the splash up at least 700 ms from construction.
 */
package com.oplus.play.feature.splash.internel.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.common.util.NetworkUtil;
import com.nearme.transaction.TransactionEndListener;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import splash.plugin.SplashListener;
import splash3.SplashManager;
import app.splash2.SplashCache;
import app.splash2.SplashStats;

/**
 * handle logic of exit splash and handle all messages.
 */
public class SplashHandler extends Handler implements TransactionEndListener<SplashEntity> {
    /**
     * Message what codes; MSG_EXIT and MSG_COUNTDOWN are distinct, so removing pending exits never
     * cancels a countdown tick and removing ticks never cancels an exit.
     */
    private final int MSG_EXIT = 1;
    private final int MODE_NONE = 2;
    private final int MSG_COUNTDOWN = 3;
    private SplashRootView rootView;
    /**
     * Ids from the shown splash data; both stay 0 until showSplash runs, and contentId is the id
     * handleMessage records the exit event against.
     */
    private long splashId = 0;
    private long contentId = 0;
    /**
     * Construction time and the base of the 700 ms minimum in exitSplash; handleMessage resets it
     * to 0, after which that computed delay is always negative and clamps to 0.
     */
    private long startTime = 0;
    /**
     * Set by the first exit message handled; later exit messages, including one posted by a
     * countdown that is still ticking, are ignored.
     */
    private boolean exiting = false;
    private final Context context;
    private final SplashListener listener;
    private Map<String, String> statParams = new HashMap<>();
    private boolean isMediaType;

    public SplashHandler(Context context, SplashListener listener) {
        // Bound to the main looper so countdown ticks, exits and the view updates they trigger all
        // run on the UI thread.
        super(Looper.getMainLooper());
        TraceWeaver.i(83119);
        this.context = context;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
        Logger2.info("splash_tech", "really splash biz start time  =  " + startTime);
        TraceWeaver.o(83119);
    }

    private void showSplash(SplashEntity content) {
        TraceWeaver.i(83137);
        // A null entity or context returns without scheduling any exit; a missing DTO instead
        // reports a failure and exits with reason 12.
        if (content == null || context == null) {
            TraceWeaver.o(83137);
            return;
        }

        SplashDataEntity splashData = content.getSplashDto();
        if (splashData == null) {
            SplashStats.INSTANCE.reportSplashFail(3, null);
            exitSplash(12);
            TraceWeaver.o(83137);
            return;
        }
        Logger2.debug("splash_v1", "doShowSplash show splash data = " + content.getSplashDto());

        splashId = splashData.getId();
        contentId = splashData.getContentId();
        final String clickUrl = splashData.getJumpUrl();
        final boolean isSkip = splashData.isSkip();
        long showTime = splashData.getShowTime();
        this.isMediaType = TextUtils.equals(splashData.getShowType(), "media");
        SplashRootView view = rootView;
        view.setIsSkip(isSkip);
        statParams = splashData.getStat();
        // Stat maps that are absent or hold more than 50 entries are replaced with an empty map.
        if (statParams == null || statParams.size() > 50) {
            statParams = new HashMap<>();
        }
        view.setDrawable(content.getDrawable());
        view.setAdImage(content.getLogoBitmap(), splashData.getLogoPicSize());

        // stat params of the shown splash, handed to the listener
        Map<String, String> statMap = SplashStats.INSTANCE.buildStatParams(content, startTime);
        // The countdown starts only when the listener accepts the view through onViewEvent; a show
        // time of zero or less falls back to 3000 ms.
        if (null != this.listener
                && listener.onViewEvent(view, statMap)) {
            scheduleCountdown(showTime <= 0 ? 3000L : showTime);
        }

        // set ad listener
        if (!TextUtils.isEmpty(clickUrl)) {
            // The jump URL with ad params appended is written back into the splash data and
            // captured by both the click and slide-up handlers, which put it into the exit
            // message.
            final String clickUrlAddParamClick = SplashCache.appendAdParams(splashData, clickUrl, false);
            splashData.setJumpUrl(clickUrlAddParamClick);
            view.setOnSplashClickListener(v -> onSplashClicked(clickUrlAddParamClick, v));
            view.setGuideState(splashData.getJumpType(),
                    splashData.getClickJumpText(),
                    splashData.getSlideUpTipsText(),
                    splashData.getSlideUpJumpText(), () -> onSlideUpClicked(clickUrlAddParamClick));
        }
        TraceWeaver.o(83137);
    }

    private void releaseSplash() {
        // Registered as the root view's draw callback in createRootView; it sets that callback to
        // null, then notifies the listener through onDismiss.
        if (null != rootView) {
            rootView.setOnDrawListener(null);
        }

        if (null != listener) {
            listener.onDismiss();
        }
    }

    private void reportExitStat(int what) {
        TraceWeaver.i(83176);
        if (null != listener && 0 < splashId) {
            int style = -1;
            String type = null;
            Map<String, String> stat = new HashMap<>();
            switch (what) {
                case 3:
                    style = 1;
                    type = "1";
                    break;
                case 4:
                    style = 1;
                    type = "2";
                    break;
                case 5:
                    style = 1;
                    stat.put("remark", String.valueOf(1));
                    break;
                default:
                    break;
            }
            stat.put("opt_obj", String.valueOf(splashId));
            stat.put("splash_id", String.valueOf(splashId));
            stat.put("sp", "6");
            if (0 < style && NetworkUtil.NetworkState.UNAVAILABLE != NetworkUtil.getNetworkState(context)) {
                if (!TextUtils.isEmpty(type)) {
                    stat.put("type", type);
                }
                stat.put("page_id", String.valueOf(5004));

                //add stat params
                stat.putAll(statParams);
            }
        }
        TraceWeaver.o(83176);
    }

    public void exitSplash(int what) {
        TraceWeaver.i(83157);
        // Reasons 3 and 4 exit at once; any other reason waits out the rest of 700 ms since
        // startTime, e.g. 250 ms elapsed gives a 450 ms delay, and anything past 700 ms clamps to
        // 0.
        long delay = 0;
        switch (what) {
            case 3:
            case 4:
                break;
            default:
                delay = 700L - (System.currentTimeMillis() - startTime);
                break;
        }

        delay = delay > 0 ? delay : 0;
        exitSplashAfter(what, delay);
        TraceWeaver.o(83157);
    }

    public void exitSplashAfter(int what, long delay) {
        TraceWeaver.i(83161);
        sendExitMessage(what, null, delay);
        TraceWeaver.o(83161);
    }

    /**
     * Removing the pending exit first means the newest request and its delay win; arg1 carries the
     * reason code and obj the optional jump URL.
     */
    protected void sendExitMessage(int what, String url, long delay) {
        TraceWeaver.i(83165);
        Logger2.debug("splash_v1", "exitSplash type: " + what + " delay: " + delay + " time: " + System.currentTimeMillis());
        removeMessages(MSG_EXIT);
        Message msg = Message.obtain();
        msg.what = MSG_EXIT;
        msg.arg1 = what;
        msg.obj = url;
        sendMessageDelayed(msg, delay);
        TraceWeaver.o(83165);
    }

    @Override
    public void handleMessage(Message msg) {
        TraceWeaver.i(83122);
        switch (msg.what) {
            case MSG_EXIT: {
                Logger2.debug("splash_v1", "handle exit msg ： " + msg.arg1 + " | " + exiting);
                if (!exiting) {
                    exiting = true;
                    if (null != listener) {
                        int arg1 = msg.arg1;
                        String url = null;
                        // Only a String payload is taken as the URL; exits sent without one pass
                        // null to onError.
                        if (null != msg.obj && msg.obj instanceof String) {
                            url = (String) msg.obj;
                        }
                        reportExitStat(arg1);

                        Logger2.info("splash_v1", "invoke splash exit ： " + arg1);

                        startTime = 0;
                        // Maps the reason codes sent by click (3), skip (4), countdown end (5) and
                        // slide-up (16) to event codes for recordSplashEvent; other reasons record
                        // nothing.
                        switch (arg1) {
                            case 3:
                                SplashManager.getInstance().recordSplashEvent(contentId, 1);
                                break;
                            case 4:
                                SplashManager.getInstance().recordSplashEvent(contentId, 3);
                                break;
                            case 5:
                                SplashManager.getInstance().recordSplashEvent(contentId, 2);
                                break;
                            case 16:
                                SplashManager.getInstance().recordSplashEvent(contentId, 4);
                                break;
                            default:
                                break;
                        }

                        listener.onError(arg1, url);
                    }
                }
                break;
            }
            case MSG_COUNTDOWN: {
                // Each tick re-enters scheduleCountdown with one second less than the delay
                // carried in obj.
                if (null != msg.obj && msg.obj instanceof Long) {
                    scheduleCountdown((Long) msg.obj - 1000L);
                }
                break;
            }
            default:
                break;
        }
        TraceWeaver.o(83122);
    }

    public void createRootView() {
        TraceWeaver.i(83189);
        rootView = new SplashRootView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        rootView.setOnSkipClickListener(this::onSkipClicked);
        rootView.setOnDrawListener(this::releaseSplash);
        TraceWeaver.o(83189);
    }

    @Override
    public void onTransactionSuccess(int priority, int requestType, int returnCode, SplashEntity splashEntity) {
        TraceWeaver.i(83193);
        // Only return code 8 shows a splash; any other success code does nothing here.
        if (returnCode == 8) {
            Logger2.debug("splash_v1", "show splash from cache data");
            showSplash(splashEntity);
        }
        TraceWeaver.o(83193);
    }

    public void scheduleCountdown(long delay) {
        TraceWeaver.i(83172);
        SplashRootView view = rootView;
        // Shows the remaining whole seconds on the skip label. Trace with 3000: label 3, a tick
        // later 2000 shows 2, then 1000 shows 1 and schedules exit reason 5 one second later,
        // about 3 s in all; 2500 shows 2, 1, 0 before exiting.
        view.setSkipTextDelay(String.valueOf(delay / 1000L));
        Logger2.debug("splash_v1", String.valueOf(delay / 1000L));
        if (delay <= 1000L) {
            exitSplashAfter(5, 1000L);
        }

        if (delay > 1000L) {
            // Replacing the pending tick keeps a single countdown chain even if scheduleCountdown
            // is called again.
            removeMessages(MSG_COUNTDOWN);
            Message msg = Message.obtain();
            msg.what = MSG_COUNTDOWN;
            msg.obj = delay;
            sendMessageDelayed(msg, 1000L);
        }
        TraceWeaver.o(83172);
    }

    @Override
    public void onTransactionFailed(int priority, int requestType, int returnCode, Object splashEntity) {
        TraceWeaver.i(83196);
        // Codes 5 and 9 exit with reason 9 after the 700 ms minimum, code 7 exits with reason 13
        // at once, and any other code is ignored.
        switch (returnCode) {
            case 5: {
                Logger2.debug("splash_v1", "load image failed");
                exitSplash(9);
                break;
            }
            case 7: {
                Logger2.debug("splash_v1", "no cache or expired");
                exitSplashAfter(13, 0);
                break;
            }
            case 9: {
                exitSplash(9);
                break;
            }
            default:
                break;
        }
        TraceWeaver.o(83196);
    }

    /**
     * Click and slide-up skip exitSplash's minimum wait and send their URL with reasons 3 and 16.
     */
    private void onSplashClicked(String url, View v) {
        sendExitMessage(3, url, 0);
    }

    private void onSlideUpClicked(String url) {
        sendExitMessage(16, url, 0);
    }

    private void onSkipClicked(View v) {
        exitSplash(4);
    }


}
