/*
 * Generic response envelope pairing a typed data payload of type T with the response's code,
 * status and error fields.
 */
package com.example.lib_network.model

import com.google.gson.annotations.SerializedName

data class ApiResult<T>(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("data")
    var data: T? = null,
    @SerializedName("errors")
    var errors: List<String>? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("error")
    var error: String? = null
)
