/*
 * Declares a callback that receives two strings in a single call.
 */
package app.crypto;

public interface PairCallback {
    void accept(String first, String second);
}
