package jsbridge;

import app.host2.BasePresenter;

/**
 * The business that makes the engine-upgrade views (HostView) the settings screens drive.
 */
public interface EngineFactory extends BasePresenter {

    /** A new view, with its own dialog and download state, on each call. */
    HostView create();

    void onDestroy();

    /** The business teardown is this factory's onDestroy. */
    @Override
    default void release2() {
        onDestroy();
    }
}
