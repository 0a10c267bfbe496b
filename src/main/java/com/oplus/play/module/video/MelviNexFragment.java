/*
 * Hosts one of two child video fragments, chosen when the view is created from the first value of
 * experiment integer array 102: the full-screen version for -1 and the list version for any other
 * value. The chosen child is kept in currentFragment and placed into the fl_root container through
 * the child fragment manager. Visibility, selection, bottom-navigation and page-statistics calls
 * are then forwarded to that child. Before onSafeCreateView has run, each forwarding method does
 * nothing or returns null.
 */
package com.oplus.play.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import logging.Logger;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.dalreren.perftest.trace.TraceWeaver;

import experiment.ExperimentConfig;
import pagestat.StatPageInfo;

public class MelviNexFragment extends BaseQgFragment implements BottomNavigationView.OnNavigationItemSelectedListener{

    /**
     * Child chosen in onSafeCreateView. It stays null until then, and every lifecycle, navigation
     * and statistics override below delegates to it.
     */
    private BaseQgFragment currentFragment;

    public MelviNexFragment() {
        TraceWeaver.i(101241);
        TraceWeaver.o(101241);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(101244);
        View rootView = inflater.inflate(R.layout.video_zone_fragment, container, false);
        // Only the first entry is read. For example, a stored value of 0 gives
        // ListMelviNexFragment, and -1 gives FullScreenMelviNexFragment.
        int[] data = ExperimentConfig.INSTANCE.getManager().getIntArray(102);
        Logger.log("MelviNexFragment", "MelviNexFragment onSafeCreateView data[0] = " + data[0]);
        if (data[0] != -1) {
            currentFragment = new ListMelviNexFragment();
        } else {
            currentFragment = new FullScreenMelviNexFragment();
        }
        if (getFragmentManager() != null) {
            // replace removes whatever fragment is already in fl_root, so a repeated view creation
            // leaves only the newly built child in the container.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_root, currentFragment).commit();
        }
        TraceWeaver.o(101244);
        return rootView;
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(101250);
        // super runs first so this fragment's own visible state is updated before the child is
        // told.
        super.onFragmentVisible();
        if (currentFragment != null) {
            currentFragment.onFragmentVisible();
        }
        TraceWeaver.o(101250);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(101251);
        super.onFragmentGone();
        if (currentFragment != null) {
            currentFragment.onFragmentGone();
        }
        TraceWeaver.o(101251);
    }

    @Override
    public void onFragmentSelect() {
        TraceWeaver.i(101252);
        super.onFragmentSelect();
        if (currentFragment != null) {
            currentFragment.onFragmentSelect();
        }
        TraceWeaver.o(101252);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TraceWeaver.i(101253);
        // Only a child that implements the listener receives the item. Its return value is ignored
        // and true is returned in every case, so the selection is always reported as handled.
        if(currentFragment instanceof BottomNavigationView.OnNavigationItemSelectedListener){
            ((BottomNavigationView.OnNavigationItemSelectedListener) currentFragment).onNavigationItemSelected(item);
        }
        TraceWeaver.o(101253);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(101261);
        super.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(101261);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(101256);
        // Page statistics come wholly from the child, so they differ between the list and
        // full-screen variants. Before a child exists, null is returned.
        if (currentFragment != null) {
            StatPageInfo statPageInfo = currentFragment.onCreateStatPageInfo();
            TraceWeaver.o(101256);
            return statPageInfo;
        } else {
            TraceWeaver.o(101256);
            return null;
        }
    }
}
