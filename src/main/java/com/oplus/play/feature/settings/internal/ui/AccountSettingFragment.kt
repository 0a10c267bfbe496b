/*
 * Account settings screen built from an XML preference resource, with a SettingViewModel for the
 * login-related actions. onCreatePreferences binds four jump entries to this listener, shows the
 * mini-game logout entry only for a logged-in user, and reports its exposure. onPreferenceClick
 * dispatches by key: modify info depends on login and network state, help opens a web page, logout
 * opens a confirm dialog, and mini-game logout starts its own activity. The dialog's buttons
 * report the user's choice through reportLogoutResult. Stat events share a fixed page id, and the
 * context kept in onAttach tints the toolbar in onViewCreated.
 */
package com.oplus.play.feature.settings.internal.ui

import app.account.LoginHelper
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.settings.internal.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import com.oplus.play.middleware.comp.common.util.DevModeHelper
import dialog.DialogHelper2
import id.StringRes
import settingsres.DrawableIds
import settingsres.StringIds
import settingsres.XmlIds
import app.stat2.StatContext
import viewmodel.ViewModelHelper

/**
 * @desc 账号设置
 */
internal class AccountSettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {

    /**
     * Assigned in onAttach and read in onViewCreated; reading it before attach throws.
     */
    lateinit var mContext: Context
    /**
     * Set in onCreatePreferences; the null-safe calls below mean a click with no view model does
     * nothing.
     */
    private var viewModel: SettingViewModel? = null
    private var modifyInfoPreference: COUIJumpPreference? = null
    private var accountHelpPreference: COUIJumpPreference? = null
    private var logoutPreference: COUIJumpPreference? = null
    private var logoutMiniGamePreference: COUIJumpPreference? = null

    override fun onAttach(context: Context) {
        TraceWeaver.i(86103)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(86103)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(86119)
        // Must precede the findPreference calls, which return null until the hierarchy is
        // inflated.
        addPreferencesFromResource(XmlIds.account_settings)
        viewModel = ViewModelHelper.getViewModel(this, SettingViewModel::class.java)
        modifyInfoPreference = findPreference(resources.getString(StringIds.key_modify_info))
        accountHelpPreference = findPreference(resources.getString(StringIds.key_account_help))
        logoutPreference = findPreference(resources.getString(StringIds.key_logout))
        logoutMiniGamePreference =
            findPreference(resources.getString(StringIds.key_account_setting_logout_mini_game))
        // Login state is read only here, so the entry's visibility is set when the preferences are
        // built and is not re-checked later in this class.
        logoutMiniGamePreference?.isVisible = LoginHelper.isUserLoggedIn()
        modifyInfoPreference?.onPreferenceClickListener = this
        accountHelpPreference?.onPreferenceClickListener = this
        logoutPreference?.onPreferenceClickListener = this
        logoutMiniGamePreference?.onPreferenceClickListener = this
        // Sent on every preference build, whether or not the mini-game entry is visible.
        reportLogoutExposure()
        TraceWeaver.o(86119)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        TraceWeaver.i(86139)
        when (preference.key) {
            resources.getString(StringIds.key_modify_info) -> {
                // Three outcomes: logged out with no network shows a toast only; logged out with
                // network clears the login red point and calls resetSettings; logged in calls
                // openSettings. The click stat below is sent in all three cases.
                if (!LoginHelper.isUserLoggedIn()) {
                    if (!NetworkStateManager.isNetworkAvailable(context)) {
                        Toast.makeText(context, StringRes.LOGIN_FAILURE, Toast.LENGTH_SHORT).show()
                    } else {
                        // Clears both the red point held by the manager for this path and the
                        // stored flag, so neither is left set.
                        RedPointManager.getInstance().removeRedPoint("/mine/login")
                        PreferenceHelper.setShowLoginRedPoint(BaseApp.getSharedBaseApp(), false)
                        viewModel?.resetSettings()
                    }
                } else {
                    viewModel?.openSettings(context)
                }
                StatContext.getInstance().createEvent(
                    StatEvent.CHINA_RES_CLICK,
                    StatContext.getDefaultType(true)
                )
                    .add("page_id", "5056")
                    .add("module_id", "50")
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "button")
                    .add("rela_cont_desc", "modify_info")
                    .send()
            }
            resources.getString(StringIds.key_account_help) -> {
                val link = "https://account.example/account_faq.html"
                if (!TextUtils.isEmpty(link)) {
                    val uri: Uri = Uri.parse(link)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // An ACTION_VIEW intent with a web URI is resolved by the system; if the
                    // fragment is detached, context is null and nothing starts.
                    context?.startActivity(intent)
                }
                StatContext.getInstance().createEvent(
                    StatEvent.CHINA_RES_CLICK,
                    StatContext.getDefaultType(true)
                )
                    .add("page_id", "5056")
                    .add("module_id", "50")
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "button")
                    .add("rela_cont_desc", "account_help")
                    .send()
            }
            resources.getString(StringIds.key_logout) -> {
                // No stat is sent here; the dialog buttons report the outcome.
                showLogoutDialog()
            }
            resources.getString(StringIds.key_account_setting_logout_mini_game) -> {
                // The stat is sent before the activity starts.
                StatContext.getInstance().createEvent(
                    StatEvent.CHINA_RES_CLICK,
                    StatContext.getDefaultType(true)
                )
                    .add("page_id", "5056")
                    .add("mod_id", "50")
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "bar")
                    .add("rela_cont_desc", "log_out_app")
                    .send()
                context?.startActivity(
                    Intent(
                        getContext(),
                        AccountSettingLogoutMiniGameActivity::class.java
                    )
                )
            }
        }
        TraceWeaver.o(86139)
        // True for every key, so all clicks count as handled.
        return true
    }

    private fun showLogoutDialog() {
        TraceWeaver.i(86172)
        // Both values are null when the fragment is detached, and then the apply block below is
        // skipped and no dialog is shown.
        val title = context?.getString(StringRes.LOGOUT_TITLE)?.format()
        val message = context?.getString(StringRes.LOGOUT_ACCOUNT_CONTENT)?.format()
        // Inside apply, this is the Context, and it is passed to the dialog helper.
        context?.apply {
            val ok = getString(StringRes.OK)
            val okConfig = DialogHelper2.ButtonConfig(ok,
                DialogInterface.OnClickListener { dialog, which ->
                    run {
                        dialog.dismiss()
                        // The dialog is dismissed before the page opens. If the helper exists and
                        // isPaused() returns true, the first page opens; otherwise the second one
                        // does.
                        val env: DevModeHelper? =
                            AppBusinessProxy.getDevModeHelper()
                        if (env != null && env.isPaused()) {
                            val uri: Uri =
                                Uri.parse("https://account-test.example/profile.html")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            getContext()?.startActivity(intent)
                        } else {
                            val uri: Uri =
                                Uri.parse("https://account.example/index.html")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            getContext()?.startActivity(intent)
                        }
                        // Reported after the browser intent is sent, whichever page was chosen.
                        reportLogoutResult("yes")
                    }
                })
            val cancel = getString(StringRes.CANCEL)
            val cancelConfig = DialogHelper2.ButtonConfig(cancel,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // Cancel only closes the dialog and reports "no".
                    reportLogoutResult("no")
                })
            DialogHelper2.showMessageDialog(
                this,
                title,
                message,
                okConfig,
                cancelConfig
            )
        }
        TraceWeaver.o(86172)
    }

    /**
     * Only result differs between the two buttons; all the other fields are fixed.
     */
    private fun reportLogoutResult(result: String) {
        TraceWeaver.i(86188)
        StatContext.getInstance().createEvent(
            StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)
        )
            .add("page_id", "5056")
            .add("module_id", "50")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "cancel_account")
            .add("result", result)
            .send()
        TraceWeaver.o(86188)
    }

    /**
     * Uses the same keys, including mod_id, and the same bar descriptor as the mini-game logout
     * click event.
     */
    private fun reportLogoutExposure() {
        TraceWeaver.i(86194)
        StatContext.getInstance().createEvent(
            StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)
        )
            .add("page_id", "5056")
            .add("mod_id", "50")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", "log_out_app")
            .send()
        TraceWeaver.o(86194)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(86108)
        super.onViewCreated(view, savedInstanceState)
        val toolbar: ViewGroup? = toolbar
        // If the toolbar is null, no background is set.
        toolbar?.background = ContextCompat.getDrawable(mContext, DrawableIds.green_settings_background)
        TraceWeaver.o(86108)
    }

    override fun M(): String {
        TraceWeaver.i(86099)
        // apply fires the exit trace and returns the account string unchanged.
        return resources.getString(StringIds.account).apply {
            TraceWeaver.o(86099)
        }
    }
}
