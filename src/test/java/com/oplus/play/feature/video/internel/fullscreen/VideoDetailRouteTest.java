package com.oplus.play.feature.video.internel.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.media.SingleVideoQueryReq;
import com.heytap.instant.game.web.proto.media.ThumbupReq;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoTagInfo;
import com.nearme.play.app.AppEventCallbacks;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.video.internel.MediaTestServer;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.function.Function;

import app.cache.InstanceFactory;
import app.data.video.VideoInfoDao;
import app.data.video.VideoInfoRepository;
import app.instance.RequiredServiceHolder;

/**
 * The video detail link as the app routes it opens the full-screen pager on the video the media server gives for its id;
 * the card's like likes the video (media/thumbup) and takes the like back (media/thumbup/cancel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class VideoDetailRouteTest {

    private boolean wasSetUp;
    private ActivityController<ScrollFullScreenVideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        MediaTestServer.start();
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        VideoInfoDao noRows = (VideoInfoDao) Proxy.newProxyInstance(VideoInfoDao.class.getClassLoader(),
                new Class<?>[]{VideoInfoDao.class}, (proxy, method, args) -> null);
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

    @Test
    public void theDetailLinkShowsTheCardOfTheVideoOfItsId() throws Exception {
        View card = openCard("v7");
        assertEquals("Run v7", ((TextView) card.findViewById(videores.ViewIds.summary_text)).getText().toString());
        assertEquals("Tower Jump", ((TextView) card.findViewById(videores.ViewIds.gameName_text)).getText().toString());
        assertEquals("speedrun", ((TextView) card.findViewById(videores.ViewIds.tagView1)).getText().toString());
    }

    @Test
    public void theLikeOfTheCardLikesTheVideoAndASecondTapTakesItBack() throws Exception {
        MediaTestServer.answers.put("/media/thumbup", MediaTestServer.answer("200", true));
        MediaTestServer.answers.put("/media/thumbup/cancel", MediaTestServer.answer("200", true));
        View card = openCard("v7");
        View like = card.findViewById(videores.ViewIds.ll_bottom_info);
        TextView count = card.findViewById(videores.ViewIds.like_count_text);

        like.performClick();
        assertEquals("1", count.getText().toString());
        TestSetup.await(() -> MediaTestServer.bodies.containsKey("/media/thumbup") && like.isEnabled());
        assertEquals("v7", new ProtostuffCodec().mergeFrom(MediaTestServer.bodies.get("/media/thumbup"), ThumbupReq.class,
                new ThumbupReq()).getDocId());

        like.performClick();
        assertEquals("0", count.getText().toString());
        TestSetup.await(() -> MediaTestServer.bodies.containsKey("/media/thumbup/cancel"));
        assertEquals("v7", new ProtostuffCodec().mergeFrom(MediaTestServer.bodies.get("/media/thumbup/cancel"),
                ThumbupReq.class, new ThumbupReq()).getDocId());
    }

    /** Opens the video detail link of the id as the app routes it, on a video the media server makes of the id; its card. */
    private View openCard(String videoId) throws Exception {
        MediaTestServer.answers.put("/media/video/query", (Function<byte[], Object>) body -> {
            String id = new ProtostuffCodec().mergeFrom(body, SingleVideoQueryReq.class, new SingleVideoQueryReq()).getVideoId();
            VideoInfo video = new VideoInfo();
            video.setVideoId(id);
            video.setVideoTitle("Run " + id);
            video.setVideoUrl("http://localhost/" + id + ".mp4");
            VideoTagInfo label = new VideoTagInfo();
            label.setName("speedrun");
            label.setType(1);
            video.setVideoTags(Collections.singletonList(label));
            Game game = new Game();
            game.setName("Tower Jump");
            game.setPkgName("com.example.tower");
            video.setGameInfo(game);
            return MediaTestServer.answer("2000", video);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        JumpRouter.jumpWithTraceId(host, "oaps://qg/video/detail?id=" + videoId, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ScrollFullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(ScrollFullScreenVideoActivity.class, started).setup();
        RecyclerView pager = controller.get().findViewById(res.ViewIds.video_recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while (pager.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView.ViewHolder holder = pager.findViewHolderForAdapterPosition(0);
        assertNotNull("no card", holder);
        return holder.itemView;
    }
}
