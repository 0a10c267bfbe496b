/*
 * Shares app upgrade events with the settings screen and passes account setup and reset on to the
 * user session service. The constructor takes the session from ServiceHolder and adds the upgrade
 * hub's result LiveData as a source of its own mediator. Each value from the hub is then re-posted
 * into the mediator. Like any MediatorLiveData, it only listens to that source while it has an
 * active observer.
 */
package com.oplus.play.feature.settings.internal.viewmodel;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.dalreren.perftest.trace.TraceWeaver;

import app.account.UserSession;
import app.instance.ServiceHolder;
import update.dialog.UpgradeEvent;
import update.dialog.UpgradeEventHub;

public class SettingViewModel extends ViewModel {

    private final UserSession service;
    private final MediatorLiveData<UpgradeEvent> settingState;

    public SettingViewModel() {
        TraceWeaver.i(92466);
        this.service = ServiceHolder.getInstance(UserSession.class);
        settingState = new MediatorLiveData<>();

        // postValue hands each event to the main thread, where the mediator's observers then
        // receive it.
        settingState.addSource(UpgradeEventHub.getInstance().getResultLiveData(),
                settingState::postValue);
        TraceWeaver.o(92466);
    }

    /**
     * 初始化账户
     */
    public void openSettings(Context context) {
        TraceWeaver.i(92491);
        // Each call goes straight to the session service, so repeated opens or resets do whatever
        // initAccount and clearSession do when called twice.
        service.initAccount(context);
        TraceWeaver.o(92491);
    }

    /**
     * 重置账户信息
     */
    public void resetSettings() {
        TraceWeaver.i(92486);
        service.clearSession();
        TraceWeaver.o(92486);
    }

}
