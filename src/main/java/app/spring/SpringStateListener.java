/*
 * Notified when a CardListResult child controller is attached or detached.
 */
package app.spring;

public interface SpringStateListener {
    void onAttach(CardListResult childController);

    void onDetach(CardListResult childController);
}
