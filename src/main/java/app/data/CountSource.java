/*
 * Contract for a named source that publishes its count as an RxJava Observable of integers.
 */
package app.data;

import app.host2.BasePresenter;

import io.reactivex.Observable;
public interface CountSource extends BasePresenter {
    Observable<Integer> getCountObservable();
    String getName();
}
