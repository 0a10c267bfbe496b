package webbridge2;

/**
 * @description: js调用
 */
public interface JsCallable {
    /**
     * js调用native方法
     */
    String dispatch(String methodJson);
}
