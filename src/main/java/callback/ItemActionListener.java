package callback;

/**
 * Told when the action of a message box card (its button) has been taken.
 */
public interface ItemActionListener {
    void onAction();
}
