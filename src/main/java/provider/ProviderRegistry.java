package provider;

import android.content.ContentProvider;

/**
 * An application context that keeps the content providers of the app that have started: a
 * PlatformContentProvider registers its class here when it is created.
 */
public interface ProviderRegistry {

    void registerProvider(Class<? extends ContentProvider> providerClass);
}
