/*
 * Drives a matching screen. startMatch and cancelMatch call the camp service, and isMatching reads
 * its loading flag. Match results and match errors arrive as EventBus2 events and are copied into
 * LiveData. The constructor registers on the bus and onCleared unregisters.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import view.CampView;

import app.flags.GameCampList2;
import app.flags.MatchErrorCode;

import app.instance.ServiceHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchingGameViewModel extends AndroidViewModel {

    /**
     * Filled with postValue, so errors arriving close together may merge into the last one.
     */
    private final MediatorLiveData<MatchErrorCode> errorData;
    /**
     * Set synchronously on the main thread by onMarcgResultEvent, so active observers see every
     * result.
     */
    private final MediatorLiveData<GameCampList2> resultData;

    private CampView gameService;

    public MatchingGameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(111971);
        initService();
        errorData = new MediatorLiveData<>();
        resultData = new MediatorLiveData<>();
        registerBus();
        TraceWeaver.o(111971);
    }

    private void initService() {
        TraceWeaver.i(112051);
        gameService = ServiceHolder.getInstance(CampView.class);
        TraceWeaver.o(112051);
    }

    private void registerBus() {
        TraceWeaver.i(112055);
        EventBus2.register(this);
        TraceWeaver.o(112055);
    }

    private void unregisterBus() {
        TraceWeaver.i(112061);
        EventBus2.unregister(this);
        TraceWeaver.o(112061);
    }

    /**
     * Delegates to hideCamps; nothing is reset locally.
     */
    public void cancelMatch() {
        TraceWeaver.i(112015);
        gameService.hideCamps();
        TraceWeaver.o(112015);
    }

    /**
     * The game id is passed unchanged to selectCamp.
     */
    public void startMatch(String gameId) {
        TraceWeaver.i(111978);
        gameService.selectCamp(gameId);
        TraceWeaver.o(111978);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(112029);
        super.onCleared();
        unregisterBus();
        TraceWeaver.o(112029);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarcgResultEvent(GameCampList2 result) {
        TraceWeaver.i(112041);
        resultData.setValue(result);
        TraceWeaver.o(112041);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchingErrorEvent(MatchErrorCode error) {
        TraceWeaver.i(112035);
        errorData.postValue(error);
        TraceWeaver.o(112035);
    }

    public MediatorLiveData<GameCampList2> getResultData() {
        TraceWeaver.i(112012);
        MediatorLiveData<GameCampList2> mediatorLiveData = this.resultData;
        TraceWeaver.o(112012);
        return mediatorLiveData;
    }

    /**
     * Asks the service on every call, so the answer is never cached here.
     */
    public boolean isMatching() {
        TraceWeaver.i(112018);
        boolean isLoading = gameService.isLoading();
        TraceWeaver.o(112018);
        return isLoading;
    }
}
