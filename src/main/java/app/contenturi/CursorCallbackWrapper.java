/*
 * Adapts a DownloadQuery and an optional ResultCallback2 into one CursorCallbackBase: each bound
 * cursor is first given to the store, then ownership passes to the callback if one is present.
 */
package app.contenturi;

import android.database.Cursor;

import com.dalreren.perftest.trace.TraceWeaver;

import app.db.CursorCallbackBase;
import app.db.ResultCallback2;
import app.download.DownloadQuery;
import log.ExceptionLogger;

import java.util.Map;

final class CursorCallbackWrapper extends CursorCallbackBase {

    final ResultCallback2 callback;
    final DownloadQuery store;

    CursorCallbackWrapper(DownloadQuery store, ResultCallback2 callback) {
        TraceWeaver.i(35244);
        this.store = store;
        this.callback = callback;
        TraceWeaver.o(35244);
    }

    @Override
    public void bind(Map<String, Object> request, Cursor cursor) {
        TraceWeaver.i(35248);
        // The store always sees the cursor before the callback, even when the cursor is null.
        store.bind(request, cursor);
        if (callback == null) {
            // nobody takes over the cursor, so it is closed here
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable tr) {
                // Close failures are logged and not rethrown, so bind still returns normally.
                ExceptionLogger.logException(tr);
            }
        } else {
            callback.bind(request, cursor);
        }
        TraceWeaver.o(35248);
    }

    /**
     * Per-row events are ignored by this wrapper.
     */
    @Override
    public void onRowLoaded(CallbackEvent event) {
        TraceWeaver.i(35252);
        TraceWeaver.o(35252);
    }
}
