/*
 * Shows a dialog that offers a voucher and up to six games, launches the chosen game and reports
 * exposure and clicks through ReflowStats. onCreate first converts the card data held by
 * ReflowManager into gameDtos. It then inflates the layout, binds the voucher and the game grid,
 * and starts observing the login state. A click by a logged-in user launches the game at once; a
 * click by a logged-out user is stored in the selected fields and finished later by the login
 * observer. onShow and the dismiss listener flip ReflowManager's suppression flag, while show,
 * dismissDialog and beReplaced coordinate with other Replaceable dialogs through priorityHelper.
 */
package com.nearme.play.module.dialog.Reflow

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat

import launcher.MiniProgramLauncher

import app.stat2.PageStatReporter
import app.stat2.StatPositionData

import app.pool.ItemHolder
import app.pool.Replaceable

import app.account.LoginHelper
import app.account.UserSession
import app.card.util.CountdownFormatter
import app.drawable.ScaleRulerDrawable
import app.instance.ServiceHolder

import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.PageWelfareDto
import com.heytap.instant.game.web.proto.card.WelfareVouConfigDto
import com.nearme.play.R
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.core.util.LoginStateUtils
import com.oplus.play.core.viewmodel.LoginState
import com.oplus.play.middleware.comp.common.util.AppSessionInfo
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgImageView
import com.oplus.play.standalone.uiwidget.QgTextView

import kotlinx.coroutines.launch

import logging.Logger2

import ui.popup.ContextUtil

class ReflowDialog
@JvmOverloads
constructor(context: Context) : AlertDialog(context), Replaceable {
    private val logTag = "ReflowDialog"

    // Filled by loadGameData in onCreate and read by bindGameList, so an empty list leaves the
    // grid empty and sends no exposure event.
    private var gameDtos: List<GameDto> = mutableListOf()
    private var container: FrameLayout? = null
    private val statItems = mutableListOf<StatPositionData>()
    // Holds this dialog's place among Replaceable items; show, dismissDialog, beReplaced,
    // getPriority and getHashCode all go through it.
    private val priorityHelper = ItemHolder(4)

    // Stores a click made while logged out; bindGameList sets the three selected fields together
    // and the login observer clears them together.
    private var selectedGameDto: GameDto? = null
    private var selectedView: View? = null
    private var selectedPosition = 0
    private var gameCardDto: GameCardDto? = null
    private var dialogView: View? = null

    // Seeds the default priority from the context's hash code and keeps the card whose ids go into
    // each exposed stat item.
    init {
        priorityHelper.setDefaultPriority(context.hashCode())
        gameCardDto = ReflowManager.getInstance().gameCardDto
    }

    private fun loadGameData() {
        Logger2.log(logTag, "initData()")
        gameDtos = ReflowUtil.convertToGameDtos(gameCardDto, ReflowManager.getInstance().reflowExtra)
    }


    private fun initView2() {
        Logger2.log(logTag, "initView()")
        dialogView = LayoutInflater.from(context).inflate(R.layout.reflow_dialog, null)
        container = dialogView?.findViewById(R.id.game_container)

        dialogView?.findViewById<QgImageView>(R.id.iv_close)?.setOnClickListener {
            dismissDialog()
        }

        // Cleared before bindGameList refills it, so the exposure report holds only the items
        // built in this pass.
        statItems.clear()
        bindVoucher()
        bindGameList()
        dialogView?.let { setContentView(it) }
        if (window != null) {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            window!!.setGravity(Gravity.CENTER)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Registered after the content is set; the listener undoes the flag that onShow sets.
        bindDismissListener()
    }

    private fun bindVoucher() {
        val voucherLinearLayout : LinearLayout = dialogView!!.findViewById<LinearLayout>(R.id.ll_voucher)!!
        ViewCompat.setBackground(
            voucherLinearLayout,
            ScaleRulerDrawable(context, R.drawable.voucher_left_purple, R.drawable.list_over_scroll_edge, R.drawable.ic_ticket_hole_long, R.drawable.ic_ticket_midline, 72F)
        )
        val voucherValueTextView = voucherLinearLayout.findViewById<QgTextView>(R.id.tv_ticket_value)!!
        val voucherUnitTextView = voucherLinearLayout.findViewById<QgTextView>(R.id.tv_ticket_unit)!!
        val voucherNameTextView = voucherLinearLayout.findViewById<QgTextView>(R.id.tv_ticket_name)!!
        val voucherInstructionTextView = voucherLinearLayout.findViewById<QgTextView>(R.id.tv_ticket_instruction)!!
        val pageWelfareDto: PageWelfareDto? = ReflowManager.getInstance().pageWelfareDto
        val voucherDto: WelfareVouConfigDto? = pageWelfareDto?.welfareVouConfigDto
        // With no voucher config, the ticket views keep whatever the layout defines.
        if (voucherDto != null) {
            val vouType: Int? = voucherDto.vouType
            val faceValue: Long = voucherDto.faceValue
            // Type 2 shows the face value as a plain count, so a faceValue of 3 shows "3". Any
            // other type, or a null type, lets CountdownFormatter fill both the value and the unit
            // from faceValue.
            if (vouType!= null && vouType == 2) {
                voucherValueTextView.text = faceValue.toString()
                voucherUnitTextView.text = "次数"
            }else{
                CountdownFormatter.formatDuration(faceValue, voucherValueTextView, voucherUnitTextView)
            }
            voucherNameTextView.text = voucherDto.vouName
            voucherInstructionTextView.text = context.resources.getString(com.nearme.play.card.impl.R.string.reflow_dialog_ticket_content)
        }
    }

    private fun bindGameList() {
        container?.removeAllViews()
        if (gameDtos.isEmpty()) return

        // Caps the grid at six cells, which is two rows of three; with 9 games, only indices 0 to
        // 5 are shown and exposed.
        val maxItems = if (gameDtos.size > 6) 6 else gameDtos.size
        for (i in 0 until maxItems) {
            val gameDto = gameDtos[i]
            val gameInfo = gameDto.gameInfo
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.reflow_dialog_item, null)
            GameInfo.setGifIconPicUrl(itemView.findViewById<QgRoundedImageView>(R.id.iv_icon),
                    gameInfo.dynamicIcon, gameInfo.iconUrl, null)
            itemView.findViewById<QgTextView>(R.id.tv_game_name)!!.text = gameInfo.displayName
            // An empty show info falls back to a fixed text in the score slot.
            val gameShowInfoStr = if (TextUtils.isEmpty(gameDto.getGameShowInfo())) "90" else gameDto.getGameShowInfo()
            itemView.findViewById<QgTextView>(R.id.tv_score)!!.text = gameShowInfoStr
            itemView.setOnClickListener {
                // Logged in: request the reflow, close the dialog, launch the game, then record
                // the click with the cell's index.
                if (LoginHelper.isUserLoggedIn()) {
                    ReflowManager.getInstance().requestReflow(true)
                    dismissDialog()
                    MiniProgramLauncher.launch(gameInfo)
                    ReflowStats.reportGameClick(gameDto, itemView, i)
                } else {
                    // Remember the click so it can be completed once the login state changes
                    selectedGameDto = gameDto
                    selectedView = itemView
                    selectedPosition = i
                    // The login observer registered in onCreate completes this stored click when
                    // it sees a Pending state while the dialog is showing.
                    ServiceHolder.getInstance(UserSession::class.java).clearSession()
                }
            }

            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
            )

            // Gravity is reset so that the cell is placed only by the margins layoutGameItem sets.
            layoutParams.gravity = Gravity.NO_GRAVITY
            container?.addView(itemView, layoutParams)
            layoutGameItem(itemView, i)
            // The version argument 1 ends up in the stat item's card title; the other ids come
            // from the card read in init.
            statItems.add(ReflowStats.buildStatItem(gameDto, i, 1, gameCardDto?.expItemId, gameCardDto?.cardId, gameCardDto?.pageId ))
        }

        // One exposure event per bind carries all the built items in its opt_obj.
        ReflowStats.reportExpose(ReflowManager.getInstance().pageId, PageStatReporter.buildExposureLogExt(statItems))
    }

    // Places a cell by margins, with column index % 3 and row index / 3. For example, index 4
    // gives left 12 + 1 × 80.67 = 92.67 and top 1 × 104 = 104.
    private fun layoutGameItem(itemView: View, index: Int) {
        val itemWidth = 80.67F
        val baseLeft = 12F
        val rowHeight = 104
        ReflowUtil.setViewMargins(
            itemView,
            baseLeft + (index % 3) * itemWidth,
            (index / 3 * rowHeight).toFloat(),
            0F,
            0F
        )
    }

    // Called by the close button, by game clicks and by beReplaced; after dismissing, it registers
    // this dialog back into priorityHelper.
    fun dismissDialog() {
        Logger2.log(logTag, "onDismissDialog()")
        dismiss()
        priorityHelper.register(this)
    }

    // Resets the suppression flag set in onShow and cancels the login observation started in
    // onCreate, which is keyed by this dialog's tag.
    private fun bindDismissListener() {
        setOnDismissListener {
            ReflowManager.getInstance().isDialogSuppressed = false
            Logger2.log(logTag, "unregister")
            LoginStateUtils.cancelJob(logTag)
        }
    }

    // Dismisses this dialog and passes the replacement on to the item priorityHelper holds, if
    // there is one.
    override fun beReplaced() {
        Logger2.log(logTag, "beReplaced()")
        dismissDialog()
        priorityHelper.getItem()?.beReplaced()
    }

    // The priority is the raw hash code kept by priorityHelper.
    override fun getPriority(): Int {
        Logger2.log(logTag, "getPriority()")
        return priorityHelper.getRawHashCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data must load before the view is built, because bindGameList reads gameDtos.
        loadGameData()
        initView2()
        LoginStateUtils.observeLoginState(
            context.applicationContext as Application,
            logTag,
            CoroutineUtils.defaultScope
        ) { loginState: LoginState ->
            // Complete the click that was stored while the user was not logged in
            if (loginState is LoginState.Pending) {
                // Acts only while the dialog is showing and a click is stored, so any Pending
                // state after the first one does nothing.
                if (isShowing && selectedGameDto != null) {
                    ReflowManager.getInstance().requestReflow(true)
                    CoroutineUtils.ioScope.launch {
                        dismissDialog()
                    }
                    MiniProgramLauncher.launch(selectedGameDto?.gameInfo)
                    ReflowStats.reportGameClick(selectedGameDto, selectedView, selectedPosition)
                    // Reset so that the same stored click is not launched twice.
                    selectedGameDto = null
                    selectedView = null
                    selectedPosition = 0
                }
            }
        }
    }

    // Marks the dialog as showing in ReflowManager and stores the show time for the current
    // channel in preferences.
    override fun onShow() {
        Logger2.log(logTag, "onShow()")
        ReflowManager.getInstance().isDialogSuppressed = true
        PreferenceHelper.setReflowDialogTime(context, AppSessionInfo.getChannel(), System.currentTimeMillis())
    }

    override fun onStart() {
        Logger2.log(logTag, "onStart()")
        super.onStart()
    }

    override fun onStop() {
        Logger2.log(logTag, "onStop()")
        super.onStop()
    }

    // Shows only when priorityHelper accepts removing this dialog and the context is still alive;
    // otherwise the call does nothing.
    override fun show() {
        Logger2.log(logTag, "show()")
        if (priorityHelper.remove(this) && ContextUtil.isContextAlive(context)) {
            try {
                super.show()
            } catch (e: Exception) {
            }
        }
    }

    override fun getHashCode(): Int {
        return priorityHelper.resolveHashCode()
    }
}
