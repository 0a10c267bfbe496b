/*
 * Single-method contract for asking whether something is currently available.
 */
package app.view;

public interface AvailabilityChecker {
    boolean isAvailable();
}
