/*
 * Declares a deprecated subclass of OplusViewPager that overrides measuring and current-item
 * lookup and adds a resolver-item listener setter. Each of these throws a RuntimeException with
 * the message "stub" after its TraceWeaver marks.
 */
package com.oplus.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

/**@deprecated*/
@Deprecated
public class OplusResolverDialogViewPager extends OplusViewPager {

    /**
     * super(null) resolves to the one-argument OplusViewPager(Context), which itself throws, so
     * the TraceWeaver.o call and throw on this line are not reached.
     */
    public OplusResolverDialogViewPager(Context context, AttributeSet attrs) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58553); throw e; }

    public OplusResolverDialogViewPager(Context context) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58552); throw e; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(58555);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58555);
        throw e;
    }

    public void setResolverItemEventListener(PagerAdapter.ResolverItemEventListener listener) {
        TraceWeaver.i(58557);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58557);
        throw e;
    }

    /**
     * Reports id 58554 rather than the 58644 of the base getCurrentItem, and throws without asking
     * the base class.
     */
    @Override
    public int getCurrentItem() {
        TraceWeaver.i(58554);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58554);
        throw e;
    }
}
