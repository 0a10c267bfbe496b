/*
 * Shows a reward voucher dialog: onCreate inflates the dialog layout, nests a voucher card inside
 * a mask area, fills texts from popupRsp with string-resource fallbacks, and builds an entry
 * animation. The window's dim and background are cleared, so the mask color supplies the backdrop.
 * The animation is only built during creation and started in show, together with the flowerAnim
 * view. A click on the check text is forwarded to checkClickListener when one is set.
 */
package com.nearme.play.module.dialog.Reflow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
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
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareVoucherPopupRsp
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareVoucherRsp
import com.nearme.play.R
import com.oplus.play.standalone.uiwidget.QgImageView

import display.DisplayUtils

import drawable.GradientBackgroundDrawable

import timeformat.TimeFormatUtils

import voucher.VoucherFormatter

/*** 回流点券发放 普通Dialog**/
class KeDraleRelAlertDialog protected constructor(context: Context): AlertDialog(context) {
    interface CheckClickListener {
        fun onClick(view: View)
    }

    /**
     * While null, the title uses a resource string, the description is cleared and the voucher
     * block is skipped.
     */
    private var popupRsp: WelfareVoucherPopupRsp? = null
    private var context: Context? = null
    private lateinit var itemView: ViewGroup
    private lateinit var root: ViewGroup
    private lateinit var ipImageView: QgImageView
    private lateinit var dialogLy: ConstraintLayout
    private lateinit var dialogTitleTv: TextView
    private lateinit var dialogDescTv: TextView
    private lateinit var dialogCheckTv: TextView
    private lateinit var flowerAnim: LottieAnimationView
    private var checkClickListener: CheckClickListener? = null
    private var animatorSet: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initView, since initView and bindContent dereference it with !!.
        context = getContext()
        initView()
    }

    /**
     * 初始化入场动画
     * 1. IP形象从下往上 + 透明度渐变（上升后下落）
     * 2. 弹窗内容透明度渐变 + 缩放（从0.85倍扩大到1倍）
     */
    private fun playEntryAnimation() {
        // 初始化动画状态
        ipImageView.alpha = 0f
        // 弹窗初始透明度为0
        dialogLy.alpha = 0f
        // 弹窗初始缩放比例为0.85倍
        dialogLy.scaleX = 0.85f
        dialogLy.scaleY = 0.85f

        // 设置撒花动画
        flowerAnim.setAnimation("strew_flowers_anim.json")

        // 创建IP形象的上升+下落动画
        animatorSet = AnimatorSet()

        // IP形象的上升动画
        // alpha: 从0渐变到1
        // translationY: 从169上升到160再下落
        val ipAlphaAnim = ObjectAnimator.ofFloat(ipImageView, "alpha", 0f, 1.0f)
        // Both translation animators drive translationY: it rises from 169 to 160 over 0–250 ms,
        // rests at 160 until the fall starts at 300 ms, and is back at 169 by 550 ms.
        val ipTranslateYAnim = ObjectAnimator.ofFloat(ipImageView, "translationY", 169f, 160f)
        val ipFallAnim = ObjectAnimator.ofFloat(ipImageView, "translationY", 160f, 169f)

        // 弹窗内容的透明度和缩放动画
        // 透明度: 从0渐变到1
        // 缩放: 从0.85倍到1倍（扩大）
        val dialogAlphaAnim = ObjectAnimator.ofFloat(dialogLy, "alpha", 0f, 1f)
        val dialogScaleXAnim = ObjectAnimator.ofFloat(dialogLy, "scaleX", 0.85f, 1f)
        val dialogScaleYAnim = ObjectAnimator.ofFloat(dialogLy, "scaleY", 0.85f, 1f)

        // 动画编排
        // 第1阶段：IP上升 + 透明(0-250ms)
        ipAlphaAnim.duration = 250
        ipTranslateYAnim.duration = 250
        // 第2阶段：IP下落(300-550ms)
        ipFallAnim.duration = 250
        ipFallAnim.startDelay = 300
        // 弹窗内容动画：与IP形象同时开始
        dialogAlphaAnim.duration = 250
        // Scale outlasts alpha by 50 ms, so the content is opaque at 250 ms but keeps growing to
        // 1x until 300 ms; the whole set ends at 550 ms with the fall.
        dialogScaleXAnim.duration = 300
        dialogScaleYAnim.duration = 300

        // The set is only assembled here; show() starts it.
        animatorSet?.playTogether(
            ipAlphaAnim,
            ipTranslateYAnim,
            ipFallAnim,
            dialogAlphaAnim,
            dialogScaleXAnim,
            dialogScaleYAnim
        )
    }

    private fun initView() {
        // Both layouts are inflated without a parent, so itemView gets layout params only when
        // maskLy.addView generates them.
        root = LayoutInflater.from(context).inflate(R.layout.dialog_keexchange_ticket_alert,null) as ViewGroup
        itemView = LayoutInflater.from(context).inflate(R.layout.view_ke_coin_ticket_alert,null) as ViewGroup
        ViewCompat.setBackground(itemView, GradientBackgroundDrawable(context, R.color.coin_ticket_alert_end_light, R.color.coin_ticket_alert_end, R.color.coin_ticket_alert_end_light, R.color.coin_ticket_alert_center_light))
        val maskBgColor: Int  = ContextCompat.getColor(context!!, R.color.middle_black_trans_90pct)
        setContentView(root)

        // 初始化动画元素
        ipImageView = root.findViewById(R.id.surprise_ip)
        dialogTitleTv = root.findViewById(R.id.surprise_title_tv)
        dialogDescTv = root.findViewById(R.id.surprise_desc_tv)
        dialogLy = root.findViewById(R.id.surprise_root)
        flowerAnim = root.findViewById(R.id.surprise_anim)
        dialogCheckTv = root.findViewById(R.id.surprise_check_tv)
        val maskLy: ViewGroup = root.findViewById(R.id.surprise_content_ly)
        maskLy.setBackgroundColor(maskBgColor)
        // Must run before bindContent, because applyMargins casts the params created by this
        // addView to FrameLayout.LayoutParams.
        maskLy.addView(itemView)

        bindContent(itemView)

        // 取消dialog置灰，在内容区设置背景
        window?.setDimAmount(0f)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // 准备动画
        playEntryAnimation()
    }

    private fun bindContent(itemView: ViewGroup) {
        var titleTip: String
        // TextUtils.isEmpty counts a null response or null title as empty, so both cases use the
        // resource title.
        if (!TextUtils.isEmpty(popupRsp?.tipsTitle)) {
            titleTip = popupRsp?.tipsTitle.toString()
        } else {
            titleTip = context!!.getString(R.string.ke_ss_welfare_ke_coin_alert_dialog_title)
        }
        dialogTitleTv.text = titleTip

        val dialogPrizeNumTv: TextView = itemView.findViewById(R.id.tv_welfare_name)
        val dialogPrizeIpInfoTv: TextView = itemView.findViewById(R.id.tv_welfare_ip_info)
        val dialogPrizeNameTv: TextView = itemView.findViewById(R.id.tv_welfare_message)
        val dialogPrizeTimeTv: TextView = itemView.findViewById(R.id.tv_welfare_time)
        val dialogPrizeOriPrice: TextView = itemView.findViewById(R.id.tv_original_price)
        val dialogPrizeCurrPrice: TextView = itemView.findViewById(R.id.tv_current_price)

        dialogPrizeOriPrice.visibility = View.GONE
        dialogPrizeCurrPrice.visibility = View.GONE

        if (popupRsp?.welfareVoucherRsp != null) {
            dialogPrizeNumTv.setTextSize(12f)
            // The face value is formatted only when faceValue and vouType are both non-null, with
            // vouType converted by toInt; otherwise the text is set to null.
            dialogPrizeNumTv.text = popupRsp?.welfareVoucherRsp?.let { it.faceValue?.let { it1 ->
                it.vouType?.let { it2 ->
                    VoucherFormatter.formatFaceValue(context,
                        it1, it2.toInt()
                    )
                }
            } };
            dialogPrizeIpInfoTv.text = context!!.getResources().getString(R.string.ipinfo)
            dialogPrizeNameTv.text = popupRsp?.welfareVoucherRsp?.vouName

            // A null validEndTime sets the time text to null; otherwise the formatted date fills
            // the time format string.
            dialogPrizeTimeTv.text = popupRsp?.welfareVoucherRsp?.validEndTime?.let { it ->
                context!!.getString(R.string.ke_lk_data_stock_dialog_time, TimeFormatUtils.formatDate(
                    it
                )) }
        }

        // Margins are in dp (24 start, 8 top, 24 end, 16 bottom) and are converted to pixels by
        // DisplayUtils.
        applyMargins(itemView, 24f,8f,24f,16f)
        dialogDescTv.text = popupRsp?.tipsContent
        dialogCheckTv.text = context!!.getString(R.string.ke_ss_welfare_ke_coin_alert_dialog_check_tv)
        dialogCheckTv.setOnClickListener(View.OnClickListener { checkClickListener?.onClick(dialogCheckTv) })
        dialogCheckTv.setTextColor(context!!.getResources().getColor(R.color.color_b31778d7))

    }

    private fun applyMargins(view: View, marginStart: Float, marginTop: Float, marginEnd: Float, marginBottom: Float) {
        // The cast throws if the view's params are not FrameLayout.LayoutParams; writing params
        // back below applies the new margins.
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            DisplayUtils.dpToPx(getContext().resources, marginStart),
            DisplayUtils.dpToPx(getContext().resources, marginTop),
            DisplayUtils.dpToPx(getContext().resources, marginEnd),
            DisplayUtils.dpToPx(getContext().resources, marginBottom)
        )

        view.layoutParams = params
    }

    override fun show() {
        // On the first call super.show() creates the dialog and so runs onCreate, which sets the
        // lateinit views and animatorSet that the lines below use.
        super.show()
        // 启动撒花动画
        flowerAnim.o()
        // 启动入场动画
        animatorSet?.start()
    }

}
