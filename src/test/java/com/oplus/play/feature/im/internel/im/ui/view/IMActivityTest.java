package com.oplus.play.feature.im.internel.im.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.im.internel.friends.ui.activity.NewFriendActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.chat.helper.ChatNavigator;
import app.instance.ServiceHolder;
import app.instance.RequiredServiceHolder;
import app.instant.game.SocketRequestUtilsTest;

/** The chat and new-friends screens open from their navigator as a signed-in user's taps open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class IMActivityTest {

    private AppDatabase database;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // the app's business components, as its start installs them
        database = TestSetup.installBusinesses(null);
        BaseApp.setSystemSetup(true);
        TestSetup.setLoginState(new LoginState.Pending());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestSetup.signOut();
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        // opened here first: a query the screen left running may be opening it, and Room's close would then wait on
        // that open while the open waits on the close's lock
        database.getOpenHelper().getWritableDatabase();
        database.close();
    }

    private Activity open(Activity from) throws ClassNotFoundException {
        Intent started = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        controller = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aChatOpensOnTheFriend() throws Exception {
        ChatNavigator.openChat(RuntimeEnvironment.getApplication(), "Ann", "f1", "", "c-f1", 7L,
                OnlineStatusEnum.ONLINE, false, 0, 0, 0);
        Activity chat = open(null);
        assertEquals(IMActivity.class, chat.getClass());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void newFriendsOpen() throws Exception {
        // from the messages page
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        ChatNavigator.openNewFriends(messages);
        Activity friends = open(messages);
        assertEquals(NewFriendActivity.class, friends.getClass());
        assertFalse(friends.isFinishing());
    }
}
