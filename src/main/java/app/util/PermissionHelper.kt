/*
 * Checks and requests Android runtime permissions and reports permission state to analytics. The
 * checks compare ContextCompat.checkSelfPermission with PERMISSION_GRANTED; some treat devices
 * below API 23 as granted, since runtime prompts do not exist there. The storage helpers split on
 * API 30. requestPermissions only sends analytics events and shows no prompt. requestPermission
 * and requestStoragePermissions show the system prompt, and its answer arrives in the activity's
 * permission-result callback, where allGranted can check it.
 */
package app.util

import analytics.Analytics
import analytics.AnalyticsKeys
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlevio.common.application.LocoApplication

object PermissionHelper {

    @JvmField
    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Below API 23 permissions are granted at install, so the result is true without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun allGranted(grantResults: IntArray): Boolean {
        // An empty array gives false, as happens when a request is cancelled before the user
        // answers.
        return grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }

    private fun getPermissionMessage(permission: String): String {

        // Checks against the application instance, not a caller's context, so the result shows
        // app-wide state at the moment of the call.
        return if ((ContextCompat.checkSelfPermission(
                LocoApplication.getInstance(),
                permission
            ) == PackageManager.PERMISSION_GRANTED)
        )
            AnalyticsKeys.getPermissionGranted()
        else
            AnalyticsKeys.getPermissionDenied()
    }

    @JvmStatic
    fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty permissions array gives true, since all() holds on nothing.
        return permissions.all { hasPermission(context, it) }
    }


    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>) {
        // For each permission, an analytics event is logged when the device is below API 23, the
        // permission is already held, or a rationale should be shown. No system prompt is shown
        // here. For example, a granted CAMERA is logged with the granted message.
        permissions.forEach { permission ->
            val shouldRequest = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    hasPermission(LocoApplication.getInstance(), permission) ||
                    activity.shouldShowRequestPermissionRationale(permission)
            if (shouldRequest) {
                logPermissionDenied(permission)
            }
        }
    }

    private fun logPermissionDenied(permission: String) {
        // Only the five permissions listed below get a tag. Any other, such as
        // ACCESS_COARSE_LOCATION, leaves tag null and nothing is logged. When a tag is set, the
        // default denied message is replaced by the current granted or denied state.
        var tag: String? = null

        var message = AnalyticsKeys.getPermissionDenied()
        when (permission) {

            Manifest.permission.ACCESS_FINE_LOCATION -> {
                message = getPermissionMessage(Manifest.permission.ACCESS_FINE_LOCATION)
                tag = AnalyticsKeys.getLocationPermissionKey()
            }
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                message = getPermissionMessage(Manifest.permission.READ_EXTERNAL_STORAGE)
                tag = AnalyticsKeys.getReadStoragePermissionKey()
            }
            Manifest.permission.CAMERA -> {
                message = getPermissionMessage(Manifest.permission.CAMERA)
                tag = AnalyticsKeys.getCameraPermissionKey()
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                message = getPermissionMessage(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                tag = AnalyticsKeys.getWriteStoragePermissionKey()
            }
            Manifest.permission.READ_CONTACTS -> {
                message = getPermissionMessage(Manifest.permission.READ_CONTACTS)
                tag = AnalyticsKeys.getContactsPermissionKey()
            }
        }
        if (tag != null) Analytics.logEvent(tag, message)
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(activity: Activity, permission: String, requestCode: Int): Boolean {
        // Returns true when the permission is already held or the device is below API 23.
        // Otherwise it starts a request and returns false, so the caller must wait for the result
        // callback tagged with requestCode.
        val sdkCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        val hasPermission =
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        if (sdkCheck && !hasPermission) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            } else {
                activity.requestPermissions(arrayOf(permission), requestCode)
            }
            return false
        }
        return true
    }

    fun hasStoragePermission(context: Context): Boolean {
        // From API 30 only the read permission is checked; below it, read and write must both be
        // granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun requestStoragePermissions(activity: Activity, requestCode: Int) {
        // Uses the same API 30 split as hasStoragePermission, so what is requested matches what is
        // later checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
        }
    }

}
