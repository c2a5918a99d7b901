/*
 * Collects the device and app fields shared by outgoing requests once, at construction, for
 * subclasses such as LogRequest and LoginRequest to carry. Gson keys come from the SerializedName
 * values, so language is sent under "langue" and the encrypted id under "uuid".
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

import android.content.pm.PackageManager
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import app.storage.DeviceIdentity
import com.google.gson.annotations.SerializedName
import java.util.Locale

open class BaseRequest {
    @SerializedName(value = "mac")
    private val mac: String

    @SerializedName(value = "langue")
    private val language: String

    @SerializedName(value = "device")
    private val device: String

    @SerializedName(value = "package_name")
    private val package_name: String

    @SerializedName(value = "app_version")
    private val app_version: String

    @SerializedName(value = "org")
    private val org: String

    @SerializedName(value = "channel")
    private val channel: String

    @SerializedName(value = "uuid")
    private val uuid: String

    init {
        val mac = DeviceIdentity.deviceId()
        var language: String
        val default = Locale.getDefault()
        // Only Chinese keeps the country: zh_CN gives "zh-CN", while en_US gives just "en".
        language = if (default.language == "zh") {
            default.language + "-" + default.country
        } else {
            default.language
        }
        val pkgName = MyApp.app.packageName
        var av = ""
        // If the package lookup fails, app_version stays an empty string and construction goes on.
        try {
            val pm = MyApp.app.packageManager
            val packageInfo = pm.getPackageInfo(MyApp.app.packageName, 0)
            av = packageInfo?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val uuid = DeviceIdentity.encryptedDeviceId()
        // device, org and channel are fixed constants that are the same in every request.
        device = "Android"
        this.mac = mac
        this.language = language
        package_name = pkgName
        app_version = av
        org = "svpn"
        channel = "google"
        this.uuid = uuid
    }
}
