package app.data;

import app.host2.ComponentLifecycle;

import app.rx.RxObservable;

/**
 * Exposes an observable stream of counts under a name, with component lifecycle hooks.
 */
public interface CountSource extends ComponentLifecycle {
    RxObservable<Integer> getCountObservable();
    String getName();
}
