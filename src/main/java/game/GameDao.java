package game;

import app.db.dao.GameInvitationDao;
import game.data.GameInvitation;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

import java.util.List;

/**
 * The game-invitation store over the database: writes go to the background, the user's stored
 * invitations are read as a stream.
 */
public class GameDao {
    private static final String TAG = "GameInvitationRepository";
    private final GameInvitationDao dao;

    public GameDao(GameInvitationDao dao) {
        this.dao = dao;
    }

    public void insertInvitation(GameInvitation invitation) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.insert(invitation);
            } catch (Exception e) {
                Logger2.error(TAG, "insertInvitation " + e.getMessage());
            }
        });
    }

    public void deleteInvitations(List<GameInvitation> invitations) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                for (GameInvitation invitation : invitations) {
                    dao.delete(invitation);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "deleteInvitations " + e.getMessage());
            }
        });
    }

    public Observable<List<GameInvitation>> queryInvitations(String selfId) {
        return Observable.fromCallable(() -> dao.findBySelfId(selfId));
    }
}
