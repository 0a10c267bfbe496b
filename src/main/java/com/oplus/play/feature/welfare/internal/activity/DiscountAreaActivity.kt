/*
 * Shows a vertical list of discount vouchers. initContent inflates the layout, then sets up the
 * list and the error view, then calls requestView. requestView shows a loading state and fetches
 * vouchers on the IO dispatcher. buildItemList turns the response into a flat list of label,
 * voucher and tip items, and requestView switches back to the main thread to fill the adapter or
 * to show a no-network, request-error or no-coupon state. The retry callback in the companion
 * object clears the error state and calls requestView again once the network is available.
 */
package com.oplus.play.feature.welfare.internal.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.textview.COUITextView
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.feature.welfare.internal.adapter.DiscountAreaListAdapter
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.module.welfare.databinding.ActivityDiscountAreaLayoutBinding
import common.R
import id.StringRes
import welfare.WelfareItem
import dialog.StatusBarUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class DiscountAreaActivity : BaseAppCompatActivity() {

    /**
     * Passed into the launch in requestView, so an exception thrown by the fetch coroutine is
     * logged rather than rethrown.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionLogger()

    /**
     * Created in initView; requestView reaches it only through safe calls.
     */
    private var adapter: DiscountAreaListAdapter? = null

    /**
     * Built in initErrorView and used by requestView and the retry callback to switch between
     * loading, no-internet, request-error, no-coupon and cleared states.
     */
    private var errorHelper: LoadErrorViewHelper? = null

    companion object {
        /**
         * Retry callback handed to LoadErrorViewHelper. It checks connectivity first, so a retry
         * while offline shows the no-internet state at once instead of starting a request.
         */
        private fun onRetryClick(activity: DiscountAreaActivity, view: View?) {
            TraceWeaver.i(86751)
            activity.errorHelper?.clearStatus()
            if (!NetworkStateManager.isNetworkAvailable(activity.getActivity())) {
                activity.errorHelper?.showNoInternet()
            } else {
                activity.requestView()
            }
            TraceWeaver.o(86751)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(86645)
        val binding = ActivityDiscountAreaLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setTitle(StringRes.discountAreaTitle)
        StatusBarUtil.setupStatusBar(this)
        // 设置状态栏透明
        StatusBarUtil.setTransparent(this, shouldUseTransparentStatus())
        // Order matters: initView and initErrorView assign adapter and errorHelper before
        // requestView uses them.
        initView(binding)
        initErrorView(binding)
        requestView()
        TraceWeaver.o(86645)
    }

    fun initView(dataBinding: ActivityDiscountAreaLayoutBinding) {
        TraceWeaver.i(86654)
        adapter = DiscountAreaListAdapter(this)
        val recyclerView = dataBinding.recyclerView
        recyclerView.adapter = adapter
        LinearLayoutManager(recyclerView.context).apply {
            orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = this
        }
        // Spacing depends on the child's view type: a COUITextView gets 8dp above and 8dp below,
        // and any other child gets only 16dp below.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                TraceWeaver.i(86438)
                if (view is COUITextView) {
                    outRect.top = ScreenUtils.dpToPx(view.context, 8f)
                    outRect.bottom = ScreenUtils.dpToPx(view.context, 8f)
                } else {
                    outRect.bottom = ScreenUtils.dpToPx(view.context, 16f)
                }
                TraceWeaver.o(86438)
            }
        })
        TraceWeaver.o(86654)
    }

    private fun initErrorView(dataBinding: ActivityDiscountAreaLayoutBinding) {
        TraceWeaver.i(86668)
        // The helper is attached to the parent of the common error view, not to the error view
        // itself.
        val listView = dataBinding.root.findViewById<View>(R.id.common_error_view)
        errorHelper = LoadErrorViewHelper(
            listView!!.parent as ViewGroup
        ) { v: View? -> onRetryClick(this, v) }
        TraceWeaver.o(86668)
    }

    private fun requestView() {
        TraceWeaver.i(86681)
        errorHelper?.showLoading()
        // The fetch runs off the main thread, and each view change below is wrapped in
        // withContext(Dispatchers.Main). Because the coroutine is launched in lifecycleScope, it
        // is tied to the activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            var dataList: List<WelfareItem>? = null
            val response =
                WelfareDiscountHelper.fetchReward()
            // A null response is treated as a failed fetch, and connectivity is checked again to
            // choose the message shown.
            if (response == null) {
                // 数据请求：网络是否连接
                withContext(Dispatchers.Main) {
                    if (!NetworkStateManager.isNetworkAvailable(
                            getActivity()
                        )
                    ) {
                        // 网络是否连接
                        errorHelper!!.showNoInternet()
                    } else {
                        // 系统内部错误
                        errorHelper!!.showRequestError()
                    }
                }
            } else {
                // buildItemList returns null only when both voucher lists are null or empty, which
                // leads to the no-coupon state below.
                dataList = buildItemList(
                    response.validVouchers,
                    response.historyVouchers
                )
                withContext(Dispatchers.Main) {
                    // 数据请求：是否有券
                    if (dataList != null) {
                        errorHelper?.clearStatus()
                        // Uses the response's systemTime as the current time and falls back to the
                        // device clock when it is null.
                        adapter?.setCurrentTime(response.systemTime ?: System.currentTimeMillis())
                        adapter?.setDataList(dataList)
                    } else {
                        errorHelper!!.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(StringRes.noCouponDesc))
                    }
                }
            }
        }
        TraceWeaver.o(86681)
    }

    /**
     * Builds each present section as a count label followed by its vouchers, valid vouchers first,
     * and then appends one tip link. For example, 2 valid and 3 history vouchers give label(2), 2
     * vouchers, label(3), 3 vouchers and the tip, 8 items in all. With 2 valid vouchers and no
     * history, the result is label, 2 vouchers and the tip, 4 items.
     */
    private fun buildItemList(
        vouchers: List<KebiVoucherInfo>?,
        histories: List<KebiVoucherInfo>?
    ): List<WelfareItem>? {
        TraceWeaver.i(86691)
        val itemList = ArrayList<WelfareItem>()
        // When both lists are empty, null is returned before any tip link is added.
        if (vouchers.isNullOrEmpty() && histories.isNullOrEmpty()) {
            TraceWeaver.o(86691)
            return null
        } else if (histories.isNullOrEmpty()) {
            vouchers as MutableList<KebiVoucherInfo>
            itemList.add(WelfareItem.LabelItem()
                .apply {
                    label = activity.getString(StringRes.validVoucherCount, "${vouchers.size}")
                })
            addVoucherItems(itemList, vouchers)
        } else if (vouchers.isNullOrEmpty()) {
            itemList.add(WelfareItem.LabelItem()
                .apply {
                    label = activity.getString(StringRes.historyVoucherCount, "${histories.size}")
                })
            addVoucherItems(itemList, histories)
        } else {
            itemList.add(WelfareItem.LabelItem()
                .apply {
                    label = activity.getString(StringRes.validVoucherCount, "${vouchers.size}")
                })
            addVoucherItems(itemList, vouchers)
            itemList.add(WelfareItem.LabelItem()
                .apply {
                    label = activity.getString(StringRes.historyVoucherCount, "${histories.size}")
                })
            addVoucherItems(itemList, histories)
        }

        //tip
        itemList.add(WelfareItem.LinkItem()
            .apply {
                link = activity.getString(StringRes.discountAreaTip)
            })
        TraceWeaver.o(86691)
        return itemList
    }

    /**
     * Wraps each voucher in its own VoucherItem and appends the items to itemList in input order.
     */
    private fun addVoucherItems(
        itemList: ArrayList<WelfareItem>,
        voucherList: List<KebiVoucherInfo>
    ) {
        TraceWeaver.i(86741)
        for (i in voucherList.indices) {
            val data = voucherList[i]
            val item = WelfareItem.VoucherItem().apply {
                voucherInfo = data
            }
            itemList.add(item)
        }
        TraceWeaver.o(86741)
    }

    /**
     * Forwards the focus change to TraceWeaver after the superclass has handled it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so the launch in requestView picks it up
     * as the handler. It writes the full stack trace to the debug log, tagged with the activity
     * name.
     */
    private class CoroutineExceptionLogger(
    ):
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TraceWeaver.i(86609)
            QGLog.d("DiscountAreaActivity", exception.stackTraceToString())
            TraceWeaver.o(86609)
        }
    }


}
