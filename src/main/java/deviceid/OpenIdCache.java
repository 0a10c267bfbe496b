/*
 * Keeps the ouid and duid in memory and in IdStorage, filling them from DeviceIdProvider on a
 * background thread. getDuid answers at once from memory or from the stored duid, and starts the
 * load on the first call; a loaded value only shows up in later calls. Fetches run under idLock,
 * and only non-empty results replace the cached and stored ids.
 */
package deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;
import stdid.DeviceIdProvider;

public class OpenIdCache {
    private static final String TAG = "d";
    private static volatile String ouid = "";
    private static volatile String duid = "";
    private static volatile boolean initialized = false;
    /**
     * idLock is a zero-length array used only as a monitor, so background loads cannot interleave
     * their fetches and writes.
     */
    private static final byte[] idLock;
    private static final byte[] spareLock;

    static {
        TraceWeaver.i(37360);
        idLock = new byte[0];
        spareLock = new byte[0];
        TraceWeaver.o(37360);
    }

    public OpenIdCache() {
    }

    public static String getDuid(Context context) {
        TraceWeaver.i(37338);
        // Falls back to the persisted duid only while the in-memory one is empty, so a loaded
        // value is never replaced by the stored one.
        if (context != null && TextUtils.isEmpty(duid)) {
            duid = IdStorage.readDuid(context);
        }

        // On a first call the returned value may still be the empty string or an earlier stored
        // id, because the load finishes later.
        if (!initialized) {
            loadIds(context);
        }

        String result = duid;
        TraceWeaver.o(37338);
        return result;
    }

    /**
     * 在后台线程中获取ouid与duid并写入本地缓存
     */
    public static synchronized void loadIds(Context context) {
        TraceWeaver.i(37332);
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            // Set before the thread starts, so getDuid calls after this skip loading; with a null
            // context it stays false and the next getDuid retries.
            initialized = true;
            (new Thread(new Runnable() {
                {
                    TraceWeaver.i(37297);
                    TraceWeaver.o(37297);
                }

                @Override
                public void run() {
                    TraceWeaver.i(37301);

                    try {
                        byte[] lock = OpenIdCache.idLock;
                        synchronized(lock) {
                            String ouidValue = DeviceIdProvider.getOuid(appContext);
                            String duidValue = DeviceIdProvider.getDuid(appContext);
                            if (!TextUtils.isEmpty(ouidValue)) {
                                OpenIdCache.cacheOuid(ouidValue);
                                IdStorage.saveOuid(appContext, OpenIdCache.getOuid());
                            }

                            if (!TextUtils.isEmpty(duidValue)) {
                                OpenIdCache.duid = duidValue;
                                IdStorage.saveDuid(appContext, OpenIdCache.duid);
                            }
                            TraceWeaver.o(37301);
                            return;
                        }
                    } catch (Exception e) {
                        Logger2.logException(TAG, "", e);
                    }
                    TraceWeaver.o(37301);
                }
            })).start();
        }

        TraceWeaver.o(37332);
    }

    static String cacheOuid(String value) {
        ouid = value;
        return value;
    }

    static String getOuid() {
        return ouid;
    }
}
