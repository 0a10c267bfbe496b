package game;

import app.db.dao.GameInfoDao;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

/** The stored game infos: a game's row is removed in the background when its cache is dropped. */
public class GameInfoRepository {
    private static final String TAG = "GameInfoRepository";
    private final GameInfoDao dao;

    public GameInfoRepository(GameInfoDao dao) {
        this.dao = dao;
    }

    public void remove(String pkgName) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.deleteByPkgName(pkgName);
            } catch (Exception e) {
                Logger2.error(TAG, "remove " + pkgName + " " + e.getMessage());
            }
        });
    }
}
