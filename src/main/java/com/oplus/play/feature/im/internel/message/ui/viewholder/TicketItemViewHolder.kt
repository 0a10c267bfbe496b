/*
 * Binds one message-list row that shows either a Kebi voucher or a plain voucher. bindData picks
 * the branch from the runtime type of the item's message, fills the banner, ticket area and action
 * button, and hides the whole row for any other message type. The bound item, its tab type, trace
 * id and read listener are kept in fields so that the button, banner and game-card click handlers,
 * and the asynchronous VoucherCallback, can act on them later. Every click path shown ends in
 * updateLayout(true), which marks the item read, notifies the listener and hides the red dot.
 */
package com.oplus.play.feature.im.internel.message.ui.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import app.card.util.CountdownFormatter
import app.card.util.ViewUtils2
import app.chat.helper.GameInfoConverter
import app.display.DisplayUtils
import com.oplus.play.middleware.comp.common.util.DateUtils2
import app.drawable.RulerDrawable
import gamecard2.GameCardViewHolder
import app.instance.ServiceHolder
import app.res3.ColorIds
import app.res3.DrawableRes2
import app.res3.LayoutIds2
import app.res3.ViewIds
import app.stat2.PageStatReporter
import app.stat2.StatCache
import app.stat2.StatPositionData
import app.stat3.GameStatReporter
import app.view.GameLauncherService
import strings.StringRes
import callback.ItemActionListener
import im.chat.MessageReadListener
import im.chat.ResultCallback2
import message.model.ExposureItem
import voucher.VoucherManager

import com.heytap.game.instant.platform.proto.response.KebiVoucherMessage
import com.heytap.game.instant.platform.proto.response.VoucherInfoMessage
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.card.impl.view.MatrixImageView
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.ClickTracker
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgTextView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

/**
 * Inflates ticket_item_view without attaching it and passes uiType straight to BaseViewHolder. A
 * holder is rebound to different items, so a view property set in one bind stays as it was left
 * unless the next bind writes it again.
 */
class TicketItemViewHolder(
        topContext: Context, parent: ViewGroup, uiType: Int) : BaseViewHolder(LayoutInflater.from(topContext).inflate(LayoutIds2.ticket_item_view, parent, false), uiType) {

    /**
     * Shown for either voucher type and set to GONE for any other message, so an unsupported item
     * takes no space in the list.
     */
    private val rootView: LinearLayout
    private val topView: RelativeLayout
    private val itemContainer: RelativeLayout
    private val timeView: QgTextView
    /**
     * Unread marker; updateLayout alone sets its visibility from the bound item's isRead flag.
     */
    private val redPointView: View
    /**
     * Its layoutParams are cast to RelativeLayout.LayoutParams in updateLayout, so this view must
     * stay a direct child of a RelativeLayout in the layout file.
     */
    private val bannerTitle: View
    private val bannerSubTitle: QgTextView
    private val bannerBg: QgRoundedImageView
    private val bannerSmallImg: MatrixImageView
    private val bottomGameDesc: QgTextView
    private val bottomGameLayout: ConstraintLayout
    private val firstGameLayout: ConstraintLayout
    private val secondGameLayout: ConstraintLayout
    private val bannerTicketLayout: LinearLayout
    /**
     * Also read back as text after CountdownFormatter writes it, to choose a font size by length.
     */
    private val ticketNum: QgTextView
    private val ticketUnit: QgTextView
    private val ticketFirstDesc: QgTextView
    private val ticketSecondDesc: QgTextView
    private val ticketTitle: QgTextView
    private val ticketExpireTime: QgTextView
    private val ticketButton: QgButton
    /**
     * Eight card holders created in init, one per game_item slot; bindData uses its size both as
     * the minimum game count for showing the strip and as the number of games bound.
     */
    private val gameViews = mutableListOf<GameCardViewHolder>()
    /**
     * Written only in the active-button branch of bindKebiVoucher, from the texts just set on the
     * ticket views; keys are overwritten on each such bind and never removed, so values from an
     * earlier item stay until replaced.
     */
    private val extras: Bundle = Bundle()
    /**
     * Checked before building a RulerDrawable for the ticket area; while it is null, each Kebi
     * bind creates and sets a new drawable.
     */
    private var kebiBackground: RulerDrawable? = null
    /**
     * Same check as kebiBackground, for the plain voucher branch.
     */
    private var voucherBackground: RulerDrawable? = null
    /**
     * The item most recently bound; updateLayout reads and writes its isRead flag, and
     * VoucherCallback compares against it by identity to tell whether the holder was rebound
     * before a consume request finished.
     */
    private var messageDto: ExposureItem? = null
    /**
     * Tab type of the bound item, passed as the message type to every stat report and to each game
     * card bind.
     */
    private var msgType: Int = 0
    private var listener: ItemActionListener? = null
    private var refreshCallback: MessageReadListener? = null
    /**
     * Stored in bindData before the game cards are bound, since each card receives this field.
     */
    private var traceId: String = ""

    init {
        rootView = itemView.requireViewById(ViewIds.rootView)
        topView = itemView.requireViewById(ViewIds.rel_top_view)
        itemContainer = itemView.requireViewById(ViewIds.ll_item_container)
        timeView = itemView.requireViewById(ViewIds.assistant_item_time)
        redPointView = itemView.requireViewById(ViewIds.message_red_point)
        bannerTitle = itemView.requireViewById(ViewIds.banner_title)
        bannerSubTitle = itemView.requireViewById(ViewIds.banner_sub_title)
        bannerBg = itemView.requireViewById(ViewIds.banner_bg)
        bannerSmallImg = itemView.requireViewById(ViewIds.iv_banner_small_img)
        bottomGameDesc = itemView.requireViewById(ViewIds.bottom_game_container_desc)
        bottomGameLayout = itemView.requireViewById(ViewIds.bottom_game_ly)
        firstGameLayout = itemView.requireViewById(ViewIds.cl_game_first)
        secondGameLayout = itemView.requireViewById(ViewIds.cl_game_second)
        bannerTicketLayout = itemView.requireViewById(ViewIds.banner_ticket)
        ticketNum = itemView.requireViewById(ViewIds.ticket_num)
        ticketUnit = itemView.requireViewById(ViewIds.ticket_unit)
        ticketFirstDesc = itemView.requireViewById(ViewIds.ticket_first_desc)
        ticketSecondDesc = itemView.requireViewById(ViewIds.ticket_second_desc)
        ticketTitle = itemView.requireViewById(ViewIds.ticket_title)
        ticketExpireTime = itemView.requireViewById(ViewIds.ticket_expire_time)
        ticketButton = itemView.requireViewById(ViewIds.ticket_button)
        ViewUtils2.applyPressFeedback(topView, itemContainer, true)

        // Slot order fixes index i in bindData: game_item_1 receives the first game of the
        // message's list, game_item_8 the eighth.
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_1)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_2)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_3)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_4)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_5)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_6)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_7)))
        gameViews.add(GameCardViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_8)))
    }

    /**
     * Fills the banner and ticket for a VoucherInfoMessage, then sets the button from the voucher
     * status. When the message has no voucher payload it returns after the banner and background,
     * leaving the ticket texts, button and its listener as the previous bind left them.
     */
    private fun bindVoucherInfo(dto: VoucherInfoMessage) {
        bannerSubTitle.text = context.getString(StringRes.voucher_banner_sub_title)
        val starhot = ColorIds.ticket_banner_bg
        bannerBg.setImageDrawable(ColorDrawable(context.getResources().getColor(starhot)))
        bannerSmallImg.setImageResource(DrawableRes2.voucher_banner_icon)

        bottomGameDesc.text = context.getString(StringRes.voucher_game_desc)

        if (voucherBackground == null) {
            val color0 = ColorIds.ticket_ruler_start
            val color1 = ColorIds.ticket_ruler_center
            val color2 = ColorIds.ticket_ruler_end
            val color3 = ColorIds.ticket_banner_bg
            val background =
                    RulerDrawable(context, color0, color1, color2, color3)
            ViewCompat.setBackground(bannerTicketLayout, background)
        }
        val voucher = dto.getVoucherInfoPbRsp()
        if (null == voucher) {
            return
        }
        var status = voucher.getVoucherStatus()
        // Time reported with the message, in milliseconds, and may be null; when null the status
        // is used as given.
        val curMilliSecond: Long? = dto.getCurrentTime()
        // a usable voucher whose validity has not started yet is shown as "not started"
        if (1 == status && curMilliSecond != null
                && curMilliSecond < voucher.getValidStartTime().getTime()) {
            // -1 exists only on this side and is handled only by updateButtonState. Example:
            // status 1, current time 1000, valid start 2000 gives -1, so the button shows the
            // not-started text and is disabled.
            status = -1
        }

        val format = CountdownFormatter
        // Writes the number into ticketNum and the unit into ticketUnit; the size step below reads
        // ticketNum back, so this call must come first.
        format.formatDuration(voucher.getTotalEffectTime().toLong(), ticketNum, ticketUnit)

        val count = ticketNum.text.toString()
        if (!TextUtils.isEmpty(count)) {
            // Shrinks longer numbers to fit: 5 characters draw at 22sp, 6 at 18sp, 7 at 15sp, and
            // any other length, such as 3 or 9, at 24sp. An empty text leaves the previous size in
            // place.
            when (count.length) {
                5 -> ticketNum.textSize = 22f
                6 -> ticketNum.textSize = 18f
                7 -> ticketNum.textSize = 15f
                else -> ticketNum.textSize = 24f
            }
        }

        ticketFirstDesc.text = context.getString(StringRes.voucher_first_desc)
        ticketSecondDesc.visibility = View.GONE
        ticketTitle.text = voucher.getVoucherName()
        ticketExpireTime.text = context.getString(StringRes.voucher_expire_time,
                SimpleDateFormat("yyyy/M/dd").format(voucher.validEndTime.time))

        // Offline taps only show a toast and do not mark the row read. Otherwise the click is
        // tracked, the consume request is sent, a stat is reported and the row is marked read at
        // once, without waiting for the request's result.
        ticketButton.setOnClickListener { v ->
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getString(StringRes.network_unavailable), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            ClickTracker.trackClick(v)
            // The callback is built at tap time, so it captures the messageDto bound at that
            // moment for its later identity check.
            VoucherManager.getInstance().consumeVoucher(voucher.getVoucherId(), VoucherCallback(this))
            GameStatReporter.reportResClick(msgType, dto.getMsgId(),
                    voucher.getConfigId(), "ad_vou_use")
            updateLayout(true)
        }

        updateButtonState(status)
    }

    /**
     * Fills the banner and ticket for a KebiVoucherMessage from a KebiVoucherEntity filled from
     * its payload: threshold and cap lines, amount and unit by type, title and button text by
     * scope, expiry date, then either a disabled used or expired button or an active one with
     * extras and a click handler. The traceId parameter shadows the field, and the click handler
     * uses the parameter.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindKebiVoucher(dto: KebiVoucherMessage, traceId: String) {
        bannerSubTitle.text = context.getString(StringRes.ke_coin_banner_sub_title)
        val starhot = ColorIds.ticket_banner_bg
        bannerBg.setImageDrawable(ColorDrawable(context.getResources().getColor(starhot)))
        bannerSmallImg.setImageResource(DrawableRes2.ke_coin_banner_icon)

        bottomGameDesc.text = context.getString(StringRes.ke_coin_game_desc)

        if (kebiBackground == null) {
            val color0 = ColorIds.ticket_ruler_start
            val color1 = ColorIds.ticket_ruler_center
            val color2 = ColorIds.ticket_ruler_end
            val color3 = ColorIds.ticket_banner_bg

            val background = RulerDrawable(context, color0, color1, color2, color3)
            ViewCompat.setBackground(bannerTicketLayout, background)
        }

        val tmpKebiVoucher = KebiVoucherEntity()
        val kebiVoucherEntity = tmpKebiVoucher.copyFrom(dto.getKebiVoucherInfo())

        // Types 1 and 7 always show the no-threshold line whatever minConsumption holds; other
        // types show the minimum through formatAmount, so 1500 appears as 15.
        if (kebiVoucherEntity.minConsumption == 0 || kebiVoucherEntity.type == 1
                || kebiVoucherEntity.type == 7) {
            ticketFirstDesc.text = context.getString(StringRes.ke_coin_no_threshold)
        } else {
            ticketFirstDesc.text = java.lang.String.format(context.getString(StringRes.ke_coin_min_consumption),
                    formatAmount(kebiVoucherEntity.minConsumption))
        }
        adjustTextSize(ticketFirstDesc)
        // A maxCounteract of 0 hides the cap line. Type 7 uses the max-discount wording and other
        // types the max-counteract wording; type 2 hides the line again further down regardless.
        if (kebiVoucherEntity.maxCounteract != 0) {
            if (kebiVoucherEntity.type == 7) {
                ticketSecondDesc.text = context.getString(StringRes.ke_coin_max_discount,
                        formatAmount(kebiVoucherEntity.maxCounteract))
            } else {
                ticketSecondDesc.text = context.getString(StringRes.ke_coin_max_counteract,
                        formatAmount(kebiVoucherEntity.maxCounteract))
            }
            ticketSecondDesc.visibility = View.VISIBLE
        } else {
            ticketSecondDesc.visibility = View.GONE
        }
        adjustTextSize(ticketSecondDesc)
        val textTitle: String
        val textNum: String

        // Types 5 and the fallback show vouDiscount with the discount unit, while types 2 and 1
        // show count through formatTicketText with the coin unit. Because type 2 sets
        // ticketSecondDesc to GONE after adjustTextSize has run, its cap line never shows.
        when {
            kebiVoucherEntity.type == 5 -> {
                textTitle = context.getString(StringRes.ke_coin_discount_ticket)
                textNum = context.getString(StringRes.ke_coin_amount, QgCardUtils.formatVouDiscount(kebiVoucherEntity.vouDiscount))
                ticketUnit.text = context.getString(StringRes.discount_unit)
            }
            kebiVoucherEntity.type == 2 -> {
                textTitle = context.getString(StringRes.ke_coin_deduction_ticket)
                textNum = formatTicketText(context, StringRes.ke_coin_amount, kebiVoucherEntity.count)
                ticketUnit.text = context.getString(StringRes.ke_coin_unit)
                ticketSecondDesc.visibility = View.GONE
            }
            kebiVoucherEntity.type == 1 -> {
                textTitle = context.getString(StringRes.ke_coin_shopping_ticket)
                textNum = formatTicketText(context, StringRes.ke_coin_amount, kebiVoucherEntity.count)
                ticketUnit.text = context.getString(StringRes.ke_coin_unit)
            }
            else -> {
                textTitle = context.getString(StringRes.ke_coin_consume_discount_ticket)
                textNum = context.getString(StringRes.ke_coin_amount, QgCardUtils.formatVouDiscount(kebiVoucherEntity.vouDiscount))
                ticketUnit.text = context.getString(StringRes.discount_unit)
            }
        }
        ticketNum.text = textNum
        // With a null scopeType the title text, title visibility and button text size are not set
        // here, so they keep the previous bind's values, although the used or expired branch below
        // still replaces the button text. Scope 0 prefixes the title with the partial or all
        // wording depending on containsBlacklist, scope 2 with the partial wording, and both use
        // the use-now text at 14sp; any other scope prefixes with the scope string and uses the
        // go-use text at 12sp.
        if (kebiVoucherEntity.scopeType != null) {
            ticketTitle.visibility = View.VISIBLE
            if (kebiVoucherEntity.scopeType == 0) {
                if (kebiVoucherEntity.containsBlacklist) {
                    ticketTitle.text = context.getString(StringRes.ke_coin_scope_partial) + textTitle
                } else {
                    ticketTitle.text = context.getString(StringRes.ke_coin_scope_all) + textTitle
                }
                ticketButton.text = context.getString(StringRes.ke_coin_use_now)
                ticketButton.textSize = 14f
            } else {
                if (kebiVoucherEntity.scopeType == 2) {
                    ticketTitle.text = context.getString(StringRes.ke_coin_scope_partial) + textTitle
                    ticketButton.text = context.getString(StringRes.ke_coin_use_now)
                    ticketButton.textSize = 14f
                } else {
                    if (TextUtils.isEmpty(kebiVoucherEntity.scope)) {
                        // Only this branch hides the title; every other scope keeps the VISIBLE
                        // set above.
                        ticketTitle.visibility = View.GONE
                    } else {
                        ticketTitle.text = kebiVoucherEntity.scope + textTitle
                    }
                    ticketButton.text = context.getString(StringRes.ke_coin_go_use)
                    ticketButton.textSize = 12f
                }
            }
        }
        // A null or unparsable expireTime gives 0, which is then formatted as the epoch day in the
        // device time zone.
        val expireTime: Long = parseExpireTime(kebiVoucherEntity.expireTime ?: "")
        ticketExpireTime.text = context.getString(StringRes.ke_coin_expire_time,
                SimpleDateFormat("yyyy/M/dd").format(expireTime))

        // hasUsed takes priority: it shows the used text even when status is also 1, and status 1
        // alone shows the expired text. Both cases disable the button at 12sp.
        if (kebiVoucherEntity.hasUsed || kebiVoucherEntity.status == 1) {
            if (kebiVoucherEntity.status == 1 && !kebiVoucherEntity.hasUsed) {
                ticketButton.text = context.getString(StringRes.ke_coin_expired)
            } else {
                ticketButton.text = context.getString(StringRes.ke_coin_used)
            }
            ticketButton.isClickable = false
            ticketButton.isEnabled = false
            ticketButton.textSize = 12f
            ticketButton.setDisabledColor(context.getResources().getColor(ColorIds.button_disabled_bg))
            ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_disabled_text))
        } else {
            ticketButton.setDrawableColor(context.getResources().getColor(ColorIds.button_normal_bg))
            ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_normal_text))
            ticketButton.isClickable = true
            ticketButton.isEnabled = true
            // These reads copy the texts back out of the views, so they depend on every text write
            // above having run first; a null configId is stored as 0.
            extras.putString("keCoinDesc2", ticketSecondDesc.text.toString())
            extras.putString("keCoinCount", ticketNum.text.toString())
            extras.putString("keCoinUnit", ticketUnit.text.toString())
            extras.putString("keCoinDesc1", ticketFirstDesc.text.toString())
            extras.putString("keCoinTitle", ticketTitle.text.toString())
            extras.putString("keCoinExpireTime", ticketExpireTime.text.toString())
            extras.putString("vouId", kebiVoucherEntity.vouId.toString())
            extras.putLong("configId", kebiVoucherEntity.configId ?: 0)
            extras.putString("pre_module_id", StatCache.getInstance().getModule())
            extras.putString("pre_page_id", StatCache.getInstance().getPage())

            // Rechecks the captured entity's hasUsed and status. Scope type 1 reports a click and
            // launches the first game of the message on the top activity, and does nothing when
            // the game list is null or empty; every other scope, including null, opens the coin
            // welfare page. The row is marked read in all cases.
            ticketButton.setOnClickListener { v ->
                if (!kebiVoucherEntity.hasUsed && kebiVoucherEntity.status != 1) {
                    val scopeType = kebiVoucherEntity.scopeType
                    if (scopeType != null && scopeType == 1) {
                        val list = dto.getGameList()
                        if (list != null && list.isNotEmpty()) {
                            val inMsgType = msgType
                            val msgId = dto.msgId
                            val configId = kebiVoucherEntity.configId
                            val gameInfo = GameInfoConverter.toGameInfo(null, null, dto.getGameList()[0], null)
                            GameStatReporter.reportGameClickWithInfo(inMsgType, msgId,
                                    configId, GameInfoConverter.toGameInfo(null, null, dto.getGameList()[0], null), traceId)
                            val launcherService = ServiceHolder.getInstance(
                                    GameLauncherService::class.java)
                            launcherService.launchGame(FeatureManager.getTopActivity(), gameInfo)
                        }
                    } else {
                        openCurrencyCheck(dto.msgId, kebiVoucherEntity)
                    }
                }

                updateLayout(true)
            }
        }
    }

    /**
     * Gives the button the same look as status 4 in updateButtonState; called from VoucherCallback
     * after a successful consume.
     */
    private fun setButtonDisabled() {
        ticketButton.isClickable = false
        ticketButton.isEnabled = false
        ticketButton.text = context.getString(StringRes.voucher_used)
        ticketButton.textSize = 12f
        ticketButton.setDisabledColor(context.getResources().getColor(ColorIds.button_disabled_bg))
        ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_used_text))
    }

    /**
     * Result handler for consumeVoucher. As a nested class it holds the holder explicitly, and
     * boundItem records the item bound when the request was made, so onSuccess disables the button
     * only if the holder still shows that same item and leaves a row that has since been rebound
     * to another item untouched. The toasts and the listener call run either way.
     */
    class VoucherCallback(private val holder: TicketItemViewHolder) : ResultCallback2 {
        private val boundItem = holder.messageDto

        override fun onFailure() {
            Toast.makeText(holder.context, holder.context.getString(StringRes.voucher_use_failed),
                    Toast.LENGTH_SHORT).show()
        }

        override fun onSuccess() {
            Toast.makeText(holder.context, holder.context.getString(StringRes.voucher_use_success),
                    Toast.LENGTH_SHORT).show()
            // The call happens only when a listener is set.
            holder.getListener()?.onAction()
            if (holder.messageDto === boundItem) {
                holder.setButtonDisabled()
            }
        }
    }

    /**
     * Divides by 100 for display: 0 gives "0", 1500 gives "15", 1550 gives "15.5" and 5 gives
     * "0.05". The fraction comes from Double.toString, so there is no fixed number of decimals.
     */
    private fun formatAmount(amount: Int): String {
        return if (amount == 0) {
            "0"
        } else if (amount % 100 == 0) {
            (amount / 100).toString()
        } else {
            (amount.toDouble() / 100).toString()
        }
    }

    /**
     * Same division as formatAmount, but the value is passed to the string resource's format: an
     * Int when count is 0 or divisible by 100 (300 gives 3), a Double otherwise (250 gives 2.5).
     * The resource's placeholder must accept both argument types.
     */
    private fun formatTicketText(context: Context, strId: Int, count: Int): String {
        return if (count == 0) {
            String.format(context.getString(strId), 0)
        } else if (count % 100 == 0) {
            String.format(context.getString(strId), count / 100)
        } else {
            String.format(context.getString(strId), count.toDouble() / 100)
        }
    }

    /**
     * Parses yyyy-M-dd HH:mm:ss in the default time zone and locale and returns epoch
     * milliseconds, or 0 when a ParseException is thrown.
     */
    private fun parseExpireTime(endTime: String): Long {
        val sf = SimpleDateFormat("yyyy-M-dd HH:mm:ss")
        val date: Date?
        date = try {
            sf.parse(endTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }

        return Objects.requireNonNull(date).time
    }

    /**
     * Maps voucher status to the button's look: 1 is enabled with normal colours at 14sp; -1, 2, 3
     * and 4 are disabled at 12sp with the not-started, expired, invalid and used texts, and 4 uses
     * the used text colour. Any other value changes nothing, so the button keeps the previous
     * bind's state.
     */
    private fun updateButtonState(status: Int) {
        when (status) {
            -1 -> {
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes.voucher_not_started)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.getResources().getColor(ColorIds.button_disabled_bg))
                ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_disabled_text))
            }
            1 -> {
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = true
                ticketButton.isEnabled = true
                ticketButton.text = context.getString(StringRes.voucher_use)
                ticketButton.textSize = 14f
                ticketButton.setDrawableColor(context.getResources().getColor(ColorIds.button_normal_bg))
                ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_normal_text))
            }
            2 -> {
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes.voucher_status_expired)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.getResources().getColor(ColorIds.button_disabled_bg))
                ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_disabled_text))
            }
            3 -> {
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes.voucher_status_invalid)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.getResources().getColor(ColorIds.button_disabled_bg))
                ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_disabled_text))
            }
            4 -> {
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes.voucher_used)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.getResources().getColor(ColorIds.button_disabled_bg))
                ticketButton.setTextColor(context.getResources().getColor(ColorIds.button_used_text))
            }
        }
    }

    /**
     * Sizes a ticket description by character count: empty or fewer than 8 characters gives 12sp,
     * exactly 8 gives 11sp, more gives 10sp. It must run after the view's text is set, as both
     * bind paths do.
     */
    private fun adjustTextSize(view: TextView) {
        val text = view.text.toString()
        if (!TextUtils.isEmpty(text)) {
            if (text.length == 8) {
                view.textSize = 11f
            } else if (text.length > 8) {
                view.textSize = 10f
            } else {
                view.textSize = 12f
            }
        } else {
            view.textSize = 12f
        }
    }

    /**
     * getGameEngine may return null, in which case nothing opens, but the click is still reported.
     */
    private fun openCurrencyCheck(msgId: Long, kebiVoucherEntity: KebiVoucherEntity) {
        BaseApp.getSharedBaseApp().getGameEngine()?.openKeCoinWelfare(context)
        GameStatReporter.reportResClick(msgType, msgId,
                kebiVoucherEntity.configId, "currency_vou_check")
    }

    /**
     * With callRefresh it first marks the bound item read and notifies the listener. The red dot
     * and the title's left margin follow isRead: read hides the dot and uses 16dp, while unread or
     * no bound item shows the dot and uses 8dp. bindData calls it without refresh, so binding
     * alone never marks an item read.
     */
    private fun updateLayout(callRefresh: Boolean = false) {
        if (callRefresh) {
            messageDto?.isRead = true
            refreshCallback?.onMessageRead()
        }
        redPointView.visibility =
                if (messageDto?.isRead == true) View.GONE else View.VISIBLE
        (bannerTitle.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                if (messageDto?.isRead == true) {
                    DisplayUtils.dpToPx(16)
                } else {
                    DisplayUtils.dpToPx(8)
                }
    }

    /**
     * Entry point for each item. The listener, trace id and item are stored first because
     * updateLayout and the click handlers read these fields. Unsupported messages hide the row and
     * return before the time label, game strip and banner click handler are set.
     */
    fun bindData(dto: ExposureItem, position: Int, traceId: String, curS: Long,
                 refresh: MessageReadListener?) {
        refreshCallback = refresh
        this.traceId = traceId
        messageDto = dto

        msgType = dto.tabType
        val message = dto.message

        when (message) {
            is KebiVoucherMessage -> {
                rootView.visibility = View.VISIBLE
                bindKebiVoucher(message, traceId)
            }
            is VoucherInfoMessage -> {
                rootView.visibility = View.VISIBLE
                bindVoucherInfo(message)
            }
            else -> {
                rootView.visibility = View.GONE
                return
            }
        }
        updateLayout()

        // The time label shows only when isMoreThanOneMinute holds for the message timestamp and
        // curS; when it is hidden, its old text stays.
        val showTime = DateUtils2.isMoreThanOneMinute(message.getTimestamp(), curS)
        timeView.visibility =
                if (showTime) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        if (showTime) {
            timeView.text =
                    DateUtils2.formatMonthDay(message.getTimestamp())
        }

        // The strip needs at least eight games; with more, only the first eight are bound. With
        // the strip, the banner gets 16dp on its first two corner radii and 0 on the others;
        // without it, all corners get 16dp.
        if (message.getGameList() != null && message.getGameList().size >= gameViews.size) {
            bottomGameLayout.visibility = View.VISIBLE
            bannerBg.setCornerRadii(ScreenUtils.resourcesDpToPx(context.getResources(),
                    16f).toFloat(), ScreenUtils.resourcesDpToPx(context.getResources(), 16f).toFloat(), 0f, 0f)

            for (i in gameViews.indices) {
                val mdto = com.nearme.play.model.data.GameDto()
                val gameInfo = GameInfoConverter.toGameInfo(null, null, message.getGameList()[i], null)
                mdto.gameInfo = gameInfo
                // Each card receives its slot index, the adapter position and onGameItemClick, so
                // tapping any card marks the row read.
                gameViews[i].bind(msgType, message.getGameList()[i], gameInfo, i, position, message, this.traceId, this::onGameItemClick)
            }
        } else {
            bottomGameLayout.visibility = View.GONE
            bannerBg.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 16f).toFloat())
        }

        val extras = emptyList<StatPositionData>()
        if (extras.isNotEmpty()) {
            GameStatReporter.reportAppExpose(msgType,
                    PageStatReporter.buildExposureLogExt(extras))
        }

        // Banner tap: for an active Kebi voucher, a game list with fewer than eight games opens
        // the ad-free ticket page with false, and otherwise, including a null list, the coin
        // welfare page; used or expired Kebi vouchers open nothing. A VoucherInfoMessage always
        // opens the ad-free ticket page with true, and every tap marks the row read.
        topView.setOnClickListener { v ->
            when (message) {
                is KebiVoucherMessage -> {
                    val dateDto = KebiVoucherEntity()
                    val kDto = dateDto.copyFrom(message.getKebiVoucherInfo())
                    if (!kDto.hasUsed && kDto.status != 1) {
                        if (message.getGameList() != null
                                && message.getGameList().size < gameViews.size) {
                            AppBusinessProxy.INSTANCE.openAdFreeTicket(context, false)
                        } else {
                            openCurrencyCheck(message.msgId, kDto)
                        }
                    }
                }
                is VoucherInfoMessage -> {
                    AppBusinessProxy.INSTANCE.openAdFreeTicket(context, true)
                }
                else -> {
                }
            }
            updateLayout(true)
        }
    }

    /**
     * The View argument is not used; a tap on any card only marks the row read.
     */
    private fun onGameItemClick(v: View) {
        updateLayout(true)
    }

    /**
     * Returns the listener that VoucherCallback notifies after a successful consume; it may be
     * null.
     */
    fun getListener(): ItemActionListener? {
        return listener
    }

    companion object
}
