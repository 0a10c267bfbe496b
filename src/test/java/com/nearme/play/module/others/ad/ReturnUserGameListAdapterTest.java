package com.nearme.play.module.others.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.module.data.GameItem;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;
import app.view.GameLauncherService;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ReturnUserGameListAdapterTest {

    private Activity front;

    @Before
    public void setUp() {
        // the click is reported before the game starts
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        ServiceHolder.setFactory(null);
        if (front != null) {
            FeatureManager.onActivityFinish(front);
        }
    }

    @Test
    public void aClickOnAReturningUsersGameStartsItAndTellsTheScreen() {
        List<String> started = new ArrayList<>();
        GameLauncherService launcher = (GameLauncherService) Proxy.newProxyInstance(GameLauncherService.class.getClassLoader(),
                new Class[]{GameLauncherService.class},
                (p, m, a) -> {
                    if (m.getName().equals("launchGame")) {
                        started.add(((GameInfo) a[1]).getPkgName());
                        return true;
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameLauncherService.class ? (T) launcher : null;
            }
        });
        front = Robolectric.buildActivity(Activity.class).setup().get();
        // as the app's activity callbacks report a resumed screen
        FeatureManager.onActivityResumed(front);

        GameInfo game = new GameInfo();
        game.setPkgName("com.game.snake");
        game.setDisplayName("Snake");
        GameDto dto = new GameDto();
        dto.setGameInfo(game);
        ArrayList<GameItem> items = new ArrayList<>();
        items.add(new GameItem(dto));
        ReturnUserGameListAdapter adapter = new ReturnUserGameListAdapter(front);
        adapter.setGames(items, "return_user");
        List<View> screenHeard = new ArrayList<>();
        adapter.setItemClickListener(screenHeard::add);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(front), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();

        assertEquals(List.of("com.game.snake"), started);
        assertEquals(1, screenHeard.size());
        assertSame(holder.itemView, screenHeard.get(0));
    }

    @Test
    public void aRowReusedForAnItemWithoutAGameNoLongerStartsThePreviousGame() {
        List<String> started = new ArrayList<>();
        GameLauncherService launcher = (GameLauncherService) Proxy.newProxyInstance(GameLauncherService.class.getClassLoader(),
                new Class[]{GameLauncherService.class},
                (p, m, a) -> {
                    if (m.getName().equals("launchGame")) {
                        started.add(((GameInfo) a[1]).getPkgName());
                        return true;
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameLauncherService.class ? (T) launcher : null;
            }
        });
        front = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureManager.onActivityResumed(front);

        GameInfo game = new GameInfo();
        game.setPkgName("com.game.snake");
        game.setDisplayName("Snake");
        GameDto dto = new GameDto();
        dto.setGameInfo(game);
        ArrayList<GameItem> items = new ArrayList<>();
        items.add(new GameItem(dto));
        items.add(new GameItem(null));
        ReturnUserGameListAdapter adapter = new ReturnUserGameListAdapter(front);
        adapter.setGames(items, "return_user");

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(front), 0);
        adapter.onBindViewHolder(holder, 0);
        // the same row is recycled for the item that has no game
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        assertTrue(started.isEmpty());
    }
}
