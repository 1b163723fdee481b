package app.network

import config.TagApiProvider
import com.melrelix.common.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the token and cookie on every request, reading both at send time. addHeader appends, so any
 * existing header is kept alongside.
 */
class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Build the new request from the original one
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader("token", BaseApplication.token)

        // Add the cookie header
        requestBuilder.addHeader("Cookie", TagApiProvider.getCookie())

        // Execute the request with the new headers
        return chain.proceed(requestBuilder.build())
    }
}
