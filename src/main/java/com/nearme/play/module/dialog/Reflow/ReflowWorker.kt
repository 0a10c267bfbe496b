/*
 * WorkManager job that runs one reflow request through the ReflowManager singleton on
 * WorkManager's background thread.
 */
package com.nearme.play.module.dialog.Reflow

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalreren.perftest.trace.TraceWeaver

class ReflowWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * @Desc 回流执行的worker
     */

    init {
        TraceWeaver.i(112094)
        TraceWeaver.o(112094)
    }

    override fun doWork(): ListenableWorker.Result {
        TraceWeaver.i(112095)
        ReflowManager.getInstance().requestReflow(false)
        // Success is returned whatever requestReflow did, so WorkManager never schedules a retry
        // of this work.
        val result = Result.success()
        TraceWeaver.o(112095)
        return result
    }
}
