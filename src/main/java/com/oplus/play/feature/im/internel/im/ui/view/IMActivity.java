/*
 * Runs the one-to-one chat screen with a friend: it shows message history, handles game
 * invitations and replays, offers a row of games to invite with, and shows the friend's online
 * status. initContent reads the friend id, source and account state from the intent. For source 1
 * it loads friend info asynchronously before calling initAfterLoad; otherwise it calls
 * initAfterLoad at once, which fills chatData, builds the views, wires the view model's LiveData
 * and registers commandListener. Messages that arrive before the history is loaded are held in
 * pendingMessages by addOrQueueMessage and applied once onMessageHistoryLoaded sets messagesReady.
 * Online-status updates are subscribed in onResume and unsubscribed in onPause, and onDestroy
 * detaches the view model, dispatcher handler and sender.
 */
package com.oplus.play.feature.im.internel.im.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.im.ImMessageHelper;
import app.im.ImMessageSender;
import app.im.OnlineChecker;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.TaggedValue;

import app.callback4.MessageCommandListener;
import app.card.view2.ImMessageDispatcher;
import app.image.ColorImageLoader;
import app.platform.AppInfo2;
import app.res3.DrawableRes2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;
import app.view.GameRepository;
import im.message.SessionHolder;
import im.stat.ImStatReporter;
import gameres.GameItemDisplayData;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusListener;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusSubscriber;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.UserOnlineStatus;
import com.oplus.play.middleware.comp.common.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import message.model.MessageDetails;

import id.StringRes;
import app.nav.BackNavigator;
import logging.Logger2;
import pagestat.PageStatInfo;
import app.task.TaskHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

/**
 * Implements OnlineStatusListener so OnlineStatusSubscriber, subscribed in onResume, can deliver
 * status lists to onUsersOnlineStatusChange. The fields chatData, viewModel, messageAdapter,
 * panelPresenter and eventPresenter used throughout are inherited from BaseIMActivity, not
 * declared here.
 */
public class IMActivity extends BaseIMActivity implements OnlineStatusListener {
    private QgTextView onlineStatusView;
    /**
     * The intent's "source" extra, default 0. Value 1 makes friend info load before setup and
     * skips reading "fOid"; values 1 and 2 show the game section.
     */
    private int source;

    /**
     * Game ids replayed within the last second. While an id is in the queue, another replay of
     * that game is ignored. Each offer schedules handler message 4096 after 1000 ms, which polls
     * the head; equal delays make the removals follow insertion order.
     */
    private Queue<String> replayQueue;
    /**
     * Stays false until onMessageHistoryLoaded runs, so updates that arrive earlier are not
     * applied before the history replaces the adapter's data.
     */
    private boolean messagesReady;
    /**
     * Messages received while messagesReady is false, applied in arrival order and cleared once
     * the history is loaded.
     */
    private final List<MessageDetails> pendingMessages = new ArrayList<>();
    private ConstraintLayout rootLayout;

    private RelativeLayout gameSectionLayout;
    private LinearLayout gameListLayout;
    private QgTextView titleView;

    private RecyclerView messageList2;

    private GestureDetectorCompat gestureDetector;
    /**
     * The intent's "userAccountState" extra, default 0. Value 1 hides the info layout, and the
     * value is passed on when the friend's profile is opened.
     */
    private int userAccountState;
    private String friendId;
    /**
     * Message id of the last invite sent from a download callback in handleInvitations, so the
     * same message never triggers a second invite.
     */
    private String lastSentMessageId;

    /**
     * Registered with ImMessageDispatcher in initAfterLoad and detached through clearHandler in
     * onDestroy.
     */
    MessageCommandListener commandListener = this::handleCommand;

    public IMActivity() {
        TraceWeaver.i(90715);
        TraceWeaver.o(90715);
    }

    /**
     * Copies the intent extras into chatData using its setters as they stand: "friendName" goes to
     * setUserId, "friendIconUrl" to setDeviceId and "conversationId" to setMessage. If chatData or
     * the intent is null it returns before creating replayQueue or touching the view model.
     * Callers set the session id first, so setCurrentFriendId sees the current friend.
     */
    private void initData() {
        TraceWeaver.i(90726);
        if (chatData == null || getIntent() == null) {
            TraceWeaver.o(90726);
            return;
        }

        chatData.setUserId(getIntent().getStringExtra("friendName"));
        chatData.setDeviceId(getIntent().getStringExtra("friendIconUrl"));
        chatData.setMessage(getIntent().getStringExtra("conversationId"));
        // With source 1 the "fOid" extra is not read, so the timestamp keeps whatever chatData
        // already holds. Otherwise a missing extra gives -1.
        if (source != 1) {
            chatData.setTimestamp(getIntent().getLongExtra("fOid", -1));
        }
        chatData.setErrorCode(getIntent().getIntExtra("type", 0));
        // The online state travels as a Serializable extra and is stored in OnlineChecker, which
        // updateOnlineStatusView and the profile opener read later.
        OnlineChecker.setOnlineStatus((OnlineStatusEnum) getIntent().getSerializableExtra("onlineState"));
        chatData.setSuccess(getIntent().getBooleanExtra("isExchangingGame", false));

        // Created only once, so game ids still waiting to expire survive a later onNewIntent.
        if (replayQueue == null) {
            replayQueue = new LinkedList<>();
        }

        if (viewModel != null) {
            viewModel.setCurrentFriendId(chatData.getSessionId());
            viewModel.clearUnread();
        } else {
            Logger2.error("FATAL_ERROR", "IMActivity.initData() mViewModel is null");
        }

        TraceWeaver.o(90726);
    }

    /**
     * Runs initAfterLoad with the same saved-state bundle only after TaskHelper.loadFriendInfo
     * succeeds. On failure the error is logged and the activity finishes, so no views or observers
     * are set up.
     */
    private void loadFriendThenInit(final Bundle bundle) {
        TraceWeaver.i(90727);
        TaskHelper.loadFriendInfo(this, chatData, new FutureCallback<Long>() {
            {
                TraceWeaver.i(90669);
                TraceWeaver.o(90669);
            }

            @Override
            public void onSuccess(Long result) {
                TraceWeaver.i(90671);
                initAfterLoad(bundle);
                TraceWeaver.o(90671);
            }

            @Override
            public void onFailure(Throwable t) {
                TraceWeaver.i(90673);
                Logger2.error("IMActivity", "loadFriendInfo failed: " + t);
                finish();
                TraceWeaver.o(90673);
            }
        });
        TraceWeaver.o(90727);
    }

    /**
     * For sources 1 and 2 it shows the section, asks the view model for battle games of this
     * friend and binds each emitted value through bindGameList. Every other source hides the
     * section.
     */
    private void initGameSection() {
        TraceWeaver.i(90734);

        if (source == 1 || source == 2) {
            gameSectionLayout.setVisibility(View.VISIBLE);
            viewModel.loadBattleGames(chatData.getSessionId(), this);
            viewModel.getBattleGames().observe(this, this::bindGameList);
        } else {
            gameSectionLayout.setVisibility(View.GONE);
        }
        TraceWeaver.o(90734);
    }

    /**
     * Builds the game row at most once. A null value, a list with no non-null games, or a missing
     * row layout hides the section. A row that already has children is left as it is. Otherwise
     * the exposure is reported, a subset is picked and one item is inflated per picked game.
     */
    private void bindGameList(TaggedValue<List<GameInfo>> taggedValue) {
        TraceWeaver.i(90750);
        if (taggedValue == null) {
            gameSectionLayout.setVisibility(View.GONE);
            TraceWeaver.o(90750);
            return;
        }

        List<GameInfo> games = taggedValue.getValue();

        final List<GameItemDisplayData> wrapped = wrapGameList(games);
        if (wrapped == null || wrapped.size() <= 0 || gameListLayout == null) {
            gameSectionLayout.setVisibility(View.GONE);
            TraceWeaver.o(90750);
            return;
        }

        // 避免重新创建游戏列表
        if (gameListLayout.getChildCount() > 0) {
            TraceWeaver.o(90750);
            return;
        }

        // Exposure is reported for the full games list with its tag, before any subset is picked.
        ImStatReporter.exposeAppList(games, taggedValue.getTag(), friendId);
        // The displayed games come from ImMessageHelper.pickRandomGames over the wrapped list. If
        // it returns none, the method leaves the section at its current visibility.
        final List<GameInfo> finalGames = ImMessageHelper.pickRandomGames(wrapped);

        if (finalGames == null || finalGames.size() <= 0) {
            TraceWeaver.o(90750);
            return;
        }

        for (int i = 0;i < finalGames.size(); i++) {
            View item = LayoutInflater.from(this).inflate(LayoutIds2.GAME_ITEM, gameListLayout, false);
            final RoundedImageView gameIcon = item.findViewById(ViewIds.ITEM_GAME_ICON);
            QgTextView gameName = item.findViewById(ViewIds.ITEM_GAME_NAME);

            gameName.setText(finalGames.get(i).getDisplayName());
            // The first item gets a 16dp left margin and every later item gets 24dp. The last of
            // several items also gets a 16dp right margin, so it ends the row with 16dp on its
            // right.
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 16);
                item.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 24);
                if (i == finalGames.size() - 1) {
                    layoutParams.rightMargin = ScreenUtils.resourcesDpToPx(getResources(), 16);
                }
                item.setLayoutParams(layoutParams);
            }

            // Copies the loop index into a final local so the click listener can read it.
            final int index = i;
            gameIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(90706);
                    TraceWeaver.o(90706);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(90707);
                    ClickTracker.trackClick(v);
                    // panelPresenter.isReported gates the click: only a click made while it is
                    // false sets invite source "1", stores the game's package and resets the panel
                    // state. Later clicks do nothing until something clears the flag.
                    if (!panelPresenter.isReported()) {
                        ImStatReporter.setInviteFrom("1");
                        panelPresenter.setReported(true);
                        GameInfo info = finalGames.get(index);
                        panelPresenter.setPkgName(info.getPkgName());
                        panelPresenter.resetState(true);

                        // The click is reported only while the index is below the size of the full
                        // games list and the sender has a conversation; the conversation's session
                        // id goes into the report.
                        if (index < games.size() && ImMessageSender.getInstance().getConversation() != null) {
                            ImStatReporter.reportGameClick(info,
                                    taggedValue.getTag(), index, true, ImMessageSender.getInstance().getConversation().getSessionId());
                        }
                    }
                    TraceWeaver.o(90707);
                }
            });
            // An empty or null icon URL falls back to the default game icon; otherwise the image
            // loader shows a coloured placeholder while it loads.
            if (!TextUtils.isEmpty(finalGames.get(i).getIconUrl())) {
                ColorImageLoader.displayWithColorPlaceholder(gameIcon, finalGames.get(i).getIconUrl());
            } else {
                gameIcon.setImageResource(DrawableRes2.DEFAULT_GAME_ICON);
            }

            gameListLayout.addView(item);
            gameSectionLayout.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(90750);
    }

    /**
     * Used after onNewIntent to retitle the page and reload message details and invite games for
     * the newly set session id, without rebuilding views or observers.
     */
    private void refreshFriendInfo() {
        TraceWeaver.i(90736);
        if (chatData != null && titleView != null) {
            titleView.setText(chatData.getUserId());
        }

        if (chatData != null && viewModel != null) {
            viewModel.loadMessageDetails(chatData.getSessionId());
            viewModel.loadInviteGames(this);
        }
        TraceWeaver.o(90736);
    }

    /**
     * Consumes the event only when the gesture detector returns true and no message item lies
     * under the touch point, as for a single tap released on empty list space, since onSingleTapUp
     * returns true. Every other event goes to the list's own onTouchEvent, so scrolling keeps
     * working.
     */
    private boolean onMessageListTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event) && messageList2.findChildViewUnder(event.getX(), event.getY()) == null) {
            return true;
        }
        return v.onTouchEvent(event);
    }

    /**
     * For CMD_SEND_MESSAGE, a message with error type 5 or 6 is removed from the adapter, and any
     * other non-null message goes through addOrQueueMessage when the adapter exists.
     * CMD_CLEAR_MESSAGE empties the adapter and calls viewModel.sendMessage with the global
     * session id and this chat's id. Other commands are ignored.
     */
    private void handleCommand(MessageCmd cmd, MessageDetails message) {
        if (cmd == MessageCmd.CMD_SEND_MESSAGE) {
            if(message != null) {
                if(5 == message.getMsgErrorType()) {
                    messageAdapter.deleteData(message);
                } else if(6 == message.getMsgErrorType()) {
                    messageAdapter.deleteData(message);
                } else {
                    if (messageAdapter != null) {
                        addOrQueueMessage(message);
                    }
                }
            }
        } else if (cmd == MessageCmd.CMD_CLEAR_MESSAGE) {
            messageAdapter.clearData();
            if(chatData != null && viewModel != null) {
                viewModel.sendMessage(SessionHolder.getInstance().getSessionId(), chatData.getSessionId());
            }
        }
    }

    private void onOpenProfileClick(View v) {
        onUserIconClick(false);
    }

    private void onBackClick(View v) {
        exitPage();
    }

    private void onCloseTipClick(View v) {
        rootLayout.setVisibility(View.GONE);
    }

    private void onCloseGameBarClick(View v) {
        gameSectionLayout.setVisibility(View.GONE);
    }

    /**
     * The emitted value is used as a string resource id for the toast.
     */
    private void showToast(Integer i) {
        Toast.makeText(this, i, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the value 1 shows the status toast; null and every other value show nothing.
     */
    private void showErrorToast(Integer i) {
        if (i != null) {
            if (i == 1) {
                Toast.makeText(this, StringRes.STATUS_TOAST, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Bound in observeViewModel to getInviteGames, so it passes each invite-games value to
     * panelPresenter.
     */
    private void onFriendStatusChanged(TaggedValue taggedValue) {
        panelPresenter.bindData(taggedValue);
    }


    /**
     * Bound to getConversationName. It stores the new id through chatData.setMessage, the same
     * slot initData fills from "conversationId", and then sends the automatic message for that
     * conversation.
     */
    private void updateConversationId(String newConversationId) {
        chatData.setMessage(newConversationId);
        ImMessageHelper.sendAutoMessage(chatData, newConversationId);
    }

    /**
     * A null or empty history leaves the adapter's data unchanged, but the stat event still fires
     * and messagesReady still flips. Queued updates are applied afterwards so setData cannot
     * overwrite them. For example, two updates that arrive before the history are both queued here
     * and replayed in order after setData.
     */
    private void onMessageHistoryLoaded(List<MessageDetails> historyData) {
        if (historyData != null && historyData.size() > 0) {
            messageAdapter.setData(historyData);
        }

        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.CHAT_MIC_STATE, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("uid2", chatData.getSessionId())
                .send();

        messagesReady = true;

        if (pendingMessages.size() > 0) {
            for (MessageDetails message : pendingMessages) {
                messageAdapter.updateData(message);
            }
            pendingMessages.clear();
        }
    }

    /**
     * Dispatches on the id of the clicked child view. messageId is captured so the download
     * callbacks can address this message's progress row.
     */
    private void onMessageClick(View view, MessageDetails messageDetails) {
        TraceWeaver.i(90739);
        final String messageId = messageDetails.getMessageId();

        int viewId = view.getId();
        if (viewId == ViewIds.REPLAY_BUTTON) {
            Logger2.debug("IMActivity", "IMActivity replay a game.");
            // Requires OnlineChecker.checkReady and a game id not already in replayQueue. It
            // queues the id, sends a game card, sets invite source "3" and posts message 4096
            // after 1000 ms. Example: tapping replay on game A twice within a second sends one
            // card, and A can be replayed again once the message removes it.
            if (OnlineChecker.checkReady(this) && !replayQueue.contains(messageDetails.getGameId())) {
                replayQueue.offer(messageDetails.getGameId());
                GameInfo info = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class).getGameInfo(messageDetails.getGameId());
                ImMessageSender.getInstance().sendGameCard(info);
                ImStatReporter.setInviteFrom("3");
                chatData.getHandler().sendEmptyMessageDelayed(4096, 1000);
            }
        } else if (viewId == ViewIds.CANCEL_INVITE_BUTTON) {
            Logger2.debug("IMActivity", "IMActivity cancel invitation.");
            if (OnlineChecker.checkReady(this) && viewModel != null) {
                viewModel.cancelInvite(messageDetails.getActionId());
            }
        } else if (viewId == ViewIds.ACCEPT_BUTTON) {
            Logger2.debug("IMActivity", "IMActivity accept invitation.");
            if (viewModel != null && OnlineChecker.checkReady(this)) {
                // An invite already accepted for this game id shows a toast and stops before any
                // download starts.
                if (viewModel.isInviteAccepted(messageDetails.getGameId())) {
                    Toast.makeText(this, StringRes.INVITE_ALREADY_HANDLED, Toast.LENGTH_SHORT).show();
                    TraceWeaver.o(90739);
                    return;
                }
                final GameInfo info = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class)
                        .getGameInfo(messageDetails.getGameId());
                if (viewModel != null && info != null) {
                    // The selection for this package and action is set true before the download
                    // and set back to false in onError and onCancel.
                    viewModel.updateSelection(info.getPkgName(), messageDetails.getActionId(), true);
                    viewModel.downloadGame(this, info, new BasePrepareGameViewModel.PrepareCallback() {
                        {
                            TraceWeaver.i(90698);
                            TraceWeaver.o(90698);
                        }

                        @Override
                        public void onReady(String pkgName) {
                            TraceWeaver.i(90699);
                            TraceWeaver.o(90699);
                        }

                        @Override
                        public void onProgress(String pkgName, int progress) {
                            TraceWeaver.i(90701);
                            // Each progress report updates the progress text of the clicked
                            // message through the adapter.
                            messageAdapter.postProgressUpdate(messageId, progress, "正在下载游戏...");
                            TraceWeaver.o(90701);
                        }

                        @Override
                        public void onError(String pkgName, int errorCode) {
                            TraceWeaver.i(90700);
                            if(viewModel != null) {
                                messageAdapter.postProgressUpdate(messageId, 100, "下载出错");
                                viewModel.updateSelection(pkgName, messageDetails.getActionId(), false);
                                PreferenceHelper.saveInt(StringRes.DOWNLOAD_FAILED);
                                Logger2.debug("game_download", "IMActivity im_item_accept_btn onError 下载出错 errorCode：" + errorCode);
                            }
                            TraceWeaver.o(90700);
                        }

                        // In this callback set the row shows the completed state at 100, clears
                        // the selection and accepts the invite for this friend's session.
                        @Override
                        public void onCancel(String pkgName) {
                            TraceWeaver.i(90702);
                            if(viewModel != null && chatData != null) {
                                messageAdapter.postProgressUpdate(messageId, 100, "游戏下载完成");
                                Logger2.debug("ccc","游戏下载完成");
                                viewModel.updateSelection(pkgName, messageDetails.getActionId(), false);
                                if (chatData != null) {
                                    viewModel.acceptInvite(messageDetails.getActionId(), chatData.getSessionId());
                                }
                            }
                            TraceWeaver.o(90702);
                        }
                    });
                }
            }

        } else if (viewId == ViewIds.REJECT_BUTTON) {
            Logger2.debug("IMActivity", "IMActivity reject invitation.");
            if (viewModel != null && OnlineChecker.checkReady(this)) {
                viewModel.deleteConversation(messageDetails.getActionId());
            }
        } else if (viewId == ViewIds.USER_ICON) {
            // Owner 1000 is treated as the user's own message and opens their own profile; any
            // other owner opens the friend's profile.
            onUserIconClick(messageDetails.getOwner() == 1000);
        } else if (viewId != ViewIds.IGNORED_CLICK_VIEW && viewId == ViewIds.RESEND_BUTTON) {
            ImMessageSender.getInstance().handleFailedMessage(this, messageDetails);
        }
        TraceWeaver.o(90739);
    }

    /**
     * Removes the oldest queued replay id. Queue.poll returns null on an empty queue, so an extra
     * 4096 message does nothing.
     */
    private void removeReplayHead() {
        TraceWeaver.i(90747);
        replayQueue.poll();
        TraceWeaver.o(90747);
    }

    /**
     * Holds the activity only through a WeakReference, so a delayed 4096 message does not keep a
     * destroyed activity alive. If the activity has been collected, the message is dropped;
     * message 4096 is the only case handled.
     */
    static class MessageHandler extends Handler {
        private final WeakReference<IMActivity> activityRef;

        public MessageHandler(IMActivity activity) {
            TraceWeaver.i(90710);
            activityRef = new WeakReference<>(activity);
            TraceWeaver.o(90710);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(90711);
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                TraceWeaver.o(90711);
                return;
            }

            IMActivity activity = activityRef.get();

            switch (msg.what) {
                case 4096:
                    activity.removeReplayHead();
                    break;
            }
            TraceWeaver.o(90711);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * Setting viewModel to null makes the null checks in later callbacks, such as download
     * callbacks still in flight, skip their work. The sender is released and the dispatcher
     * handler cleared so neither calls into this destroyed page.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(90721);
        super.onDestroy();
        EventBus2.unregister(this);

        if (viewModel != null) {
            viewModel.getNewMessages().removeObservers(this);
            viewModel.getUpdatedMessage().removeObservers(this);
            viewModel.clearLiveData();
            viewModel = null;
        }
        if (eventPresenter != null) {
            eventPresenter.clearActivity();
        }

        ImMessageSender.getInstance().release();
        ImMessageDispatcher.getInstance().clearHandler();

        ImStatReporter.reset();
        TraceWeaver.o(90721);
    }

    /**
     * Back runs exitPage, and the key event still reaches super.onKeyDown afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(90753);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        boolean result = super.onKeyDown(keyCode, event);
        TraceWeaver.o(90753);
        return result;
    }

    /**
     * Records this friend as the one being chatted with, binds each LiveData to its handler and
     * then triggers the first loads. When chatData has no conversation id, the latest message id
     * is taken from the timestamp ("fOid", or -1 when absent), and a NumberFormatException from
     * that call is only printed.
     */
    private void observeViewModel() {
        TraceWeaver.i(90738);
        AppBusinessProxy.INSTANCE.getDataStore().setChattingFriendId(chatData.getSessionId());

        viewModel.getMessages().observe(this, this::onMessageHistoryLoaded);
        viewModel.getNewMessages().observe(this, this::handleInvitations);
        // Observed with observeForever rather than with this lifecycle, so updates are delivered
        // even while the page is stopped; they pass through addOrQueueMessage.
        viewModel.getUpdatedMessage().observeForever(this::addOrQueueMessage);
        viewModel.getInviteGames().observe(this, this::onFriendStatusChanged);
        // Login state is collected on the main dispatcher while the page is at least STARTED;
        // handleLoginState closes the page on Succeeded.
        LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(this, getApplication(), "IMActivity", Dispatchers.getMain(), Lifecycle.State.STARTED, this::handleLoginState);
        viewModel.getBadgeCount().observe(this, this::showToast);
        viewModel.getUnreadCount().observe(this, this::showErrorToast);
        viewModel.loadMessageDetails(chatData.getSessionId());
        viewModel.loadInviteGames(this);

        if (TextUtils.isEmpty(chatData.getMessage())) {
            try {
                viewModel.setLatestMessageId(chatData.getTimestamp());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        viewModel.getConversationName().observe(this, this::updateConversationId);
        TraceWeaver.o(90738);
    }

    /**
     * Synchronized on the activity. Before the history has loaded, messages are appended to
     * pendingMessages; afterwards they go straight to the adapter.
     */
    private synchronized void addOrQueueMessage(MessageDetails message) {
        TraceWeaver.i(90748);
        if (messagesReady) {
            messageAdapter.updateData(message);
        } else {
            pendingMessages.add(message);
        }
        TraceWeaver.o(90748);
    }

    /**
     * Expects a non-null list whose entries have a non-null friend id. Entries for other friends
     * are skipped. Summary type 12 with error type 3 starts a download of the game and sends an
     * invite when onCancel fires; type 12 with any other error type is dropped; every other entry
     * goes through addOrQueueMessage.
     */
    private void handleInvitations(final List<MessageDetails> messages) {
        for (int i = 0; i < messages.size(); ++i) {
            final MessageDetails details = messages.get(i);

            if (!details.getFriendId().equals(chatData.getSessionId())) continue;

            if (details.getGameSummaryType() == 12) {
                if (details.getMsgErrorType() == 3) {
                    final GameInfo gameInfo = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class).getGameInfo(details.getGameId());
                    if (viewModel != null && gameInfo != null) {
                        viewModel.updateSelection(gameInfo.getPkgName(), details.getActionId(), true);
                        viewModel.downloadGame(this, gameInfo, new BasePrepareGameViewModel.PrepareCallback() {
                            {
                                TraceWeaver.i(90693);
                                TraceWeaver.o(90693);
                            }

                            @Override
                            public void onReady(String pkgName) {
                                TraceWeaver.i(90694);
                                TraceWeaver.o(90694);
                            }

                            @Override
                            public void onProgress(String pkgName, int progress) {
                                TraceWeaver.i(90696);
                                TraceWeaver.o(90696);
                            }

                            @Override
                            public void onError(String pkgName, int errorCode) {
                                TraceWeaver.i(90695);
                                if (viewModel != null) {
                                    viewModel.updateSelection(gameInfo.getPkgName(), details.getActionId(), false);
                                    // After a failed download the chat is marked read for this
                                    // friend as well as having its selection cleared.
                                    viewModel.markAsRead(chatData.getSessionId());
                                    PreferenceHelper.saveInt(StringRes.DOWNLOAD_FAILED);
                                    Logger2.debug("game_download", "IMActivity  INITIAL_SEND_MESSAGE onError errorCdoe= " + errorCode);
                                }
                                TraceWeaver.o(90695);
                            }

                            @Override
                            public void onCancel(String pkgName) {
                                TraceWeaver.i(90697);
                                Logger2.debug("IMActivity", " downloading success send message mMessageId = " + lastSentMessageId + " details message id = " + details.getMessageId());
                                // The lastSentMessageId check means a repeated callback for the
                                // same message id sends nothing a second time.
                                if (viewModel != null && chatData != null && !TextUtils.equals(lastSentMessageId, details.getMessageId())) {
                                    // The response id is the session id with the current time in
                                    // milliseconds appended as text, for example "abc" and 1234
                                    // give "abc1234".
                                    String response = chatData.getSessionId() + System.currentTimeMillis();
                                    Logger2.debug("IMActivity", " downloading success send message inciteId = " + response);
                                    viewModel.updateSelection(gameInfo.getPkgName(), details.getActionId(), false);
                                    viewModel.sendInvite(details.getMessageId(), chatData.getSessionId(), pkgName,
                                            chatData.getMessage(), chatData.getTimestamp(), response);
                                    lastSentMessageId = details.getMessageId();
                                }
                                TraceWeaver.o(90697);
                            }
                        });
                    }
                }
            } else {
                addOrQueueMessage(details);
            }
        }
    }

    /**
     * Sets the text and the left dot from OnlineChecker.isOnline. setCompoundDrawables draws
     * nothing without bounds, so the bounds are set to the drawable's minimum size first.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateOnlineStatusView() {
        TraceWeaver.i(90733);
        if (OnlineChecker.isOnline()) {
            onlineStatusView.setText(StringRes.ONLINE);
        } else {
            onlineStatusView.setText(StringRes.OFFLINE);
        }
        Logger2.debug("updateOnlineStatus", "updateOnlineStatus " + OnlineChecker.isOnline());

        Drawable leftDrawable = getResources().getDrawable(OnlineChecker.isOnline() ?
                DrawableRes2.ONLINE_DOT : DrawableRes2.OFFLINE_DOT);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        onlineStatusView.setCompoundDrawables(leftDrawable, null, null, null);
        TraceWeaver.o(90733);
    }

    /**
     * A null or empty list is ignored. Each entry whose uid equals this chat's session id updates
     * OnlineChecker and redraws the status view, so a list with duplicates for the friend redraws
     * once per match.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @Override
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> userStatus) {
        TraceWeaver.i(90752);
        if (userStatus == null || userStatus.size() <= 0) {
            TraceWeaver.o(90752);
            return;
        }

        Logger2.debug("IMActivity", " onUsersOnlineStatusChange list: " + userStatus);
        for (UserOnlineStatus userOnlineStatus : userStatus) {
            if (chatData.getSessionId().equals(userOnlineStatus.uid)) {
                OnlineChecker.setOnlineStatus(userOnlineStatus.onlineStatus);
                Logger2.debug("IMActivity", " onUsersOnlineStatusChange userOnlineStatus : " + userOnlineStatus);
                updateOnlineStatusView();
            }
        }
        TraceWeaver.o(90752);
    }

    /**
     * Attaches a new MessageHandler to chatData so replay timers can reach this activity. It then
     * finds the views, wires the click handlers and sets up the message list with its adapter,
     * layout manager, animator and touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        TraceWeaver.i(90728);
        if (chatData != null) {
            // 创建消息处理器
            chatData.setHandler(new MessageHandler(this));
        }

        rootLayout = findViewById(ViewIds.TIP_LAYOUT);
        QgImageView closeTipBtn = findViewById(ViewIds.CLOSE_TIP_BUTTON);
        QgImageView closeGameBarBtn = findViewById(ViewIds.CLOSE_GAME_BAR_BUTTON);
        gameListLayout = findViewById(ViewIds.GAME_LIST_LAYOUT);
        gameSectionLayout = findViewById(ViewIds.GAME_SECTION_LAYOUT);
        titleView = findViewById(ViewIds.TITLE_TEXT);
        QgImageView backBtn = findViewById(ViewIds.BACK_BUTTON);
        LinearLayout llInfo = findViewById(ViewIds.INFO_LAYOUT);

        // Account state 1 hides the info layout; every other value shows it.
        if (userAccountState == 1) {
            llInfo.setVisibility(View.GONE);
        } else {
            llInfo.setVisibility(View.VISIBLE);
        }

        if (chatData != null) {
            titleView.setText(chatData.getUserId());
            titleView.setOnClickListener(this::onOpenProfileClick);
        }
        backBtn.setOnClickListener(this::onBackClick);
        closeTipBtn.setOnClickListener(this::onCloseTipClick);
        closeGameBarBtn.setOnClickListener(this::onCloseGameBarClick);

        messageList2 = findViewById(ViewIds.MESSAGE_LIST);
        // The adapter is created before the list is configured because handleCommand,
        // addOrQueueMessage and the scroll reporter all use messageAdapter.
        messageAdapter = new IMMessageAdapter(messageList2, this::onMessageClick, chatData);

        messageList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(90678);
                TraceWeaver.o(90678);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(90679);
                super.onScrollStateChanged(recyclerView, newState);
                TraceWeaver.o(90679);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(90681);
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step reports the messages visible now, through the stat reporter.
                ImStatReporter.reportVisibleMessages(recyclerView, messageAdapter);
                TraceWeaver.o(90681);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so the latest messages sit at the
        // bottom when the list is short.
        layoutManager.setStackFromEnd(true);
        messageList2.setLayoutManager(layoutManager);
        initGestureDetector();

        // Change animations are turned off and every duration set to 0, so frequent updates such
        // as download progress rebind items in place without animating.
        if (messageList2.getItemAnimator() != null) {
            ((SimpleItemAnimator) messageList2.getItemAnimator()).setSupportsChangeAnimations(false);
            messageList2.getItemAnimator().setChangeDuration(0);
            messageList2.getItemAnimator().setAddDuration(0);
            messageList2.getItemAnimator().setMoveDuration(0);
            messageList2.getItemAnimator().setRemoveDuration(0);
        }

        messageList2.setAdapter(messageAdapter);

        messageList2.setOnTouchListener(this::onMessageListTouch);
        TraceWeaver.o(90728);
    }

    // region Go profile page
    private void onUserIconClick(boolean isViewOwn2) {
        TraceWeaver.i(90742);
        // 如果是我自己
        if (isViewOwn2) {
            openUserProfile(BaseApp.getSharedBaseApp());
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.MESSAGE_CLICK_USER_ICON, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id", StatCache.getInstance().getModule())
                    .send();
        } else {
            AppBusinessProxy.INSTANCE.getDataStore().openUserProfile(this, chatData.getSessionId(), OnlineChecker.getOnlineStatus(), false, userAccountState);
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.MESSAGE_CLICK_USER_ICON, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("uid2", chatData.getSessionId())
                    .send();
        }

        if (viewModel != null) {
            viewModel.clearConversations();
        }
        TraceWeaver.o(90742);
    }

    /**
     * The context may be the application context, and Android requires FLAG_ACTIVITY_NEW_TASK to
     * start an activity from a non-activity context.
     */
    private void openUserProfile(Context context) {
        TraceWeaver.i(90745);
        Intent intent = new Intent(context, AppInfo2.getReceiverClass());
        intent.putExtra("key_is_self", true);
        intent.putExtra("key_online_state", OnlineStatusEnum.UNKNOW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TraceWeaver.o(90745);
    }
    // endregion

    private void exitPage() {
        TraceWeaver.i(90746);
        if (BackNavigator.hasPendingReturn()) {
            BackNavigator.returnToPrevious();
        } else {
            if (viewModel != null) {
                viewModel.clearUnread();
                viewModel.clearConversations();
            }
            finish();
        }
        TraceWeaver.o(90746);
    }

    /**
     * Only a Succeeded state closes the page; all other states are ignored.
     */
    private Unit handleLoginState(LoginState state) {
        if (state instanceof LoginState.Succeeded) {
            exitPage();
        }
        return null;
    }

    /**
     * Sets the stat module "30" and page "304", the same pair getTracker returns. It runs both in
     * initAfterLoad and before super.onResume on every resume.
     */
    private void setStatPage() {
        TraceWeaver.i(90722);
        StatCache.getInstance().setModule("30");
        StatCache.getInstance().setPage("304");
        StatCache.getInstance().setCurrentExperimentId(null);
        TraceWeaver.o(90722);
    }

    /**
     * onSingleTapUp returns true so onMessageListTouch can recognise a completed tap; the other
     * gestures keep SimpleOnGestureListener's defaults.
     */
    public void initGestureDetector() {
        TraceWeaver.i(90732);
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            {
                TraceWeaver.i(90688);
                TraceWeaver.o(90688);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                TraceWeaver.i(90690);
                TraceWeaver.o(90690);
                return true;
            }
        });
        TraceWeaver.o(90732);
    }

    @Override
    public HashSet<String> computeSubscribeUids() {
        TraceWeaver.i(90751);
        HashSet<String> subscribeUids = new HashSet<>();
        subscribeUids.add(friendId);
        TraceWeaver.o(90751);
        return subscribeUids;
    }

    /**
     * Wraps each non-null game with a running index counted over kept entries only, and returns an
     * empty list, never null, for a null input. Example: [A, null, B] gives (A, 0) and (B, 1).
     */
    public static List<GameItemDisplayData> wrapGameList(List<GameInfo> games) {
        TraceWeaver.i(90749);
        List<GameItemDisplayData> wrapped = new ArrayList<>();

        if(games != null) {
            int index = 0;
            for (GameInfo gameInfo : games) {
                if (gameInfo == null) {
                    continue;
                }
                wrapped.add(new GameItemDisplayData(gameInfo, index++));
            }
        }
        TraceWeaver.o(90749);
        return wrapped;
    }

    /**
     * The new intent replaces the old one, and the session id is updated before initData so
     * setCurrentFriendId and the reloads use the new friend. Views and observers from the first
     * setup are reused, not rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        TraceWeaver.i(90720);
        super.onNewIntent(intent);
        setIntent(intent);
        friendId = getIntent().getStringExtra("friendId");
        chatData.setSessionId(friendId);
        initData();
        refreshFriendInfo();
        TraceWeaver.o(90720);
    }

    /**
     * Unsubscribes from online status and clears the stat cache on every pause. Stats are reset
     * here only when the activity is finishing, and onDestroy resets them again.
     */
    @Override
    protected void onPause() {
        TraceWeaver.i(90724);
        super.onPause();
        OnlineStatusSubscriber.getInstance().unsubscribe();

        ImStatReporter.clearCache();
        Logger2.debug("IMActivity", "onPause");
        if (isFinishing()) {
            ImStatReporter.reset();
        }
        TraceWeaver.o(90724);
    }

    @Override
    protected void onRestart() {
        TraceWeaver.i(90725);
        super.onRestart();
        Logger2.debug("IMActivity", "onRestart");
        TraceWeaver.o(90725);
    }

    /**
     * Subscribes this page to online-status updates on each resume, undone in onPause.
     */
    @Override
    protected void onResume() {
        TraceWeaver.i(90723);
        setStatPage();
        super.onResume();
        Logger2.debug("IMActivity", "onResume");
        OnlineStatusSubscriber.getInstance().subscribe(this);
        TraceWeaver.o(90723);
    }

    /**
     * The content view is set and the friend id copied into chatData before either setup path
     * runs, so both paths see the session id.
     */
    @Override
    protected void initContent(final Bundle savedInstanceState) {
        TraceWeaver.i(90717);
        super.initContent(savedInstanceState);

        setContentView(LayoutIds2.ACTIVITY_IM);
        onlineStatusView = findViewById(ViewIds.ONLINE_STATUS_TEXT);
        friendId = getIntent().getStringExtra("friendId");
        chatData.setSessionId(friendId);
        source = getIntent().getIntExtra("source", 0);
        userAccountState = getIntent().getIntExtra("userAccountState", 0);
        // With source 1 the friend info must be fetched before any setup. If that fetch fails,
        // initAfterLoad never runs and the page is closed.
        if (source == 1) {
            loadFriendThenInit(savedInstanceState);
        } else {
            initAfterLoad(savedInstanceState);
        }
        TraceWeaver.o(90717);
    }

    /**
     * Order matters: initData fills chatData and creates replayQueue before initViews reads them.
     * initViews creates messageAdapter before observeViewModel binds observers that write to it.
     * The command listener and game section come after the adapter and view model are ready.
     */
    private void initAfterLoad(Bundle savedInstanceState) {
        TraceWeaver.i(90718);
        initListeners(savedInstanceState);
        EventBus2.register(this);
        setStatPage();
        initData();

        initViews();
        eventPresenter.bindView(rootView);
        observeViewModel();
        ImMessageDispatcher.getInstance().setHandler(commandListener);
        initGameSection();
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(90718);
    }

    /**
     * Uses the same module "30" and page "304" that setStatPage stores.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(90719);
        PageStatInfo pageStatInfo = new PageStatInfo("30", "304");
        TraceWeaver.o(90719);
        return pageStatInfo;
    }
}
