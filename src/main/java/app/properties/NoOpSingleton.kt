/*
 * A singleton object with no members or state; only its identity matters.
 */
package app.properties

object NoOpSingleton
