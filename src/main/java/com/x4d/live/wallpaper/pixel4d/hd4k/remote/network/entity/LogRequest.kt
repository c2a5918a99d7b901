/*
 * Wraps a batch of LogKv records with fixed logstore and project names, on top of the device
 * fields from BaseRequest.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

class LogRequest(private val logs: List<LogKv>) : BaseRequest() {
    private val logstore = "wallpaper_1_ad"
    private val project = "safevault-client"
    override fun toString(): String {
        return "LogRequest(logs=$logs, logstore=$logstore, project=$project)"
    }

    /**
     * Equality and hash use only the logs and the two constants, so the inherited device fields
     * play no part and two requests with equal logs are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LogRequest) {
            return false
        }
        if (logs != other.logs) {
            return false
        }
        if (logstore != other.logstore) {
            return false
        }
        if (project != other.project) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = logs.hashCode()
        result = 31 * result + logstore.hashCode()
        result = 31 * result + project.hashCode()
        return result
    }
}
