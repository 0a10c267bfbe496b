/*
 * A single-method callback asking an implementer to refresh itself.
 */
package app.launcher;

public interface Refresher {
    void refresh();
}
