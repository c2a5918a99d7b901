/*
 * Marker is a sentinel whose toString wraps its symbol in angle brackets, so Marker("DONE") prints
 * <DONE>.
 */
package threadcontext

/**
 * A unique marker value, compared by identity; printed as <symbol>.
 */
class Marker(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
