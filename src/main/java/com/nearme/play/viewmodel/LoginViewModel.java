/*
 * Turns connection-state events from EventBus2 into a login signal: when the connection reaches
 * LOGINED, loginData receives 0. The constructor fetches the session service and registers on the
 * bus, and onCleared unregisters.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.ConnectionStateEvent;

import app.account.UserSession;

import app.instance.ServiceHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginViewModel extends AndroidViewModel {

    /**
     * Only ever receives 0, once for each LOGINED event.
     */
    private final MediatorLiveData<Integer> loginData;

    private UserSession userService;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(111929);
        initService();
        loginData = new MediatorLiveData<>();
        registerBus();
        TraceWeaver.o(111929);
    }

    private void initService() {
        TraceWeaver.i(111970);
        userService = ServiceHolder.getInstance(UserSession.class);
        TraceWeaver.o(111970);
    }

    private void registerBus() {
        TraceWeaver.i(111976);
        EventBus2.register(this);
        TraceWeaver.o(111976);
    }

    private void unregisterBus() {
        TraceWeaver.i(111980);
        EventBus2.unregister(this);
        TraceWeaver.o(111980);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(111958);
        super.onCleared();
        unregisterBus();
        TraceWeaver.o(111958);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        TraceWeaver.i(111950);
        if (event.getConnectionState() == ConnectionState.LOGINED) {
            loginData.postValue(0);
        }
        TraceWeaver.o(111950);
    }
}
