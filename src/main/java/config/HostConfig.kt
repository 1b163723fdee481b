package config

/** Points the label server's API at another host. */
object HostConfig {

    fun updateHost(host: String) {
        // Only stores the host. The next provideTagApi call sees a new base URL and rebuilds.
        TagApiProvider.setHost(host)
    }
}
