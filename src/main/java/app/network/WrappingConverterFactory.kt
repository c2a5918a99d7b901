/*
 * Wraps whatever body converter Retrofit finds after this factory in EmptyBodyConverter, which
 * only takes effect when registered ahead of Gson.
 */
package app.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class WrappingConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, Any> {
        return EmptyBodyConverter(retrofit.nextResponseBodyConverter<Any>(this, type, annotations))
    }
}
