/*
 * Hosts the video tab by choosing a child fragment when its view is created and forwarding
 * lifecycle and tab callbacks to it. If TabManager reports element 0 for id 102 as anything but -1
 * the child is ListMelviNexFragment, otherwise FullScreenMelviNexFragment, and it is placed in
 * fragment_container through the child fragment manager. Visibility, show-page, navigation
 * selection and tracking calls go to whichever child is current.
 */
package com.oplus.play.feature.video.internel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import videores.LayoutIds;
import videores.ViewIds;

import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;

import pagestat.PageStatInfo;
import logging.Logger2;

/**
 * Video zone tab page that hosts either the list or the full-screen video fragment.
 */
public class MelviNexFragment extends BaseQgFragment implements BottomNavigationView.b_2 {
    /**
     * Null until createContentView runs; each view creation makes a new child that replaces the
     * previous one in the container.
     */
    private BaseQgFragment childFragment;

    public MelviNexFragment() {
        TraceWeaver.i(85919);
        TraceWeaver.o(85919);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(85931);
        super.dispatchInvisible();
        if (childFragment != null) {
            childFragment.dispatchInvisible();
        }
        TraceWeaver.o(85931);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(85930);
        super.onFragmentVisible();
        if (null != childFragment) {
            // The child learns of visibility only through this forwarding;
            // FullScreenMelviNexFragment additionally loads only when this fragment is its
            // parent's primary navigation fragment.
            childFragment.onFragmentVisible();
        }
        TraceWeaver.o(85930);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(85923);
        View view = inflater.inflate(LayoutIds.fragment_video_zone, container, false);
        int[] mTabPageIdAndExp = TabManager.Companion.getInstance().getTabAndExpIds(102);
        Logger2.debug("MelviNexFragment", "MelviNexFragment onSafeCreateView data[0] = " + mTabPageIdAndExp[0]);
        if (mTabPageIdAndExp[0] != -1){
            childFragment = new ListMelviNexFragment();
        } else {
            childFragment = new FullScreenMelviNexFragment();
        }
        // The commit happens only while this fragment has a fragment manager; otherwise
        // childFragment is still set but nothing is attached to the container.
        if (null != getFragmentManager()) {
            getChildFragmentManager().beginTransaction().replace(ViewIds.fragment_container, childFragment).commit();
        }
        TraceWeaver.o(85923);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(85938);
        super.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(85938);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TraceWeaver.i(85934);
        // Forwarded only if the child implements the listener; the child's return value is ignored
        // and this method always returns true.
        if (childFragment instanceof BottomNavigationView.b_2) {
            ((BottomNavigationView.b_2) childFragment).onNavigationItemSelected(item);
        }
        TraceWeaver.o(85934);
        return true;
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(85937);
        // Delegates to the child's tracker, so a full-screen child reports its lazily built
        // PageStatInfo for tab 105; null before any child exists.
        if (null != childFragment) {
            PageStatInfo result = childFragment.getTracker();
            TraceWeaver.o(85937);
            return result;
        }
        TraceWeaver.o(85937);
        return null;
    }

    @Override
    public void onShowPage() {
        TraceWeaver.i(85932);
        super.onShowPage();
        if (null != childFragment) {
            childFragment.onShowPage();
        }
        TraceWeaver.o(85932);
    }
}
