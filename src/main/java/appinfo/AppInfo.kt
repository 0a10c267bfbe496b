package appinfo

/**
 * The app facts the http SDK's centre holds as a service (its AppInfo2): the package, its version
 * name and the device's brand and model.
 */
interface AppInfo {
    val packageName: String
    val versionName: String
    val brand: String
    val model: String
}
