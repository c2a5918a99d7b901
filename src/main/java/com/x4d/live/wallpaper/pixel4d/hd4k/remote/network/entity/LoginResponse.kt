/*
 * Login reply that Gson fills on top of ApiBaseResponse. It holds a nested AccessToken under
 * "access_token", the account id, creation and expiry times, and subscription status and purchase
 * values stored as Int. Only the token, the creation time and the id can be read from outside; the
 * other fields feed toString, equals and hashCode.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

import com.example.lib_network.model.ApiBaseResponse
import com.google.gson.annotations.SerializedName

class LoginResponse : ApiBaseResponse() {

    /**
     token内容
     */
    @SerializedName(value = "access_token")
    private var access_token: AccessToken? = null

    @SerializedName(value = "id")
    var id: Long = 0

    @SerializedName(value = "created_at")
    private var created_at: Long = 0

    @SerializedName(value = "expire_at")
    private var expireAt: Long = 0

    @SerializedName(value = "google_subscription_status")
    private var googleSubscriptionStatus = 0

    @SerializedName(value = "purchased")
    private var purchased = 0

    fun getAccessTokenValue(): AccessToken? {
        return access_token
    }

    fun getCreatedAt(): Long {
        return created_at
    }

    override fun toString(): String {
        return "LoginResponse(access_token=$access_token, created_at=$created_at, expireAt=$expireAt, googleSubscriptionStatus=$googleSubscriptionStatus, purchased=$purchased, id=$id)"
    }

    /**
     * Compares the six fields declared here in turn; anything held by ApiBaseResponse is not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoginResponse) {
            return false
        }
        if (access_token != other.access_token) {
            return false
        }
        if (created_at != other.created_at) {
            return false
        }
        if (expireAt != other.expireAt) {
            return false
        }
        if (googleSubscriptionStatus != other.googleSubscriptionStatus) {
            return false
        }
        if (purchased != other.purchased) {
            return false
        }
        return id == other.id
    }

    /**
     * Folds the six fields with the 31 multiplier, starting from the token's own hash and
     * following the order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = access_token!!.hashCode()
        result = 31 * result + created_at.hashCode()
        result = 31 * result + expireAt.hashCode()
        result = 31 * result + googleSubscriptionStatus.hashCode()
        result = 31 * result + purchased.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
