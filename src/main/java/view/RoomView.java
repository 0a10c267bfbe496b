/*
 * Declares a room contract on top of BasePresenter: online and connection checks, room count and
 * limit, enabled state, icon and visibility updates, an RxJava Observable setup, event reporting
 * and exit.
 */
package view;

import app.callback5.OneArgCallback;
import app.host2.BasePresenter;
import io.reactivex.Observable;
public interface RoomView extends BasePresenter {
    Boolean isOnline();

    boolean isConnected();

    int getRoomCount();

    void setRoomCount(int roomCount);

    int getRoomLimit();

    void setEnabled(Boolean enabled);

    void updateState(int icon, boolean tips);

    void updateVisibility(int visibility, boolean tips);

    Observable<Boolean> setup();

    String getRoomName(String gameId);

    void bindCount(OneArgCallback<Integer> callback);

    void refresh();

    void resetRoom();

    void reportEvent(String eventId, String eventName, String kind);

    void exit();

    /**
     * A nested single-method interface for sending a string message.
     */
    interface Sender {
        void send(String msg);
    }
}
