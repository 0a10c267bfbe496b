/*
 * A bottom sheet dialog whose showing and closing go through a PriorityHelper built from the given
 * priority and the context's hash code, which lets it take part in a priority scheme as a
 * Replaceable. show() first asks the helper whether this dialog may appear, then shows only while
 * the context is active. dismiss() and beReplaced() close the window only while the context is
 * active, then either unregister from the helper or pass the call to the helper's Replaceable. A
 * separate string-keyed map lets callers attach any values.
 */
package com.nearme.play.module.telvelia

import android.content.Context
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.dalreren.perftest.trace.TraceWeaver
import wq.ActivityUtils
import xq.PriorityHelper
import xq.Replaceable

/**
 * @param priority the priority of this dialog
 */
open class PriorityBottomSheetDialog(context: Context, themeResId: Int, priority: Int) :
  COUIBottomSheetDialog(context, themeResId), Replaceable {
  private val priorityHelper: PriorityHelper = PriorityHelper(priority)

  init {
    TraceWeaver.i(119497)
    priorityHelper.setContextHash(context.hashCode())
    TraceWeaver.o(119497)
  }

  private val tagMap: HashMap<String, Any> = hashMapOf()

  /**
   * 通过key找寻tag
   */
  fun getTagValue(tagKey: String): Any? {
    TraceWeaver.i(119521)
    val result = if (tagMap.containsKey(tagKey)) tagMap[tagKey] else null
    TraceWeaver.o(119521)
    return result
  }

  /**
   * 设置tag，会覆盖原有的value
   */
  fun setTagValue(tagKey: String, value: Any) {
    TraceWeaver.i(119518)
    tagMap[tagKey] = value
    TraceWeaver.o(119518)
  }

  /**
   * This dialog closes its own window first, then passes the replacement on to whatever
   * Replaceable the helper returns, if there is one.
   */
  override fun beReplaced() {
    TraceWeaver.i(119509)
    if (ActivityUtils.isActive(context)){
      super.dismiss()
    }
    priorityHelper.getReplaceable()?.beReplaced()
    TraceWeaver.o(119509)
  }

  override fun dismiss() {
    TraceWeaver.i(119514)
    if (ActivityUtils.isActive(context)){
      super.dismiss()
    }
    // The helper is told to remove this dialog even when the context is no longer active, so it is
    // unregistered whether or not the window was closed.
    priorityHelper.remove(this)
    TraceWeaver.o(119514)
  }

  override fun onShow() {
    TraceWeaver.i(119507)
    if (priorityHelper.getReplaceable() != null) {
      priorityHelper.getReplaceable()?.onShow()
    }
    TraceWeaver.o(119507)
  }

  override fun show() {
    TraceWeaver.i(119512)
    // When the helper refuses, nothing is shown, and an exception thrown by super.show() is caught
    // so that show() still returns normally.
    if (priorityHelper.canShow(this)) {
      if (ActivityUtils.isActive(context)) {
        try {
          super.show()
        } catch (exception: Exception) {
        }
      }
    }
    TraceWeaver.o(119512)
  }

  override fun getHashCode(): Int {
    TraceWeaver.i(119511)
    val result = priorityHelper.getHashCode()
    TraceWeaver.o(119511)
    return result
  }

  override fun getPriority(): Int {
    TraceWeaver.i(119510)
    val result = priorityHelper.getPriority()
    TraceWeaver.o(119510)
    return result
  }




}
