package com.oplus.play.feature.video.internel.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoCompilationInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.MediaTestServer;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.account.LoginHelperTest;
import app.data.video.VideoInfoDao;
import app.data.video.VideoInfoRepository;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.videocard.FullScreenVideoCardWrapper;
import videodata.VideoPlayStateEvent;

/** The full-screen video page: the list it pages through and how it follows the player's state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class ScrollFullScreenVideoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private boolean wasSetUp;
    private ActivityController<ScrollFullScreenVideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        // the screen loads the video urls, which keep the host they first find: the run's media server
        MediaTestServer.start();
        VideoInfoDao noRows = (VideoInfoDao) Proxy.newProxyInstance(VideoInfoDao.class.getClassLoader(),
                new Class<?>[]{VideoInfoDao.class}, (proxy, method, args) -> null);
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class || type == long.class) {
                        return type == int.class ? (Object) 0 : (Object) 0L;
                    }
                    return type == Map.class ? new HashMap<>() : null;
                }));
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                return key == VideoInfoRepository.class ? (T) new VideoInfoRepository(noRows) : null;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static QgVideoInfo video(String id) {
        QgVideoInfo video = new QgVideoInfo();
        video.setVideoId(id);
        return video;
    }

    @Test
    public void thePagerShowsTheVideosOfItsListWithoutCompilations() {
        QgVideoInfo first = video("a");
        QgVideoInfo compilation = video("c");
        compilation.setQgVideoCompilationInfo(new QgVideoCompilationInfo());
        QgVideoInfo second = video("b");
        QgVideoInfoManager.getInstance(app).replaceCachedVideos(Arrays.asList(first, compilation, second));
        SingleVideoFullScreenPresenter presenter = new SingleVideoFullScreenPresenter(null, new Intent(), null);

        ScrollFullScreenVideoAdapter adapter = new ScrollFullScreenVideoAdapter(app, presenter, true, null,
                FullScreenVideoCardWrapper.MODE_1);
        assertEquals(2, adapter.getItemCount());
        assertSame(first, adapter.getVideoInfo(0));
        assertSame(second, adapter.getVideoInfo(1));
        assertEquals(1, adapter.getSkippedCount());

        // a further page is appended behind them, again without its compilations
        QgVideoInfo more = video("d");
        QgVideoInfo moreCompilation = video("e");
        moreCompilation.setQgVideoCompilationInfo(new QgVideoCompilationInfo());
        adapter.addDataList(new java.util.ArrayList<>(Arrays.asList(more, moreCompilation)));
        assertEquals(3, adapter.getItemCount());
        assertSame(more, adapter.getVideoInfo(2));
    }

    @Test
    public void theFirstPlayingFrameRevealsTheListAndFadesThePlaceholder() {
        controller = Robolectric.buildActivity(ScrollFullScreenVideoActivity.class,
                new Intent(app, ScrollFullScreenVideoActivity.class)).setup();
        ScrollFullScreenVideoActivity activity = controller.get();
        View list = activity.findViewById(res.ViewIds.video_recycler_view);
        View placeholder = activity.findViewById(resource.ViewIds.animPlaceholder);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        // a player that is only preparing changes nothing
        EventBus2.post(new VideoPlayStateEvent(1));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        EventBus2.post(new VideoPlayStateEvent(20003));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.getVisibility());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void thePagerShowsTheCardOfTheVideoItOpensOn() {
        QgVideoInfo video = video("p1");
        video.setVideoSummary("Jump over the towers");
        video.setVideoUrl("http://localhost/p1.mp4");
        video.setVideoPreviewPicture("http://localhost/p1.jpg");
        video.setWidth(540);
        video.setHeight(960);
        GameInfo game = new GameInfo();
        game.setDisplayName("Tower Jump");
        game.setPkgName("com.example.tower");
        video.setGameInfo(game);
        QgVideoInfoManager.getInstance(app).replaceVideos(Arrays.asList(video));

        // source 1: the pager over the videos the video list holds
        controller = Robolectric.buildActivity(ScrollFullScreenVideoActivity.class,
                new Intent(app, ScrollFullScreenVideoActivity.class).putExtra("key_full_screen_source", 1)).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView pager = controller.get().findViewById(res.ViewIds.video_recycler_view);
        RecyclerView.ViewHolder holder = pager.findViewHolderForAdapterPosition(0);
        assertTrue(String.valueOf(holder), holder instanceof ScrollFullScreenVideoAdapter.VideoViewHolder);
        View card = holder.itemView;
        assertEquals("Jump over the towers",
                ((TextView) card.findViewById(videores.ViewIds.summary_text)).getText().toString());
        assertEquals("Tower Jump", ((TextView) card.findViewById(videores.ViewIds.gameName_text)).getText().toString());
    }

    @Test
    public void aVideoWhoseWidthIsUnknownStillShowsItsCard() {
        QgVideoInfo video = video("p2");
        video.setVideoSummary("Stack the crates");
        video.setVideoUrl("http://localhost/p2.mp4");
        video.setVideoPreviewPicture("http://localhost/p2.jpg");
        video.setHeight(960);
        GameInfo game = new GameInfo();
        game.setDisplayName("Crate Stack");
        game.setPkgName("com.example.crates");
        video.setGameInfo(game);
        QgVideoInfoManager.getInstance(app).replaceVideos(Arrays.asList(video));

        controller = Robolectric.buildActivity(ScrollFullScreenVideoActivity.class,
                new Intent(app, ScrollFullScreenVideoActivity.class).putExtra("key_full_screen_source", 1)).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView pager = controller.get().findViewById(res.ViewIds.video_recycler_view);
        View card = pager.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Stack the crates",
                ((TextView) card.findViewById(videores.ViewIds.summary_text)).getText().toString());
        assertEquals("Crate Stack", ((TextView) card.findViewById(videores.ViewIds.gameName_text)).getText().toString());
    }
}
