package com.oplus.play.feature.video.internel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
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
import app.data.video.VideoInfoDao;
import app.data.video.VideoInfoRepository;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;

/** The video zone's list: it loads its first page from the media server and shows the videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class ListMelviNexFragmentTest {

    private boolean wasSetUp;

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

    private static VideoInfo serverVideo(String id) {
        VideoInfo info = new VideoInfo();
        info.setVideoId(id);
        info.setVideoTitle("title " + id);
        info.setVideoPreviewPicture("http://localhost/" + id + ".jpg");
        info.setWidth(540);
        info.setHeight(960);
        return info;
    }

    @Test
    public void theFirstPageOfVideosShowsInTheList() throws Exception {
        // the first page holds three videos, the next one is the end of the list
        MediaTestServer.answers.put("/media/video/query/page", (Function<byte[], Object>) body -> {
            VideoQueryReq req = new ProtostuffCodec().mergeFrom(body, VideoQueryReq.class, new VideoQueryReq());
            return MediaTestServer.answer("2000", req.getPageNo() == 0
                    ? new ArrayList<>(Arrays.asList(serverVideo("z1"), serverVideo("z2"), serverVideo("z3")))
                    : new ArrayList<>());
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListMelviNexFragment fragment = new ListMelviNexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        List<QgVideoInfo> videos = QgVideoInfoManager.getInstance(activity).getVideos();
        await(() -> videos.size() == 3);
        RecyclerView list = fragment.getView().findViewById(resources.ViewIds.video_list);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("z1", videos.get(0).getVideoId());
        // one header slot, the videos and the placeholder slots behind them
        assertEquals(1 + 3 + 10, list.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof MelviNexAdapter.Holder) {
                titles.add(((MelviNexAdapter.Holder) holder).titleText.getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.contains("title z1"));
    }

    @Test
    public void withNoListTabTheVideoTabShowsTheFullScreenPagerOnThePageWithAds() throws Exception {
        // no tab holds the list's page 102: the video tab's pager asks the page with ads
        MediaTestServer.answers.put("/media/video/query/page/ad",
                MediaTestServer.answer("2000", new ArrayList<>(Arrays.asList(serverVideo("f1"), serverVideo("f2")))));
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearVideos();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MelviNexFragment tab = new MelviNexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab)
                .setPrimaryNavigationFragment(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView pager = tab.getView().findViewById(res.ViewIds.video_recycler_view);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        pager.measure(1080, 1920);
        pager.layout(0, 0, 1080, 1920);
        TextView summary = pager.findViewHolderForAdapterPosition(0).itemView.findViewById(videores.ViewIds.summary_text);
        assertEquals("title f1", summary.getText().toString());
    }

    @Test
    public void withItsHeaderHiddenTheListStillShowsItsVideos() throws Exception {
        MediaTestServer.answers.put("/media/video/query/page", (Function<byte[], Object>) body -> {
            VideoQueryReq req = new ProtostuffCodec().mergeFrom(body, VideoQueryReq.class, new VideoQueryReq());
            return MediaTestServer.answer("2000", req.getPageNo() == 0
                    ? new ArrayList<>(Arrays.asList(serverVideo("h1"), serverVideo("h2")))
                    : new ArrayList<>());
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListMelviNexFragment fragment = new ListMelviNexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<QgVideoInfo> videos = QgVideoInfoManager.getInstance(activity).getVideos();
        await(() -> videos.size() == 2 && "h1".equals(videos.get(0).getVideoId()));
        RecyclerView list = fragment.getView().findViewById(resources.ViewIds.video_list);
        shadowOf(Looper.getMainLooper()).idle();

        // the header's slot stays, as a blank item ahead of the videos
        MelviNexAdapter adapter = (MelviNexAdapter) list.getAdapter();
        adapter.setHeaderVisible(false);
        adapter.notifyDataSetChanged();
        assertEquals(shownTitles(list).toString(), Arrays.asList("title h1", "title h2"), shownTitles(list).subList(0, 2));
    }

    /** Lays the list out and gives the title each of its bound video rows shows, in list order. */
    private static List<String> shownTitles(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof MelviNexAdapter.Holder && ((MelviNexAdapter.Holder) holder).titleText.getText().length() > 0) {
                titles.add(((MelviNexAdapter.Holder) holder).titleText.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void aPageAppendedAfterAnEmptyOneShowsItsVideos() throws Exception {
        MediaTestServer.answers.put("/media/video/query/page", (Function<byte[], Object>) body -> {
            VideoQueryReq req = new ProtostuffCodec().mergeFrom(body, VideoQueryReq.class, new VideoQueryReq());
            return MediaTestServer.answer("2000", req.getPageNo() == 0
                    ? new ArrayList<>(Arrays.asList(serverVideo("e1"), serverVideo("e2")))
                    : new ArrayList<>());
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListMelviNexFragment fragment = new ListMelviNexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<QgVideoInfo> videos = QgVideoInfoManager.getInstance(activity).getVideos();
        await(() -> videos.size() == 2 && "e1".equals(videos.get(0).getVideoId()));
        RecyclerView list = fragment.getView().findViewById(resources.ViewIds.video_list);
        shadowOf(Looper.getMainLooper()).idle();
        MelviNexAdapter adapter = (MelviNexAdapter) list.getAdapter();
        // a refresh that found no videos leaves the placeholder slots, then the next page comes
        adapter.setVideoList(new ArrayList<>());
        assertEquals(new ArrayList<String>(), shownTitles(list));

        List<QgVideoInfo> page = new ArrayList<>();
        for (String id : new String[]{"e3", "e4"}) {
            QgVideoInfo video = new QgVideoInfo();
            video.setVideoId(id);
            video.setVideoTitle("title " + id);
            page.add(video);
        }
        adapter.appendVideoList(page);
        assertEquals(Arrays.asList("title e3", "title e4"), shownTitles(list));
        assertEquals(1 + 2 + 10, adapter.getItemCount());
    }
}
