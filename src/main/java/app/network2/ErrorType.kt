/*
 * Maps numeric error codes to readable names for logs: nameOf(3) gives "TIMEOUT", and an unknown
 * code such as 5 comes back as "5".
 */
package app.network2

/**
 * Names of the Resource.errorType codes: 1 error body from the API, 3 timeout, 4 host or TLS
 * failure, 6 unparsable JSON, 7 the default, 8 anything else.
 */
enum class ErrorType(val code: Int) {
    API_ERROR(1),
    TIMEOUT(3),
    HOST_ERROR(4),
    PARSE_ERROR(6),
    DEFAULT(7),
    OTHER(8);

    companion object {
        @JvmStatic
        fun nameOf(code: Int): String = values().firstOrNull { it.code == code }?.name ?: code.toString()
    }
}
