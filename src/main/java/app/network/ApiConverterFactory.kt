/*
 * Supplies every response-body converter as an EmptyBodyConverter wrapping whichever converter
 * Retrofit finds after this factory, such as a later-registered Gson one.
 */
package app.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ApiConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, Any> {
        return EmptyBodyConverter(retrofit.nextResponseBodyConverter<Any>(this, type, annotations))
    }
}
