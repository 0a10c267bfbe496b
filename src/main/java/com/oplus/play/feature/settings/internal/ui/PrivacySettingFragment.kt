/*
 * Shows the privacy and feature switches page. onCreatePreferences inflates the XML, finds each
 * preference by key, hides switches that do not apply and seeds each shown switch from its stored
 * setting. Switch taps reach onPreferenceTreeClick, which writes the new checked state back to its
 * store in one of three ways: directly, on a worker thread, or after a short delay on the main
 * thread. The two jump entries go through onPreferenceClick instead. The no-network-area switch is
 * also refreshed by a worker request whose answer NoCacheGamesListener posts back to the main
 * thread.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import app.account.LoginHelper
import app.resources3.BasePresenter
import app.resources3.FinishEvent
import app.resources3.TopicSharedTransition
import app.stat2.StatCache
import app.stat2.StatContext
import app.support.BuoySettings
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.garberex.appcompat.preference.COUISwitchPreference
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.feature.settings.internal.personalrecommend.PersonalRecommendActivity
import com.oplus.play.feature.settings.internal.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import id.StringRes
import stat2.StatsReporter
import url.UrlListCallback
import viewmodel.ViewModelHelper
/**
 * Acts as its own click listener for the blacklist and personal recommend entries; every switch is
 * handled in onPreferenceTreeClick.
 */
class PrivacySettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {

	/**
	 * Obtained in onCreatePreferences; it is used only to call resetSettings when the blacklist is
	 * tapped while logged out.
	 */
	private var viewModel: SettingViewModel? = null
	/**
	 * Set in onAttach and read for the toolbar drawable, so it must not be used before the
	 * fragment is attached.
	 */
	lateinit var mContext: Context
	/**
	 * Each preference field is filled by key lookup in onCreatePreferences and stays null if the
	 * XML lacks that key, which is why every use goes through a safe call.
	 */
	private var backgroundRunPreference: COUISwitchPreference? = null
	private var gameBackHidePreference: COUISwitchPreference? = null
	private var noNetworkAreaPreference: COUISwitchPreference? = null
	private var gameBuoyPreference: COUISwitchPreference? = null
	private var blacklistPreference: COUIJumpPreference? = null
	private var recommendPreference: COUIJumpPreference? = null
	private var personalizedAdPreference: COUISwitchPreference? = null
	private var networkRecommendPreference: COUISwitchPreference? = null

	init {
		TraceWeaver.i(88370)
		TraceWeaver.o(88370)
	}

	/**
	 * Returns the page title text from the setting_switch string resource.
	 */
	override fun M(): String {
		TraceWeaver.i(88389)
		val title = resources.getString(StringRes.setting_switch)
		TraceWeaver.o(88389)
		return title
	}

	override fun onAttach(context: Context) {
		TraceWeaver.i(88392)
		super.onAttach(context)
		mContext = context
		TraceWeaver.o(88392)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		TraceWeaver.i(88396)
		super.onViewCreated(view, savedInstanceState)
		val toolbar = toolbar
		if (toolbar != null) {
			toolbar.background = (ContextCompat.getDrawable(mContext, BasePresenter.toolbar_background))
		}
		TraceWeaver.o(88396)
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		TraceWeaver.i(88399)
		addPreferencesFromResource(TopicSharedTransition.privacy_setting)
		viewModel = ViewModelHelper.getViewModel(this, SettingViewModel::class.java)
		blacklistPreference = findPreference(resources.getString(FinishEvent.key_blacklist)) as
				COUIJumpPreference?
		noNetworkAreaPreference = findPreference(
			resources.getString(FinishEvent.key_no_network_area)) as COUISwitchPreference?
		recommendPreference =
			findPreference(resources.getString(FinishEvent.key_personal_recommend)) as COUIJumpPreference?
		backgroundRunPreference =
			findPreference(resources.getString(FinishEvent.key_background_run)) as COUISwitchPreference?
		gameBackHidePreference =
			findPreference(resources.getString(FinishEvent.key_game_back_hide)) as COUISwitchPreference?
		gameBuoyPreference =
			findPreference(resources.getString(FinishEvent.key_game_buoy)) as COUISwitchPreference?
		personalizedAdPreference =
			findPreference(resources.getString(FinishEvent.key_personalized_ad)) as COUISwitchPreference?
		networkRecommendPreference =
			findPreference(resources.getString(FinishEvent.key_network_recommend)) as COUISwitchPreference?

		networkRecommendPreference?.isVisible = !MinorsModeUtil.isMinorsModeEnabled()

		// Only these two jump entries get this listener; the switches rely on
		// onPreferenceTreeClick.
		blacklistPreference?.setOnPreferenceClickListener(this)
		recommendPreference?.setOnPreferenceClickListener(this)

		// 检查是否开启无网区预下载
		if (CacheSubPageManager.instance.isPreCacheEnabled()) {
			// The switch shows the locally known state at once; the worker request below may
			// overwrite it when its answer arrives.
			noNetworkAreaPreference?.isChecked = NoNetWorkInstantManager.isOfflineSwitchOn

			// 请求设置开关状态
			ThreadUtils.executeWork { registerNoCacheGamesCallback(this) }
		} else {
			// 无网区域预加载未开启，则隐藏设置开关
			noNetworkAreaPreference?.isVisible = false
		}

		// Each switch is seeded from its own store, so the page opens with stored values in place
		// of whatever the XML declares.
		backgroundRunPreference?.isChecked = DesktopShortcutManager.isShortcutAllowed()
		// The personalized-ad switch is seeded from isGameBuoyEnable, and the same value is cached
		// as a string in RalneLiaStatData.
		personalizedAdPreference?.isChecked = BuoySettings.getBuoyEnabled(null)
		RalneLiaStatData.KEY_GAME_BUOY_ENABLE =
			BuoySettings.getBuoyEnabled(null).toString()
		gameBackHidePreference?.isChecked = PreferenceHelper.isGameBackSwitch(
			BaseApp.getSharedBaseApp()
		)
		// This switch reads isDefaultWebView and is written back through setDefaultWebView, so
		// both calls must share one meaning of checked.
		gameBuoyPreference?.isChecked = BuoySettings.isDefaultWebView(
			BaseApp.getSharedBaseApp()
		)
		networkRecommendPreference?.isChecked = PreferenceHelper.isThirdPlatformGameSyncSwitch(
			BaseApp.getSharedBaseApp())
		TraceWeaver.o(88399)
	}

	/**
	 * Returns true for every key, so the click counts as handled even when the key matches neither
	 * entry.
	 */
	override fun onPreferenceClick(preference: Preference): Boolean {
		TraceWeaver.i(88433)
		var intent: Intent
		val key = preference?.key
		if (key == resources.getString(FinishEvent.key_blacklist)) {
			// When logged out, a toast appears only if the network is down, and resetSettings runs
			// in either case. The blacklist page opens only for a logged-in user, followed by a
			// click event carrying the cached module and page.
			if (!LoginHelper.isUserLoggedIn()) {
				if (!NetworkStateManager.isNetworkAvailable(
						BaseApp.getSharedBaseApp())) {
					Toast.makeText(
						BaseApp.getSharedBaseApp(), StringRes.network_unavailable, Toast.LENGTH_SHORT
					).show()
				}
				viewModel?.resetSettings()
			} else {
				BaseApp.getSharedBaseApp().getGameEngine().openBlackList(context)
				StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_BLACK_LIST,
					StatContext.getDefaultType(true))
					.add("module_id",
						StatCache.getInstance().module)
					.add("page_id",
						StatCache.getInstance().page)
					.send()
			}
		} else if (key == resources.getString(FinishEvent.key_personal_recommend)) {
			intent = Intent(context, PersonalRecommendActivity::class.java)
			startActivity(intent)
		}
		TraceWeaver.o(88433)
		return true
	}

	/**
	 * androidx toggles a switch before this method is called, so each branch reads isChecked as
	 * the new value. A null switch counts as false for the no-network area and as true for the
	 * others. Three switches apply their change on the main looper after 300 ms, reading isChecked
	 * at that moment, so the value saved is the one showing then. The super call still runs so the
	 * library can handle the click.
	 */
	override fun onPreferenceTreeClick(preference: Preference): Boolean {
		TraceWeaver.i(88449)
		val key = preference?.key

		when {
			key == resources.getString(FinishEvent.key_no_network_area) -> {
				val isNoNetworkAreaOn: Boolean = noNetworkAreaPreference?.isChecked ?: false
				StatsReporter.reportNormalConfirmClick(StatCache.getInstance().module,
					StatCache.getInstance().page, if (isNoNetworkAreaOn) "no_network_area_on" else "no_network_area_off")
				if (isNoNetworkAreaOn) {
					ThreadUtils.executeWork { enableNoNetworkArea() }
				} else {
					ThreadUtils.executeWork { disableNoNetworkArea() }
				}
			}
			key == resources.getString(FinishEvent.key_background_run) -> {
				DesktopShortcutManager.saveShortcutState(
					BaseApp.getSharedBaseApp(),
					backgroundRunPreference?.isChecked ?: true)
			}
			key == resources.getString(FinishEvent.key_game_back_hide) -> {
				// The stored hide timestamp is reset to 0 before the switch state is saved.
				PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp())
					.saveValue("game_back_hide_time", 0L)
				PreferenceHelper.setGameBackSwitch(BaseApp.getSharedBaseApp(),
					gameBackHidePreference?.isChecked ?: true)
			}
			key == resources.getString(FinishEvent.key_game_buoy) -> {
				Handler(Looper.getMainLooper())
					.postDelayed({ applyGameBuoySetting(this) }, 300)
			}
			key == resources.getString(FinishEvent.key_network_recommend) -> {
				Handler(Looper.getMainLooper())
					.postDelayed({ applyNetworkRecommendSetting(this) }, 300)
			}
			key == resources.getString(FinishEvent.key_personalized_ad) -> {
				Handler(Looper.getMainLooper())
					.postDelayed({ applyPersonalizedAdSetting(this) }, 300)
			}
		}

		val onPreferenceTreeClick = super.onPreferenceTreeClick(preference)
		TraceWeaver.o(88449)
		return onPreferenceTreeClick
	}

	companion object {
		/**
		 * Keeps a strong reference to the fragment and touches its switch only inside a runnable
		 * posted to the main looper.
		 */
		class NoCacheGamesListener(private val fragment: PrivacySettingFragment) : UrlListCallback {
			init {
				TraceWeaver.i(88323)
				TraceWeaver.o(88323)
			}

			override fun deliverUrls(
				noCacheGames: List<String>,
				isReuqestSuc: Boolean?,
				needToastMsg: Boolean?
			) {
				TraceWeaver.i(88327)
				// The request result is used directly as the switch state; null counts as off, and
				// the same value picks the on or off label for the exposure event.
				val prevIsChecked = isReuqestSuc ?: false

				Handler(Looper.getMainLooper()).post {
					updateNoNetworkAreaSwitch(fragment, prevIsChecked)
				}

				// 上报设置开关状态
				StatsReporter.reportNormalConfirmExpose(StatCache.getInstance().module,
					StatCache.getInstance().page, if (prevIsChecked) "no_network_area_on" else "no_network_area_off")

				TraceWeaver.o(88327)
			}

			private fun updateNoNetworkAreaSwitch(fragment: PrivacySettingFragment,
			                                      reuqestSuc: Boolean) {
				TraceWeaver.i(88338)

				fragment.noNetworkAreaPreference?.isChecked = reuqestSuc

				TraceWeaver.o(88338)
			}
		}

		/**
		 * Runs on the worker thread started in onCreatePreferences; the listener passed here is
		 * what updates the switch from the request's answer.
		 */
		private fun registerNoCacheGamesCallback(fragment: PrivacySettingFragment) {
			TraceWeaver.i(88477)

			NoNetWorkInstantManager.requestCacheSwitch(
				NoCacheGamesListener(
					fragment))

			TraceWeaver.o(88477)
		}

		/**
		 * Turning the switch on triggers a preload, while turning it off only clears the preload
		 * switch; both run on a worker thread from onPreferenceTreeClick.
		 */
		private fun enableNoNetworkArea() {
			TraceWeaver.i(88483)

			NoNetWorkInstantManager.preloadWithSwitchOn()

			TraceWeaver.o(88483)
		}

		private fun disableNoNetworkArea() {
			TraceWeaver.i(88489)

			NoNetWorkInstantManager.setPreloadSwitch(false)

			TraceWeaver.o(88489)
		}

		/**
		 * A missing switch counts as enabled when the value is written.
		 */
		private fun applyGameBuoySetting(fragment: PrivacySettingFragment) {
			TraceWeaver.i(88493)
			BuoySettings.setDefaultWebView(
				BaseApp.getSharedBaseApp(),
				fragment.gameBuoyPreference?.isChecked ?: true)
			TraceWeaver.o(88493)
		}

		/**
		 * Writes the same value to the network client and to the stored preference so the two
		 * agree; a missing switch counts as enabled.
		 */
		private fun applyNetworkRecommendSetting(fragment: PrivacySettingFragment) {
			TraceWeaver.i(88504)
			val enable = fragment.networkRecommendPreference?.isChecked ?: true
			NetworkClientUtil.setSyncSwitch(enable)
			PreferenceHelper.setThirdPlatformGameSyncSwitch(
				BaseApp.getSharedBaseApp(), enable)
			TraceWeaver.o(88504)
		}

		/**
		 * Saves the personalized-ad switch together with the current time in milliseconds; a
		 * missing switch counts as enabled.
		 */
		private fun applyPersonalizedAdSetting(fragment: PrivacySettingFragment) {
			TraceWeaver.i(88512)
			BuoySettings.saveBuoySettings(System.currentTimeMillis(),
				fragment.personalizedAdPreference?.isChecked ?: true)
			TraceWeaver.o(88512)
		}
	}
}
