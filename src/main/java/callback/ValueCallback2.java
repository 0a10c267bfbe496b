package callback;

/**
 * 事件通知回调
 *
 * @param <T> 携带值
 */
public interface ValueCallback2<T> {

  /**
   * 回调通知
   */
  void onReceiveValue(T t);
}
