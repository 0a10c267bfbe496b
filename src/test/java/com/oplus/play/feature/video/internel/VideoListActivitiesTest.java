package com.oplus.play.feature.video.internel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.media.CompilationVideoInfo;
import com.heytap.instant.game.web.proto.media.ComplicationVideoReq;
import com.heytap.instant.game.web.proto.media.TagContentReq;
import com.heytap.instant.game.web.proto.media.TagVideoInfo;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.video.internel.fullscreen.ScrollFullScreenVideoActivity;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import account.LoginRequesterTest;
import app.cache.InstanceFactory;
import app.data.video.VideoInfoDao;
import app.data.video.VideoInfoRepository;
import app.instance.RequiredServiceHolder;

/** The label page and the compilation page: each asks the media server for its videos and lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class VideoListActivitiesTest {

    private boolean wasSetUp;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        MediaTestServer.start();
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
        VideoInfoDao noRows = (VideoInfoDao) Proxy.newProxyInstance(VideoInfoDao.class.getClassLoader(),
                new Class<?>[]{VideoInfoDao.class}, (proxy, method, args) -> null);
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                return key == VideoInfoRepository.class ? (T) new VideoInfoRepository(noRows) : null;
            }
        });
        Context context = BaseApp.getSharedBaseApp();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static ArrayList<VideoInfo> serverVideos(String... ids) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        for (String id : ids) {
            VideoInfo info = new VideoInfo();
            info.setVideoId(id);
            info.setVideoTitle("title " + id);
            info.setVideoPreviewPicture("http://localhost/" + id + ".jpg");
            info.setWidth(540);
            info.setHeight(960);
            videos.add(info);
        }
        return videos;
    }

    /** Lays the page's list out and gives the title each video row of it shows, in list order. */
    private static List<String> shownTitles(Activity activity) {
        RecyclerView list = activity.findViewById(videores.ViewIds.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof MelviNexLabelAdapter.Holder && ((MelviNexLabelAdapter.Holder) holder).viewType == 2) {
                titles.add(((MelviNexLabelAdapter.Holder) holder).summaryText.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theLabelPageListsTheVideosOfItsLabel() throws Exception {
        // the server knows two videos under label 7
        MediaTestServer.answers.put("/media/tag/video", (Function<byte[], Object>) body -> {
            TagContentReq req = new ProtostuffCodec().mergeFrom(body, TagContentReq.class, new TagContentReq());
            TagVideoInfo page = new TagVideoInfo();
            page.setVideoInfos("7".equals(req.getContent()) && req.getPageNo() == 0
                    ? serverVideos("l1", "l2") : new ArrayList<>());
            return MediaTestServer.answer("2000", page);
        });
        Intent intent = new Intent(BaseApp.getSharedBaseApp(), VideoLabelActivity.class)
                .putExtra("content", "7").putExtra("name", "Puzzle").putExtra("datasrc", "tag");
        ActivityController<VideoLabelActivity> label = Robolectric.buildActivity(VideoLabelActivity.class, intent).setup();
        controller = label;

        await(() -> QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 2);
        assertEquals("Puzzle", label.get().getToolbar().getTitle().toString());
        assertEquals(Arrays.asList("title l1", "title l2"), shownTitles(label.get()));
    }

    @Test
    public void theCompilationPageShowsItsCoverAboveItsVideos() throws Exception {
        // compilation c9 holds two videos under its banner
        MediaTestServer.answers.put("/media/video/compilation", (Function<byte[], Object>) body -> {
            ComplicationVideoReq req = new ProtostuffCodec().mergeFrom(body, ComplicationVideoReq.class, new ComplicationVideoReq());
            CompilationVideoInfo page = new CompilationVideoInfo();
            page.setBanner("http://localhost/c9.jpg");
            page.setVideoInfos("c9".equals(req.getId()) && req.getPageNo() == 0
                    ? serverVideos("c1", "c2") : new ArrayList<>());
            return MediaTestServer.answer("2000", page);
        });
        Intent intent = new Intent(BaseApp.getSharedBaseApp(), VideoCompilationActivity.class)
                .putExtra("content", "c9").putExtra("name", "Best of").putExtra("datasrc", "collection");
        ActivityController<VideoCompilationActivity> compilation =
                Robolectric.buildActivity(VideoCompilationActivity.class, intent).setup();
        controller = compilation;

        // the banner's slot and the two videos
        await(() -> QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 3);
        assertEquals(Arrays.asList("title c1", "title c2"), shownTitles(compilation.get()));
        RecyclerView list = compilation.get().findViewById(videores.ViewIds.recycler_view);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof MelviNexLabelAdapter.CompilationHeaderHolder);
    }

    @Test
    public void aTapOnAVideoOfTheCompilationPageOpensItFullScreen() throws Exception {
        MediaTestServer.answers.put("/media/video/compilation", (Function<byte[], Object>) body -> {
            CompilationVideoInfo page = new CompilationVideoInfo();
            ComplicationVideoReq req = new ProtostuffCodec().mergeFrom(body, ComplicationVideoReq.class, new ComplicationVideoReq());
            ArrayList<VideoInfo> videos = req.getPageNo() == 0 ? serverVideos("c1", "c2") : new ArrayList<>();
            // each video of a game, as the server gives them
            for (VideoInfo video : videos) {
                Game game = new Game();
                game.setPkgName("com.example.game." + video.getVideoId());
                video.setGameInfo(game);
            }
            page.setVideoInfos(videos);
            return MediaTestServer.answer("2000", page);
        });
        Intent intent = new Intent(BaseApp.getSharedBaseApp(), VideoCompilationActivity.class)
                .putExtra("content", "c9").putExtra("name", "Best of").putExtra("datasrc", "collection");
        ActivityController<VideoCompilationActivity> compilation =
                Robolectric.buildActivity(VideoCompilationActivity.class, intent).setup();
        controller = compilation;
        await(() -> QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        // a user's tap, through the window, near the top of the first video's card (below the cover's slot)
        RecyclerView list = compilation.get().findViewById(videores.ViewIds.recycler_view);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        int[] at = new int[2];
        card.getLocationInWindow(at);
        View window = compilation.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + card.getWidth() / 2f, at[1] + 20, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(compilation.get()).getNextStartedActivity();
        assertEquals(ScrollFullScreenVideoActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
    }

    @Test
    public void aLaterPageOfTheLabelPageIsInsertedBehindTheVideosShown() throws Exception {
        MediaTestServer.answers.put("/media/tag/video", (Function<byte[], Object>) body -> {
            TagContentReq req = new ProtostuffCodec().mergeFrom(body, TagContentReq.class, new TagContentReq());
            TagVideoInfo page = new TagVideoInfo();
            page.setVideoInfos(req.getPageNo() == 0 ? serverVideos("l1", "l2") : new ArrayList<>());
            return MediaTestServer.answer("2000", page);
        });
        Intent intent = new Intent(BaseApp.getSharedBaseApp(), VideoLabelActivity.class)
                .putExtra("content", "7").putExtra("name", "Puzzle").putExtra("datasrc", "tag");
        ActivityController<VideoLabelActivity> label = Robolectric.buildActivity(VideoLabelActivity.class, intent).setup();
        controller = label;
        await(() -> QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 2);
        assertEquals(Arrays.asList("title l1", "title l2"), shownTitles(label.get()));

        // the list hears of the next page's two videos as two rows inserted where its footer stood
        RecyclerView list = label.get().findViewById(videores.ViewIds.recycler_view);
        MelviNexLabelAdapter adapter = (MelviNexLabelAdapter) list.getAdapter();
        List<String> heard = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                heard.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                heard.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        List<QgVideoInfo> page = new ArrayList<>();
        for (String id : new String[]{"l3", "l4"}) {
            QgVideoInfo video = new QgVideoInfo();
            video.setVideoId(id);
            video.setVideoTitle("title " + id);
            page.add(video);
        }
        adapter.appendVideos(page);
        assertEquals(Arrays.asList("inserted 2+2"), heard);
        assertEquals(Arrays.asList("title l1", "title l2", "title l3", "title l4"), shownTitles(label.get()));
    }
}
