package game;

import app.battle.result.RecentPlayGame;
import app.battle.result.RecentPlayGame2;
import app.db.dao.RecentPlayDao;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

import java.util.List;

/**
 * The recent-play store over the database: one snapshot row per owner (read as a stream, written
 * in the background) and the legacy per-game rows, read once for the upgrade and then cleared.
 */
public class SettingsDao {
    private static final String TAG = "RecentPlayRepository";
    private final RecentPlayDao dao;

    public SettingsDao(RecentPlayDao dao) {
        this.dao = dao;
    }

    /** Emits the owner's snapshot when there is one, else completes empty. */
    public Observable<RecentPlayGame2> findRecentByOwnId(String ownId) {
        return Observable.create(emitter -> {
            RecentPlayGame2 stored = dao.findV2ByOwnId(ownId);
            if (stored != null) {
                emitter.onNext(stored);
            }
            emitter.onComplete();
        });
    }

    public Observable<List<RecentPlayGame>> findLegacyRecords(String ownId) {
        return Observable.fromCallable(() -> dao.findAllByOwnId(ownId));
    }

    public void saveRecentGame(RecentPlayGame2 game) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.insert(game);
            } catch (Exception e) {
                Logger2.error(TAG, "saveRecentGame " + e.getMessage());
            }
        });
    }

    public void clearLegacyRecords() {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.deleteAll();
            } catch (Exception e) {
                Logger2.error(TAG, "clearLegacyRecords " + e.getMessage());
            }
        });
    }
}
