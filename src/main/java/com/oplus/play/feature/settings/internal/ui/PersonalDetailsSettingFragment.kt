/*
 * Shows the details screen for one kind of collected personal information, chosen by the
 * CollectInfoType passed in the "type" argument. initViews reads that type, loads the detail info
 * and the records filtered by the saved time range, then fills the preference summaries through
 * updateSummaries. Some types first ask PersonalInfoCollectManager for data over the network and
 * refresh the summaries when it answers. The time range popup saves a new range index and reloads
 * the records. Clicking the content row either shows or masks sensitive text, or opens a related
 * screen.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import app.resources3.R
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.IntervalThrottle
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.settings.internal.telvelia.CollectDetailInfo
import com.oplus.play.feature.settings.internal.telvelia.CollectInfoType
import com.oplus.play.feature.settings.internal.telvelia.CollectRecordInfo
import com.oplus.play.feature.settings.internal.telvelia.PersonalInfoCollectManager
import com.oplus.play.feature.im.internel.message.ui.view.MessageBoxActivity
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import app.account.LoginHelper
import app.account.UserSession
import res.StringRes
import app.instance.ServiceHolder
import dialog.ColorParser
import dialog.DialogHelper2

/**
 * The preference fields start null and are only filled in initViews, so every use goes through a
 * safe call.
 */
class PersonalDetailsSettingFragment : COUIPreferenceWithAppbarFragment() {

    /**
     * Lets navigateToDetail run only when tryAcquire succeeds, so fast repeated clicks do not
     * start it twice.
     */
    private val clickThrottle = IntervalThrottle(500)
    private var timeRangePreference: COUIPreference? = null
    private var purposePreference: COUIPreference? = null
    private var scenePreference: COUIPreference? = null
    private var recordCountPreference: COUIPreference? = null
    private var contentPreference: COUIPreference? = null

    private var preferenceCategory: COUIPreferenceCategory? = null

    /**
     * The records of detailInfo filtered by the current time range; null when there is no detail
     * info or no record list.
     */
    private var records: ArrayList<CollectRecordInfo>? = null
    private var infoType: CollectInfoType? = null
    /**
     * Built once in initViews, with menu items in the same order as the time range indices 0 to 3.
     */
    private var popupMenu: COUIPopupListWindow? = null
    private var menuItems: MutableList<PopupListItem>? = null
    private var detailInfo: CollectDetailInfo? = null
    /**
     * Set by the "before request" callbacks and dismissed by the result callbacks; it can stay
     * null if there was no context when the request started.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Set in onAttach; reading it earlier throws, because it is lateinit.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        TraceWeaver.i(87748)
        super.onAttach(context)
        setAppContext(context)
        TraceWeaver.o(87748)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(87757)
        // The preference XML has to be inflated before initViews, because initViews looks the
        // preferences up by key.
        addPreferencesFromResource(R.xml.personal_details_setting)
        initViews()
        TraceWeaver.o(87757)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(87751)
        super.onViewCreated(view, savedInstanceState)
        // toolbar may be null, so the background is only set when it exists.
        toolbar?.background = ContextCompat.getDrawable(getAppContext(), R.drawable.personal_details_toolbar_bg)
        TraceWeaver.o(87751)
    }

    fun initViews() {
        TraceWeaver.i(87761)
        // Runs first because the popup below reads menuItems with !! and selects the item at the
        // saved range index.
        buildMenuItems()
        // A missing or null "type" argument makes this cast throw, so the fragment must always be
        // started with one.
        val collectType = arguments?.getSerializable("type") as CollectInfoType
        infoType = collectType
        detailInfo = PersonalInfoCollectManager.getDetailInfo(collectType)
        // Depends on detailInfo, which is set on the line above.
        records = loadFilteredRecords()
        preferenceCategory = findPreference<COUIPreferenceCategory>(resources.getString(R.string.key_personal_details_category))
        timeRangePreference = findPreference<COUIPreference>(resources.getString(R.string.key_personal_details_time_range))
        timeRangePreference?.j { view, _, _ -> showTimeRangeMenu(view) }

        val popup = COUIPopupListWindow(context).apply {
            b0(menuItems)
            // The saved range index picks the item directly, which works because buildMenuItems
            // adds the items in index order.
            menuItems?.get(PersonalInfoCollectManager.getTimeRange())?.z(true)
            h(true)
            f0(MenuItemClickListener(menuItems!!, this))
        }
        popupMenu = popup

        purposePreference = findPreference<COUIPreference>(resources.getString(R.string.key_personal_details_purpose))
        scenePreference = findPreference<COUIPreference>(resources.getString(R.string.key_personal_details_scene))
        recordCountPreference = findPreference<COUIPreference>(resources.getString(R.string.key_personal_details_count))
        contentPreference = findPreference<COUIPreference>(resources.getString(R.string.key_personal_details_content))

        timeRangePreference?.let { preference ->
            preference.h(timeRangeLabel(PersonalInfoCollectManager.getTimeRange()))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context?.let { ctx -> preference.i(ColorParser.getThemeColor(ctx)) }
            }
        }

        purposePreference?.let { preference ->
            val summary = infoType?.let { context?.resources?.getString(it.purpose) }
            preference.setSummary(summary)
        }

        scenePreference?.let { preference ->
            val summary = infoType?.let { context?.resources?.getString(it.scene) }
            preference.setSummary(summary)
        }

        // Gives an initial count; updateSummaries below replaces it for most types.
        val recordSize = records?.size ?: 0
        recordCountPreference?.setSummary(resources.getString(StringRes.personal_details_count_format, recordSize.toString()))

        updateSummaries()

        infoType?.let { type ->
            // Collected on the server but no local records yet
            val needsQuery = PersonalInfoCollectManager.isServerCollected(type) &&
                    (detailInfo?.collectRecords?.isEmpty() ?: true)

            val isGoodsType = type == CollectInfoType.GOODS_ZFB ||
                    type == CollectInfoType.GOODS_ADDRESS
            // Real name and ID card always query; other types query only when needsQuery is true,
            // so goods types reach the network branch only in that case.
            if (type == CollectInfoType.REAL_NAME || type == CollectInfoType.ID_CARD || needsQuery) {

                if (isGoodsType) {
                    // Network request with loading dialog
                    PersonalInfoCollectManager.requestNetworkInfo(type, PersonalInfoCollectManager.getTimeRange(), { success ->
                        loadingDialog?.dismiss()
                        if (success) {
                            updateSummaries()
                        }
                    }, {
                        // The second callback stores the loading dialog that the first callback
                        // dismisses.
                        loadingDialog = context?.let { ctx ->
                            DialogHelper2.showCancelableDialog(ctx, getString(StringRes.App_loading), null)
                        }
                    })

                } else {
                    // Check whether data has been collected and sync the local records
                    PersonalInfoCollectManager.checkCollectStatus(type, { hasData ->
                        loadingDialog?.dismiss()
                        // When data exists, a record with content "*" is added both to the manager
                        // and to the local list if that list is empty, so the count becomes
                        // nonzero and the summary reads as collected; otherwise both are cleared.
                        if (hasData) {
                            val dummy = CollectRecordInfo("*")
                            PersonalInfoCollectManager.addRecord(type, dummy)
                            if (detailInfo?.collectRecords == null) {
                                detailInfo?.collectRecords = ArrayList<CollectRecordInfo>()
                            }
                            if (detailInfo?.collectRecords?.isEmpty() == true) {
                                detailInfo?.collectRecords?.add(dummy)
                            }
                        } else {
                            PersonalInfoCollectManager.clearRecords(type)
                            detailInfo?.collectRecords?.clear()
                        }
                        // Records are reloaded after the list changes, because updateSummaries
                        // reads records rather than detailInfo.
                        records = loadFilteredRecords()
                        updateSummaries()
                    }, {
                        loadingDialog = context?.let { ctx ->
                            DialogHelper2.showCancelableDialog(ctx, getString(StringRes.App_loading), null)
                        }
                    })
                }
            }
        }
        TraceWeaver.o(87761)
    }

    /**
     * Reads the current range from the manager on every call, so setTimeRange must run before this
     * call for a new range to apply.
     */
    private fun loadFilteredRecords(): ArrayList<CollectRecordInfo>? {
        TraceWeaver.i(87811)
        val records = detailInfo?.let { info ->
            info.collectRecords?.let { records ->
                PersonalInfoCollectManager.filterRecordsByRange(
                    PersonalInfoCollectManager.getTimeRange(), records
                )
            }
        }
        TraceWeaver.o(87811)
        return records
    }

    /**
     * The order here fixes the index mapping used by timeRangeLabel, indexOfTimeRange and the
     * popup selection: 0 seven days, 1 one month, 2 three months, 3 year.
     */
    private fun buildMenuItems() {
        TraceWeaver.i(87792)
        menuItems = mutableListOf<PopupListItem>().apply {
            add(PopupListItem.Builder().H(getString(StringRes.personal_details_seven_days)).E(true).build())
            add(PopupListItem.Builder().H(getString(StringRes.personal_details_one_month)).E(true).build())
            add(PopupListItem.Builder().H(getString(StringRes.personal_details_three_month)).E(true).build())
            add(PopupListItem.Builder().H(getString(StringRes.personal_details_year)).E(true).build())
        }
        TraceWeaver.o(87792)
    }

    private fun timeRangeLabel(index: Int): String {
        TraceWeaver.i(87793)
        // Drops the first two characters of the matching menu label, for example "abcdef" becomes
        // "cdef"; any index outside 1 to 3 falls back to the seven-day label.
        val label = when (index) {
            1 -> resources.getString(StringRes.personal_details_one_month).substring(2)
            2 -> resources.getString(StringRes.personal_details_three_month).substring(2)
            3 -> resources.getString(StringRes.personal_details_year).substring(2)
            else -> resources.getString(StringRes.personal_details_seven_days).substring(2)
        }
        TraceWeaver.o(87793)
        return label
    }

    private fun indexOfTimeRange(labelText: String?): Int {
        TraceWeaver.i(87799)
        // Compares the full menu label, before the two-character cut; any label that does not
        // match, or null, gives 0.
        val index = when (labelText) {
            resources.getString(StringRes.personal_details_seven_days) -> 0
            resources.getString(StringRes.personal_details_one_month) -> 1
            resources.getString(StringRes.personal_details_three_month) -> 2
            resources.getString(StringRes.personal_details_year) -> 3
            else -> 0
        }
        TraceWeaver.o(87799)
        return index
    }

    /**
     * Returns "" for null or blank input, and only removes whitespace and hyphens before masking.
     */
    fun maskPhone(phone: String?): String {
        TraceWeaver.i(87873)
        if (phone.isNullOrBlank()) {
            TraceWeaver.o(87873)
            return ""
        }
        var clean = phone.replace("[\\s\\-]".toRegex(), "")
        val masked = when {
            // For example "123" gives "***", and "138 1234 5678" becomes "13812345678", which has
            // 11 characters, and gives "138******78".
            clean.length <= 5 -> "*".repeat(clean.length)
            clean.length == 11 -> clean.substring(0, 3) + "*".repeat(6) + clean.substring(9)
            else -> {
                // Keeps the first three and the last two characters; for example "12345678" gives
                // "123***78".
                val maskedCount = clean.length - 5
                val start = clean.substring(0, 3)
                val end = clean.takeLast(2)
                start + "*".repeat(maskedCount) + end
            }
        }
        TraceWeaver.o(87873)
        return masked
    }

    /**
     * Starts false to match the masked summary set by updateSummaries; handlePreferenceClick flips
     * it, and the full text is shown while it is true.
     */
    private var contentMasked: Boolean = false

    /**
     * Format address: keep everything up to and including the first comma, replace the rest with '*'.
     */
    private fun maskAfterComma(address: String?): String {
        TraceWeaver.i(87861)
        if (address.isNullOrBlank()) {
            TraceWeaver.o(87861)
            return ""
        }
        // "City,Street 5" gives "City,********", one star per character after the comma; text with
        // no comma comes back unchanged.
        val idx = address.indexOf(',')
        val masked = if (idx >= 0) {
            val prefix = address.substring(0, idx + 1) // include comma
            val rest = address.substring(idx + 1)
            prefix + "*".repeat(rest.length)
        } else {
            address
        }
        TraceWeaver.o(87861)
        return masked
    }

    private fun updateSummaries() {
        TraceWeaver.i(87822)
        val recordCount = records?.size ?: 0
        // Returns early once the fragment has no context, because network callbacks may arrive
        // after it is detached and resources would then fail.
        if (context == null) {
            TraceWeaver.o(87822)
            return
        }
        when (infoType) {
            CollectInfoType.MESSAGE,
            CollectInfoType.APP_USE_RECORD,
            CollectInfoType.ORDER_RECORD,
            CollectInfoType.REAL_NAME,
            CollectInfoType.ID_CARD -> {
                // These types show collected or not collected instead of a number.
                recordCountPreference?.setSummary(
                    resources.getString(if (recordCount == 0) StringRes.personal_details_not_collected else StringRes.personal_details_collected)
                )
                // Real name and ID card share one label; other types in this branch use the type's
                // descId.
                val typeText = when (infoType) {
                    CollectInfoType.REAL_NAME, CollectInfoType.ID_CARD -> resources.getString(StringRes.personal_details_real_name_info)
                    CollectInfoType.GOODS_ADDRESS -> resources.getString(StringRes.goods_address)
                    CollectInfoType.FEEDBACK_CONTENT -> resources.getString(StringRes.feedback_content)
                    else -> resources.getString(infoType?.descId ?: 0)
                }
                val contentSummary = if (recordCount == 0) {
                    resources.getString(StringRes.personal_details_none)
                } else {
                    resources.getString(StringRes.personal_details_content_format, typeText)
                }
                contentPreference?.setSummary(contentSummary)
            }
            CollectInfoType.HAVE_INSTALL_APP_LIST -> {
                recordCountPreference?.setSummary(resources.getString(StringRes.personal_details_count_format, recordCount.toString()))
                val s = if (recordCount == 0) resources.getString(StringRes.personal_details_none) else "/"
                contentPreference?.setSummary(s)
            }
            CollectInfoType.DEVICE_OS_VERSION -> {
                // This type shows no content row at all.
                contentPreference?.setVisible(false)
            }
            CollectInfoType.AVATAR -> {
                recordCountPreference?.setSummary(recordCount.toString())
                val s = if (recordCount == 0) resources.getString(StringRes.personal_details_none) else resources.getString(StringRes.personal_details_avatar)
                contentPreference?.setSummary(s)
            }
            // The count and content come from the manager's stored info, not from the filtered
            // records.
            CollectInfoType.GOODS_ZFB -> {
                val info = PersonalInfoCollectManager.getAliPayInfo()
                val infoCount = info?.size ?: 0
                recordCountPreference?.setSummary(resources.getString(StringRes.personal_details_count_format, infoCount.toString()))

                contentPreference?.setSummary(
                    if (infoCount == 0) {
                        resources.getString(StringRes.personal_details_none)
                    } else {
                        // The summary starts masked; a click on the content row can reveal it.
                        maskPhone(PersonalInfoCollectManager.getAliPayInfo()?.content)
                    }
                )
            }
            CollectInfoType.GOODS_ADDRESS -> {
                val info = PersonalInfoCollectManager.getAddressInfo()
                val infoCount = info?.size ?: 0
                recordCountPreference?.setSummary(resources.getString(StringRes.personal_details_count_format, infoCount.toString()))
                contentPreference?.setSummary(if (infoCount == 0)
                    resources.getString(StringRes.personal_details_none)
                else
                    maskAfterComma(PersonalInfoCollectManager.getAddressInfo()?.content))
            }
            else -> {
                recordCountPreference?.setSummary(resources.getString(StringRes.personal_details_count_format, recordCount.toString()))
                contentPreference?.setSummary(if (recordCount == 0)
                    resources.getString(StringRes.personal_details_none)
                else
                    records?.get(0)?.content)
            }
        }

        // Copies the count at this refresh, so the click handler sees the value from the latest
        // updateSummaries call; each call replaces the listener.
        val count = recordCount
        contentPreference?.setOnPreferenceClickListener { handlePreferenceClick(count, this@PersonalDetailsSettingFragment, it) }
        TraceWeaver.o(87822)
    }

    override fun M(): String? {
        TraceWeaver.i(87740)
        // Returns null when infoType is not set yet.
        val name = infoType?.descId?.let { resources.getString(it) }
        TraceWeaver.o(87740)
        return name
    }

    private fun showTimeRangeMenu(view: View?) {
        TraceWeaver.i(87886)
        popupMenu?.k0(view)
        TraceWeaver.o(87886)
    }

    private fun navigateToDetail() {
        TraceWeaver.i(87853)
        // A click that comes too soon after the last accepted one does nothing.
        if (!clickThrottle.tryAcquire()) {
            TraceWeaver.o(87853)
            return
        }

        // When logged out, it shows a toast if there is no network and clears the session
        // otherwise; only a logged-in user is sent to the configured page, with an empty trace id.
        if (!LoginHelper.isUserLoggedIn()) {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                Toast.makeText(context, StringRes.network_unavailable, Toast.LENGTH_SHORT).show()
            } else {
                ServiceHolder.getInstance(UserSession::class.java).clearSession()
            }
        } else {
            val pageId = CommonConfigUtil.getRealNameAttestationUrl()
            JumpRouter.jumpWithTraceId(
                requireContext(), pageId, ""
            )
        }

        TraceWeaver.o(87853)
    }

    open inner class MenuItemClickListener(
        private val itemList: List<PopupListItem>,
        private val popupWindow: COUIPopupListWindow
    ) : AdapterView.OnItemClickListener {
        /**
         * position indexes both itemList and the saved time range, because the two share one
         * order.
         */
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            TraceWeaver.i(87549)

            val item = itemList[position]
            // When the choice changed, or the item's x() is false, it flips the clicked item and
            // calls z(false) on the item at the old range index.
            if (PersonalInfoCollectManager.getTimeRange() != position || !item.x()) {
                item.z(!item.x())
                itemList[PersonalInfoCollectManager.getTimeRange()].z(false)
            }

            // Clicks are ignored unless the popup is showing.
            if (popupWindow.isShowing()) {
                // Goods types fetch data for the new range from the network first; the label, the
                // saved range and the popup change only when the request reports back.
                if (infoType == CollectInfoType.GOODS_ADDRESS || infoType == CollectInfoType.GOODS_ZFB) {
                    infoType?.let { type ->
                        PersonalInfoCollectManager.requestNetworkInfo(type, position, { success ->
                            loadingDialog?.dismiss()

                            timeRangePreference?.h(item.title.substring(2))
                            PersonalInfoCollectManager.setTimeRange(indexOfTimeRange(item.title))
                            popupWindow.dismiss()
                            // The label and the range are kept even when the request fails; only
                            // the summaries are left as they were.
                            if (success) {
                                updateSummaries()
                            }
                        }, {
                            loadingDialog = context?.let { ctx ->
                                DialogHelper2.showCancelableDialog(ctx, getString(StringRes.App_loading), null)
                            }
                        })
                    }
                    TraceWeaver.o(87549)
                    return
                }

                timeRangePreference?.h(item.title.substring(2))
                // The range must be saved before loadFilteredRecords, which reads it from the
                // manager.
                PersonalInfoCollectManager.setTimeRange(indexOfTimeRange(item.title))
                records = loadFilteredRecords()
                updateSummaries()
                popupWindow.dismiss()
            }
            TraceWeaver.o(87549)
        }
    }

    private fun handlePreferenceClick(count: Int, fragment: PersonalDetailsSettingFragment, preference: Preference?): Boolean {
        TraceWeaver.i(87894)
        // With no records, only the goods types react, by toggling between full and masked
        // content; the other types ignore the click.
        if (count == 0) {
            val type = infoType
            if (type != null) {
                if (type == CollectInfoType.GOODS_ADDRESS) {
                    val addr = PersonalInfoCollectManager.getAddressInfo()
                    val infoCount = addr?.size ?: 0
                    // Does nothing when there is no address info, so the "none" summary stays.
                    if (infoCount != 0) {
                        contentMasked = !contentMasked
                        val toggledMask = contentMasked
                        val pref = contentPreference
                        if (pref != null) {
                            // First click: contentMasked becomes true and the full content is
                            // shown; the next click masks it again.
                            val last = if (toggledMask) PersonalInfoCollectManager.getAddressInfo()?.content else maskAfterComma(PersonalInfoCollectManager.getAddressInfo()?.content)
                            pref.setSummary(last)
                        }
                    }
                } else if (type == CollectInfoType.GOODS_ZFB) {
                    val addr = PersonalInfoCollectManager.getAliPayInfo()
                    if (addr != null) {
                        contentMasked = !contentMasked
                        val toggledMask = contentMasked
                        val pref = contentPreference
                        if (pref != null) {
                            // Same toggle as for addresses, but masked with maskPhone.
                            val last = if (toggledMask) PersonalInfoCollectManager.getAliPayInfo()?.content else maskPhone(PersonalInfoCollectManager.getAliPayInfo()?.content)
                            pref.setSummary(last)
                        }
                    }
                }
            }
        } else {
            // With records, each type opens its own screen; types not listed do nothing.
            when (fragment.infoType) {
                //获取支付订单记录
                CollectInfoType.ORDER_RECORD -> {
                    // The order list opens only if canUseRecharge allows it, and the game engine
                    // may be null.
                    if (LoginHelper.canUseRecharge(fragment.getAppContext(), true)) {
                        val sharedBaseApp = BaseApp.getSharedBaseApp()
                        sharedBaseApp.gameEngine?.openOrderList(fragment.context)
                    }
                }

                //获取App使用记录
                CollectInfoType.APP_USE_RECORD -> {
                    val sharedBaseApp = BaseApp.getSharedBaseApp()
                    sharedBaseApp.gameEngine?.startGameHistory(fragment.activity)
                }

                CollectInfoType.REAL_NAME, CollectInfoType.ID_CARD -> {
                    fragment.navigateToDetail()
                }

                //获取短消息记录
                CollectInfoType.MESSAGE -> {
                    fragment.activity?.let { MessageBoxActivity.start(it) }
                }

                //获取头像(大图)
                CollectInfoType.AVATAR -> {
                    val intent = Intent(fragment.activity, LargeImageActivity::class.java).apply {
                        // Passes the first record's content as the "url" extra; count was nonzero
                        // when this listener was set.
                        putExtra("url", fragment.records?.get(0)?.content)
                    }
                    fragment.startActivity(intent)
                }

                else -> {}
            }
        }

        TraceWeaver.o(87894)
        // Always returns true, so the click counts as handled in every case.
        return true
    }

    /**
     * Returns the context saved in onAttach; calling it before onAttach throws, because mContext
     * is lateinit.
     */
    fun getAppContext(): Context {
        TraceWeaver.i(87729)
        val context1 = mContext
        TraceWeaver.o(87729)
        return context1
    }

    fun setAppContext(context: Context) {
        TraceWeaver.i(87734)
        this.mContext = context
        TraceWeaver.o(87734)
    }
}
