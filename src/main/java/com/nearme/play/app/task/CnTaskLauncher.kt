/*
 * Builds and starts startup task graphs for different process and consent states through the
 * TaskFlow builder. Each public entry point wraps a fresh single-thread executor in a login check,
 * then adds a TaskFactoryHolder, an optional blocking-task list and the full task list, and passes
 * the result to TaskFlow.start. The main-process paths use TaskFactoryHolder(false) and the
 * sub-process paths use TaskFactoryHolder(true). The permission-pass paths have no blocking list,
 * and the main one also reports the open id as the session channel. Every method, every lambda and
 * the companion init block is bracketed by TraceWeaver.i and TraceWeaver.o calls that share an id.
 */
package com.nearme.play.app.task

import startup.TaskExecutors
import startup.TaskFlow
import app.platform.AppInfo2
import com.nearme.common.util.DeviceUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.AppSessionInfo
import java.util.concurrent.Executors

/**
 * Holds no instance state; every entry point lives in the companion object and is called as
 * CnTaskLauncher.startX().
 */
class CnTaskLauncher {

    companion object {
        /**
         * Runs once, when the companion object is first initialized, and only emits a matching
         * enter/exit trace pair.
         */
        init {
            TraceWeaver.i(102246)
            TraceWeaver.o(102246)
        }

        /**
         * Marks the permission as passed, reads the open id from the return value of
         * DeviceUtil.getOpenId and stores it as the session channel; only
         * startMainProcessAfterPermissionPass calls it.
         */
        private fun reportOpenId() {
            TraceWeaver.i(102283)
            // Ordered ahead of getOpenId so the permission flag is already set when the id is
            // requested.
            DeviceUtil.setPermissionPassed(true)
            val openId = DeviceUtil.getOpenId { openId, extra -> onOpenIdReady(openId, extra) }
            // The channel receives whatever getOpenId returned synchronously, not the value later
            // delivered to the callback.
            AppSessionInfo.setChannel(openId)
            TraceWeaver.o(102283)
        }

        // The open id is taken from the return value, so the callback does nothing.
        private fun onOpenIdReady(openId: String, extra: String) {
            TraceWeaver.i(102282)
            TraceWeaver.o(102282)
        }

        /**
         * Starts the full main-process startup: eight names are marked blocking, and sixteen
         * entries, three of them chains, make up the task list.
         */
        fun startMainProcess() {
            TraceWeaver.i(102266)
            // Read the builder from the inside out: withLoginCheck wraps a newly created
            // single-thread executor, withTaskFactory adds the factory, withBlockingTasks adds the
            // blocking names, and withTasks adds the task list before start receives the whole
            // thing.
            TaskFlow.start(
                    TaskFlow.withTasks(
                            TaskFlow.withBlockingTasks(
                                    TaskFlow.withTaskFactory(
                                            TaskFlow.withLoginCheck(
                                                    TaskExecutors.executors.create(Executors.newSingleThreadExecutor()),
                                                    {
                                                        // The login state is supplied as a lambda, so
                                                        // AppInfo2.isLoggedIn() is read whenever TaskFlow
                                                        // invokes it rather than once when this call is
                                                        // built.
                                                        TraceWeaver.i(102287)
                                                        val checkIsLoginState = AppInfo2.isLoggedIn()
                                                        TraceWeaver.o(102287)
                                                        checkIsLoginState
                                                    }
                                            ),
                                            {
                                                TraceWeaver.i(102321)
                                                // false selects the main-process factory; the
                                                // sub-process entry points pass true.
                                                val taskFactory = TaskFactoryHolder(false)
                                                TraceWeaver.o(102321)
                                                taskFactory
                                            }
                                    ),
                                    {
                                        TraceWeaver.i(102325)
                                        // Every name here also appears in the task list below,
                                        // either on its own or inside a chain; for example,
                                        // INIT_ACCOUNT is blocking but appears only as the second
                                        // step of the first chain.
                                        val tasks = arrayOf(
                                                "INIT_COMMON_BASE",
                                                "INIT_BASE",
                                                "INIT_BUSINESS",
                                                "INIT_THEME",
                                                "INIT_NET_WORK",
                                                "INIT_TBL",
                                                "INIT_TAB",
                                                "INIT_ACCOUNT")
                                        TraceWeaver.o(102325)
                                        tasks
                                    }
                            ),
                            {
                                TraceWeaver.i(102357)
                                // TaskFlow.chain takes names in the order given, so
                                // INIT_COMMON_BASE, INIT_ACCOUNT and ASYNC_INIT_BASE form one
                                // entry, as do INIT_BUSINESS with ASYNC_INIT_RED_POINT and
                                // INIT_NET_WORK with PRELOAD.
                                val tasks = arrayOf(
                                        TaskFlow.chain("INIT_COMMON_BASE", "INIT_ACCOUNT", "ASYNC_INIT_BASE"),
                                        "INIT_BASE",
                                        TaskFlow.chain("INIT_BUSINESS", "ASYNC_INIT_RED_POINT"),
                                        "INIT_THEME",
                                        TaskFlow.chain("INIT_NET_WORK", "PRELOAD"),
                                        "INIT_TAB",
                                        "INIT_OAPM",
                                        "INIT_TBL",
                                        "ASYNC_INIT_NET_WORK_STATE",
                                        "INIT_SPLASH",
                                        "ASYNC_INIT_OAPS",
                                        "ASYNC_INIT_WEBVIEW",
                                        "ASYNC_INIT_HEYTAP_ID_SDK",
                                        "ASYNC_INIT_LOG",
                                        "INIT_VX_MINI_PROGRAM_SDK",
                                        "INIT_VIDEO_POOL_PLAY_MANAGER")
                                TraceWeaver.o(102357)
                                tasks
                            }
                    )
            )
            TraceWeaver.o(102266)
        }

        /**
         * Sub-process counterpart of startMainProcess: the same builder order,
         * TaskFactoryHolder(true), five blocking names and a flat ten-name task list with no
         * chains.
         */
        fun startSubProcess() {
            TraceWeaver.i(102279)
            TaskFlow.start(
                    TaskFlow.withTasks(
                            TaskFlow.withBlockingTasks(
                                    TaskFlow.withTaskFactory(
                                            TaskFlow.withLoginCheck(
                                                    TaskExecutors.executors.create(Executors.newSingleThreadExecutor()),
                                                    {
                                                        TraceWeaver.i(102522)
                                                        val checkIsLoginState = AppInfo2.isLoggedIn()
                                                        TraceWeaver.o(102522)
                                                        checkIsLoginState
                                                    }
                                            ),
                                            {
                                                TraceWeaver.i(102534)
                                                val taskFactory = TaskFactoryHolder(true)
                                                TraceWeaver.o(102534)
                                                taskFactory
                                            }
                                    ),
                                    {
                                        TraceWeaver.i(102544)
                                        // INIT_SUB_BASE takes the place of INIT_BASE here, and the
                                        // theme, tab and business names are absent from both
                                        // sub-process lists.
                                        val tasks = arrayOf("INIT_SUB_BASE",
                                                "INIT_COMMON_BASE",
                                                "INIT_NET_WORK",
                                                "INIT_ACCOUNT",
                                                "INIT_TBL")
                                        TraceWeaver.o(102544)
                                        tasks
                                    }
                            ),
                            {
                                TraceWeaver.i(102547)
                                // Without chains, INIT_COMMON_BASE and INIT_ACCOUNT are separate
                                // entries listed last, whereas the main process links them into
                                // one chain with ASYNC_INIT_BASE.
                                val tasks = arrayOf(
                                        "INIT_SUB_BASE",
                                        "INIT_TBL",
                                        "ASYNC_INIT_LOG",
                                        "INIT_NET_WORK",
                                        "ASYNC_INIT_NET_WORK_STATE",
                                        "ASYNC_INIT_OAPS",
                                        "ASYNC_INIT_WEBVIEW",
                                        "ASYNC_INIT_HEYTAP_ID_SDK",
                                        "INIT_COMMON_BASE",
                                        "INIT_ACCOUNT")
                                TraceWeaver.o(102547)
                                tasks
                            }
                    )
            )
            TraceWeaver.o(102279)
        }

        /**
         * Starts the part of startup that runs after the user agrees: only INIT_NET_WORK and
         * INIT_TBL are blocking, and the network init is chained to PERMISSION_PASS_PRELOAD
         * instead of PRELOAD.
         */
        fun startProcessWhenAgree() {
            TraceWeaver.i(102274)
            // Here withBlockingTasks wraps the login-checked executor directly and withTaskFactory
            // is applied on top of it, the reverse of the nesting in the other blocking entry
            // points; the same three pieces still reach withTasks.
            TaskFlow.start(
                    TaskFlow.withTasks(
                            TaskFlow.withTaskFactory(
                                    TaskFlow.withBlockingTasks(
                                            TaskFlow.withLoginCheck(
                                                    TaskExecutors.executors.create(Executors.newSingleThreadExecutor()),
                                                    {
                                                        TraceWeaver.i(102426)
                                                        val checkIsLoginState = AppInfo2.isLoggedIn()
                                                        TraceWeaver.o(102426)
                                                        checkIsLoginState
                                                    }
                                            ),
                                            {
                                                TraceWeaver.i(102440)
                                                // Both blocking names appear in the task list below,
                                                // INIT_NET_WORK as the head of a chain.
                                                val tasks = arrayOf(
                                                        "INIT_NET_WORK",
                                                        "INIT_TBL")
                                                TraceWeaver.o(102440)
                                                tasks
                                            }
                                    ),
                                    {
                                        TraceWeaver.i(102456)
                                        val taskFactory = TaskFactoryHolder(false)
                                        TraceWeaver.o(102456)
                                        taskFactory
                                    }
                            ),
                            {
                                TraceWeaver.i(102466)
                                // Holds the same names as the later part of the main-process list,
                                // from INIT_TBL through INIT_VIDEO_POOL_PLAY_MANAGER, with
                                // ASYNC_INIT_LOG moved earlier; the base, business, theme, tab,
                                // account and INIT_OAPM entries are left out.
                                val tasks = arrayOf(
                                        TaskFlow.chain("INIT_NET_WORK", "PERMISSION_PASS_PRELOAD"),
                                        "INIT_TBL",
                                        "ASYNC_INIT_NET_WORK_STATE",
                                        "ASYNC_INIT_LOG",
                                        "INIT_SPLASH",
                                        "ASYNC_INIT_OAPS",
                                        "ASYNC_INIT_WEBVIEW",
                                        "ASYNC_INIT_HEYTAP_ID_SDK",
                                        "INIT_VX_MINI_PROGRAM_SDK",
                                        "INIT_VIDEO_POOL_PLAY_MANAGER")
                                TraceWeaver.o(102466)
                                tasks
                            }
                    )
            )
            TraceWeaver.o(102274)
        }

        /**
         * Runs the main-process work that follows the permission grant: the open id report plus
         * thirteen task names, with no blocking list.
         */
        fun startMainProcessAfterPermissionPass() {
            TraceWeaver.i(102276)
            // reportOpenId is handed to ThreadUtils.executeWork before TaskFlow.start is called,
            // so the open id report is not part of the task graph and is not gated by the login
            // check.
            ThreadUtils.executeWork { reportOpenId() }
            TaskFlow.start(
                    TaskFlow.withTasks(
                            TaskFlow.withTaskFactory(
                                    TaskFlow.withLoginCheck(
                                            TaskExecutors.executors.create(Executors.newSingleThreadExecutor()),
                                            {
                                                TraceWeaver.i(102478)
                                                val checkIsLoginState = AppInfo2.isLoggedIn()
                                                TraceWeaver.o(102478)
                                                checkIsLoginState
                                            }
                                    ),
                                    {
                                        TraceWeaver.i(102493)
                                        val taskFactory = TaskFactoryHolder(false)
                                        TraceWeaver.o(102493)
                                        taskFactory
                                    }
                            ),
                            {
                                TraceWeaver.i(102505)
                                // Every name but SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG carries an
                                // ASYNC_ prefix. ASYNC_PERMISSION_INIT_BASE and
                                // ASYNC_PERMISSION_PASS_INIT_BASE are distinct names, and both are
                                // listed.
                                val tasks = arrayOf(
                                        "ASYNC_PERMISSION_PASS_INIT_BASE",
                                        "ASYNC_PERMISSION_PASS_INIT_BUSINESS",
                                        "ASYNC_PERMISSION_PASS_INIT_APP_CONFIG",
                                        "ASYNC_PERMISSION_PASS_INIT_PUSH",
                                        "ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET",
                                        "ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA",
                                        "SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG",
                                        "ASYNC_REQUEST_ASSIST_SCREEN_GUIDE",
                                        "ASYNC_PERMISSION_INIT_BASE",
                                        "ASYNC_REQUEST_INSTANTPLATFORM",
                                        "ASYNC_PERMISSION_PASS_INIT_USER_ASSETS",
                                        "ASYNC_INIT_AD_STAT_SDK",
                                        "ASYNC_INIT_SPEECH_ASSIST"
                                )
                                TraceWeaver.o(102505)
                                tasks
                            }
                    )
            )
            TraceWeaver.o(102276)
        }

        /**
         * Sub-process counterpart of the permission-pass path: TaskFactoryHolder(true), no open id
         * report and a single task, ASYNC_PERMISSION_INIT_SUB_BASE.
         */
        fun startSubProcessAfterPermissionPass() {
            TraceWeaver.i(102280)
            TaskFlow.start(
                    TaskFlow.withTasks(
                            TaskFlow.withTaskFactory(
                                    TaskFlow.withLoginCheck(
                                            TaskExecutors.executors.create(Executors.newSingleThreadExecutor()),
                                            {
                                                TraceWeaver.i(102550)
                                                val checkIsLoginState = AppInfo2.isLoggedIn()
                                                TraceWeaver.o(102550)
                                                checkIsLoginState
                                            }
                                    ),
                                    {
                                        TraceWeaver.i(102556)
                                        val taskFactory = TaskFactoryHolder(true)
                                        TraceWeaver.o(102556)
                                        taskFactory
                                    }
                            ),
                            {
                                TraceWeaver.i(102565)
                                val tasks = arrayOf(
                                        "ASYNC_PERMISSION_INIT_SUB_BASE"
                                )
                                TraceWeaver.o(102565)
                                tasks
                            }
                    )
            )
            TraceWeaver.o(102280)
        }

        /**
         * Starts the main process before consent is given, with the same builder order as
         * startMainProcess; the network, TBL, splash and later entries of startMainProcess are
         * absent here and appear in startProcessWhenAgree instead.
         */
        fun startMainProcessWithoutAgree() {
            TraceWeaver.i(102270)
            TaskFlow.start(
                    TaskFlow.withTasks(
                            TaskFlow.withBlockingTasks(
                                    TaskFlow.withTaskFactory(
                                            TaskFlow.withLoginCheck(
                                                    TaskExecutors.executors.create(Executors.newSingleThreadExecutor()),
                                                    {
                                                        TraceWeaver.i(102364)
                                                        val checkIsLoginState = AppInfo2.isLoggedIn()
                                                        TraceWeaver.o(102364)
                                                        checkIsLoginState
                                                    }
                                            ),
                                            {
                                                TraceWeaver.i(102390)
                                                val taskFactory = TaskFactoryHolder(false)
                                                TraceWeaver.o(102390)
                                                taskFactory
                                            }
                                    ),
                                    {
                                        TraceWeaver.i(102394)
                                        // Six blocking names: the eight of startMainProcess
                                        // without INIT_NET_WORK and INIT_TBL.
                                        val tasks = arrayOf("INIT_COMMON_BASE",
                                                "INIT_BASE",
                                                "INIT_BUSINESS",
                                                "INIT_THEME",
                                                "INIT_TAB",
                                                "INIT_ACCOUNT")
                                        TraceWeaver.o(102394)
                                        tasks
                                    }
                            ),
                            {
                                TraceWeaver.i(102412)
                                // Keeps the two chains and the order of startMainProcess up to
                                // INIT_OAPM, with INIT_TAB directly after INIT_THEME because the
                                // network chain is absent.
                                val tasks = arrayOf(
                                        TaskFlow.chain("INIT_COMMON_BASE",
                                                "INIT_ACCOUNT",
                                                "ASYNC_INIT_BASE"),
                                        "INIT_BASE",
                                        TaskFlow.chain("INIT_BUSINESS", "ASYNC_INIT_RED_POINT"),
                                        "INIT_THEME",
                                        "INIT_TAB",
                                        "INIT_OAPM")
                                TraceWeaver.o(102412)
                                tasks
                            }
                    )
            )
            TraceWeaver.o(102270)
        }
    }
}
