/*
 * Builds and shows a dialog listing recently played games, whose buttons either request a pinned
 * app widget or decline, with exposure and results reported through AppWidgetStatReporter. show()
 * inflates the content layout and fills the game rows from the first items. It also fills an extra
 * strip with up to four icons taken from items 3 to 6. It then builds the dialog through
 * DialogHelper2 and keeps the AlertDialog in a field, so later calls skip the build and only
 * restyle the panel. Button clicks go to companion functions that update the popup controller, set
 * the shared confirmed flag (positive only) and close the dialog through dismissDialog, which also
 * writes a preference flag.
 */
package app.navigation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import app.card.util.ViewUtils2
import com.garberex.appcompat.dialog.widget.COUIAlertDialogMaxLinearLayout
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.MiniProgramPlatform
import com.nearme.play.module.appwidget.AppWidgetStatReporter
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgShadowCardView
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import com.platform.usercenter.BaseApp
import app.image.ColorImageLoader
import dialog.DialogHelper2

/** 最近常玩弹窗（用 QgAlertDialogProxy 实现） */
class RecentPlayDialog(private val experimentId: String, private val keepRecord: Boolean) {

    /**
     * Assigned once by show() after a successful build and never reset here, so each instance
     * builds its dialog at most once; while it is null, show() may still return early and retry on
     * a later call.
     */
    private var dialog: AlertDialog? = null

    /**
     * sConfirmed lives in the companion, so it is shared by every instance for the life of the
     * process; onPositiveClick and setConfirmed are the only writers here.
     */
    companion object {
        /** 弹窗的确认状态 */
        private var sConfirmed = false

        fun isConfirmed(): Boolean {
            TraceWeaver.i(103072)
            TraceWeaver.o(103072)
            return sConfirmed
        }

        fun setConfirmed(confirmed: Boolean) {
            TraceWeaver.i(103075)
            sConfirmed = confirmed
            TraceWeaver.o(103075)
        }

        /**
         * Asks the controller to pin the widget, passing keepRecord through, marks the popup
         * confirmed, reports a positive result, then dismisses; the DialogInterface and index
         * arguments are not read.
         */
        @JvmStatic
        private fun onPositiveClick(context: Context, dialog: RecentPlayDialog, di: DialogInterface, i: Int) {
            TraceWeaver.i(103150)
            RecentPlayPopupController.getInstance().requestPinAppWidget(context, dialog.keepRecord)
            // 标记弹窗已经被确认操作了
            sConfirmed = true
            AppWidgetStatReporter
                .reportPopupResult(dialog.experimentId, true, false)
            dialog.dismissDialog(context, dialog.dialog)
            TraceWeaver.o(103150)
        }

        /**
         * Reports a negative result and dismisses; the controller's reject count is only increased
         * when keepRecord is false, and sConfirmed is left unchanged.
         */
        @JvmStatic
        private fun onNegativeClick(dialog: RecentPlayDialog, context: Context, di: DialogInterface, i: Int) {
            TraceWeaver.i(103156)
            // 统计上报
            AppWidgetStatReporter
                .reportPopupResult(dialog.experimentId, false, false)
            if (!dialog.keepRecord) {
                RecentPlayPopupController.getInstance().addRejectTimes()
            }
            dialog.dismissDialog(context, dialog.dialog)
            TraceWeaver.o(103156)
        }
    }

    init {
        TraceWeaver.i(103087)
        TraceWeaver.o(103087)
    }

    /**
     * Acts only on a non-null dialog that is still showing, so a second call after dismissal
     * writes nothing; when it acts, the recent_play_game_click flag is stored as false before the
     * dismiss.
     */
    private fun dismissDialog(context: Context, dialog: Dialog?) {
        TraceWeaver.i(103140)
        dialog?.let {
            if (it.isShowing) {
                PreferenceHelper.getDefaultPreference().put("recent_play_game_click", false)
                it.dismiss()
            }
        }
        TraceWeaver.o(103140)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setDownloadIcon(hasDownIcon: Boolean, item: GameDto, textView: QgTextView) {
        TraceWeaver.i(103142)
        // 区分游戏的type 只有资源类型为4才展示
        if (hasDownIcon && item.gameInfo.resourceType == 4) {
            // 设置左边小图标
            textView.compoundDrawablePadding = ScreenUtils.resourcesDpToPx(BaseApp.mContext.resources, 2f)
            textView.setCompoundDrawablesWithIntrinsicBounds(
                BaseApp.mContext.resources.getDrawable(R.drawable.button_download),
                null,
                null,
                null
            )
        }
        TraceWeaver.o(103142)
    }

    /**
     * The platform value is converted to Int and compared with the WECHAT code; any other value
     * hides the icon with GONE, so it takes no space in the row.
     */
    private fun bindPlatformIcon(
        platformIcon: QgRoundedImageView,
        item: GameDto
    ) {
        TraceWeaver.i(103145)
        when (item.gameInfo.miniProgramPlatform.toInt()) {
            MiniProgramPlatform.WECHAT.code -> {
                platformIcon.visibility = View.VISIBLE
                platformIcon.setImageResource(R.drawable.ic_platform_wechat)
            }
            else -> {
                platformIcon.visibility = View.GONE
            }
        }
        TraceWeaver.o(103145)
    }

    /**
     * The isShowing guard keeps a repeat call from reporting a second exposure; the exposure is
     * reported before show(), and the last-shown timestamp is written only when keepRecord is
     * false.
     */
    private fun recordAndShow(
        context: Context,
        dialogWrapper: QgAlertDialogProxy,
        keepRecord: Boolean
    ) {
        TraceWeaver.i(103132)
        if (!dialogWrapper.isShowing()) {
            AppWidgetStatReporter.reportPopupExpose(experimentId)
            dialogWrapper.show()
            // 记录时间戳
            if (!keepRecord) {
                PreferenceHelper.getDefaultPreference().put("recent_play_last_time", System.currentTimeMillis())
            }
        }
        TraceWeaver.o(103132)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun show(context: Context, gameItems: List<GameDto>?) {
        TraceWeaver.i(103091)
        if (dialog == null) {
            // With a null list or fewer than four games, nothing is built and dialog stays null,
            // so a later call with more games can still build it.
            if (gameItems.isNullOrEmpty() || gameItems.size < 4) {
                TraceWeaver.o(103091)
                return
            }

            // The dialog title template receives the mini-games card title string as its format
            // argument.
            val title = String.format(context.getString(R.string.recent_play_dialog_title), context.getString(R.string.my_mini_games_card_title))
            val contentView = View.inflate(context, R.layout.recent_play_dialog_content_layout, null)

            val contentLayout: LinearLayout = contentView.rootView.findViewById<LinearLayout>(R.id.recent_card)!!
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Because of the guard above, the list holds at least four items here, so this block
            // runs on every build.
            if (gameItems.size > 3) {
                val moreLayout = contentView.rootView.findViewById<ConstraintLayout>(R.id.muti_icon_skl)
                val imgGame1 = contentView.rootView.findViewById<QgRoundedImageView>(R.id.btv_display_img)
                val imgGame2 = contentView.rootView.findViewById<QgRoundedImageView>(R.id.btv_display_img_2)
                val imgGame3 = contentView.rootView.findViewById<QgRoundedImageView>(R.id.btv_display_img_3)
                val imgGame4 = contentView.rootView.findViewById<QgRoundedImageView>(R.id.btv_display_img_5)
                val gameName = contentView.rootView.findViewById<QgTextView>(R.id.tv_des)
                val moreTv = contentView.rootView.findViewById<QgTextView>(R.id.tv_title)

                gameName!!.text = BaseApp.mContext.resources.getString(R.string.recent_play_title)
                moreTv!!.text = BaseApp.mContext.resources.getString(R.string.recent_play_more)
                val placeholder = ColorDrawable(0xFFF1F1F1.toInt())
                ViewUtils2.setPressFeedback(moreLayout, moreLayout, false)
                // Items 3, 4, 5 and 6 feed the four icons in order; for example, with 5 games only
                // the first two icons get images and the other two keep their layout defaults.
                if (gameItems.size > 3) ColorImageLoader.displayImageWithDrawable(imgGame1, gameItems[3].gameInfo.iconUrl, placeholder)
                if (gameItems.size > 4) ColorImageLoader.displayImageWithDrawable(imgGame2, gameItems[4].gameInfo.iconUrl, placeholder)
                if (gameItems.size > 5) ColorImageLoader.displayImageWithDrawable(imgGame3, gameItems[5].gameInfo.iconUrl, placeholder)
                if (gameItems.size > 6) ColorImageLoader.displayImageWithDrawable(imgGame4, gameItems[6].gameInfo.iconUrl, placeholder)
            }
            contentView.layoutParams = params

            // The last child of the card is excluded from the loop; for example, with four
            // children, rows 0 to 2 are filled from items 0 to 2.
            val count = contentLayout.childCount - 1
            for (index in 0 until count) {
                val childView = contentLayout[index]
                val gameIcon: QgRoundedImageView = childView.findViewById<QgRoundedImageView>(com.heytap.log.R.id.icon)!!
                val gameName: QgTextView = childView.findViewById<QgTextView>(R.id.game_name)!!
                val tips: QgTextView = childView.findViewById<QgTextView>(R.id.card_tips_btn)!!
                val platformIcon: QgRoundedImageView = childView.findViewById<QgRoundedImageView>(R.id.iv_platform)!!

                // Rows whose item has a null gameInfo are skipped and keep their layout defaults.
                if (gameItems.size < index || gameItems[index].gameInfo == null) continue

                bindPlatformIcon(platformIcon, gameItems[index])
                // 显示图标
                ColorImageLoader.displayWithColorPlaceholder(gameIcon, gameItems[index].gameInfo.iconUrl)
                gameName.text = gameItems[index].gameInfo.displayName
                // 显示描述
                val gameShowInfoText = if (gameItems[index].isRecommend) {
                    gameItems[index].gameShowInfo
                } else {
                    if (index == 0) context.getString(R.string.recent_play_game) else gameItems[index].gameShowInfo
                }
                // 计算按钮文案 和是否展示按钮下载图标
                val showType = GameDownloadUtils.getGameShowType(gameItems[index].gameInfo.resourceType, gameItems[index].gameShowTypeList)
                val hasDownIcon = GameDataUtils.hasDownloadIcon(gameItems[index], showType)
                tips.text = gameShowInfoText
                // The download icon is considered for recommended items and for every row after
                // the first, so a non-recommended first row never gets it.
                when {
                    gameItems[index].isRecommend -> {
                        setDownloadIcon(hasDownIcon, gameItems[index], tips)
                    }
                    index != 0 -> {
                        setDownloadIcon(hasDownIcon, gameItems[index], tips)
                    }
                }
            }

            val uiMode = context.resources.configuration.uiMode
            val recentPlayCardView: QgShadowCardView = contentView.findViewById<QgShadowCardView>(R.id.shadow_card_view)!!
            // Night mode removes the card shadow and day mode uses 8dp; an undefined night setting
            // matches neither branch and leaves the layout's shadow unchanged.
            when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    recentPlayCardView.setShadowSize(0)
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    recentPlayCardView.setShadowSize(ScreenUtils.resourcesDpToPx(context.resources, 8f))
                }
            }

            val positiveText = context.resources.getString(R.string.recent_play_dialog_positive)
            // The listener passes this dialog object so the companion handler can read its
            // keepRecord, experimentId and stored dialog.
            val positiveListener = DialogInterface.OnClickListener { p0, p1 ->
                onPositiveClick(context, this, p0, p1)
            }

            val dialogDefaultButtonConfig1 = DialogHelper2.ButtonConfig(positiveText, positiveListener, true)

            val negativeText = context.resources.getString(R.string.recent_play_dialog_negative)
            val negativeListener = DialogInterface.OnClickListener { p0, p1 ->
                onNegativeClick(this, context, p0, p1)
            }
            val dialogDefaultButtonConfig2 = DialogHelper2.ButtonConfig(negativeText, negativeListener)

            // The positive config is passed before the negative one, and the message argument is
            // null because the body comes from contentView.
            val builder = DialogHelper2.newBuilder(context, title, null, dialogDefaultButtonConfig1, dialogDefaultButtonConfig2)
            builder.setView(contentView)
            val dialogProxy = builder.buildProxy()
            // The dialog is stored before recordAndShow so the click handlers' dismissDialog calls
            // find it.
            dialog = dialogProxy.getDialog()
            recordAndShow(context, dialogProxy, keepRecord)
        }

        // Runs on every call that reaches it, including repeat calls that skipped the build, and
        // replaces the parentPanel background when that view exists in the window.
        val dialogW = dialog?.window
        val linear: COUIAlertDialogMaxLinearLayout? = dialogW?.findViewById(com.nearme.stat.R.id.parentPanel)
        linear?.let {
            it.background = BaseApp.mContext.getDrawable(R.drawable.card_bget)
        }

        TraceWeaver.o(103091)
    }
}
