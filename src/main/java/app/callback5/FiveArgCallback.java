/*
 * A five-argument callback, called through CallbackInvoker.invokeFiveArg when non-null.
 */
package app.callback5;

/** 带5个参数的回调接口 */
public interface FiveArgCallback<T1, T2, T3, T4, T5> {

    void invoke(T1 obj1, T2 obj2, T3 obj3, T4 obj4, T5 obj5);
}
