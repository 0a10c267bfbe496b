/*
 * Declares the contract for a view that is initialized from a context and url, reports its
 * readiness and state, and holds a DialogHandler.
 */
package jsbridge;

import android.content.Context;

public interface HostView {

    void setHandler(DialogHandler handler);

    boolean isReady();

    boolean isBusy();

    DialogHandler getHandler();

    void init(Context context, String url);

    void setTimeout(int timeout);

    void setVisible(boolean visible);

    void show(Context context, String message, String title, String positive, String negative, String action);

    int getState();

    boolean isClosed();

    boolean isCancelled();
}
