/*
 * A two-argument callback, called through CallbackInvoker.invokeTwoArg when non-null.
 */
package app.callback5;

public interface TwoArgCallback<T1, T2> {

    void invoke(T1 obj1, T2 obj2);
}
