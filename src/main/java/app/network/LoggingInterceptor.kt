/*
 * Logs each request URL and its full response body after the call returns. The body is buffered
 * whole and read from a clone of the buffer, so the caller can still read the returned response.
 */
package app.network

import config.TagApiProvider
import com.melrelix.common.util.dLog
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)

        val requestBody = response.body
        val source = requestBody!!.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer
        val charset = Charset.forName("UTF-8")
        val bodyString = buffer.clone().readString(charset)
        dLog("esl-v3_network", request.url.toUrl().toString())
        dLog("esl-v3_network", bodyString)
        return response
    }
}
