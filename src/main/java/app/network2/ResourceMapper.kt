/*
 * Converts a Retrofit response into a Resource. For an HTTP success it reads the body as
 * ApiBaseResponse and takes success, code, messages and a derived statusCode from that body; for
 * an HTTP failure it parses the error body into ApiError with the injected Gson. The injected
 * interceptor is consulted first on failures, and when it returns null the mapper falls back to
 * API_ERROR or OTHER. DownloadHelper.mapToResource uses an instance as the map step of an Rx
 * stream.
 */
package app.network2

import com.example.lib_network.model.ApiBaseResponse
import com.example.lib_network.model.ApiError
import com.google.gson.Gson
import io.reactivex.functions.Function
import retrofit2.Response
import java.io.IOException

class ResourceMapper(
    private val gson: Gson,
    private val errorInterceptor: (Response<*>, ApiError?) -> Resource<Any>?
) : Function<Response<*>, Resource<Any>> {
    /**
     * Reading the error body can throw IOException; inside an Rx map that exception goes to the
     * stream's error handling instead of returning a Resource from here.
     */
    @Throws(IOException::class)
    override fun apply(response: Response<*>): Resource<Any> {
        return if (response.isSuccessful) {
            // The cast expects every successful body to be an ApiBaseResponse; any other body type
            // throws ClassCastException here, while a null body passes through as null.
            val body = (response.body() as ApiBaseResponse?)
            Resource<Any>(
                success = true,
                data = body,
                headers = response.headers(),
                errorType = ErrorType.DEFAULT.code
            ).run {
                // HTTP success alone does not make the Resource successful: the body's code
                // decides, so a 200 response whose body has code 40001 becomes success false with
                // code 40001 and statusCode 20, keeping the headers set on the first Resource.
                if (body != null) {
                    copy(
                        success = body.code == 0,
                        data = body,
                        code = body.code,
                        errors = body.errors,
                        message = body.status,
                        detail = body.detail,
                        statusCode = if (body.code == 0) {
                            // A body code of 0 is the only case with success true, and it maps to
                            // statusCode 0.
                            0
                        } else {
                            // Maps each listed server code to a small statusCode: -1 to -4 become
                            // 1 to 4, 20001 to 20014 become 6 to 19, and the 400xx codes take 20
                            // to 46 as written, for example 40001 gives 20 and 40052 gives 46; any
                            // code not listed, such as 40013, falls to 5.
                            when (body.code) {
                                -4 -> {
                                    4
                                }
                                -3 -> {
                                    3
                                }
                                -2 -> {
                                    2
                                }
                                -1 -> {
                                    1
                                }
                                20001 -> {
                                    6
                                }
                                20002 -> {
                                    7
                                }
                                20003 -> {
                                    8
                                }
                                20004 -> {
                                    9
                                }
                                20005 -> {
                                    10
                                }
                                20006 -> {
                                    11
                                }
                                20007 -> {
                                    12
                                }
                                20008 -> {
                                    13
                                }
                                20009 -> {
                                    14
                                }
                                20010 -> {
                                    15
                                }
                                20011 -> {
                                    16
                                }
                                20012 -> {
                                    17
                                }
                                20013 -> {
                                    18
                                }
                                20014 -> {
                                    19
                                }
                                40001 -> {
                                    20
                                }
                                40002 -> {
                                    21
                                }
                                40003 -> {
                                    22
                                }
                                40004 -> {
                                    23
                                }
                                40005 -> {
                                    24
                                }
                                40006 -> {
                                    25
                                }
                                40007 -> {
                                    26
                                }
                                40008 -> {
                                    27
                                }
                                40009 -> {
                                    28
                                }
                                40010 -> {
                                    29
                                }
                                40011 -> {
                                    30
                                }
                                40012 -> {
                                    31
                                }
                                40017 -> {
                                    34
                                }
                                40014 -> {
                                    32
                                }
                                40015 -> {
                                    33
                                }
                                40019 -> {
                                    35
                                }
                                40020 -> {
                                    36
                                }
                                40021 -> {
                                    37
                                }
                                40022 -> {
                                    38
                                }
                                40023 -> {
                                    39
                                }
                                40024 -> {
                                    40
                                }
                                40030 -> {
                                    41
                                }
                                40031 -> {
                                    42
                                }
                                40032 -> {
                                    43
                                }
                                40050 -> {
                                    44
                                }
                                40051 -> {
                                    45
                                }
                                40052 -> {
                                    46
                                }
                                else -> {
                                    // 5 is also used for the empty-body case below, so statusCode
                                    // alone does not tell an unlisted code from a missing body.
                                    5
                                }
                            }
                        }
                    )
                } else {
                    // Successful response without a body
                    copy(success = false, data = null, code = -1, statusCode = 5)
                }
            }
        } else {
            // A missing error body gives null, and Gson returns null for null or empty input, so
            // error stays null; malformed JSON throws, is swallowed below and leaves the same
            // null.
            val errorBody = (response.errorBody()?.string())
            var error: ApiError? = null
            try {
                error = (gson.fromJson(
                    errorBody,
                    ApiError::class.java
                ))
            } catch (e: Exception) {
                // nothing to do
            }
            // A non-null interceptor result wins; otherwise a parsed ApiError yields API_ERROR
            // with the error attached, and anything else yields OTHER. Neither fallback sets code
            // or statusCode, so statusCode stays 0 on HTTP failures.
            errorInterceptor(response, error)
                ?: if (error != null) Resource<Any>(
                    success = false,
                    errorType = ErrorType.API_ERROR.code,
                    error = error
                ) else Resource(success = false, errorType = ErrorType.OTHER.code)
        }
    }
}
