package app.badge;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the live page fragments of a screen by their class: a page registers itself once its view
 * is made and unregisters when it goes, so the hosting activity can hand events to the pages that
 * exist (the download manager's download and update pages).
 */
public enum FragmentLocator {
    INSTANCE;

    private final List<Fragment> fragments = new ArrayList<>();

    public synchronized void register(Fragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public synchronized void unregister(Fragment fragment) {
        fragments.remove(fragment);
    }

    /**
     * The most recently registered live fragment of the class, or null when none is.
     */
    public synchronized <T extends Fragment> T find(Class<T> type) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
