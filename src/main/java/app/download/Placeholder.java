/*
 * Package-private class with no members.
 */
package app.download;

class Placeholder {
}
