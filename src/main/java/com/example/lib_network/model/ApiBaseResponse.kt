package com.example.lib_network.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * code defaults to 20000 when the response carries no code.
 */
open class ApiBaseResponse {
    @JsonKey("code")
    val code: Int = 20000

    @JsonKey("errors")
    val errors: List<String>? = null

    @JsonKey("status")
    val status: String? = null

    @JsonKey("error")
    val error: String? = null

    @JsonKey("detail")
    val detail: String? = null
}
