/*
 * Yields a String on demand through a single method.
 */
package app.provider;

public interface StringSupplier {
    String getString();
}
