package bridge;

/**
 * A view that page script talks to and that loads a page on request (the game web view contract
 * extends it).
 */
public interface JsBridge {

    void loadurl(String url);
}
