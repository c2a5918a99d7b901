/*
 * Base JSON response model whose fields Gson fills by key; open so responses can extend it, and
 * code starts at 20000.
 */
package com.example.lib_network.model

import com.google.gson.annotations.SerializedName

open class ApiBaseResponse {
    @SerializedName("code")
    val code: Int = 20000

    @SerializedName("errors")
    val errors: List<String>? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("error")
    val error: String? = null

    @SerializedName("detail")
    val detail: String? = null
}
