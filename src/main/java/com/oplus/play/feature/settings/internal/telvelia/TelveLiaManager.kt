/*
 * Keeps the user's personal policy choice (a version plus a mode: 0 unset, 1 basic, 2 full) in
 * memory, saves it to preferences and decides which policy dialog to show. loadCachedPolicy has to
 * run first, because every other read uses the in-memory copy it fills and falls back to mode 0
 * while that copy is null. syncPolicy and promptPolicyIfNeeded compare the copy with the local
 * version and the mode to pick a TelveLiaManager2 dialog. cacheUserPolicy records a choice, saves
 * it and posts a home refresh when the mode changes. Exceptions from the TelveLiaManager2 dialog
 * calls are caught and logged.
 */
package com.oplus.play.feature.settings.internal.telvelia

import android.app.Application
import android.app.Dialog
import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.LoginStateUtils
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.core.viewmodel.LoginState
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import account.SystemAccountLoginEvent
import app.account.LoginHelper
import app.account.UserSession
import app.instance.ServiceHolder
import app.platform.AppInfo2
import id.StringRes
import logging.Logger2
import java.lang.ref.WeakReference
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TelveLiaManager {
    /**
     * There is no queue: SynchronousQueue hands each task straight to a thread, so once all 10
     * threads are busy a further submit is rejected with RejectedExecutionException under the
     * default policy. Idle threads beyond the 5 core ones stop after 30 seconds.
     */
    private val executor = ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS, SynchronousQueue())
    /**
     * 观察者实例，用于观察个人政策相关事件。
     */
    private val observer = TelveLiaObserver()
    /**
     * The in-memory policy, null until loadCachedPolicy or cacheUserPolicy sets it;
     * cacheUserPolicy updates this same object in place.
     */
    private var cachedPolicy: TelveLiaDto? = null
    /**
     * Read only by tryShowDialog, which compares it with its argument; it is set through
     * setPolicyMode.
     */
    private var policyMode: Int = 0
     /**
      * Held weakly so the dialog can be garbage collected once nothing else references it, after
      * which getPolicyDialog returns null.
      */
     private var dialogRef: WeakReference<Dialog>? = null
    /**
     * Used on its own as the shared preference key, and also as the tail of the per-user key; for
     * example, oid 42 gives "42__ppk_suffix".
     */
    private const val PPOLICY_SUFFIX: String = "_ppk_suffix"


    /**
     * 获取缓存的模式类型。
     * @return 模式类型，如果缓存不存在则返回0。
     */
    private fun getCachedModeType(): Int {
        TraceWeaver.i(83845)
        // Gives the same result as getStoredModeType, read through getCachedPolicy and cast back
        // from Any?.
        val i = (getCachedPolicy() as TelveLiaDto?)?.modeType ?: 0
        TraceWeaver.o(83845)
        return i
    }

    /**
     * 显示个性化策略对话框。
     * @param result 个性化策略 DTO，包含版本号和模式类型。
     */
    private fun showPolicyDialog(result: TelveLiaDto) {
        TraceWeaver.i(83932)
        // Versions are compared only by their first two dot-separated parts, so local 3.2.1 and
        // cached 3.2.0 count as equal. Both strings need at least one dot, or indexing [1] throws.
        val localVersionSplit = getLocalVersion().split(".")
        val versionsSplit = result.versionId.split(".")
        val currentActivity = FeatureManager.getCurrentActivity()
        // In mode 1, a matching major and minor just moves the cache to the local version with no
        // dialog, and a different one shows the basic update dialog. Mode 2 always shows the
        // full-mode dialog. Any other mode shows nothing.
        when (result.modeType) {
            // Basic mode
            1 -> if (localVersionSplit[0] == versionsSplit[0] && localVersionSplit[1] == versionsSplit[1]) {
                cacheUserPolicy(1)
            } else {
                // With no current activity nothing is shown and the cached version stays old, so
                // the next syncPolicy sees the mismatch again.
                currentActivity?.let {
                    try {
                        TelveLiaManager2.showBasicFunUpdateDialog(it)
                    } catch (e: Exception) {
                        Logger2.e(
                            "TelveLiaManager",
                            "Failed to show basic mode dialog: ${e.message}"
                        )
                    }
                }
            }

            // Full mode
            2 -> {
                currentActivity?.let {
                    try {
                        TelveLiaManager2.showFullModeFunPolicyDialog(it, getLocalVersion()
                            , result.versionId)
                    } catch (e: Exception) {
                        Logger2.e(
                            "TelveLiaManager",
                            "Failed to show full mode dialog: ${e.message}"
                        )
                    }
                }
            }
        }
        TraceWeaver.o(83932)
    }
    /**
     * 获取已存储的模式类型。
     * @return 模式类型，如果未缓存则返回0。
     */
    private fun getStoredModeType(): Int {
        TraceWeaver.i(83788)
        val a = cachedPolicy?.modeType ?: 0
        TraceWeaver.o(83788)
        return a
    }

    /**
     * 发布刷新事件以更新调试状态和UI。
     * @param storedMode 政策模式。
     *
     *
     */
    private fun postRefreshEvent(storedMode: Int) {
        TraceWeaver.i(83831)
        // Debug shortcut handling is turned on for every mode except 2; for example, switching to
        // 1 turns it on and switching to 2 turns it off.
        val b = isNotFullMode(storedMode)
        DesktopShortcutManager.setDebugEnabled(b)
        EventBus2.post(HomeRefreshEvent(HomeRefreshEvent.Status.PERSONAL))
        TraceWeaver.o(83831)
    }

    /**
     * 缓存用户个人政策偏好模式。
     * @param modeType 用户选择的模式类型。
     *
     *
     */
    fun cacheUserPolicy(modeType: Int) {
        TraceWeaver.i(83821)
        Logger2.i("TelveLiaManager", "cacheUserPolicyInfo modeType = $modeType")
        // Read before any change so the final check can tell whether the mode moved. This method
        // writes only to the shared key, never to the per-user key that loadCachedPolicy may have
        // read from.
        val storeModeType = getStoredModeType()
        val policy = cachedPolicy
        if (policy != null) {
            // Returning here skips both the write and the refresh event.
            if (policy.versionId == getLocalVersion() && policy.modeType == modeType) {
                TraceWeaver.o(83821)
                return  // 如果版本和模式都一致，无需更新
            }
            // Changes the cached object in place, so anyone holding the TelveLiaDto from
            // getCachedPolicy sees the new values.
            policy.modeType = modeType
            policy.versionId = getLocalVersion()
        } else {
            cachedPolicy = TelveLiaDto(getLocalVersion(), modeType)
        }
        // 保存到持久化存储
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).store.encode(
            PPOLICY_SUFFIX,
            cachedPolicy
        )
        // 如果模式发生变化，刷新UI和调试开关
        if (storeModeType != getStoredModeType()) {
            // Only a change of mode posts the refresh: a stored 1 followed by modeType 2 posts
            // with debug turned off, while an update to the version alone is saved without a
            // refresh.
            postRefreshEvent(modeType)
        }
        TraceWeaver.o(83821)
    }

    /**
     * 同步个人政策信息，检查是否需要更新并显示对话框。
     * 如果缓存的政策版本与本地不同，则显示最新的政策对话框。
     * 如果版本一致，则更新缓存的模式类型。
     */
    fun syncPolicy() {
        TraceWeaver.i(83849)
        // Does nothing when no policy is loaded, which is why loadCachedPolicy has to run first.
        val local = cachedPolicy
        if (local != null) {
            if (local.versionId != getLocalVersion()) {
                // Posted through ThreadUtils rather than run inline; showPolicyDialog receives the
                // cached object and compares its older version with the local one.
                ThreadUtils.post { showPolicyDialog(local) }
            } else {
                // Here the versions match and the mode passed is the cached one, so
                // cacheUserPolicy returns at its first check without writing.
                cacheUserPolicy(cachedPolicy!!.modeType)
            }
        }
        TraceWeaver.o(83849)
    }

    /**
     * 加载缓存的个人政策信息（优先从MMKV的通用键，其次从当前用户oid对应的键）。
     * 如果都未找到，则创建默认的基础模式政策。
     */
    fun loadCachedPolicy() {
        TraceWeaver.i(83858)
        // Loads only while nothing is cached; once cachedPolicy is set, later calls change
        // nothing.
        if (cachedPolicy == null) {
            // With no application instance it returns and cachedPolicy stays null.
            val context = BaseApp.getSharedBaseApp() ?: run {
                TraceWeaver.o(83858)
                return
            }
            val preferences = PreferenceHelper.getPrefs(context).store
            // The shared key wins; the per-user key is checked only when the shared key holds
            // nothing.
            val result: TelveLiaDto? = preferences.decodeParcelable(
                PPOLICY_SUFFIX,
                TelveLiaDto::class.java,
                null
            )
            if (result == null) {
                // With no UserSession service the policy stays null, so a later call tries the
                // load again.
                val session = ServiceHolder.getInstance(
                    UserSession::class.java)
                val policy: TelveLiaDto? = if (session != null) {
                    if (session.getUser() != null) {
                        val key = "${session.getUser().oid}_$PPOLICY_SUFFIX"
                        Logger2.i(
                            "TelveLiaManager",
                            "queryCachedUserPolicyInfo oid = ${session.getUser().oid}"
                        )
                        val data: TelveLiaDto? =
                            preferences.decodeParcelable(key, TelveLiaDto::class.java, null)
                        // Missing per-user data, like having no signed-in user, falls back to mode
                        // 1 at the local version. This default lives only in memory until
                        // cacheUserPolicy writes it.
                        data ?: TelveLiaDto(getLocalVersion(), 1)
                    } else {
                        TelveLiaDto(getLocalVersion(), 1)
                    }
                } else {
                    null
                }
                cachedPolicy = policy
            } else {
                cachedPolicy = result
            }

        }
        TraceWeaver.o(83858)
    }

    /**
     * 刷新UI，发送登录成功通知。
     */
    fun refreshUI() {
        TraceWeaver.i(83834)
        Logger2.i("TelveLiaManager", "refreshUI")
        // Does nothing when no user is logged in; otherwise it posts a login event and sets the
        // login state to Pending on the application context.
        if (LoginHelper.isUserLoggedIn()) {
            Logger2.i("TelveLiaManager", "refreshUI 发送登录成功通知 去刷新页面")
            EventBus2.post(SystemAccountLoginEvent(0))
            LoginStateUtils.setLoginState(
                BaseApp.getSharedBaseApp().applicationContext as Application,
                LoginState.Pending())
        }
        TraceWeaver.o(83834)
    }

    /**
     * 设置政策对话框的弱引用。
     * @param dialog 要设置的对话框实例。
     */
    fun setPolicyDialog(dialog: Dialog?) {
        TraceWeaver.i(83814)
        // A null dialog clears the reference, so getPolicyDialog returns null afterwards.
        this.dialogRef = dialog?.let { WeakReference(it) }
        TraceWeaver.o(83814)
    }
    /**
     * 根据当前模式尝试显示个人政策弹窗。
     * @return 无需弹窗时返回true，否则返回false。
     */
    fun promptPolicyIfNeeded(): Boolean {
        TraceWeaver.i(83900)
        val modeType = getCachedModeType()
        val currentActivity = FeatureManager.getCurrentActivity()
        // Returns true only for modes other than 0 and 1. For those two it returns false even when
        // there is no activity or the dialog fails.
        return when (modeType) {
            0 -> {
                // Mode 0 shows the full-mode dialog, passing the local version as both versions,
                // and skips it while getPolicyDialog still returns a dialog.
                if (getPolicyDialog() == null) {
                    currentActivity?.let {
                        try {
                            TelveLiaManager2.showFullModeFunPolicyDialog(it,
                                getLocalVersion(), getLocalVersion())
                        } catch (e: Exception) {
                            Logger2.e("TelveLiaManager", "Failed to show full mode fun dialog: ${e.message}")
                        }
                    }
                }
                false
            }
            1 -> {
                // Mode 1 shows the statement dialog without checking for an existing dialog.
                currentActivity?.let {
                    try {
                        TelveLiaManager2.showFullModeStatementDialog(it)
                    } catch (e: Exception) {
                        Logger2.e("TelveLiaManager", "Failed to show basic to full dialog: ${e.message}")
                    }
                }
                false
            }
            else -> true
        }.also { TraceWeaver.o(83900) }
    }

    /**
     * 在基础模式或未设置模式下显示切换对话框。

     * @param context 上下文。
     * @return 其他模式返回true，否则显示对话框并返回false。
     */

    fun ensurePolicyAccepted(context: Context): Boolean {
        TraceWeaver.i(83916)
        // Unlike promptPolicyIfNeeded, this uses the caller's context instead of the current
        // activity, and it shows the same statement dialog for both mode 0 and mode 1.
        if (getStoredModeType() == 1 || getStoredModeType() == 0) {
            try {
                TelveLiaManager2.showFullModeStatementDialog(context)
            } catch (e: Exception) {
                Logger2.e("TelveLiaManager", "Failed to show basic mode dialog: ${e.message}")
            }
            TraceWeaver.o(83916)
            return false
        }
        TraceWeaver.o(83916)
        return true
    }

    /**
     * 显示隐私政策撤回对话框，根据当前模式显示不同内容。
     * @param context 上下文。
     */
    fun showWithdrawDialog(context: Context) {
        TraceWeaver.i(83881)
        // Mode 1 shows the withdraw dialog and mode 2 the retain dialog. Any other value,
        // including 0 when nothing is cached, shows a content dialog with a string from resources.
        when (getCachedModeType()) {
            1 -> {
                try {
                    TelveLiaManager2.showWithdrawDialog(context)
                } catch (e: Exception) {
                    Logger2.e("TelveLiaManager", "Failed to show basic mode withdraw dialog: ${e.message}")
                }
            }
            2 -> {
                try {
                    TelveLiaManager2.showRetainDialog(context)
                } catch (e: Exception) {
                    Logger2.e("TelveLiaManager", "Failed to show full mode withdraw dialog: ${e.message}")
                }
            }
            else -> {
                try {
                    val desc: String =
                        context.getString(StringRes.null_mode_withdraw_panel_desc)
                    TelveLiaManager2
                        .showWithdrawContentDialog(context, desc)
                } catch (e: Exception) {
                    Logger2.e("TelveLiaManager", "Failed to show null mode withdraw dialog: ${e.message}")
                }
            }
        }
        TraceWeaver.o(83881)
    }
    /**
     * 获取本地个人政策版本。
     * @return 本地政策版本字符串。
     */
    private fun getLocalVersion(): String {
        TraceWeaver.i(83841)
        val version: String = AppInfo2.getLocalTelveLiaVersion()
        TraceWeaver.o(83841)
        return version
    }

    /**
     * 判断是否不是完整模式。
     * @param modeType 模式类型。
     * @return 如果不是完整模式返回true。
     */
    private fun isNotFullMode(modeType: Int): Boolean {
        TraceWeaver.i(83836)
        val b = (modeType != 2)
        TraceWeaver.o(83836)
        return b
    }

    /**
     * 隐藏正在显示的政策对话框。
     */

    fun dismissPolicyDialog() {
        TraceWeaver.i(83922)
        Logger2.i("TelveLiaManager", "clearPolicyDialog")
        // Only dismisses a dialog that is showing. The weak reference stays set, so
        // getPolicyDialog can still return the dismissed dialog.
        getPolicyDialog()?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        TraceWeaver.o(83922)
    }
    /**
     * 尝试显示政策对话框，如果当前模式匹配且用户已登录，则显示弹窗。
     * @param result 政策模式。
     * @return 如果成功显示对话框返回true，否则返回false。
     */
    fun tryShowDialog(result: Int): Boolean {
        TraceWeaver.i(83928)
        // True only when the argument equals policyMode, a user is logged in and
        // promptPolicyIfNeeded took a dialog branch. For example, policyMode 3, result 3 and
        // cached mode 2 return false, because no prompt is needed.
        if (policyMode == result && LoginHelper.isUserLoggedIn()) {
            val b = !promptPolicyIfNeeded()
            TraceWeaver.o(83928)
            return b
        }
        TraceWeaver.o(83928)
        return false
    }
     /**
     * 获取政策对话框实例。
     * @return 政策对话框实例，如果未设置则返回null。
     */
    fun getPolicyDialog(): Dialog? {
        TraceWeaver.i(83810)
        // Null when it was never set, was cleared with null, or the dialog has been garbage
        // collected.
        val dialog = dialogRef?.get()
        TraceWeaver.o(83810)
        return dialog
    }

    /**
     * 获取线程池执行器。
     * @return 线程池执行器实例。
     */
    fun getExecutor(): ThreadPoolExecutor {
        TraceWeaver.i(83806)
        val e = executor
        TraceWeaver.o(83806)
        return e
    }

    /**
     * 获取观察者实例。
     * @return 观察者实例。
     */
    fun getObserver(): TelveLiaObserver {
        TraceWeaver.i(83807)
        val o = observer
        TraceWeaver.o(83807)
        return o
    }

    /**
     * 判断是否为未设置模式（模式类型为0）。
     * @return 如果是未设置模式返回true，否则返回false。
     */
    fun isModeUnset(): Boolean {
        TraceWeaver.i(83837)
        val b = getStoredModeType() == 0
        TraceWeaver.o(83837)
        return b
    }
    /**
     * 获取缓存的政策信息。
     * @return 缓存的政策信息，如果未缓存则返回null。
     */
    fun getCachedPolicy(): Any? {
        TraceWeaver.i(83876)
        // Typed Any?, so callers have to cast to TelveLiaDto? to read the fields, as
        // getCachedModeType does.
        val c = cachedPolicy
        TraceWeaver.o(83876)
        return c
    }

    // ---------- Setters ----------

    /**
     * 设置政策模式。
     * @param mode 政策模式。
     */
    fun setPolicyMode(mode: Int) {
        TraceWeaver.i(83802)
        // Affects only tryShowDialog's comparison and is not saved anywhere.
        policyMode = mode
        TraceWeaver.o(83802)
    }
}
