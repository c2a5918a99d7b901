/*
 * Picks the base URL again on every call, so a property set at run time takes effect on the next
 * decode. A setting counts only when it is not blank, so a blank property falls through to the
 * environment variable.
 */
package app.crypto

/**
 * Resolves the backend base URL the clients pass as a ciphertext. The ciphertext is not decoded
 * here: the URL comes from a setting read at run time, the system property "x4d.backend.url" or
 * the environment variable X4D_BACKEND_URL; without one it is the local backend stand-in,
 * http://127.0.0.1:<port>/ with the port from "x4d.backend.port" / X4D_BACKEND_PORT (default 8765).
 */
object UrlCipher {
    const val DEFAULT_PORT = 8765

    @JvmStatic
    fun decode(hex: String): String {
        // The port setting is used as text, so whatever value it holds is joined into the URL as
        // written.
        val url = setting("x4d.backend.url", "X4D_BACKEND_URL")
            ?: ("http://127.0.0.1:" + (setting("x4d.backend.port", "X4D_BACKEND_PORT") ?: DEFAULT_PORT) + "/")
        // Retrofit needs a base URL that ends with a slash.
        return if (url.endsWith("/")) url else "$url/"
    }

    private fun setting(property: String, env: String): String? =
        System.getProperty(property)?.takeIf { it.isNotBlank() }
            ?: System.getenv(env)?.takeIf { it.isNotBlank() }
}
