/*
 * Shares one date-time formatter pattern among all callers.
 */
package app.consent

import java.text.SimpleDateFormat

object DateFormats {
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
}
