package p9;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import ipc.ContextHolder;
import view.PlayerView;
import view.RoomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewImplTest {

    private final List<String> roomCalls = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    private void installRoom() {
        RoomView room = (RoomView) Proxy.newProxyInstance(RoomView.class.getClassLoader(),
                new Class[]{RoomView.class}, (proxy, method, args) -> {
                    roomCalls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == RoomView.class ? (T) room : null;
            }
        });
    }

    @Test
    public void aGameReportsItsStateAndEventsToTheRoomOfTheMainProcess() {
        installRoom();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ContextHolder.register(PlayerView.class, new PlayerViewImpl());
        PlayerView player = ContextHolder.getProvider(PlayerView.class);

        player.updateState(3, true);
        player.updateVisibility(0, false);
        player.reportEvent("quit", "game", "js");
        player.showMessage("left the room");
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("updateState[3, true]", "updateVisibility[0, false]",
                "reportEvent[quit, game, js]"), roomCalls);
        assertEquals("left the room", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARoomServiceTheReportsAreDropped() {
        ServiceHolder.setFactory(null);
        PlayerViewImpl player = new PlayerViewImpl();
        player.updateState(1, false);
        player.reportEvent("quit", "game", "js");
        player.release();
        assertTrue(roomCalls.isEmpty());
    }
}
