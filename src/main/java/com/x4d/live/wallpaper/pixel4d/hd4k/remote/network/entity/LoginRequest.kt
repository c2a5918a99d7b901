/*
 * Login request carrying the base device fields plus a fixed type of "login". Because type never
 * varies, any two instances compare equal and share one hash.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

class LoginRequest : BaseRequest(){
    private val type = "login"
    override fun toString(): String {
        return "LoginRequest(type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoginRequest) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
