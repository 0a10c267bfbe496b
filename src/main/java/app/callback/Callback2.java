package app.callback;

/**
 * 接口回调
 *
 */
public interface Callback2<T> {
    /**
     * on Result
     */
    void onResult(T data);
}
