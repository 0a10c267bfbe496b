package support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the game toolbar's menu still has to tell the player, on the first game added
 * to the favorites, where the favorites can be found.
 */
public class FavoriteHintStore {

    private static final String PREFS_NAME = "game_toolbar_favorite";
    private static final String KEY_SHOW_HINT = "show_favorite_hint";

    private final SharedPreferences preferences;

    public FavoriteHintStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean shouldShowHint() {
        return preferences.getBoolean(KEY_SHOW_HINT, true);
    }

    public void setShowHint(boolean showHint) {
        preferences.edit().putBoolean(KEY_SHOW_HINT, showHint).apply();
    }
}
