/*
 * Result callback without a payload: one method for success, one for failure.
 */
package im.chat;

public interface ResultCallback2 {

    public void onSuccess();

    public void onFailure();
}
