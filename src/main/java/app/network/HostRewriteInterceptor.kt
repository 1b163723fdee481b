/*
 * Sends every request to the host returned by TagApiProvider.getHost(). Requests already on that
 * host pass through unchanged, and others are rebuilt with only the host swapped, keeping the
 * scheme, port, path and query.
 */
package app.network

import config.TagApiProvider
import androidx.collection.ArrayMap
import okhttp3.Interceptor
import okhttp3.Response

class HostRewriteInterceptor : Interceptor {
    private val cache = ArrayMap<Long, ByteArray>(5)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        val targetHost = TagApiProvider.getHost()
        if (host == targetHost) {
            // Just pass through original request
            val proxyRequest = chain.request()
            return chain.proceed(proxyRequest)
        }

        val baseUrl = request.url.newBuilder().host(TagApiProvider.getHost()).build()
        val proxyRequest = request.newBuilder().url(baseUrl).build()
        return chain.proceed(proxyRequest)
    }
}
