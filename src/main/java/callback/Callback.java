package callback;

/**
 * Result of an asynchronous load: the value, or the cause of the failure.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(String cause);
}
