package app.data;

import app.host2.ComponentLifecycle;

import io.reactivex.Observable;
/**
 * Exposes an observable stream of counts under a name, with component lifecycle hooks.
 */
public interface CountSource extends ComponentLifecycle {
    Observable<Integer> getCountObservable();
    String getName();
}
