package com.oplus.play.middleware.comp.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.model.data.entity.TopicPageAnimInfo;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.LabelDto;
import com.nearme.play.module.cardlist.NormalCardListActivity;
import com.nearme.play.module.gamelist.AlgorithmGameListActivity;
import com.nearme.play.module.gamelist.CommonGamesListActivity;
import com.nearme.play.module.gamelist.ImgTopicGameListActivity;
import com.nearme.play.module.gamelist.NewGamesListActivity;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.model.CardPage;
import app.model.ReportState;
import app.resid.ViewIds;
import app.stat2.StatAgentTest;
import app.view.GameRepository;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

/** The card list screens: each asks the game repository for its pages and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class CardListScreensTest {

    /** What the repository was asked: the method and its arguments. */
    private final List<Object[]> asked = new ArrayList<>();
    /** The repository's answer to each request: the page, or null for a failure. */
    private CardPage answer;
    private boolean answering = true;
    private InstanceFactory appServices;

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
                    asked.add(withName(method, args));
                    if (answering) {
                        answerThrough(args);
                    }
                    return null;
                });
        appServices = ServiceHolder.getFactory();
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
        // the list screens' older call forms keep the repository that start-up hands them
        CommonCompat.init();
    }

    @After
    public void tearDown() {
        ImgTopicGameListActivity.setSharedPageAnimInfo(null);
        ServiceHolder.setFactory(appServices);
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    private static Object[] withName(Method method, Object[] args) {
        Object[] entry = new Object[args.length + 1];
        entry[0] = method.getName();
        System.arraycopy(args, 0, entry, 1, args.length);
        return entry;
    }

    @SuppressWarnings("unchecked")
    private void answerThrough(Object[] args) {
        for (Object arg : args) {
            FutureCallback<CardPage> callback = null;
            if (arg instanceof FutureCallback) {
                callback = (FutureCallback<CardPage>) arg;
            } else if (arg instanceof WeakReference && ((WeakReference<?>) arg).get() instanceof FutureCallback) {
                callback = ((WeakReference<FutureCallback<CardPage>>) arg).get();
            }
            if (callback != null) {
                if (answer == null) {
                    callback.onFailure(new RuntimeException("timed out"));
                } else {
                    callback.onSuccess(answer);
                }
            }
        }
    }

    private static CardPage page(CardDto... cards) {
        CardPage page = new CardPage(0);
        page.setCards(new ArrayList<>(List.of(cards)));
        page.setEnd(true);
        return page;
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "42").putExtra("name", "New games");
    }

    private static <T extends BaseCardListActivity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aNewGamesScreenAsksForItsListAndShowsThePageItGets() {
        CardDto card = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("puzzle")));
        answer = page(card);

        NewGamesListActivity screen = start(NewGamesListActivity.class, intent(NewGamesListActivity.class));

        assertEquals(1, asked.size());
        assertEquals("loadPage", asked.get(0)[0]);
        assertEquals(19, asked.get(0)[1]);
        assertEquals("42", asked.get(0)[2]);
        assertEquals(0, asked.get(0)[4]);
        RecyclerListSwitchView2 list = screen.findViewById(ViewIds.cardList);
        assertSame(screen.cardPresenter.getAdapter(), list.getAdapter());
        assertEquals(Collections.singletonList(card), screen.cardPresenter.getAdapter().getDataList());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("New games", screen.getTitle().toString());
    }

    @Test
    public void anEmptyFirstPageShowsNoDataAndAFailedRequestTheRequestError() {
        answer = page();
        NewGamesListActivity empty = start(NewGamesListActivity.class, intent(NewGamesListActivity.class));
        assertEquals(LoadErrorViewHelper.ErrorStatus.NO_DATA, empty.cardPresenter.getErrorViewHelper().getErrorStatus());
        assertEquals(View.VISIBLE, empty.cardPresenter.getErrorViewHelper().getErrorView().getVisibility());
        // the empty state shows below the app bar that lies over the list, not under it
        int[] at = new int[2];
        empty.findViewById(res.ViewIds.emptyStateView).getLocationInWindow(at);
        assertTrue(at[1] >= empty.findViewById(ViewIds.appBarLayout).getBottom());

        answer = null;
        NewGamesListActivity failed = start(NewGamesListActivity.class, intent(NewGamesListActivity.class));
        assertEquals(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR, failed.cardPresenter.getErrorViewHelper().getErrorStatus());
        assertEquals(View.GONE, failed.findViewById(ViewIds.cardList).getVisibility());
    }

    /** The list state parsed from the intent (how ranks and titles show) goes out with the request. */
    @Test
    public void anAlgorithmListAsksWithTheListStateItsIntentSet() {
        answer = page();
        AlgorithmGameListActivity screen = start(AlgorithmGameListActivity.class,
                intent(AlgorithmGameListActivity.class).putExtra("showType", 1).putExtra("showRankNum", 1));

        Object[] request = asked.get(0);
        assertEquals("loadPage", request[0]);
        assertEquals(7, request[1]);
        ReportState state = (ReportState) request[7];
        assertSame(screen.cardPresenter.getListState(), state);
        assertEquals(1, state.getCount());
        assertEquals(1, state.getMode());
    }

    /** Only the tag algorithm sources send the screen's tag with the rank list request. */
    @Test
    public void aCommonListSendsItsTagOnlyForTagAlgorithmSources() {
        answer = page();
        start(CommonGamesListActivity.class, intent(CommonGamesListActivity.class)
                .putExtra("type", 3).putExtra("datasrc", "crowdTagGameAlg").putExtra("tagId", "t9"));
        start(CommonGamesListActivity.class, intent(CommonGamesListActivity.class)
                .putExtra("type", 3).putExtra("datasrc", "hot").putExtra("tagId", "t9"));

        assertEquals("loadRankList", asked.get(0)[0]);
        assertEquals(3, asked.get(0)[1]);
        assertEquals("t9", asked.get(0)[3]);
        assertEquals("", asked.get(1)[3]);
    }

    /** Opened without an entry animation, a topic page shows its title and description and hides the image header. */
    @Test
    public void aTopicPageWithoutEntryAnimationShowsItsTextAndItsTopicList() {
        CardDto card = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("puzzle")));
        answer = page(card);
        ImgTopicGameListActivity screen = start(ImgTopicGameListActivity.class, intent(ImgTopicGameListActivity.class)
                .putExtra("title", "Autumn picks").putExtra("desc", "Games to play this week"));

        assertEquals("loadRecommend", asked.get(0)[0]);
        assertEquals(1, asked.get(0)[1]);
        assertEquals("42", asked.get(0)[2]);
        assertEquals(Collections.singletonList(card), screen.cardPresenter.getAdapter().getDataList());
        View header = screen.findViewById(com.nearme.play.R.id.index_title_container);
        assertEquals(View.GONE, header.getVisibility());
        assertEquals("Autumn picks", ((TextView) header.findViewById(com.nearme.play.R.id.tv_title)).getText().toString());
        assertEquals("Games to play this week", ((TextView) header.findViewById(com.nearme.play.R.id.tv_desc)).getText().toString());
    }

    /**
     * A topic page opened from its card (entry animation info kept, shown without the shared
     * header) leads its first page with the card's banner: a new banner card in front of other
     * cards, or the card's art and text written onto a banner card the page already starts with.
     */
    @Test
    public void aTopicPageLeadsItsFirstPageWithTheBannerOfTheCardItCameFrom() {
        TopicPageAnimInfo info = new TopicPageAnimInfo("Autumn picks", "Games to play this week", "base.png", "body.png", null);
        CardDto card = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("puzzle")));
        answer = page(card);
        ImgTopicGameListActivity.setSharedPageAnimInfo(info);
        ImgTopicGameListActivity added = Robolectric.buildActivity(ImgTopicGameListActivity.class,
                intent(ImgTopicGameListActivity.class)).setup(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idle();

        List<CardDto> shown = added.cardPresenter.getAdapter().getDataList();
        assertEquals(2, shown.size());
        assertEquals(1011, shown.get(0).getSvrCode());
        assertEquals(23, shown.get(0).getCode());
        BannerDto banner = (BannerDto) shown.get(0).getResourceDtoList().get(0);
        assertEquals("Autumn picks", banner.getTitle());
        assertEquals("body.png", banner.getMainBodyPic());
        assertSame(card, shown.get(1));

        BannerDto serverBanner = new BannerDto();
        serverBanner.setTitle("From the server");
        CardDto bannerCard = new CardDto(23, new ArrayList<>(List.<ResourceDto>of(serverBanner)));
        bannerCard.setSvrCode(1011);
        answer = page(bannerCard);
        ImgTopicGameListActivity.setSharedPageAnimInfo(info);
        ImgTopicGameListActivity merged = Robolectric.buildActivity(ImgTopicGameListActivity.class,
                intent(ImgTopicGameListActivity.class)).setup(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(bannerCard), merged.cardPresenter.getAdapter().getDataList());
        assertEquals(1, bannerCard.getResourceDtoList().size());
        assertEquals("Autumn picks", serverBanner.getTitle());
        assertEquals("base.png", serverBanner.getBasePic());
    }

    /** A custom card page asks for its sub list; once the screen is gone, a late answer has nowhere to go. */
    @Test
    public void aCustomCardScreenAsksForItsSubListAndDropsTheCallbackWhenClosed() {
        answering = false;
        ActivityController<NormalCardListActivity> controller =
                Robolectric.buildActivity(NormalCardListActivity.class, intent(NormalCardListActivity.class)).setup();

        Object[] request = asked.get(0);
        assertEquals("loadSubList", request[0]);
        assertEquals("42", request[1]);
        WeakReference<?> callback = (WeakReference<?>) request[5];

        controller.pause().stop().destroy();
        assertNull(callback.get());
    }
}
