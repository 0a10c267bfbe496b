/*
 * Formats statistics events as log lines. logEvent writes the event name and its key-value pairs
 * to the optional logger under a fixed tag, and nothing is recorded when the logger is null.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import o4.Logger2
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class StatHandler(
  val context: Context,
  private val appCode: Int = HttpStatHelper.DEFAULT_APP_CODE,
  private val statisticCallback: StatisticCallback?,
  private val logger: Logger2?,
  private val executor: Executor = Executors.newSingleThreadExecutor()
) {
  private val packageName: String by lazy { context.packageName }
  /**
   * Computed once, on first access; any Throwable raised while reading the package info yields 0.
   */
  private val versionCode: Int by lazy {
    try {
      context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (t: Throwable) {
      0
    }
  }

  fun logEvent(event: String, vararg keyValue: Pair<String, String>) {
    logger?.log("IPv6 StatHandler", "event $event,value ${keyValue.contentToString()}")
  }
}
