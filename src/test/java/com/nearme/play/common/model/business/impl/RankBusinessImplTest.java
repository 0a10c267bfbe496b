package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.callback5.OneArgCallback;
import app.gameaction.MessageListContract;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.view.GameRepository;
import event.RankInfoEvent;
import game.callback.RankApi;
import game.launch2.RecentPlayGameItem;

@RunWith(RobolectricTestRunner.class)
public class RankBusinessImplTest {

    private final List<RankInfoEvent> events = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object> captured = new HashMap<>();
    private User user;
    private List<RecentPlayGameItem> recentGames = new ArrayList<>();

    @Subscribe
    public void onRankInfo(RankInfoEvent event) {
        events.add(event);
    }

    /** An implementation of the interface answering the named methods; others return null. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Function<Object[], Object> answer = answers.get(method.getName());
                    return answer == null ? null : answer.apply(args);
                });
    }

    @Before
    public void setUp() {
        Map<String, Function<Object[], Object>> rank = new HashMap<>();
        for (String name : Arrays.asList("fetchRankInfo", "fetchUserRank", "fetchSingleGameRank")) {
            rank.put(name, args -> captured.put(name, args[0]));
        }
        rank.put("submitScore", args -> calls.add("submitScore " + args[1] + " " + args[4]));
        RankApi rankApi = fake(RankApi.class, rank);

        Map<String, Function<Object[], Object>> host = new HashMap<>();
        host.put("getService", args -> args[0] == RankApi.class ? rankApi : null);
        Map<String, Function<Object[], Object>> games = new HashMap<>();
        games.put("getGameInfo", args -> {
            if (!"com.game.known".equals(args[0])) {
                return null;
            }
            GameInfo info = new GameInfo();
            info.setPkgName("com.game.known");
            info.setDisplayName("Known Game");
            info.setIconUrl("http://icon/known.png");
            return info;
        });
        Map<String, Function<Object[], Object>> session = new HashMap<>();
        session.put("getUser", args -> user);
        session.put("clearSession", args -> calls.add("clearSession"));
        Map<String, Function<Object[], Object>> messages = new HashMap<>();
        messages.put("getMessages", args -> recentGames);

        Map<Class<?>, Object> services = new HashMap<>();
        services.put(ServiceHostController.class, fake(ServiceHostController.class, host));
        services.put(GameRepository.class, fake(GameRepository.class, games));
        services.put(UserSession.class, fake(UserSession.class, session));
        services.put(MessageListContract.class, fake(MessageListContract.class, messages));
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz.cast(services.get(clazz));
            }
        });
        EventBus2.register(this);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(this);
    }

    private static JsonSingleGameRankDto rankOf(String pkg) {
        JsonSingleGameRankDto dto = new JsonSingleGameRankDto();
        dto.setPkgName(pkg);
        return dto;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void singleGameRanksArriveFilledFromTheGameRepository() {
        RankBusinessImpl business = new RankBusinessImpl();
        business.init(RuntimeEnvironment.getApplication());

        OneArgCallback<List<JsonSingleGameRankDto>> batch =
                (OneArgCallback<List<JsonSingleGameRankDto>>) captured.get("fetchSingleGameRank");
        batch.invoke(new ArrayList<>(Arrays.asList(rankOf("com.game.known"), rankOf("com.game.unknown"))));

        assertEquals(1, events.size());
        assertEquals(RankInfoEvent.TYPE_RANK_NUMBER, events.get(0).getType());
        List<JsonSingleGameRankDto> ranks = events.get(0).getRankNumber();
        assertEquals("Known Game", ranks.get(0).getName());
        assertEquals("http://icon/known.png", ranks.get(0).getIconUrl());
        // a game the repository doesn't know is passed on as it came
        assertNull(ranks.get(1).getName());
    }

    private static RecentPlayGameItem recent(String pkg, int playType, Integer battleMode) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        info.setPlayType(playType);
        info.setBattleMode(battleMode);
        RecentPlayGameItem item = new RecentPlayGameItem();
        item.setGameInfo(info);
        return item;
    }

    @Test
    public void refreshSubmitsTheRecentGamesThatHaveRanks() {
        RankBusinessImpl business = new RankBusinessImpl();
        business.init(RuntimeEnvironment.getApplication());
        user = new User();
        user.setId("user-9");
        recentGames = Arrays.asList(recent("com.solo", 1, null), recent("com.team", 2, 3),
                recent("com.duel", 2, 1));

        business.refresh();

        assertEquals(Arrays.asList("submitScore user-9 [com.solo, com.duel]"), calls);
        assertTrue(events.isEmpty());
    }

    @Test
    public void refreshWithNothingToRankPostsAnEmptyResult() {
        RankBusinessImpl business = new RankBusinessImpl();
        business.init(RuntimeEnvironment.getApplication());

        // signed out: an empty result, and the session is cleared
        business.refresh();
        assertEquals(Arrays.asList("clearSession"), calls);
        assertTrue(events.get(0).getRankNumber().isEmpty());

        // signed in, but only team battles played: an empty result and no request
        user = new User();
        user.setId("user-9");
        recentGames = Arrays.asList(recent("com.team", 2, 3));
        business.refresh();
        assertEquals(2, events.size());
        assertTrue(events.get(1).getRankNumber().isEmpty());
        assertEquals(Arrays.asList("clearSession"), calls);
    }
}
