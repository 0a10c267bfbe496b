package ipc.prinodor;

import android.os.IBinder;
import android.os.RemoteException;

import logging.AppLogger;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches binders by component name and drops each one when its process dies.
 */
public class BinderCache {
    private static volatile BinderCache instance;
    private final Map<String, IBinder> binders;

    public BinderCache() {
        TraceWeaver.i(54594);
        this.binders = Collections.synchronizedMap(new HashMap<String, IBinder>());
        TraceWeaver.o(54594);
    }

    /**
     * Double-checked lazy singleton; the volatile field makes sure a fully built instance is what
     * other threads see.
     */
    public static BinderCache getInstance() {
        TraceWeaver.i(54599);
        if (instance == null) {
            synchronized (BinderCache.class) {
                if (instance == null) {
                    instance = new BinderCache();
                }
            }
        }
        BinderCache binderCache = instance;
        TraceWeaver.o(54599);
        return binderCache;
    }

    private void removeBinder(String component) {
        this.binders.remove(component);
        AppLogger.d("Prinodor->BinderCache", "unregister cached binder： " + component);
    }

    /**
     * The binder is cached before linkToDeath is called. If linking fails it is removed from the
     * cache again; a null binder throws after it has been stored.
     */
    public void addBinder(String component, IBinder binder) {
        TraceWeaver.i(54609);
        this.binders.put(component, binder);
        try {
            // Death callbacks run on a binder thread, so the map is synchronized.
            binder.linkToDeath(() -> {
                removeBinder(component);
            }, 0);
        } catch (RemoteException e) {
            AppLogger.i("Prinodor->BinderCache", e.toString());
            this.binders.remove(component);
        }
        TraceWeaver.o(54609);
    }

    public IBinder getBinder(String component) {
        TraceWeaver.i(54617);
        IBinder iBinder = this.binders.get(component);
        TraceWeaver.o(54617);
        return iBinder;
    }
}
