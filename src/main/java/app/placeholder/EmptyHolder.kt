/*
 * Declares a private class with no members, visible only within this file.
 */
package app.placeholder

private class EmptyHolder
