package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import app.cache.InstanceFactory;
import app.flags.MatchErrorCode;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;
import app.view.GameRepository;
import game.callback.GameSummaryApi;
import game.callback.PlatformCallback;
import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import view.RoomView;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameLifecycleBusinessTest {

    private final TestScheduler timers = new TestScheduler();
    private final List<String> calls = new ArrayList<>();
    private final List<ChangeSummaryStatusReq> summaries = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    @Subscribe
    public void onMatchError(MatchErrorCode code) {
        errors.add(code.getCode());
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Function<Object[], Object> answer = answers.get(method.getName());
                    if (answer != null) {
                        return answer.apply(args);
                    }
                    Class<?> returned = method.getReturnType();
                    if (returned == boolean.class) {
                        return false;
                    }
                    return returned == Map.class ? new HashMap<>() : null;
                });
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        Map<String, Function<Object[], Object>> match = new HashMap<>();
        for (String name : new String[]{"updateAccount", "saveToken", "bindAccount"}) {
            match.put(name, args -> calls.add(name + " " + args[0]));
        }
        PlatformCallback platform = fake(PlatformCallback.class, match);
        Map<String, Function<Object[], Object>> summary = new HashMap<>();
        summary.put("changeSummaryStatus", args -> summaries.add((ChangeSummaryStatusReq) args[0]));
        GameSummaryApi summaryApi = fake(GameSummaryApi.class, summary);
        Map<String, Function<Object[], Object>> host = new HashMap<>();
        host.put("getService", args -> args[0] == PlatformCallback.class ? platform
                : args[0] == GameSummaryApi.class ? summaryApi : null);
        Map<String, Function<Object[], Object>> room = new HashMap<>();
        room.put("exit", args -> calls.add("exit room"));
        GameInfo game = new GameInfo();
        game.setPkgName("com.game.duel");
        game.setBattleMode(1);
        Map<String, Function<Object[], Object>> repository = new HashMap<>();
        repository.put("getGameObservable", args -> Observable.just(game));

        Map<Class<?>, Object> services = new HashMap<>();
        services.put(ServiceHostController.class, fake(ServiceHostController.class, host));
        services.put(RoomView.class, fake(RoomView.class, room));
        services.put(GameRepository.class, fake(GameRepository.class, repository));
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz.cast(services.get(clazz));
            }
        });
        AppBusinessProxy.setDataStore(fake(AppDataStore.class, new HashMap<>()));
        EventBus2.register(this);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(this);
        AppBusinessProxy.setDataStore(null);
        ServiceHolder.setFactory(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void choosingAGameStartsMatchingAndCancellingOrAnErrorGoesBackToIdle() {
        GameLifecycleBusiness business = new GameLifecycleBusiness();
        business.init(RuntimeEnvironment.getApplication());
        assertTrue(business.isSelected());
        assertFalse(business.isLoading());

        business.selectCamp("com.game.duel");
        assertTrue(business.isLoading());
        assertFalse(business.isSelected());
        assertEquals("com.game.duel", business.getCampName());
        // cancelled within the first two seconds: back to idle, nothing asked of the server
        business.hideCamps();
        assertTrue(business.isSelected());
        assertEquals(List.of(4), errors);
        timers.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(List.of("exit room", "exit room"), calls);

        // a forced error while matching: idle again, with error 6
        business.selectCamp("com.game.duel");
        business.setCampName("offline");
        assertTrue(business.isSelected());
        assertEquals(List.of(4, 6), errors);
    }

    @Test
    public void theEndOfABattleWaitsForItsResultAndLeavingTheSummaryTellsTheServer() {
        GameLifecycleBusiness business = new GameLifecycleBusiness();
        business.init(RuntimeEnvironment.getApplication());
        calls.clear();

        business.setSelectedCamp("battle-7");
        assertEquals("battle-7", business.getSelectedCamp());
        assertFalse(business.isSelected());
        // a one-vs-one game's battle is bound to wait for its result
        assertEquals(List.of("bindAccount battle-7"), calls);

        business.showCamps();
        assertEquals(1, summaries.size());
        assertEquals("battle-7", summaries.get(0).getBattleId());
        assertEquals("10102", summaries.get(0).getStatus());

        // no result within five seconds: idle, with error 13
        timers.advanceTimeBy(5, TimeUnit.SECONDS);
        assertTrue(business.isSelected());
        assertEquals(List.of(13), errors);
    }
}
