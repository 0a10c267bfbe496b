/*
 * Shows a surprise-lottery reward dialog for three award types and reports which control the user
 * tapped. onCreate inflates the frame and picks a coupon-style or coin-style content view by
 * lotteryDto.type. It fills that view through bindContent and prepares the enter animation, which
 * onShow later starts. show() and beReplaced() make visibility depend on showManager and on
 * ContextUtil.isContextAlive, while getHashCode and getPriority expose values read from
 * showManager. Both click paths report through SurpriseStatReporter and then dismiss.
 */
package com.nearme.play.module.dialog.lottery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.heytap.instant.game.web.proto.gamelist.rsp.SurpriseLotteryDto
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgImageView
import app.drawable.ScaleRulerDrawable
import java.text.SimpleDateFormat
import app.lottery.SurpriseLotteryManager
import app.lottery.SurpriseStatReporter
import app.pool.ItemHolder
import app.pool.Replaceable
import ui.popup.ContextUtil

/**
 * isToReceive chooses between the receive title and the already-received title; lotteryRecordId is
 * only passed to the click reports.
 */
class SurpriseDialog(
    private val mContext: Context,
    private val lotteryDto: SurpriseLotteryDto,
    private val isToReceive: Boolean,
    private val lotteryRecordId: Long
) : AlertDialog(mContext), Replaceable {

    /**
     * These view references are set in initContentView and stay null when the award type is
     * outside 1..3, so every later use goes through safe calls.
     */
    private var dialogLayout: ConstraintLayout? = null
    private var rootLayout: ViewGroup? = null
    private var titleTextView: TextView? = null
    private var descTextView: TextView? = null
    private var strewAnim: LottieAnimationView? = null
    private var jumpBut: TextView? = null
    private var ipImageView: QgImageView? = null
    private var animatorSet: AnimatorSet? = null

    // 初始化时创建 showManager，调用 setDefaultPriority
    private var showManager: ItemHolder? = ItemHolder(10).apply {
        // The dialog context's hash code is the default priority. show(), getHashCode and
        // getPriority all go through this holder; while it is null they show nothing or return 0.
        setDefaultPriority(this@SurpriseDialog.context.hashCode())
    }

    /**
     * Shrinks the amount text as it gets longer: length 5 gives 22sp, 6 gives 19sp, 7 gives 16sp
     * and 8 gives 14sp. Any other length, such as a two-character "50" or a nine-character value,
     * gets 24sp. A null view or empty text leaves the size untouched.
     */
    private fun adjustTextSize(textView: TextView?, text: String?) {
        TraceWeaver.i(106502)
        if (textView != null && !TextUtils.isEmpty(text)) {
            when (text?.length ?: 0) {
                5 -> textView.textSize = 22f
                6 -> textView.textSize = 19f
                7 -> textView.textSize = 16f
                8 -> textView.textSize = 14f
                else -> textView.textSize = 24f
            }
        }
        TraceWeaver.o(106502)
    }

    override fun beReplaced() {
        TraceWeaver.i(106516)
        // Dismisses through the superclass only while the hosting context is still alive;
        // otherwise the call does nothing.
        if (ContextUtil.isContextAlive(this.mContext)) {
            super.dismiss()
        }
        TraceWeaver.o(106516)
    }

    override fun getHashCode(): Int {
        TraceWeaver.i(106527)
        // Falls back to 0 when showManager is null.
        val hashCode = showManager?.resolveHashCode() ?: 0
        TraceWeaver.o(106527)
        return hashCode
    }

    override fun getPriority(): Int {
        TraceWeaver.i(106523)
        // Also 0 when showManager is null.
        val priority = showManager?.rawHashCode ?: 0
        TraceWeaver.o(106523)
        return priority
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(106455)
        super.onCreate(savedInstanceState)
        initContentView()
        TraceWeaver.o(106455)
    }

    private fun initContentView() {
        TraceWeaver.i(106457)
        // Types outside 1..3 return before anything is inflated, so the dialog gets no content
        // view, no click listeners and no prepared animation.
        val type = lotteryDto.type
        // 判断奖励类型是否合法 (1-3)
        if (type == null || type < 1 || type >= 4) {
            TraceWeaver.o(106457)
            return
        }
        rootLayout = LayoutInflater.from(mContext).inflate(
            R.layout.layout_surprise_lottery, null
        ) as ViewGroup?
        rootLayout?.let {
            setContentView(it)
            ipImageView = it.findViewById(R.id.surprise_lottery_ip_img)
            titleTextView = it.findViewById(R.id.surprise_lottery_title)
            descTextView = it.findViewById(R.id.surprise_lottery_desc)
            dialogLayout = it.findViewById(R.id.surprise_lottery_layout)
            strewAnim = it.findViewById(R.id.surprise_lottery_strew_anim)
            jumpBut = it.findViewById(R.id.surprise_lottery_jump)
            // The !! requires the layout to contain surprise_content_ly; if it is missing, this
            // line throws.
            val contentLayout: ViewGroup = it.findViewById<ViewGroup>(R.id.surprise_content_ly)!!

            // 根据类型创建对应的展示View
            var awardContentView: ViewGroup? = null
            // Type 3 is inflated against contentLayout without attaching, so it receives that
            // container's layout params. Types 1 and 2 inflate with no parent, receive default
            // params from addView, and are the only ones given the ScaleRulerDrawable background.
            if (lotteryDto.type == 3) {
                // 轻游币类型
                awardContentView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_surprise_lottery_nut_coin,
                    contentLayout,
                    false
                ) as ViewGroup?
            } else {
                // 优惠券、可币券类型
                awardContentView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_surprise_lottery_new, null
                ) as ViewGroup?

                // 设置背景
                val scaleRulerDrawable = ScaleRulerDrawable(
                    mContext, R.color.surprise_dialog_bg, R.color.surprise_dialog_bg_dark,
                    R.color.surprise_dialog_bg, R.color.surprise_dialog_stroke
                )
                awardContentView?.let { view ->
                    ViewCompat.setBackground(view, scaleRulerDrawable)
                }
            }

            awardContentView?.let { contentView ->
                contentLayout.addView(contentView)
                // bindContent runs after addView so the view already has layout params that
                // applyMargins can cast and edit.
                bindContent(contentView)
                // The window background is made transparent only when an award view was inflated.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Only builds the animators; nothing moves until onShow starts them.
            playEnterAnimation()
        }
        TraceWeaver.o(106457)
    }

    /**
     * 进场动画
     */
    private fun playEnterAnimation() {
        TraceWeaver.i(106494)
        // 初始状态设置
        ipImageView?.alpha = 0f
        dialogLayout?.alpha = 0f
        dialogLayout?.scaleX = 0.85f
        dialogLayout?.scaleY = 0.85f
        strewAnim?.setAnimation("strew_flowers_anim.json")

        // All six animators start at time 0. The image fades in over 250 ms, the card fades over
        // 250 ms and the card scales from 0.85 to 1 over 300 ms.
        animatorSet = AnimatorSet()
        val alphaAnimator = ObjectAnimator.ofFloat(ipImageView, "alpha", 0f, 1f).apply {
            duration = 250
        }
        val translationYAnimator = ObjectAnimator.ofFloat(ipImageView, "translationY", 169f, 160f).apply {
            duration = 250
        }
        // The 300 ms delay starts the return after the 250 ms rise has finished. The image goes
        // from 169 to 160 px by 250 ms and back to 169 px by 550 ms.
        val resetYAnimator = ObjectAnimator.ofFloat(ipImageView, "translationY", 160f, 169f).apply {
            duration = 250
            startDelay = 300
        }

        // 对话框展开动画
        val dialogAlphaAnimator = ObjectAnimator.ofFloat(dialogLayout, "alpha", 0f, 1f).apply {
            duration = 250
        }
        val dialogScaleXAnimator = ObjectAnimator.ofFloat(dialogLayout, "scaleX", 0.85f, 1f).apply {
            duration = 300
        }
        val dialogScaleYAnimator = ObjectAnimator.ofFloat(dialogLayout, "scaleY", 0.85f, 1f).apply {
            duration = 300
        }

        animatorSet?.playTogether(
            alphaAnimator, translationYAnimator, resetYAnimator,
            dialogAlphaAnimator, dialogScaleXAnimator, dialogScaleYAnimator
        )
        TraceWeaver.o(106494)
    }

    /**
     * 填充内容数据
     */
    private fun bindContent(contentView: ViewGroup) {
        TraceWeaver.i(106464)
        // Without lotteryAwardDto this returns before the title, texts and click listeners are
        // set, so neither the jump button nor the root reacts to taps.
        val awardDto = lotteryDto.lotteryAwardDto ?: run {
            TraceWeaver.o(106464)
            return
        }

        // 设置标题
        if (isToReceive) {
            // Maps the type to a reward name that fills the receive-title format string; any other
            // type inserts an empty string.
            val rewardType = when (lotteryDto.type) {
                1 -> "免广告券"
                2 -> "可币券"
                3 -> "轻游币"
                else -> ""
            }
            titleTextView?.text = String.format(
                mContext.getString(R.string.surprise_dialog_title_receive),
                rewardType
            )
        } else {
            titleTextView?.setText(R.string.surprise_dialog_title_had_received)
        }

        // 获取各个View
        val amountTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_amount)
        val discountTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_discount)
        val amountUnitTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_amount_unit)
        val discountUnitTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_discount_unit)
        val couponNameTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_coupon_name)
        val timeRangeTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_time_range)
        val nutCoinTextView = contentView.findViewById<TextView?>(R.id.surprise_lottery_nut_coin)

        var pageName = ""
        val lotteryType = lotteryDto.type
        // 根据不同类型设置数据
        if (lotteryType == 1 || lotteryType == 2) {
            // 优惠券/可币券类型
            val awardValues = awardDto.awardValue.split("_")
            val awardUnits = awardDto.awardDesc.split("_")
            if (awardValues.size >= 1) {
                amountTextView?.text = awardValues[0]
                adjustTextSize(amountTextView, awardValues[0])
            }
            if (awardValues.size >= 2) {
                discountTextView?.text = awardValues[1]
            }
            if (awardUnits.size >= 1) {
                amountUnitTextView?.text = awardUnits[0]
            }
            if (awardUnits.size >= 2) {
                discountUnitTextView?.text = awardUnits[1]
                discountUnitTextView?.visibility = View.VISIBLE
            } else {
                discountUnitTextView?.visibility = View.GONE
            }

            couponNameTextView?.text = awardDto.title
            // 格式化时间
            timeRangeTextView?.text = mContext.getString(
                R.string.surprise_dialog_expire_date,
                SimpleDateFormat("yyyy/MM/dd").format(awardDto.endTime)
            )
            // Coupon views get 24 dp side margins; the coin view below uses 84.5 dp sides and no
            // vertical margin.
            applyMargins(contentView, 24f, 8f, 24f, 16f)
            // pageName fills the description format string below and stays empty for any other
            // type.
            pageName = "我的-券包"
        } else if (lotteryType == 3) {
            // 轻游币类型
            nutCoinTextView?.text = awardDto.awardValue
            applyMargins(contentView, 84.5f, 0f, 84.5f, 0f)
            pageName = "我的-轻游币"
        }

        // 设置描述
        descTextView?.text = String.format(
            mContext.getString(R.string.surprise_dialog_desc),
            pageName
        )

        // 设置点击事件
        jumpBut?.setOnClickListener { view -> handleJumpClick(view) }
        // A tap anywhere on the root closes the dialog and reports the click with false; the jump
        // button reports with true.
        rootLayout?.setOnClickListener { view -> handleCloseClick(view) }
        TraceWeaver.o(106464)
    }

    /**
     * 调整边距
     */
    private fun applyMargins(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        TraceWeaver.i(106506)
        // The cast needs FrameLayout.LayoutParams, so the container surprise_content_ly must
        // generate them; any other params type throws here.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            ScreenUtils.resourcesDpToPx(context.resources, left),
            ScreenUtils.resourcesDpToPx(context.resources, top),
            ScreenUtils.resourcesDpToPx(context.resources, right),
            ScreenUtils.resourcesDpToPx(context.resources, bottom)
        )
        view.layoutParams = layoutParams
        TraceWeaver.o(106506)
    }

    override fun onShow() {
        TraceWeaver.i(106512)
        // Starts the flower Lottie loaded in playEnterAnimation and the animator set. Both are
        // null, so nothing plays, when initContentView returned early.
        strewAnim?.playAnimation()
        animatorSet?.start()
        TraceWeaver.o(106512)
    }

    // 点击跳转
    private fun handleJumpClick(view: View?) {
        TraceWeaver.i(106531)
        // Navigates by type and jumpUrl, reports the click as a jump, then dismisses.
        SurpriseLotteryManager.jumpToSurprisePage(mContext, lotteryDto.type, lotteryDto.jumpUrl)
        SurpriseStatReporter.reportCouponClick(lotteryRecordId, lotteryDto.type, true)
        dismiss()
        TraceWeaver.o(106531)
    }

    // 点击关闭弹窗
    private fun handleCloseClick(view: View) {
        TraceWeaver.i(106533)
        SurpriseStatReporter.reportCouponClick(lotteryRecordId, lotteryDto.type, false)
        dismiss()
        TraceWeaver.o(106533)
    }

    override fun show() {
        TraceWeaver.i(106499)
        // super.show() is reached only when manager.remove(this) returns true and the context is
        // alive; otherwise the dialog stays hidden with no error. A null showManager means the
        // dialog is never shown.
        showManager?.let { manager ->
            val removedFromOthers = manager.remove(this)
            if (removedFromOthers) {
                // 判断上下文是否存活
                if (ContextUtil.isContextAlive(mContext)) {
                    super.show()
                }
            }
        }
        TraceWeaver.o(106499)
    }
}
