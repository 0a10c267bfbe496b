package app.flags;

/**
 * Posted when the lifecycle leaves the match state: the package name that PackageNameHolder
 * announced on entering it no longer applies.
 */
public final class PackageNameReset {
}
