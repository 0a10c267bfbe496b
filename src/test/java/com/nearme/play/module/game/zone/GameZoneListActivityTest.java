package com.nearme.play.module.game.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.model.CardPage;
import app.resid.ViewIds;
import app.stat2.StatAgentTest;
import app.view.GameRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameZoneListActivityTest {

    /** What the repository was asked for: the list id and the page. */
    private final List<Object[]> asked = new ArrayList<>();
    private CardPage answer;
    private InstanceFactory appServices;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
        // the list asks for its page only while the device is online
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init((android.app.Application) app);
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class<?>[]{GameRepository.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadSubList")) {
                        asked.add(args);
                        ((WeakReference<FutureCallback<CardPage>>) args[4]).get().onSuccess(answer);
                    }
                    return null;
                });
        appServices = ServiceHolder.getFactory();
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                if (key == GameRepository.class) {
                    return (T) repository;
                }
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class<?>[]{key},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
            }
        });
        CommonCompat.init();
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(appServices);
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    private static CardDto gameCard(String pkg) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        info.setDisplayName(pkg);
        GameDto game = new GameDto();
        game.setGameInfo(info);
        return new CardDto(1, Collections.<ResourceDto>singletonList(game));
    }

    @Test
    public void theZoneListAsksForItsOwnListAndShowsTheGamesItGets() {
        CardDto first = gameCard("com.battle.chess");
        CardDto second = gameCard("com.battle.tanks");
        answer = new CardPage(0);
        answer.setCards(new ArrayList<>(Arrays.asList(first, second)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameZoneListActivity.class)
                .putExtra("id", "zone9");
        GameZoneListActivity screen = Robolectric.buildActivity(GameZoneListActivity.class, intent).create().get();

        assertEquals(1, asked.size());
        assertEquals("zone9", asked.get(0)[0]);
        RecyclerListSwitchView2 list = screen.findViewById(ViewIds.cardList);
        QgCardAdapter adapter = (QgCardAdapter) list.getAdapter();
        assertEquals(Arrays.asList(first, second), adapter.getDataList());
    }
}
