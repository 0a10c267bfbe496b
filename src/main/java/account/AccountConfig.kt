package account

/**
 * The app's registration with the account service: app id, app key, business secret and the business id
 * of each verification scene (by index). This build holds no registration with any account service, so
 * each value is empty and the account service (a stand-in here) signs no one in with them.
 */
object AccountConfig {

    @JvmStatic
    fun getBusinessId(index: Int): String = ""

    @JvmStatic
    fun getAppId(): String = ""

    @JvmStatic
    fun getAppKey(): String = ""

    @JvmStatic
    fun getBizSecret(): String = ""
}
