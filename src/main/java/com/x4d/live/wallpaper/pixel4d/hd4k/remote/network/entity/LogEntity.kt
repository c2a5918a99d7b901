/*
 * Snapshots device and app context at construction and flattens it into an ordered list of Kv
 * pairs. The base toKvList yields ten fixed entries, and the nested AdLogEntity and
 * AdPaidLogEntity append their own fields plus an event_name, giving fourteen entries each. Every
 * value is read once in init, so an entity built before a network change keeps the old network
 * label.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import app.consent.DateFormats
import app.storage.DeviceIdentity
import java.util.Date
import java.util.Locale

open class LogEntity {
    private var time: String
    private var country: String
    private var language: String
    private var pkgName: String
    private var uuid: String
    private var network: String
    private var appVersion: String
    private var model: String
    private var sdkVersion: String
    private var osVersion: String

    init {
        // A formatting error leaves time as an empty string.
        time = try {
            DateFormats.DATE_FORMAT.format(Date(System.currentTimeMillis()))
        } catch (e: Exception) {
            ""
        }
        var language: String
        val default = Locale.getDefault()
        // Same rule as the request language: zh_TW becomes "zh-TW", and other locales give only
        // the language code.
        language = if (default.language == "zh") {
            default.language + "-" + default.country
        } else {
            default.language
        }
        this.language = language
        pkgName = MyApp.app.packageName
        uuid = DeviceIdentity.encryptedDeviceId()

        network = try {
            val connectivityManager =
                MyApp.app
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            // Null capabilities or no internet capability give "no network"; with internet, wifi
            // is checked before cellular, and any other transport gives "unknown".
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ?: false
            ) {
                if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    "wifi"
                } else if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                    "mobile"
                } else {
                    "unknown"
                }
            } else {
                "no network"
            }
        } catch (e: Exception) {
            "unknown"
        }

        var av = ""
        try {
            val pm = MyApp.app.packageManager
            val packageInfo = pm.getPackageInfo(MyApp.app.packageName, 0)
            av = packageInfo?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        appVersion = av
        model = Build.MODEL
        sdkVersion = "${Build.VERSION.SDK_INT}"
        osVersion = Build.VERSION.RELEASE

        // A null result or an exception yields "none"; an empty SIM country stays empty and is
        // replaced in the next step.
        country = try {
            val tm = MyApp.app.getSystemService(Context.TELEPHONY_SERVICE)
                as TelephonyManager
            tm.simCountryIso
        } catch (e: Exception) {
            null
        } ?: "none"
        // Only the empty case falls back to the locale country; "none" is not empty, so it is kept
        // as is.
        country = try {
            if (TextUtils.isEmpty(country)) {
                MyApp.app.resources.configuration.locale.country
            } else country
        } catch (e: Exception) {
            country
        }
    }

    /**
     * Builds a new list on each call, so subclasses can append to it without affecting other
     * calls; country is always the last of the ten base entries.
     */
    fun toKvList(): ArrayList<Kv> {
        return arrayListOf(
            Kv("time", time),
            Kv("language", language),
            Kv("pkgName", pkgName),
            Kv("uuid", uuid),
            Kv("network", network),
            Kv("appVersion", appVersion),
            Kv("model", model),
            Kv("sdkVersion", sdkVersion),
            Kv("osVersion", osVersion),
            Kv("country", country)
        )
    }


    class AdLogEntity(
        private val adPlace: String,
        private val action: String,
        private val adType: String
    ) : LogEntity() {
        /**
         * Appends four pairs after the base ten, ending with event_name "ad".
         */
        fun toAdKvList(): ArrayList<Kv> {
            return toKvList().apply {
                add(Kv("ad_place", adPlace))
                add(Kv("ad_action", action))
                add(Kv("ad_type", adType))
                add(Kv("event_name", "ad"))
            }
        }
    }

    class AdPaidLogEntity(
        private val adType: String,
        private val value: String,
        private val unit: String
    ) : LogEntity() {
        /**
         * Appends event_name "paid" first, then the type, with value and unit under valueStr1 and
         * valueStr2.
         */
        fun toPaidKvList(): ArrayList<Kv> {
            return toKvList().apply {
                add(Kv("event_name", "paid"))
                add(Kv("ad_type", adType))
                add(Kv("valueStr1", value))
                add(Kv("valueStr2", unit))
            }
        }
    }


}
