/*
 * Turns errors from network calls into a single exception type that carries a numeric code and a
 * localized message. build sorts a caught Throwable by its exception type and reads the matching
 * message from the application context. The toResponse methods then copy the code into the
 * ResponseResult types, so callers can handle a failure as a result instead of catching it. Only
 * the first two result types also receive the message.
 */
package com.melrelix.esl.network

import android.content.Context
import android.net.ParseException
import app.resource.StringResourceIds
import com.google.gson.JsonParseException
import com.melrelix.common.base.BaseApplication
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.ResponseResult2
import com.melrelix.esl.network.response.ResponseResult3
import com.melrelix.esl.network.response.ResponseResult4
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 异常处理
 */
class ApiException(
    val code: Int,
    override val message: String?,
    override val cause: Throwable? = null
) : RuntimeException(message, cause) {

    /**
     * Failures fall into four codes: HTTP, unknown host, connect and SSL errors share 4000, parse
     * errors use 4010, timeouts use 4080, and anything unmatched uses 5000.
     */
    companion object {
        const val CODE_NET_ERROR = 4000
        const val CODE_JSON_PARSE_ERROR = 4010
        const val CODE_TIMEOUT = 4080
        const val CODE_SERVER_ERROR = 5000

        //根据异常类型，分类错误信息
        fun build(e: Throwable): ApiException {
            // Messages are resolved when build runs, through the application-level context.
            val instance: Context = BaseApplication.instance
            // Example: an UnknownHostException gives code 4000 with host_error, while an
            // IllegalStateException falls to else and gives 5000 with net_request_failed.
            return when (e) {
                //http相关的异常
                is HttpException -> ApiException(
                    CODE_NET_ERROR,
                    instance.getString(StringResourceIds.network_error)
                )
                //解析异常
                is JsonParseException, is JSONException, is ParseException -> ApiException(
                    CODE_JSON_PARSE_ERROR,
                    instance.getString(StringResourceIds.parse_error)
                )
                is UnknownHostException -> ApiException(
                    CODE_NET_ERROR,
                    instance.getString(StringResourceIds.host_error)
                )
                is ConnectTimeoutException, is SocketTimeoutException -> ApiException(
                    CODE_TIMEOUT,
                    instance.getString(StringResourceIds.connection_timeout_error)
                )
                is ConnectException -> ApiException(
                    CODE_NET_ERROR,
                    instance.getString(StringResourceIds.connect_fail_error)
                )
                is SSLHandshakeException -> ApiException(
                    CODE_NET_ERROR,
                    instance.getString(StringResourceIds.Certificate_validation_failed_error)
                )
                else -> ApiException(
                    CODE_SERVER_ERROR,
                    instance.getString(StringResourceIds.net_request_failed)
                )
            }
        }
    }

    /**
     * 将Exception转换为ResponseResult
     */
    fun <T> toResponse(): ResponseResult<T> = ResponseResult(code, message ?: "")

    /**
     * Like toResponse, this passes an empty string when message is null.
     */
    fun <T> toResponse2(): ResponseResult2<T> =
        ResponseResult2(code, message ?: "")

    /**
     * ResponseResult3 and ResponseResult4 receive only the code, so the message is dropped.
     */
    fun <T> toResponse3(): ResponseResult3<T> =
        ResponseResult3(code)

    fun <T> toResponse4(): ResponseResult4<T> =
        ResponseResult4(code)
}
