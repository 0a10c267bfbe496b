/*
 * Shows the message-assistant conversation: a paged list of operation messages loaded through the
 * MessageAssistantManager singleton, plus a countdown card driven by voucher summaries.
 * onSafeCreate wires the views, requests the first page, subscribes to the assistant channel, and
 * clears the badge, notifications and unread count. Results come back through onMessagesLoaded,
 * onLoadFailed and onVoucherSummary. Each loaded page is reversed and then either replaces or is
 * prepended to the adapter data. The end flag of the latest response decides whether load-more is
 * turned off. With no network at creation, on a failed load, or when the first page is null, the
 * list is hidden and a placeholder dated now is shown.
 */
package com.oplus.play.module.im.component.message;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.garberex.appcompat.cardview.COUICardView;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.game.instant.platform.proto.response.OperationMessageList;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.emojicon.EmojiconTextView;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import channel.ChannelSubscriber;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import screen.DensityUtil;

import messages.MessageUtils;

import paging.LoadMoreListener;
import paging.PagingHelper;

import adapter.MessageAssistantAdapter;

import network.NetworkUtil;

import pagestat.StatPageInfo;

import util.ApkInstallNotifier;
import util.CountdownTimer;

import z10.a0_2;

import logging.Logger;

import badge.MessageBadge;

import push.PushNotifier;

public class MessageAssistantActivity extends BaseStatActivity implements MessageAssistantManager.MessageCallback, MessageAssistantManager.RefreshListener {
    private TextView titleView;
    private QgListView messageList;
    private LinearLayout contentLayout;
    private EmojiconTextView msgContentView;
    private QgTextView timeView;
    private MessageAssistantAdapter messageAdapter;
    private PagingHelper listHelper;
    /**
     * Boxed flag copied from each response's end marker before handleMessages reads and unboxes
     * it.
     */
    private Boolean endReached;
    private LinearLayout timeLayout;
    private COUICardView countdownCard;
    private QgTextView countdownCountView;
    private MessageAssistantManager assistantPresenter;
    /**
     * Count of 10-second delays scheduled by startCountdown that have not yet run.
     * onCountdownFinished hides the card only while this is 1, so a newer countdown keeps the card
     * visible.
     */
    private int pendingCountdowns;

    /**
     * Created on the first positive voucher summary and reused by every later one.
     */
    private CountdownTimer countdownTimer;

    /**
     * Paging callback that forwards the helper's page and page size to the manager; the isReversed
     * flag is ignored.
     */
    private final LoadMoreListener scrollListener = new LoadMoreListener() {
        {
            TraceWeaver.i(102210);
            TraceWeaver.o(102210);
        }

        @Override
        public void onLoadMore(int page, int pageSize, boolean isReversed) {
            TraceWeaver.i(102212);
            requestMessages(page, pageSize);
            TraceWeaver.o(102212);
        }
    };

    public MessageAssistantActivity() {
        TraceWeaver.i(102232);
        TraceWeaver.o(102232);
    }

    /**
     * Passes this activity as the callback, so results arrive through its MessageCallback methods.
     */
    protected void requestMessages(int page, int pageSize) {
        TraceWeaver.i(102258);
        assistantPresenter.loadMessages(page, pageSize, this);
        TraceWeaver.o(102258);
    }

    /**
     * Placeholder state: hides the list, then shows a fixed no-content text and the current time
     * formatted by MessageUtils.
     */
    private void showEmptyState() {
        TraceWeaver.i(102263);
        messageList.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        msgContentView.setText(R.string.im_assistant_no_content);
        timeLayout.setVisibility(View.VISIBLE);
        Date dt = new Date(System.currentTimeMillis());
        String dateStr = MessageUtils.formatDate(dt);
        timeView.setText(dateStr);
        TraceWeaver.o(102263);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(102236);
        setContentView(R.layout.im_message);
        // Must be assigned before scrollToLatest sends the first request through it.
        assistantPresenter = MessageAssistantManager.getInstance();
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
        // initViews must run before scrollToLatest, because the request reads page values from the
        // listHelper that initViews builds.
        initViews();
        initData();
        scrollToLatest();
        reportPageStat();
        // This subscription is paired with the commit call at the end of this method.
        ChannelSubscriber.getInstance().subscribe("/message/assistant");
        MessageBadge.update(0, null, true);
        PushNotifier.clear(getApplicationContext());
        BaseApp.getInstance().getImManager().resetAssistantUnread();
        // Visibility is set from the network state at creation. When online, the list is shown and
        // the placeholder and time rows are hidden.
        if (NetworkUtil.isNetworkAvailable(this)) {
            messageList.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        } else {
            showEmptyState();
        }
        ApkInstallNotifier.setAssistantRedDot(getApplicationContext(), false);
        DensityUtil.apply(this);
        ChannelSubscriber.getInstance().commit();
        TraceWeaver.o(102236);
    }

    @Override
    public void onLoadFailed() {
        TraceWeaver.i(102276);
        showEmptyState();
        TraceWeaver.o(102276);
    }

    private void reportPageStat() {
        TraceWeaver.i(102241);
        StatPageManager.getInstance().setModuleId("2024");
        StatPageManager.getInstance().setPageId(null);
        TraceWeaver.o(102241);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(102233);
        StatPageInfo statPageInfo = new StatPageInfo("2024", "1005");
        TraceWeaver.o(102233);
        return statPageInfo;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(102256);
        super.onDestroy();
        TraceWeaver.o(102256);
    }

    @Override
    public void onVoucherSummary(VoucherSummaryRsp rsp) {
        TraceWeaver.i(102281);
        // Only a positive remaining time starts a countdown; a null response or a zero or negative
        // time leaves the card unchanged.
        if (rsp != null && rsp.getLeftTime() > 0) {
            startCountdown(rsp.getLeftTime());
        }
        TraceWeaver.o(102281);
    }

    @Override
    public void onRefresh() {
        TraceWeaver.i(102292);
        TraceWeaver.o(102292);
    }

    @Override
    public void onMessagesLoaded(OperationMessageList messageList, String sessionId) {
        TraceWeaver.i(102267);
        Logger.debug("IMActivity", "onMessageEvent : OperationMessageList====  " + messageList.getMsgList());
        // Stored before handleMessages runs so that its end check sees this response's flag.
        endReached = messageList.getEnd();
        messageAdapter.setSessionId(sessionId);
        handleMessages(messageList.getMsgList());
        TraceWeaver.o(102267);
    }

    /**
     * Reuses one timer, resets its remaining time and restarts it with a hide callback and a text
     * callback. It then shows the card and schedules a 10-second check. Example: two summaries
     * arrive 4 s apart, so pendingCountdowns goes 1, then 2. The first check drops it to 1 without
     * hiding, and the second hides the card and drops it to 0.
     */
    private void startCountdown(Long leftTime) {
        TraceWeaver.i(102287);
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
        }
        pendingCountdowns ++;
        countdownTimer.setLeftTime(leftTime);
        countdownTimer.start(this::hideCountdown, this::postCountdownText);
        if (countdownCard.getVisibility() == View.GONE) {
            countdownCard.setVisibility(View.VISIBLE);
        }
        countdownCard.postDelayed(this::onCountdownFinished, 10 * 1000);
        TraceWeaver.o(102287);
    }

    private void initData() {
        TraceWeaver.i(102249);
        this.titleView.setText(getResources().getString(R.string.friend_official_title));
        TraceWeaver.o(102249);
    }

    /**
     * The first page replaces the adapter data. A later page is prepended, and a posted runnable
     * selects position size+1; for example, 20 older messages select position 21. A null list
     * stops paging with a blank footer, and on the first page it also shows the placeholder.
     */
    private void handleMessages(final List<OperationMessage> messages) {
        TraceWeaver.i(102251);
        if (messages != null) {
            listHelper.finishLoading();
            // Reverses the caller's list in place; the posted runnable later reads only its size,
            // which reversing does not change.
            Collections.reverse(messages);
            if (listHelper.isFirstPage()) {
                messageAdapter.setData(messages);
            } else {
                messageAdapter.prependData(messages);
                messageList.post(new Runnable() {
                    {
                        TraceWeaver.i(102196);
                        TraceWeaver.o(102196);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(102198);
                        if (messages.size() != 0) {
                            messageList.setSelection(messages.size() + 1);
                        }
                        TraceWeaver.o(102198);
                    }
                });
            }
            // if end reached
            if (endReached) {
                listHelper.disableLoadMore();
                listHelper.showNoMoreView();
            }
        } else { // message null
            listHelper.finishLoading();
            if (listHelper.isFirstPage()) {
                showEmptyState();
            }
            listHelper.disableLoadMore();
            // A single space blanks the footer text without removing the footer.
            listHelper.setFooterText(" ");
        }
        TraceWeaver.o(102251);
    }

    /**
     * The helper starts at page 0 (set in initViews), so creation requests the first page.
     */
    private void scrollToLatest() {
        TraceWeaver.i(102260);
        int page = listHelper.getPage();
        int pageSize = listHelper.getPageSize();
        requestMessages(page, pageSize);
        TraceWeaver.o(102260);
    }

    private void initViews() {
        TraceWeaver.i(102242);
        TextView onlineStatusView = (TextView) findViewById(R.id.tv_online_status);
        FrameLayout avatarLayout = (FrameLayout) findViewById(R.id.im_activity_iv);
        titleView = (TextView) findViewById(R.id.im_activity_username);
        messageList = (QgListView) findViewById(R.id.assistant_list);
        contentLayout = (LinearLayout) findViewById(R.id.assistant_content);
        msgContentView = (EmojiconTextView) findViewById(R.id.assistant_msg_content);
        timeLayout = (LinearLayout) findViewById(R.id.assistant_time_layout);
        timeView = (QgTextView) findViewById(R.id.assistant_time);
        countdownCard = findViewById(R.id.assistant_countdown_time_ly);
        countdownCountView = findViewById(R.id.assistant_countdown_time_count);
        ImageView backButton = (ImageView) findViewById(R.id.im_btn_back);

        onlineStatusView.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.GONE);
        // The title gets a trailing icon only when ApkInstallNotifier does not report it hidden.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    !ApkInstallNotifier.isIconHidden(this) ? getResources().getDrawable(R.drawable.message_screen_icon) : null, null);
        backButton.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(102186);
                TraceWeaver.o(102186);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(102190);
                finish();
                TraceWeaver.o(102190);
            }
        });
        // The adapter receives a callback that registers this activity as a refresh listener with
        // the manager when the adapter invokes it.
        messageAdapter = new MessageAssistantAdapter(this,() -> registerListener(this));
        messageList.setAdapter(messageAdapter);
        // Paging starts at page 0 with offset 0, and scrollListener receives the load-more
        // requests.
        listHelper = new PagingHelper.Builder(messageList, scrollListener).setPage(0).setOffset(0).build();
        View footView = LayoutInflater.from(this).inflate(R.layout.add_message_assistant_foot_view, null);
        messageList.addFooterView(footView);
        TraceWeaver.o(102242);
    }

    private void registerListener(MessageAssistantManager.RefreshListener needRefreshListener) {
        assistantPresenter.addRefreshListener(needRefreshListener);
    }

    /**
     * Finish callback for the countdown timer: hides the card and always returns null.
     */
    private a0_2 hideCountdown() {
        countdownCard.setVisibility(View.GONE);
        return null;
    }

    private void setCountdownText(String text) {
        countdownCountView.setText(text);
    }

    /**
     * Tick callback: the text update is posted to the view, so it runs on the view's UI thread
     * rather than the timer's caller.
     */
    private a0_2 postCountdownText(final String text) {
        countdownCountView.post(() -> setCountdownText(text));
        return null;
    }

    // Hides the card once the last pending 10s delay has elapsed
    private void onCountdownFinished() {
        if (pendingCountdowns == 1) {
            countdownCard.setVisibility(View.GONE);
        }
        pendingCountdowns --;
    }


}
