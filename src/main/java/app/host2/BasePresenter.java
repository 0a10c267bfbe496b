/*
 * Lifecycle pair for implementers: init, given an Android Context, and release2.
 */
package app.host2;

import android.content.Context;

public interface BasePresenter {
    void init(Context application);

    void release2();
}
