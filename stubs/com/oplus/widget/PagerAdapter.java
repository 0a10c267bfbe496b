package com.oplus.widget;

/**
 * Stand-in for the device framework's com.oplus.widget.PagerAdapter (no registry serves it): only the
 * type and the listener type that OplusViewPager and OplusResolverDialogViewPager name.
 */
public abstract class PagerAdapter {
    public interface ResolverItemEventListener {
    }
}
