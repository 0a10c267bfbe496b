package bridge;

/**
 * Tells the host which entry of the game toolbar's menu the player tapped.
 */
public interface MenuCallback {

    /** The toolbar's more button opened the menu dialog. */
    void onGameMore();

    void onCancel();

    void onOnlineService();

    void onPhoneService();

    void onQuitGame();

    /** The toolbar's menu button was tapped. */
    void onDismiss();

    /** The favorite entry was tapped; isChecked is the mark it showed before the tap. */
    void onCheckChanged(boolean isChecked);

    /** The menu's "create shortcut" entry; the app's menu does not list it. */
    default void onCreateShortcutClick() {
    }

    /** The menu's "restart game" entry; the app's menu does not list it. */
    default void onRestartClick() {
    }
}
