/*
 * WorkManager job that commits the interest labels held by InterestTagDialogManager, on
 * WorkManager's background thread.
 */
package com.nearme.play.module.dialog.interest

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalreren.perftest.trace.TraceWeaver

class InterestTagWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * @Desc 保存用户标签服务的worker
     */

    init {
        TraceWeaver.i(111821)
        TraceWeaver.o(111821)
    }

    override fun doWork(): Result {
        TraceWeaver.i(111824)
        // The label set is read from the manager when the job runs, not captured when the work was
        // enqueued.
        InterestTagDialogManager.let { it.requestCommit(it.interestLabelSet) }
        // Always success, so a failed commit is not retried by WorkManager.
        val result: Result = Result.success()
        TraceWeaver.o(111824)
        return result
    }
}
