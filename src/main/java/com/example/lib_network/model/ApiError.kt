package com.example.lib_network.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is mutable and nullable; a missing code reads as 0.
 */
data class ApiError(
    @JsonKey("code")
    var code: Int = 0,
    @JsonKey("status")
    var status: String? = null,
    @JsonKey("error")
    var error: String? = null,
    @JsonKey("errors")
    var errors: List<String>? = null,
)
