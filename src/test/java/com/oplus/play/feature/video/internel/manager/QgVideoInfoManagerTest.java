package com.oplus.play.feature.video.internel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import account.LoginRequesterTest;
import app.instance.RequiredServiceHolder;
import com.oplus.play.feature.video.internel.MediaTestServer;
import videodata.LikeChangedEvent;
import videodata.VideoListResult;

/** The video info manager's jobs: pages of videos from the media server, likes and the info cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class QgVideoInfoManagerTest {

    private static AppDatabase database;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private QgVideoInfoManager manager;

    @Before
    public void setUp() throws Exception {
        MediaTestServer.start();
        if (database == null) {
            database = new AppDatabaseBuilder().buildDatabase(app);
        }
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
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
        online();
        manager = QgVideoInfoManager.getInstance(app);
        manager.clearVideos();
        // written off the main thread, where the store writes at once: an async write of a value
        // already stored could land after the manager's own
        TestSetup.offMain(() -> PreferenceHelper.setVideoDoubleClickNumber(app, false));
        EventBus2.register(this);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(this);
        AppBusinessProxy.setDataStore(null);
    }

    @Subscribe
    public void onLikeChanged(LikeChangedEvent event) {
        events.add(event);
    }

    private void online() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(app);
        NetworkStateManager.getNetType(app);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static VideoInfo serverVideo(String id, int likes) {
        VideoInfo info = new VideoInfo();
        info.setVideoId(id);
        info.setVideoUrl("http://localhost/" + id + ".mp4");
        info.setVideoTitle("title " + id);
        info.setVideoPreviewPicture("http://localhost/" + id + ".jpg");
        info.setLikedTimes(likes);
        info.setWidth(540);
        info.setHeight(960);
        return info;
    }

    private static QgVideoInfo video(String id, int liked, int likes) {
        QgVideoInfo video = new QgVideoInfo();
        video.setVideoId(id);
        video.setIsLiked(liked);
        video.setLikedTimes(likes);
        return video;
    }

    /** Collects what a page request hands its callback. */
    private static class PageCallback implements FutureCallback<VideoListResult> {
        volatile VideoListResult result;
        volatile Throwable failure;

        @Override
        public void onSuccess(VideoListResult result) {
            this.result = result;
        }

        @Override
        public void onFailure(Throwable t) {
            failure = t;
        }

        boolean done() {
            return result != null || failure != null;
        }
    }

    @Test
    public void aPageOfVideosComesFromTheServer() throws Exception {
        MediaTestServer.answers.put("/media/video/query/page", MediaTestServer.answer("2000",
                new ArrayList<>(Arrays.asList(serverVideo("v1", 3), serverVideo("v2", 0)))));

        PageCallback callback = new PageCallback();
        manager.queryVideoPage("token-1", 2, 10, callback, false, true);
        await(callback::done);

        assertNull(callback.failure);
        assertEquals("2000", callback.result.getCode());
        List<QgVideoInfo> videos = callback.result.getVideoList();
        assertEquals(2, videos.size());
        assertEquals("v1", videos.get(0).getVideoId());
        assertEquals("title v1", videos.get(0).getVideoTitle());
        assertEquals(3, videos.get(0).getLikedTimes());
        assertEquals("v2", videos.get(1).getVideoId());
        VideoQueryReq sent = new ProtostuffCodec().mergeFrom(MediaTestServer.bodies.get("/media/video/query/page"), VideoQueryReq.class, new VideoQueryReq());
        assertEquals("token-1", sent.getToken());
        assertEquals(2, (int) sent.getPageNo());
        assertEquals(10, (int) sent.getSize());
    }

    @Test
    public void aFailedPageTellsWhyByItsCode() throws Exception {
        // an empty page is the end of the list
        MediaTestServer.answers.put("/media/video/query/page", MediaTestServer.answer("2000", new ArrayList<>()));
        PageCallback end = new PageCallback();
        manager.queryVideoPage("t", 5, 10, end, false, false);
        await(end::done);
        assertEquals("2001", end.failure.getMessage());

        // the server refuses the request
        MediaTestServer.answers.put("/media/video/query/page", MediaTestServer.answer("5000", null));
        PageCallback refused = new PageCallback();
        manager.queryVideoPage("t", 0, 10, refused, false, false);
        await(refused::done);
        assertEquals("2000", refused.failure.getMessage());

        // no answer at all
        MediaTestServer.answers.clear();
        PageCallback lost = new PageCallback();
        manager.queryVideoPage("t", 0, 10, lost, false, false);
        await(lost::done);
        assertEquals("4000", lost.failure.getMessage());
    }

    @Test
    public void theLikeButtonTogglesTheVideoAndEveryCopyOfItInTheList() {
        QgVideoInfo shown = video("L1", 1, 0);
        QgVideoInfo copy = video("L1", 1, 0);
        QgVideoInfo other = video("L2", 1, 7);
        manager.replaceVideos(Arrays.asList(shown, copy, other));
        TextView count = new TextView(app);

        // unliking a video nobody else liked leaves its count at 0
        manager.clickVideoLike(app, shown, 0, count, null);
        assertEquals(0, shown.getIsLiked());
        assertEquals(0, shown.getLikedTimes());
        assertEquals("0", count.getText().toString());
        assertEquals(0, copy.getIsLiked());

        // liking it again counts one
        manager.clickVideoLike(app, shown, 0, count, null);
        assertEquals(1, shown.getIsLiked());
        assertEquals(1, shown.getLikedTimes());
        assertEquals("1", count.getText().toString());
        assertEquals(1, copy.getIsLiked());
        assertEquals(1, copy.getLikedTimes());
        // another video keeps its own state
        assertEquals(7, other.getLikedTimes());
        assertEquals(2, events.size());
    }

    @Test
    public void onlyTheFirstDoubleTapLikesUntilTheButtonUnlikes() throws Exception {
        QgVideoInfo first = video("D1", 0, 4);
        QgVideoInfo second = video("D2", 0, 9);
        manager.replaceVideos(Arrays.asList(first, second));
        TextView count = new TextView(app);
        ImageView heart = new ImageView(app);

        manager.handleDoubleClick(first, app, count, heart, null);
        assertEquals(1, first.getIsLiked());
        assertEquals(5, first.getLikedTimes());
        assertTrue(heart.isSelected());
        assertEquals("5", count.getText().toString());
        await(() -> PreferenceHelper.isVideoDoubleClick(app));

        // a second double tap, on another video, only reports itself
        ImageView otherHeart = new ImageView(app);
        manager.handleDoubleClick(second, app, count, otherHeart, null);
        assertEquals(0, second.getIsLiked());
        assertEquals(9, second.getLikedTimes());
        assertFalse(otherHeart.isSelected());
        assertEquals(1, events.size());

        // unliking with the button allows a double-tap like again
        manager.clickVideoLike(app, first, 0, count, null);
        await(() -> !PreferenceHelper.isVideoDoubleClick(app));
        manager.handleDoubleClick(second, app, count, otherHeart, null);
        assertEquals(1, second.getIsLiked());
        assertEquals(10, second.getLikedTimes());
    }

    @Test
    public void aDoubleTapLikeLeavesTheListsCopyLikedSoItsButtonTakesTheLikeBack() throws Exception {
        QgVideoInfo shown = video("C1", 0, 4);
        QgVideoInfo copy = video("C1", 0, 4);
        manager.replaceVideos(Arrays.asList(shown, copy));
        TextView count = new TextView(app);

        manager.handleDoubleClick(shown, app, count, new ImageView(app), null);
        assertEquals("5", count.getText().toString());
        await(() -> PreferenceHelper.isVideoDoubleClick(app));

        // the like button on the list's copy of the same video takes the like back
        manager.clickVideoLike(app, copy, 1, count, null);
        assertEquals(0, copy.getIsLiked());
        assertEquals(4, copy.getLikedTimes());
        assertEquals("4", count.getText().toString());
    }

    @Test
    public void videoInfoIsAnsweredFromMemoryOnlyWithItsGame() throws Exception {
        QgVideoInfo withGame = video("M1", 0, 2);
        withGame.setGameInfo(new GameInfo());
        manager.cacheVideoInfo(withGame, false);
        List<QgVideoInfo> fromMemory = new ArrayList<>();
        manager.loadVideoInfo("M1", false, true).subscribe(fromMemory::add);
        await(() -> !fromMemory.isEmpty());
        assertSame(withGame, fromMemory.get(0));

        // without its game the cached copy is not enough: the server is asked
        manager.cacheVideoInfo(video("M2", 0, 1), false);
        MediaTestServer.answers.put("/media/video/query", MediaTestServer.answer("2000", serverVideo("M2", 6)));
        List<QgVideoInfo> fromServer = new ArrayList<>();
        manager.loadVideoInfo("M2", false, true).subscribe(fromServer::add);
        await(() -> !fromServer.isEmpty());
        assertEquals(6, fromServer.get(0).getLikedTimes());
    }
}
