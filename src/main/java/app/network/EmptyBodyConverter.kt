/*
 * Retrofit converter wrapper that handles bodies reporting zero length itself and passes every
 * other body to the delegate.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Sees each response body before the converter registered after its factory (Gson): an empty
 * body becomes null instead of an end-of-input error; any other body goes to that converter.
 */
class EmptyBodyConverter(private val delegate: Converter<ResponseBody, Any>) : Converter<ResponseBody, Any> {
    override fun convert(value: ResponseBody): Any? {
        // An unknown length is reported as -1, not zero, so such bodies still reach the delegate
        // even if they turn out to be empty.
        if (value.contentLength() == 0L) {
            value.close()
            return null
        }
        return delegate.convert(value)
    }
}
