package com.nearme.play.module.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import account.AccountManager;

import com.dalreren.perftest.trace.TraceWeaver;

import user.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import settings.SettingsManager;

import event.ConnectionEvent;
import event.LoginSystemAccountEvent;
import event.RedPointUpdateEvent;
import event.UserInfoUpdateEvent;

import service.ServiceManager;

import util.ActivityLifecycleHelper;

/**
 * Bridges bus events onto LiveData for the main screen; every setter runs on the main thread, as
 * LiveData.setValue requires.
 */
public class MainActivityViewModel extends AndroidViewModel {

    private final MediatorLiveData<UserInfo> userInfoLiveData;

    private final MediatorLiveData<Integer> redPointLiveData;

    private final MediatorLiveData<ConnectionEvent> connectionLiveData;

    private final MediatorLiveData<LoginSystemAccountEvent> systemAccountLiveData;

    private AccountManager accountManager;

    private SettingsManager settingsManager;

    /**
     * The four LiveData objects must exist before registering, since a delivered event writes
     * straight into them.
     */
    public MainActivityViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(113653);
        userInfoLiveData = new MediatorLiveData<>();
        redPointLiveData = new MediatorLiveData<>();
        connectionLiveData = new MediatorLiveData<>();
        systemAccountLiveData = new MediatorLiveData<>();

        // Services are fetched before registration so a user info event finds the account manager
        // set.
        initServices();
        registerEventBus();
        TraceWeaver.o(113653);
    }

    private void initServices() {
        TraceWeaver.i(113678);
        accountManager = ServiceManager.get(AccountManager.class);
        settingsManager = ServiceManager.get(SettingsManager.class);
        TraceWeaver.o(113678);
    }

    private void registerEventBus() {
        TraceWeaver.i(113681);
        ActivityLifecycleHelper.register(this);
        TraceWeaver.o(113681);
    }

    /**
     * Paired with the register call in the constructor; called from onCleared so the bus no longer
     * holds this model.
     */
    private void unregisterEventBus() {
        TraceWeaver.i(113684);
        ActivityLifecycleHelper.unregister(this);
        TraceWeaver.o(113684);
    }

    public MediatorLiveData<LoginSystemAccountEvent> getSystemAccountLiveData() {
        TraceWeaver.i(113659);
        MediatorLiveData<LoginSystemAccountEvent> mediatorLiveData = systemAccountLiveData;
        TraceWeaver.o(113659);
        return mediatorLiveData;
    }

    public MediatorLiveData<Integer> getRedPointLiveData() {
        TraceWeaver.i(113657);
        MediatorLiveData<Integer> mediatorLiveData = redPointLiveData;
        TraceWeaver.o(113657);
        return mediatorLiveData;
    }

    public MediatorLiveData<UserInfo> getUserInfoLiveData() {
        TraceWeaver.i(113656);
        MediatorLiveData<UserInfo> mediatorLiveData = userInfoLiveData;
        TraceWeaver.o(113656);
        return mediatorLiveData;
    }

    public MediatorLiveData<ConnectionEvent> getConnectionLiveData() {
        TraceWeaver.i(113658);
        MediatorLiveData<ConnectionEvent> mediatorLiveData = connectionLiveData;
        TraceWeaver.o(113658);
        return mediatorLiveData;
    }

    /**
     * A null user info leaves the last value in place rather than clearing observers.
     */
    public void refreshUserInfo() {
        TraceWeaver.i(113674);
        UserInfo userInfo = accountManager.getUserInfo();
        if (userInfo != null) {
            userInfoLiveData.setValue(userInfo);
        }
        TraceWeaver.o(113674);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(113672);
        super.onCleared();
        unregisterEventBus();
        TraceWeaver.o(113672);
    }

    /**
     * Main thread delivery is needed because setValue throws off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionEvent connectionEvent) {
        TraceWeaver.i(113664);
        connectionLiveData.setValue(connectionEvent);
        TraceWeaver.o(113664);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointUpdateEvent redPointEvent) {
        TraceWeaver.i(113660);
        redPointLiveData.setValue(redPointEvent.getCount());
        TraceWeaver.o(113660);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountEvent(LoginSystemAccountEvent systemAccountEvent) {
        TraceWeaver.i(113667);
        systemAccountLiveData.setValue(systemAccountEvent);
        TraceWeaver.o(113667);
    }

    /**
     * The event payload is ignored; the current info is reread from the account manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent userInfoEvent) {
        TraceWeaver.i(113668);
        refreshUserInfo();
        TraceWeaver.o(113668);
    }
}
