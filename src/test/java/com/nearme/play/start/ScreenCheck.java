package com.nearme.play.start;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What a user can't use on a shown window: a control (a clickable view) or a text that is 0 px, off the window (not
 * inside a list or scroll view that brings it), or a control that a touch at its middle doesn't reach (another view
 * takes it). The start prints each view's place and size with these faults; the walk test fails on them.
 */
final class ScreenCheck {

    private ScreenCheck() {
    }

    /** The view's fault, or null: "0 px", "off the screen", or "not reached: <the view a touch reaches>". */
    static String fault(View view, View window) {
        if (!view.isShown() || !used(view) || transparent(view) || view == window) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return "0 px";
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean offX = at[0] < -1 || at[0] + view.getWidth() > window.getWidth() + 1;
        boolean offY = at[1] < -1 || at[1] + view.getHeight() > window.getHeight() + 1;
        Rect shown = new Rect();
        boolean visible = view.getGlobalVisibleRect(shown);
        if (offX && !brought(view, true) || offY && !brought(view, false)
                || !visible && !offX && !offY && !brought(view, true) && !brought(view, false)) {
            return moved(view) ? null : "off the screen";
        }
        if (!visible || offX || offY) {
            return null;
        }
        if (view.isClickable()) {
            int[] root = new int[2];
            window.getLocationInWindow(root);
            View reached = touched(window, shown.centerX() - root[0], shown.centerY() - root[1]);
            if (reached == null || !within(reached, view)) {
                return "not reached: " + (reached == null ? "nothing" : describe(reached));
            }
        }
        return null;
    }

    /** Every fault of the views under the window, a line each. */
    static List<String> faults(View window) {
        List<String> faults = new ArrayList<>();
        collect(window, window, faults);
        return faults;
    }

    private static void collect(View view, View window, List<String> into) {
        String fault = fault(view, window);
        if (fault != null) {
            into.add(describe(view) + ": " + fault);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), window, into);
            }
        }
    }

    /** A control or a text the user is to read: a clickable view, or a text view that holds text. */
    private static boolean used(View view) {
        return view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
    }

    /** Whether it or a view it lies in is wholly transparent (e.g. a title bar that fades in as a list scrolls). */
    private static boolean transparent(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getAlpha() < 0.05f) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view lies in a list, pager or scroll view that scrolls that way, which brings it to the screen. */
    private static boolean brought(View view, boolean across) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View v = (View) p;
            if (across ? v instanceof ViewPager || v instanceof HorizontalScrollView
                    || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1)
                    : v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView
                    || v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    /** Whether code moved it or a view it lies in (a translation: e.g. an entry parked below the list). */
    private static boolean moved(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getTranslationX() != 0 || ((View) v).getTranslationY() != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean scroller(View view) {
        return view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof HorizontalScrollView || view instanceof ViewPager;
    }

    /**
     * The view that a touch at the point (in the view's coordinates) goes to, as a ViewGroup hands it on: its shown
     * children that hold the point, the top one first (by elevation, then by order), and the first that takes it; else
     * the view itself if it is clickable or scrolls; else null.
     */
    static View touched(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(0, group.getChildAt(i));
            }
            children.sort(Comparator.comparing(View::getZ).reversed());
            for (View child : children) {
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                View reached = touched(child, cx, cy);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || scroller(view) ? view : null;
    }

    /** Whether the view is the control or lies in it. */
    private static boolean within(View view, View control) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    /** The view's place and size in the window: " [x,y wxh]". */
    static String place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }

    static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name += " #" + view.getId();
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            name += " \"" + ((TextView) view).getText() + "\"";
        }
        return name;
    }
}
