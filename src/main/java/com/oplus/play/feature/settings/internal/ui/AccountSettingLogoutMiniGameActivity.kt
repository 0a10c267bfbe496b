/*
 * Shows a confirmation page for deleting a mini-game account, where the logout button works only
 * after four checkboxes are all ticked. initContent sets the layout and status bar, calls
 * initView, then sends one exposure event. initView stores the views in nullable fields, gives all
 * four checkboxes one listener that drives updateButtonState, builds two styled labels and sets up
 * the scroll shadows. A click re-checks isAllChecked, then doH5VerifyTask calls
 * UserAccountHelper.login2. If that reports true, it shows a loading dialog, calls logout and
 * passes the boolean result to jumpToResult, which opens the result page and sends a click event.
 */
package com.oplus.play.feature.settings.internal.ui

import app.support.UserAccountHelper
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.scrollview.COUINestedScrollView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgCheckBox
import dialog.DialogHelper2
import dialog.StatusBarUtil
import logging.Logger2
import pagestat.PageStatInfo
import app.resources.ColorRes
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.card.util.Failure
import app.card.util.Success
import span.ClickableLinkSpan
import app.stat2.StatContext
import strings.StringRes

/**
 * 迷你游戏 注销界面
 *
 */
class AccountSettingLogoutMiniGameActivity : BaseStatActivity() {
    companion object {
        private const val TAG: String = "AccountSettingLogoutMiniGameActivity"
    }

    /**
     * The four checkboxes must all be checked before the button works; a box missing from the
     * layout stays null and counts as unchecked, so the button can never enable.
     */
    private var checkBox1: QgCheckBox? = null
    private var checkBox2: QgCheckBox? = null
    private var checkBox3: QgCheckBox? = null
    private var checkBox4: QgCheckBox? = null
    private var logoutButton: QgButton? = null
    private var hintTextView: TextView? = null
    private var scrollView: COUINestedScrollView? = null
    private var topShadow: View? = null
    private var bottomShadow: View? = null
    private var labelTextView: TextView? = null

    /**
     * Views can only be found after setContentView, so initView must follow it; trackExpose sends
     * one exposure event each time initContent runs.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(86422)
        setContentView(LayoutIds.logoutMiniGame)
        setTitle(StringRes.logout_title)

        StatusBarUtil.setImmersive(this)
        StatusBarUtil.applyStatusBarStyle(this, shouldUseTransparentStatus())

        initView()

        trackExpose()
        TraceWeaver.o(86422)
    }

    private fun initView() {
        TraceWeaver.i(86426)
        checkBox1 = findViewById<QgCheckBox>(ViewIds.checkBox1)
        checkBox2 = findViewById<QgCheckBox>(ViewIds.checkBox2)
        checkBox3 = findViewById<QgCheckBox>(ViewIds.checkBox3)
        checkBox4 = findViewById<QgCheckBox>(ViewIds.checkBox4)

        logoutButton = findViewById<QgButton>(ViewIds.actionButton)
        hintTextView = findViewById<TextView>(ViewIds.hintTextView)
        scrollView = findViewById<COUINestedScrollView>(ViewIds.scrollView)
        topShadow = findViewById<View>(ViewIds.topShadow)
        bottomShadow = findViewById<View>(ViewIds.bottomShadow)
        labelTextView = findViewById<TextView>(ViewIds.labelTextView)

        // Sets the starting shadow state once; after that, the scroll listener added inside keeps
        // the shadows up to date.
        updateShadowVisibility(scrollView, topShadow, bottomShadow)

        // 初始状态禁用按钮
        logoutButton?.isEnabled = false

        // 设置复选框状态监听器
        val checkStateListener = { _: COUICheckBox, _: Int ->
            updateButtonState()
        }
        // Each change re-reads all four boxes instead of counting toggles, so any order of ticking
        // and unticking gives the same button state.
        checkBox1?.setOnStateChangeListener(checkStateListener)
        checkBox2?.setOnStateChangeListener(checkStateListener)
        checkBox3?.setOnStateChangeListener(checkStateListener)
        checkBox4?.setOnStateChangeListener(checkStateListener)

        // 设置注销按钮点击事件
        logoutButton?.setOnClickListener {
            // Checks all four boxes again at click time, so verification starts only when every
            // box is ticked at that moment.
            if (!isAllChecked()) return@setOnClickListener
            doH5VerifyTask(this)
        }

        // 设置关闭按钮点击事件
        findViewById<TextView>(ViewIds.closeButton)!!.setOnClickListener {
            // Closing sends a click event with the close description and result "fail", then
            // finishes; no logout is attempted on this path.
            trackClick("log_out_app_close", "fail")
            finish() // 关闭当前Activity
        }

        // The first label highlights a phrase inside its text, and the second turns a phrase
        // inside the hint into a tappable link.
        initLabel1()
        initLabel2()
        TraceWeaver.o(86426)
    }

    private fun initLabel1() {
        TraceWeaver.i(86436)
        val label1Content1 = getString(StringRes.mini_game_label1_content1)
        val label1Content2 = getString(StringRes.mini_game_label1_content2)
        // indexOf finds the first match of the phrase in the full text. For example, "abc KEY def"
        // with "KEY" gives 4, so both spans cover 4 to 7; a result of -1 falls back to plain text.
        val index = label1Content1.indexOf(label1Content2)
        if (index >= 0) {
            val spannableString = SpannableStringBuilder(label1Content1)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at either
            // end of the phrase.
            spannableString.setSpan(TypefaceSpan("sans-serif-medium"), index, index + label1Content2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.label_highlight)), index, index + label1Content2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            labelTextView?.text = spannableString
        } else {
            labelTextView?.text = label1Content1
        }
        TraceWeaver.o(86436)
    }

    private fun initLabel2() {
        TraceWeaver.i(86441)
        // Both strings are read through the shared application object rather than this activity.
        val label2Content1 = BaseApp.getSharedBaseApp().getString(StringRes.mini_game_label2_hint)
        val label2Content2 = BaseApp.getSharedBaseApp().getString(StringRes.mini_game_label2_hint_key)
        // index is the start of the first match of the key phrase, and the link span starts there.
        val index = label2Content1.indexOf(label2Content2)

        val spannableString = SpannableStringBuilder(label2Content1)
        val span = ClickableLinkSpan(this)
        // A tap opens the privacy web page with type 1 and the brand string; if getGameEngine
        // returns null, the safe call makes the tap do nothing.
        span.setOnClickAction {
            val brand = BrandRegionUtils.getString(StringRes.brand_hint)
            BaseApp.getSharedBaseApp().getGameEngine()?.openPrivacyWebPage(
                this@AccountSettingLogoutMiniGameActivity,
                1,
                brand
            )
        }
        // The span covers exactly the key phrase, from index to index plus its length, with flag
        // 0.
        spannableString.setSpan(span, index, index + label2Content2.length, 0)

        hintTextView?.text = spannableString
        // LinkMovementMethod lets the TextView pass taps on to the clickable span; without it, the
        // link would show but not respond.
        hintTextView?.movementMethod = LinkMovementMethod.getInstance()
        TraceWeaver.o(86441)
    }

    /**
     * 是否全部勾选
     */
    private fun isAllChecked(): Boolean {
        TraceWeaver.i(86449)
        // A checkbox that was not found counts as unchecked through the elvis default.
        val isCheckBox1 = checkBox1?.isChecked ?: false
        val isCheckBox2 = checkBox2?.isChecked ?: false
        val isCheckBox3 = checkBox3?.isChecked ?: false
        val isCheckBox4 = checkBox4?.isChecked ?: false
        Logger2.log(TAG, "getButtonCbLabel 1 ${isCheckBox1} 2 ${isCheckBox2} 3 ${isCheckBox3} 4 ${isCheckBox4}")
        TraceWeaver.o(86449)
        return isCheckBox1 && isCheckBox2 && isCheckBox3 && isCheckBox4
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtonState() {
        TraceWeaver.i(86459)
        // Both branches set the fill colour, text colour and enabled flag together, so the
        // button's look always matches whether it can be clicked.
        if (isAllChecked()) {
            logoutButton?.setDrawableColor(ContextCompat.getColor(this, ColorRes.button_enabled))
            logoutButton?.setTextColor(ContextCompat.getColor(this, ColorRes.button_text_enabled))
            logoutButton?.isEnabled = true
        } else {
            logoutButton?.setDrawableColor(ContextCompat.getColor(this, ColorRes.button_disabled))
            logoutButton?.setTextColor(ContextCompat.getColor(this, ColorRes.button_text_disabled))
            logoutButton?.isEnabled = false
        }
        // 手动刷新按钮
        logoutButton?.requestLayout()

        TraceWeaver.o(86459)
    }

    /**
     * 校验通过后执行注销流程
     */
    private fun doH5VerifyTask(context: Activity) {
        TraceWeaver.i(86465)
        // The callback gets a boolean state; logout runs only when it is true, and the lambda
        // returns Success(Unit) or Failure() to match.
        UserAccountHelper.login2(context, 1) { state ->
            if (state) {
                var dialog: AlertDialog? = null
                // The loading dialog is shown only when the activity property is not null;
                // otherwise dialog stays null and the dismiss below is skipped.
                if (this@AccountSettingLogoutMiniGameActivity.activity != null) {
                    dialog = DialogHelper2.showCancelableDialog(context, getString(StringRes.app_loading), null)
                }
                // The logout callback closes the dialog before navigating and passes its success
                // flag straight on to the result page.
                UserAccountHelper.logout { result ->
                    dialog?.dismiss()
                    // 跳转
                    jumpToResult(result)
                }
                Success(Unit)
            } else {
                Failure()
            }
        }
        TraceWeaver.o(86465)
    }

    /**
     * 跳转注销结果页
     */
    private fun jumpToResult(result: Boolean) {
        TraceWeaver.i(86475)
        // The "result" key must match the key the result activity reads with getBooleanExtra,
        // whose default of false shows the failure page.
        val intent = Intent(this, AccountSettingLogoutMiniGameResultActivity::class.java)
        intent.putExtra("result", result)
        startActivity(intent)

        // The click event is sent after the result page starts, with "success" or "fail" taken
        // from the logout result.
        trackClick("log_out_app_sure", if (result) "success" else "fail")
        TraceWeaver.o(86475)
    }


    /**
     * 更新阴影视图的可见性
     */
    private fun updateShadowVisibility(scrollView: COUINestedScrollView?, topShadow: View?, bottomShadow: View?) {
        TraceWeaver.i(86495)
        // The top shadow shows only if the view is already scrolled (scrollY > 0); the bottom
        // shadow shows if content can still scroll down, where direction 1 means down.
        val canScrollUp = scrollView?.scrollY?.let { it > 0 } ?: false
        val canScrollDown = this.scrollView?.canScrollVertically(1) == true
        topShadow?.visibility = if (canScrollUp) View.VISIBLE else View.GONE
        bottomShadow?.visibility = if (canScrollDown) View.VISIBLE else View.GONE

        // The listener below captures this flag and remembers the last top-shadow state. For
        // example, scrollY going 0→12 shows it, 12→30 changes nothing, and returning to 0 hides
        // it.
        var tempIsShow = false

        // setOnScrollChangeListener on View needs API 23; on older devices the shadows keep the
        // state set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val isShow = scrollY > 0
                if (isShow != tempIsShow) {
                    tempIsShow = isShow
                    topShadow?.visibility = if (tempIsShow) View.VISIBLE else View.GONE
                }
                // The bottom shadow is worked out again on every scroll event, since reaching the
                // end removes the need for it.
                bottomShadow?.visibility = if (this.scrollView?.canScrollVertically(1) == true) View.VISIBLE else View.GONE
            }
        }
        TraceWeaver.o(86495)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(86469)
        // These IDs match the mod_id "50" and page_id "5056" sent in this page's click and
        // exposure events.
        val info = PageStatInfo("50","5056")
        TraceWeaver.o(86469)
        return info
    }

    /**
     * Sends a click event with fixed page, module and widget fields; only the button description
     * and the result string differ between calls.
     */
    private fun trackClick(relaContDesc: String, result: String) {
        TraceWeaver.i(86494)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("page_id", "5056")
            .add("mod_id", "50")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
            .add("result", result)
            .send()
        TraceWeaver.o(86494)
    }


    /**
     * Sends the exposure event for the confirm-logout button with the same fixed page and module
     * fields as trackClick.
     */
    private fun trackExpose() {
        TraceWeaver.i(86485)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("page_id", "5056")
            .add("mod_id", "50")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "log_out_app_sure")
            .send()
        TraceWeaver.o(86485)
    }
}
