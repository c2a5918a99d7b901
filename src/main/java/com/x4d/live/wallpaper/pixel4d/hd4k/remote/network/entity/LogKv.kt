/*
 * Wraps a list of pairs with its creation time in whole seconds since the epoch. Equality needs
 * the same pairs and the same second, so equal lists wrapped within one second compare equal.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

class LogKv(private val kv: List<Kv>) {
    private val timestamp = (System.currentTimeMillis() / 1000).toInt()

    override fun toString(): String {
        return "LogKv(kv=$kv, timestamp=$timestamp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LogKv) {
            return false
        }
        if (kv != other.kv) {
            return false
        }
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return kv.hashCode() * 31 + timestamp.hashCode()
    }
}
