/*
 * Lets an object expose its current state as an untyped Object.
 */
package app.view2;

/*
 * 一个状态类需要实现此接口
 */
public interface Stateful {
    Object getState();
}
