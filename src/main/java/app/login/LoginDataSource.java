package app.login;

import app.usertag.TagStatistics;
import io.reactivex.Observable;
import app.host2.BasePresenter;

/**
 * Source for login event reporting, user tag lookups and status updates. The lifecycle comes from
 * BasePresenter.
 */
public interface LoginDataSource extends BasePresenter {

    /**
     * Takes an event with its priority, notification type, message, timestamp and extra text.
     */
    void reportEvent(String statName,
                     String eventType,
                     int priority,
                     int notificationtype,
                     String msg,
                     long ts,
                     String ex);

    /**
     * Records a move from a previous event and path to the current one, with its duration.
     */
    void recordEvent(String preEvent,
                     String preNetPath,
                     String currentEvent,
                     String currentNetPath,
                     long duration,
                     String msg);

    void refresh();

    Observable<TagStatistics> fetchUser(String s);

    void onStatusChanged(String status, Integer up);

}
