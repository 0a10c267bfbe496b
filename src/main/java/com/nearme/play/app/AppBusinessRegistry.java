/*
 * Builds a lookup of business contract classes to the classes paired with them, by calling the
 * inherited register method once per pair. All 21 pairings happen in the constructor, so the table
 * is complete as soon as an instance exists. Nothing in this class adds or removes a pair
 * afterwards.
 */
package com.nearme.play.app;

import com.nearme.play.common.model.business.impl.GameInvitationBusiness;
import com.nearme.play.common.model.business.impl.GameLifecycleBusiness;
import com.nearme.play.common.model.business.impl.GameResourceBusiness;
import com.nearme.play.common.model.business.impl.PendingStatCache;
import com.nearme.play.common.model.business.impl.LoginBusinessImpl;
import com.nearme.play.common.model.business.impl.RankBusinessImpl;
import com.nearme.play.common.model.business.impl.RecentPlayGameBusiness;
import com.nearme.play.common.model.business.impl.ServerConfigManager;
import com.nearme.play.common.model.business.impl.UserBusiness;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.controller.GameJsBridge;
import com.oplus.play.feature.welfare.api.WelfareProviderBusiness;
import com.oplus.play.middleware.comp.common.res.ResLoadingBusiness;
import com.oplus.play.middleware.comp.common.res.ResLoadingContract;

import app.account.KeyValueStore;
import app.account.UserSession;
import app.business.BusinessInsCreator;
import app.connection.Connection;
import app.connection2.ConnectionManager;
import app.data.CountSource;
import app.navigation.DefaultEngineFactory;
import app.upgrade.EngineUpgradeManager;
import app.gameaction.GameActionContract;
import app.gameaction.MessageListContract;
import game.list.GameResLoader;
import game.list.GameListComponent;
import game.list.RecommendListManager;
import view.CampView;
import view.RoomView;
import app.im.facade.ImFacade;
import jsbridge.EngineFactory;
import jsbridge.EngineListenerRegistry;
import game.launch.GameLauncher;
import app.login.LoginDataSource;
import launch.LaunchReporter;
import app.host2.ServiceHostController;
import account.upgrade.AccountUpgradeBusiness;
import business.AccountUpgradeService;
import app.view.GameLauncherService;
import app.view.GameRepository;
import app.view.InvitationView;

/**
 * define impl class of every business interface
 */
public class AppBusinessRegistry extends BusinessInsCreator {

    /**
     * Every registration runs in the constructor, so a new instance is fully populated before any
     * caller can look a pair up. Each register call passes the contract class first and its paired
     * class second, in the same order throughout.
     */
    public AppBusinessRegistry() {
        TraceWeaver.i(129346);
        register(Connection.class, ConnectionManager.class);
        register(ServiceHostController.class, LoginBusinessImpl.class);
        register(RoomView.class, GameJsBridge.class);
        register(LoginDataSource.class, RankBusinessImpl.class);
        register(CountSource.class, ServerConfigManager.class);
        register(UserSession.class, UserBusiness.class);
        register(GameRepository.class, GameResourceBusiness.class);
        register(CampView.class, GameLifecycleBusiness.class);
        register(InvitationView.class, GameInvitationBusiness.class);
        register(GameLauncherService.class, GameLauncher.class);
        // Both classes here come from ImFacade getters at run time rather than from class
        // literals. The raw Class casts let the call compile whatever generic type those getters
        // declare. The second ImFacade pair below follows the same pattern.
        register((Class) ImFacade.getFriendServiceClass(), (Class) ImFacade.getNotifyServiceClass());
        register(KeyValueStore.class, PendingStatCache.class);
        register(MessageListContract.class, RecentPlayGameBusiness.class);
        register((Class) ImFacade.getImServiceClass(), (Class) ImFacade.getMessageServiceClass());
        register(LaunchReporter.class, WelfareProviderBusiness.class);
        register(GameListComponent.class, RecommendListManager.class);
        register(GameActionContract.class, GameResLoader.class);
        register(AccountUpgradeService.class, AccountUpgradeBusiness.class);
        register(ResLoadingContract.class, ResLoadingBusiness.class);
        register(EngineFactory.class, DefaultEngineFactory.class);
        register(EngineListenerRegistry.class, EngineUpgradeManager.class);
        TraceWeaver.o(129346);
    }
}
