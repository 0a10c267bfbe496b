/*
 * Wraps Android runtime permission requests in a headless retained fragment that is found or added
 * under the tag "PermissionHelper". The helper constructor attaches the fragment and, on Android P
 * and later, also lets the window extend into short-edge display cutouts. areAllPermissionsGranted
 * and requestPermissions2 delegate to the fragment on Android M and later, and treat everything as
 * granted below M. The fragment stores the caller's PermissionCallback, issues the request with
 * code 1, and in onRequestPermissionsResult calls onGranted, onRationale or onDenied. release
 * removes the fragment and drops the reference, after which requests are ignored.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class PermissionHelper {
    /**
     * Set once in the constructor and nulled by release; every delegating method checks it for
     * null.
     */
    private           PermissionFragment fragment;

    public PermissionHelper(FragmentActivity activity, boolean isCommitNowNeed) {
        TraceWeaver.i(121343);
        fragment = getOrAddFragment(activity, isCommitNowNeed);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Let the window layout extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        activity.getWindow().setAttributes(layoutParams);
        TraceWeaver.o(121343);
    }

    private synchronized PermissionFragment getOrAddFragment(FragmentActivity activity, boolean isCommitNowNeed) {
        TraceWeaver.i(121350);
        // Reuses an existing fragment by tag, so several helpers on the same activity share one
        // fragment and its stored callback.
        PermissionFragment permissionFragment = (PermissionFragment) activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper");
        final boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss only schedules the add. With isCommitNowNeed, the pending
            // transaction runs at once so getActivity() can already be non-null when a request
            // follows; otherwise the request is stashed until onAttach. A failure here is only
            // logged.
            fragmentManager.beginTransaction().add(permissionFragment, "PermissionHelper").commitAllowingStateLoss();
            if (isCommitNowNeed) {
                try {
                    if (!permissionFragment.isDetached() && !permissionFragment.isFragmentDetached()) {
                        fragmentManager.executePendingTransactions();
                    }
                } catch (Exception e) {
                    Logger2.error(PermissionHelper.class.getSimpleName(), e.getMessage());
                }
            }
        }
        TraceWeaver.o(121350);
        return permissionFragment;
    }

    public boolean areAllPermissionsGranted(@NonNull String[] permissions) {
        TraceWeaver.i(121346);
        // Below M, permissions are granted at install time, so the result is true; on M and later,
        // a released helper answers false.
        if (SdkVersion.isAndroidMOrLater()) {
            if (fragment != null) {
                // An unattached fragment reports no denied permissions, so this also yields true
                // before attachment.
                boolean result = fragment.getDeniedPermissions(permissions).size() == 0;
                TraceWeaver.o(121346);
                return result;
            }
            TraceWeaver.o(121346);
            return false;
        } else {
            TraceWeaver.o(121346);
            return true;
        }
    }

    public void requestPermissions2(PermissionCallback callback, String... permissions) {
        TraceWeaver.i(121347);
        // On M and later nothing happens after release. Below M, onGranted is called
        // synchronously, so the callback must not be null there.
        if (SdkVersion.isAndroidMOrLater()) {
            if (fragment != null) {
                fragment.requestPermissionsIfNeeded(permissions, callback);
            }
        } else {
            callback.onGranted();
        }
        TraceWeaver.o(121347);
    }

    public void release(FragmentActivity activity) {
        TraceWeaver.i(121357);
        removeFragment(activity);
        fragment = null;
        TraceWeaver.o(121357);
    }

    public void removeFragment(FragmentActivity activity) {
        TraceWeaver.i(121352);
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Only the fragment transaction is removed here; the reference stays until release
            // clears it.
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        TraceWeaver.o(121352);
    }

    public static class PermissionFragment extends Fragment {


        /**
         * Callback to permission listener.
         */
        private PermissionCallback callback;

        /**
         * request permission time.
         */
        private long requestTime = 0L;
        private boolean detached = false;
        private String[] pendingPermissions;

        public PermissionFragment() {
            TraceWeaver.i(121254);
            TraceWeaver.o(121254);
        }

        @Override
        public void onAttach(Activity activity) {
            TraceWeaver.i(121263);
            super.onAttach(activity);
            detached = false;
            // A request made while the fragment had no activity was stashed in pendingPermissions.
            // It is replayed with the stored callback once attached, and cleared first so it runs
            // only once.
            if (pendingPermissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] pending = pendingPermissions;
                pendingPermissions = null;
                requestPermissionsIfNeeded(pending, callback);
            }
            TraceWeaver.o(121263);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            TraceWeaver.i(121260);
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps callback, requestTime and any pending request across
            // activity recreation.
            setRetainInstance(true);
            TraceWeaver.o(121260);
        }

        @Override
        public void onDetach() {
            TraceWeaver.i(121265);
            super.onDetach();
            detached = true;
            TraceWeaver.o(121265);
        }

        public boolean isFragmentDetached() {
            TraceWeaver.i(121264);
            boolean isDeatched = detached;
            TraceWeaver.o(121264);
            return isDeatched;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            TraceWeaver.i(121276);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only requests issued with code 1 by requestPermissionsIfNeeded are handled.
            if (requestCode != 1) {
                TraceWeaver.o(121276);
                return;
            }
            // An empty grantResults array, as when the request is interrupted, invokes no
            // callback.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    Logger2.debug("app_permission", "请求权限结果:获得了权限 ");
                    notifyGranted();
                } else {
                    //禁止再提示
                    for (String permission : deniedPermissions) {
                        // A denied permission with no rationale to show is judged by timing. A
                        // result within 400 ms of requestTime triggers onRationale for all denied
                        // permissions and returns; a later result is logged and the loop goes on,
                        // ending in onDenied. With requestTime still 0, the gap equals the current
                        // epoch time, far above 400.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            long gap = System.currentTimeMillis() - requestTime;
                            Logger2.debug("app_permission", "gap time:" + gap);
                            if (gap < 400) {
                                notifyRationale(deniedPermissions);
                                Logger2.debug("app_permission", "请求权限结果:需要提示 ");
                                TraceWeaver.o(121276);
                                return;
                            } else {
                                Logger2.debug("app_permission", "请求权限结果:需要提示，但是请求了很久，判断是第一次勾选不再提示，取消提示 ");
                            }
                        }
                    }
                    //禁止
                    Logger2.debug("app_permission", "请求权限结果:权限拒绝");
                    notifyDenied(deniedPermissions);
                }
            }
            TraceWeaver.o(121276);
        }


        @RequiresApi(api = Build.VERSION_CODES.M)
        private void requestPermissionsIfNeeded(@NonNull String[] permissions, PermissionCallback callback) {
            TraceWeaver.i(121270);
            this.callback = callback;
            // Stores the callback before the activity check so a stashed request replayed from
            // onAttach reports to the same callback.
            if (getActivity() == null) {
                pendingPermissions = permissions;
                TraceWeaver.o(121270);
                return;
            }
            // Only permissions not yet held are requested; if all are held, onGranted fires at
            // once and requestPermissions is never called.
            List<String> disallowedPermission = getDeniedPermissions(permissions);
            if (!disallowedPermission.isEmpty()) {
                for (String permission : disallowedPermission) {
                    // requestTime is set only if some denied permission currently has no rationale
                    // to show. Otherwise the previous value is kept, and the 400 ms check in
                    // onRequestPermissionsResult reads that value.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        requestTime = System.currentTimeMillis();
                        Logger2.debug("app_permission", "请求权限前:权限不通过，标记需要提示");
                        break;
                    }
                }
                Logger2.debug("app_permission", "请求权限前:权限不通过，开始申请权限");

                requestPermissions(disallowedPermission.toArray(new String[disallowedPermission.size()]), 1);
            } else {
                Logger2.debug("app_permission", "请求权限前:权限通过。");
                notifyGranted();
            }
            TraceWeaver.o(121270);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public List<String> getDeniedPermissions(@NonNull String[] permissions) {
            TraceWeaver.i(121266);
            List<String> disallowedPermissions = new ArrayList<>();
            Activity activity = getActivity();
            for (String permission : permissions) {
                // Without an attached activity no permission is counted as denied, so the list
                // comes back empty.
                if (activity != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    disallowedPermissions.add(permission);
                }
            }
            TraceWeaver.o(121266);
            return disallowedPermissions;
        }

        /**
         * Notify callbacks that permissions granted.
         */
        private void notifyGranted() {
            TraceWeaver.i(121288);
            // Each notify method does nothing when no callback has been stored.
            if (callback != null) {
                callback.onGranted();
            }
            TraceWeaver.o(121288);
        }

        /**
         * Notify callbacks that permissions denied.
         */
        private void notifyDenied(List<String> deniedPermissions) {
            TraceWeaver.i(121290);
            if (callback != null) {
                callback.onDenied(deniedPermissions);
            }
            TraceWeaver.o(121290);
        }

        /**
         * Notify callbacks that permissions rationale should be shown.
         */
        private void notifyRationale(List<String> deniedPermissions) {
            TraceWeaver.i(121294);
            if (callback != null) {
                callback.onRationale(deniedPermissions);
            }
            TraceWeaver.o(121294);
        }

    }
}
