/*
 * Uniform result of a network call, holding a success flag, the parsed body, server code, headers
 * and error details; fields a mapper leaves unset keep these defaults.
 */
package app.network2

import com.example.lib_network.model.ApiError
import okhttp3.Headers

data class Resource<T>(
    val success: Boolean,
    val data: T? = null,
    val code: Int? = null,
    val headers: Headers = EMPTY_HEADERS,
    val errorType: Int = ErrorType.DEFAULT.code,
    val error: ApiError? = null,
    val errors: List<String>? = null,
    val message: String? = null,
    val detail: String? = null,
    val statusCode: Int = 0
) {
    companion object {
        val EMPTY_HEADERS: Headers = Headers.Builder().build()
    }
}
