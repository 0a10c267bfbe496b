/*
 * BasePresenter contract for reading, storing and computing keyed values and registering a
 * String/Integer callback.
 */
package app.account;

import app.callback5.TwoArgCallback;
import app.host2.BasePresenter;

public interface KeyValueStore extends BasePresenter {

    String getValue(String key);

    void putValue(String key, Integer value);

    Integer computeValue(String key, String value);

    void registerCallback(TwoArgCallback<String, Integer> callback);
}
