/*
 * Shows the account settings page with three entries: modify info, account help and logout. Each
 * is found by a resource key and wired to onPreferenceClick. A modify-info click from a logged-out
 * user starts login through SettingViewModel after clearing the login red point, but only shows a
 * toast when there is no network; a logged-in user is sent to edit the account info instead. The
 * help entry opens a help page, and logout opens a confirm dialog whose buttons call confirmLogout
 * or cancelLogout. The modify-info and help clicks, and both dialog answers, each send a
 * CHINA_RES_CLICK event with page 5056 and module 50.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.viewmodel.SettingViewModel
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.AccountConfigHolder
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import hp.StatManager
import viewmodel.ViewModelHelper
import ma.Navigator
import ro.SourceParams
import vq.DialogHelper

class AccountSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {
    /**
     * Set in onCreatePreferences through ViewModelHelper. Calls on it use ?., so they are skipped
     * while it is null.
     */
    private var viewModel: SettingViewModel? = null

    private var modifyInfoPreference: COUIJumpPreference? = null
    private var accountHelpPreference: COUIJumpPreference? = null
    private var logoutPreference: COUIJumpPreference? = null

    override fun N(): String {
        TraceWeaver.i(120328)
        val pageTitle = resources.getString(R.string.setting_setting_oppo)
        TraceWeaver.o(120328)
        return pageTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(120338)
        super.onViewCreated(view, savedInstanceState)
        // mContext has to be set by onAttach already, which happens before the view is created.
        toolbar?.background = ContextCompat.getDrawable(mContext, R.color.pref_actionbar_bg_color)
        TraceWeaver.o(120338)
    }

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        TraceWeaver.i(120332)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(120332)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120346)
        addPreferencesFromResource(R.xml.pref_settings_modify_account)
        // Fetched before the listeners are attached, so any click finds the view model set.
        viewModel = ViewModelHelper.getViewModel(this, SettingViewModel::class.java)
        // Nullable casts: a missing key leaves the field null and skips its listener; an entry of
        // another type throws ClassCastException.
        modifyInfoPreference = findPreference(resources.getString(R.string.pref_key_account_modify_info)) as COUIJumpPreference?
        accountHelpPreference = findPreference(resources.getString(R.string.pref_key_account_help)) as COUIJumpPreference?
        logoutPreference = findPreference(resources.getString(R.string.pref_key_account_logout)) as COUIJumpPreference?
        modifyInfoPreference?.onPreferenceClickListener = this
        accountHelpPreference?.onPreferenceClickListener = this
        logoutPreference?.onPreferenceClickListener = this
        TraceWeaver.o(120346)
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        TraceWeaver.i(120352)
        val key = preference?.key
        if (key == resources.getString(R.string.pref_key_account_modify_info)) {
            // Login state picks the path. Logged out leads to login, logged in leads to editing
            // the account info.
            if (!SourceParams.isLogin()) {
                // Without a network only a toast appears; login does not start and the red point
                // stays.
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.connect_to_network, Toast.LENGTH_SHORT).show()
                } else {
                    val redPointManager = RedPointManager.getInstance()
                    // The login red point is cleared in RedPointManager, and its stored flag is
                    // also turned off before login starts.
                    redPointManager.clearRedPoint("/mine/login")
                    PreferenceHelper.setShowLoginRedPoint(App.getInstance(), false)
                    viewModel?.login()
                }
            } else {
                viewModel?.modifyAccountInfo(context)
            }
            // Reported after either branch, including the no-network toast, with rela_cont_desc
            // modify_info.
            StatManager.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getCommonParams(true))
                    .addParam("page_id", "5056").addParam("module_id", "50")
                    .addParam("cont_type", "widget").addParam("cont_desc", "normal_jump")
                    .addParam("rela_cont_type", "button").addParam("rela_cont_desc", "modify_info")
                    .report()
        } else if (key == resources.getString(R.string.pref_key_account_help)) {
            // Opens the account help page; the event below carries rela_cont_desc account_help.
            Navigator.openUrl(context, "https://account.example/account_faq.html")
            StatManager.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getCommonParams(true))
                    .addParam("page_id", "5056").addParam("module_id", "50")
                    .addParam("cont_type", "widget").addParam("cont_desc", "normal_jump")
                    .addParam("rela_cont_type", "button").addParam("rela_cont_desc", "account_help")
                    .report()
        } else if (key == resources.getString(R.string.pref_key_account_logout)) {
            // The logout click itself reports nothing; the statistic comes from whichever dialog
            // button is chosen.
            showLogoutDialog()
        }
        TraceWeaver.o(120352)
        return true
    }

    private fun showLogoutDialog() {
        TraceWeaver.i(120361)
        // Title and content are the resource strings passed through String.format with no
        // arguments. They are null only when the fragment is detached.
        val title = context?.getString(R.string.dlg_ok_title)
        val titleStr: String? = if (context != null && title != null) {
            String.format(title)
        } else {
            null
        }

        val content = context?.getString(R.string.setting_logout_account_content)
        val contentStr: String? = if (context != null && content != null) {
            String.format(content)
        } else {
            null
        }

        // The dialog is built only while the fragment has a context; if it has none, the logout
        // click does nothing.
        context?.let {
            val btnTxtYes = it.getString(R.string.setting_logout)
            // The confirm listener passes this fragment so confirmLogout can navigate from its
            // context.
            val yes = DialogInterface.OnClickListener { dialog, which -> confirmLogout(this, dialog, which) }
            val positiveButton = DialogHelper.DialogButton(btnTxtYes, yes)

            val btnTxtNo = it.getString(R.string.common_text_cancel)
            val no = DialogInterface.OnClickListener { dialog, which -> cancelLogout(this, dialog, which) }
            val negativeButton = DialogHelper.DialogButton(btnTxtNo, no)

            // DialogHelper gets the title and content first, then the positive button, then the
            // negative button.
            DialogHelper.showDialog(it, titleStr, contentStr, positiveButton, negativeButton)
        }
        TraceWeaver.o(120361)
    }

    /**
     * Dismisses the dialog first, then picks the page by environment. A test config opens the test
     * profile page; anything else, including a null config, opens the main account page.
     */
    private fun confirmLogout(fragment: AccountSettingFragment, dialog: DialogInterface,
                              which: Int) {
        TraceWeaver.i(120372)
        dialog.dismiss()
        val accountConfig = AccountConfigHolder.getAccountConfig()
        // The test environment opens the test account page
        if (accountConfig != null && accountConfig.isTestEnv()) {
            Navigator.openUrl(fragment.context, "https://uc-test.example/profile.html")
        } else {
            Navigator.openUrl(fragment.context, "https://account.example/index.html")
        }
        // Reports "yes" once navigation has been requested.
        trackLogoutResult("yes")
        TraceWeaver.o(120372)
    }

    private fun cancelLogout(fragment: AccountSettingFragment, dialog: DialogInterface,
                             which: Int) {
        TraceWeaver.i(120379)
        dialog.dismiss()
        // Cancel only closes the dialog and reports "no"; no navigation happens.
        trackLogoutResult("no")
        TraceWeaver.o(120379)
    }

    /**
     * Shared by both dialog buttons. rela_cont_desc here is always cancel_account, and result
     * carries "yes" or "no".
     */
    private fun trackLogoutResult(result: String) {
        TraceWeaver.i(120367)
        StatManager.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getCommonParams(true))
                .addParam("page_id", "5056").addParam("module_id", "50")
                .addParam("cont_type", "widget").addParam("cont_desc", "normal_jump")
                .addParam("rela_cont_type", "button").addParam("rela_cont_desc", "cancel_account")
                .addParam("result", result)
                .report()
        TraceWeaver.o(120367)
    }


}
