/*
 * Shows a game-invitation message and runs a countdown for invitations of summary type 4 or 8.
 * bind starts the countdown the first time such a message is bound. startCountdown seeds the
 * remaining milliseconds from the invitation expiry and posts a delayed handler message carrying
 * the message id. Each call to countDown lowers the value by one second, writes it into the
 * adapter's message, refreshes that row and posts the next delayed message until zero. The
 * countdowns map, keyed by message id, is the state these two methods share.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.os.Message;
import android.text.TextUtils;

import app.im.MessageHandler;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding;

import message.model.MessageDetails;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class IMMessageGameViewHolder extends IMMessageViewHolder {

    public ImItemMessageViewGameBinding binding;

    /**
     * Remaining milliseconds per message id. An entry exists only when the expiry was known, and
     * only until the tick that reaches zero.
     */
    private final Map<String, Integer> countdowns;

    private final MessageHandler countdownHandler;

    private final IMMessageAdapter adapter;

    public IMMessageGameViewHolder(ImItemMessageViewGameBinding binding, int viewType, IMMessageAdapter adapter) {
        super(binding.getRoot(), viewType);
        TraceWeaver.i(91368);
        this.binding = binding;
        this.countdownHandler = new MessageHandler(this);
        this.countdowns = new HashMap<>();
        this.adapter = adapter;
        TraceWeaver.o(91368);
    }

    @Override
    public void bind(int position, final MessageDetails msg, final ItemClickListener itemClickListener) {
        TraceWeaver.i(91378);
        super.bind(position, msg, itemClickListener);
        this.binding.setMessageDetails(msg);
        this.binding.executePendingBindings();
        this.binding.setClickCallback(itemClickListener);

        // Ensures the bound position still lies inside the adapter's message list before any
        // countdown starts.
        if (position < adapter.getMessages().size()) {
            if (msg.getGameSummaryType() == 4 || msg.getGameSummaryType() == 8) {
                // 开始倒计时
                if (!msg.isStartedCountDown()) {
                    msg.setStartedCountDown(true);
                    startCountdown(msg.getMessageId());
                }
            }
        }
        TraceWeaver.o(91378);
    }

    public void countDown(String msgId) {
        TraceWeaver.i(91404);
        Integer count = countdowns.get(msgId);
        if (count == null) {
            Logger2.error("APP_PLAY", "[IMMessageAdapter.countDown] count为空");
            TraceWeaver.o(91404);
            return;
        }
        // Example: a stored 3000 becomes 2000, 1000 and then 0 over three calls; a negative result
        // is clamped to 0.
        count -= 1000;
        if (count <= 0) {
            count = 0;
        }
        // Only the first message with this id is updated and refreshed.
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            MessageDetails msg = adapter.getMessages().get(i);
            if (msg != null && !TextUtils.isEmpty(msg.getMessageId()) && msg.getMessageId().equals(msgId)) {
                msg.setCountDown(count);
                adapter.notifyItemChanged(i);
                break;
            }
        }
        // At zero, the map entry and any queued message for this id are dropped, so no further
        // delayed message is posted.
        if (count <= 0) {
            countdowns.remove(msgId);
            countdownHandler.removeMessages(0, msgId);
            TraceWeaver.o(91404);
            return;
        }
        countdowns.put(msgId, count);
        Message message = countdownHandler.obtainMessage();
        message.obj = msgId;
        countdownHandler.sendMessageDelayed(message, 1000);
        TraceWeaver.o(91404);
    }


    public void startCountdown(String msgId) {
        TraceWeaver.i(91387);
        // Clears queued messages for this id so a restart never runs two timers together.
        // obtainMessage leaves what at 0, which matches this removal.
        if (msgId != null) {
            countdownHandler.removeMessages(0, msgId);
        }
        Date now = new Date();
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            MessageDetails msg = adapter.getMessages().get(i);
            if (msg != null && msg.getMessageId() != null && msg.getMessageId().equals(msgId)) {
                Date expireTime = msg.getInvitationExpireTime();
                if (expireTime != null) {
                    //两个时间的毫秒级
                    long diff = expireTime.getTime() - now.getTime();
                    //计算两个时间的秒差
                    long second = diff / 1000;
                    // Example: an expiry 5.7 s away gives diff 5700, second 5 and count 5000, so
                    // the partial second is dropped. A past expiry gives a zero or negative count.
                    int count = (int) second;
                    count *= 1000;
                    msg.setCountDown(count);
                    countdowns.put(msgId, count);
                }
                break;
            }
        }

        // The first delayed message is posted even when no entry was stored, in which case
        // countDown logs an error and stops.
        Message message = countdownHandler.obtainMessage();
        message.obj = msgId;
        countdownHandler.sendMessageDelayed(message, 1000);
        TraceWeaver.o(91387);
    }

}
