/*
 * Runs the INIT_BASE startup step in a fixed order. It sets up file utilities, preloads modules,
 * points GamePaths at download and extract directories and installs AppEventCallbacks as the
 * business data store. It then registers four service implementations in ContextHolder and creates
 * two notification channels. FileUtil2 must be initialised first, because both GamePaths lines
 * read its directories.
 */
package com.nearme.play.app.task

import app.view.GameDetailView
import android.app.NotificationManager
import android.os.Build
import com.nearme.play.app.AppEventCallbacks
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.game.internal.controller.CommonModule
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.FileUtil2
import com.oplus.play.middleware.comp.common.util.NotificationHelper
import startup.InitTask
import accountapi.AccountProvider
import accountservice.OppoAccountService
import view.PlayerView
import ipc.ContextHolder
import p9.AccountProviderImpl
import p9.OppoAccountServiceImpl
import p9.PlayerViewImpl
import gameres.GamePaths
import app.preload.ModulePreloader

internal class BaseAppInitTask : InitTask("INIT_BASE") {

    private fun registerServices() {
        TraceWeaver.i(102869)
		// ContextHolder is initialised with the shared app before any register call, and each
		// register pairs an interface class with the instance that later lookups of that class
		// should get.
		ContextHolder.init(BaseApp.getSharedBaseApp())
        ContextHolder.register(
            GameDetailView::class.java,
            CommonModule(BaseApp.getSharedBaseApp())
        )
        ContextHolder.register(
            AccountProvider::class.java,
            AccountProviderImpl()
        )
        ContextHolder.register(
            OppoAccountService::class.java,
            OppoAccountServiceImpl()
        )
        ContextHolder.register(PlayerView::class.java, PlayerViewImpl())
        TraceWeaver.o(102869)
    }

    override fun execute(name: String) {
        TraceWeaver.i(102866)
		// Must stay before the GamePaths lines below, which read getCacheDir and
		// getExternalFilesDir from FileUtil2.
		FileUtil2.init(BaseApp.getSharedBaseApp())
		ModulePreloader.preload()
		GamePaths.setDownloadDir(FileUtil2.getCacheDir())
		// The extract directory is the external files directory plus "/game"; if that directory is
		// /x/files, games are extracted under /x/files/game.
		GamePaths.setExtractDir("${FileUtil2.getExternalFilesDir()}/game")
		AppBusinessProxy.setDataStore(AppEventCallbacks())
		// Services are registered after the paths and data store are set, and before the
		// notification channels are created.
		registerServices()
		createNotificationChannels()
        TraceWeaver.o(102866)
    }

	private fun createNotificationChannels() {
        TraceWeaver.i(102874)
		// Channel names come from string resources; the matching ids are read by raw resource
		// number just below.
		val translateName = BaseApp.getSharedBaseApp().resources.getString(R.string.app_notify_channel_name)
		val cosaName = BaseApp.getSharedBaseApp().resources.getString(R.string.app_notify_default_channel_name)
		// app_notify_channel_id
		val translateId = BaseApp.getSharedBaseApp().resources.getString(2131820708)
		// app_notify_default_channel_id
		val cosaId = BaseApp.getSharedBaseApp().resources.getString(2131820710)
		// Below Build.VERSION_CODES.N nothing is created, though all four strings have already
		// been resolved.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The first channel is created with IMPORTANCE_HIGH and the default channel with
			// IMPORTANCE_MIN.
			NotificationHelper.createChannel(BaseApp.getSharedBaseApp(), translateName, translateId, NotificationManager.IMPORTANCE_HIGH)
			NotificationHelper.createChannel(BaseApp.getSharedBaseApp(), cosaName, cosaId, NotificationManager.IMPORTANCE_MIN)
		}
        TraceWeaver.o(102874)
	}

	init {
        TraceWeaver.i(102865)
        TraceWeaver.o(102865)
    }
}
