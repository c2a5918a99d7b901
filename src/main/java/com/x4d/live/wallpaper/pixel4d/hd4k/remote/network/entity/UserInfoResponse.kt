/*
 * Gson maps a user record onto this ApiBaseResponse subclass from the JSON keys id, email,
 * created_at and user_type. Equality and hashing use only these four fields and do not consult the
 * base class.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

import com.example.lib_network.model.ApiBaseResponse
import com.google.gson.annotations.SerializedName

class UserInfoResponse : ApiBaseResponse() {
    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("created_at")
    private var created_at: Long = 0

    @SerializedName("user_type")
    private var type: Long = 0

    /**
     * A null email adds 0 here, because Kotlin's hashCode on a nullable value returns 0 for null,
     * so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + created_at.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserInfoResponse(id=$id, email=$email, created_at=$created_at, type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also accepts subclasses of this class.
        if (other !is UserInfoResponse) return false

        if (id != other.id) return false
        if (email != other.email) return false
        if (created_at != other.created_at) return false
        if (type != other.type) return false

        return true
    }
}
