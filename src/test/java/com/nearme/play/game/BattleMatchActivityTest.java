package com.nearme.play.game;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.flags.GameCampList2;
import app.instance.ServiceHolder;
import app.stat2.StatAgentTest;

import com.nearme.play.R;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import view.CampView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class BattleMatchActivityTest {

    /** Calls the match service receives: "select:<gameId>" and "cancel". */
    private final List<String> serviceCalls = new ArrayList<>();
    private final List<ActivityController<BattleMatchActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
        online();
        User me = new User();
        me.setId("me");
        me.setNickName("Ann");
        me.setSex("M");
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? me : null);
        CampView matchService = (CampView) Proxy.newProxyInstance(CampView.class.getClassLoader(),
                new Class<?>[]{CampView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "selectCamp":
                            serviceCalls.add("select:" + args[0]);
                            return null;
                        case "hideCamps":
                            serviceCalls.add("cancel");
                            return null;
                        case "isLoading":
                            return true;
                        default:
                            return null;
                    }
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                if (key == UserSession.class) {
                    return (T) session;
                }
                return key == CampView.class ? (T) matchService : null;
            }
        });
    }

    @After
    public void tearDown() {
        // destroyed so their view models leave the event bus before the next test posts to it
        for (ActivityController<BattleMatchActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        ServiceHolder.setFactory(null);
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    private BattleMatchActivity open(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleMatchActivity.class);
        if (gameId != null) {
            intent.putExtra("gameId", gameId);
        }
        ActivityController<BattleMatchActivity> screen = Robolectric.buildActivity(BattleMatchActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static GamePlayer player(String id, String name, String sex) {
        GamePlayer player = new GamePlayer();
        player.setId(id);
        player.setNickName(name);
        player.setSex(sex);
        return player;
    }

    @Test
    public void theScreenShowsThePlayerAndOnAMatchTheOpponentThenIgnoresBack() {
        BattleMatchActivity activity = open("g1");
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.iv_user_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_user_gender).isSelected());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_right).getVisibility());

        GameCamp camp = new GameCamp();
        camp.setGamePlayers(Arrays.asList(player("me", "Ann", "M"), player("op", "Bob", "F")));
        EventBus2.post(new GameCampList2(0, "", Collections.singletonList(camp)));

        assertEquals("Bob", ((TextView) activity.findViewById(R.id.frame_name_text)).getText().toString());
        assertFalse(activity.findViewById(R.id.frame_gender_text).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_right).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_success).getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(serviceCalls.isEmpty());
    }

    @Test
    public void aFailedMatchOffersARetryAndShowsNoOpponent() {
        BattleMatchActivity activity = open("g1");
        EventBus2.post(new GameCampList2(3, null, null));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.failure_retry_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_right).getVisibility());
        assertTrue(activity.findViewById(R.id.lottie_success).getVisibility() != View.VISIBLE);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRetryableErrorOffersAnotherMatchAndAFinalOneLeaves() {
        BattleMatchActivity activity = open("g1");
        View retry = activity.findViewById(R.id.failure_retry_button);
        assertEquals(View.GONE, retry.getVisibility());

        activity.onLifecycleError(2);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_status_text).getVisibility());

        retry.performClick();
        assertEquals(Collections.singletonList("select:g1"), serviceCalls);
        assertEquals(View.GONE, retry.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onLifecycleError(14);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileMatchingCancelsTheMatchAndLeaves() {
        BattleMatchActivity activity = open("g1");
        activity.onBackPressed();
        assertEquals(Collections.singletonList("cancel"), serviceCalls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAGameIdTheScreenCloses() {
        assertTrue(open(null).isFinishing());
    }

    private static void online() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }
}
