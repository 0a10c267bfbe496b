/*
 * Wraps a result callback so that each provider result is first given the common request
 * parameters and then either passed on to the wrapped callback or replaced by a compatibility
 * launch. bind reads the first cursor row into a map. When that row carries code -9, or the target
 * app is reported unavailable, bind closes the cursor and calls launchByCompat. launchByCompat
 * reports its own outcome to the wrapped callback as a one-row cursor with code 1 or -8.
 */
package app.contenturi;

import android.content.Context;
import android.database.Cursor;

import com.dalreren.perftest.trace.TraceWeaver;

import log.ExceptionLogger;
import app.db.ResultCallback2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallbackWrapper implements ResultCallback2 {
    Context context;
    ResultCallback2 callback;
    public CallbackWrapper(Context context, ResultCallback2 callback) {
        // Every TraceWeaver.i(n) in this class is paired with o(n) using the same number on each
        // exit path, so a new early return needs its own o call.
        TraceWeaver.i(34247);
        this.context = context;
        this.callback = callback;
        TraceWeaver.o(34247);
    }

    @Override
    public void bind(Map<String, Object> params, Cursor result) {
        TraceWeaver.i(34250);
        // Built from a fresh copy of params, so the caller's map is left as it was; this copy is
        // what the callback and the compat launch receive.
        Map<String, Object> newParams = ProviderUtils.addCommonParams(this.context, params);
        // A null cursor produces no callback at all.
        if (result != null) {
            List<Map<String, Object>> rows = ProviderUtils.cursorToList(result);
            // listToMap starts from code -8, so a cursor with no rows reads as a plain failure
            // rather than as -9 and falls through to the availability check.
            Map<String, Object> ret = ProviderUtils.listToMap(rows);
            ParamsBuilder builder = ParamsBuilder.create(ret);
            // On -9 and on the unavailable path this wrapper closes the cursor,
            // and on success the delegate receives the cursor and owns it.
            if (-9 == builder.getCode()) {
                closeCursor(result);
                launchByCompat(newParams);
            } else {
                if (!AppVersionChecker.isMkAvailable(this.context, params)) {
                    closeCursor(result);
                    launchByCompat(newParams);
                    TraceWeaver.o(34250);
                    return;
                }
                if (callback != null) callback.bind(newParams, result);
            }
        }
        TraceWeaver.o(34250);
    }

    protected void closeCursor(Cursor result) {
        TraceWeaver.i(34253);
        if (result != null) {
            if (!result.isClosed()) {
                // Close failures are swallowed so the fallback launch still runs.
                try{
                    result.close();
                }catch (Throwable e) {
                    // Ignore
                }
            }
        }
        TraceWeaver.o(34253);
    }

    protected void launchByCompat(Map<String, Object> newParams) {
        TraceWeaver.i(34258);
        try {
            boolean ret = false;
            // Download-type paths go to launchDownload; every other path goes to launch, after
            // /dtd and /searchd are rewritten to /dt and /search.
            if ("/deskdown".equals(ParamsBuilder.create(newParams).getPath()) || "/boot".equals(ParamsBuilder.create(newParams).getPath()) || "/predown".equals(ParamsBuilder.create(newParams).getPath())) {
                ret = CompatLauncher.launchDownload(context, newParams);
            } else {
                if ("/dtd".equals(ParamsBuilder.create(newParams).getPath())) {
                    ParamsBuilder.create(newParams).setPath("/dt");
                } else if ("/searchd".equals(ParamsBuilder.create(newParams).getPath())) {
                    ParamsBuilder.create(newParams).setPath("/search");
                }
                ret = CompatLauncher.launch(context, newParams);
            }
            // The boolean outcome becomes a one-row cursor: a failed launch, for example, yields
            // code -8 with the compatibility failure message.
            if (callback != null) {
                Map<String, Object> ret2  = new HashMap<>();
                if (ret) {
                    ParamsBuilder.create(ret2)
                            .setCode(1)
                            .setMessage("call success");
                } else {
                    ParamsBuilder.create(ret2)
                            .setCode(-8)
                            .setMessage("fail: fail to launch by compatibility way");
                }
                this.callback.bind(newParams, ProviderUtils.toMatrixCursor(ret2));
            }
        } catch (Throwable e) {
            if (callback != null) {
                Map<String, Object> ret = new HashMap<>();
                ParamsBuilder.create(ret)
                        .setCode(-8)
                        .setMessage("error: " + e.getMessage());
                callback.bind(newParams, ProviderUtils.toMatrixCursor(ret));
            } else {
                ExceptionLogger.logException(e);
            }
        }
        TraceWeaver.o(34258);
    }
}
