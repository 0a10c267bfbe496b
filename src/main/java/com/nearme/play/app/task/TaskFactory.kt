/*
 * Maps startup task names to new InitTask instances for the TaskProvider interface. Each
 * createTask call builds a fresh object. For every task defined in this package, the when key
 * equals the name the task passes to InitTask, so a task reports the name it was created under.
 * Unknown names return NotFoundTask instead of throwing.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import d3.TaskProvider

class TaskFactory(private val enabled: Boolean) : TaskProvider {
	override fun createTask(taskName: String): InitTask {
		TraceWeaver.i(102239)
		// Example: "INIT_ACCOUNT" gives a new InitAccountTask, and any unlisted string falls to
		// NotFoundTask. Both "PERMISSION_PASS_PRELOAD" and "PRELOAD" build
		// PermissionPassPreloadTask, but only the first passes true. A new task needs a branch
		// whose key matches its InitTask name.
		val task: InitTask =
				when (taskName) {
					"ASYNC_REQUEST_INSTANTPLATFORM" -> AsyncRequestInstantPlatformTask()
					"ASYNC_REQUEST_ASSIST_SCREEN_GUIDE" -> AsyncRequestAssistScreenGuideTask()
					"ASYNC_INIT_BASE" -> BaseInitTask()
					"ASYNC_INIT_LOG" -> AsyncInitLogTask()
					"ASYNC_INIT_WEBVIEW" -> AsyncInitWebviewTask()
					"ASYNC_INIT_OAPS" -> AsyncInitOapsTask()
					"ASYNC_INIT_AD_STAT_SDK" -> AdStatSdkInitTask()
					"INIT_BASE" -> BaseAppInitTask()
					"INIT_COMMON_BASE" -> InitCommonBaseTask()
					"INIT_ACCOUNT" -> InitAccountTask()
					"ASYNC_INIT_HEYTAP_ID_SDK" -> AsyncInitHeytapIdSdkTask()
					"ASYNC_INIT_SPEECH_ASSIST" -> RalriFenInitTask()
					"ASYNC_INIT_NET_WORK_STATE" -> AsyncInitNetWorkStateTask()
					"INIT_NET_WORK" -> InitNetWorkTask()
					"INIT_SUB_BASE" -> InitSubBaseTask()
					"INIT_BUSINESS" -> BusinessInitTask()
					"INIT_THEME" -> InitThemeTask()
					"INIT_SPLASH" -> InitSplashTask()
					"ASYNC_INIT_RED_POINT" -> AsyncInitRedPointTask()
					"INIT_OAPM" -> InitOapmTask()
					"SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG" -> SyncPermissionPassCloudConfigTask()
					"ASYNC_PERMISSION_INIT_BASE" -> PermissionInitBaseTask()
					"ASYNC_PERMISSION_PASS_INIT_BASE" -> PermissionPassInitBaseTask()
					"ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA" -> ExitGuideDataPreRequestTask()
					"ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET" -> AsyncPermissionPassRecentPlayAppWidgetTask()
					"PERMISSION_PASS_PRELOAD" -> PermissionPassPreloadTask(true)
					"ASYNC_PERMISSION_PASS_INIT_USER_ASSETS" -> PermissionPassUserAssetsTask()
					"ASYNC_PERMISSION_PASS_INIT_PUSH" -> PermissionPassPushInitTask()
					"ASYNC_PERMISSION_PASS_INIT_APP_CONFIG" -> TaskPermissionPassInitAppConfig()
					"ASYNC_PERMISSION_PASS_INIT_BUSINESS" -> PermissionPassBusinessInitTask()
					"INIT_TBL" -> InitTblTask()
					"PRELOAD" -> PermissionPassPreloadTask()
					"INIT_VIDEO_POOL_PLAY_MANAGER" -> InitVideoPoolPlayManagerTask()
					"INIT_VX_MINI_PROGRAM_SDK" -> InitVxMiniProgramSdkTask()
					"INIT_TAB" -> InitTabTask()
					else -> NotFoundTask()
				}
		// The TraceWeaver pair is closed on every path, because the when always yields a task
		// before this line.
		TraceWeaver.o(102239)
		return task
	}

	init {
		TraceWeaver.i(102231)
		TraceWeaver.o(102231)
	}
}
