/*
 * Fetches a raw response body, reads the top-level "code" and "msg" fields itself, and delegates
 * building the data object to the caller's transform. Any failure, from the request through
 * parsing to the transform, returns a ResponseResult from ApiException instead of throwing.
 */
package com.melrelix.esl.network

import android.util.Log
import com.melrelix.common.util.dLog
import com.melrelix.esl.network.response.ResponseResult
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

suspend fun <T> apiCallTransformEntity(
    call: Call<ResponseBody>,
    transform: (String) -> T
): ResponseResult<T> {
    var resp: Response<ResponseBody>?

    try {
        resp = call.awaitResponse()
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.build(e).toResponse()
    }


    try {
        // A null body, as on a non-2xx status, makes !! throw into the catch below.
        val result = resp.body()!!

        // string() consumes the body stream, so the text is kept once here and reused by both
        // parsers.
        val json = result.string()

        dLog("", "apiCallTransformEntity json: $json")

        val jsonObject = JSONObject(json)
        // getInt and getString throw JSONException when the key is missing or has the wrong type,
        // and that also ends in the catch.
        val code = jsonObject.getInt("code")
        val msg = jsonObject.getString("msg")
        // The transform receives the whole JSON text, not only the data field, so it must locate
        // its own part.
        val data = transform.invoke(json)

        return ResponseResult(code = code, msg = msg, data = data)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.build(e).toResponse()
    }
}
