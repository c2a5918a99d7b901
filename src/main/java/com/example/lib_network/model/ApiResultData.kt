/*
 * Open generic envelope with ApiResult's JSON keys, but every field is private with no accessor;
 * Gson sets them by reflection.
 */
package com.example.lib_network.model

import com.google.gson.annotations.SerializedName

open class ApiResultData<T> {
    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("data")
    private var data: T? = null

    @SerializedName("error")
    private var error: String? = null

    @SerializedName("errors")
    private var errors: List<String>? = null

    @SerializedName("status")
    private var status: String? = null
}
