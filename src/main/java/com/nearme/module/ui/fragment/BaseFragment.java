/*
 * Works out whether a fragment is really on screen and fires onFragmentVisible or onFragmentGone
 * only when that answer changes. Visibility requires four things: the parent BaseFragment's cached
 * flag, not hidden, the user-visible hint, and the resumed state. Each lifecycle callback re-runs
 * checkFragmentVisible and forwards to a FragmentStateListener built through the PresenterFactory
 * held by AppContextHolder. Each transition pushes a re-check down to child BaseFragments, so
 * nested fragments follow their parent. Fragments marked as in a group skip the automatic
 * onChildResume/onChildPause from onResume/onPause and get onChildResume through onFragmentSelect
 * instead.
 */
package com.nearme.module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bc.PresenterFactory;

import com.nearme.widget.util.ScreenAdapterUtil;

import dc.FragmentStateListener;
import dc.FragmentGroupMember;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
public abstract class BaseFragment extends Fragment implements FragmentGroupMember {

    /**
     * Set by markFragmentInGroup; once true, onResume and onPause stop calling onChildResume and
     * onChildPause.
     */
    protected boolean fragmentInGroup = false;

    /**
     * Fans scroll events out to its listeners list, skipping null entries.
     */
    protected ScrollListenerDispatcher scrollDispatcher = new ScrollListenerDispatcher();

    /**
     * Built in a field initializer, so createStateListener runs during construction, before any
     * lifecycle callback. A subclass override would see its own fields still uninitialized. Every
     * use is null-checked, so a null listener is allowed.
     */
    private FragmentStateListener lifecycleHelper = createStateListener();

    /**
     * Last computed visibility; callbacks fire only when a fresh computation differs from it, so
     * repeated lifecycle calls fire nothing twice.
     */
    private boolean fragmentVisible = false;

    /**
     * Example: the fragment is resumed, shown and hinted, and the flag is false, so the flag
     * becomes true and onFragmentVisible runs. After onPause, isResumed is false, so the flag goes
     * false and onFragmentGone runs. The flag is set before the callback because children read it
     * through isCurrentVisible while the callback walks them.
     */
    private void checkFragmentVisible(){
        if (isFragmentVisibie() && !fragmentVisible) {
            this.fragmentVisible = true;
            onFragmentVisible();
        } else if(!isFragmentVisibie() && fragmentVisible){
            this.fragmentVisible = false;
            onFragmentGone();
        }
    }

    /**
     * A parent that is not a BaseFragment counts as visible. A BaseFragment parent supplies its
     * cached flag rather than a fresh computation, so the parent must be updated before its
     * children re-check.
     */
    private boolean isFragmentVisibie(){
        Fragment parent = getParentFragment();
        boolean parentResult = true;
        if(parent != null && parent instanceof BaseFragment){
            parentResult = ((BaseFragment)parent).isCurrentVisible();
        }
        return parentResult && !isHidden() && getUserVisibleHint() && isResumed();
    }

    /**
     * The context from AppContextHolder must implement PresenterFactory, or this cast throws
     * ClassCastException during construction.
     */
    protected FragmentStateListener createStateListener() {
        PresenterFactory presenterFactory = (PresenterFactory) AppContextHolder.getContext();
        return presenterFactory.createFragmentStateListener(this);
    }

    public boolean isCurrentVisible(){
        return fragmentVisible;
    }

    @Override
    public void markFragmentInGroup() {
        fragmentInGroup = true;
    }

    public void onChildPause() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onChildPause();
        }
        checkFragmentVisible();
    }

    public void onChildResume() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onChildResume();
        }
        checkFragmentVisible();
    }

    /**
     * The density adaptation runs only while an activity exists and is not finishing, and it
     * applies the custom density to the AppContextHolder context.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleHelper != null) {
            lifecycleHelper.onCreate();
        }
        checkFragmentVisible();
        if (getActivity() != null && !getActivity().isFinishing()) {
            boolean isNeedAdapt = ScreenAdapterUtil.isNeedAdapt(getActivity());
            if (isNeedAdapt) {
                ScreenAdapterUtil.setCustomDensity(AppContextHolder.getContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleHelper != null) {
            lifecycleHelper.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Subclasses return false from isSetChildFragmentManagerNullOnDetach to skip this. If the
        // field is missing or not writable, detach fails with a RuntimeException.
        if (isSetChildFragmentManagerNullOnDetach()) {
            // clear the child fragment manager through reflection
            try {
                Field childFragmentManager = androidx.fragment.app.Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);

            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The flag is already false here, so each child BaseFragment that was visible turns gone as it
     * re-checks.
     */
    public void onFragmentGone() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onFragmentGone();
        }
        if(getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).checkFragmentVisible();
                }
            }
        }
    }

    /**
     * Group members reach onChildResume only through this path.
     */
    @Override
    public void onFragmentSelect() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onFragmentSelect();
        }
        onChildResume();
    }

    /**
     * When a state listener exists, each child BaseFragment re-checks against this fragment's
     * flag, which is now true.
     */
    public void onFragmentVisible(){
        if (lifecycleHelper != null) {
            lifecycleHelper.onFragmentVisible();
            if(getChildFragmentManager().getFragments() != null){
                for(Fragment fragment:getChildFragmentManager().getFragments()) {
                    if(fragment != null && fragment instanceof BaseFragment){
                        ((BaseFragment) fragment).checkFragmentVisible();
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFragmentVisible();
        if (lifecycleHelper != null) {
            lifecycleHelper.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        checkFragmentVisible();
        if (lifecycleHelper != null) {
            lifecycleHelper.onPause();
        }
        // Group members skip this; they are driven by onFragmentSelect.
        if (!fragmentInGroup) {
            onChildPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFragmentVisible();
        if (lifecycleHelper != null) {
            lifecycleHelper.onResume();
        }
        if (!fragmentInGroup) {
            onChildResume();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        checkFragmentVisible();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        checkFragmentVisible();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStop();
        }
    }

    /**
     * Attaching or detaching the root view also re-evaluates visibility.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                checkFragmentVisible();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkFragmentVisible();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFragmentVisible();
        if (lifecycleHelper != null) {
            lifecycleHelper.onUserVisibleHintChanged(isVisibleToUser);
        }
    }

    /**
     * The request is issued by the parent fragment instead, recursing while ancestors are
     * BaseFragments, so the outermost such ancestor starts the activity.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(getParentFragment() != null){
            getParentFragment().startActivityForResult(intent,requestCode);
        }else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Hook read by onDetach; the default clears the child fragment manager.
     */
    protected boolean isSetChildFragmentManagerNullOnDetach() {
        return true;
    }

    /**
     * Its listeners list starts empty, so events are delivered only to listeners added to it.
     */
    private class ScrollListenerDispatcher implements AbsListView.OnScrollListener {

        List<AbsListView.OnScrollListener> listeners = new ArrayList<AbsListView.OnScrollListener>();

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for (AbsListView.OnScrollListener listener : listeners) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }

        @Override

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (AbsListView.OnScrollListener listener : listeners) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    }
}
