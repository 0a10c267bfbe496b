/*
 * Holds a LiveData flag that mirrors the ready state carried by ReadyStateEvent posts on
 * EventBus2. The constructor seeds the flag with false and then registers this instance as a
 * subscriber. onCleared unregisters it so that the bus no longer holds the ViewModel once its
 * owner is gone.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.flags.ReadyStateEvent;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;

public class TestViewModel extends AndroidViewModel {

    private final MediatorLiveData<Boolean> flagLiveData = new MediatorLiveData<>();

    public TestViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(111914);
        flagLiveData.setValue(false);
        registerEventBus();
        TraceWeaver.o(111914);
    }

    private void registerEventBus() {
        TraceWeaver.i(111938);
        EventBus2.register(this);
        TraceWeaver.o(111938);
    }

    private void unregisterEventBus() {
        TraceWeaver.i(111944);
        EventBus2.unregister(this);
        TraceWeaver.o(111944);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(111933);
        super.onCleared();
        unregisterEventBus();
        TraceWeaver.o(111933);
    }

    @Subscribe
    public void onEvent(ReadyStateEvent event) {
        TraceWeaver.i(111924);
        Logger2.debug("Test-Activity2","onEvent");
        // postValue is used rather than setValue because a plain @Subscribe method runs on
        // whatever thread posted the event; observers still receive the value on the main thread.
        flagLiveData.postValue(event.isReady());
        TraceWeaver.o(111924);
    }
}
