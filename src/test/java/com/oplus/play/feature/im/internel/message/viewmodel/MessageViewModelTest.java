package com.oplus.play.feature.im.internel.message.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.nearme.play.app.AppEventCallbacks;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.LoginHelperTest;
import app.message.store.MessageSummaryInfo;
import event.NewMessageSummaryInfosEvent;

/** New message summaries posted on the event bus reach the message list's observers; empty ones don't. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class MessageViewModelTest {

    private final ViewModelStore store = new ViewModelStore();

    @After
    public void tearDown() {
        store.clear();
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void newSummariesReachTheObserversAndEmptyOnesDoNot() {
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        Application app = RuntimeEnvironment.getApplication();
        MessageViewModel model = new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(MessageViewModel.class);
        List<List<MessageSummaryInfo>> got = new ArrayList<>();
        model.getNewSummaryInfos().observeForever(got::add);

        MessageSummaryInfo summary = new MessageSummaryInfo();
        summary.setFriendId("f1");
        EventBus2.post(new NewMessageSummaryInfosEvent(Collections.singletonList(summary)));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus2.post(new NewMessageSummaryInfosEvent(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertEquals("f1", got.get(0).get(0).getFriendId());
    }
}
