package com.oplus.play.module.welfare.component.export.assignment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.module.welfare.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import server.AppServer;

/** The gold detail screen, opened by its intent, lists the signed-in user's coin changes that the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class GoldOperationDetailedActivityTest {

    private AppServer server;
    private boolean wasSetUp;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        User user = new User();
        user.setPlatformToken(server.data.account.token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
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
        server.stop();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theScreenListsTheAccountsCoinChangesLatestFirst() throws Exception {
        ActivityController<GoldOperationDetailedActivity> controller = Robolectric.buildActivity(GoldOperationDetailedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoldOperationDetailedActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.gold_operation_listview);
        long end = System.currentTimeMillis() + 10000;
        while (rows(list) < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the data file's four changes, once each (the screen's second ask for page 1 is dropped)
        assertEquals(4, rows(list));
        int first = list.getHeaderViewsCount();
        assertEquals("Daily sign-in", text(list, first, R.id.gold_detail_desc));
        assertEquals("+20", text(list, first, R.id.gold_detail_value));
        assertEquals("Exchanged for a kebi voucher", text(list, first + 2, R.id.gold_detail_desc));
        assertEquals("-30", text(list, first + 2, R.id.gold_detail_value));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
