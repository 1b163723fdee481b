package config

/**
 * Features of the newer label server. They are on once the server has told its system version
 * at login; a server that reports none gets the older screens and endpoints.
 */
object FeatureFlags {

    private var systemVersion = ""

    fun setSystemVersion(version: String?) {
        // null is stored as empty, which turns every flag off.
        systemVersion = version ?: ""
    }

    val isEnabled: Boolean
        get() = systemVersion.isNotEmpty()

    fun isNewVersion(): Boolean = isEnabled

    fun useTagListV2(): Boolean = isEnabled

    fun isNoDemoDataMode(): Boolean = isEnabled
}
