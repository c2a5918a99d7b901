/*
 * Derives a per-install device identifier and an encrypted form of it, and caches both in
 * PrefsStore so later calls reuse them. deviceId hashes three parts together: the build serial, a
 * string of digits taken from build-field lengths, and ANDROID_ID. encryptedDeviceId passes that
 * id through AESUtil.encrypt. Both read their cache first, and they compute and store a value only
 * when the read returns an empty string.
 */
package app.storage

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Base64

object DeviceIdentity {

    fun deviceId(): String {
        // A stored empty string counts as missing, so the id is computed again and overwritten.
        return PrefsStore.readString("device_id").ifEmpty {
            val did = defaultDeviceId()
            PrefsStore.writeString("device_id", did)
            did
        }
    }

    /** 序列号、构建信息与 ANDROID_ID 拼接后的 MD5 */
    @SuppressLint("HardwareIds")
    private fun defaultDeviceId(): String {
        val androidId: String? =
            Settings.Secure.getString(MyApp.app.contentResolver, "android_id")
        val serial: String = try {
            // Reads Build.SERIAL by reflection; any exception, such as the field being absent,
            // gives the literal "serial" instead.
            Build::class.java.getField("SERIAL")[null].toString()
        } catch (e: Exception) {
            "serial"
        }
        val buildDigits = StringBuilder()
        // Each digit is a field's length modulo 10: a 7-character MODEL adds 7 and a 12-character
        // HOST adds 2, giving thirteen digits after the fixed prefix.
        buildDigits.append("93").append((Build.HOST.length % 10))
            .append(Build.ID.length % 10).append(Build.MANUFACTURER.length % 10)
            .append(Build.MODEL.length % 10).append(Build.PRODUCT.length % 10)
            .append(Build.TAGS.length % 10).append(Build.TYPE.length % 10)
            .append(Build.BOARD.length % 10).append(Build.BRAND.length % 10)
            .append(Build.CPU_ABI.length % 10).append(Build.DEVICE.length % 10)
            .append(Build.DISPLAY.length % 10).append(Build.USER.length % 10)
        // If androidId is null, Kotlin string concatenation appends the text "null".
        val longId = serial + buildDigits.toString() + androidId

        var md5: MessageDigest? = null
        try {
            md5 = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        md5!!.update(longId.toByteArray(), 0, longId.length)
        val digest = md5.digest()
        val hex = StringBuilder()
        for (b in digest) {
            // Masking maps the signed byte to 0..255, and values up to 0xF get a leading zero so
            // each byte yields two hex characters. For example, -1 becomes "ff" and 10 becomes
            // "0a", so the 16-byte digest becomes 32 characters.
            val value = b.toInt() and 0xFF
            if (value <= 0xF) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(value))
        }
        return hex.toString().lowercase()
    }

    /**
     * Encrypts with AES-GCM using a 256-bit key, which is the SHA-256 digest of the secret string.
     */
    object AESUtil {
        private const val GCM_IV_LENGTH = 12

        // 输出为 Base64(IV + 密文)
        fun encrypt(strToEncrypt: String, secret: String): String? {
            return try {
                // An empty text or secret fails here, and the exception is caught below, so the
                // method returns null.
                require(
                    !(TextUtils.isEmpty(strToEncrypt) || TextUtils.isEmpty(
                        secret
                    ))
                ) { "AESGCM256加密异常,检查文本或密钥" }
                val iv = ByteArray(GCM_IV_LENGTH)
                // Each call draws a fresh random IV, so the same input encrypts differently every
                // time; the cache in encryptedDeviceId keeps the stored value stable.
                SecureRandom().nextBytes(iv)
                val md = MessageDigest.getInstance("SHA-256")
                val digestOfPassword = md.digest(secret.toByteArray(StandardCharsets.UTF_8))
                val secretKey: SecretKey = SecretKeySpec(digestOfPassword, "AES")
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                // With a 128-bit tag the ciphertext is the plaintext plus 16 bytes. A 32-character
                // id gives 48 bytes, and adding the 12-byte IV makes 60 bytes, which
                // Base64-encodes to 80 characters.
                val cipherText = cipher.doFinal(strToEncrypt.toByteArray(StandardCharsets.UTF_8))
                val encrypted = ByteBuffer.allocate(iv.size + cipherText.size)
                encrypted.put(iv)
                encrypted.put(cipherText)
                String(Base64.encodeBase64(encrypted.array()), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                Log.e("AESUtil", "AESGCM256加密文本处理失败," + "error:$e")
                null
            }
        }
    }

    fun encryptedDeviceId(): String {

        return PrefsStore.readString("encrypt_device_id").ifEmpty {
            val encryptedDeviceId = AESUtil.encrypt(deviceId(), "YOUR_AES_SECRET_KEY")
            // A failed encryption is stored as an empty string, so the next call tries again.
            PrefsStore.writeString("encrypt_device_id", encryptedDeviceId ?: "")
            encryptedDeviceId ?: ""
        }

    }
}
