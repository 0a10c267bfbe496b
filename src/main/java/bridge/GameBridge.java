package bridge;

import android.content.Context;

import java.util.Map;

/**
 * What the game toolbar and its menu dialog ask of the host app (GameToolbarActions is the app's
 * one): pages it opens, icons it loads, login, stats and the requests the dialog sends.
 */
public interface GameBridge {

    void onPause(Context context);

    void onDestroy();

    void onLoginSuccess(LoginListener listener);

    void openDeepLink(Context context, String url, String params);

    void openPage(Context context, String url, String page);

    void loadBitmap(String route, BitmapCallback callback);

    void login(LoginListener listener);

    void reportStat(String pageStrategy, String eventId, Map<String, String> stats);

    void sendRequest(TransactionRequest request);

    /**
     * The menu's "create shortcut" entry; the app's menu does not list it, so the host does nothing.
     */
    default void createShortcut(Context context) {
    }

    /**
     * The menu's "restart game" entry; the app's menu does not list it, so the host does nothing.
     */
    default void restartGame() {
    }

    /**
     * The toolbar's back button was tapped; a game screen that handles back gives its own.
     */
    default void onBackAction() {
    }
}
