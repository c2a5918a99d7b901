package com.example.lib_network.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Generic wrapper; data stays null when the payload has no data.
 */
data class ApiResult<T>(
    @JsonKey("code")
    var code: Int = 0,
    @JsonKey("data")
    var data: T? = null,
    @JsonKey("errors")
    var errors: List<String>? = null,
    @JsonKey("status")
    var status: String? = null,
    @JsonKey("error")
    var error: String? = null
)
