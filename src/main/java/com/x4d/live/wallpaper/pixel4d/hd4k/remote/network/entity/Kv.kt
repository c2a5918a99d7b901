/*
 * Key-value pair used to build log records. Equality and hash depend on both key and value, so
 * Kv("a", "1") equals another Kv("a", "1"), and lists of pairs compare element by element.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

class Kv(private val key: String?, private var value: String) {
    override fun toString(): String {
        return "Kv(key=$key, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Kv) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return key!!.hashCode() * 31 + value.hashCode()
    }
}
