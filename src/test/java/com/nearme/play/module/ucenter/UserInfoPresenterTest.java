package com.nearme.play.module.ucenter;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.gameaction.MessageListContract;
import app.instance.ServiceHolder;
import app.stat2.StatAgentTest;
import app.usertag.UserTagCategory;
import carditem.FriendApply;
import game.launch2.GamePlayRecord;
import game.launch2.RecentPlayGameItem;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class UserInfoPresenterTest {

    /** The recent-games answer the repository gives, and the callback it was handed. */
    private List<RecentPlayGameItem> answer;
    private FutureCallback<List<RecentPlayGameItem>> pending;
    private final List<List<FriendApply>> shown = new ArrayList<>();
    /** The game tags the session hands out, and the tags the view was shown. */
    private final PublishSubject<List<UserTagCategory>> topics = PublishSubject.create();
    private final List<List<UserTagCategory>> shownTags = new ArrayList<>();
    private UserInfoPresenter presenter;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class<?>[]{key}, (proxy, method, args) -> {
                    if (key == MessageListContract.class && method.getName().equals("loadMessages")) {
                        pending = (FutureCallback<List<RecentPlayGameItem>>) args[1];
                    } else if (key == MessageListContract.class && method.getName().equals("getMessages")) {
                        return answer;
                    } else if (key == UserSession.class && method.getName().equals("fetchTopics")) {
                        return topics;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
            }
        });
        presenter = new UserInfoPresenter(new UserInfoPresenter.UserInfoView() {
            @Override
            public void showUser(User userInfo) {
            }

            @Override
            public void showRecentGames(List<FriendApply> recentPlays) {
                shown.add(recentPlays);
            }

            @Override
            public void showUserGames(List<UserTagCategory> gameTagCategories) {
                shownTags.add(gameTagCategories);
            }
        });
    }

    @After
    public void tearDown() {
        presenter.release();
        ServiceHolder.setFactory(null);
    }

    private static RecentPlayGameItem played(String pkg, int total, int won) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        GamePlayRecord record = new GamePlayRecord();
        record.totalPlayTimes = total;
        record.winningTimes = won;
        RecentPlayGameItem item = new RecentPlayGameItem();
        item.setGameInfo(info);
        item.setRecentPlayGame(record);
        return item;
    }

    @Test
    public void aUsersRecentGamesReachTheViewRankedWithWinRatesAndOneRequestId() {
        presenter.loadRecentPlayGamesFor("oid-1");
        assertNotNull(pending);
        // a game never played (no total) is left out
        pending.onSuccess(Arrays.asList(played("a", 9, 7), played("never", 0, 0), played("b", 4, 1)));

        assertEquals(1, shown.size());
        List<FriendApply> games = shown.get(0);
        assertEquals(2, games.size());
        assertEquals("a", games.get(0).getGameInfo().getPkgName());
        assertEquals(0, games.get(0).getRank());
        assertEquals(77, games.get(0).getWinRate());
        assertEquals(1, games.get(1).getRank());
        assertEquals(25, games.get(1).getWinRate());
        assertEquals(4, games.get(1).getPlayTimes());
        assertNotNull(games.get(0).getRequestId());
        assertEquals(games.get(0).getRequestId(), games.get(1).getRequestId());
    }

    @Test
    public void nothingIsShownBeforeTheRecentGamesAreLoadedNorAfterRelease() {
        answer = null;
        presenter.loadRecentPlayGames();
        assertTrue(shown.isEmpty());

        presenter.loadRecentPlayGamesFor("oid-1");
        presenter.release();
        pending.onSuccess(Arrays.asList(played("a", 1, 1)));
        assertTrue(shown.isEmpty());
    }

    @Test
    public void gameTagsArrivingAfterReleaseAreNotShown() {
        presenter.subscribeRecentGames();
        presenter.release();
        topics.onNext(new ArrayList<>());
        assertTrue(shownTags.isEmpty());
    }
}
