/*
 * Checks and requests Android runtime permissions through a view-less fragment that is added to
 * the activity under the tag "PermissionHelper" and then found again by that tag. The constructor
 * obtains that fragment and, on Android P and later, also sets the window's display cutout mode to
 * short edges. A request stores the caller's PermissionCallback in the fragment, asks the system
 * only for permissions not yet granted, and reports back through onGranted, onDenied or
 * onRationale once the result arrives. After release() the helper drops its fragment reference, so
 * on Android M and later checks report false and requests never reach a callback.
 */
package com.nearme.play.common.util;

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

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import com.oplus.play.core.util.SdkVersion;

import com.oplus.play.middleware.comp.common.util.PermissionCallback;

public class PermissionHelper {
    /**
     * Null once release() runs; every public method tests it before use.
     */
    private PermissionFragment permissionFragment;

    /**
     * Window attributes are read, changed and written back with setAttributes; on releases before
     * P they are written back unchanged.
     */
    public PermissionHelper(FragmentActivity activity) {
        TraceWeaver.i(109180);
        permissionFragment = getOrCreatePermissionFragment(activity);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        activity.getWindow().setAttributes(layoutParams);
        TraceWeaver.o(109180);
    }


    /**
     * Looking the fragment up by tag first means several helpers on one activity share one
     * fragment, and so one callback field: a newer request replaces the older callback.
     * executePendingTransactions attaches a newly added fragment at once, so getActivity() is
     * non-null for checks made right after construction; if it throws, the exception is printed
     * and the fragment is returned anyway.
     */
    private synchronized PermissionFragment getOrCreatePermissionFragment(FragmentActivity activity) {
        TraceWeaver.i(109198);
        PermissionFragment permissionFragment = (PermissionFragment) activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper");
        boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(permissionFragment, "PermissionHelper")
                    .commitAllowingStateLoss();
            try {
                if(!permissionFragment.isDetached() && !permissionFragment.isDetachedState()) {
                    fragmentManager.executePendingTransactions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(109198);
        return permissionFragment;
    }

    /**
     * Before Android M this is always true, because permissions are granted at install time. On M
     * and later it is true only when no permission is denied; an empty array also gives true, and
     * a released helper gives false.
     */
    public boolean hasPermissions(@NonNull String[] permissions) {
        TraceWeaver.i(109187);
        if (SdkVersion.isAndroidMOrLater()) {
            if (permissionFragment != null) {
                boolean ret = permissionFragment.getDeniedPermissions(permissions).size() == 0;
                TraceWeaver.o(109187);
                return ret;
            } else {
                TraceWeaver.o(109187);
                return false;
            }
        } else {
            TraceWeaver.o(109187);
            return true;
        }

    }

    /**
     * Only the reference is cleared; the fragment stays in the activity, and a later helper finds
     * it again by tag.
     */
    public void release() {
        TraceWeaver.i(109205);
        this.permissionFragment = null;
        TraceWeaver.o(109205);
    }

    /**
     * Holds the callback and the request timestamp between the request and its result, and is
     * retained across configuration changes, so a result that arrives after a rotation still finds
     * the same callback.
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Results carrying any other request code are ignored by onRequestPermissionsResult.
         */
        private static final int REQUEST_CODE = 1;
        private PermissionCallback callback;
        /**
         * Time of the last request, set only when some missing permission had no rationale flag
         * just before asking; otherwise it keeps its earlier value, starting at 0.
         */
        private long requestTime = 0;

        public PermissionFragment() {
            TraceWeaver.i(109082);
            TraceWeaver.o(109082);
        }


        private void notifyGranted() {
            TraceWeaver.i(109135);
            if (callback != null) {
                callback.onGranted();
            }
            TraceWeaver.o(109135);
        }

        private void notifyDenied(List<String> permissions) {
            TraceWeaver.i(109138);
            if (callback != null) {
                callback.onDenied(permissions);
            }
            TraceWeaver.o(109138);
        }

        private void notifyRationaleNeeded(List<String> permissions) {
            TraceWeaver.i(109141);
            if (callback != null) {
                callback.onRationale(permissions);
            }
            TraceWeaver.o(109141);
        }

        /**
         * When every permission is already granted, onGranted fires at once and no system dialog
         * appears. The loop stops at the first missing permission whose rationale flag is false,
         * because a single timestamp is enough for the timing check in onRequestPermissionsResult.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        private void requestPermissionsInternal(@NonNull String[] permissions, PermissionCallback callback) {
            TraceWeaver.i(109105);
            this.callback = callback;
            List<String> needAwakePermissions = new ArrayList<>();
            //判断是否有请求的权限，加入到需要申请的权限列表里
            for (String perm : permissions) {
                // With no attached activity nothing is added, and the call ends in onGranted.
                if (getActivity() != null && getActivity().checkSelfPermission(perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    needAwakePermissions.add(perm);
                }
            }
            if (!needAwakePermissions.isEmpty()) {
                for (String s : needAwakePermissions) {
                    if (!shouldShowRequestPermissionRationale(s)) {
                        requestTime = System.currentTimeMillis();
                        Logger.log("app_permission", "请求权限前:权限不通过，标记需要提示");
                        break;
                    }
                }
                Logger.log("app_permission", "请求权限前:权限不通过，开始申请权限");
                // Only the missing permissions are sent, so the arrays in the result cover just
                // those.
                requestPermissions(needAwakePermissions.toArray(new String[needAwakePermissions.size()]), REQUEST_CODE);
            } else {
                Logger.log("app_permission", "请求权限前:权限通过。");
                notifyGranted();
            }
            TraceWeaver.o(109105);
        }

        /**
         * Same filter as the request path; an unattached fragment yields an empty list.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        public List<String> getDeniedPermissions(@NonNull String[] permissions) {
            TraceWeaver.i(109100);
            List<String> deniedPermissions = new ArrayList<>();
            Activity activity = getActivity();
            for (String s : permissions) {
                if (activity != null && activity.checkSelfPermission(s)
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(s);
                }
            }
            TraceWeaver.o(109100);
            return deniedPermissions;
        }

        /**
         * Set by onAttach and onDetach, and read by getOrCreatePermissionFragment before it forces
         * pending transactions.
         */
        private boolean detached = false;

        public boolean isDetachedState(){
            TraceWeaver.i(109097);
            boolean ret = detached;
            TraceWeaver.o(109097);
            return ret;
        }

        @Override
        public void onAttach(Activity activity) {
            TraceWeaver.i(109096);
            super.onAttach(activity);
            detached = false;
            TraceWeaver.o(109096);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            TraceWeaver.i(109091);
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps callback and requestTime alive when the activity is
            // recreated.
            setRetainInstance(true);
            TraceWeaver.o(109091);
        }


        @Override
        public void onDetach() {
            TraceWeaver.i(109098);
            super.onDetach();
            detached = true;
            TraceWeaver.o(109098);
        }


        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            TraceWeaver.i(109119);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                TraceWeaver.o(109119);
                return;
            }
            // An empty grantResults array, which the platform sends when a request is interrupted,
            // produces no callback at all.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                //获得授权结果列表
                for (int i = 0; i < grantResults.length; i++) {
                    // permissions[i] and grantResults[i] describe the same permission.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    Logger.log("app_permission", "请求权限结果:获得了权限 ");
                    notifyGranted();
                } else {
                    for (String permission : deniedPermissions) {
                        // A denied permission without a rationale flag is either permanently
                        // denied or was just marked "don't ask again". A fast result means the
                        // system answered without showing a dialog. For example, request at t=1000
                        // and result at t=1250 gives a 250 ms gap below 400, so onRationale gets
                        // the whole denied list. A result at t=3000 gives 2000 ms, so the user
                        // acted and the code falls through to onDenied. If requestTime is still 0,
                        // the gap is huge and onRationale is never chosen.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            long req2finish = System.currentTimeMillis() - requestTime;
                            Logger.log("app_permission", "gap time:" + req2finish);
                            //如果这个时间内，dialog 弹出后，用户没有操作过，
                            //认为是第一次，标记跳过申请的时候，才检查是否是第一次
                            if (req2finish < 400) {
                                //让 Activity 根据情况进行提示
                                notifyRationaleNeeded(deniedPermissions);
                                Logger.log("app_permission", "请求权限结果:需要提示 ");
                                TraceWeaver.o(109119);
                                return;
                            } else {
                                Logger.log("app_permission", "请求权限结果:需要提示，但是请求了很久，判断是第一次勾选不再提示，取消提示 ");
                            }
                        }
                    }
                    Logger.log("app_permission", "请求权限结果:权限拒绝");
                    notifyDenied(deniedPermissions);
                }
            }
            TraceWeaver.o(109119);
        }
    }

    /**
     * Before Android M the callback gets onGranted directly. On M and later with a released
     * helper, the callback is never invoked.
     */
    public void requestPermissions2(PermissionCallback permissionCallback, String... permissions) {
        TraceWeaver.i(109194);
        if (SdkVersion.isAndroidMOrLater()) {
            if (permissionFragment != null) {
                permissionFragment.requestPermissionsInternal(permissions, permissionCallback);
            }
        } else {
            permissionCallback.onGranted();
        }
        TraceWeaver.o(109194);
    }

    /**
     * Returns false once the helper is released.
     */
    public boolean shouldShowRationale(String permission) {
        TraceWeaver.i(109202);
        boolean ret = false;
        if (permissionFragment != null) {
            ret =  permissionFragment.shouldShowRequestPermissionRationale(permission);
        }
        TraceWeaver.o(109202);
        return ret;
    }

}
