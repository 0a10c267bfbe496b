package game.toolbar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.favorite.FavoriteDialog;
import app.resid.ViewIds;
import app.stat2.StatAgentTest;

import com.nearme.play.sdk.game.toolbar.DialogListItem;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameToolbarManagerTest {

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theToolbarSitsOnTheGameAndItsMoreButtonOpensTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameToolbarManager toolbar = new GameToolbarManager();
        toolbar.setAppId("app-1");
        toolbar.setGameName("Snake");
        toolbar.setPhoneNumber("95018");
        toolbar.showToolbarDialog(activity, new GameToolbarActions());

        ViewGroup content = activity.findViewById(android.R.id.content);
        View more = content.findViewById(ViewIds.controlButton);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, content.findViewById(ViewIds.closeButton).getVisibility());

        more.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof FavoriteDialog);
        assertTrue(menu.isShowing());
        // without an online service id only the phone entry stays, and it carries the number
        RecyclerView list = menu.findViewById(ViewIds.primaryList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertSame(DialogListItem.SERVICE_PHONE,
                ((FavoriteDialog) menu).getDataWrapper().getSecondaryItems().get(0));
        assertEquals("95018", DialogListItem.SERVICE_PHONE.extraData);
        assertTrue(((FavoriteDialog) menu).getDataWrapper().getPrimaryItems().contains(DialogListItem.MARK_GAME));
        assertEquals(1, ((FavoriteDialog) menu).getDataWrapper().getPrimaryItems().size());
    }

    @Test
    public void anOnlineServiceIdShowsTheOnlineEntryInsteadOfThePhone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameToolbarManager toolbar = new GameToolbarManager();
        toolbar.setAppId("app-1");
        toolbar.setPhoneNumber("95018");
        toolbar.setOnlineServiceId("https://example.org/service.html");
        toolbar.showToolbarDialog(activity, new GameToolbarActions());

        activity.findViewById(android.R.id.content).findViewById(ViewIds.controlButton).performClick();
        FavoriteDialog menu = (FavoriteDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.getDataWrapper().getPrimaryItems().contains(DialogListItem.ONLINE_SERVICE));
        assertTrue(menu.getDataWrapper().getSecondaryItems().isEmpty());
    }
}
