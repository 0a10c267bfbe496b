/*
 * Presenter-side contract for fetching game data. Single games are looked up by package name,
 * either directly or as an RxJava Observable. Paged card lists cover tags, ranks, pages,
 * recommendations, search and sublists. Paged loads take a start offset and size and deliver a
 * CardPage through a Guava FutureCallback, while category and top-game loads deliver a
 * GameInvitationList. The update and progress methods push changed game data back in.
 */
package app.view;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;

import app.host2.BasePresenter;

import io.reactivex.Observable;
import java.lang.ref.WeakReference;
import java.util.List;

import game.data.GameInvitationList;
import app.model.CardPage;
import app.model.ReportState;

public interface GameRepository extends BasePresenter {
    Observable<GameInfo> getGameObservable(String packageName);

    GameInfo getGameInfo(String packageName);

    void loadCategories(FutureCallback<GameInvitationList> callback);

    void loadGameList(String key, int start, int size, String extra, FutureCallback<CardPage> callback);

    /**
     * A callback passed as a WeakReference does not keep its owner alive. The caller must hold its
     * own strong reference, or the callback may be collected and the result left with no receiver.
     */
    void loadGames(int start, int size, WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState, boolean refresh);

    void loadGamesByTag(String tag, int start, int size, String extra, WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState, boolean refresh, String source);

    void loadPage(int pageId, String key, String extra, int start, int size, FutureCallback<CardPage> callback, ReportState reportState);

    void loadRankList(int rankId, String key, String extra, String source, int start, int size, WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState);

    void loadRecommend(int pageId, String key, String extra, int start, int size, WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState);

    void loadSearchResult(String keyword, String extra, int start, int size, WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState);

    void loadSubList(String key, int start, int size, String extra, WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState);

    void loadTopGames(FutureCallback<GameInvitationList> callback);

    void onGameChanged(GameInfo gameInfo);

    void refreshGames();

    void setLoadingState(int state, boolean loading);

    void updateGame(GameInfo gameInfo);

    void updateGameList(List<GameInfo> games);

    void updateProgress(String packageName, int progress);
}
