package prefs

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper

/**
 * Whether the user closed the ke-coin voucher list's "vouchers about to expire" tip; kept in the
 * app's preferences, so a closed tip stays closed.
 */
object ExpireTipPrefs {
    private const val KEY_TIP_CLOSED = "KEY_KE_COIN_VOUCHER_EXPIRE_TIP_CLOSED"

    var isTipClosed: Boolean
        get() = PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).getValue(KEY_TIP_CLOSED, false) as Boolean
        set(value) = PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).putValueAsync(KEY_TIP_CLOSED, value)
}
