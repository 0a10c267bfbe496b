/*
 * Drives a user profile screen by pushing data into a UserInfoView and taking user and recent-game
 * updates from EventBus2 through its @Subscribe methods. The constructor fetches its services from
 * ServiceHolder once. Recent games arrive two ways: a read of the repository's cached list, which
 * onRecentGameLoadFinished triggers again, or an asynchronous per-user load that reports through a
 * callback. The view field is the shared state that every push checks, and release unregisters and
 * clears it, so calls and events after release reach no view.
 */
package com.nearme.play.module.ucenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.account.UserSession;
import app.flags.QueryUserInfoEvent;
import app.flags.StringEvent;
import app.flags.UserEvent;
import app.gameaction.MessageListContract;
import app.instance.ServiceHolder;
import app.launcher.ListItemMapper;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;
import app.im.facade.ImFacade;
import app.view.GameRepository;
import app.view.InvitationView;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.IdGenerator;

import io.reactivex.Observable;
import game.launch2.RecentPlayGameItem;

import logging.Logger2;

import carditem.FriendApply;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPresenter {
    /**
     * Set by the constructor and cleared by release. Every method that touches the view checks it
     * for null first.
     */
    private UserInfoView view;
    private final UserSession userService;
    private final InvitationView gameService;
    private final GameRepository gameManager;
    private final MessageListContract recentGameRepository;
    /**
     * 请求查询最近在玩是否通知view
     */
    private boolean notifyEnabled = true;

    public UserInfoPresenter(UserInfoView view) {
        TraceWeaver.i(119724);
        this.view = view;
        userService = ServiceHolder.getInstance(UserSession.class);
        gameManager = ServiceHolder.getInstance(GameRepository.class);
        recentGameRepository = ServiceHolder.getInstance(MessageListContract.class);
        gameService = ServiceHolder.getInstance(InvitationView.class);

        // From here on, events can reach this presenter. Each presenter needs a matching release
        // call to unregister.
        EventBus2.register(this);
        TraceWeaver.o(119724);
    }

    public void log(String message) {
        TraceWeaver.i(119782);
        ImFacade.log(message);
        TraceWeaver.o(119782);
    }

    /**
     * 查看用户是否有资料信息
     * */
    public boolean hasProfileDetails(User user){
        // Returns true at the first filled field, checked in the order birthday, location, zodiac.
        // TextUtils.isEmpty treats null and "" alike, so a null birthday, location "" and zodiac
        // "Leo" still give true. The user argument itself must not be null.
        TraceWeaver.i(119770);
        if(user.getBirthday() != null){
            TraceWeaver.o(119770);
            return true;
        }
        if(!TextUtils.isEmpty(user.getLocation())){
            TraceWeaver.o(119770);
            return true;
        }
        if(!TextUtils.isEmpty(user.getZodiac())){
            TraceWeaver.o(119770);
            return true;
        }
        TraceWeaver.o(119770);
        return false;
    }

    public boolean isBattleGame(String gameId) {
        TraceWeaver.i(119754);
        GameInfo gameInfo = gameManager.getGameInfo(gameId);
        // True only when the game is known, its play type is 2 and its battle mode is 1. An
        // unknown id gives null info and false, and so does play type 2 with battle mode 0.
        boolean isBattle = (gameInfo != null
            && gameInfo.getPlayType() == 2
            && gameInfo.getBattleMode() == 1);
        TraceWeaver.o(119754);
        return isBattle;
    }

    public void loadRecentPlayGames() {
        TraceWeaver.i(119741);
        // getMessages returns null until the repository finishes loading. onRecentGameLoadFinished
        // calls this method again once that happens.
        List<RecentPlayGameItem> list = recentGameRepository.getMessages();
        if (list == null) {
            Logger2.debug("app_update_user", "loadRecentPlayGame: 最近在玩还没有加载完成");
        } else {
            Logger2.debug("app_update_user", "loadRecentPlayGame: " + list);
            // The list is still logged, but nothing reaches the view while notifyEnabled is false
            // or after release.
            if(view != null && notifyEnabled){
                view.showRecentGames(ListItemMapper.buildRankItems(list));
            }
        }
        TraceWeaver.o(119741);
    }

    /**
     * 加载最近在玩
     */
    @SuppressWarnings("UnstableApiUsage")
    public void loadRecentPlayGamesFor(String userInfo) {
        TraceWeaver.i(119752);
         // One id per call is copied onto every item of the resulting list, so the items of one
         // load carry the same id and differ from another load's. A failure yields no items to
         // tag.
         final String requestId = IdGenerator.generate();
        // The callback runs whenever the repository completes, which can be after release; that is
        // why the view is checked inside both branches.
        recentGameRepository.loadMessages(userInfo, new FutureCallback<List<RecentPlayGameItem>>() {
            {
                TraceWeaver.i(119704);
                TraceWeaver.o(119704);
            }

            @Override
            public void onSuccess(@NonNull List<RecentPlayGameItem> recentPlayGames) {
                TraceWeaver.i(119710);
                List<FriendApply> list = ListItemMapper.buildRankItems(recentPlayGames);
                for (FriendApply rankItem : list) {
                    rankItem.setRequestId(requestId);
                }
                if (view != null) {
                    view.showRecentGames(list);
                }
                TraceWeaver.o(119710);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(119720);
                Logger2.debug("APP_PLAY", "loadRecentPlayGame failure: " + t);
                if (view != null) {
                    // On failure the view still gets a call, with an empty list, so it clears
                    // earlier items instead of keeping them.
                    view.showRecentGames(new ArrayList<>());
                }
                TraceWeaver.o(119720);
            }
        });
        TraceWeaver.o(119752);
    }

    @SuppressLint("CheckResult")
    public void subscribeRecentGames() {
        TraceWeaver.i(119774);
        // Tag categories go to showUserGames. Errors go to ignoreError, whose body is empty, so a
        // failed fetch leaves the view unchanged.
        userService.fetchTopics()
                .subscribe(
                    tags -> {
                        if (view != null) {
                            view.showUserGames(tags);
                        }
                    },
                    throwable -> {
                        ignoreError(throwable);
                    });
        TraceWeaver.o(119774);
    }

    public void showUserInfo() {
        TraceWeaver.i(119733);
        if (view != null) {
            // Pushes the session's current user right away, not waiting for any event.
            view.showUser(userService.getUser());
        }
        TraceWeaver.o(119733);
    }

    public void updateUser(String uid){
        TraceWeaver.i(119738);
        userService.setUserId(uid);
        TraceWeaver.o(119738);
    }

    public void refreshUserInfo(){
        TraceWeaver.i(119750);
        userService.clearSession();
        TraceWeaver.o(119750);
    }

    public void release() {
        TraceWeaver.i(119728);
        // After this no event handler is called, and any late callback finds view null and does
        // nothing.
        EventBus2.unregister(this);
        view = null;
        TraceWeaver.o(119728);
    }

    public void setNotifyEnabled(boolean enabled) {
        TraceWeaver.i(119746);
        this.notifyEnabled = enabled;
        TraceWeaver.o(119746);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the Android main thread, so each handler updates
     * the view on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserInfoRsp(QueryUserInfoEvent event) {
        TraceWeaver.i(119760);
        Logger2.debug("app_user", "查询到用户信息：" + event.user);
        if (view != null) {
            view.showUser(event.user);
        }
        TraceWeaver.o(119760);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentGameLoadFinished(StringEvent event) {
        TraceWeaver.i(119763);
        Logger2.debug("app_user", "最近在玩加载完成");
        // Any StringEvent triggers this re-read of the cached list, whatever its content.
        loadRecentPlayGames();
        TraceWeaver.o(119763);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserEvent event) {
        TraceWeaver.i(119766);
        Logger2.debug("app_user", "用户信息有更新：" + event.getUser());
        if (view != null) {
            view.showUser(event.getUser());
        }
        TraceWeaver.o(119766);
    }

    public void reportAction(String userId, String content) {
        TraceWeaver.i(119757);
        // Passes the same constant 1 that isActionAllowed passes to canInvite, so the check and
        // the report agree on that argument; the fourth argument is null.
        gameService.onInvitationAccepted(userId, content, 1,null);
        TraceWeaver.o(119757);
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    public boolean isActionAllowed(String userId, String content) {
        TraceWeaver.i(119759);
        boolean canInvite = gameService.canInvite(userId, content, 1);
        TraceWeaver.o(119759);
        return canInvite;
    }

    public Observable<UserTagPair> queryUserList(Long userId, List<UserTag> tagList){
        TraceWeaver.i(119778);
        // The Observable is returned without a subscription; the caller decides when to subscribe
        // and on which thread.
        Observable<UserTagPair> pair = userService.fetchFeedback(userId, tagList);
        TraceWeaver.o(119778);
        return pair;
    }

    /**
     * Implemented by the screen. It receives users from the session or from events, recent games
     * as FriendApply items, and tag categories from fetchTopics, and is called only while the
     * presenter's view field is set.
     */
    public interface UserInfoView {
        void showUser(User userInfo);

        void showRecentGames(List<FriendApply> recentPlays);

        /**
         * 用户的游戏主页标签数据已加载
         */
        void showUserGames(List<UserTagCategory> gameTagCategories);
    }
}
