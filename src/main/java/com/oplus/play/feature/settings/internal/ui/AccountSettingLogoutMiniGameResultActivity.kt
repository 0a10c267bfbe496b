/*
 * Shows the outcome of the mini-game account deletion, using the boolean "result" extra, which
 * defaults to false. initContent sets the layout and status bar, reads the extra into isSuccess,
 * and then initViews chooses the title, message, button text and icon from it. On success, the
 * button, the back key and onDestroy all call clearAppData, which moves the task to the back and
 * asks ActivityManager to clear the app's user data. On failure, the button and the back key
 * simply finish the page.
 */
package com.oplus.play.feature.settings.internal.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.uiwidget.QgButton
import dialog.StatusBarUtil
import logging.Logger2
import pagestat.PageStatInfo
import resources.DrawableRes
import app.resources3.LayoutIds
import app.resources3.ViewIds
import strings.StringRes

/**
 * 迷你游戏 注销 结果页
 */
class AccountSettingLogoutMiniGameResultActivity : BaseStatActivity() {
    companion object {
        private const val TAG: String = "AccountSettingLogoutMiniGameResultActivity"
    }

    /**
     * Must be set before initViews runs, since every text and icon choice reads it; a missing
     * extra leaves it false and shows the failure page.
     */
    private var isSuccess: Boolean = false

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(86664)
        setContentView(LayoutIds.logoutMiniGameResult)

        // 应用沉浸式窗口并设置状态栏样式
        StatusBarUtil.setImmersive(this)
        StatusBarUtil.applyStatusBarStyle(this, shouldUseTransparentStatus())

        // 获取传递过来的结果
        isSuccess = intent.getBooleanExtra("result", false)

        // 初始化视图
        initViews()
        TraceWeaver.o(86664)
    }

    /**
     * 初始化Views
     */
    private fun initViews() {
        TraceWeaver.i(86674)
        val titleTextView = findViewById<TextView>(ViewIds.titleTextView)
        val messageTextView = findViewById<TextView>(ViewIds.messageTextView)
        val actionButton = findViewById<QgButton>(ViewIds.actionButton)
        val iconImageView = findViewById<ImageView>(ViewIds.iconImageView)

        // The !! operators throw if the layout lacks any of these views.
        titleTextView!!.text = getText(if (isSuccess) StringRes.logout_success_title else StringRes.logout_fail_title)
        messageTextView!!.text = getText(if (isSuccess) StringRes.logout_success_desc else StringRes.logout_fail_desc)
        actionButton!!.text = getText(if (isSuccess) StringRes.logout_success_button else StringRes.logout_fail_button)

        // 设置图标
        iconImageView!!.setImageResource(
            if (isSuccess) DrawableRes.icon_success else DrawableRes.icon_fail
        )

        // 设置按钮点击事件
        actionButton!!.setOnClickListener {
            if (isSuccess) {
                clearAppData()
            } else {
                finish()
            }
        }
        TraceWeaver.o(86674)
    }

    /**
     * 注销成功时返回键清除应用数据
     */
    override fun onBackPressed() {
        TraceWeaver.i(86700)
        // On success, super is not called, so the back key clears data instead of leaving the page
        // normally.
        if (isSuccess) {
            clearAppData()
        } else {
            super.onBackPressed()
        }
        TraceWeaver.o(86700)
    }

    /**
     * 注销成功时销毁前清除应用数据
     */
    override fun onDestroy() {
        TraceWeaver.i(86708)
        // clearAppData runs before super.onDestroy, so a successful page clears the data however
        // it gets destroyed.
        if (isSuccess) {
            clearAppData()
        }
        super.onDestroy()
        TraceWeaver.o(86708)
    }

    private fun clearAppData() {
        TraceWeaver.i(86721)
        // moveTaskToBack(true) sends the whole task to the background even when this activity is
        // not the root of the task.
        moveTaskToBack(true)
        Logger2.log(TAG, "清掉数据")
        // Any exception from getting the service, the cast or the clear call is caught and
        // printed, leaving the task in the background instead of crashing.
        try {
            val manager = BaseApp.getSharedBaseApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            //清除应用数据：
            manager.clearApplicationUserData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TraceWeaver.o(86721)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(86715)
        // Uses the same module and page IDs as the confirmation page, so both screens report under
        // one page.
        val info = PageStatInfo("50","5056")
        TraceWeaver.o(86715)
        return info
    }
}
