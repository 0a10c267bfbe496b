package viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps view models per owner (an activity, a fragment or a context), so that every caller naming
 * the same owner gets the same instance until {@link #clear(Object)} releases them.
 */
public final class ViewModelHelper {
    private static final Map<Object, ViewModelStore> STORES = new WeakHashMap<>();

    private ViewModelHelper() {
    }

    public static synchronized <T extends ViewModel> T getViewModel(Object owner, Class<T> modelClass) {
        ViewModelStore store = STORES.get(owner);
        if (store == null) {
            store = new ViewModelStore();
            STORES.put(owner, store);
        }
        Context context = owner instanceof Fragment ? ((Fragment) owner).requireContext() : (Context) owner;
        Application application = (Application) context.getApplicationContext();
        return new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(modelClass);
    }

    /** Clears the owner's view models (their onCleared runs) and forgets them. */
    public static synchronized void clear(Object owner) {
        ViewModelStore store = STORES.remove(owner);
        if (store != null) {
            store.clear();
        }
    }
}
