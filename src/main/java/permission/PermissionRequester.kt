/*
 * PermissionRequester wraps EasyPermissions for checking and requesting runtime permissions. It
 * turns the raw result arrays into exactly one of two callbacks.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import pub.devrel.easypermissions.EasyPermissions

/** Runtime permissions through EasyPermissions, with a two-way result callback. */
object PermissionRequester {

    interface PermissionCallback {
        /** Every requested permission was granted; the list of denied ones is then empty. */
        fun onPermissionResult(requestCode: Int, deniedPermissions: ArrayList<String>)

        /**
         * This receives the refused permissions and is never called with an empty list.
         */
        fun onPermissionsDenied(permissions: List<String>)
    }

    fun hasPermissions(ctx: Context, vararg permissions: String): Boolean =
        EasyPermissions.hasPermissions(ctx, *permissions)

    fun request(activity: Activity, rationale: String, requestCode: Int, vararg permissions: String) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, *permissions)
    }

    fun handleResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, callback: PermissionCallback) {
        val denied = ArrayList<String>()
        // A missing grant result counts as denied. With [CAMERA, STORAGE] and results [0], STORAGE
        // is denied. An empty permissions array calls onPermissionResult.
        permissions.forEachIndexed { i, p -> if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) denied.add(p) }
        if (denied.isEmpty()) callback.onPermissionResult(requestCode, denied) else callback.onPermissionsDenied(denied)
    }
}
