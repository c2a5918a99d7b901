/*
 * Error interceptor that never overrides a result: it always returns null, so ResourceMapper
 * builds the failed Resource itself.
 */
package app.network2

import com.example.lib_network.model.ApiError
import retrofit2.Response

object EmptyInterceptor : (Response<*>, ApiError?) -> Resource<Any>? {
    override fun invoke(response: Response<*>, error: ApiError?): Resource<Any>? {
        return null
    }
}
