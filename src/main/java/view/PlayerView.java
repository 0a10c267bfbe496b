/*
 * Declares state, visibility, message, toast and event-reporting updates, plus a release step.
 */
package view;

public interface PlayerView {
    void updateState(int state, boolean enabled);

    void updateVisibility(int visibility, boolean visible);

    void showMessage(String msg);

    void reportEvent(String eventId, String eventName, String from);

    void showToast(String message);

    void release();
}
