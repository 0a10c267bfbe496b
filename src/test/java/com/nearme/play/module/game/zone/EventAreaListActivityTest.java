package com.nearme.play.module.game.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.LabelDto;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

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
import java.util.Collections;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.model.CardPage;
import app.resid.ViewIds;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import app.stat2.StatAgentTest;
import app.view.GameRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class EventAreaListActivityTest {

    /** The arguments of each loadGames request. */
    private final List<Object[]> asked = new ArrayList<>();
    private CardPage answer;

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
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
                    if (method.getName().equals("loadGames")) {
                        asked.add(args);
                        @SuppressWarnings("unchecked")
                        FutureCallback<CardPage> callback = ((WeakReference<FutureCallback<CardPage>>) args[2]).get();
                        callback.onSuccess(answer);
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                if (key == GameRepository.class) {
                    return (T) repository;
                }
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class<?>[]{key},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    private EventAreaListActivity open(Intent intent) {
        EventAreaListActivity activity = Robolectric.buildActivity(EventAreaListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theEventZoneAndItsPastEventsShowTheEventsTheRepositoryGives() {
        CardDto card = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("spring cup")));
        CardPage page = new CardPage(0);
        page.setCards(new ArrayList<>(List.of(card)));
        page.setEnd(true);
        answer = page;

        EventAreaListActivity zone = open(new Intent());
        EventAreaListActivity past = open(new Intent().putExtra("key_event_area_activity", "1"));

        assertEquals(0, asked.get(0)[0]);
        assertEquals(false, asked.get(0)[4]);
        assertEquals(true, asked.get(1)[4]);
        RecyclerListSwitchView2 list = zone.findViewById(ViewIds.cardList);
        assertEquals(List.of(card), ((QgCardAdapter) list.getAdapter()).getDataList());
        assertEquals("Event zone", zone.getTitle().toString());
        assertEquals("Past events", past.getTitle().toString());
    }
}
