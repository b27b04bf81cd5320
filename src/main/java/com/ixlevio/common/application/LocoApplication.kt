package com.ixlevio.common.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.work.Configuration
import app.di.component.AppComponent
import app.util.DateTimeUtils
import app.util.DeviceInfo
import app.util.LocaleHelper
import app.util.ThemeColors
import com.ixlevio.datetimepicker.AppDetailsRequester
import com.ixlevio.notification.NetworkChangeReceiver
import java.util.Locale

class LocoApplication : Application(), AppDetailsRequester, Configuration.Provider {

    /** The activity in the foreground, set by BaseActivity on resume and cleared when it goes. */
    var currentActivity: Activity? = null

    val isAppRunning: Boolean
        get() = currentActivity != null

    // What the date-time pickers ask of the app: its language, the user's time zone, and the brand
    // colour of a white-label app.
    override val locale: Locale
        get() = LocaleHelper.getLocale()

    override val userTimezone: String
        get() = DateTimeUtils.getTimeZoneId()

    override val isFpApp: Boolean
        get() = DeviceInfo.isWhiteLabel()

    override val brandColor: Int?
        get() = if (DeviceInfo.isWhiteLabel()) ThemeColors.getBrandColor() else null

    /** WorkManager starts on first use with this configuration; the app's work runs in its own (default) process. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppComponent.init(this)
        val prefs = getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE)
        isFirstTime = !prefs.getBoolean(KEY_LAUNCHED_BEFORE, false)
        if (isFirstTime) prefs.edit().putBoolean(KEY_LAUNCHED_BEFORE, true).apply()
        // Android delivers the connectivity broadcast (sticky: at once, then on each change) only to receivers
        // registered at run time, for apps that target API 24 and above.
        @Suppress("DEPRECATION")
        registerReceiver(NetworkChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    companion object {
        private const val LAUNCH_PREFS = "app_launch"
        private const val KEY_LAUNCHED_BEFORE = "launched_before"

        private lateinit var instance: LocoApplication

        /** Set when the user picks "later" on the optional update dialog; lasts for this process. */
        @JvmStatic
        var updatePostponed: Boolean = false

        /** True on the first launch after install. */
        @JvmStatic
        var isFirstTime: Boolean = false
            private set

        @JvmStatic
        fun getInstance(): LocoApplication = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
