package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import com.ixlevio.common.application.LocoApplication
import java.util.Locale
import java.util.UUID

/** Facts about this device and installed build, and small display conversions. */
object DeviceInfo {

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dpToPx(dp.toFloat(), context)

    /** The same on this device's display, for callers without a context. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun convertDpToPx(dp: Float, context: Context): Int = Math.round(dpToPx(dp, context))

    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context? = null): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context? = null): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    /** The Android id of this device for this app's signing key. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String? =
        Settings.Secure.getString(LocoApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun deviceId(): String? = getDeviceId()

    /** Apps cannot read the MAC address since Android 6, so the device id stands in for it. */
    @JvmStatic
    fun getMacAddress(): String? = getDeviceId()

    @JvmStatic fun getAndroidVersion(): Int = Build.VERSION.SDK_INT
    @JvmStatic fun getManufacturer(): String = Build.MANUFACTURER
    @JvmStatic fun getModel(): String = Build.MODEL
    @JvmStatic fun getBrand(): String = Build.BRAND
    @JvmStatic fun getProduct(): String = Build.PRODUCT

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val context = LocoApplication.getContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    @JvmStatic
    fun versionCode(): Int = getVersionCode()

    /** Opens this app's page in the Play Store app, or in the browser when there is none. */
    @JvmStatic
    fun openAppStore(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    @JvmStatic
    fun openAppInStore(activity: Activity) = openAppStore(activity)

    /** A brand (white-label partner) profile has set its own colour. */
    @JvmStatic
    fun isWhiteLabel(): Boolean = ThemeColors.hasBrandColor()

    @JvmStatic
    fun isWlp(): Boolean = isWhiteLabel()

    @JvmStatic
    fun hasCustomTheme(): Boolean = isWhiteLabel()

    /** The device has no location hardware, so live tracking of this phone cannot work. */
    @JvmStatic
    fun isTrackingUnsupported(): Boolean =
        !LocoApplication.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)

    /** The device language is not English, so offering the language choice is worth it. */
    @JvmStatic
    fun isLanguageDialogEligible(): Boolean = Locale.getDefault().language != Locale.ENGLISH.language

    /** The flag emoji of a two-letter country code ("IN" gives the Indian flag); "" otherwise. */
    @JvmStatic
    fun getCountryFlag(countryCode: String?): String {
        val code = countryCode?.trim()?.uppercase(Locale.ROOT) ?: return ""
        if (code.length != 2 || !code.all { it in 'A'..'Z' }) return ""
        val first = Character.codePointAt(code, 0) - 'A'.code + 0x1F1E6
        val second = Character.codePointAt(code, 1) - 'A'.code + 0x1F1E6
        return String(Character.toChars(first)) + String(Character.toChars(second))
    }

    /** A fresh reference id for a transaction that came back without one. */
    @JvmStatic
    fun generateRefId(): String = UUID.randomUUID().toString().replace("-", "")
}
