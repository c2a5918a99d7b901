/*
 * Formats a link status as "Applink" or "Unclassified", adding the name in parentheses when
 * present, e.g. "Applink(home)".
 */
package app.session2

class AppLinkStatus(val name: String?, val appLink: Boolean) {
    override fun toString(): String {
        val sb = StringBuilder(if (appLink) "Applink" else "Unclassified")
        if (name != null) {
            sb.append('(')
            sb.append(name)
            sb.append(')')
        }
        return sb.toString()
    }
}
