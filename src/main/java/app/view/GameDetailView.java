/*
 * Contract for a game detail screen: it exposes its game name and package, switches between
 * loading, empty and error states, and shows game info.
 */
package app.view;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameDetailView {
    String getGameName();

    String getPackageName();

    void hideEmpty();

    void hideLoading();

    void onPackageChanged(String packageName);

    void onRefresh();

    void onRetry();

    void showEmpty();

    void showError(String message);

    void showGameInfo(GameInfo gameInfo);

    void showLoading();

    void showToast(String message);
}
