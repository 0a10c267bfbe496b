/*
 * Builds a fixed lookup table that tells greenrobot EventBus, for each listed subscriber class,
 * which of its methods receive which event type, on which thread, and whether they take sticky
 * events. A static initializer fills one shared HashMap through putIndex, with one
 * SimpleSubscriberInfo per class. getSubscriberInfo then answers EventBus's per-class lookups from
 * that map. When an object registers with the bus, EventBus asks this index about the object's
 * class and then about its superclasses, turning every listed name and event type into a Method by
 * reflection. A class that is absent from the map gets null, and EventBus then scans that class by
 * reflection instead.
 */
package eventbus.index;

import app.battle.result.UpdateUserFieldInfo;
import app.connection2.ConnectionManager;
import app.endgame.EndGameRedirector;
import app.flags.BattleLocalMicStatusEvent;
import app.flags.BattleRemoteMicStatusEvent;
import app.flags.BlankEvent;
import app.flags.BooleanStateEvent;
import app.flags.CodeEvent;
import app.flags.ConnectionStateEvent;
import app.flags.EmptyEvent;
import app.flags.EmptyGameData;
import app.flags.GameLifeCycleErrorCloseEvent;
import app.flags.EndGameTeamBasedEvent;
import app.flags.FlagEvent;
import app.flags.FlagHolder;
import app.flags.ForceOffLineEvent;
import app.flags.GameBattleDetail;
import app.flags.GameCampList2;
import app.flags.GameCampsInfo;
import app.flags.GameEndMultiPlayerTeamBasedPlayerStatusEvent;
import app.flags.GameInventoryArrivedEvent;
import app.flags.GameInvitationStateEvent;
import app.flags.GameLifecycleEndGameMultiPlayerSoloEvent;
import app.flags.GamePackageCamps;
import app.flags.GetGamePageErrorEvent;
import app.flags.GameSummaryStateEvent;
import app.flags.MatchErrorCode;
import app.flags.MultiPlayerSoloEvent;
import app.flags.NoopEvent;
import app.flags.PackageNameHolder;
import app.flags.PlaceholderEvent;
import app.flags.QueryUserInfoEvent;
import app.flags.ReadyStateEvent;
import app.flags.SafeBusEvent;
import app.flags.StringEvent;
import app.flags.UnusedStub;
import app.flags.UserEvent;
import app.flags.ValueEvent;
import app.flags.VoiceJoinResultEvent;
import app.game.GameDownloadUtil;
import app.instant.game.MatchModule;
import app.launcher.PermissionHelper2;
import app.lifecycle.GameLifecycleActivityManager;
import event.RankInfoEvent;
import event.RedPointUpdateEvent;
import account.SystemAccountLoginEvent;
import preload.PreloadManager;
import app.welfare.RefreshTask;
import voucher.model.ApkGameInstalledTipEvent;
import voucher.model.LabelCount;
import game.event.BattleShowUserInfoEvent;
import game.event.ConnectToGameSvrEvent;
import game.event.DoSendJsEvent;
import game.event.GameRoomInfo;
import game.event.KeyValuePair;
import game.launch.GameInfoCallback;
import game.launch2.GameListPair;
import game.launch2.GameStub;
import game.list.BaseGameListManager;
import game.list.GameResLoader;

import com.nearme.play.app.MainAppRuntime;
import com.nearme.play.app.SubAppRuntime;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.common.event.GameLifecycleEndGameEvent;
import com.nearme.play.common.model.business.impl.GameResourceBusiness;
import com.nearme.play.module.base.cards.PageCardFragment;
import com.nearme.play.module.base.fragment.BaseViewPagerFragment;
import com.nearme.play.module.dialog.interest.InterestDialogStub;
import com.nearme.play.module.dialog.interest.InterestTagRefreshEvent;
import com.nearme.play.module.game.EndGameActivity;
import com.nearme.play.module.game.InGameActivity;
import com.nearme.play.module.game.InGameActivityV2;
import com.nearme.play.module.game.PreEndGameActivity;
import com.nearme.play.module.game.RelaxationActivityV2;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStateConnectGameSvr;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStateEndMultiPlayerSole;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStateEndMultiPlayerTeamBased;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStatePlay;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStatePreparation;
import com.nearme.play.module.game.zone.GameHistoryActivity;
import com.nearme.play.module.game.zone.ZonePlaceholder;
import com.nearme.play.module.gamedetail.GameDetailActivity;
import com.nearme.play.module.gameload.GameDownloadManagerActivity;
import com.nearme.play.module.main.BaseMainTabHostActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.main.home.HomeFragment;
import com.nearme.play.module.others.LoadingActivity;
import com.nearme.play.module.others.QuickGameActivity;
import com.nearme.play.module.others.rank.RankActivityV2;
import com.nearme.play.module.others.rank.RankDetailActivity;
import com.nearme.play.module.others.rank.RankDetailFragment;
import com.nearme.play.module.ucenter.CommonEditActivity;
import com.nearme.play.module.ucenter.UserInfoPresenter;
import com.nearme.play.viewmodel.EditUserViewModel;
import com.nearme.play.viewmodel.EndGameViewModel;
import com.nearme.play.viewmodel.InGameViewModel;
import com.nearme.play.viewmodel.LoginViewModel;
import com.nearme.play.viewmodel.MatchingGameViewModel;
import com.nearme.play.viewmodel.PreparingGameViewModel;
import com.nearme.play.viewmodel.SettingViewModel;
import com.nearme.play.viewmodel.TestViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent;

import gameres.GameResEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements EventBus's SubscriberInfoIndex contract: a single lookup from subscriber class to its
 * subscriber description, with no per-instance state.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact runtime class, so a lookup for a subclass does not return its parent's
     * entry; EventBus asks about the parent separately as it walks up the hierarchy. The map is
     * written only during class initialization and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The enter and exit trace calls share the same number, so together they bracket the whole
        // table build; they belong at the very start and end of the initializer.
        TraceWeaver.i(129473);
        // The map must exist before the first putIndex call below, because putIndex writes into
        // it. Moving this line after any putIndex would throw a NullPointerException during class
        // initialization, which surfaces as ExceptionInInitializerError.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry pairs a method name with one event type. SimpleSubscriberInfo resolves it
        // with getDeclaredMethod(name, eventType) when the class registers, so the method must be
        // declared in this exact class. Renaming it, or changing its parameter type, without
        // updating the string here makes registration fail with an EventBusException. The true
        // argument is the shouldCheckSuperClass flag. GameStub reaches onGameStartEvent here and
        // in three other classes.
        putIndex(new SimpleSubscriberInfo(RankDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameStartEvent", GameStub.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN: if the post happens on the Android main thread, EventBus calls the
        // method directly and the poster waits for it. Otherwise it queues the call to the main
        // thread and the poster continues.
        putIndex(new SimpleSubscriberInfo(GameResourceBusiness.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onInvitationErrorEvent", ValueEvent.class, ThreadMode.MAIN),
        }));

        // The only BACKGROUND entry in the table. If GameInventoryArrivedEvent is posted off the
        // main thread, the method runs on that posting thread; if it is posted from the main
        // thread, it runs on EventBus's background thread. Either way it never runs on the main
        // thread. The error handler of this class is MAIN, so its two handlers can run on
        // different threads.
        putIndex(new SimpleSubscriberInfo(BaseGameListManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetGamePageResp", GameInventoryArrivedEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onGetGamePageError", GetGamePageErrorEvent.class, ThreadMode.MAIN),
        }));

        // Three end-of-game inputs reach this class: GameLifecycleEndGameEvent, GameBattleDetail
        // and MatchErrorCode. GameLifecycleEndGameEvent also reaches EndGameActivity and
        // GameLifecycleActivityManager, so one post invokes every registered handler among the
        // three.
        putIndex(new SimpleSubscriberInfo(PreEndGameActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEndGameEvent", GameLifecycleEndGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onExternalEndGameEvent", GameBattleDetail.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
        }));

        // The name onEvent also appears in PreparingGameViewModel, InGameViewModel and
        // TestViewModel, each with a different event type. Each entry is resolved only against its
        // own class, so the shared name causes no clash.
        putIndex(new SimpleSubscriberInfo(EndGameViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameSummaryStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onInvitationEvent", GameInvitationStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMultiSoloStateEvent", MultiPlayerSoloEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMultiTeamStateEvent", GameEndMultiPlayerTeamBasedPlayerStatusEvent.class, ThreadMode.MAIN),
        }));

        // GameResEvent has three subscribers in this table: this class, GameResLoader, and
        // GameLifecycleStatePreparation, which receives it under the name onResEvent.
        putIndex(new SimpleSubscriberInfo(QuickGameActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameResEvent", GameResEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseViewPagerFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onListScrollInfoEvent", CodeEvent.class, ThreadMode.MAIN),
        }));

        // ForceOffLineEvent is indexed for MainAppRuntime and SubAppRuntime; each receives it only
        // while its instance is registered with the bus.
        putIndex(new SimpleSubscriberInfo(MainAppRuntime.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onForceOffLineEvent", ForceOffLineEvent.class, ThreadMode.MAIN),
        }));

        // No ThreadMode is given, so the two-argument constructor uses ThreadMode.POSTING: the
        // handler runs synchronously on whatever thread posts SystemAccountLoginEvent.
        // LoadingActivity receives the same event type on the main thread instead.
        putIndex(new SimpleSubscriberInfo(CommonEditActivity.class, true, new SubscriberMethodInfo[]
                {new SubscriberMethodInfo("onSystemAccountLoginEvent", SystemAccountLoginEvent.class)}));

        // FlagEvent goes to onAppPauseEvent in ten classes of this table. Nine take it on the main
        // thread; ConnectionManager takes it on the posting thread. HomeRefreshEvent is shared
        // with PreloadManager, which receives it as onHomeRefreshEvent.
        putIndex(new SimpleSubscriberInfo(PageCardFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("changedPrivacyUpdateCard", HomeRefreshEvent.class, ThreadMode.MAIN),
        }));

        // EventBus hands the same event object to every subscriber of its type, so all ten
        // onAppPauseEvent handlers see one FlagEvent instance per post.
        putIndex(new SimpleSubscriberInfo(GameDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true. On registration, EventBus
        // immediately delivers the latest GameCompletedEvent previously posted with postSticky, if
        // one is held, in addition to later posts. This means a completion posted before this
        // object registered still reaches it. Here GameDownloadEvent and GameCompletedEvent go to
        // differently named methods, whereas InGameActivityV2 uses one name for both.
        putIndex(new SimpleSubscriberInfo(RelaxationActivityV2.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameInfoLoaded", GameInfoCallback.GameInfoLoadedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameDownload", GameDownloadUtil.GameDownloadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameResEvent", GameDownloadUtil.GameCompletedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onCheckAccountAuthEvent", CheckAccountAuthEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifeCycleErrorCloseEvent", GameLifeCycleErrorCloseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
        }));

        // Four main-thread handlers. BooleanStateEvent, PlaceholderEvent and
        // InterestTagRefreshEvent reach only this class in the table.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateRecentPlayCardEvent", BooleanStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRecommendGameEvent", PlaceholderEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onInterestTagRefreshEvent", InterestTagRefreshEvent.class, ThreadMode.MAIN),
        }));

        // StringEvent also reaches RankActivityV2, and UserEvent also reaches SettingViewModel, in
        // both cases under the same method names as here.
        putIndex(new SimpleSubscriberInfo(UserInfoPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onQueryUserInfoRsp", QueryUserInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRecentGameLoadFinished", StringEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUserInfoUpdateEvent", UserEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with seventeen subscriptions. onGameResEvent appears twice with
        // different parameter types; getDeclaredMethod picks each overload by its event type, so
        // both overloads must stay declared in this class. Two entries are sticky: if the bus
        // already holds a sticky GameCompletedEvent or SafeBusEvent, it is delivered at
        // registration.
        putIndex(new SimpleSubscriberInfo(InGameActivityV2.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onFinishEvent", BlankEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifecyclePreparationUnfinishedEvent", EmptyGameData.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onProgressEvent", GameListPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameResEvent", GameDownloadUtil.GameDownloadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameResEvent", GameDownloadUtil.GameCompletedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onGameErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSafeGameLifecycleEnterGameEvent", SafeBusEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onGameStartEvent", GameStub.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameInfoLoaded", GameInfoCallback.GameInfoLoadedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckInGameActivityFinish", NoopEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceivedShowUserInfo", BattleShowUserInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceivedSendJsEvent", DoSendJsEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckAccountAuthEvent", CheckAccountAuthEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceivedBattleLocalVoiceStatus", BattleLocalMicStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceivedBattleRemoteVoiceStatus", BattleRemoteMicStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceivedBattleVoiceJoinEvent", VoiceJoinResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
        }));

        // ConnectionStateEvent is indexed for six classes, all on the main thread: both
        // end-of-game lifecycle states, GameLifecycleStatePlay, MatchModule, LoadingActivity and
        // LoginViewModel.
        putIndex(new SimpleSubscriberInfo(GameLifecycleStateEndMultiPlayerTeamBased.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectionEvent", ConnectionStateEvent.class, ThreadMode.MAIN),
        }));

        // RankInfoEvent reaches this class as onDataLoaded and RankDetailFragment as
        // onRankInfoRspEvent, so one post feeds both.
        putIndex(new SimpleSubscriberInfo(RankActivityV2.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRecentGameLoadFinished", StringEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDataLoaded", RankInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameStartEvent", GameStub.class, ThreadMode.MAIN),
        }));

        // LabelCount goes to onGameDownloadManagerEvent here, in BaseMainTabHostActivity and in
        // GameDownloadManagerActivity. The index keeps a separate entry per class, so each class's
        // declared method is looked up on its own.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameDownloadManagerEvent", LabelCount.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRedPointUpdateEvent", RedPointUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowApkGameInstalledCompleteTipEvent", ApkGameInstalledTipEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onInterestTagEvent", InterestDialogStub.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SubAppRuntime.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onForceOffLineEvent", ForceOffLineEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameLifecycleStateEndMultiPlayerSole.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectionEvent", ConnectionStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PermissionHelper2.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameHistoryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLeaveGameMatch", UnusedStub.class, ThreadMode.MAIN),
        }));

        // GameLifecycleActivityManager uses the same method name, startEndGameActivity, for the
        // same event, so both receive each posted GameLifecycleEndGameEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(EndGameActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("startEndGameActivity", GameLifecycleEndGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
        }));

        // GameListPair reaches this onEvent, InGameViewModel's onEvent and InGameActivityV2's
        // onProgressEvent.
        putIndex(new SimpleSubscriberInfo(PreparingGameViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameListPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
        }));

        // The FlagHolder entry is sticky, so a registering PreloadManager immediately receives the
        // last FlagHolder posted with postSticky. Its other three subscriptions see only events
        // posted after registration.
        putIndex(new SimpleSubscriberInfo(PreloadManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onHomeRefreshEvent", HomeRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateAlsoPlayCardEvent", FlagHolder.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameReturnRefreshEvent", EmptyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameResLoader.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameResEvent", GameResEvent.class, ThreadMode.MAIN),
        }));

        // ConnectToGameSvrEvent reaches the Play, Preparation and ConnectGameSvr states, and
        // GameRoomInfo reaches Play and Preparation as onGameFinishEvent. Delivery depends only on
        // which objects are registered, so every registered state object receives these events
        // whichever state is current.
        putIndex(new SimpleSubscriberInfo(GameLifecycleStatePlay.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameFinishEvent", GameRoomInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectToGameSvrEvent", ConnectToGameSvrEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectionEvent", ConnectionStateEvent.class, ThreadMode.MAIN),
        }));

        // GamePackageCamps is indexed only for this class.
        putIndex(new SimpleSubscriberInfo(InGameViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameListPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifecycleEnterGameEvent", GamePackageCamps.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameStartEvent", GameStub.class, ThreadMode.MAIN),
        }));

        // MatchErrorCode has eight subscribers across the table, under four different method
        // names; this is the only subscription of this class.
        putIndex(new SimpleSubscriberInfo(EndGameRedirector.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MatchModule.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectionEvent", ConnectionStateEvent.class, ThreadMode.MAIN),
        }));

        // Both entries name onConnectionEvent. They are two overloads, one taking
        // ConnectionStateEvent and one taking SystemAccountLoginEvent, and each is resolved by its
        // parameter type.
        putIndex(new SimpleSubscriberInfo(LoadingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectionEvent", ConnectionStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectionEvent", SystemAccountLoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditUserViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onFieldUpdate", UpdateUserFieldInfo.class, ThreadMode.MAIN),
        }));

        // Three subscriptions of InGameActivityV2 appear here with the same names and types:
        // BlankEvent, EmptyGameData and DoSendJsEvent. Both activities receive them while
        // registered.
        putIndex(new SimpleSubscriberInfo(InGameActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onFinishEvent", BlankEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifecyclePreparationUnfinishedEvent", EmptyGameData.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReceivedSendJsEvent", DoSendJsEvent.class, ThreadMode.MAIN),
        }));

        // RefreshTask and ZonePlaceholder reach only this class.
        putIndex(new SimpleSubscriberInfo(BaseMainTabHostActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUserAssetsEvent", RefreshTask.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameDownloadManagerEvent", LabelCount.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventAreaEvent", ZonePlaceholder.class, ThreadMode.MAIN),
        }));

        // KeyValuePair reaches only this class, as onGamePreparationFinishEvent.
        putIndex(new SimpleSubscriberInfo(GameLifecycleStatePreparation.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onResEvent", GameResEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConnectToGameSvrEvent", ConnectToGameSvrEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameFinishEvent", GameRoomInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGamePreparationFinishEvent", KeyValuePair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameDownloadManagerActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGameDownloadManagerEvent", LabelCount.class, ThreadMode.MAIN),
        }));

        // POSTING again, since no ThreadMode is passed: the ReadyStateEvent handler runs on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(TestViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ReadyStateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LoginViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectionEvent", ConnectionStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUserInfoUpdateEvent", UserEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RankDetailFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRankInfoRspEvent", RankInfoEvent.class, ThreadMode.MAIN),
        }));

        // The method-name string is matched against the declared method name character for
        // character.
        putIndex(new SimpleSubscriberInfo(MatchingGameViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMatchingErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMarcgResultEvent", GameCampList2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameLifecycleStateConnectGameSvr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConnectToGameSvrEvent", ConnectToGameSvrEvent.class, ThreadMode.MAIN),
        }));

        // Eight main-thread subscriptions, covering the match event, the preparation event, three
        // end-of-game event types, GameBattleDetail and MatchErrorCode. A single
        // GameLifecycleEndGameEvent post therefore also reaches EndGameActivity and
        // PreEndGameActivity if they are registered.
        putIndex(new SimpleSubscriberInfo(GameLifecycleActivityManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifecycleEnterMatchEvent", PackageNameHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifecycleEnterPreparationEvent", GameCampsInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("startEndGameActivity", GameLifecycleEndGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("startEndGameMultiPlayerSoloActivity", GameLifecycleEndGameMultiPlayerSoloEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("startEndGameMultiPlayerTeamBasedActivity", EndGameTeamBasedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("startExternalWebActivity", GameBattleDetail.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGameLifecycleErrorEvent", MatchErrorCode.class, ThreadMode.MAIN),
        }));

        // The only FlagEvent subscriber without ThreadMode.MAIN. If FlagEvent is posted off the
        // main thread, this handler runs right there on the posting thread, while the other nine
        // are queued to the main thread.
        putIndex(new SimpleSubscriberInfo(ConnectionManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppPauseEvent", FlagEvent.class),
        }));

        // Closes the trace opened at the start of the initializer. By this point every putIndex
        // call has finished, and class initialization completes before getSubscriberInfo can be
        // called, so lookups always see the full table.
        TraceWeaver.o(129473);
    }

    /**
     * Keys each entry by getSubscriberClass(). HashMap.put replaces any earlier entry, so adding
     * the same class twice keeps only the later method list.
     */
    private static void putIndex(SubscriberInfo info) {
        TraceWeaver.i(129467);
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        TraceWeaver.o(129467);
    }

    /**
     * EventBus's method finder calls this for a class and again for each superclass it walks,
     * receiving the stored entry or null. A null makes EventBus find that class's methods by
     * reflection instead. EventBus caches the resulting method list per class, so each class is
     * usually looked up once.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        TraceWeaver.i(129470);
        // Exact-class lookup: any subclass of a listed class, including an anonymous one, gets
        // null here unless it has its own entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            TraceWeaver.o(129470);
            return info;
        } else {
            // Both branches close the trace before returning, so every enter call is paired with
            // an exit whatever the lookup result.
            TraceWeaver.o(129470);
            return null;
        }
    }

    /**
     * Holds no state, and every instance answers from the same static map, so creating several
     * changes nothing. Creating the first instance triggers class initialization if it has not run
     * yet, which builds the whole table.
     */
    public EventBusSubscriberIndex(){
        TraceWeaver.i(129465);
        TraceWeaver.o(129465);
    }
}
