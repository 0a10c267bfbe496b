/*
 * Yields a String on demand through a single method.
 */
package app.provider;

public interface StringProvider {
    String getString();
}
