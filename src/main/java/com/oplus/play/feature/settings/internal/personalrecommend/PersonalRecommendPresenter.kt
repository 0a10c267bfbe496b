/*
 * Runs a settings page where the user turns personal recommendations on or off and sorts tags
 * between two groups. The page shows one switch header, then the "interest" chips and the chosen
 * "recommend" chips. Tags come from the network and are split by the ids saved in preferences.
 * Chip taps move chips between `unselectedChips` and `selectedChips` and keep `selectedIds` in
 * step, and every change is pushed to the view as a rebuilt flat list. `attachView` must run
 * before a load finishes, or saved ids are not applied.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

import android.content.Context
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.couiswitch.COUISwitch
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.fangoo.TagInfoDto
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import app.net.response.ResponseError
import logging.Logger2
import res.R
import toast.ToastHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class PersonalRecommendPresenter(private val context: Context) {
    private var view: PersonalRecommendView<List<RecommendItem>>? = null
    private var dialog: AlertDialog? = null

    /**
     * True only if the personal switch preference is on and the child lock is off; while false,
     * only the switch header is listed.
     */
    private var enabled: Boolean

    /**
     * Blocks a second toggle from starting while the first is still running synchronously.
     */
    @Volatile
    private var switching = false

    /**
     * Time in milliseconds of the last accepted chip tap, shared by `selectChip` and
     * `deselectChip`.
     */
    @Volatile
    private var lastActionTime = 0L

    /**
     * Every chip from the last successful load; used to refill the interest group when the switch
     * is turned off, and to drop saved ids that match no tag.
     */
    private val allChips = CopyOnWriteArrayList<RecommendChip>()
    private val unselectedChips = CopyOnWriteArrayList<RecommendChip>()
    private val selectedChips = CopyOnWriteArrayList<RecommendChip>()
    /**
     * Ids of chosen chips as strings, in the order they were chosen; joined with commas when
     * saved.
     */
    private val selectedIds = CopyOnWriteArrayList<String>()

    private val interestTab = TabItem2(
        tile = context.getString(R.string.f_personal_recommend_interest_tab_title),
        summary = context.getString(R.string.f_personal_recommend_interest_tab_summary)
    )
    private val emptyInterestTip = TipItem(
        tile = context.getString(R.string.f_personal_recommend_no_tab),
        summary = context.getString(R.string.f_personal_recommend_add_tab_content)
    )
    private val recommendTab = TabItem2(
        tile = context.getString(R.string.f_personal_recommend_tab_title),
        summary = ""
    )
    private val emptyRecommendTip = TipItem(
        tile = context.getString(R.string.f_personal_recommend_no_tab),
        summary = context.getString(R.string.f_personal_recommend_no_tab_content)
    )
    private val switchHeader = SwitchHeaderItem()

    init {
        enabled = PreferenceHelper.isPersonalSwitch(context)
                && !PreferenceHelper.isLockPersonalSwitchIfChild(BaseApp.getSharedBaseApp())
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Parses the saved comma list, dropping blank parts: "3,,7" gives ["3", "7"], and null or ""
     * gives an empty list.
     */
    private fun loadSavedIds(): List<String> =
        PreferenceHelper.getPersonalRecommendRemoveLabelId(context)
            ?.takeIf { it.isNotEmpty() }
            ?.split(",")
            ?.filter { it.isNotBlank() }
            ?: emptyList()

    private fun hasNoChips(): Boolean =
        unselectedChips.isEmpty() && selectedChips.isEmpty()

    /**
     * With the switch on and at least one chip, 2 unselected chips and 0 selected ones give six
     * items: header, interest tab, 2 chips, recommend tab and the empty tip. Otherwise the list
     * holds only the header.
     */
    private fun buildItems(): List<RecommendItem> = buildList {
        add(switchHeader)
        if (enabled && (unselectedChips.isNotEmpty() || selectedChips.isNotEmpty())) {
            add(interestTab)
            if (unselectedChips.isEmpty()) {
                add(emptyInterestTip)
            } else {
                addAll(unselectedChips)
            }
            add(recommendTab)
            if (selectedChips.isEmpty()) {
                add(emptyRecommendTip)
            } else {
                addAll(selectedChips)
            }
        }
    }

    /**
     * With no chips the list is only the header, so it replaces the items; otherwise the content
     * state is shown as well.
     */
    private fun submitItems(items: List<RecommendItem>) {
        if (hasNoChips()) {
            view?.replaceItems(items)
        } else {
            view?.setItems(items)
            view?.showContent()
        }
    }

    // --- Data operations ---

    fun requestRecommendTags() {
        // Shows loading, then fetches the tag list; both the failure path and an empty or null
        // result end in `onLoadFailed`.
        Logger2.debug("PersonalRecommendPresenter", "requestPersonalRecommend")
        view?.showLoading()
        val url = PlayApiUrls.TagApi.tagListUrl()
        NetworkClientUtil.getRequestWithHeaders(url, null,
            Response::class.java, object : ResponseCallback<Response<List<TagInfoDto>>>() {
                override fun onSuccess(result: Response<List<TagInfoDto>>) {
                    Logger2.debug(
                        "PersonalRecommendPresenter",
                        "requestPersonalRecommend onSuccess retCode = ${result.code} retMsg =${result.msg}"
                    )
                    val list = result.data
                    if (list.isNullOrEmpty()) {
                        Logger2.warn("PersonalRecommendPresenter", "requestPersonalRecommend no data")
                        onLoadFailed()
                        return
                    }
                    val chips = ArrayList<RecommendItem>()
                    if (result.data != null) {
                        for (data in result.data!!) {
                            // Tags with no id or an empty name are skipped; if all are skipped,
                            // `onLoadSuccess` gets an empty list and the page shows only the
                            // header.
                            if (data.id == null) continue
                            if (data.name == null || data.name.isEmpty()) continue
                            chips.add(RecommendChip(data.id.toLong(), data.name))
                        }
                    }
                    onLoadSuccess(chips)
                }

                override fun onFailure(error: ResponseError) {
                    Logger2.error(
                        "PersonalRecommendPresenter",
                        "requestPersonalRecommend onFailure " + error.message
                    )
                    onLoadFailed()
                }
            })
    }

    /**
     * Lists the current items at once, then fetches only when the switch is on and the network is
     * up.
     */
    fun startLoading() {
        Logger2.debug("PersonalRecommendPresenter", "startLoadData")
        view?.setItems(buildItems())
        if (enabled) {
            if (NetworkStateManager.isNetworkAvailable(context)) {
                requestRecommendTags()
            } else {
                view?.showNoNetwork()
            }
        }
    }

    /**
     * Rebuilds all three chip lists from scratch. Chips whose id is in `selectedIds` go to the
     * recommend group with `isSelect` false, and all others go to the interest group with
     * `isSelect` true. Items that are not chips are ignored.
     */
    fun onLoadSuccess(data: List<RecommendItem>?) {
        Logger2.debug("PersonalRecommendPresenter", "onTransactionSuccess ${data?.size}")
        selectedChips.clear()
        unselectedChips.clear()
        allChips.clear()
        data?.forEach { item ->
            if (item !is RecommendChip) return@forEach
            allChips.add(item)
            if (selectedIds.contains("${item.id}")) {
                item.isSelect = false
                selectedChips.add(item)
            } else {
                item.isSelect = true
                unselectedChips.add(item)
            }
        }
        // Runs only for a non-empty load, so an empty result does not wipe the saved ids.
        if (!data.isNullOrEmpty() && allChips.isNotEmpty()) {
            // Forget saved ids that no longer match any loaded tag
            selectedIds.removeAll { id -> !allChips.any { "${it.id}" == id } }
            saveSelectedIds()
        }
        // Orders chosen chips by their place in `selectedIds`: with ids ["9", "4"], chips loaded
        // as 4 then 9 end up as 9, 4.
        if (selectedChips.size > 1) {
            selectedChips.sortWith { a, b ->
                selectedIds.indexOf("${a.id}").compareTo(selectedIds.indexOf("${b.id}"))
            }
        }
        submitItems(buildItems())
    }

    /**
     * Error state is shown only while the switch is on.
     */
    fun onLoadFailed() {
        Logger2.debug("PersonalRecommendPresenter", "onTransactionFailedUI")
        if (enabled) {
            view?.showLoadError(null)
        }
    }

    fun selectChip(chipBean: RecommendChip) {
        // Ignore taps that follow the previous one too quickly
        if (abs(lastActionTime - System.currentTimeMillis()) < 200L) return
        // A tap at 1000 ms followed by one at 1150 ms is ignored and leaves the stamp at 1000; a
        // tap at 1250 ms is accepted. `abs` also keeps a clock moving backwards from blocking
        // taps.
        lastActionTime = System.currentTimeMillis()
        // Removes the tapped chip, then appends a fresh copy with `isSelect` false to the end of
        // the recommend group. The id check stops the same tag being added twice.
        unselectedChips.remove(chipBean)
        if (!selectedIds.contains("${chipBean.id}")) {
            selectedChips.add(RecommendChip(chipBean.id, chipBean.name, isSelect = false))
            selectedIds.add("${chipBean.id}")
        }
        view?.setItems(buildItems())
    }

    fun deselectChip(chipBean: RecommendChip) {
        // Ignore taps that follow the previous one too quickly
        if (abs(lastActionTime - System.currentTimeMillis()) < 200L) return
        lastActionTime = System.currentTimeMillis()
        // Mirror of `selectChip`: the copy, with `isSelect` true, goes to the end of the interest
        // group.
        selectedChips.remove(chipBean)
        if (selectedIds.contains("${chipBean.id}")) {
            selectedIds.remove("${chipBean.id}")
            unselectedChips.add(RecommendChip(chipBean.id, chipBean.name, isSelect = true))
        }
        view?.setItems(buildItems())
    }

    /**
     * Stores the new state in preferences before the page is rebuilt.
     */
    private fun setEnabledState(on: Boolean) {
        enabled = on
        PreferenceHelper.setPersonalSwitch(context, on)
        refreshPage()
    }

    private fun refreshPage() {
        Logger2.debug("PersonalRecommendPresenter", "refreshPage")
        // Turning the switch off clears the choice and puts every loaded chip back into the
        // interest group, then saves the empty id list.
        if (!enabled) {
            selectedIds.clear()
            selectedChips.clear()
            unselectedChips.clear()
            unselectedChips.addAll(allChips)
            unselectedChips.forEach { it.isSelect = true }
            saveSelectedIds()
        }
        view?.let { v ->
            v.setItems(buildItems())
            if (!enabled) {
                v.showContent()
            } else {
                // Turning the switch on fetches only when nothing is loaded yet, for example when
                // the page opened with the switch off.
                if (selectedChips.isEmpty() && unselectedChips.isEmpty()) {
                    if (NetworkStateManager.isNetworkAvailable(context)) {
                        requestRecommendTags()
                    } else {
                        v.showNoNetwork()
                    }
                }
            }
        }
    }

    /**
     * Writes ids in the comma form that `loadSavedIds` parses; an empty list is written as "".
     */
    fun saveSelectedIds() {
        PreferenceHelper.setPersonalRecommendRemoveLabelId(
            context, selectedIds.joinToString(",")
        )
    }

    /**
     * Adds the saved ids to `selectedIds`, so a later `onLoadSuccess` can place chips into the
     * right group.
     */
    fun attachView(view: PersonalRecommendView<List<RecommendItem>>?) {
        this.view = view
        selectedIds.addAll(loadSavedIds())
    }

    @MainThread
    fun onSwitchToggled(switchView: COUISwitch) {
        if (switching) return
        switching = true
        try {
            // The new value is the opposite of the switch's current state. The switch is changed
            // only from here or from the dialog, after the change is accepted.
            val newValue = !switchView.isChecked
            if (newValue) {
                // While the child lock is set, turning on only shows a toast and the switch stays
                // off.
                if (PreferenceHelper.isLockPersonalSwitchIfChild(context)) {
                    ToastHelper.getInstance(context)
                        .show(context.getString(R.string.f_personal_recommend_toast_auth))
                } else {
                    setEnabledState(true)
                    switchView.isChecked = true
                }
            } else {
                // Turning off waits for the dialog; the switch and the preference change only when
                // its neutral button is pressed.
                showDisableDialog(switchView)
            }
        } finally {
            // The dialog is asynchronous, so this guard covers only the synchronous part of a
            // toggle.
            switching = false
        }
    }

    private fun showDisableDialog(switchView: COUISwitch) {
        Logger2.debug("PersonalRecommendPresenter", "showPersonalRecommendDialog")
        // Reuses a dialog that is still open; otherwise it builds and creates one whose dismiss
        // clears `dialog`, so the next call builds a new one.
        val builder = dialog ?: COUIAlertDialogBuilder(context)
            .setTitle(R.string.f_personal_recommend_dialog_title)
            .setMessage(R.string.f_personal_recommend_dialog_message)
            .setNeutralButton(R.string.f_personal_recommend_dialog_end) { di, _ ->
                setEnabledState(false)
                switchView.isChecked = false
                di.dismiss()
            }
            .setNegativeButton(R.string.f_personal_recommend_dialog_cancel) { di, _ ->
                di.dismiss()
            }
            .setCancelable(false)
            .also {
                dialog = it.create().apply {
                    setOnDismissListener { dialog = null }
                }
            }
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        (builder as? COUIAlertDialogBuilder)?.f0()
    }

    /**
     * Does nothing when no dialog is open.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }
}
