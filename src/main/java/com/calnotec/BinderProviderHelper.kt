/*
 * Process-wide cache for the lookup of the account AMS content provider and for its binder, plus a
 * death recipient that fails the waiting callbacks. isProviderExist resolves the provider once and
 * stores both the result and the owning package. getProviderPackage returns that package only
 * after the check passes. When the binder dies, reset first drops the cached binder and lookup, so
 * the next check resolves again. Then every callback still in the list gets a REMOTE_SERVICE_DEAD
 * response and a trace chain node.
 */
package com.calnotec

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.IAmsBinder
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.common.util.AcLogUtil

/**
 * 缓存AMS provider的查询结果，并在binder死亡时通知等待中的回调
 */
internal object BinderProviderHelper {
    /**
     * Entries leave this list only one by one through unregisterCallback, or all at once after a
     * death notification.
     */
    private val callbacks = arrayListOf<AcInnerCallbackWrapper>()
    private var deathRecipient: IBinder.DeathRecipient? = null
    var amsBinder: IAmsBinder? = null
    /**
     * Null means not yet resolved; reset sets it back to null so the next isProviderExist queries
     * PackageManager again.
     */
    var providerExists: Boolean? = null
    var providerPkg: String? = null

    /**
     * The recipient is created once and reused, and it keeps the context from the first call;
     * contexts passed later are ignored.
     */
    fun getDeathRecipient(context: Context): IBinder.DeathRecipient {
        TraceWeaver.i(14083)
        if (deathRecipient == null) {
            deathRecipient = IBinder.DeathRecipient { onBinderDied(context) }
        }
        val result = deathRecipient!!
        TraceWeaver.o(14083)
        return result
    }

    @JvmStatic
    fun getProviderPackage(context: Context): String? {
        TraceWeaver.i(14047)
        val result = if (isProviderExist(context)) {
            providerPkg
        } else {
            null
        }
        TraceWeaver.o(14047)
        return result
    }

    fun isProviderExist(context: Context): Boolean {
        TraceWeaver.i(14074)
        if (providerExists == null) {
            val start = System.currentTimeMillis()
            // API 33 and up use the ComponentInfoFlags overload, and both branches pass no flags.
            val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.resolveContentProvider(
                    "com.platform.usercenter.account.ams.provider",
                    PackageManager.ComponentInfoFlags.of(0)
                )
            } else {
                context.packageManager.resolveContentProvider(
                    "com.platform.usercenter.account.ams.provider", 0
                )
            }
            providerPkg = provider?.packageName
            val exist = (provider != null)
            AcLogUtil.i(
                "BinderProvider",
                "isProviderExist $exist, cost: ${System.currentTimeMillis() - start}, " +
                        "pkg: $providerPkg"
            )
            providerExists = exist
        }
        val result = providerExists ?: false
        TraceWeaver.o(14074)
        return result
    }

    private fun onBinderDied(context: Context) {
        TraceWeaver.i(14054)

        // This is the same list object, not a copy. reset leaves callbacks alone, so the loop
        // still sees every entry, and the list is emptied only after all of them are notified.
        val deadList = callbacks
        AcLogUtil.e("BinderProvider", "Binder is dead! callback size: " + deadList.size)

        reset()

        val start = System.currentTimeMillis()
        for (holder in deadList) {
            AcChainManager.addChainNode(
                holder.traceId,
                context,
                LinkedHashMap(),
                start,
                System.currentTimeMillis(),
                "AcBinderProvider_binder_depth",
                null,
                null,
                null
            )

            // Each callback gets the code and remark of REMOTE_SERVICE_DEAD.
            holder.callback.call(
                AcApiResponse(
                    ResponseEnum.REMOTE_SERVICE_DEAD.code,
                    ResponseEnum.REMOTE_SERVICE_DEAD.remark
                )
            )
        }

        callbacks.clear()
        TraceWeaver.o(14054)
    }

    fun unregisterCallback(holder: AcInnerCallbackWrapper) {
        TraceWeaver.i(14070)
        AcLogUtil.i("BinderProvider", "unregister callback : $holder")
        // Removal matches by equals, and a holder that is not in the list leaves it unchanged.
        callbacks.remove(holder)
        TraceWeaver.o(14070)
    }

    /**
     * Clears the binder and the provider lookup but not the callback list or the death recipient.
     */
    fun reset() {
        TraceWeaver.i(14086)
        amsBinder = null
        providerExists = null
        providerPkg = null
        TraceWeaver.o(14086)
    }
}
