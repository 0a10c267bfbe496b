/*
 * Receives start, pause, resume and stop notifications for an InitTask.
 */
package task.listener

import startup.InitTask

/**
 * 状态变化监听
 */
interface TaskStateListener {
    fun onStart(task: InitTask)
    fun onPause(task: InitTask)
    fun onResume(task: InitTask)
    fun onStop(task: InitTask)
}
