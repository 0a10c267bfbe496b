package com.oplus.play.feature.im.internel.im.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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

import java.lang.reflect.Field;

import app.chat.helper.ChatNavigator;
import app.im.ImMessageSender;
import app.res3.ViewIds;
import im.message.SessionHolder;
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
    public void setUp() throws Exception {
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // the app's business components, as its start installs them
        database = TestSetup.installBusinesses(null);
        BaseApp.setSystemSetup(true);
        TestSetup.setLoginState(new LoginState.Pending());
        // the message sender takes the chat service of the businesses when it is made: made again on this test's
        Field sender = ImMessageSender.class.getDeclaredField("instance");
        sender.setAccessible(true);
        sender.set(null, null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestSetup.signOut();
        SessionHolder.getInstance().clearSession();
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
    public void aMessageTypedAndSentShowsInTheChat() throws Exception {
        ChatNavigator.openChat(RuntimeEnvironment.getApplication(), "Ann", "f1", "", "c-f1", 7L,
                OnlineStatusEnum.ONLINE, false, 0, 0, 0);
        // the signed-in user's chat session, as the sign-in sets it
        SessionHolder.getInstance().setSession("me", 1L, "Me", "", "");
        Activity chat = open(null);
        EditText input = chat.findViewById(ViewIds.input_edit);
        input.requestFocus();
        input.append("Hello Ann");
        // the keyboard's Send key
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("", input.getText().toString());
        View list = chat.findViewById(ViewIds.message_list);
        TestSetup.await(() -> shows(list, "Hello Ann"));
        assertTrue(shows(list, "Hello Ann"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
