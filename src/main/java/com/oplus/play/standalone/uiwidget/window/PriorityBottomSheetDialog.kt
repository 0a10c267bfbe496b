/*
 * Bottom-sheet dialog that takes part in a priority scheme through an ItemHolder built from the
 * given priority, with the context's hash code set as its default. show proceeds only when the
 * holder's remove call returns true and the context is alive, while dismiss hands the dialog to
 * the holder's register in every case. A string-keyed tag map lets callers attach extra values to
 * the dialog.
 */
package com.oplus.play.standalone.uiwidget.window

import android.content.Context
import app.pool.ItemHolder
import app.pool.Replaceable
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.dalreren.perftest.trace.TraceWeaver
import ui.popup.ContextUtil

open class PriorityBottomSheetDialog(context: Context, themeId: Int, priority: Int) :
    COUIBottomSheetDialog(context, themeId), Replaceable {

    private var controller: ItemHolder
    private val tags: HashMap<String, Any> = hashMapOf()


    init {
        TraceWeaver.i(99306)
        controller = ItemHolder(priority)
        controller.setDefaultPriority(context.hashCode())
        TraceWeaver.o(99306)
    }

    fun setTag(tagKey: String, value: Any) {
        TraceWeaver.i(99359)
        this.tags.put(tagKey, value)
        TraceWeaver.o(99359)
    }

    fun getTag(tagKey: String): Any? {
        TraceWeaver.i(99362)
        val result = if (this.tags.containsKey(tagKey)) {
            this.tags.get(tagKey)
        } else {
            null
        }
        TraceWeaver.o(99362)
        return result
    }

    override fun dismiss() {
        TraceWeaver.i(99355)
        // The base dismiss runs only for a live context, but register is called either way.
        if (ContextUtil.isContextAlive(context)) super.dismiss()
        controller.register(this)
        TraceWeaver.o(99355)
    }

    override fun show() {
        TraceWeaver.i(99350)
        // The holder's remove result gates showing, and any exception from the base show is
        // swallowed, so show can return with nothing on screen.
        if (controller.remove(this) && ContextUtil.isContextAlive(context)) {
            try {
                super.show()
            }catch (exception: Exception){
                // Failures while showing are ignored.
            }
        }
        TraceWeaver.o(99350)
    }

    override fun beReplaced() {
        TraceWeaver.i(99329)
        // Closes this dialog, then forwards beReplaced to the holder's current item if it has one.
        if (ContextUtil.isContextAlive(context)) super.dismiss()
        controller.item?.beReplaced()
        TraceWeaver.o(99329)
    }

    override fun onShow() {
        TraceWeaver.i(99322)

        controller.item?.onShow()
        TraceWeaver.o(99322)
    }
    /**
     * Priority and hash code both come from the holder rather than from fields of this dialog.
     */
    override fun getPriority(): Int {
        TraceWeaver.i(99336)
        val result = controller.getRawHashCode()
        TraceWeaver.o(99336)
        return result
    }

    override fun getHashCode(): Int {
        TraceWeaver.i(99341)
        val result = controller.resolveHashCode()
        TraceWeaver.o(99341)
        return result
    }
}
