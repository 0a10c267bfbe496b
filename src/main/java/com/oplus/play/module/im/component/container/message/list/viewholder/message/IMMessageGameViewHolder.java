/*
 * Runs per-message countdowns for game-card rows in a chat list. Binding a row of type 4 or 8 that
 * is not yet handled marks it handled and calls startCountDown, which stores the whole seconds
 * left until the message's end time in remainingTimes and posts a message carrying the key to the
 * handler one second later. tickCountDown takes one second off the stored value, writes it to the
 * matching adapter message, refreshes that row and posts again until zero. The first tick to reach
 * its message posts a started CountDownEvent on EventBus2, and the last countdown to finish posts
 * a stopped one.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.os.Message;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import pw.ChatMessage;

import rw.MessageActionCallback;

import uv.CountDownHandler;

import vw.CountDownEvent;

import com.oplus.play.middleware.comp.common.util.EventBus2;

public class IMMessageGameViewHolder extends IMMessageViewHolder {
    public ImItemMessageViewGameBinding binding;
    private final CountDownHandler handler;
    /**
     * Remaining milliseconds per message key, in whole seconds. A key is present only while its
     * countdown runs, so an empty map means no countdown is active.
     */
    private final Map<String, Integer> remainingTimes;
    private final IMMessageAdapter adapter;
    /**
     * True while no countdown has posted a started event; flips back to true when the last running
     * countdown reaches zero, so start and stop events come in pairs.
     */
    private Boolean bind = true;

    public IMMessageGameViewHolder(ImItemMessageViewGameBinding binding, int viewType, IMMessageAdapter adapter) {
        super(binding.getRoot(), viewType, adapter.getEventListener());
        TraceWeaver.i(96950);
        this.binding = binding;
        handler = new CountDownHandler(this);
        remainingTimes = new HashMap<>();
        this.adapter = adapter;
        TraceWeaver.o(96950);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(96955);
        super.bind(position, message, actionCallback);

        binding.setMessage(message);
        binding.executePendingBindings();
        binding.setActionCallback(actionCallback);
        if (position < adapter.getMessages().size()) {
            if ((message.getMessageType() == 4 || message.getMessageType() == 8)
                    && !message.isHandled()) {
                // Marking the message handled first means a later rebind of the same message, for
                // example after scrolling, does not restart its countdown.
                message.setHandled(true);
                startCountDown(message.getKey());
            }
        }
        TraceWeaver.o(96955);
    }

    public void tickCountDown(String key) {
        TraceWeaver.i(96967);

        Integer count = remainingTimes.get(key);
        if (count == null) {
            Logger.debug("APP_PLAY", "[IMMessageAdapter.countDown] count为空");
            TraceWeaver.o(96967);
            return;
        }
        // Clamped at zero: 3000 becomes 2000, while 1000 or a negative start such as -1000 becomes
        // 0.
        Integer remaining = Math.max(count - 1000, 0);

        // Only the first message with this key is updated.
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            ChatMessage m = adapter.getMessages().get(i);
            if (m != null && !TextUtils.isEmpty(m.getKey()) && m.getKey().equals(key)) {
                {
                    if (bind) {
                        bind = false;
                        EventBus2.post(new CountDownEvent(true));
                    }
                }
                m.setRemainingTime(remaining);
                adapter.notifyItemChanged(i);
                break;
            }
        }

        // At zero the key is dropped and any pending tick for it is removed, and the stopped event
        // goes out only when no key remains. Otherwise the new value is stored and the next tick
        // is posted one second later.
        if (remaining <= 0) {
            remainingTimes.remove(key);
            if (remainingTimes.isEmpty()) {
                bind = true;
                EventBus2.post(new CountDownEvent(false));
            }
            handler.removeMessages(0, key);
        } else {
            remainingTimes.put(key, remaining);
            Message msg = handler.obtainMessage();
            msg.obj = key;
            handler.sendMessageDelayed(msg, 1000);
        }
        TraceWeaver.o(96967);
    }

    public void startCountDown(String key) {
        TraceWeaver.i(96961);
        // Clears any earlier pending tick for this key, so starting twice does not run two tick
        // chains.
        if (key != null) {
            handler.removeMessages(0, key);
        }
        Date now = new Date();
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            ChatMessage m = adapter.getMessages().get(i);
            if (m != null) {
                if (m.getKey() != null && m.getKey().equals(key)) {
                    Date endTime = m.getEndTime();
                    if (endTime != null) {
                        // 剩余时间取整到秒，单位毫秒
                        int delta = Long.valueOf((endTime.getTime() - now.getTime()) / 1000).intValue() * 1000;
                        m.setRemainingTime(delta);
                        remainingTimes.put(key, delta);
                    }
                    break;
                }
            }
        }
        // Posted even when no message matched or it had no end time. In that case nothing was
        // stored, so the first tick logs the missing count and stops.
        Message msg = handler.obtainMessage();
        msg.obj = key;
        handler.sendMessageDelayed(msg, 1000);
        TraceWeaver.o(96961);
    }
}
