/*
 * A three-argument callback, called through CallbackInvoker.invokeThreeArg when non-null.
 */
package app.callback5;

/** 带3个参数的回调接口 */
public interface ThreeArgCallback<T1, T2, T3> {

    void invoke(T1 obj1, T2 obj2, T3 obj3);
}
