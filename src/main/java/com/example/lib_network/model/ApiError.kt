/*
 * Mutable Gson model of an error body; code defaults to 0 and, unlike ApiBaseResponse, there is no
 * detail.
 */
package com.example.lib_network.model

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("error")
    var error: String? = null,
    @SerializedName("errors")
    var errors: List<String>? = null,
)
