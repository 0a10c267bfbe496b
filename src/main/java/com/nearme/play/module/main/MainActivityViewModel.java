/*
 * Exposes main-screen state to observers as four LiveData streams fed from event-bus events. The
 * constructor creates the streams, looks up the account and settings services through
 * ServiceHolder, and registers the instance on EventBus2; onCleared unregisters it, so the
 * subscription lasts exactly as long as the view model. Connection, red-point and system-account
 * events are copied straight into their streams on the main thread. A user event instead makes
 * refreshUserInfo pull the current user from the account service.
 */
package com.nearme.play.module.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.account.UserSession;

import com.dalreren.perftest.trace.TraceWeaver;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import settings.SettingsManager;

import app.flags.ConnectionStateEvent;
import account.SystemAccountLoginEvent;
import event.RedPointUpdateEvent;
import app.flags.UserEvent;

import app.instance.ServiceHolder;

import com.oplus.play.middleware.comp.common.util.EventBus2;

public class MainActivityViewModel extends AndroidViewModel {

    /**
     * Holds the latest user read from the account service; it is only ever set to a non-null
     * value.
     */
    private final MediatorLiveData<User> userInfoLiveData;

    /**
     * Holds the count carried by the most recent RedPointUpdateEvent.
     */
    private final MediatorLiveData<Integer> redPointLiveData;

    private final MediatorLiveData<ConnectionStateEvent> connectionLiveData;

    private final MediatorLiveData<SystemAccountLoginEvent> systemAccountLiveData;

    private UserSession accountManager;

    private SettingsManager settingsManager;

    public MainActivityViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(113653);
        userInfoLiveData = new MediatorLiveData<>();
        redPointLiveData = new MediatorLiveData<>();
        connectionLiveData = new MediatorLiveData<>();
        systemAccountLiveData = new MediatorLiveData<>();

        // Services are looked up before registering, so a user event delivered after registration
        // finds accountManager already assigned.
        initServices();
        registerEventBus();
        TraceWeaver.o(113653);
    }

    private void initServices() {
        TraceWeaver.i(113678);
        accountManager = ServiceHolder.getInstance(UserSession.class);
        settingsManager = ServiceHolder.getInstance(SettingsManager.class);
        TraceWeaver.o(113678);
    }

    private void registerEventBus() {
        TraceWeaver.i(113681);
        EventBus2.register(this);
        TraceWeaver.o(113681);
    }

    private void unregisterEventBus() {
        TraceWeaver.i(113684);
        EventBus2.unregister(this);
        TraceWeaver.o(113684);
    }

    /**
     * Each getter returns the MediatorLiveData itself rather than a read-only LiveData view.
     */
    public MediatorLiveData<SystemAccountLoginEvent> getSystemAccountLiveData() {
        TraceWeaver.i(113659);
        MediatorLiveData<SystemAccountLoginEvent> mediatorLiveData = systemAccountLiveData;
        TraceWeaver.o(113659);
        return mediatorLiveData;
    }

    public MediatorLiveData<Integer> getRedPointLiveData() {
        TraceWeaver.i(113657);
        MediatorLiveData<Integer> mediatorLiveData = redPointLiveData;
        TraceWeaver.o(113657);
        return mediatorLiveData;
    }

    public MediatorLiveData<User> getUserInfoLiveData() {
        TraceWeaver.i(113656);
        MediatorLiveData<User> mediatorLiveData = userInfoLiveData;
        TraceWeaver.o(113656);
        return mediatorLiveData;
    }

    public MediatorLiveData<ConnectionStateEvent> getConnectionLiveData() {
        TraceWeaver.i(113658);
        MediatorLiveData<ConnectionStateEvent> mediatorLiveData = connectionLiveData;
        TraceWeaver.o(113658);
        return mediatorLiveData;
    }

    /**
     * Uses setValue, so it must run on the main thread; a null user leaves the previous value in
     * place.
     */
    public void refreshUserInfo() {
        TraceWeaver.i(113674);
        User userInfo = accountManager.getUser();
        if (userInfo != null) {
            userInfoLiveData.setValue(userInfo);
        }
        TraceWeaver.o(113674);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(113672);
        super.onCleared();
        // Unregistering here stops events from reaching a view model that has been cleared.
        unregisterEventBus();
        TraceWeaver.o(113672);
    }

    /**
     * MAIN thread mode lets these handlers call setValue, which LiveData only accepts on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent connectionEvent) {
        TraceWeaver.i(113664);
        connectionLiveData.setValue(connectionEvent);
        TraceWeaver.o(113664);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointUpdateEvent redPointEvent) {
        TraceWeaver.i(113660);
        // Only the count is kept, not the event itself.
        redPointLiveData.setValue(redPointEvent.getCount());
        TraceWeaver.o(113660);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountEvent(SystemAccountLoginEvent systemAccountEvent) {
        TraceWeaver.i(113667);
        systemAccountLiveData.setValue(systemAccountEvent);
        TraceWeaver.o(113667);
    }

    /**
     * The event's contents are ignored; the user is re-read from the account service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserEvent userInfoEvent) {
        TraceWeaver.i(113668);
        refreshUserInfo();
        TraceWeaver.o(113668);
    }
}
