/*
 * Runs a one-to-one chat screen. onSafeCreate reads the friend id, source and account state from
 * the launch intent. For source 1 it waits for MessageService to initialise; for any other source
 * it goes straight to onDataReady. onDataReady registers listeners, copies intent extras onto
 * imListener, builds the views, binds view-model LiveData and may show recommended games. Incoming
 * messages from the command listener, the new-message feed and the update feed pass through
 * appendMessage, which buffers them until the first history list arrives. Clicks on message items
 * start replays, invite replies and game downloads, and onDestroy undoes the registrations made
 * during setup.
 */
package com.oplus.play.module.im.component.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.Resource2;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import app.stat2.PageStatReporter;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.BaseIMActivity;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.view.BlankClickRecyclerView;
import com.oplus.play.module.im.component.viewmodel.ViewModelMain;

import friendstate.FriendState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import logutil.Logger;

import imstat.IMStatHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gamemgr.GameManager;

import chat.ChatMessage;

import statuswatch.OnlineStatusListener;
import statuswatch.OnlineStatusWatcher;

import util.DensityUtil;
import uiutil.ImageLoader;

import imevent.MessageEventListener;

import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBus2;
import commonutil.KeyboardUtil;
import commonutil.ToastUtil;

public class IMActivity extends BaseIMActivity implements OnlineStatusListener {

    /**
     * Set to this page in onSafeCreate and reset to null in onDestroy through setCurrentActivity.
     */
    private static Activity currentActivity;
    private QgImageView backButton;
    private QgTextView titleName;
    private QgTextView onlineStateText;
    private BlankClickRecyclerView messageRecyclerView;
    private LinearLayout sendMessageLayout;
    private RelativeLayout recommendGameContainer;
    private QgImageView recommendGameClose;
    private LinearLayout recommendGameContent;
    private ConstraintLayout frientHeadInfoContain;
    private QgImageView frientHeaderClose;
    private Intent launchIntent;
    /**
     * Package names of games replayed within the last second, in click order. onMessageItemAction
     * offers a name, and the delayed 4096 handler message polls the oldest one. Because every
     * entry is removed one second after it was added, the head is always the entry that has
     * expired. It is created once in initData and kept across new intents.
     */
    private Queue<String> replayedGames;
    /**
     * Updated from CountDownEvent posts on the main thread, including the false event this page
     * posts itself when an invite is cancelled.
     */
    private boolean isCountingDown;

    /**
     * Message id of the last invite-game message that led to sendInvite after its download
     * finished. It stops a second completion for the same message from sending a second invite.
     */
    private String lastMessageId;
    private String friendId;
    /**
     * Launch "source" extra, 0 when absent. A value of 1 defers setup until MessageService
     * succeeds and skips reading the friend oid. A value of 1 or 2 enables the recommended-games
     * strip.
     */
    private int source;
    /**
     * Launch "userAccountState" extra, 0 when absent. A value of 1 hides the send-message bar, and
     * the value is passed on when the friend profile opens.
     */
    private int userAccountState;
    /**
     * Messages that arrive before the first history list. Each is later applied with updateMessage
     * so that it lands on top of the history rather than being wiped by replaceMessages.
     */
    private final List<ChatMessage> pendingMessages = new ArrayList<>();
    /**
     * Becomes true in onMicStateChanged once the history has been applied, and it never returns to
     * false.
     */
    private boolean micReady = false;
    /**
     * Handles commands from CommandCenter; it is added in onDataReady. Send commands with subtype
     * 5 or 6 remove the given message from the list, and any other subtype is appended through
     * appendMessage. The clear command empties the on-screen list and, when both imListener and
     * viewModel exist, also clears the stored history between the current user id and this friend.
     */
    command.CommandListener commandListener = (cmd, data) -> {
        if (cmd == commandtype.MessageCommand.CMD_SEND_MESSAGE) {
            if (null != data) {
                if (5 == data.getSubType()) {
                    messageAdapter.removeMessage(data);
                } else if (6 == data.getSubType()) {
                    messageAdapter.removeMessage(data);
                } else {
                    if (null != messageAdapter) {
                        appendMessage(data);
                    }
                }
            }
        } else if (cmd == commandtype.MessageCommand.CMD_CLEAR_MESSAGE) {
            messageAdapter.clearMessages();
            if (null != imListener && null != viewModel) {
                 // Only runs when listener and view model are present, so after onDestroy sets
                 // viewModel to null the stored history is left alone.
                 viewModel.clearChatHistory(account.EventHub.getInstance().getUserId(), imListener.getFriendId());
            }
        }
    };


    /**
     * Reads the current FriendState rather than taking a parameter, so callers must set the state
     * first, as onUsersOnlineStatusChange does. It picks both the label and the coloured status
     * icon from that one flag.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = 29)
    private void updateOnlineStatus() {
        if (FriendState.isOnline()) {
            onlineStateText.setText(R.string.txt_online);
        } else {
            onlineStateText.setText(R.string.txt_off_online);
        }
        Logger.debug("updateOnlineStatus", "updateOnlineStatus " + FriendState.isOnline());
        Drawable drawable = getResources().getDrawable(
                FriendState.isOnline() ? R.drawable.drawable_user_onlinestate_online :
                        R.drawable.drawable_user_onlinestate_offline
        );
        // setCompoundDrawables draws only inside the drawable's bounds, so the bounds are set to
        // the drawable's minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        onlineStateText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Finds and wires the header, the recommendation strip, the input bar and the message list. It
     * reads userAccountState and the friend name from imListener, so onDataReady calls initData
     * before it.
     */
    private void initViews() {
        if (imListener != null) {
            // The handler is stored on imListener so that onMessageItemAction can post the delayed
            // 4096 message that unlocks a replayed game.
            imListener.setHandler(new MessageHandler(this));
        }
        frientHeadInfoContain = (ConstraintLayout) findViewById(R.id.friend_info_head_container);
        frientHeaderClose = (QgImageView) findViewById(R.id.im_friend_header_close);
        recommendGameClose = (QgImageView) findViewById(R.id.im_recommend_game_close);
        recommendGameContent = (LinearLayout) findViewById(R.id.im_recommend_game_content);
        recommendGameContainer = (RelativeLayout) findViewById(R.id.im_recommend_game_container);
        titleName = (QgTextView) findViewById(R.id.im_title_name);
        backButton = findViewById(R.id.im_title_back);
        sendMessageLayout = findViewById(R.id.send_message_linearlayout);
        if (this.userAccountState == 1) {
            sendMessageLayout.setVisibility(View.GONE);
        } else {
            sendMessageLayout.setVisibility(View.VISIBLE);
        }


        if (imListener != null) {
            titleName.setText(imListener.getFriendName());
            titleName.setOnClickListener(this::onTitleClick);
        }
        backButton.setOnClickListener(this::onBackClick);
        frientHeaderClose.setOnClickListener(this::onFriendHeaderCloseClick);
        recommendGameClose.setOnClickListener(this::onRecommendCloseClick);
        messageRecyclerView = (BlankClickRecyclerView) findViewById(R.id.im_activity_recyclerview);
        // The adapter sends item clicks to onMessageItemAction. It must exist before bindViewModel
        // runs, because the LiveData observers write into it.
        messageAdapter = new IMMessageAdapter(messageRecyclerView, this::onMessageItemAction, MessageEventListener.getInstance(), imListener);
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll hands the list and adapter to IMStatHelper for exposure statistics.
                IMStatHelper.onListScrolled(recyclerView, messageAdapter);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Items are laid out from the bottom of the list, so a short conversation sits next to the
        // input bar and the newest message stays in view.
        linearLayoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(linearLayoutManager);
        messageRecyclerView.setBlankClickListener(IMActivity::onBlankClick);

        // 关闭列表项动画
        ((SimpleItemAnimator) messageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and every duration at zero, frequent rebinds such as download
        // progress from postProgressUpdate redraw in place without flicker.
        messageRecyclerView.getItemAnimator().setChangeDuration(0);
        messageRecyclerView.getItemAnimator().setAddDuration(0);
        messageRecyclerView.getItemAnimator().setMoveDuration(0);
        messageRecyclerView.getItemAnimator().setRemoveDuration(0);
        messageRecyclerView.setAdapter(messageAdapter);
    }


    /**
     * Taps on empty list space are accepted and do nothing.
     */
    private static void onBlankClick() { }

    /**
     * Synchronized on the activity because update messages arrive through an observeForever
     * observer as well as through the command listener. Before micReady the message is queued in
     * pendingMessages; afterwards it goes to the adapter directly.
     */
    private synchronized void appendMessage(ChatMessage message) {
        if (micReady) {
            messageAdapter.updateMessage(message);
        } else {
            pendingMessages.add(message);
        }
    }

    /**
     * With isTitle true it opens the system user page; otherwise it opens the friend's profile
     * with the friend id, the current FriendState and the account state. Both paths send a
     * MESSAGE_CLICK_USER_ICON event, and only the friend path adds uid2. Both then call leaveChat.
     * Avatar clicks pass true only when the sender type is 1000, and title clicks always pass
     * false.
     */
    private void openUserProfile(boolean isTitle) {
        // 打开详情
        if (isTitle) {
            BaseApp.getInstance().openSystemUserPage(BaseApp.getInstance());
            StatContext.getInstance()
                .createEvent(StatEventType.MESSAGE_CLICK_USER_ICON, StatContext.getDefaultType(true))
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .send();
        } else {
            BaseApp.getInstance().getServiceManager().openUserProfile(this, imListener.getFriendId(),
                FriendState.getState(), false, userAccountState);
            StatContext.getInstance()
                .createEvent(StatEventType.MESSAGE_CLICK_USER_ICON, StatContext.getDefaultType(true))
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .add("uid2", imListener.getFriendId())
                .send();
        }

        if (viewModel != null) {
            viewModel.leaveChat();
        }
    }

    /**
     * A null input yields an empty list, and null games are skipped without using up an index. For
     * example, [A, null, B] becomes A at index 0 and B at index 1.
     */
    public static List<recommend.RecommendGame> toRecommendEntities(List<GameInfo> gameList) {
        List<recommend.RecommendGame> entityList = new ArrayList<>();
        if (null == gameList) {
            return entityList;
        }
        int index = 0;
        for (GameInfo coverImageLoader : gameList) {
            if (null == coverImageLoader) {
                continue;
            }
            entityList.add(new recommend.RecommendGame(coverImageLoader, index++));
        }
        return entityList;
    }

    /**
     * The set contains only this chat's friend id, which may be null if the intent had no
     * "friendId" extra.
     */
    @Override
    public HashSet<String> getRelatedIds() {
        HashSet<String> result = new HashSet<>();
        result.add(friendId);
        return result;
    }

    /**
     * Shuffles the given list in place and returns its first games, up to three. Five games give
     * three random ones, while two games give both in shuffled order.
     */
    private List<GameInfo> pickRecommendGames(List<recommend.RecommendGame> all) {
        final int needed = 3;

        List<GameInfo> gameList = new ArrayList<>();
        Collections.shuffle(all);
        if (null == all || all.size() <= 0) {
            return null;
        }

        if (all.size() < needed) {
            for (int i = 0; i < all.size(); i++) {
                gameList.add(all.get(i).getGame());
            }

            return gameList;
        }
        for (int i = 0; i < all.size(); i++) {
            gameList.add(all.get(i).getGame());
            if (gameList.size() == needed) {
                return gameList;
            }
        }
        return null;
    }

    /**
     * Order matters here. initData fills imListener before initViews reads the friend name and
     * sets the title. initViews creates messageAdapter and the recommendation views before
     * bindViewModel and setupRecommendGames use them. The command listener is added only after the
     * adapter exists.
     */
    private void onDataReady(Bundle savedInstanceState) {
        initAfterCreate(savedInstanceState);
        EventBus2.register(this);
        resetStatPage();
        initData();
        initViews();
        morePresenter.attach(rootView);
        MessageEventListener.getInstance().bind(this, viewModel);
        bindViewModel();
        // 增加命令监听
        command.CommandCenter.getInstance().addListener(commandListener);
        setupRecommendGames();
        PageStatReporter.flushPendingStats();
        observeViewModelMain();
    }

    /**
     * observeForever is not tied to the page lifecycle, so onDestroy removes this observer
     * explicitly.
     */
    private void observeViewModelMain() {
        ViewModelMain.INSTANCE.getBooleanLiveData().observeForever(viewModelObserver);
    }

    /**
     * Any emission, whatever its value, reselects the current friend with mode 3 and the
     * listener's enter source.
     */
    private final Observer<Object> viewModelObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
            if (imListener != null && viewModel != null) {
               viewModel.selectFriend(imListener.getFriendId(), 3, imListener.getEnterSource());
            }
        }
    };

    /**
     * Used only for source 1. On success the remaining setup runs with the same saved state; on
     * failure the page is closed and no setup happens.
     */
    private void initFromMessageService(Bundle savedInstanceState) {
        com.oplus.play.module.im.component.message.MessageService.getInstance().init(this, imListener, new FutureCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                onDataReady(savedInstanceState);
            }

            @Override
            public void onFailure(Throwable throwable) {
                finish();
            }
        });
    }

    /**
     * Only sources 1 and 2 show the strip. It is made visible before the data arrives, and
     * showRecommendGames hides it again if the list turns out to be empty. The game list is loaded
     * for this friend and observed for the page's lifetime.
     */
    private void setupRecommendGames() {
        if (source == 1 || source == 2) {
            recommendGameContainer.setVisibility(View.VISIBLE);
        } else {
            recommendGameContainer.setVisibility(View.GONE);
            return;
        }
        viewModel.loadGameList(imListener.getFriendId(), this);

        viewModel.getGameList().observe(this, this::onRecommendChanged);
    }

    /**
     * Renders up to three picked games as tappable icons. A null resource, an empty or all-null
     * list, or a missing content layout hides the strip.
     */
    private void showRecommendGames(Resource2<List<GameInfo>> entity) {
        if (null == entity) {
            recommendGameContainer.setVisibility(View.GONE);
            return;
        }
        List<GameInfo> list = entity.getData();
        List<recommend.RecommendGame> all = toRecommendEntities(list);
        if (null == all || all.size() <= 0 || null == recommendGameContent) {
            recommendGameContainer.setVisibility(View.GONE);
            return;
        }
        // Once icons have been added, later emissions are ignored, so the strip is never
        // duplicated and exposure is reported only once.
        if (recommendGameContent.getChildCount() > 0) {
            return;
        }

        // Exposure is reported for the full received list, not just the picked games.
        IMStatHelper.reportRecommendExposure(list, entity.getSrcKey(), friendId);

        List<GameInfo> pickedGames = pickRecommendGames(all);
        if (null == pickedGames || pickedGames.size() <= 0) {
            return;
        }


        for (int i = 0; i < pickedGames.size(); i++) {
            final int index = i;
            View child = LayoutInflater.from(this).inflate(R.layout.im_main_recommend_game_item, recommendGameContent, false);
            RoundedImageView image = child.findViewById(R.id.im_recommend_game_item_icon);
            QgTextView name = child.findViewById(R.id.im_recommend_game_item_name);
            name.setText(pickedGames.get(i).getName());

            // Margins give 16dp padding at both outer edges and 24dp between icons. With three
            // games: the first has 16 left, the second 24 left, and the third 24 left plus 16
            // right. A single game takes only the first branch, so it gets no right margin.
            if (i == 0) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.leftMargin = DensityUtil.dp2px(getResources(), 16.0F);
                child.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.leftMargin = DensityUtil.dp2px(getResources(), 24.0F);
                if (i == pickedGames.size() - 1) {
                    params.rightMargin = DensityUtil.dp2px(getResources(), 16.0F);
                }
                child.setLayoutParams(params);
            }
            // A tap hides the keyboard and is ignored while inputPresenter is busy. Otherwise it
            // marks the presenter busy and hands it the game's package name with the send-game
            // flag, using send source "1". The click statistic is sent only when the index is
            // within the received list and the own user is known.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hide(v);

                    if (inputPresenter.isBusy()) {
                        return;
                    }
                    IMStatHelper.setSendSource("1");
                    inputPresenter.setBusy(true);
                    GameInfo game = pickedGames.get(index);
                    inputPresenter.setGamePkgName(game.getPkgName());
                    inputPresenter.setSendGame(true);
                    if (index >= list.size()) {
                        return;
                    }
                    if (MessageEventListener.getInstance().getSelf() == null) {
                        return;
                    }
                    IMStatHelper.reportRecommendClick(game, entity.getSrcKey(), index, true, MessageEventListener.getInstance().getSelf().getUid());
                }
            });
            // An empty icon URL falls back to the bundled round default icon.
            if (!TextUtils.isEmpty(pickedGames.get(i).getIconUrl())) {
                ImageLoader.load(image, pickedGames.get(i).getIconUrl());
            } else {
                image.setImageResource(R.drawable.drawable_default_game_icon_circle);
            }
            recommendGameContent.addView(child);
            recommendGameContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called after onNewIntent so that the title, friend details and invite game list follow the
     * newly targeted friend.
     */
    private void refreshTitle() {
        if (imListener != null && titleName != null) {
            titleName.setText(imListener.getFriendName());
        }
        if (imListener != null && viewModel != null) {
            viewModel.loadFriendDetails(imListener.getFriendId());
            viewModel.loadInviteGameList(this);
        }
    }

    private void onRecommendChanged(Resource2<List<GameInfo>> entity) {
        showRecommendGames(entity);
    }

    private void onTitleClick(View view) {
        openUserProfile(false);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    private void onFriendHeaderCloseClick(View view) {
        frientHeadInfoContain.setVisibility(View.GONE);
    }

    private void onRecommendCloseClick(View view) {
        recommendGameContainer.setVisibility(View.GONE);
    }

    /**
     * Copies the launch extras onto imListener. The friend oid is read only when source is not 1,
     * defaulting to -1. The online state extra is cast to OnlineState and stored in FriendState.
     * Nothing runs when the listener or intent is missing, and a missing view model is logged
     * without throwing.
     */
    private void initData() {
        if (imListener != null && launchIntent != null) {
            imListener.setFriendName(launchIntent.getStringExtra("friendName"));
            imListener.setFriendIconUrl(launchIntent.getStringExtra("friendIconUrl"));
            imListener.setConversationId(launchIntent.getStringExtra("conversationId"));
            if (source != 1) {
                imListener.setFriendOid(launchIntent.getLongExtra("fOid", -1L));
            }
            imListener.setType(launchIntent.getIntExtra("type", 0));
            FriendState.setState((onlinestate.OnlineState) launchIntent.getSerializableExtra("onlineState"));
            imListener.setExchangingGame(launchIntent.getBooleanExtra("isExchangingGame", false));

            if (null == replayedGames) {
                replayedGames = new LinkedList<>();
            }
            if (viewModel != null) {
                viewModel.setChatFriendId(imListener.getFriendId());
                viewModel.postCurrentConversation();
            } else {
                Logger.error("FATAL_ERROR", "IMActivity.initData() mViewModel is null");
            }
        }
    }

    private void showToast(Integer resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private void handleBack() {
        exitPage();
    }

    /**
     * Bound to the unread-count LiveData. Only the value 1 shows the expired-game tip; null and
     * other values are ignored.
     */
    private void showGameExpiredTip(Integer typeGameExpired) {
        if (typeGameExpired != null && typeGameExpired == 1) {
            Toast.makeText(this, R.string.tip_msg_game_expired, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps imListener and MessageEventListener on the same conversation id whenever the view
     * model publishes a new one.
     */
    private void onConversationIdChanged(String conversationId) {
        imListener.setConversationId(conversationId);
        MessageEventListener.getInstance().updateConversation(imListener, conversationId);
    }

    /**
     * Bound to the historic-messages LiveData. A non-empty list replaces the adapter content,
     * while an empty or null list leaves it as is. Afterwards micReady is set and queued messages
     * are applied in arrival order. For example, if two messages arrive before a history of ten,
     * the ten are shown first and then the two are applied with updateMessage.
     */
    private void onMicStateChanged(List<ChatMessage> messages) {
        if (null != messages && messages.size() > 0) {
            messageAdapter.replaceMessages(messages);
        }
        StatContext.getInstance()
                .createEvent(StatEventType.CHAT_MIC_STATE, StatContext.getDefaultType(true))
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .add("uid2", imListener.getFriendId())
                .send();
        micReady = true;
        if (pendingMessages.size() > 0) {
            for (ChatMessage pending : pendingMessages) {
                messageAdapter.updateMessage(pending);
            }
            pendingMessages.clear();
        }
    }

    /**
     * Only messages whose friend id matches this chat are handled. Type 12 with subtype 3 starts a
     * game download and sends an invite when it completes. Other type 12 subtypes are dropped, and
     * every other type is appended.
     */
    private void onNewMessages(List<ChatMessage> messages) {
        for (int index = 0; index < messages.size(); index++) {
            ChatMessage message = messages.get(index);
            if (message.getFriendId().equals(imListener.getFriendId())) {
                if (message.getType() == 12) {
                    if (message.getSubType() == 3) {
                        GameInfo game = BaseApp.getInstance().getServiceManager()
                                .getService(GameManager.class).getGame(message.getGamePkgName());
                        if (viewModel != null && game != null) {
                            // The game stays selected while it downloads. On error the selection
                            // is undone, the friend's conversation is removed and a toast is
                            // shown.
                            viewModel.toggleSelection(game.getPkgName(), message.getInviteId(), true);
                            viewModel.prepareGameRes(this, game, new BasePrepareGameViewModel.DownloadCallback() {
                                @Override
                                public void onStart(String pkgName) {
                                }

                                @Override
                                public void onError(String pkgName, int errorCode) {
                                    if (viewModel != null) {
                                        viewModel.toggleSelection(game.getPkgName(), message.getInviteId(), false);
                                        viewModel.removeConversation(imListener.getFriendId());
                                        ToastUtil.show(R.string.game_download_tips_download_game_error);
                                        Logger.debug("game_download", "IMActivity  " +
                                                "INITIAL_SEND_MESSAGE onError errorCdoe= " + errorCode);
                                    }
                                }

                                @Override
                                public void onProgress(String pkgName, int progress) {
                                }

                                @Override
                                public void onComplete(String pkgName) {
                                    Logger.debug("IMActivity", " downloading success send message mMessageId = " + lastMessageId + " details message id = " + message.getMessageId());
                                    // Skipped when this message id has already produced an invite.
                                    // The new invite id is the friend id followed by the current
                                    // time in milliseconds, so friend "u1" at 42 ms gives "u142".
                                    if (viewModel != null && imListener != null && !TextUtils.equals(lastMessageId, message.getMessageId())) {
                                        String inviteId = imListener.getFriendId() + System.currentTimeMillis();
                                        Logger.debug("IMActivity", " downloading success send message inciteId = " + inviteId);
                                        viewModel.toggleSelection(game.getPkgName(), message.getInviteId(), false);
                                        viewModel.sendInvite(message.getMessageId(),
                                                imListener.getFriendId(), pkgName,
                                                imListener.getConversationId(), imListener.getFriendOid(), inviteId);
                                        lastMessageId = message.getMessageId();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    appendMessage(message);
                }
            }
        }
    }

    /**
     * Forwards each invite-game list resource to the input presenter.
     */
    private void onPresenceChanged(Resource2 presence) {
        inputPresenter.updateInviteGames(presence);
    }

    /**
     * Every emission closes the page, whatever the Boolean value.
     */
    private void onInvalidationChanged(Boolean shouldRefresh) {
        exitPage();
    }

    /**
     * When a panel is open, back only dismisses it and the page stays. Otherwise the conversation
     * is posted, the chat is left, the friend is reselected with mode 3 and source 2, and the
     * activity finishes.
     */
    private void exitPage() {
        if (panel.PanelHelper.isShowing()) {
            panel.PanelHelper.dismiss();
        } else {
            if (null != viewModel) {
                viewModel.postCurrentConversation();
                viewModel.leaveChat();
            }

            if (null != imListener) {
                viewModel.selectFriend(imListener.getFriendId(), 3, 2);
            }
            finish();
        }
    }

    /**
     * Dispatches item clicks by view id. Replay is throttled per game package: a package can be
     * replayed again only after the delayed 4096 message removes it one second later. For example,
     * replaying A at 0 s, tapping A again at 0.5 s is ignored, and at 1 s it works again. Cancel
     * deletes the invite and posts a false CountDownEvent. Accept downloads the game and shows
     * progress on the item's row. Reject cancels the invite. The avatar opens a profile, and the
     * error icon resends the message.
     */
    private void onMessageItemAction(View view, ChatMessage message) {
        String messageId = message.getMessageId();
        if (view.getId() == R.id.im_item_replay_btn) {
            // 加个缓存队列，保证1s内只能点击一次
            Logger.debug("IMActivity", "IMActivity replay a game.");
            if (FriendState.checkAvailable(this) && !replayedGames.contains(message.getGamePkgName())) {
                replayedGames.offer(message.getGamePkgName());
                GameInfo game = BaseApp.getInstance().getServiceManager()
                        .getService(GameManager.class).getGame(message.getGamePkgName());
                MessageEventListener.getInstance().replayGame(game);
                IMStatHelper.setSendSource("3");
                imListener.getHandler().sendEmptyMessageDelayed(4096, 1000L);
            }
        } else if (view.getId() == R.id.im_item_cancel_btn) {
            Logger.debug("IMActivity", "IMActivity cancel invitation.");
            if (FriendState.checkAvailable(this) && viewModel != null) {
                viewModel.deleteInvite(message.getInviteId());
                EventBus2.post(new countdown.CountDownEvent(false));
            }
        } else if (view.getId() == R.id.im_item_accept_btn) {
            Logger.debug("IMActivity", "IMActivity accept invitation.");
            if (viewModel != null && FriendState.checkAvailable(this)) {
                // 防止多次点击接受按钮
                if (viewModel.isDownloading(message.getGamePkgName())) {
                    Toast.makeText(this, R.string.game_download_tips_downloading, Toast.LENGTH_SHORT).show();
                    return;
                }

                GameInfo game = BaseApp.getInstance().getServiceManager().getService(GameManager.class).getGame(message.getGamePkgName());
                if (viewModel != null && game != null) {
                    viewModel.toggleSelection(game.getPkgName(), message.getInviteId(), true);
                    // Progress callbacks update the row with the reported percentage. Both error
                    // and completion set it to 100 with different text and clear the selection.
                    // Only completion accepts the invite, and only while viewModel and imListener
                    // still exist.
                    viewModel.prepareGameRes(this, game, new BasePrepareGameViewModel.DownloadCallback() {

                        @Override
                        public void onStart(String pkgName) {
                        }

                        @Override
                        public void onError(String pkgName, int errorCode) {
                            if (viewModel != null) {
                                messageAdapter.postProgressUpdate(messageId, 100, "下载出错");
                                viewModel.toggleSelection(pkgName, message.getInviteId(), false);
                                ToastUtil.show(R.string.game_download_tips_download_game_error);
                                Logger.debug("game_download", "IMActivity im_item_accept_btn onError 下载出错 errorCode：" + errorCode);
                            }
                        }

                        @Override
                        public void onProgress(String pkgName, int progress) {
                            messageAdapter.postProgressUpdate(messageId, progress, "正在下载游戏...");
                        }

                        @Override
                        public void onComplete(String pkgName) {
                            if (viewModel != null && imListener != null) {
                                messageAdapter.postProgressUpdate(messageId, 100, "游戏下载完成");
                                Logger.debug("ccc", "游戏下载完成");
                                viewModel.toggleSelection(pkgName, message.getInviteId(), false);
                                if (imListener != null) {
                                    viewModel.acceptInvite(IMActivity.this, message.getInviteId(), imListener.getFriendId());
                                }
                            }
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.im_item_reject_btn) {
            Logger.debug("IMActivity", "IMActivity reject invitation.");
            if (viewModel != null && FriendState.checkAvailable(this)) {
                viewModel.cancelInvite(message.getInviteId());
            }
        } else if (view.getId() == R.id.iv_avatar) {
            openUserProfile(message.getSenderType() == 1000);
        } else if (view.getId() == R.id.tv_send_voice_invitation) {
            // 语音邀请在此不做处理
        } else if (view.getId() == R.id.iv_item_send_error) {
            MessageEventListener.getInstance().resend(message);
        }
    }

    /**
     * Delivered on the main thread by EventBus while the page is registered, from onDataReady
     * until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownState(countdown.CountDownEvent isCountDown) {
        if (isCountDown != null) {
            isCountingDown = isCountDown.isCounting();
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Same module and page ids ("30", "304") that resetStatPage writes.
        return new StatPageInfo("30", "304");
    }

    /**
     * Setting viewModel to null makes pending download callbacks and the command listener skip
     * their view-model work after the page is gone. The observers added with observeForever in
     * bindViewModel and observeViewModelMain are not tied to the lifecycle, and the second is
     * removed explicitly below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
        if (viewModel != null) {
            viewModel.getUpdateMessages().removeObservers(this);
            viewModel.getNewMessages().removeObservers(this);
            viewModel.clearMessageSources();
            viewModel = null;
        }

        if (null != morePresenter) {
            morePresenter.detach();
        }

        MessageEventListener.getInstance().release();
        // 解注册
        command.CommandCenter.getInstance().clearListeners();
        IMStatHelper.clear();
        ViewModelMain.INSTANCE.getBooleanLiveData().removeObserver(viewModelObserver);
        setCurrentActivity(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleBack either dismisses an open panel or finishes the page, so the key is consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reuses the page for a new launch: the friend id and extras are replaced, initData runs again
     * and the title and data are refreshed. The views, the adapter and the observers are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        launchIntent = intent;
        imListener.setFriendId(launchIntent.getStringExtra("friendId"));
        this.friendId = launchIntent.getStringExtra("friendId");
        initData();
        refreshTitle();
    }

    /**
     * The status watcher is registered only while the page is resumed. Statistics are flushed on
     * each pause and also cleared when the page is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OnlineStatusWatcher.getInstance().unregister();
        IMStatHelper.flush();
        Logger.debug("IMActivity", "onPause");
        if (this.isFinishing()) {
            IMStatHelper.clear();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("IMActivity", "onRestart");
    }

    @Override
    protected void onResume() {
        // Restores this page's stat ids before super.onResume, since another page may have changed
        // them while this one was in the background.
        resetStatPage();
        super.onResume();
        Logger.debug("IMActivity", "onResume");
        OnlineStatusWatcher.getInstance().register(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Two start paths. For source 1 the rest of the setup waits until MessageService reports
        // success; on failure the page is closed. Every other source runs onDataReady right away. The friend id has to
        // be on imListener before either path, because both read it.
        super.onSafeCreate(savedInstanceState);
        setCurrentActivity(this);
        setContentView(R.layout.im_main);
        launchIntent = getIntent();
        onlineStateText = findViewById(R.id.im_online_state);
        imListener.setFriendId(launchIntent.getStringExtra("friendId"));
        this.friendId = launchIntent.getStringExtra("friendId");
        // Both extras default to 0 when absent, which takes the immediate-setup path and shows the
        // send bar.
        this.source = launchIntent.getIntExtra("source", 0);
        this.userAccountState = launchIntent.getIntExtra("userAccountState", 0);
        if (source == 1) {
            initFromMessageService(savedInstanceState);
        } else {
            onDataReady(savedInstanceState);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        IMActivity.currentActivity = activity;
    }

    /**
     * Holds the activity through a WeakReference so that a delayed message still queued after the
     * page closes does not keep it in memory. Only the 4096 code is handled, which unlocks the
     * oldest replayed game; any other code is ignored.
     */
    static class MessageHandler extends Handler {
        private final WeakReference<IMActivity> activityRef;

        public MessageHandler(IMActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            IMActivity activity = activityRef.get();

            if (msg.what == 4096) {
                activity.removeReplayedGame();
            }

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes window focus changes to the tracing helper for this activity.
        TraceWeaver.activityAt(this, hasFocus);
    }

    private void removeReplayedGame() {
        // poll returns null on an empty queue instead of throwing, so an extra unlock message does
        // no harm.
        replayedGames.poll();
    }

    /**
     * Sets module "30" and page "304" and clears the extra, so later statistics are attributed to
     * this chat page.
     */
    private void resetStatPage() {
        StatPageManager.getInstance().setModuleId("30");
        StatPageManager.getInstance().setPageId("304");
        StatPageManager.getInstance().setExtra(null);
    }

    /**
     * Marks this friend as the one being chatted with and connects the view-model LiveData to the
     * page. Most observers are bound to the page lifecycle, while update messages use
     * observeForever so they reach appendMessage even when the page is not started. The friend
     * details and invite games are loaded right away.
     */
    private void bindViewModel() {
        BaseApp.getInstance().getServiceManager().setChattingFriend(imListener.getFriendId());
        viewModel.getHistoricMessages().observe(this, this::onMicStateChanged);
        viewModel.getNewMessages().observe(this, this::onNewMessages);
        viewModel.getUpdateMessages().observeForever(this::appendMessage);
        viewModel.getInviteGameList().observe(this, this::onPresenceChanged);
        viewModel.getShouldRefresh().observe(this, this::onInvalidationChanged);
        viewModel.getToastMessage().observe(this, this::showToast);
        viewModel.getUnreadCount().observe(this, this::showGameExpiredTip);
        viewModel.loadFriendDetails(imListener.getFriendId());
        viewModel.loadInviteGameList(this);
        // History is fetched by friend oid only when no conversation id came with the intent. A
        // NumberFormatException from the fetch is printed and setup continues.
        if (TextUtils.isEmpty(imListener.getConversationId())) {
            try {
                viewModel.fetchMessages(imListener.getFriendOid());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        viewModel.getConversationId().observe(this, this::onConversationIdChanged);
    }

    @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.Q)
    @Override
    public void onUsersOnlineStatusChange(List<userstatus.UserOnlineStatus> userOnlineStatuses) {
        // A null or empty list is ignored. For each entry that belongs to this chat's friend,
        // FriendState is set before the header is redrawn, because updateOnlineStatus reads the
        // state from there.
        if (userOnlineStatuses == null || userOnlineStatuses.size() <= 0) {
            return;
        }

        Logger.debug("IMActivity", " onUsersOnlineStatusChange list: " + userOnlineStatuses);
        for (userstatus.UserOnlineStatus userOnlineStatus : userOnlineStatuses) {
            if (imListener.getFriendId().equals(userOnlineStatus.userId)) {
                FriendState.setState(userOnlineStatus.state);
                Logger.debug("IMActivity", " onUsersOnlineStatusChange userOnlineStatus : " + userOnlineStatus);
                updateOnlineStatus();
            }
        }
    }
}
