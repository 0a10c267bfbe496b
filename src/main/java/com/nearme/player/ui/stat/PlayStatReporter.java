/*
 * Turns player lifecycle calls into statistics: each method logs under one tag, updates a
 * PlayDurationRecorder and, in most cases, forwards to the PlayEventListener. The recorder's
 * status is set at the end of every event method. It carries the last event into the next call,
 * where onPlayResume reads it to decide whether to report.
 */
package com.nearme.player.ui.stat;

import listener.PlayEventListener;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class PlayStatReporter {

    /**
     * Not checked for null; a null listener fails at the first forwarding call, while
     * onPlayBuffering never touches it.
     */
    private final PlayEventListener listener;
    /**
     * Created per reporter and never replaced, so its status and elapsed time span all calls on
     * this instance.
     */
    private final PlayDurationRecorder durationRecorder;

    public PlayStatReporter(PlayEventListener listener) {
        TraceWeaver.i(94565);
        this.listener = listener;
        durationRecorder = new PlayDurationRecorder();
        TraceWeaver.o(94565);
    }

    /**
     * 开始视频播放调⽤-视频播放信息统计
     */
    public void onPlayStart(PlayStartEnum playStart) {
        TraceWeaver.i(94568);
        Logger2.log("qg_video_life_cycle", "stat onPlayStart");
        listener.onPlayStart(playStart);
        durationRecorder.start();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.START);
        TraceWeaver.o(94568);
    }

    /**
     * 继续播放调⽤-视频播放信息统计
     */
    public void onPlayResume(long curPos) {
        TraceWeaver.i(94573);
        Logger2.log("qg_video_life_cycle","stat onPlayResume curPos = " + curPos + " getStatus = " + durationRecorder.getStatus());
        // Resume is reported only if the last status is none of START, BUFFERING or RESUME. Right
        // after onPlayStart, onPlayBuffering or another resume it is dropped; after onPlayFinish
        // or onPlayInterrupt it goes out. The recorder is resumed either way.
        if (durationRecorder.getStatus() != PlayDurationRecorder.PlayStatus.START
                && durationRecorder.getStatus() != PlayDurationRecorder.PlayStatus.BUFFERING // 正在Buffer就不要上报了
                && durationRecorder.getStatus() != PlayDurationRecorder.PlayStatus.RESUME) { // 之前是Resume，也不要重复上报Resume
            listener.onPlayResume(curPos);
        }
        durationRecorder.resume();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.RESUME);
        TraceWeaver.o(94573);
    }

    /**
     * 正在缓冲调⽤-视频播放信息统计
     */
    public void onPlayBuffering() {
        TraceWeaver.i(94582);
        Logger2.log("qg_video_life_cycle", "stat onPlayBuffing");
        // Buffering is never forwarded; it only stops the recorder and marks BUFFERING, which
        // keeps the next onPlayResume silent.
        durationRecorder.stop();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.BUFFERING);
        TraceWeaver.o(94582);
    }

    /**
     * 播放完成调⽤-视频播放信息统计
     */
    public void onPlayFinish(long curPos) {
        TraceWeaver.i(94585);
        // Duration is read before stop(), so it is the value the recorder holds before this call
        // stops it; keep this order if moving the pause.
        int duration = durationRecorder.getElapsedSeconds();
        Logger2.log("qg_video_life_cycle", " stat onPlayFinish||duration:" + duration + " curPos = " + curPos);
        durationRecorder.stop();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.FINISH);
        listener.onPlayFinish(duration, curPos);
        TraceWeaver.o(94585);
    }

    /**
     * 播放中断
     *
     * @param playInterruptEnum 中断 类型
     * @param curPos            当前播放的位置
     */
    public void onPlayInterrupt(PlayInterruptEnum playInterruptEnum, long curPos) {
        TraceWeaver.i(94590);
        // Same order as onPlayFinish: seconds are read before stop(). A null playInterruptEnum
        // throws at toString() in the log line, before anything is stopped or reported.
        int duration = durationRecorder.getElapsedSeconds();
        Logger2.log("qg_video_life_cycle", "stat onPlayInterrupt||duration:" + duration + " playInterrupt:" + playInterruptEnum.toString() + " curPos = " + curPos);
        durationRecorder.stop();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.INTERRUPT);
        listener.onPlayInterrupt(duration, playInterruptEnum, curPos);
        TraceWeaver.o(94590);
    }
}
