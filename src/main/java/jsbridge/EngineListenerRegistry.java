package jsbridge;

import app.download.DownloadInfo;
import app.host2.BasePresenter;

/**
 * The engine-upgrade business: checks the old (fast) engine and the new (game) engine for
 * updates and tells the listener registered for each engine what came back.
 */
public interface EngineListenerRegistry extends BasePresenter {

    /** Hears the upgrade check of one engine. */
    interface EngineEventListener {
        /** The server could not answer; the info may be null. */
        void onUpgradeResult(DownloadInfo downloadInfo);

        /** The check failed: the engine counts as up to date. */
        void onUpgradeFailed();

        /** The engine's current download info (status UPDATE when a newer version exists). */
        void onUpgradeResponse(DownloadInfo downloadInfo);
    }

    /** The new (game) engine's listener. */
    interface GameEngineListener extends EngineEventListener {
    }

    /** Registers the old engine's listener, replacing the earlier one, and checks that engine. */
    void registerOldEngineListener(EngineEventListener engineEventListener);

    /** Registers the new engine's listener, replacing the earlier one, and checks that engine. */
    void registerNewEngineListener(GameEngineListener gameEngineListener);

    void onResume();

    /** Drops both listeners. */
    void release();

    /** The business teardown is this registry's release. */
    @Override
    default void release2() {
        release();
    }
}
