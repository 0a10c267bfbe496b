/*
 * Presenter contract for starting an action on a game item. Progress, pause, resume (with an error
 * code) and cancel are reported per package name through the required callback.
 */
package app.gameaction;

import androidx.annotation.NonNull;

import app.host2.BasePresenter;
import com.nearme.play.model.data.entity.GameInfo;

public interface GameActionContract extends BasePresenter {
    void startAction(GameInfo item, @NonNull GameActionCallback callback);

    interface GameActionCallback {
        void onProgress(String packageName, int progress);
        void onPause(String packageName);
        void onResume(String packageName, int errorCode);
        void onCancel(String packageName);

    }

    boolean isInstalled(String packageName);
}
