package launch

import android.content.Context
import app.host2.BasePresenter
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity

/**
 * The welfare side of a launch, registered as a business service (AppBusinessRegistry:
 * WelfareProviderBusiness) and reached through ServiceHolder by the web pages' JS APIs, the desktop
 * launch of the game centre and game downloads.
 */
interface LaunchReporter : BasePresenter {

    /** The discount-area origin this launch came from, sent with web downloads and read by pages. */
    fun origin(): String

    /** Opens the detail page of the ke-coin voucher. */
    fun showDraleRelDetail(context: Context, voucherEntity: KebiVoucherEntity)

    /** Keeps the time of a launch for the welfare launch task. */
    fun recordLaunchTime(subResCode: Long)

    /** Fetches the vouchers of the id and shows them in a dialog over the current activity. */
    fun showDiscountDialog(voucherId: String?)

    fun clearWelfareCache()

    /** Reports the start of the game of the package to the user's welfare tasks. */
    fun reportStartupRalneLia(pkg: String)

    /** Reports that the game centre was launched; the callback hears whether the server took it. */
    fun reportGameCenterLaunchState(callback: (state: Boolean) -> Unit)

    fun queryTaskDetail(taskId: Long, callback: (state: Boolean) -> Unit)

    /** Reports the time played in the game of the package. */
    fun onlineTime(pkg: String, onlineTime: Int)
}
