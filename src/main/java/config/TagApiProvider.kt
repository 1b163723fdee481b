package config

import app.config.AppSettings
import app.network.AuthHeaderInterceptor
import app.network.HostRewriteInterceptor
import app.network.LoggingInterceptor
import com.melrelix.common.base.BaseApplication
import com.melrelix.esl.network.EslApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Provides the [EslApi] of the label server. The server's host is the [AppSettings] setting that
 * the login screen changes through [setHost]; the API is rebuilt when the base URL changes.
 */
object TagApiProvider {

    private const val DEFAULT_SCHEME = "http"
    /**
     * The charset is part of the media type, so OkHttp encodes the body as UTF-8.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /** Trust any certificate and host name (set by the application before the first request). */
    var noSSLCheck = false

    private var scheme = DEFAULT_SCHEME
    private var tagApi: EslApi? = null
    private var tagApiBaseUrl = ""

    fun getDefaultScheme(): String = DEFAULT_SCHEME

    fun setScheme(scheme: String) {
        this.scheme = scheme
    }

    fun getHost(): String = AppSettings.serverAddress

    fun setHost(host: String) {
        AppSettings.serverAddress = host
    }

    fun getBaseUrl(): String = "$scheme://${getHost()}:${AppSettings.serverPort}/"

    fun getToken(): String = BaseApplication.token

    fun getCookie(): String = "lang=${AppSettings.language}"

    fun createJsonBody(json: String): RequestBody = json.toRequestBody(JSON)

    /**
     * Synchronized so that concurrent callers cannot both build an API and race on tagApi and
     * tagApiBaseUrl.
     */
    @Synchronized
    fun provideTagApi(): EslApi {
        val baseUrl = getBaseUrl()
        val api = tagApi
        // The base URL is recomputed on every call, so a changed scheme, host or port is picked up
        // here and the old instance is dropped.
        if (api != null && baseUrl == tagApiBaseUrl) return api
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(EslApi::class.java)
            .also {
                tagApi = it
                tagApiBaseUrl = baseUrl
            }
    }

    private fun buildClient(): OkHttpClient {
        // Interceptors run in the order added, so logging sees the request after the auth header
        // and host rewrite.
        val builder = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor())
            .addInterceptor(HostRewriteInterceptor())
            .addInterceptor(LoggingInterceptor())
        if (noSSLCheck) {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
            builder.sslSocketFactory(sslContext.socketFactory, trustAll).hostnameVerifier { _, _ -> true }
        }
        // Each rebuild makes a new OkHttpClient that shares no connection pool with the previous
        // one.
        return builder.build()
    }
}
