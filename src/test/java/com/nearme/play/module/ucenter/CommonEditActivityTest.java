package com.nearme.play.module.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import org.robolectric.annotation.Config;
import app.stat2.ExposureReporterTest;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.account.UserSession;
import app.battle.result.UpdateUserFieldEntry;
import app.battle.result.UpdateUserFieldInfo;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;

/** The nickname/signature editor: a valid name is sent and the saved value goes back to the caller; a bad one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class CommonEditActivityTest {

    private final List<String> calls = new ArrayList<>();
    private boolean wasSetUp;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        EditUserViewModelTest.online();
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.asList(args).toString()));
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private CommonEditActivity open(String nickName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonEditActivity.class)
                .putExtra("key_type", 1).putExtra("key_nickname", nickName);
        return Robolectric.buildActivity(CommonEditActivity.class, intent).setup().get();
    }

    @Test
    public void aNewNickNameIsSavedAndHandedBack() {
        CommonEditActivity activity = open("Old");
        EditText input = ((COUICardSingleInputView) activity.findViewById(R.id.input_edit)).getEditText();
        assertEquals("Old", input.getText().toString());
        input.setText(" Neo ");
        activity.findViewById(R.id.save_button).performClick();
        assertEquals(Arrays.asList("updateUserInfo[nickName, Neo]"), calls);

        UpdateUserFieldEntry entry = new UpdateUserFieldEntry();
        entry.setNewValue("Neo");
        UpdateUserFieldInfo saved = UpdateUserFieldInfo.createWithCode(0);
        saved.setUserFieldEntryList(Collections.singletonList(entry));
        EventBus2.post(saved);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("Neo", Shadows.shadowOf(activity).getResultIntent().getStringExtra("key_result"));
    }

    @Test
    public void aTooShortNickNameIsNotSent() {
        CommonEditActivity activity = open("Old");
        ((COUICardSingleInputView) activity.findViewById(R.id.input_edit)).getEditText().setText("N");
        activity.findViewById(R.id.save_button).performClick();
        assertTrue(calls.isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
