/*
 * Retrofit endpoint that posts a LoginRequest and returns a Call. The caller must execute or
 * enqueue that Call itself to get the LoginResponse.
 */
package app.api

import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LoginRequest
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Login with the device fields; the reply carries the access token that later requests send.
 */
interface LoginService {
    @POST("api/v1/login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>
}
