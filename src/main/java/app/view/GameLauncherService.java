package app.view;

import android.app.Activity;
import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;

import app.host2.BasePresenter;

/**
 * Starts games for the screens: the account checks before a start, the launch itself, and the
 * record of a launched mini program. Registered with ServiceHolder (game.launch.GameLauncher).
 */
public interface GameLauncherService extends BasePresenter {

    /**
     * Whether the game may start now; when a login is needed first it is started, and
     * afterLoginCallback hears its result.
     */
    boolean startGameInner(Context context, GameInfo startGameInfo, GameInfo gameInfo, String tag,
                           FutureCallback<Boolean> afterLoginCallback);

    boolean launchGame(Activity activity, GameInfo gameInfo);

    void recordLaunch(GameInfo gameInfo);
}
