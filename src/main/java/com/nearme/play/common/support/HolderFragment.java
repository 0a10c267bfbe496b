/*
 * Keeps a ViewModelStore per FragmentActivity in a headless, retained fragment added under a fixed
 * tag, so the store outlives configuration changes and is cleared only when the fragment is
 * finally destroyed. Callers use get, which asks a static registry for the activity's fragment.
 * The registry looks up the tag in the support FragmentManager, then in a map of fragments whose
 * add has been committed but not yet run, and only then creates and commits a new one. A new
 * fragment drops itself from that map in onCreate, and an application-wide lifecycle callback
 * cleans up entries whose activity is destroyed first.
 */
package com.nearme.play.common.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStore;

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HolderFragment extends Fragment {

    /**
     * Static, so one registry and its map serve every activity in the process.
     */
    private static final HolderRegistry registry;
    private final ViewModelStore viewModelStore;

    static {
        TraceWeaver.i(106239);
        registry = new HolderRegistry();
        TraceWeaver.o(106239);
    }

    public HolderFragment() {
        TraceWeaver.i(106225);
        viewModelStore = new ViewModelStore();
        // Retaining keeps this instance, and with it the store, across activity recreation, so
        // onDestroy runs only on final removal.
        setRetainInstance(true);
        TraceWeaver.o(106225);
    }

    public static HolderFragment get(FragmentActivity activity) {
        TraceWeaver.i(106236);
        HolderFragment ret = registry.obtainFragment(activity);
        TraceWeaver.o(106236);
        return ret;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        TraceWeaver.i(106234);
        ViewModelStore ret = viewModelStore;
        TraceWeaver.o(106234);
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(106227);
        super.onCreate(savedInstanceState);
        // From here on, findFragment can see this fragment through the manager, so its pending
        // entry in the map is no longer needed.
        registry.removeFragment(this);
        Logger.debug("Test-HolderFragment", "HolderFragment onCreate");
        TraceWeaver.o(106227);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(106231);
        super.onDestroy();
        // Because of setRetainInstance, this is reached only on final teardown, so the held
        // ViewModels are cleared once, for good.
        viewModelStore.clear();
        Logger.debug("Test-HolderFragment", "HolderFragment onDestroy");
        TraceWeaver.o(106231);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        TraceWeaver.i(106229);
        super.onSaveInstanceState(outState);
        TraceWeaver.o(106229);
    }

    static class HolderRegistry {
        private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
        /**
         * Holds fragments between commitAllowingStateLoss and their onCreate; without it, two get
         * calls in that window would create two fragments for one activity.
         */
        private final Map<Activity, HolderFragment> fragmentsByActivity;
        /**
         * Keeps the application callback registered at most once until the map empties.
         */
        private boolean registered;

        HolderRegistry() {
            TraceWeaver.i(106162);
            fragmentsByActivity = new ConcurrentHashMap<>();

            lifecycleCallbacks = new ActivityLifecycleAdapter() {
                {
                    TraceWeaver.i(106136);
                    TraceWeaver.o(106136);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    TraceWeaver.i(106140);
                    Logger.debug("Test-HolderFragment", "onActivityDestroyed.");
                    HolderFragment holderFragmentToDestroy = fragmentsByActivity.remove(activity);

                    // An entry still present means the fragment never reached onCreate before its
                    // activity died, so its ViewModels were never kept.
                    if (holderFragmentToDestroy != null) {
                        Logger.error("ViewModelStores", "Failed to save a ViewModel for " + activity);
                    }

                    // Once nothing is pending, the callback is dropped; obtainFragment registers
                    // it again when needed.
                    if (fragmentsByActivity.isEmpty()) {
                        unregisterCallbacks(activity);
                    }
                    TraceWeaver.o(106140);
                }
            };
            registered = false;
            TraceWeaver.o(106162);
        }

        private static HolderFragment createFragment(FragmentManager fm) {
            TraceWeaver.i(106179);
            HolderFragment fragment = new HolderFragment();

            // The commit runs later and does not throw after state is saved, which is why the
            // caller records the fragment in the map right away.
            fm.beginTransaction()
                    .add(fragment, "com.nearme.play.viewmodel.HolderFragment")
                    .commitAllowingStateLoss();
            TraceWeaver.o(106179);
            return fragment;
        }

        private static HolderFragment findFragment(FragmentManager fm) {
            TraceWeaver.i(106169);
            // A destroyed manager cannot take a new fragment, so access is refused instead of
            // creating one.
            if (fm.isDestroyed()) {
                IllegalStateException rt = new IllegalStateException("Can't access ViewModels from onDestroy");
                TraceWeaver.o(106169);
                throw rt;
            }
            Fragment existing = null;
            try {
                existing = fm.findFragmentByTag("com.nearme.play.viewmodel.HolderFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (existing != null && !(existing instanceof HolderFragment)) {
                IllegalStateException rt =
                        new IllegalStateException("Unexpected fragment instance was returned by HOLDER_TAG");
                TraceWeaver.o(106169);
                throw rt;
            }
            TraceWeaver.o(106169);
            return (HolderFragment) existing;
        }

        private void unregisterCallbacks(Activity activity) {
            TraceWeaver.i(106190);
            // The activity is needed only to reach its Application; a null activity leaves the
            // callback registered.
            if (registered && activity != null) {
                registered = false;
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            TraceWeaver.o(106190);
        }

        void removeFragment(Fragment fragment) {
            TraceWeaver.i(106164);
            if (null == fragment) {
                TraceWeaver.o(106164);
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            // Keyed by the fragment's current activity; if that activity has no entry, this
            // changes nothing.
            fragmentsByActivity.remove(activity);

            TraceWeaver.o(106164);
        }

        HolderFragment obtainFragment(FragmentActivity activity) {
            TraceWeaver.i(106181);
            FragmentManager supportFm = activity.getSupportFragmentManager();
            HolderFragment dataFragment = findFragment(supportFm);

            if (dataFragment != null) {
                TraceWeaver.o(106181);
                return dataFragment;
            }
            dataFragment = fragmentsByActivity.get(activity);

            if (dataFragment != null) {
                TraceWeaver.o(106181);
                return dataFragment;
            }

            // Registered before the fragment is added, so a destroy of this activity is seen even
            // if the fragment never reaches onCreate.
            if (!registered) {
                registered = true;
                activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            dataFragment = createFragment(supportFm);
            fragmentsByActivity.put(activity, dataFragment);
            TraceWeaver.o(106181);
            return dataFragment;
        }
    }
}
