package bridge;

/**
 * Told when the player has signed in, with the account token.
 */
public interface LoginListener {

    void onLoginSuccess(String token);
}
