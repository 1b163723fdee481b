/*
 * Awaits a Retrofit call typed for ResponseResult4 and hands back the decoded body. Exceptions
 * from the request, and a null body, become an error value via
 * ApiException.build(...).toResponse4().
 */
package com.melrelix.esl.network

import android.util.Log
import com.melrelix.common.util.dLog
import com.melrelix.esl.network.response.ResponseResult4
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

suspend fun <T> apiCall4(call: Call<ResponseResult4<T>>): ResponseResult4<T> {
    var resp: Response<ResponseResult4<T>>?

    try {
        // Suspends the coroutine, and failures raised before any response arrives are caught here.
        resp = call.awaitResponse()
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.build(e).toResponse4()
    }


    try {
        // body() is null on non-2xx responses, so !! throws and control moves to the catch.
        val result = resp.body()!!

        dLog("api-request", "request success")

        return result
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.build(e).toResponse4()
    }
}
