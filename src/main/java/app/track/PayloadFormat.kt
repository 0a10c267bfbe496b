/*
 * Rewrites map-style text toward JSON: equals to colon, semicolon to comma, and brackets and
 * escaped quotes unwrapped.
 */
package app.track

fun String.normalizeJson(): String {
    return this.replace("=", ":")
        .replace(";", ",")
        .replace("\"[", "[")
        .replace("]\"", "]")
        .replace("\\\"", "\"")
}
