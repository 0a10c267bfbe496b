/*
 * Rebuilds the system WebView provider and points each live Resources object at a newly built
 * AssetManager, reaching hidden WebViewFactory, AssetManager and ResourcesManager members by
 * reflection. resetWebViewContext is the entry point: it clears the cached provider, calls
 * resetAssetManager, and then asks WebViewFactory for a provider again. resetAssetManager creates
 * an empty AssetManager and lets addMissingAssetPaths copy in the app's asset paths it lacks,
 * apart from any containing tbl_webview_res. It then swaps that manager into each Resources found
 * through ResourcesManager. listAssetPaths reads the paths a manager holds, through ApkAssets on P
 * and later and through cookies before P.
 */
package app.tbl.core;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebViewFactory;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class WebViewRollback {
    /**
     * Returns the non-empty asset paths loaded into the manager, or null when it holds none or any
     * reflective step throws.
     */
    private static ArrayList<String> listAssetPaths(AssetManager manager) {
        TraceWeaver.i(50597);
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Method getAssetPath = Class.forName("android.content.res.ApkAssets").getDeclaredMethod("getAssetPath");
                getAssetPath.setAccessible(true);
                Object[] apkAssets = (Object[]) AssetManager.class.getDeclaredMethod("getApkAssets").invoke(manager);
                // No ApkAssets means there is nothing to list, so null is returned instead of an
                // empty list.
                if (apkAssets.length <= 0) {
                    TraceWeaver.o(50597);
                    return null;
                }
                for (Object apkAsset : apkAssets) {
                    String path = (String) getAssetPath.invoke(apkAsset);
                    if (!TextUtils.isEmpty(path)) {
                        arrayList.add(path);
                    }
                }
            } else {
                Method getStringBlockCount = AssetManager.class.getDeclaredMethod("getStringBlockCount");
                getStringBlockCount.setAccessible(true);
                int count = (Integer) getStringBlockCount.invoke(manager);
                if (count <= 0) {
                    TraceWeaver.o(50597);
                    return null;
                }
                Method getCookieName = AssetManager.class.getMethod("getCookieName", Integer.TYPE);
                // Asset cookies are numbered from 1
                int cookie = 0;
                while (cookie < count) {
                    // Pre-increment passes cookies 1 to count: with count 3 the loop queries 1, 2
                    // and 3 and then stops.
                    String path = (String) getCookieName.invoke(manager, ++cookie);
                    if (!TextUtils.isEmpty(path)) {
                        arrayList.add(path);
                    }
                }
            }
        }
        catch (Exception exception) {
            TblLog.warn("TBLSdk.RollBack", "Failed to getAssetPathList :" + exception);
            TraceWeaver.o(50597);
            return null;
        }
        TraceWeaver.o(50597);
        return arrayList;
    }

    public static void resetWebViewContext() {
        TraceWeaver.i(50531);
        long startTime = SystemClock.elapsedRealtime();
        try {
            Field providerField = WebViewFactory.class.getDeclaredField("sProviderInstance");
            providerField.setAccessible(true);
            // Clearing the cached provider makes getProvider below build a new one instead of
            // returning the old instance.
            if (providerField.get(null) != null) {
                providerField.set(null, null);
            }
            // Runs between clearing and recreating the provider, so the new provider is created
            // after the resources already use the rebuilt AssetManager.
            WebViewRollback.resetAssetManager();
            Method getProvider = WebViewFactory.class.getDeclaredMethod("getProvider");
            getProvider.setAccessible(true);
            getProvider.invoke(null);
        }
        catch (Exception exception) {
            TblLog.warn("TBLSdk.RollBack", "Invoke resetWebViewContext exception: " + exception);
        }
        // Logged even when a step threw, so the time covers whatever part of the reset ran.
        TblLog.info("TBLSdk.RollBack", "Time of createSysWebViewProvider: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        TraceWeaver.o(50531);
    }

    private static void resetAssetManager() {
        TraceWeaver.i(50550);
        try {
            // A new AssetManager from the no-argument constructor, to which addMissingAssetPaths
            // adds the app's paths it does not already hold.
            AssetManager assetManager = AssetManager.class.getConstructor(new Class[0]).newInstance(new Object[0]);
            WebViewRollback.addMissingAssetPaths(assetManager);
            // Before P, string blocks are cleared and rebuilt so they match the paths just added;
            // a failure here is only logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    Field stringBlocksField = AssetManager.class.getDeclaredField("mStringBlocks");
                    stringBlocksField.setAccessible(true);
                    Method ensureStringBlocks = AssetManager.class.getDeclaredMethod("ensureStringBlocks");
                    ensureStringBlocks.setAccessible(true);
                    stringBlocksField.set(assetManager, null);
                    ensureStringBlocks.invoke(assetManager, new Object[0]);
                }
                catch (Exception exception) {
                    TblLog.debug("TBLSdk.RollBack", "StringBlocks exception: " + exception);
                }
            }
            Class<?> resourcesManagerClass = Class.forName("android.app.ResourcesManager");
            Method getInstance = resourcesManagerClass.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object resourcesManager = getInstance.invoke(null, new Object[0]);
            Collection<?> references;
            try {
                Field activeResourcesField = resourcesManagerClass.getDeclaredField("mActiveResources");
                activeResourcesField.setAccessible(true);
                // Tries the map of active resources first and, if that field does not exist, the
                // list of resource references; in both cases each element is expected to be a
                // WeakReference to Resources.
                references = ((ArrayMap<?, ?>)activeResourcesField.get(resourcesManager)).values();
            }
            catch (NoSuchFieldException noSuchFieldException) {
                Field referencesField = resourcesManagerClass.getDeclaredField("mResourceReferences");
                referencesField.setAccessible(true);
                references = (Collection<?>)referencesField.get(resourcesManager);
            }
            if (references == null) {
                TblLog.warn("TBLSdk.RollBack", "Failed to get the list of resource references");
                TraceWeaver.o(50550);
                return;
            }
            Field assetsField = null;
            Field resourcesImplField = null;
            // Below N, Resources holds its AssetManager directly in mAssets; from N it is reached
            // through mResourcesImpl, with mAssets as the fallback if that field is missing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                assetsField = Resources.class.getDeclaredField("mAssets");
                assetsField.setAccessible(true);
            } else {
                try {
                    resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                    resourcesImplField.setAccessible(true);
                }
                catch (Throwable throwable) {
                    assetsField = Resources.class.getDeclaredField("mAssets");
                    assetsField.setAccessible(true);
                }
            }
            for (Object reference : references) {
                Resources resources = (Resources)((WeakReference<?>)reference).get();
                // References whose Resources were collected yield null and are skipped.
                if (resources == null) continue;
                try {
                    // assetsField is null when mResourcesImpl is used; the failure falls back to the impl below
                    assetsField.set(resources, assetManager);
                }
                catch (Throwable throwable) {
                    // Looks up mAssets on the runtime class of the impl object and stores the new
                    // manager there.
                    Object resourcesImpl = resourcesImplField.get(resources);
                    Field field = resourcesImpl.getClass().getDeclaredField("mAssets");
                    field.setAccessible(true);
                    field.set(resourcesImpl, assetManager);
                }
                // Re-applying the current configuration makes the Resources refresh against the
                // swapped AssetManager.
                resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            }
        }
        catch (Exception exception) {
            // Any reflective failure abandons the remaining Resources objects; those already
            // updated keep the new manager.
            TblLog.warn("TBLSdk.RollBack", "Reset AssetManager exception: " + exception);
        }
        TraceWeaver.o(50550);
    }

    private static void addMissingAssetPaths(AssetManager manager) {
        TraceWeaver.i(50581);
        // Keys are the paths already in the new manager; the Boolean values are never read.
        HashMap<String, Boolean> defaultPaths = null;
        try {
            ArrayList<String> arrayList = WebViewRollback.listAssetPaths(manager);
            if (arrayList != null && arrayList.size() > 0) {
                defaultPaths = new HashMap<>();
                for (String path : arrayList) {
                    defaultPaths.put(path, false);
                }
            }
        }
        catch (Exception exception) {
            TblLog.warn("TBLSdk.RollBack", "Failed to get default asset list: " + exception);
        }
        try {
            // The app's current AssetManager is the source of the paths to copy; if its list
            // cannot be read, the resulting exception is caught and logged below.
            AssetManager appAssets = AppContext.get().getResources().getAssets();
            List<String> missingPaths = new ArrayList<>();
            for (String path : WebViewRollback.listAssetPaths(appAssets)) {
                // Skips paths containing tbl_webview_res and paths already present; when the
                // default list is null every path is skipped, so nothing is added. With defaults
                // {A} and app paths {A, B, X/tbl_webview_res}, only B is added.
                if (path.contains("tbl_webview_res") || defaultPaths == null || defaultPaths.containsKey(path)) continue;
                missingPaths.add(path);
            }
            if (!missingPaths.isEmpty()) {
                Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                addAssetPath.setAccessible(true);
                Iterator<String> iterator = missingPaths.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    int cookie = (Integer)addAssetPath.invoke(manager, path);
                    // addAssetPath returns cookie 0 on failure; a failed path is logged and the
                    // loop moves on to the next one.
                    if (cookie != 0) continue;
                    TblLog.warn("TBLSdk.RollBack", "Failed to add additional asset when rollback");
                }
            }
        }
        catch (Exception exception) {
            TblLog.warn("TBLSdk.RollBack", "Invoke updateAssetPathList exception: " + exception);
        }
        TraceWeaver.o(50581);
    }
}
