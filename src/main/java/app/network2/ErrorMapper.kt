/*
 * Turns any throwable from a response stream into a failed Resource whose errorType sorts the
 * cause into timeout, host or TLS failure, JSON or parse failure, or anything else. The stack
 * trace is printed first.
 */
package app.network2

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object ErrorMapper : (Throwable) -> Resource<Any> {
    override fun invoke(throwable: Throwable): Resource<Any> {
        throwable.printStackTrace()
        // Checked top to bottom; a throwable matching none of the listed types, such as a plain
        // IOException, gets OTHER.
        val errorType = when (throwable) {
            is SocketTimeoutException -> ErrorType.TIMEOUT.code
            is UnknownServiceException,
            is UnknownHostException,
            is SSLHandshakeException,
            is SSLPeerUnverifiedException -> ErrorType.HOST_ERROR.code

            is JsonParseException,
            is JsonSyntaxException,
            is JsonIOException,
            is JSONException,
            is ParseException ->
                ErrorType.PARSE_ERROR.code

            else -> ErrorType.OTHER.code
        }
        return Resource(
            success = false,
            errorType = errorType
        )
    }
}
