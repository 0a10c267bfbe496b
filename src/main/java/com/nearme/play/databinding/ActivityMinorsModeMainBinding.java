/*
 * Holds typed references to the views of a layout whose root is a GreyscaleFrameLayout. The
 * one-argument inflate delegates to the three-argument inflate. That overload inflates the layout
 * resource without attaching it, optionally adds the root to parent, and passes it to bind. bind
 * finds each required child by id; if one is missing, it throws a NullPointerException naming that
 * id's resource, otherwise it calls the private constructor, which only stores the views. Every
 * method brackets its work in a TraceWeaver i/o pair with one number, and the failure path also
 * calls o before throwing.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.feature.gray.GreyscaleFrameLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

public final class ActivityMinorsModeMainBinding implements ViewBinding {

    /**
     * Layout root returned by getRoot; it is the same object as greyscaleFrameLayout.
     */
    @NonNull
    private final GreyscaleFrameLayout rootView;

    @NonNull
    public final QgImageView imageView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final FrameLayout mainLauncherContainer;

    @NonNull
    public final CDOColorNavigationView navigationView;

    @NonNull
    public final FrameLayout searchBarContainer;

    /**
     * Not found by id: bind stores the root view itself here, so it always equals rootView.
     */
    @NonNull
    public final GreyscaleFrameLayout greyscaleFrameLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final View viewMask;

    @NonNull
    public final RelativeLayout relativeLayoutContent;

    @NonNull
    public final View viewBottom;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityMinorsModeMainBinding(@NonNull GreyscaleFrameLayout rootView,
                                          @NonNull QgImageView imageView,
                                          @NonNull RelativeLayout relativeLayout,
                                          @NonNull FrameLayout mainLauncherContainer,
                                          @NonNull CDOColorNavigationView navigationView,
                                          @NonNull FrameLayout searchBarContainer,
                                          @NonNull GreyscaleFrameLayout greyscaleFrameLayout,
                                          @NonNull ConstraintLayout constraintLayout,
                                          @NonNull View viewMask,
                                          @NonNull RelativeLayout relativeLayoutContent,
                                          @NonNull View viewBottom) {
        TraceWeaver.i(126066);
        this.rootView = rootView;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.mainLauncherContainer = mainLauncherContainer;
        this.navigationView = navigationView;
        this.searchBarContainer = searchBarContainer;
        this.greyscaleFrameLayout = greyscaleFrameLayout;
        this.constraintLayout = constraintLayout;
        this.viewMask = viewMask;
        this.relativeLayoutContent = relativeLayoutContent;
        this.viewBottom = viewBottom;
        TraceWeaver.o(126066);
    }

    @Override
    @NonNull
    public GreyscaleFrameLayout getRoot() {
        TraceWeaver.i(126070);
        GreyscaleFrameLayout rootVar = this.rootView;
        TraceWeaver.o(126070);
        return rootVar;
    }

    @NonNull
    public static ActivityMinorsModeMainBinding inflate(
            @NonNull LayoutInflater inflater) {
        TraceWeaver.i(126072);
        // Uses a null parent and false, so the root is inflated without parent layout params and
        // stays detached.
        ActivityMinorsModeMainBinding binding =
                inflate(inflater, null, false);
        TraceWeaver.o(126072);
        return binding;
    }

    @NonNull
    public static ActivityMinorsModeMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(126073);
        // Always passes attachToRoot false so that inflate returns the layout root rather than
        // parent; attaching happens separately below.
        View root = inflater.inflate(2131492941, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        ActivityMinorsModeMainBinding binding = bind(root);
        TraceWeaver.o(126073);
        return binding;
    }

    @NonNull
    public static ActivityMinorsModeMainBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126075);
        // Set just before each lookup, so that when control breaks out of missingId, id still
        // names the view that was not found.
        int id;
        missingId: {
            id = 2131297623;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when no view has the id; a view of another type fails the implicit cast
            // with ClassCastException.
            QgImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131297781;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = 2131297782;
            FrameLayout mainLauncherContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainLauncherContainer == null) {
                break missingId;
            }

            id = 2131297963;
            // Example: if this lookup returns null, id still holds 2131297963 and the block is
            // left, so the thrown message names this resource and not an earlier one.
            CDOColorNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = 2131298312;
            FrameLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchBarContainer == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root of another type throws
            // ClassCastException here, before the remaining lookups run.
            GreyscaleFrameLayout greyscaleFrameLayout = (GreyscaleFrameLayout) rootView;

            id = 2131298472;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = 2131298482;
            View viewMask = ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            id = 2131298652;
            RelativeLayout relativeLayoutContent = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutContent == null) {
                break missingId;
            }

            id = 2131298660;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the root is cast again to fill the
            // rootView parameter.
            ActivityMinorsModeMainBinding binding =
                    new ActivityMinorsModeMainBinding((GreyscaleFrameLayout) rootView, imageView, relativeLayout, mainLauncherContainer, navigationView, searchBarContainer, greyscaleFrameLayout, constraintLayout, viewMask, relativeLayoutContent, viewBottom);
            TraceWeaver.o(126075);
            return binding;
        }
        // Runs only after a break; getResourceName turns id into its package:type/entry name and
        // throws Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The trace exit is recorded before the throw, so the i/o pair stays balanced on the
        // failure path too.
        TraceWeaver.o(126075);
        throw exception;
    }
}
