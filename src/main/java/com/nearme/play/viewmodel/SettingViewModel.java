/*
 * Supplies a settings screen with upgrade results and the user's display phone. Upgrade results
 * are forwarded from the UpgradeEventHub LiveData through settingsData. Phone updates come from
 * UserEvent messages on EventBus2. Unlike the other models here, it extends plain ViewModel and
 * takes no Application.
 */
package com.nearme.play.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.UserEvent;

import update.dialog.UpgradeEventHub;
import update.dialog.UpgradeEvent;

import app.account.UserSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.instance.ServiceHolder;

public class SettingViewModel extends ViewModel {

    private final MediatorLiveData<UpgradeEvent> settingsData;
    /**
     * Written only by onUserInfoUpdateEvent.
     */
    private final MutableLiveData<String> phoneData;
    private final UserSession userService;

    public SettingViewModel() {
        TraceWeaver.i(112031);
        registerBus();
        userService = ServiceHolder.getInstance(UserSession.class);
        settingsData = new MediatorLiveData<>();
        phoneData = new MutableLiveData<>();
        // Forwarding runs only while settingsData has an active observer; when one attaches, it
        // receives the source's latest value.
        settingsData.addSource(UpgradeEventHub.getInstance().getResultLiveData(), settingsData::postValue);
        TraceWeaver.o(112031);
    }

    private void registerBus() {
        TraceWeaver.i(112064);
        EventBus2.register(this);
        TraceWeaver.o(112064);
    }

    private void unregisterBus() {
        TraceWeaver.i(112068);
        EventBus2.unregister(this);
        TraceWeaver.o(112068);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(112048);
        super.onCleared();
        unregisterBus();
        TraceWeaver.o(112048);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserEvent userEvent) {
        TraceWeaver.i(112073);
        User user = userEvent.getUser();
        if (user == null || user.getOid() == 0) {
            TraceWeaver.o(112073);
            return;
        }
        phoneData.setValue(user.getDisplayPhone());
        TraceWeaver.o(112073);
    }
}
