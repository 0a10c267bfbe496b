package com.nearme.play.module.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
public class EditorHandpickListActivityTest {

    /** What the repository was asked for: scene id, content id, page, page size. */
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
                    if (method.getName().equals("loadSearchResult")) {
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

    /**
     * The past-issues list asks for the scene and content it was opened with, files every card of
     * the answer under page 5057, numbers the cards on from the list, and flags the last card of a
     * page that ends a segment.
     */
    @Test
    public void thePastListLoadsItsSceneAndMarksTheSegmentEnd() {
        CardDto first = gameCard("com.game.a");
        CardDto second = gameCard("com.game.b");
        answer = new CardPage(0);
        answer.setCards(new ArrayList<>(Arrays.asList(first, second)));
        answer.setSegmentEnd(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorHandpickListActivity.class)
                .putExtra("sceneId", "scene3").putExtra("contentId", "content9").putExtra("name", "Editor's picks");
        EditorHandpickListActivity screen = Robolectric.buildActivity(EditorHandpickListActivity.class, intent).create().get();

        assertEquals(1, asked.size());
        assertEquals("scene3", asked.get(0)[0]);
        assertEquals("content9", asked.get(0)[1]);
        assertEquals(5057L, first.getPageId());
        assertEquals(5057L, ((ResourceDto) second.getResourceDtoList().get(0)).getPageId());
        assertEquals(first.getPosInMultCard() + 1, second.getPosInMultCard());
        assertFalse(first.isLastInMultCard());
        assertTrue(second.isLastInMultCard());
        RecyclerListSwitchView2 list = screen.findViewById(ViewIds.cardList);
        QgCardAdapter adapter = (QgCardAdapter) list.getAdapter();
        assertEquals(Arrays.asList(first, second), adapter.getDataList());
    }
}
