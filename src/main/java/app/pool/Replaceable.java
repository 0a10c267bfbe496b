/*
 * Contract for items exposing show and replace callbacks plus a hash code and priority.
 */
package app.pool;

public interface Replaceable {
    void onShow();

    void beReplaced();

    int getHashCode();

    int getPriority();
}
