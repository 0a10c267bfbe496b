package app.login;

import app.usertag.TagStatistics;
import io.reactivex.Observable;
import app.host2.BasePresenter;

/**
 * Source for rank queries and reports, user tag lookups and status updates. The lifecycle comes from
 * BasePresenter.
 */
public interface LoginDataSource extends BasePresenter {

    /**
     * Asks for a page of a game's rank (rank id, start, size), with region, timestamp and extra text.
     */
    void reportEvent(String gameId,
                     String rankId,
                     int start,
                     int size,
                     String region,
                     long timeStamp,
                     String extra);

    /**
     * Asks for a user's place in a game's rank, with region, timestamp and extra text.
     */
    void recordEvent(String gameId,
                     String rankId,
                     String uid,
                     String region,
                     long timeStamp,
                     String extra);

    void refresh();

    Observable<TagStatistics> fetchUser(String s);

    void onStatusChanged(String status, Integer up);

}
