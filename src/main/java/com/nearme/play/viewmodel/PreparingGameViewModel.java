/*
 * Relays game-list and match-error events from EventBus2 into two LiveData while a game is being
 * prepared. The constructor fetches the camp service and registers on the bus, and onCleared
 * unregisters.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import view.CampView;

import game.launch2.GameListPair;

import app.flags.MatchErrorCode;

import app.instance.ServiceHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreparingGameViewModel extends AndroidViewModel {

    /**
     * Filled with postValue, so a burst of lists may reach observers as just the last one.
     */
    private final MediatorLiveData<GameListPair> eventData;
    /**
     * Filled with setValue, so each error is delivered immediately and none are merged.
     */
    private final MediatorLiveData<MatchErrorCode> errorData;
    private CampView gameService;

    public PreparingGameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(111918);
        initService();
        eventData = new MediatorLiveData<>();
        errorData = new MediatorLiveData<>();
        registerBus();
        TraceWeaver.o(111918);
    }

    private void initService() {
        TraceWeaver.i(111957);
        gameService = ServiceHolder.getInstance(CampView.class);
        TraceWeaver.o(111957);
    }

    private void registerBus() {
        TraceWeaver.i(111962);
        EventBus2.register(this);
        TraceWeaver.o(111962);
    }

    private void unregisterBus() {
        TraceWeaver.i(111967);
        EventBus2.unregister(this);
        TraceWeaver.o(111967);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(111953);
        super.onCleared();
        unregisterBus();
        TraceWeaver.o(111953);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameListPair event) {
        TraceWeaver.i(111943);
        eventData.postValue(event);
        TraceWeaver.o(111943);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorCode error) {
        TraceWeaver.i(111948);
        errorData.setValue(error);
        TraceWeaver.o(111948);
    }

    public MediatorLiveData<GameListPair> getEventData() {
        TraceWeaver.i(111925);
        MediatorLiveData<GameListPair> mediatorLiveData = this.eventData;
        TraceWeaver.o(111925);
        return mediatorLiveData;
    }
}
