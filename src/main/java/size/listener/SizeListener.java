/*
 * Callback given a reference width and a second int when a size changes.
 */
package size.listener;

public interface SizeListener {
    void onSizeChanged(int referenceWidth, int bagOfKeys);
}
