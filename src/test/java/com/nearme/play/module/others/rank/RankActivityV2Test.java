package com.nearme.play.module.others.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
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
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.stat2.StatAgentTest;
import event.RankInfoEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RankActivityV2Test {

    private InstanceFactory appServices;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
        appServices = ServiceHolder.getFactory();
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class<?>[]{key},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(appServices);
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    private static JsonSingleGameRankDto rank(String name, long place) {
        JsonSingleGameRankDto dto = new JsonSingleGameRankDto();
        dto.setName(name);
        dto.setPkgName("com.game." + name);
        dto.setRanking(place);
        return dto;
    }

    @Test
    public void theRankScreenListsTheRanksOfARankAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivityV2.class).putExtra("pkgName", "");
        RankActivityV2 screen = Robolectric.buildActivity(RankActivityV2.class, intent).setup().get();

        EventBus2.post(new RankInfoEvent(new ArrayList<>(Arrays.asList(rank("snake", 3), rank("chess", 1200)))));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(com.nearme.play.card.impl.R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1000+", ((TextView) row.findViewById(com.nearme.play.card.impl.R.id.rank)).getText().toString());
    }
}
