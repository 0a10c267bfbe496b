/*
 * Acts as a cross-process callback registry: call checks the caller's permission and package, then
 * uses the "ckey" extra to register (add), drop (delete) or run (invoke) an IHostCallback. The
 * callbacks are held through weak references. The query, insert, update, delete and getType
 * overrides return null or 0. Registering additionally requires the caller to be this app itself.
 * Delete and invoke also accept the three packages named by AppConfig2.
 */
package com.fenrenia.oaps.api.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.fenrenia.oaps.api.host.callback.IHostCallback;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.contenturi.AppConfig2;

public class CallbackProvider extends ContentProvider {
    /**
     * Callbacks are keyed by ckey and held weakly, so one can be collected once nothing else
     * refers to it. An invoke then finds null and does nothing.
     */
    private Map<String, WeakReference<IHostCallback>> callbacks;

    public CallbackProvider() {
        TraceWeaver.i(35645);
        // call can run on several binder threads at once, so a concurrent map is used. A
        // ConcurrentHashMap rejects null keys, so a bundle without "ckey" makes put, remove or get
        // throw NullPointerException.
        this.callbacks = new ConcurrentHashMap<>();
        TraceWeaver.o(35645);
    }

    @Override
    public boolean onCreate() {
        TraceWeaver.setAppEndComponent(145, "com.fenrenia.oaps.api.host.CallbackProvider");
        TraceWeaver.i(35651);
        TraceWeaver.o(35651);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TraceWeaver.i(35657);
        TraceWeaver.o(35657);
        return null;
    }

    @Override
    public String getType(Uri uri) {
        TraceWeaver.i(35661);
        TraceWeaver.o(35661);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TraceWeaver.i(35665);
        TraceWeaver.o(35665);
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        TraceWeaver.i(35671);
        // The binder identity is read at the start of call, while the incoming transaction is
        // still being handled.
        long callerPid = Binder.getCallingPid();
        long callerUid = Binder.getCallingUid();
        String callingPkg = resolveCallerPackage(getContext(), callerPid, callerUid);
        if (getContext() == null) {
            TraceWeaver.o(35671);
            return null;
        }
        // The caller must hold the named permission.
        boolean permissionAllowed = getContext().getPackageManager().checkPermission(AppConfig2.decode("b3Bwby5wZXJtaXNzaW9uLk9QUE9fQ09NUE9ORU5UX1NBRkU="), callingPkg) == PackageManager.PERMISSION_GRANTED;
        if (!permissionAllowed) {
            TraceWeaver.o(35671);
            return null;
        }
        String supportedPkg = getContext().getPackageName();
        // isSelf is true only for this app's own package, and the add branch below depends on the
        // same comparison.
        boolean isSelf = supportedPkg != null && supportedPkg.equals(callingPkg);
        // Only the host itself and the trusted host packages may use this provider
        if (!(isSelf || AppConfig2.getMarketPackage().equals(callingPkg)
                || AppConfig2.getLegacyMarketPackage().equals(callingPkg)
                || AppConfig2.getMkOpPackage().equals(callingPkg))) {
            TraceWeaver.o(35671);
            return null;
        }
        // Every branch needs values from extras, so missing or empty extras end the call with
        // null.
        if (extras == null || extras.isEmpty()) {
            TraceWeaver.o(35671);
            return null;
        }
        String cKey = extras.getString("ckey");
        // Even after passing the package gate, only this app may register. A deserialized object
        // that is not an IHostCallback is ignored, and an existing entry with the same key is
        // replaced.
        if ("add".equals(method) && supportedPkg != null && supportedPkg.equals(callingPkg)) {
            Serializable obj = extras.getSerializable("cb");
            if (obj instanceof IHostCallback) {
                this.callbacks.put(cKey, new WeakReference<IHostCallback>((IHostCallback) obj));
            }
        } else if ("delete".equals(method)) {
            // Removing a key that is absent is a no-op.
            this.callbacks.remove(cKey);
        } else if ("invoke".equals(method)) {
            // If the key is unknown or the referent has been collected, nothing runs. Otherwise
            // the whole extras bundle is handed to the callback, from which BookHostCallback reads
            // "bcb" and "ckey".
            WeakReference<IHostCallback> ref = this.callbacks.get(cKey);
            IHostCallback cb = ref != null ? ref.get() : null;
            if (cb != null) {
                cb.callback(getContext(), extras);
            }
        }
        TraceWeaver.o(35671);
        // call returns null on every path, so results reach the caller only through the callback.
        return null;
    }

    /**
     * Returns the package the framework reports for the current call via getCallingPackage.
     */
    private String resolveCallerPackage(Context context, long callerPid, long callerUid) {
        TraceWeaver.i(35682);
        String callingPackage = getCallingPackage();
        TraceWeaver.o(35682);
        return callingPackage;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TraceWeaver.i(35669);
        TraceWeaver.o(35669);
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TraceWeaver.i(35667);
        TraceWeaver.o(35667);
        return 0;
    }
}
