package game.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import game.event.DoSendJsEvent;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewHelperTest {

    public static class GamePage {
        final List<String> scripts = new ArrayList<>();

        @Subscribe
        public void onSendJs(DoSendJsEvent event) {
            scripts.add(event.getStr());
        }
    }

    @Test
    public void scriptReachesTheGamePageOnceAndIsNotKeptForLaterPages() {
        GamePage page = new GamePage();
        EventBus2.register(page);
        try {
            GameWebViewHelper.sendJs("window.onResume()");
        } finally {
            EventBus2.unregister(page);
        }
        assertEquals(List.of("window.onResume()"), page.scripts);

        GamePage laterPage = new GamePage();
        EventBus2.register(laterPage);
        EventBus2.unregister(laterPage);
        assertTrue(laterPage.scripts.isEmpty());
    }
}
