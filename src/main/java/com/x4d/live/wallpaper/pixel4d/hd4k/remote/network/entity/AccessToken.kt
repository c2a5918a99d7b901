/*
 * Holds a token that Gson fills through the serialized names, exposing the token string and its
 * type; exp is used only by equality, hashing and toString.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

import com.google.gson.annotations.SerializedName

class AccessToken {
    @SerializedName("access_token")
    private var access_token: String? = null

    @SerializedName("exp")
    private var exp: Long = 0

    @SerializedName("token_type")
    private var token_type: String? = null

    fun getAccessToken(): String? {
        return access_token
    }

    fun getTokenType(): String? {
        return token_type
    }

    override fun toString(): String {
        return "AccessToken(access_token=$access_token, exp=$exp, token_type=$token_type)"
    }

    /**
     * Two tokens are equal only when token, exp and type all match, with null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccessToken) {
            return false
        }
        if (access_token != other.access_token) {
            return false
        }
        if (exp != other.exp) {
            return false
        }
        if (token_type != other.token_type) {
            return false
        }
        return true
    }

    /**
     * Combines the three fields with the usual 31 multiplier, in the same order that equals checks
     * them.
     */
    override fun hashCode(): Int {
        var result = access_token!!.hashCode()
        result = 31 * result + exp.hashCode()
        result = 31 * result + token_type!!.hashCode()
        return result
    }
}
