/*
 * Turns a place, an action and an optional value into one analytics event named after the place,
 * with the action and the value as parameters. Every other method here is an alias of logEvent.
 */
package analytics

/** Place/action/value events (ad places, pages), sent through Analytics. */
object EventLogger {
    @JvmStatic
    @JvmOverloads
    fun logEvent(place: String?, action: String, value: String? = null) {
        val params = mutableMapOf<String, String>("param_action" to action)
        if (!value.isNullOrEmpty()) params["param_value"] = value
        // A null place becomes an event with an empty name instead of failing.
        Analytics.logEvent(place ?: "", params)
    }

    @JvmStatic
    fun logEventWithValue(place: String?, action: String, value: String?) = logEvent(place, action, value)

    @JvmStatic
    fun logPlaceEvent(place: String?, action: String) = logEvent(place, action)

    @JvmStatic
    fun log(place: String?, action: String, value: String?) = logEvent(place, action, value)

    @JvmStatic
    fun logAdEvent(place: String?, action: String, value: String?) = logEvent(place, action, value)
}
