/*
 * Tracks whether a fragment is really shown to the user and turns each change into onFirstShown,
 * onFragmentVisible or dispatchInvisible calls. Lifecycle steps, hidden changes, visible-hint
 * changes and window attach or detach of the root view all re-run updateVisibility.
 * updateVisibility compares the computed visibility with the stored visibleState and acts only
 * when they differ. A child counts as visible only while its BaseFragment parent does, and hiding
 * a parent re-evaluates its BaseFragment children so they hide too. initialized records that the
 * first-shown work has run, and initLazyLoad clears it so that work runs again on the next show.
 */
package com.oplus.play.middleware.comp.common.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalreren.perftest.trace.TraceWeaver;

import lazyload.LazyTabFragment;

import java.lang.reflect.Field;

/**
 * fragment的基类，提供基础的显隐判断能力
 */

public class BaseFragment extends Fragment implements LazyTabFragment {

    /**
     * Set by onFirstShown. While it is false, the next change to visible calls onFirstShown before
     * onFragmentVisible.
     */
    protected boolean initialized = false;

    /**
     * The last visibility that was acted on. Child fragments also read it through
     * isFragmentVisible.
     */
    private boolean visibleState = false;

    public BaseFragment() {
        TraceWeaver.i(96724);
        TraceWeaver.o(96724);
    }

    /**
     * This is edge-triggered: two calls in a row while the fragment is resumed and shown fire
     * onFragmentVisible only once. Only a later false result clears the flag and dispatches the
     * invisible event.
     */
    private void updateVisibility() {
        TraceWeaver.i(96781);
        if (isActuallyVisible() && !visibleState) {
            visibleState = true;
            if (!initialized) {
                onFirstShown();
            }
            onFragmentVisible();
        } else if (!isActuallyVisible() && visibleState) {
            visibleState = false;
            dispatchInvisible();
        }
        TraceWeaver.o(96781);
    }

    /**
     * A missing parent, or one that is not a BaseFragment, counts as visible. The result also
     * needs the fragment to be not hidden, to have the user visible hint, and to be resumed.
     */
    private boolean isActuallyVisible() {
        TraceWeaver.i(96777);
        boolean actuallyVisible;
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || !(parentFragment instanceof BaseFragment)) {
            actuallyVisible = true;
        } else {
            actuallyVisible = ((BaseFragment) parentFragment).isFragmentVisible();
        }
        actuallyVisible = actuallyVisible && !isHidden() && getUserVisibleHint() && isResumed();
        TraceWeaver.o(96777);
        return actuallyVisible;
    }

    public void checkVisibility() {
        TraceWeaver.i(96765);
        updateVisibility();
        TraceWeaver.o(96765);
    }

    /**
     * 不可见时，同步所有子Fragment的可见状态
     */
    public void dispatchInvisible() {
        TraceWeaver.i(96771);
        if (getChildFragmentManager().getFragments() != null) {
            // Children re-check after this fragment's visibleState is already false, so each child
            // still marked visible sees its parent as hidden, turns invisible, and repeats this
            // for its own children.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).updateVisibility();
                }
            }
        }
        TraceWeaver.o(96771);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(96745);
        super.onCreate(savedInstanceState);
        // isResumed() is false during onCreate, so this call cannot mark the fragment visible.
        updateVisibility();
        TraceWeaver.o(96745);
    }

    @Override
    public void onDetach() {
        TraceWeaver.i(96730);
        super.onDetach();
        // Clears Fragment's private child FragmentManager field through reflection. BaseQgFragment
        // returns false here, so its subclasses keep that field. A missing field or blocked access
        // is rethrown as a RuntimeException.
        if (shouldResetChildFragmentManager()) {
            //通过反射清空子FragmentManager
            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (NoSuchFieldException e) {
                RuntimeException exception = new RuntimeException(e);
                TraceWeaver.o(96730);
                throw exception;
            } catch (IllegalAccessException e) {
                RuntimeException exception = new RuntimeException(e);
                TraceWeaver.o(96730);
                throw exception;
            }
        }
        TraceWeaver.o(96730);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(96747);
        super.onHiddenChanged(hidden);
        updateVisibility();
        TraceWeaver.o(96747);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(96755);
        super.onPause();
        TraceWeaver.o(96755);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(96752);
        super.onResume();
        updateVisibility();
        // If this resume did not reach the first-shown step, visibility is evaluated once more.
        if (!initialized) {
            checkVisibility();
        }
        TraceWeaver.o(96752);
    }

    @Override
    public void onStart() {
        TraceWeaver.i(96756);
        super.onStart();
        updateVisibility();
        TraceWeaver.o(96756);
    }

    @Override
    public void onStop() {
        TraceWeaver.i(96759);
        super.onStop();
        // onPause does not re-check visibility, so a fragment going from resumed to stopped is
        // reported invisible here, once isResumed() is false.
        updateVisibility();
        TraceWeaver.o(96759);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(96784);
        super.onViewCreated(view, savedInstanceState);
        // Attaching or detaching the root view also re-runs the check, which covers the view
        // entering or leaving the window without a lifecycle call.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                TraceWeaver.i(96698);
                TraceWeaver.o(96698);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                TraceWeaver.i(96700);
                updateVisibility();
                TraceWeaver.o(96700);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TraceWeaver.i(96703);
                updateVisibility();
                TraceWeaver.o(96703);
            }
        });
        TraceWeaver.o(96784);
    }

    @Override
    public void onShowPage() {
        TraceWeaver.i(96741);
        checkVisibility();
        TraceWeaver.o(96741);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        TraceWeaver.i(96750);
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
        TraceWeaver.o(96750);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        TraceWeaver.i(96762);
        // The request is started by the parent, and further up while the parents are
        // BaseFragments, so the result comes back to that ancestor's onActivityResult.
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
        TraceWeaver.o(96762);
    }

    /**
     * The host that created this page shows it later: its first-shown load waits for that show.
     */
    @Override
    public void initLazyLoad() {
        initialized = false;
    }

    @Override
    public void onFirstShown() {
        TraceWeaver.i(96737);
        initialized = true;
        TraceWeaver.o(96737);
    }

    public boolean isFragmentVisible() {
        TraceWeaver.i(96776);
        boolean pass = visibleState;
        TraceWeaver.o(96776);
        return pass;
    }

    protected boolean shouldResetChildFragmentManager() {
        TraceWeaver.i(96786);
        TraceWeaver.o(96786);
        return true;
    }

    public void onFragmentVisible() {
        TraceWeaver.i(96769);
        TraceWeaver.o(96769);
    }
}
