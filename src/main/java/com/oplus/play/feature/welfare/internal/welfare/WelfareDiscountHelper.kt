/*
 * Shared helpers for the welfare discount area. They format amounts stored in hundredths, style
 * and size the TextViews that show them, build the two card backgrounds, and turn an expiry time
 * into a countdown or date label. Two suspend functions wrap callback-based GET requests with
 * suspendCancellableCoroutine, and the nested callbacks resume the coroutine with the reward
 * response or null. The object also holds process-wide state: the current origin, changed only
 * through applyOrigin, and matchedItemId, set by findActivityItem. Each method brackets its body
 * with TraceWeaver.i and TraceWeaver.o using one number, and every early return calls o first.
 */
package com.oplus.play.feature.welfare.internal.welfare

import app.account.AccountFacade
import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.resid2.ColorRes
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.discount.DiscountRewardRsp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import app.drawable.DualRoundRectDrawable
import id.StringRes
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.net.response.ResponseError
import net.ralrero.UrlParams
import util.DensityUtil
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Objects
import kotlin.coroutines.resume

internal object WelfareDiscountHelper {

    /**
     * Starts at the QG_ORIGIN value. applyOrigin replaces it only with a value that equals some
     * enum entry's origin.
     */
    var origin = DiscountAreaOriginEnum.QG_ORIGIN.origin
    /**
     * Stays -1 until findActivityItem finds a match. A later scan with no match leaves the old id
     * in place, and only this object can write it.
     */
    var matchedItemId = -1
        private set

    private fun isSameDay(timeMillis: Long): Boolean {
        TraceWeaver.i(99122)
        val calendarNow = Calendar.getInstance()
        val calendarAv = Calendar.getInstance()
        calendarAv.time = Date(timeMillis)
        // True when the given instant falls on the current calendar day in the device's default
        // time zone. Year, day of month and day of year must all match, so the same day in a
        // different year gives false.
        val sameDay = calendarNow[Calendar.YEAR] == calendarAv[Calendar.YEAR] && calendarNow[Calendar.DAY_OF_MONTH] == calendarAv[Calendar.DAY_OF_MONTH]
                && calendarNow[Calendar.DAY_OF_YEAR] == calendarAv[Calendar.DAY_OF_YEAR]
        TraceWeaver.o(99122)
        return sameDay
    }

    /**
     * Returns true and stores the value when it equals the origin of any DiscountAreaOriginEnum
     * entry. An unknown value returns false and leaves origin unchanged.
     */
    fun applyOrigin(origin: String?): Boolean {
        TraceWeaver.i(99006)
        for (enumValue in DiscountAreaOriginEnum.values()) {
            if (origin == enumValue.origin) {
                WelfareDiscountHelper.origin = origin
                TraceWeaver.o(99006)
                return true
            }
        }
        TraceWeaver.o(99006)
        return false
    }

    /**
     * Suspends until VouIdRewardCallback resumes the continuation with the parsed reward or null.
     * A null vouId resumes with null at once and sends no request. The token parameter is the
     * current account's user id.
     */
    suspend fun fetchRewardByVouId(vouId: String?) : DiscountRewardRsp? = suspendCancellableCoroutine { cont ->
        TraceWeaver.i(99147)
        if (vouId == null) {
            cont.resume(null)
        } else {
            val urlParams = UrlParams.Builder().putString("token", AccountFacade.getUserId())
                .putString("vouId", vouId)
            NetworkClientUtil.sendGetRequest(PlayApiUrls.DiscountZoneApi.rewardInfoByVouIdUrl(), urlParams.build(), Response::class.java,
                VouIdRewardCallback(cont), 3)
        }
        TraceWeaver.o(99147)
    }

    /**
     * Amounts are in hundredths. A multiple of 100 prints as a whole number and anything else as a
     * Double, so 300 gives "3", 250 gives "2.5" and 205 gives "2.05".
     */
    fun formatDiscount(amount: Int): String {
        TraceWeaver.i(99079)
        val result = if (amount == 0) {
            "0"
        } else {
            if (amount.rem(100) == 0) {
                (amount / 100).toString()
            } else {
                (amount.toDouble() / 100).toString()
            }
        }
        TraceWeaver.o(99079)
        return result
    }

    /**
     * Uses the same rule as formatDiscount, but the value is passed into the format string of
     * strId. It passes an Int for 0 and for whole amounts (300 passes 3), and a Double otherwise
     * (250 passes 2.5).
     */
    fun formatDiscountText(context: Context, strId: Int, amount: Int): String {
        TraceWeaver.i(99070)
        val text: String = if (amount == 0) {
            String.format(context.getString(strId), 0)
        } else {
            if (amount.rem(100) == 0) {
                String.format(context.getString(strId), amount / 100)
            } else {
                String.format(context.getString(strId), (amount.toDouble()) / 100)
            }
        }
        TraceWeaver.o(99070)
        return text
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Any parse failure is printed and the
     * method returns 0, so callers cannot tell a bad string from the epoch.
     */
    fun parseTimeMillis(formatTime: String): Long {
        TraceWeaver.i(99087)
        var timeMillis = 0L
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: Date?
        try {
            date = simpleDateFormat.parse(formatTime)
            Objects.requireNonNull(date)
            timeMillis = date!!.time
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        TraceWeaver.o(99087)
        return timeMillis
    }

    /**
     * Both builders share corner radius 8, dot radius 5, dot centre 80 and the dot colour. Only
     * the left and right colours differ from buildAltStyle.
     */
    fun buildDefaultStyle(context: Context): DualRoundRectDrawable {
        TraceWeaver.i(99137)
        val result = DualRoundRectDrawable.DualRoundRectBuilder()
            .withLeftColor(ResourcesCompat.getColor(context.resources, ColorRes.welfare_discount_default_left, null))
            .withRightColor(ResourcesCompat.getColor(context.resources, ColorRes.welfare_discount_default_right, null))
            .withDotColor(ResourcesCompat.getColor(context.resources, ColorRes.welfare_discount_dot, null))
            .withCornerRadius(8F)
            .withDotRadius(5F)
            .withDotCenterX(80F)
            .build(context)
        TraceWeaver.o(99137)
        return result
    }

    fun buildAltStyle(context: Context): DualRoundRectDrawable {
        TraceWeaver.i(99130)
        val result = DualRoundRectDrawable.DualRoundRectBuilder()
            .withLeftColor(ResourcesCompat.getColor(context.resources, ColorRes.welfare_discount_alt_left, null))
            .withRightColor(ResourcesCompat.getColor(context.resources, ColorRes.welfare_discount_alt_right, null))
            .withDotColor(ResourcesCompat.getColor(context.resources, ColorRes.welfare_discount_dot, null))
            .withCornerRadius(8F)
            .withDotRadius(5F)
            .withDotCenterX(80F)
            .build(context)
        TraceWeaver.o(99130)
        return result
    }

    /**
     * Returns true when count items, each 88 dp wide plus 16 dp of spacing converted through
     * DensityUtil.dpToPx, need more than width pixels. If each item converts to 104 px, 3 items
     * need 312 px, so a width of 300 returns true and 320 returns false.
     */
    fun canFitItems(count: Int, width: Int): Boolean {
        TraceWeaver.i(99141)
        val result = count * (DensityUtil.dpToPx(BaseApp.getSharedBaseApp(), 88F)
                + DensityUtil.dpToPx(BaseApp.getSharedBaseApp(), 16F)) > width
        TraceWeaver.o(99141)
        return result
    }

    fun showDateText(context: Context, textView: TextView, timeMillis: Long) {
        TraceWeaver.i(99115)
        // Formats timeMillis as year/month/day without zero padding into the one-day validity
        // string, then resets the colour to the normal status colour.
        textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_for_one_day2,
            SimpleDateFormat("yyyy/M/d").format(timeMillis))
        textView.setTextColor(context.resources.getColor(ColorRes.welfare_discount_status_normal))
        TraceWeaver.o(99115)
    }

    fun showCountdownOrDate(
        context: Context,
        textView: TextView,
        timeRemaining: Long?,
        timeMillis: Long,
        showCountDown: Boolean = true
    ) {
        TraceWeaver.i(99096)
        // With the countdown turned off, no remaining time, or time already run out, only the full
        // validity date is shown. The text colour is not set here, so the view keeps whatever
        // colour it had before.
        if (!showCountDown || timeRemaining == null || timeRemaining <= 0) {
            textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_period2,
                SimpleDateFormat("yyyy/M/d").format(timeMillis))
            TraceWeaver.o(99096)
            return
        }
        // Under 24 hours the label gives the expiry clock time, as today when timeMillis is on the
        // current calendar day and as tomorrow otherwise. For example, 10 hours left at 20:00,
        // expiring at 06:00, shows tomorrow.
        if (timeRemaining < 24 * 60 * 60 * 1000) {
            if (isSameDay(timeMillis)) {
                textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_today,
                    SimpleDateFormat("HH:mm").format(timeMillis))
            } else {
                textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_tomorrow,
                    SimpleDateFormat("HH:mm").format(timeMillis))
            }
            textView.setTextColor(context.resources.getColor(ColorRes.welfare_discount_status_warn))
        } else if (timeRemaining < 24 * 60 * 60 * 1000 * 2) {
            // Reached when 24 hours up to but not including 48 hours remain. The 48- and 72-hour
            // limits are 172,800,000 and 259,200,000 ms, which still fit in Int before being
            // compared with the Long.
            textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_day2)
            textView.setTextColor(context.resources.getColor(ColorRes.welfare_discount_status_warn))
        } else if (timeRemaining < 24 * 60 * 60 * 1000 * 3) {
            textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_day3)
            textView.setTextColor(context.resources.getColor(ColorRes.welfare_discount_status_warn))
        } else {
            // Three days or more shows the full date and, as in the first branch, leaves the
            // colour untouched.
            textView.text = context.getString(StringRes.welfare_coin_avity_status_valid_period2,
                SimpleDateFormat("yyyy/M/d").format(timeMillis))
        }
        TraceWeaver.o(99096)
    }

    private fun isLargeAmount(amount: Int): Boolean {
        TraceWeaver.i(99064)
        // True for amounts of 1,000,000 or more, which is 10000 in formatDiscount's units. An
        // amount of 999,999 gives 9.99999 and returns false.
        val result = amount.toDouble() / 100000 >= 10
        TraceWeaver.o(99064)
        return result
    }

    /**
     * Follows the same suspend pattern as fetchRewardByVouId, but against receivesUrl with only
     * the token. RewardCallback resumes with the reward or null.
     */
    suspend fun fetchReward(): DiscountRewardRsp? = suspendCancellableCoroutine { cont ->
        TraceWeaver.i(99157)
        val urlParams = UrlParams.Builder().putString("token", AccountFacade.getUserId())
        NetworkClientUtil.sendGetRequest(PlayApiUrls.DiscountZoneApi.receivesUrl(), urlParams.build(),
            Response::class.java, RewardCallback(cont), 3)
        TraceWeaver.o(99157)
    }

    // Remembers the id of the first item whose embedded url carries actId=60000003
    fun findActivityItem(list: MutableList<PageItem>?)  {
        TraceWeaver.i(99014)
        // A null or empty list returns without touching matchedItemId.
        if (list.isNullOrEmpty()) {
            TraceWeaver.o(99014)
            return
        }
        for (pageItem in list) {
            val actionParam = pageItem.actionParam
            if (!TextUtils.isEmpty(actionParam)) {
                val uri = Uri.parse(actionParam)
                // getQueryParameter splits the outer query on '&', so an unencoded '&' inside the
                // inner url cuts it off and only its first parameter is kept.
                val sechmeParam = uri.getQueryParameter("url")
                if (!TextUtils.isEmpty(sechmeParam)) {
                    // URL throws MalformedURLException for a value without a known protocol;
                    // such an item is skipped and the scan goes on.
                    val url = try {
                        URL(sechmeParam)
                    } catch (e: MalformedURLException) {
                        continue
                    }
                    val query: String? = url.query
                    // A url with no query skips to the next item.
                    val query1 : List<String> = query?.split("&") ?: continue
                    for (params in query1) {
                        val splits = params.split("=")
                        val key = splits[0]
                        // A parameter without '=' yields a single-element list, so value is
                        // null and never matches; "a=b=c" yields three parts and only
                        // "b" is compared.
                        val value = splits.getOrNull(1)
                        // The comparison is exact and case-sensitive, and the first matching item
                        // wins.
                        if (key == "actId" && value == "60000003") {
                            matchedItemId = pageItem.id
                            TraceWeaver.o(99014)
                            return
                        }
                    }
                }
            }
        }
        TraceWeaver.o(99014)
    }

    fun applyDiscountTextSize(context: Context, textView: TextView, amount: Int) {
        TraceWeaver.i(99053)
        // Discount text is 11 dp for large amounts and 12 dp otherwise. The size is converted to
        // pixels and applied with COMPLEX_UNIT_PX so it is not scaled again.
        val textSize = if (isLargeAmount(amount)) {
            DensityUtil.dpToPx(context, 11F).toFloat()
        } else {
            DensityUtil.dpToPx(context, 12F).toFloat()
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        TraceWeaver.o(99053)
    }

    // Shrinks the digits after the decimal point
    fun setSpannedNumber(textView: TextView, num: String) {
        TraceWeaver.i(99030)
        // For "12.50" the "50" is shrunk to 0.75 size. "3." gives an empty span range, and a
        // number without a dot is set as plain text.
        val dotIndex = num.indexOf('.')
        if (dotIndex != -1) {
            val spannableString = SpannableString(num)
            spannableString.setSpan(
                RelativeSizeSpan(0.75f),
                dotIndex + 1,
                num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableString
        } else {
            textView.text = num
        }
        TraceWeaver.o(99030)
    }

    fun applyPriceTextSize(context: Context, textView: TextView, amount: Int) {
        TraceWeaver.i(99041)
        // Uses the same threshold as applyDiscountTextSize, with 18 dp and 24 dp for the price
        // figure.
        val textSize = if (isLargeAmount(amount)) {
            DensityUtil.dpToPx(context, 18F).toFloat()
        } else {
            DensityUtil.dpToPx(context, 24F).toFloat()
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        TraceWeaver.o(99041)
    }

    /**
     * Resumes its continuation once per callback: with the data when it is a DiscountRewardRsp,
     * otherwise with null. A failure, a null response and a body of another type therefore all
     * look the same to fetchReward.
     */
    class RewardCallback(private val cont: CancellableContinuation<DiscountRewardRsp?>) : ResponseCallback<Response<*>>() {
        init {
            TraceWeaver.i(98948)
            TraceWeaver.o(98948)
        }

        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(98953)
            if (response == null || response.data == null) {
                cont.resume(null)
            } else {
                val data = response.data
                cont.resume(if (data is DiscountRewardRsp) data else null)
            }
            TraceWeaver.o(98953)
        }

        override fun onFailure(responseError: ResponseError?) {
            TraceWeaver.i(98961)
            cont.resume(null)
            TraceWeaver.o(98961)
        }
    }

    /**
     * Handles responses the same way as RewardCallback and is used by fetchRewardByVouId.
     */
    class VouIdRewardCallback(private val cont: CancellableContinuation<DiscountRewardRsp?>) : ResponseCallback<Response<*>>() {
        init {
            TraceWeaver.i(98901)
            TraceWeaver.o(98901)
        }

        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(98906)
            if (response == null || response.data == null) {
                cont.resume(null)
            } else {
                val data = response.data
                cont.resume(if (data is DiscountRewardRsp) data else null)
            }
            TraceWeaver.o(98906)
        }

        override fun onFailure(responseError: ResponseError?) {
            TraceWeaver.i(98914)
            cont.resume(null)
            TraceWeaver.o(98914)
        }
    }

}
