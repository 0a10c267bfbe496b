/*
 * Shows a dialog where the user picks interest tags from InterestTagDialogManager.interestTags,
 * keeping the picks in the manager's shared interestLabelSet (selectedLabels here). The
 * constructor runs initData and then initView: it clears the shared selection, copies the tags,
 * inflates the layout, builds the dialog, adds one chip per tag, reports exposure and shows the
 * dialog. Chip clicks keep checkedStates and selectedLabels in step and cap the selection at
 * interestEdge. The finish button commits only a non-empty selection. The close button, the back
 * key and outside taps each report a different click value.
 */
package com.nearme.play.module.dialog.interest

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.garberex.appcompat.chip.COUIChip
import com.google.android.material.chip.ChipGroup
import com.heytap.instant.game.web.proto.popup.strategy.InterestTag
import com.nearme.play.card.impl.R
import com.nearme.play.module.dialog.interest.InterestTagDialogManager.interestTags
import com.nearme.play.module.dialog.interest.InterestTagDialogManager.requestCommit
import com.nearme.play.module.dialog.interest.InterestTagDialogManager.interestLabelSet as selectedLabels
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgCOUIChip
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import dialog.DialogHelper2
import logging.Logger
import toast.ToastHelper

class InterestTagDialog(private val context: Context, private val cancelable: Boolean) {

    /**
     * Copy of the manager's tags; index i matches chip i in labelLayout and checkedStates[i].
     */
    private var labels: ArrayList<InterestTag>? = null
    private var labelLayout: ChipGroup? = null
    /**
     * Per-chip checked flag, index-aligned with labels and labelLayout children, which the enable
     * and disable passes rely on.
     */
    private var checkedStates: BooleanArray? = null
    private var dialogProxy: QgAlertDialogProxy? = null
    /**
     * Time in ms of the last outside tap; starting at 0 means the first tap never counts as a
     * double tap.
     */
    private var lastBackgroundClickTime = 0L
    init {
        TraceWeaver.i(106189)
        Logger.d("InterestTagDialog", " init")
        // initData must run first, since populateChips in initView reads labels.
        initData()
        initView()
        TraceWeaver.o(106189)
    }

    private fun initData() {
        TraceWeaver.i(106204)
        Logger.d("InterestTagDialog", " initData()")
        // The shared set is emptied so picks from an earlier dialog do not carry over into this
        // one or its commit.
        selectedLabels?.clear()
        labels = ArrayList<InterestTag>()
        val tags = interestTags
        // If interestTags is null, labels stays empty and populateChips adds no chips.
        tags?.forEach {
            labels?.add(it)
        }
        TraceWeaver.o(106204)
    }

    private fun initView() {
        TraceWeaver.i(106212)
        Logger.d("InterestTagDialog", " initView()")
        val customView = LayoutInflater.from(context)
            .inflate(R.layout.include_interest_tag_dialog_content, null)
        dialogProxy = createDialog(customView)
        // labelLayout must be set before populateChips, which adds chips to it.
        labelLayout = customView.findViewById(R.id.label_list)
        populateChips()
        InterestTagStat.reportExpose()
        dialogProxy?.show()
        TraceWeaver.o(106212)
    }


    private fun createDialog(customView: View): QgAlertDialogProxy {
        TraceWeaver.i(106217)
        val title: String = context.getString(R.string.tv_interest_dialog_title)
        val positiveButtonText: String = context.getString(R.string.tv_interest_dialog_finish)
        // This listener does nothing; the working finish handler is attached to the real button in
        // the post block below.
        val positiveButton = DialogHelper2.ButtonConfig(
            positiveButtonText,
            DialogInterface.OnClickListener { dialog, which ->
                TraceWeaver.i(106261)
                TraceWeaver.o(106261)
            })

        val negativeButtonText: String = context.getString(R.string.tv_interest_dialog_close)
        val negativeButton = DialogHelper2.ButtonConfig(
            negativeButtonText, DialogInterface.OnClickListener { dialog, which ->
                TraceWeaver.i(106264)
                // Closing dismisses without committing, reports "no" and sets the same preference
                // flag as finishing.
                dialogProxy?.dismiss()
                InterestTagStat.reportClick("no")
                PreferenceHelper.setInterestTagDialogFlag(context, true)
                TraceWeaver.o(106264)
            })
        val dialog: QgAlertDialogProxy =
            DialogHelper2.createCustomViewProxy(
                context, title, 3, customView,
                positiveButton,
                negativeButton
            )
        // The positive button is replaced once laid out so the dialog only closes when at least one tag is chosen
        customView.post {
            val positiveButton: Button? = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setOnClickListener { doMyThings ->
                TraceWeaver.i(106268)
                // Makes the button unclickable for 1 s so rapid taps cannot commit twice.
                debounceClick(doMyThings)
                val curSelect = selectedLabels
                if (curSelect?.size!! < 1) {
                    ToastHelper.getInstance(context)
                        .show(context.resources.getString(R.string.tv_interest_dialog_min_toast), 0)
                    TraceWeaver.o(106268)
                    return@setOnClickListener
                }
                // The commit runs before the refresh event is posted and before dismissal, so
                // listeners of InterestTagRefreshEvent run after requestCommit is called.
                requestCommit(curSelect)
                EventBus2.post(InterestTagRefreshEvent())
                dialogProxy?.dismiss()
                InterestTagStat.reportClick("yes")
                PreferenceHelper.setInterestTagDialogFlag(context, true)
                TraceWeaver.o(106268)
            }
        }

        // Captured counter so the back key reports "other" at most once per dialog; repeatCount 0
        // also skips auto-repeat events from a held key.
        var onKeyClick = 0
        dialog.setOnKeyListener { dialogProxyKey: DialogInterface, keyCode: Int, event: KeyEvent ->
            TraceWeaver.i(106275)
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.repeatCount == 0 && onKeyClick == 0) {
                    InterestTagStat.reportClick("other")
                    onKeyClick++
                }
            }
            TraceWeaver.o(106275)
            // Returning false leaves the dialog's own back-key handling in place.
            false
        }
        // Two outside taps within 2000 ms dismiss the dialog. A single tap dismisses it only when
        // nothing is selected and otherwise shows a toast. Example: a tap at t=10000 with 2 tags
        // selected shows the toast; a tap at t=11500 gives 1500 ≤ 2000 and dismisses.
        dialog.setOnOutsideTouchListener { dialogProxy, event ->
            TraceWeaver.i(106279)
            Logger.d("InterestTagDialog", "---点击了背景")
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackgroundClickTime <= 2000) {
                Logger.d("InterestTagDialog", "---2秒内再次点击了背景 弹框消失")
                dismissByOther()

            }else{
                if (selectedLabels?.size == 0){
                    dismissByOther()
                }else{
                    ToastHelper.getInstance(context).show(context.resources.getString(R.string.tv_interest_dialog_side_toast),0)
                }
            }
            // Updated on every tap, including the one that dismisses.
            lastBackgroundClickTime = currentTimeMillis
            TraceWeaver.o(106279)
            // Returning true marks the outside touch as consumed.
            true
        }
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            TraceWeaver.i(106286)
            TraceWeaver.o(106286)
        })
        TraceWeaver.o(106217)
        return dialog
    }

    private fun populateChips() {
        TraceWeaver.i(106239)

        labelLayout?.removeAllViews()
        // With no labels, checkedStates stays null and the layout is left empty.
        if (labels!= null && labels!!.size > 0) {
            checkedStates = BooleanArray(labels!!.size)
                for (i in labels!!.indices) {
                    val chip =
                        LayoutInflater.from(context).inflate(R.layout.item_qg_chip_filter2, labelLayout, false) as QgCOUIChip
                    val label = labels!![i]
                    chip.setText(label.name)
                    checkedStates!![i] = false
                    chip.setOnClickListener {
                        TraceWeaver.i(106289)
                        // The cap is checked only for a tag not yet selected; a selected tag can
                        // always be unchecked. At 5 selected, a sixth click shows a toast and
                        // changes nothing.
                        if (selectedLabels!!.contains(label.interestId)) {
                        } else {
                            if (selectedLabels != null && selectedLabels!!.size == interestEdge ) {
                                ToastHelper.getInstance(context)
                                    .show(context.resources.getString(R.string.tv_interest_dialog_max_toast), 1)
                                TraceWeaver.o(106289)
                                return@setOnClickListener
                            }
                        }

                        // The toggle direction comes from checkedStates[i], not from set
                        // membership.
                        if (!checkedStates!![i]) {
                            selectedLabels?.add(label.interestId)
                            chip.isChecked = true
                            checkedStates!![i] = true
                            // If this pick brings the count to the cap, the remaining unchecked
                            // chips are locked.
                            disableUncheckedChips()
                        } else {
                            selectedLabels?.remove(label.interestId)
                            chip.isChecked = false
                            checkedStates!![i] = false
                            // If this removal drops the count just below the cap, the locked chips
                            // are unlocked.
                            enableUncheckedChips()
                        }
                            TraceWeaver.o(106289)
                    }

                    labelLayout?.addView(chip)
                }
        }
        TraceWeaver.o(106239)
    }

    private fun enableUncheckedChips() {
        TraceWeaver.i(106247)
        val curSelect = selectedLabels
        // Acts only at exactly interestEdge - 1 selected, that is, just after leaving the cap:
        // going from 5 to 4 re-enables chips, while going from 4 to 3 skips the pass because the
        // chips are already checkable.
        if (curSelect != null && curSelect.size== interestEdge - 1 ) {
            for (i in 0 until labelLayout!!.childCount) {
                val chip: COUIChip =
                    labelLayout!!.getChildAt(i).findViewById<QgCOUIChip>(R.id.chip_item)!!
                if (!checkedStates!![i]) {
                    chip.setCheckable(true)
                }
            }
        }
        TraceWeaver.o(106247)
    }

    private fun disableUncheckedChips() {
        TraceWeaver.i(106249)
        val curSelect = selectedLabels
        // Runs only when the count equals the cap; checked chips keep checkable so they can still
        // be deselected.
        if (curSelect != null && curSelect.size== interestEdge ) {
            val chilCount = labelLayout!!.childCount
            for (i in 0 until chilCount) {
                val chip: COUIChip =
                    labelLayout!!.getChildAt(i).findViewById<QgCOUIChip>(R.id.chip_item)!!
                if (!checkedStates!![i]) {
                    chip.setCheckable(false)
                }
            }
        }
        TraceWeaver.o(106249)
    }

    /**
     * Used for outside-tap dismissal; unlike the buttons, it does not set the preference flag.
     */
    private fun dismissByOther() {
        TraceWeaver.i(106231)
        dialogProxy?.dismiss()
        InterestTagStat.reportClick("other")
        TraceWeaver.o(106231)
    }


    private fun debounceClick(view: View?) {
        TraceWeaver.i(106252)
        view?.isClickable = false
        // The view is restored to clickable 1000 ms later.
        view?.postDelayed({ view.isClickable = true }, 1000)
        TraceWeaver.o(106252)
    }

    /**
     * Dismisses without sending a stat or setting the preference flag.
     */
    fun dismiss() {
        TraceWeaver.i(106250)
        dialogProxy?.dismiss()
        TraceWeaver.o(106250)
    }

    /**
     * Null when no dialog proxy exists.
     */
    val isShowing: Boolean?
        get() {
            TraceWeaver.i(106257)
            val isShow: Boolean? = dialogProxy?.isShowing
            TraceWeaver.o(106257)
            return isShow
        }

    companion object {
        // Maximum number of interest tags that can be selected at once
        private const val interestEdge = 5
    }
}
