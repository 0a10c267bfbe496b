/*
 * Shows the discount area screen, a vertical list of vouchers fetched from
 * WelfareManager.requestDiscountReward. onSafeCreate builds the list view and the load-error
 * helper, then calls requestView. requestView fetches on the IO dispatcher and turns the response
 * into a flat list of group headers, voucher rows and a closing "no more" row. Back on the main
 * thread it either fills the adapter or shows the empty, no-internet or load-failed state. The
 * retry button on the error view rechecks the network and then calls requestView again.
 */
package com.oplus.play.feature.welfare.internel.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uicommon.ViewIds
import com.garberex.appcompat.textview.COUITextView
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.log.QGLog
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.feature.welfare.internel.adapter.DiscountAreaListAdapter
import com.oplus.play.feature.welfare.internel.welfare.WelfareManager
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.module.welfare.databinding.ActivityDiscountAreaLayoutBinding
import welfareres.StringIds
import welfareitem.AbstractDiscountAreaItem
import screenutil.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler

class DiscountAreaActivity : BaseAppCompatActivity() {
    /**
     * Assigned in initView and null before then, so every use goes through a safe call.
     */
    private var adapter: DiscountAreaListAdapter? = null

    private var errorViewHelper: LoadErrorViewHelper? = null

    /**
     * One handler instance is shared by every coroutine that requestView launches.
     */
    private val exceptionHandler = ExceptionHandler()

    /**
     * initView and initErrorView must run before requestView, because its callbacks use adapter
     * and errorViewHelper.
     */
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        val dataBinding = ActivityDiscountAreaLayoutBinding.inflate(
            LayoutInflater.from(this)
        )
        setContentView(dataBinding.root)
        setTitle(StringIds.discount_area_title)
        ScreenUtils.setupStatusBar(this)
        ScreenUtils.setStatusBarWhiteFont(this, isStatusBarWhiteFont())
        initView(dataBinding)
        initErrorView(dataBinding)
        requestView()
    }

    fun initView(dataBinding: ActivityDiscountAreaLayoutBinding) {
        adapter = DiscountAreaListAdapter(this)
        dataBinding.recyclerView.let {
            it.setAdapter(adapter)
            val manager = LinearLayoutManager(it.context)
            manager.orientation = RecyclerView.VERTICAL
            it.setLayoutManager(manager)
            // COUITextView rows get 8dp of space above and below, and every other row gets 16dp
            // below only.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (view is COUITextView) {
                        outRect.top = ScreenUtils.dipToPx(view.context, 8f)
                        outRect.bottom = ScreenUtils.dipToPx(view.context, 8f)
                    } else {
                        outRect.bottom = ScreenUtils.dipToPx(view.context, 16f)
                    }
                }
            })
        }
    }

    /**
     * The helper is attached to the parent of common_error_view, which must be a ViewGroup or the
     * cast throws; its retry clicks go to onRetryClick.
     */
    private fun initErrorView(it: ActivityDiscountAreaLayoutBinding) {
        errorViewHelper = LoadErrorViewHelper(
            it.root.findViewById<View>(ViewIds.common_error_view).parent as ViewGroup,
            View.OnClickListener { v: View -> onRetryClick(v) }
        )
    }

    /**
     * Hides the current error state first. With no network it shows the no-internet state without
     * sending a request; otherwise requestView shows loading again.
     */
    private fun onRetryClick(v: View?) {
        errorViewHelper?.hide()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorViewHelper?.showNoInternet()
        } else {
            requestView()
        }
    }

    private fun requestView() {
        errorViewHelper?.showLoading()
        // This coroutine is a child of the lifecycle job, so it is cancelled when the activity is
        // destroyed; a failure here does not cancel lifecycleScope and reaches exceptionHandler,
        // which logs it and shows the load-failed view.
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            // A null response leads to the network-based error branch below, and list building
            // still runs on the IO thread.
            val rsp = WelfareManager.requestDiscountReward()
            if (rsp != null) {
                val newData = buildListItems(rsp.validVouchers, rsp.historyVouchers)
                withContext(Dispatchers.Main) {
                    if (newData != null) {
                        errorViewHelper?.hide()
                        // The adapter gets the response's systemTime when present, otherwise the
                        // device clock.
                        adapter?.setCurrentTime(rsp.systemTime ?: System.currentTimeMillis())
                        adapter?.setDataList(newData)
                    } else {
                        // A response whose valid and history lists are both null or empty shows
                        // the no-coupon state with its description.
                        errorViewHelper!!.showErrorStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(StringIds.no_coupon_desc))
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    // Without a response, the current network state decides between the
                    // no-internet view and the generic load-failed view.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        errorViewHelper!!.showNoInternet()
                    } else {
                        errorViewHelper!!.showLoadFailed()
                    }
                }
            }

        }
    }

    // Returns null when there are neither valid nor history vouchers
    private fun buildListItems(
        validList: List<KebiVoucherInfo>?,
        invalidList: List<KebiVoucherInfo>?
    ): List<AbstractDiscountAreaItem>? {
        val list = mutableListOf<AbstractDiscountAreaItem>()
        if (validList.isNullOrEmpty() && invalidList.isNullOrEmpty()) {
            return null
        } else {
            // For example, 3 valid and 0 history vouchers give a header, 3 voucher rows and a "no
            // more" row, 5 items in all. With 2 valid and 1 history the list has 7 items: header,
            // 2 rows, header, 1 row, "no more".
            if (invalidList.isNullOrEmpty()) {
                validList as MutableList<KebiVoucherInfo>
                val invalidTemp = AbstractDiscountAreaItem.DiscountGroupItem()
                // The count is formatted into the title as a string.
                invalidTemp.setTitle(this.context.getString(StringIds.discount_valid_count, validList.size.toString()))
                list.add(invalidTemp)
                addVouchers(list, validList)
            } else if (validList.isNullOrEmpty()) {
                val validTemp = AbstractDiscountAreaItem.DiscountGroupItem()
                validTemp.setTitle(this.context.getString(StringIds.discount_history_count, invalidList.size.toString()))
                list.add(validTemp)
                addVouchers(list, invalidList)
            } else {
                // When both lists have entries, the valid group always comes before the history
                // group.
                val validTemp = AbstractDiscountAreaItem.DiscountGroupItem()
                validTemp.setTitle(this.context.getString(StringIds.discount_valid_count, validList.size.toString()))
                list.add(validTemp)
                addVouchers(list, validList)
                val invalidTemp = AbstractDiscountAreaItem.DiscountGroupItem()
                invalidTemp.setTitle(this.context.getString(StringIds.discount_history_count, invalidList.size.toString()))
                list.add(invalidTemp)
                addVouchers(list, invalidList)
            }
            // The closing row is appended only on this path, where at least one list has entries.
            val noMoreItem = AbstractDiscountAreaItem.DiscountNoMoreItem()
            noMoreItem.setTitle(this.context.getString(StringIds.no_more_content))
            list.add(noMoreItem)
        }
        return list
    }

    /**
     * Appends one DiscountVoucherItem per voucher, keeping the input order.
     */
    private fun addVouchers(list: MutableList<AbstractDiscountAreaItem>, vouchers: List<KebiVoucherInfo>) {
        vouchers.forEach {
            val item = AbstractDiscountAreaItem.DiscountVoucherItem()
            item.setVoucherInfo(it)
            list.add(item)
        }
    }

    /**
     * An inner class so it can reach errorViewHelper. The failure may be reported off the main
     * thread, so the UI update is posted through runOnUiThread.
     */
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Logs the full stack trace at debug level under the activity's tag before showing the
            // failed state.
            QGLog.d("DiscountAreaActivity", exception.stackTraceToString())
            runOnUiThread { errorViewHelper?.showLoadFailed() }
        }
    }
}
