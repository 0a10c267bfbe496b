/*
 * Declares a View subclass whose three constructors and setItem each throw a RuntimeException with
 * the message "stub" after reporting a numeric id to TraceWeaver.
 */
package com.oplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class OplusMenuView extends View {

    public OplusMenuView(Context context, AttributeSet attrs, int i) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58489); throw e; }

    public OplusMenuView(Context context, AttributeSet attrs) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58488); throw e; }

    public OplusMenuView(Context context) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58486); throw e; }



	/**
	 * Calls TraceWeaver.i and TraceWeaver.o with the same id around creating the exception, so the
	 * exit mark is recorded before the throw and for any list, null included.
	 */
	public void setItem(List<MenuViewItem> items){
		TraceWeaver.i(58490);
		RuntimeException e = new RuntimeException("stub");
		TraceWeaver.o(58490);
		throw e;
	}
}
