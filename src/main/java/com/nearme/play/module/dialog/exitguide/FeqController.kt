/*
 * FeqController runs the exit-guide popup for one Context. When constructed, it either goes
 * straight to the toast path if ExitGuideDialogManager.adReady is set, or asks the manager for
 * card data with itself as the callback. onCardDataLoaded then builds the view, creates and shows
 * the dialog, and wires up the back key. The flags clickedKeyBack and clickedNegative record how
 * the dialog was closed, so the dismiss listener can send the matching report and then reset them.
 * dialogShown, dialogCount and adReady live in ExitGuideDialogManager and are updated here on
 * dismiss and on the toast path.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.HourMinSecCountdown
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import app.flags.EmptyEvent
import dialog.ColorParser
import dialog.DialogHelper2
import logging.Logger2

class FeqController(private val mContext: Context) : ExitGuideDataCallback {
    private var adapter: ExitGuideAdapter? = null
    private var recyclerView: ExitGuideRecyclerView? = null
    private var dialog: QgAlertDialogProxy? = null
    private var dialogView: View? = null
    private var countdown: HourMinSecCountdown? = null

    /**
     * Back-key handling stays off until this turns true, 700 ms after the dialog is shown.
     */
    private var isShown = false
    private var clickedKeyBack = false
    private var clickedNegative = false
    private var title: String = ""
    private var subtitle: String? = ""
    private var pageId: String = ""
    private var expItemId = ""

    private fun initData2(ads: List<BaseCardDto>) {
        TraceWeaver.i(105628)
        Logger2.log(TAG, "ExitGuideDialog initData()")
        // The order matters: showDialog creates the dialog that the following show call and key
        // listener act on.
        adapter?.setDataList(ads)
        showDialog(ads)
        dialog?.show()
        dialog?.setOnKeyListener { _, keyCode, event ->
            Logger2.log(
                TAG, "setOnKeyListener " +
                        "event.repeatCount " + event.repeatCount + " mIsShowed " + isShown +
                        " event.isLongPress " + event.isLongPress
            )
            // Checking repeatCount == 0 stops a held key from firing again. The listener returns
            // true for every key, so the dialog consumes all key events, including the back key
            // before isShown turns true.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && isShown) {
                // This is set before dismiss so that the dismiss listener skips
                // reportExitButtonClick; the jump has already been reported just above.
                clickedKeyBack = true
                ExitGuideStat.reportExitJumpClick()
                dialog?.dismiss()
                FeatureManager.finishAllActivities()
            }
            true
        }
        // The back key is only handled once the dialog has been visible for a moment
        recyclerView?.postDelayed({ isShown = true }, 700)
        ExitGuideStat.reportExitGuideExpose(pageId, expItemId)

        // The colour is applied once the dialog is showing; the show listener set in showDialog
        // also applies it.
        dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ColorParser.getThemeColor(mContext))
        TraceWeaver.o(105628)
    }

    private fun initView3() {
        TraceWeaver.i(105617)
        Logger2.log(TAG, "ExitGuideDialog initView()")
        adapter = ExitGuideAdapter(mContext)
        dialogView = LayoutInflater.from(mContext).inflate(2131493265, null)
        recyclerView = dialogView?.findViewById(R.id.rv_ads)
        recyclerView?.adapter = adapter
        val layoutManager = LinearLayoutManager(mContext)
        // The game cards scroll horizontally inside the dialog.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView?.layoutManager = layoutManager
        TraceWeaver.o(105617)
    }

    private fun showDialog(ads: List<BaseCardDto>) {
        TraceWeaver.i(105601)
        // canChangeGame decides both the label and the action of the positive button: change game
        // when more games exist, otherwise back home, which just dismisses.
        val canChangeGame = ExitGuideConfig.hasMoreGames(ads)
        val textId = if (canChangeGame) {
            R.string.exit_guide_dialog_positive_button_change
        } else {
            R.string.exit_guide_dialog_positive_button_back_home
        }
        dialog = DialogHelper2.createTitledViewProxy(
            mContext,
            title,
            dialogView,
            DialogHelper2.ButtonConfig(mContext.getString(textId)) { dialog, _ ->
                if (canChangeGame) {
                    // The holder paused here is resumed in the dismiss listener.
                    adapter?.pauseCurrentHolder()
                    ExitGuideStat.reportChangeGameClick(pageId, expItemId)
                } else {
                    dialog?.dismiss()
                }
            },
            DialogHelper2.ButtonConfig(mContext.getString(R.string.exit_guide_dialog_negative_button)) { dialog, _ ->
                dialog?.dismiss()
                clickedNegative = true
                FeatureManager.finishAllActivities()
            },
            DialogInterface.OnDismissListener {
                Logger2.log(
                    TAG, ("onCreateDialog setOnDismissListener() " +
                            "mIsClickNegativeButton " + clickedNegative +
                            " mIsClickKeyBack " + clickedKeyBack)
                )
                // Dismissal clears the shared dialogShown flag and resumes the holder that a
                // change-game click may have paused.
                ExitGuideDialogManager.dialogShown = false
                adapter?.resumeCurrentHolder()

                // When the back key closed the dialog, its jump event was already sent. Otherwise
                // one exit-button event goes out, "exit" if the negative button was used and
                // "cancel" for anything else, such as a touch outside.
                if (!clickedKeyBack) {
                    ExitGuideStat.reportExitButtonClick(pageId, clickedNegative, expItemId)
                }
                // Both flags are reset so the next dismissal is judged on its own.
                clickedKeyBack = false
                clickedNegative = false
            }
        )
        dialog?.setOnShowListener {
            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ColorParser.getThemeColor(mContext))
        }

        // Own click handling for the positive button, so that changing games keeps the dialog open
        dialogView?.postDelayed({
            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                if (canChangeGame) {
                    adapter?.pauseCurrentHolder()
                    ExitGuideStat.reportChangeGameClick(pageId, expItemId)
                } else {
                    dialog?.dismiss()
                }
            }
        }, 500)

        // A touch outside goes through the same dismiss listener and is reported as "cancel".
        dialog?.setCanceledOnTouchOutside(true)
        TraceWeaver.o(105601)
    }

    override fun onCardDataLoaded(baseCardDtos: List<BaseCardDto>, title: String, subtitleIn: String?) {
        TraceWeaver.i(105634)
        Logger2.log(TAG, "ExitGuideDialog getCardDataSuccess()")
        // An empty title falls back to the default title string.
        this.title = if (title.isEmpty()) {
            mContext.getString(R.string.exit_guide_dialog_title)
        } else {
            title
        }
        subtitle = subtitleIn
        // pageId and expItemId are taken from the first card only, so the list must not be empty,
        // or indexing throws. A null value keeps the previous value, which starts as an empty
        // string.
        if (baseCardDtos[0].pageId != null) {
            pageId = baseCardDtos[0].pageId.toString()
        }
        if (baseCardDtos[0].expItemId != null) {
            expItemId = baseCardDtos[0].expItemId.toString()
        }
        // The view must exist before initData2, because showDialog passes dialogView and uses the
        // adapter.
        initView3()
        initData2(baseCardDtos)
        TraceWeaver.o(105634)
    }

    override fun showToast2() {
        TraceWeaver.i(105643)
        PreferenceHelper.setExitGuideFirstRequestStatus(
            BaseApp.getSharedBaseApp(),
            true
        )
        val content = CommonConfigUtil.getExitGuideDialogToastContent()
        Logger2.log(TAG, "ExitGuideDialog showToast() content $content")
        ExitGuideDialogManager.dialogShown = false
        // The toast appears only on the first pass, when there is content and dialogCount is 0.
        // For example, the first call shows it and sets dialogCount to 1 and adReady to true. A
        // later controller then comes straight back here, finds the count at 1, resets it to 0 and
        // finishes all activities.
        if (!TextUtils.isEmpty(content) && ExitGuideDialogManager.dialogCount == 0) {
            ExitGuideDialogManager.adReady = true
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show()
            ExitGuideDialogManager.dialogCount++
            if (ExitGuideDialogManager.enabled) {
                // The EmptyEvent is posted only when the manager is enabled.
                EventBus2.post(EmptyEvent())
            }
        } else {
            ExitGuideDialogManager.dialogCount = 0
            FeatureManager.finishAllActivities()
        }
        TraceWeaver.o(105643)
    }

    fun onDismissDialog2() {
        TraceWeaver.i(105653)
        Logger2.log(TAG, "ExitGuideDialog onDismissDialog()")
        // Dismissing here runs the same dismiss listener, so the matching button report is still
        // sent.
        dialog?.dismiss()
        countdown?.stop()
        TraceWeaver.o(105653)
    }

    companion object {
        private const val TAG = "exitguidedialog"
    }

    init {
        TraceWeaver.i(105596)
        // Kotlin runs this init block after the property initializers declared above it, so
        // showToast2 and any callback from getData see those fields already set.
        if (ExitGuideDialogManager.adReady) {
            showToast2()
        } else {
            ExitGuideDialogManager.getData(this)
        }
        TraceWeaver.o(105596)
    }
}
