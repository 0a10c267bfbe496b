package app.push.dispatch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class PushMessageDispatcherTest {

    private final List<Object> badgeChanges = new ArrayList<>();

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aSavedPushOfTypeOneSetsTheBadgeToTheSavedCountAndTellsTheApp() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onBadgeCountChanged")) {
                        badgeChanges.add(args[1]);
                        badgeChanges.add(args[2]);
                    }
                    return null;
                }));
        DataMessage message = new DataMessage();

        PreferenceHelper.setPushSaveType(context, 0);
        PushMessageDispatcher.dispatch(context, message);
        assertEquals(List.of(), badgeChanges);

        PreferenceHelper.setPushSaveType(context, 1);
        PreferenceHelper.setPushMessage(context, "3");
        PushMessageDispatcher.dispatch(context, message);
        assertEquals(List.of(3, message), badgeChanges);
    }
}
