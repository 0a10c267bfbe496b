/*
 * A one-argument callback, called through CallbackInvoker.invokeOneArg when non-null.
 */
package app.callback5;

/**
 * @name 带一个参数的回调接口
 */
public interface OneArgCallback<T> {

    void invoke(T obj);
}
