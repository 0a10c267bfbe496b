package com.nearme.play.module.recentplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.instance.RequiredServiceHolder;
import app.navigation.RecentPlayBannerManager;
import app.stat2.StatAgentTest;
import app.stat2.StatPositionData;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RecentlyPlayAdapterTest {

    @Test
    public void aShownGameIsReportedWithItsRowIdsAndTheRequestTrace() {
        Application app = RuntimeEnvironment.getApplication();
        // No widget on the desktop: the list keeps a row for the "add widget" banner under its header.
        RecentPlayBannerManager.instance.onRecentPlayAppWidgetDisabled();
        RecentlyPlayAdapter adapter = new RecentlyPlayAdapter(app, new LinearLayoutManager(app), "");
        GameDto game = new GameDto();
        game.setvId(501L);
        game.setAppId(9001L);
        game.setPkgName("com.example.game");
        game.setOdsId("ods1");
        adapter.addItems(Collections.singletonList(new RecentPlayItem.GameItem2(game, false)), "trace-1");

        assertNull(adapter.getItemAt(1));
        StatPositionData data = adapter.getItemAt(2);
        assertEquals("2", data.getAppId(false));
        assertEquals("501", data.getModuleId(false));
        assertEquals("9001", data.getMainKey());
        assertEquals("ods1", data.getOdsId());
        assertEquals("trace-1", data.getPageCode());
    }

    @Test
    public void aRecentlyPlayedGameRowShowsItsName() {
        Application app = RuntimeEnvironment.getApplication();
        RecentPlayBannerManager.instance.onRecentPlayAppWidgetDisabled();
        RecentlyPlayAdapter adapter = new RecentlyPlayAdapter(app, new LinearLayoutManager(app), "");
        GameDto game = new GameDto();
        game.setAppId(2001L);
        game.setName("Rooftop Runner");
        game.setPkgName("com.example.game.runner");
        game.setResourceType(1);
        adapter.addItems(Collections.singletonList(new RecentPlayItem.GameItem2(game, false)), "trace-1");
        // a bound game goes to the download manager, which reads the app's stores as the start sets them
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(app)));

        // its play button is set up by the app's data store, as the start sets it
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        try {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(2));
            adapter.onBindViewHolder(holder, 2);
            assertEquals("Rooftop Runner", ((RecentlyPlayAdapter.GameViewHolder) holder).nameText.getText().toString());
        } finally {
            AppBusinessProxy.setDataStore(null);
        }
    }
}
