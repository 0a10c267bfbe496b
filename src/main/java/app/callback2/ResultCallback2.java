/*
 * Two-outcome callback: onSuccess or onFailure, neither passing any data.
 */
package app.callback2;

public interface ResultCallback2 {
    void onSuccess();

    void onFailure();
}
