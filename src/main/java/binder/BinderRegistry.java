package binder;

import android.os.IBinder;
import android.os.RemoteException;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

/**
 * Process-wide registry of binders by key, with keys also listed under a group name.
 */
public class BinderRegistry {

    private static volatile BinderRegistry instance;

    private Map<String, IBinder> binders;
    private Map<String, List<String>> groups;

    static {
        TraceWeaver.i(36050);
        instance = null;
        TraceWeaver.o(36050);
    }

    private BinderRegistry() {
        TraceWeaver.i(36008);

        binders = new ConcurrentHashMap<>();
        groups = new ConcurrentHashMap<>();

        TraceWeaver.o(36008);
    }

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * other threads.
     */
    public static BinderRegistry getInstance() {
        TraceWeaver.i(36011);

        if (instance == null) {
            synchronized (BinderRegistry.class) {
                if (instance == null) {
                    instance = new BinderRegistry();
                }
            }
        }

        TraceWeaver.o(36011);
        return instance;
    }

    /**
     * The group list is created atomically and is synchronized, so concurrent adds keep every key.
     */
    private void addToGroup(String key, String group) {
        TraceWeaver.i(36031);

        List<String> keys = groups.computeIfAbsent(group,
                g -> Collections.synchronizedList(new ArrayList<>()));

        keys.add(key);

        TraceWeaver.o(36031);
    }


    /**
     * Returns false when the key is already present, and the existing binder is kept.
     */
    public boolean registerBinder(String key, IBinder binder, String group) {
        TraceWeaver.i(36015);

        boolean registerSuccess = true;
        try {
            // The death link is set before the duplicate check; it only removes the entry when it
            // still maps to this binder.
            binder.linkToDeath(() -> removeBinder(key, binder), 0);
        } catch (RemoteException e) {
            Logger2.error("Dispatcher", e.toString());
            registerSuccess = false;
        } finally {
            if (!registerSuccess || binders.containsKey(key)) {
                registerSuccess = false;
            } else {
                binders.put(key, binder);
                addToGroup(key, group);
            }
        }

        Logger2.info("Dispatcher", "registerRemoteTransfer: registerSuccess:" + registerSuccess);

        TraceWeaver.o(36015);

        return registerSuccess;
    }

    /**
     * Removes only the binder map entry, and only while it still holds this binder; the key stays
     * listed in its group.
     */
    private void removeBinder(String key, IBinder binder) {
        binders.remove(key, binder);
    }

    public IBinder getBinder(String key) {
        TraceWeaver.i(36037);

        IBinder binder = binders.get(key);

        TraceWeaver.o(36037);

        return binder;
    }


    public String dumpGroups() {
        TraceWeaver.i(36042);

        String result = groups.toString();

        TraceWeaver.o(36042);

        return result;
    }
}
