package config

import okhttp3.RequestBody

/**
 * Addresses of the label server's images, and JSON request bodies. An image path that does not
 * start with the http prefix is relative to the server's base URL.
 */
object ImageUrlConfig {

    private const val HTTP_PREFIX = "http"

    /**
     * Host only, without scheme or port. getBaseUrl adds both.
     */
    fun imageHost(): String = TagApiProvider.getHost()

    fun getBaseUrl(): String = TagApiProvider.getBaseUrl()

    /**
     * baseUrl and imageBaseUrl return the same URL as getBaseUrl.
     */
    fun baseUrl(): String = getBaseUrl()

    fun imageBaseUrl(): String = getBaseUrl()

    fun getHttpPrefix(): String = HTTP_PREFIX

    fun httpPrefix(): String = HTTP_PREFIX

    fun fullPathPrefix(): String = HTTP_PREFIX

    fun secondaryBaseUrl(): String = HTTP_PREFIX

    fun getImagePath(): String = HTTP_PREFIX

    fun jsonBody(json: String): RequestBody = TagApiProvider.createJsonBody(json)

    fun toJsonBody(json: String): RequestBody = TagApiProvider.createJsonBody(json)

    /**
     * A member extension, so it only resolves inside ImageUrlConfig or a with(ImageUrlConfig)
     * block.
     */
    val String.toJsonBody: RequestBody
        get() = TagApiProvider.createJsonBody(this)
}
