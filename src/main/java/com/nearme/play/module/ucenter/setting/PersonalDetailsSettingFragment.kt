/*
 * Shows the personal-information collection details for one CollectInfoType, passed in the "type"
 * fragment argument, as a preference screen. onAttach keeps the context, then onCreatePreferences
 * inflates the layout and calls initPreferences. initPreferences reads the type, loads that type's
 * CollectDetailInfo from PersonalInfoCollectManager, filters its records by the stored duration
 * index and fills the duration, purpose, scene, count and content summaries. It may then query
 * fresh data, whose callback reloads records and re-runs refreshSummaries. Picking a duration in
 * the popup stores a new index and reloads and refreshes the same way, so records, type and
 * collectDetail are the state shared by all these paths.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garberex.appcompat.poplist.g_2
import com.garberex.appcompat.poplist.s_2
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.module.telvelia.CollectDetailInfo
import com.nearme.play.module.telvelia.CollectInfoType
import com.nearme.play.module.telvelia.CollectRecordInfo
import com.nearme.play.module.telvelia.PersonalInfoCollectManager
import com.nearme.play.module.ucenter.RealNameSettingActivity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import account.AccountModule
import account.SourceParams
import locator.ModuleLocator
import navigation.Navigator
import ui.ColorUtil
import ui.DialogUtil

class PersonalDetailsSettingFragment : COUIPreferenceWithAppbarFragment() {
    /**
     * Set in onAttach, so it must not be read before the fragment is attached; onViewCreated and
     * the content click listener rely on it.
     */
    lateinit var mContext: Context

    private var durationPreference: COUIPreference? = null
    private var purposePreference: COUIPreference? = null
    private var scenePreference: COUIPreference? = null
    private var countPreference: COUIPreference? = null
    private var contentPreference: COUIPreference? = null
    private var category: COUIPreferenceCategory? = null

    /**
     * Records for the current type after duration filtering; null when collectDetail or its record
     * list is null, and counted as zero by the summaries.
     */
    private var records: ArrayList<CollectRecordInfo>? = null

    private var type: CollectInfoType? = null

    private var popupWindow: g_2? = null
    private var popupItems: List<s_2>? = null

    private var collectDetail: CollectDetailInfo? = null

    private var loadingDialog: AlertDialog? = null

    init {
        TraceWeaver.i(120424)
        TraceWeaver.o(120424)
    }

    @Override
    override fun onAttach(context: Context) {
        // Each method opens with TraceWeaver.i and closes with TraceWeaver.o using the same
        // number, and every early return also calls o first.
        TraceWeaver.i(120437)
        super.onAttach(context)
        this.mContext = context
        TraceWeaver.o(120437)
    }

    @Override
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120441)
        // Runs after onAttach, so initPreferences can use resources and context.
        addPreferencesFromResource(R.xml.personal_detail_settings_layout)
        initPreferences()
        TraceWeaver.o(120441)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(120438)
        super.onViewCreated(view, savedInstanceState)
        toolbar?.background = ContextCompat.getDrawable(mContext, 2131102397)
        TraceWeaver.o(120438)
    }

    @Override
    override fun N(): String? {
        TraceWeaver.i(120434)
        val title = type?.descId?.let { resources.getString(it) }
        TraceWeaver.o(120434)
        return title
    }

    private fun loadCollectRecords(): ArrayList<CollectRecordInfo>? {
        TraceWeaver.i(120504)
        var res: ArrayList<CollectRecordInfo>? = null
        // Stays null when there is no detail or no record list, which refreshSummaries treats as a
        // count of 0.
        collectDetail?.collectRecords?.let { records ->
            res = PersonalInfoCollectManager.filterRecordsByDuration(PersonalInfoCollectManager.getDurationIndex(), records) // 根据选项过滤记录
        }
        TraceWeaver.o(120504)
        return res
    }

    /**
     * Maps a full option text back to its index 0 to 3, in the same order as initPopupItems, so
     * the index matches the popup position; for example the text of 2131822116 gives 2, and any
     * unknown text falls back to 0 like the first option.
     */
    private fun indexOfDurationOption(title: String): Int {
        TraceWeaver.i(120498)
        val index = when {
            TextUtils.equals(title, resources.getString(2131822114)) -> 0
            TextUtils.equals(title, resources.getString(2131822108)) -> 1
            TextUtils.equals(title, resources.getString(2131822116)) -> 2
            TextUtils.equals(title, resources.getString(2131822119)) -> 3
            else -> 0
        }
        TraceWeaver.o(120498)
        return index
    }

    /**
     * Same index order as indexOfDurationOption, but drops the first two characters of the option
     * text for the preference display; an index outside 0 to 3 falls back to option 0.
     */
    private fun getDurationTitle(index: Int): String? {
        TraceWeaver.i(120491)
        val title = when (index) {
            0 -> resources.getString(2131822114).substring(2)
            1 -> resources.getString(2131822108).substring(2)
            2 -> resources.getString(2131822116).substring(2)
            3 -> resources.getString(2131822119).substring(2)
            else -> resources.getString(2131822114).substring(2)
        }
        TraceWeaver.o(120491)
        return title
    }

    private fun onPopupAnchorClick(fragment: PersonalDetailsSettingFragment, it: View, width: Int, height: Int) {
        TraceWeaver.i(120532)
        // Does nothing if popupWindow has not been built yet, since the call is null-safe.
        fragment.popupWindow?.k0(it)
        TraceWeaver.o(120532)
    }

    /**
     * Builds four items whose list positions are the duration indexes stored by
     * PersonalInfoCollectManager, so their order must stay aligned with indexOfDurationOption and
     * getDurationTitle.
     */
    private fun initPopupItems() {
        TraceWeaver.i(120486)
        popupItems = ArrayList<s_2>().apply {
            add(s_2.a_2().H(getString(2131822114))
                .E(true)
                .x())
            add(s_2.a_2().H(getString(2131822108))
                .E(true)
                .x())
            add(s_2.a_2().H(getString(2131822116))
                .E(true)
                .x())
            add(s_2.a_2().H(getString(2131822119))
                .E(true)
                .x())
        }
        TraceWeaver.o(120486)
    }

    private fun refreshSummaries() {
        TraceWeaver.i(120507)
        val count = records?.size ?: 0
        // Skips all updates when the fragment is not attached, which can happen when the query
        // callback returns late.
        if (context == null) {
            TraceWeaver.o(120507)
            return
        }

        // 收集信息数量
        when (type) {
            CollectInfoType.ORDER_RECORD,
            CollectInfoType.APP_USE_RECORD,
            CollectInfoType.REAL_NAME,
            CollectInfoType.ID_CARD,
            CollectInfoType.MESSAGE,
            CollectInfoType.GOODS_ADDRESS -> {
                countPreference?.let { pCount->
                    pCount.summary = resources.getString(if (count == 0)
                        2131822111
                    else
                        2131822109)
                }

                // Inside this branch the type is one of the six listed above, so only REAL_NAME,
                // ID_CARD and GOODS_ADDRESS get their own text and the rest use the type's descId.
                val action = when (type) {
                    CollectInfoType.REAL_NAME, CollectInfoType.ID_CARD -> {
                        resources.getString(2131822129)
                    }
                    CollectInfoType.GOODS_ADDRESS -> {
                        resources.getString(2131822361)
                    }
                    CollectInfoType.FEEDBACK_CONTENT -> {
                        resources.getString(2131821186)
                    }
                    else -> {
                        resources.getString(type?.descId ?: 0)
                    }
                }

                contentPreference?.let { pContent ->
                    pContent.summary = when {
                        // With records, the action text is inserted as a format argument into
                        // 2131822105.
                        count == 0 -> resources.getString(2131822106)
                        else -> resources.getString(2131822105, action)
                    }
                }
            }

            CollectInfoType.AVATAR -> {
                // For avatars the count summary is the bare number, e.g. "1", with no surrounding
                // text.
                countPreference?.let { pCount->
                    pCount.summary = count.toString()
                }
                contentPreference?.let { pContent->
                    pContent.summary = when {
                        count == 0 -> resources.getString(2131822106)
                        else -> resources.getString(2131822104)
                    }
                }
            }

            CollectInfoType.DEVICE_OS_VERSION -> {
                // This branch leaves the count summary as initPreferences set it, because
                // refreshSummaries never rewrites it for this type.
                contentPreference?.let { p-> p.isVisible = false}
            }

            CollectInfoType.HAVE_INSTALL_APP_LIST -> {
                countPreference?.let { pCount-> pCount.summary = resources.getString(2131822110, count.toString()) }
                contentPreference?.let { pContent->
                    pContent.summary = when {
                        count == 0 -> resources.getString(2131822106)
                        else -> "/"
                    }
                }
            }

            else -> {
                countPreference?.let { pCount-> pCount.summary = resources.getString(2131822110, count.toString()) }
                contentPreference?.let { pContent->
                    pContent.summary = when {
                        count == 0 -> resources.getString(2131822106)
                        else -> records?.get(0)?.content
                    }
                }
            }
        }

        // The listener is replaced on every refresh and captures this call's count, so after a
        // refresh with no records every click is consumed and opens nothing.
        contentPreference?.let { pContent-> pContent.setOnPreferenceClickListener {
            when {
                count == 0 -> true
                type == CollectInfoType.ORDER_RECORD ||
                    type == CollectInfoType.GOODS_ADDRESS -> {
                    // The order page opens only when SourceParams.checkLogin returns true.
                    if (null != mContext && SourceParams.checkLogin(mContext, true)) {
                        Navigator.openOrderRecordPage(context)
                    }
                    true
                }

                type == CollectInfoType.APP_USE_RECORD -> {
                    Navigator.openAppUseRecordPage(activity)
                    true
                }

                type == CollectInfoType.REAL_NAME ||
                    type == CollectInfoType.ID_CARD -> {
                    openRealNameOrLogin()
                    true
                }

                type == CollectInfoType.MESSAGE -> {
                    Navigator.openMessagePage(activity)
                    true
                }

                type == CollectInfoType.AVATAR -> {
                    startActivity(Intent(activity, LargeImageActivity::class.java).also { intent->
                        intent.putExtra("url", records?.get(0)?.content)
                    })
                    true
                }

                else -> true
            }
        } }
        TraceWeaver.o(120507)
    }

    private fun openRealNameOrLogin() {
        TraceWeaver.i(120528)
        val realNamePageUrl = CommonConfigUtil.getRealNameUrl()
        // When logged out, it shows a toast if there is no network and otherwise starts login
        // through AccountModule. When logged in, it opens RealNameSettingActivity with the
        // configured URL and an empty title.
        if (!SourceParams.isLogin()) {
            if (!NetworkUtil2.isNetworkAvailable(context)) {
                Toast.makeText(context, 2131820939, Toast.LENGTH_SHORT)
                    .show()
            } else {
                ModuleLocator.getModule<AccountModule>(AccountModule::class.java).startLogin()
            }
        } else {
            Intent(activity, RealNameSettingActivity::class.java).apply {
                this.putExtra("url", realNamePageUrl)
                this.putExtra("title", "")
            }.also { intent -> startActivity(intent) }
        }
        TraceWeaver.o(120528)
    }

    fun initPreferences() {
        TraceWeaver.i(120443)
        // Must run first: the popup built below reads popupItems, and the listener takes it with
        // !!.
        initPopupItems()
        // type must be set before collectDetail and records, which both depend on it.
        type = arguments?.getSerializable("type") as CollectInfoType

        collectDetail = type?.let { PersonalInfoCollectManager.getCollectDetail(it) }
        records = loadCollectRecords()

        category = findPreference(resources.getString(2131821844))
        durationPreference = findPreference(resources.getString(2131821849))
        // Registers the anchor callback, which forwards the anchor view to the popup through
        // onPopupAnchorClick.
        durationPreference?.j { it, width, height -> onPopupAnchorClick(this, it, width, height) }

        popupWindow = g_2(context).also { popWindow->
            popWindow.b0(popupItems)
            // The stored duration index selects which of the four items gets z(true) when the
            // popup is built.
            popupItems?.get(PersonalInfoCollectManager.getDurationIndex())?.z(true)
            popWindow.h(true)
            popWindow.f0(DurationItemClickListener(popupItems!!, popWindow))
        }

        purposePreference = findPreference(resources.getString(2131821848))
        scenePreference = findPreference(resources.getString(2131821847))
        countPreference = findPreference(resources.getString(2131821846))
        contentPreference = findPreference(resources.getString(2131821845))

        // 隐私采集：采集时长
        durationPreference?.let { pDuration->
            val durationTitle = getDurationTitle(PersonalInfoCollectManager.getDurationIndex())
            pDuration.h(durationTitle)
            // The accent colour is applied only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context?.let { context-> pDuration.i(ColorUtil.getAccentColor(context)) }
            }
        }

        // 隐私采集：收集目的
        purposePreference?.let { pPurpose-> pPurpose.summary = type?.purpose?.let { purpose-> context?.resources?.getString(purpose) } }

        // 隐私采集：收集场景
        scenePreference?.let { pScene-> pScene.summary = type?.scene?.let { scene-> context?.resources?.getString(scene) } }

        // 隐私采集：收集信息数量
        val count = records?.size ?: 0
        // Initial formatted count; refreshSummaries below overwrites it for most types.
        countPreference?.let { pCount-> pCount.summary = resources.getString(2131822110, count.toString()) }

        // Shows the locally stored records at once, before any query below returns.
        refreshSummaries()

        // 检出当前隐私采集数据
        type?.also { tp ->
            // 数据需要刷新
            var needUpdateCollectInfo = if (PersonalInfoCollectManager.isQueryable(tp)) {
                // A queryable type is fetched only when it has no stored records, either null or
                // empty.
                collectDetail?.collectRecords == null || collectDetail?.collectRecords?.isEmpty() == true
            } else false

            if (tp == CollectInfoType.REAL_NAME || tp == CollectInfoType.ID_CARD) {
                // Real-name and ID-card details are fetched every time the page is built, whatever
                // is stored.
                needUpdateCollectInfo = true
            }
            if (needUpdateCollectInfo) {
                // The first lambda takes the query's boolean result and dismisses any loading
                // dialog that the second lambda opened.
                PersonalInfoCollectManager.queryCollectInfo(tp, {
                    TraceWeaver.i(120447)
                    loadingDialog?.also {
                            it.dismiss()
                        }
                    if (it) {
                        // On success one record with content "*" is saved. It is added to the
                        // in-memory list only when that list is empty, so repeated successes keep
                        // the count at 1 rather than growing it.
                        val dummyRecord = CollectRecordInfo("*")
                        PersonalInfoCollectManager.saveCollectRecord(tp, dummyRecord)
                        if (null == collectDetail?.collectRecords) {
                            collectDetail?.setCollectRecords(ArrayList())
                        }
                        if (null != collectDetail && null != collectDetail?.collectRecords && collectDetail?.collectRecords?.isEmpty() == true) collectDetail?.collectRecords?.add(dummyRecord)
                    } else {
                        // On failure both the stored and the in-memory records for this type are
                        // cleared, so the summaries fall back to the empty texts.
                        PersonalInfoCollectManager.clearCollectRecords(tp)
                        collectDetail?.collectRecords?.clear()
                    }
                    // Re-filters by the current duration index and redraws the summaries from the
                    // new list.
                    records = loadCollectRecords()
                    refreshSummaries()
                    TraceWeaver.o(120447)
                }, {
                    TraceWeaver.i(120463)
                        // Kept in a field so the result callback can dismiss it; stays null if the
                        // fragment is detached.
                        loadingDialog = context?.let { context-> DialogUtil.showLoadingDialog(context, getString(R.string.App_loading), null) }
                    TraceWeaver.o(120463)
                })
            }
        }
        TraceWeaver.o(120443)
    }

    /**
     * Holds the same item list and popup that initPreferences built, and indexes the list by the
     * clicked position.
     */
    private inner class DurationItemClickListener(
        itemList: List<s_2>,
        popupWindow: g_2
    ) : AdapterView.OnItemClickListener {
        private val itemList: List<s_2>
        private val popupWindow: g_2

        init {
            TraceWeaver.i(120483)
            this.itemList = itemList
            this.popupWindow = popupWindow
            TraceWeaver.o(120483)
        }

        @Override
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            TraceWeaver.i(120487)
            val clickedItem = itemList[position]
            // Toggles the checked state unless the clicked item is already checked at the stored
            // duration index.
            val storedIndex = PersonalInfoCollectManager.getDurationIndex()
            if (storedIndex != position || !clickedItem.x()) {
                clickedItem.z(!clickedItem.x())
                // Clears the item at the old stored index; for example, with stored index 1 and a
                // click on 2, item 2 is flipped and item 1 is cleared.
                itemList[storedIndex].z(false)
            }
            // The preference text, stored index and records are updated only while the popup is
            // showing.
            if (popupWindow.isShowing) {
                // The preference shows the option text without its first two characters, matching
                // getDurationTitle.
                durationPreference?.h(clickedItem.s().substring(2))
                // The index is derived from the full option text, not from position; because the
                // item order matches indexOfDurationOption, both give the same value.
                PersonalInfoCollectManager.setDurationIndex(indexOfDurationOption(clickedItem.s()))
                // Must follow setDurationIndex, since loadCollectRecords filters by the stored
                // index.
                records = loadCollectRecords()
                refreshSummaries()
                popupWindow.dismiss()
            }
            TraceWeaver.o(120487)
        }
    }
}
