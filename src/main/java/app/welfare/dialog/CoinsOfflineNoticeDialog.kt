/*
 * Shows a centered, cancelable dialog about offline coins, with a title font loaded from assets
 * and body text built from the coin count and from NewWelfareUtils.ceilDivideByFive of that count.
 * Builder creates the dialog only when a context was given, and showIfAllowed shows it only when
 * priorityController.remove(this) returns true. dismiss calls super.dismiss and then hands the
 * dialog to priorityController.register. getPriority and getHashCode also read from that same
 * ItemHolder. Every dismissal fires one statistics click, labelled from selectedAction, which the
 * confirm button sets before it closes the dialog.
 */
package app.welfare.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.card.util.Failure
import app.card.util.Success
import app.dialog.AnimatedDialog
import logging.Logger2
import app.pool.ItemHolder
import app.pool.Replaceable
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import app.stat2.StatCache
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils
import com.oplus.play.feature.welfare.internal.welfare.WelfareStatUtils
import com.oplus.play.standalone.uiwidget.QgButton
import id.StringRes

/**
 * 金币离线提醒对话框
 */
class CoinsOfflineNoticeDialog(
    context: Context, private val coins: Long, private val sceneId: Int
) : AnimatedDialog(context), Replaceable {

    companion object {
        private const val TAG = "NewWelfareRevisionDialog"
    }

    /**
     * Built from sceneId, with the host context's hash as default priority, or 0 when there is no
     * host context; showIfAllowed, dismiss, getPriority and getHashCode all share this one holder.
     */
    private val priorityController = ItemHolder(sceneId).also {
        it.setDefaultPriority(hostContext?.hashCode() ?: 0)
    }

    /**
     * Written only by the confirm button and read once by the dismiss listener; the close view,
     * back key and outside touches leave it at 0, which reports "close".
     */
    private var selectedAction = 0 // 0-其他 1-查看详情 2-我知道了

    /**
     * setContentView must run before setupViews, otherwise every findViewById there returns null
     * and its !! throws while the constructor is still running.
     */
    init {
        TraceWeaver.i(99540)
        centerWindow()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(LayoutIds.coinsOfflineNoticeDialog)
        setupViews()
        // Runs for every way of closing the dialog, e.g. the confirm button sets 2, so the event
        // label is "know", while a tap outside leaves 0 and sends "close".
        setOnDismissListener {
            WelfareStatUtils.clickWelfareDialog(
                StatCache.getInstance().module,
                "5067",
                "qgame_coins_offline_notice",
                when (selectedAction) {
                    1 -> "to_view"
                    2 -> "know"
                    else -> "close"
                }
            )
        }
        TraceWeaver.o(99540)
    }


    private fun setupViews() {
        TraceWeaver.i(99548)
        // Each lookup is asserted non-null, so a layout lacking any of these ids fails
        // construction with a NullPointerException.
        val titleTextView = findViewById<TextView>(ResourceIds.noticeTitle)!!
        val contentTextView = findViewById<TextView>(ResourceIds.noticeContent)!!
        val okButton = findViewById<QgButton>(ResourceIds.noticeConfirm)!!
        val closeView = findViewById<View>(ResourceIds.noticeClose)!!
        // Unlike the text lines below, this asserts hostContext, so a dialog with no host context
        // throws here; the font is read from assets on every construction.
        val titleTypeface = Typeface.createFromAsset(hostContext!!.assets, "font/new_welfare_revision_dialog_title.ttf")
        titleTextView.setTypeface(titleTypeface)
        titleTextView.text = hostContext?.resources?.getString(StringRes.coinsOfflineNoticeTitle)
        okButton.text = hostContext?.resources?.getString(StringRes.coinsOfflineNoticeConfirm)
        // The format string gets two string arguments: the raw coin count first, then the
        // ceilDivideByFive result for the same count.
        contentTextView.text = hostContext?.resources?.getString(
            StringRes.coinsOfflineNoticeContent,
            coins.toString(),
            NewWelfareUtils.ceilDivideByFive(coins).toString()
        )
        okButton.setOnClickListener {
            // Set before dismiss() because the dismiss listener reads selectedAction synchronously
            // while closing.
            selectedAction = 2 // 我知道了
            dismiss()
        }

        closeView.setOnClickListener { dismiss() }

        TraceWeaver.o(99548)
    }

    private fun centerWindow() {
        TraceWeaver.i(99561)
        window?.apply {
            setAttributes(attributes.apply {
                gravity = Gravity.CENTER
            })
        }
        TraceWeaver.o(99561)
    }

    /**
     * The parent dismiss runs first; only afterwards is this dialog passed to the priority
     * holder's register.
     */
    override fun dismiss() {
        TraceWeaver.i(99557)
        super.dismiss()
        priorityController.register(this)
        TraceWeaver.o(99557)
    }

    override fun onShow() {}

    /**
     * Defaults are 0 coins and sceneId -1 when the setters are skipped; each setter returns the
     * builder so calls can be chained.
     */
    class Builder {
        private var context: Context? = null
        private var upgradeCoins: Long = 0
        private var sceneId = -1

        fun setContext(context: Context) = apply { this.context = context }
        fun setCoins(upgradeCoins: Long) = apply { this.upgradeCoins = upgradeCoins }
        fun setSceneId(sceneId: Int) = apply { this.sceneId = sceneId }

        /**
         * Returns null instead of throwing when setContext was never called, so callers must
         * handle a missing dialog.
         */
        fun build(): CoinsOfflineNoticeDialog? {
            TraceWeaver.i(99490)
            var dialog: CoinsOfflineNoticeDialog? = null
            if (context != null) {
                dialog = CoinsOfflineNoticeDialog(context!!, upgradeCoins, sceneId)
            }
            TraceWeaver.o(99490)
            return dialog
        }
    }

    override fun getPriority(): Int {
        TraceWeaver.i(99559)
        val priority = priorityController.rawHashCode
        TraceWeaver.o(99559)
        return priority
    }

    override fun getHashCode(): Int {
        TraceWeaver.i(99560)
        val hashCode = priorityController.resolveHashCode()
        TraceWeaver.o(99560)
        return hashCode
    }

    override fun beReplaced() {
        TraceWeaver.i(99558)
        TraceWeaver.o(99558)
    }

    /**
     * The dialog is shown only when the priority holder's remove call returns true; otherwise
     * nothing appears and the call just returns.
     */
    fun showIfAllowed() {
        TraceWeaver.i(99554)
        val canShow = priorityController.remove(this)
        if (canShow) {
            Logger2.debug(TAG, "showDialog")
            show()
            Success(Unit)
        } else {
            Failure()
        }
        TraceWeaver.o(99554)
    }
}
