package com.example.lib_network.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Same keys as ApiResult, but every field is private to this class.
 */
open class ApiResultData<T> {
    @JsonKey("code")
    private var code: Int = 0

    @JsonKey("data")
    private var data: T? = null

    @JsonKey("error")
    private var error: String? = null

    @JsonKey("errors")
    private var errors: List<String>? = null

    @JsonKey("status")
    private var status: String? = null
}
