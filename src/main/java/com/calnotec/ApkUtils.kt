/*
 * Resolves which account package is present on the device and reads its version code.
 * resolveAccountPkgName tries BinderProviderHelper first, then the provider authority, then a
 * fixed list of candidate packages. It keeps the first answer in cachedPackageName for all later
 * calls, and getAccountPkgVersion reads the version of that same name. Each exit calls
 * TraceWeaver.o with the number its TraceWeaver.i used.
 */
package com.calnotec

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.tools.ApkInfoHelper

object ApkUtils {

    /**
     * Once this is non-null, even as the empty string, it is returned without any lookup.
     */
    @JvmField
    var cachedPackageName: String? = null

    @JvmStatic
    fun getAccountPkgVersion(context: Context): Int {
        TraceWeaver.i(13517)

        val packageName = resolveAccountPkgName(context)
        var pkgVersion = 0
        val packageManager = context.packageManager;
        // An empty or uninstalled name makes getPackageInfo throw; the exception is logged and 0
        // is returned.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0);
            pkgVersion = packageInfo.versionCode;
        } catch (exception: Exception) {
            AcLogUtil.e(TAG, "getAccountPkgVersion failed! exception: $exception")
        }

        TraceWeaver.o(13517)
        return pkgVersion
    }

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        TraceWeaver.i(13526)

        var packageInstalled = true
        try {
            val packageManager = context.packageManager
            // A null name fails at the non-null assertion and, like a missing package, is caught
            // and reported as false.
            packageManager.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
        } catch (exception: Exception) {
            packageInstalled = false
        }

        TraceWeaver.o(13526)
        return packageInstalled
    }

    @JvmStatic
    fun resolveAccountPkgName(context: Context): String {
        TraceWeaver.i(13509)
        cachedPackageName?.let {
            TraceWeaver.o(13509)
            return it
        }
        val appContext = context.applicationContext

        // Fast path
        val pkg = BinderProviderHelper.getProviderPackage(appContext)
        if (pkg != null) {
            cachedPackageName = pkg
            TraceWeaver.o(13509)
            return pkg
        }

        // Slow path (ContentProvider)
        val pm = appContext.packageManager
        // Both branches query with no flags; only the overload differs by API level.
        val info =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.resolveContentProvider("com.usercenter.authorities.provider.open", PackageManager.ComponentInfoFlags.of(0))
        } else {
            // 在 TIRAMISU 之前的版本，调用这个已废弃的方法
            @Suppress("DEPRECATION")
            pm.resolveContentProvider("com.usercenter.authorities.provider.open", 0)
        }
        // A null result means no installed app declares the authority, so the fixed checks below
        // decide.
        val resolvedPkg = info?.packageName
        if (resolvedPkg != null) {
            cachedPackageName = resolvedPkg
            TraceWeaver.o(13509)
            return resolvedPkg
        }

        // Final fallback (hardcoded checks)
        val fallbackPkg = when {
            // The first installed candidate in this order wins; if none is installed the result is
            // the empty string.
            ApkInfoHelper.hasAPK(appContext, AcConstants.getPackageNameNewUserCenterXor8()) ->
                AcConstants.getPackageNameNewUserCenterXor8()
            ApkInfoHelper.hasAPK(appContext, AcConstants.getHTPackageName()) ->
                AcConstants.getHTPackageName()
            ApkInfoHelper.hasAPK(appContext, AcConstants.getGreenPackageName()) ->
                AcConstants.getGreenPackageName()
            ApkInfoHelper.hasAPK(appContext, AcConstants.PACKAGE_NAME_OPUSERCENTER) ->
                AcConstants.PACKAGE_NAME_OPUSERCENTER
            ApkInfoHelper.hasAPK(appContext, AcConstants.PACKAGE_NAME_OPS_ACCOUNT) ->
                AcConstants.PACKAGE_NAME_OPS_ACCOUNT
            ApkInfoHelper.hasAPK(appContext, AcConstants.getPackageNameNewAccountUserCenterXor8()) ->
                AcConstants.getPackageNameNewAccountUserCenterXor8()
            else -> {
                ""
            }
        }

        // Even the empty result is cached, so a package installed later is not found until
        // cachedPackageName is reset.
        cachedPackageName = fallbackPkg
        TraceWeaver.o(13509)
        return fallbackPkg
    }

    private const val TAG = "AcApkUtils"
}
