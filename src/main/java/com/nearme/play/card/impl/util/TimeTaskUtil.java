/*
 * Runs a one-second tick over registered objects: addObj appends an object and starts the timer,
 * and each tick adds 1000 ms to every ActionResourceDto's start time until it passes the expire
 * time, when it is removed. Any other object is removed on its first tick. The tick is a Handler
 * message re-posted after each run; removing the last object, or a tick that finds the list empty,
 * stops it. The Handler binds to the Looper of the thread that first calls getInstance, and
 * neither the list nor the running flag is locked.
 */
package com.nearme.play.card.impl.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.nearme.play.model.data.ActionResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * 计时器工具，支持倒计时任务
 */

public class TimeTaskUtil {

    public static final int DELAY_ONE_SECOND = 1000;
    /**
     * Milliseconds of drift from the one-second interval beyond which a tick is logged as a clock
     * change.
     */
    public static final int MAX_DEVIATION = 200;//最大秒差量
    private static final String TAG = "TimeTaskUtil";
    private static TimeTaskUtil sTimeTaskUtil;
    /**
     * Keeps startTimer from posting a second tick chain; only startTimer sets it and only
     * stopTimer clears it.
     */
    private boolean isRunning;
    private final List<Object> mObjectList;
    private CountDownHandler mHandler;
    private TimeTaskUtil() {
        TraceWeaver.i(132644);
        mObjectList = new ArrayList<>();
        mHandler = new CountDownHandler();
        TraceWeaver.o(132644);
    }

    public static synchronized TimeTaskUtil getInstance() {
        TraceWeaver.i(132651);
        if (sTimeTaskUtil == null) {
            sTimeTaskUtil = new TimeTaskUtil();
        }
        TraceWeaver.o(132651);
        return sTimeTaskUtil;
    }

    private void update(Object obj) {
        TraceWeaver.i(132645);
        if (obj instanceof ActionResourceDto) {
            ActionResourceDto actionResourceDto = (ActionResourceDto) obj;
            // Strictly greater, so start equal to expire still gets one more tick: start 0, expire
            // 2000 is advanced on ticks 1–3, up to 3000, and removed on tick 4.
            if (actionResourceDto.getStartTime() > actionResourceDto.getExpireTime()) {
                removeObj(actionResourceDto);
                TraceWeaver.o(132645);
                return;
            }
            actionResourceDto.setStartTime(actionResourceDto.getStartTime() + 1000);
        } else {
            removeObj(obj);
        }
        TraceWeaver.o(132645);
    }

    public void addObj(Object obj) {
        TraceWeaver.i(132647);
        if (obj != null) {
            // Duplicates are kept, so an object added twice gains 2000 ms per tick.
            mObjectList.add(obj);
            startTimer();
            Logger2.log(TAG, "addObj remain " + mObjectList.size());
        }
        TraceWeaver.o(132647);
    }

    public boolean isSupport(Object obj) {
        TraceWeaver.i(132646);
        if (obj instanceof ActionResourceDto) {
            Logger2.log(TAG, "obj isSupport " + obj);
            TraceWeaver.o(132646);
            return true;
        }
        TraceWeaver.o(132646);
        return false;
    }

    public void removeObj(Object obj) {
        TraceWeaver.i(132648);
        // List.remove drops only the first equal entry; emptying the list calls stopTimer, which
        // also clears the list.
        if (obj != null && mObjectList != null && mObjectList.contains(obj)) {
            mObjectList.remove(obj);
            if (mObjectList.size() == 0) {
                stopTimer();
            }
            Logger2.log(TAG, "removeObj remain " + mObjectList.size());
        }
        TraceWeaver.o(132648);
    }

    public void startTimer() {
        TraceWeaver.i(132649);
        Logger2.log(TAG, "startTimer isRunning = " + isRunning);

        if (isRunning) {
            TraceWeaver.o(132649);
            return;
        }

        if (mHandler == null) {
            mHandler = new CountDownHandler();
        }

        // Clears any pending tick before posting the first one a second from now.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);
        isRunning = true;
        TraceWeaver.o(132649);
    }

    public void stopTimer() {
        TraceWeaver.i(132650);
        Logger2.log(TAG, "stopTimer isRunning = " + isRunning);

        if (!isRunning) {
            TraceWeaver.o(132650);
            return;
        }

        // Removing the pending message ends the chain, because only handleMessage posts the next
        // tick.
        mHandler.removeMessages(0);
        mObjectList.clear();
        isRunning = false;
        TraceWeaver.o(132650);
    }

    private static class CountDownHandler extends Handler {

        /**
         * Stays -1 until the first tick, so that tick measures no drift; stopTimer does not reset
         * it, so the first tick after a restart is measured against the last tick before the stop.
         */
        private long lastReceiveTime = -1;

        private CountDownHandler() {
            TraceWeaver.i(132635);
            TraceWeaver.o(132635);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TraceWeaver.i(132636);
            TimeTaskUtil mTimeTaskUtil = getInstance();
            // An empty list at tick time stops the timer and returns without posting another tick.
            if (mTimeTaskUtil.mObjectList == null || mTimeTaskUtil.mObjectList.size() == 0) {
                mTimeTaskUtil.stopTimer();
                TraceWeaver.o(132636);
                return;
            }

            // update may remove the current entry, so iterate over a snapshot to visit every
            // element this tick.
            List<Object> snapshot = new ArrayList<>(mTimeTaskUtil.mObjectList);
            for (int i = 0; i < snapshot.size(); i++) {
                mTimeTaskUtil.update(snapshot.get(i));
            }

            // E.g. last tick at 10,000 ms and this one at 11,350 gives a drift of 350, above 200,
            // so it is logged; the next tick is posted either way. If the updates above emptied
            // the list, one more tick is still posted, and it ends the chain.
            long currentTimeMillis = System.currentTimeMillis();
            if (lastReceiveTime > 0) {
                long diffDuration = currentTimeMillis - lastReceiveTime - DELAY_ONE_SECOND;
                sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);

                if (diffDuration > MAX_DEVIATION || diffDuration < -MAX_DEVIATION) {
                    Logger2.log(TAG, "local time has change");
                }
            } else {
                sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);
            }
            lastReceiveTime = currentTimeMillis;
            TraceWeaver.o(132636);
        }
    }
}
