package force.offline;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.heytap.game.instant.platform.proto.response.ForceOfflineRsp;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.flags.ForceOffLineEvent;
import app.flags.GameLifeCycleErrorCloseEvent;
import app.instance.ServiceHolder;
import view.CampView;

@RunWith(RobolectricTestRunner.class)
public class ForceOfflineManagerTest {

    private final List<String> calls = new ArrayList<>();

    public class CloseListener {
        @Subscribe
        public void onClose(GameLifeCycleErrorCloseEvent event) {
            calls.add("game closed");
        }
    }

    private final CloseListener listener = new CloseListener();

    @Before
    public void setUp() {
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class[]{key}, (proxy, method, args) -> {
                    calls.add(key.getSimpleName() + "." + method.getName() + (args == null ? "" : "(" + args[0] + ")"));
                    return null;
                });
            }
        });
        EventBus2.register(listener);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(listener);
        ServiceHolder.setFactory(null);
    }

    private static ForceOffLineEvent event(int errCode) {
        return new ForceOffLineEvent(new Gson().fromJson("{\"errCode\":" + errCode + "}", ForceOfflineRsp.class));
    }

    @Test
    public void aReconnectNoticeSignsInAgainOnceAtTheNextChance() {
        ForceOfflineManager.autoReconnectIfNeed();
        assertEquals(List.of(), calls);

        ForceOfflineManager.forceOffLineIfNeed(event(2));
        ForceOfflineManager.autoReconnectIfNeed();
        ForceOfflineManager.autoReconnectIfNeed();

        assertEquals(List.of(UserSession.class.getSimpleName() + ".runWhenLoggedIn(null)"), calls);
    }

    @Test
    public void aSignedOutNoticeLeavesTheCampAndClosesTheGame() {
        ForceOfflineManager.forceOffLineIfNeed(event(1));

        assertEquals(List.of(CampView.class.getSimpleName() + ".setCampName(force offline)", "game closed"), calls);
    }
}
