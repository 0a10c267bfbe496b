/*
 * Base for floating buoy views that keeps a visibility flag and an optional action listener,
 * leaving click handling and the rest of BuoyController to subclasses. setVisible and
 * updateVisible both write the flag that isVisible reads, and the flag starts true.
 */
package buoy

import android.view.MotionEvent
import android.view.View
import com.dalreren.perftest.trace.TraceWeaver

abstract class AbstractBuoyView : BuoyController, View.OnClickListener , View.OnTouchListener{

    /**
     * Holds the receiver of buoy actions and stays null until a caller assigns one.
     */
    var listener: BuoyActionListener? = null
        get() {
            TraceWeaver.i(88955)
            TraceWeaver.o(88955)
            return field
        }
        set(value) {
            TraceWeaver.i(88958)
            field = value
            TraceWeaver.o(88958)
        }

    private var visible: Boolean

    init {
        TraceWeaver.i(88941)
        visible = true
        TraceWeaver.o(88941)
    }

    override fun setVisible(visible: Boolean) {
        TraceWeaver.i(88966)
        this.visible = visible
        TraceWeaver.o(88966)
    }

    /**
     * 悬浮球显示状态
     */
    fun isVisible(): Boolean {
        TraceWeaver.i(88961)
        TraceWeaver.o(88961)
        return visible
    }

    /**
     * 更新悬浮球是否显示
     */
    fun updateVisible(visible: Boolean) {
        TraceWeaver.i(88964)
        this.visible = visible
        TraceWeaver.o(88964)
    }

    /**
     * Returning false leaves the touch unconsumed, so Android still delivers it to the view's own
     * handlers, such as click.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        TraceWeaver.i(88953)
        TraceWeaver.o(88953)
        return false
    }

    interface BuoyActionListener {
        fun onAction(action: Int)
    }
}
