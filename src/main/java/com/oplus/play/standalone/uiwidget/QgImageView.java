/*
 * Platform ImageView subclass with the usual three constructors, each forwarding its arguments to
 * the parent unchanged. The only addition is a TraceWeaver entry and exit pair around each
 * constructor, so image loading, scaling and drawing stay as inherited.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgImageView extends ImageView {


    public QgImageView(Context context) {
        super(context);
        TraceWeaver.i(105360);
        TraceWeaver.o(105360);
    }

    /**
     * attrs may be null, as when the view is built in code rather than inflated, and it is passed
     * to the parent as given.
     */
    public QgImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105363);
        TraceWeaver.o(105363);
    }

    public QgImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105365);
        TraceWeaver.o(105365);
    }
}
