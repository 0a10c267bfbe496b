package p9;

import android.text.TextUtils;

import app.instance.ServiceHolder;
import ipc.ContextHolder;
import logging.Logger2;
import toast.ToastHelper;
import view.PlayerView;
import view.RoomView;

/**
 * The main process's PlayerView (registered at start by BaseAppInitTask): a game in a sub-process
 * reports its state, mode and events through it to the room service of the main process, and has
 * messages shown as toasts. Without a room service the reports are dropped.
 */
public class PlayerViewImpl implements PlayerView {

    private static final String TAG = "PlayerViewImpl";

    private RoomView room() {
        RoomView room = ServiceHolder.getInstance(RoomView.class);
        if (room == null) {
            Logger2.error(TAG, "no room service");
        }
        return room;
    }

    @Override
    public void updateState(int state, boolean enabled) {
        RoomView room = room();
        if (room != null) {
            room.updateState(state, enabled);
        }
    }

    @Override
    public void updateVisibility(int visibility, boolean visible) {
        RoomView room = room();
        if (room != null) {
            room.updateVisibility(visibility, visible);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void reportEvent(String eventId, String eventName, String from) {
        RoomView room = room();
        if (room != null) {
            room.reportEvent(eventId, eventName, from);
        }
    }

    @Override
    public void showToast(String message) {
        if (TextUtils.isEmpty(message) || ContextHolder.getContext() == null) {
            return;
        }
        ToastHelper.getInstance(ContextHolder.getContext()).show(message);
    }

    /**
     * The game has left: the room goes back to its empty state.
     */
    @Override
    public void release() {
        RoomView room = room();
        if (room != null) {
            room.resetRoom();
        }
    }
}
