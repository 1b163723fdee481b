/*
 * Works like apiCallTransformEntity, but the caller's transform returns a list. That list is
 * stored in the result's items instead of data. Request, body, JSON and transform errors are all
 * returned as ApiException results.
 */
package com.melrelix.esl.network

import android.util.Log
import com.melrelix.esl.network.response.ResponseResult
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

suspend fun <T> apiCallTransformList(
    call: Call<ResponseBody>,
    transform: (String) -> List<T>
): ResponseResult<T> {
    var resp: Response<ResponseBody>?

    try {
        resp = call.awaitResponse()
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.build(e).toResponse()
    }


    try {
        // !! throws when the body is null, such as on a non-2xx response, and that error lands in
        // the catch.
        val result = resp.body()!!

        val json = result.string()

        // Only "code" and "msg" are read from the parsed JSON, and a missing or mistyped key
        // throws.
        val jsonObject = JSONObject(json)
        val code = jsonObject.getInt("code")
        val msg = jsonObject.getString("msg")
        // The list parser gets the full raw JSON string and must find the array itself.
        val data = transform.invoke(json)

        return ResponseResult(code = code, msg = msg, items = data)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.build(e).toResponse()
    }
}
