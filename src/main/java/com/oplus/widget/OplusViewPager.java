/*
 * Declares a ViewGroup subclass with a pager-style public surface: adapter, current item,
 * offscreen limit, page margin and listener setters. It also overrides the measure, layout, draw,
 * touch, key, focus, accessibility, layout-params and saved-state hooks. Every constructor and
 * method throws a RuntimeException with the message "stub". Methods first call TraceWeaver.i and
 * then TraceWeaver.o with one shared id, while constructors call only TraceWeaver.o after
 * super(null). The class has no instance fields, so no state carries between calls, and no call
 * order matters because none returns normally.
 */
package com.oplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;

public class OplusViewPager extends ViewGroup {


    /**
     * Both constructors pass null to the ViewGroup constructor and ignore their arguments. The
     * attrs overload does not delegate to the one-argument overload, so each reports its own trace
     * id.
     */
    public OplusViewPager(Context context, AttributeSet attrs) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58630); throw e; }

    public OplusViewPager(Context context) { super(null); RuntimeException e = new RuntimeException("stub"); TraceWeaver.o(58629); throw e; }

    /**
     * Each method has the same shape: TraceWeaver.i(id), build the exception, TraceWeaver.o(id),
     * throw. Because the exception is built before the exit mark, the exit id is reported even
     * though the method never completes.
     */
    public void setOnAdapterChangeListener(OnAdapterChangeListener listener){
        TraceWeaver.i(58638);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58638);
        throw e;
    }

    @Override
    protected void onDetachedFromWindow(){
        TraceWeaver.i(58632);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58632);
        throw e;
    }

    /**
     * Since setAdapter throws, no adapter is stored, and getAdapter throws rather than returning
     * one or null.
     */
    public void setAdapter(PagerAdapter adapter){
        TraceWeaver.i(58634);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58634);
        throw e;
    }

    public PagerAdapter getAdapter(){
        TraceWeaver.i(58636);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58636);
        throw e;
    }

    /**
     * Any int is accepted without a range check; the call throws before the value is used.
     */
    public void setCurrentItem(int item){
        TraceWeaver.i(58640);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58640);
        throw e;
    }

    public int getCurrentItem(){
        TraceWeaver.i(58644);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58644);
        throw e;
    }


    public void setOnPageChangeListener(OnPageChangeListener listener){
        TraceWeaver.i(58646);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58646);
        throw e;
    }


    /**
     * Neither the limit nor the margin values below are read, so zero, negative and positive
     * values all end the same way, in the throw.
     */
    public void setOffscreenPageLimit(int limit){
        TraceWeaver.i(58656);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58656);
        throw e;
    }

    public int getOffscreenPageLimit(){
        TraceWeaver.i(58655);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58655);
        throw e;
    }

    public void setPageMargin(int marginPixels){
        TraceWeaver.i(58657);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58657);
        throw e;
    }

    public int getPageMargin(){
        TraceWeaver.i(58659);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58659);
        throw e;
    }

    /**
     * The Drawable and resource-id overloads both throw, so neither resolves nor keeps a drawable.
     */
    public void setPageMarginDrawable(Drawable d){
        TraceWeaver.i(58661);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58661);
        throw e;
    }

    public void setPageMarginDrawable(int resId){
        TraceWeaver.i(58662);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58662);
        throw e;
    }

    /**
     * drawableStateChanged and verifyDrawable override View hooks that Android calls on state
     * changes and drawable callbacks; here both throw without calling super.
     */
    @Override
    protected void drawableStateChanged(){
        TraceWeaver.i(58666);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58666);
        throw e;
    }

    @Override
    protected boolean verifyDrawable(Drawable who){
        TraceWeaver.i(58664);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58664);
        throw e;
    }

    /**
     * onSaveInstanceState throws instead of producing a SavedState, and onRestoreInstanceState
     * throws for any state passed, null included.
     */
    @Override
    public Parcelable onSaveInstanceState(){
        TraceWeaver.i(58667);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58667);
        throw e;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state){
        TraceWeaver.i(58668);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58668);
        throw e;
    }

    /**
     * In Android's ViewGroup the shorter addView overloads funnel into this three-argument one, so
     * they also reach this throw.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
        TraceWeaver.i(58669);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58669);
        throw e;
    }

    @Override
    public void removeView(View view){
        TraceWeaver.i(58671);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58671);
        throw e;
    }

    @Override
    protected void onAttachedToWindow(){
        TraceWeaver.i(58672);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58672);
        throw e;
    }

    /**
     * The measure, size-change, layout and scroll hooks each throw on their first call from the
     * framework.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        TraceWeaver.i(58673);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58673);
        throw e;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        TraceWeaver.i(58674);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58674);
        throw e;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        TraceWeaver.i(58676);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58676);
        throw e;
    }

    @Override
    public void computeScroll(){
        TraceWeaver.i(58678);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58678);
        throw e;
    }

    /**
     * The focus and touchable hooks throw before adding anything to the given lists, which stay as
     * they were passed in.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect){
        TraceWeaver.i(58703);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58703);
        throw e;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode){
        TraceWeaver.i(58700);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58700);
        throw e;
    }

    @Override
    public void addTouchables(ArrayList<View> views){
        TraceWeaver.i(58701);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58701);
        throw e;
    }

    /**
     * dispatchKeyEvent and canScrollHorizontally are declared to return a boolean but throw before
     * any result is formed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        TraceWeaver.i(58697);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58697);
        throw e;
    }

    @Override
    public boolean canScrollHorizontally(int direction){
        TraceWeaver.i(58694);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58694);
        throw e;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event){
        TraceWeaver.i(58705);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58705);
        throw e;
    }

    /**
     * The four layout-params hooks all throw, so no LayoutParams is created, checked or returned.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p){
        TraceWeaver.i(58709);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58709);
        throw e;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p){
        TraceWeaver.i(58711);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58711);
        throw e;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs){
        TraceWeaver.i(58713);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58713);
        throw e;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams(){
        TraceWeaver.i(58707);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58707);
        throw e;
    }

    /**
     * onInterceptTouchEvent and onTouchEvent throw for every MotionEvent, whatever its action.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        TraceWeaver.i(58682);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58682);
        throw e;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        TraceWeaver.i(58684);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58684);
        throw e;
    }

    /**
     * draw and onDraw throw without calling super, so nothing is drawn to the canvas.
     */
    @Override
    public void draw(Canvas canvas){
        TraceWeaver.i(58686);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58686);
        throw e;
    }

    @Override
    protected void onDraw(Canvas canvas){
        TraceWeaver.i(58688);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58688);
        throw e;
    }

    /**
     * getChildDrawingOrder throws for any count and index pair, and setChildrenDrawingOrderEnabled
     * throws without passing the flag on to ViewGroup.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i){
        TraceWeaver.i(58654);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58654);
        throw e;
    }

    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enable){
        TraceWeaver.i(58653);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58653);
        throw e;
    }

    /**
     * Declared to return Object, not an int index like getCurrentItem.
     */
    public Object getCurrent(){
        TraceWeaver.i(58670);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58670);
        throw e;
    }

    public void setOnPageMenuChangeListener(OnPageMenuChangeListener onPageMenuChangeListener){
        TraceWeaver.i(58715);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58715);
        throw e;
    }


    /**
     * The three listener interfaces declare no methods, so an implementation needs no body.
     */
    public interface OnAdapterChangeListener{
    }

    public interface OnPageMenuChangeListener{
    }

    /**
     * Adds no fields to View.BaseSavedState.
     */
    public static class SavedState extends View.BaseSavedState {
        protected SavedState() {
            // The cast selects the BaseSavedState(Parcel) constructor, since a bare null would
            // match both the Parcel and the Parcelable overloads.
            super((Parcel)null);
        }

        /**
         * CREATOR holds null rather than a creator instance.
         */
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = null;
    }

    public interface OnPageChangeListener {
    }

    /**
     * Accepts either boolean and throws without storing it.
     */
    public void setDisableTouchEvent(boolean disable){
        TraceWeaver.i(58719);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(58719);
        throw e;
    }
}
