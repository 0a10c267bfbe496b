/*
 * Platform GridView subclass whose three constructors forward their arguments unchanged. Each
 * constructor wraps only a pair of TraceWeaver calls that share one id, so grid behaviour is
 * untouched.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgGridView extends GridView {

    public QgGridView(Context context) {
        super(context);
        TraceWeaver.i(105313);
        TraceWeaver.o(105313);
    }

    public QgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105317);
        TraceWeaver.o(105317);
    }

    /**
     * defStyleAttr is forwarded as given, so styles from XML and the theme resolve just as in the
     * parent.
     */
    public QgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105319);
        TraceWeaver.o(105319);
    }
}
