/*
 * Relays four kinds of game-launch events from EventBus2 into LiveData for a screen to observe,
 * with no other logic. The constructor registers the instance on the bus and onCleared unregisters
 * it, so events stop once the model is cleared. Errors are pushed with setValue and the other
 * three kinds with postValue, which matters when events arrive close together.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.GamePackageCamps;
import app.flags.MatchErrorCode;

import game.launch2.GameListPair;

import game.launch2.GameStub;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InGameViewModel extends AndroidViewModel {

    private final MediatorLiveData<GameListPair> eventData;
    /**
     * Written with setValue, so each error reaches active observers immediately and in order.
     */
    private final MediatorLiveData<MatchErrorCode> errorData;
    private final MediatorLiveData<GamePackageCamps> enterGameData;
    private final MediatorLiveData<GameStub> startData;

    public InGameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(111911);
        eventData = new MediatorLiveData<>();
        errorData = new MediatorLiveData<>();
        enterGameData = new MediatorLiveData<>();
        startData = new MediatorLiveData<>();
        registerBus();
        TraceWeaver.o(111911);
    }

    private void registerBus() {
        TraceWeaver.i(111961);
        EventBus2.register(this);
        TraceWeaver.o(111961);
    }

    private void unregisterBus() {
        TraceWeaver.i(111966);
        EventBus2.unregister(this);
        TraceWeaver.o(111966);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(111959);
        super.onCleared();
        unregisterBus();
        TraceWeaver.o(111959);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameListPair list) {
        TraceWeaver.i(111937);
        eventData.postValue(list);
        TraceWeaver.o(111937);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorCode event) {
        TraceWeaver.i(111945);
        errorData.setValue(event);
        TraceWeaver.o(111945);
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLifecycleEnterGameEvent(GamePackageCamps event) {
        TraceWeaver.i(111949);
        enterGameData.postValue(event);
        TraceWeaver.o(111949);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(GameStub game) {
        TraceWeaver.i(111954);
        startData.postValue(game);
        TraceWeaver.o(111954);
    }

    public MediatorLiveData<MatchErrorCode> getErrorData() {
        TraceWeaver.i(111921);
        MediatorLiveData<MatchErrorCode> mediatorLiveData = this.errorData;
        TraceWeaver.o(111921);
        return mediatorLiveData;
    }

    public MediatorLiveData<GameStub> getStartData() {
        TraceWeaver.i(111930);
        MediatorLiveData<GameStub> mediatorLiveData = this.startData;
        TraceWeaver.o(111930);
        return mediatorLiveData;
    }

    public MediatorLiveData<GameListPair> getEventData() {
        TraceWeaver.i(111917);
        MediatorLiveData<GameListPair> mediatorLiveData = this.eventData;
        TraceWeaver.o(111917);
        return mediatorLiveData;
    }

    public MediatorLiveData<GamePackageCamps> getEnterGameData() {
        TraceWeaver.i(111926);
        MediatorLiveData<GamePackageCamps> mediatorLiveData = this.enterGameData;
        TraceWeaver.o(111926);
        return mediatorLiveData;
    }
}
