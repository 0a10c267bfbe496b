/*
 * Declares an empty class with no fields or methods.
 */
package app.contenturi;

public class ReservedHolder {
}
