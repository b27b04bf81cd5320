package com.ixlevio.common.application

import android.app.Activity
import android.app.Application
import android.content.Context

class LocoApplication : Application() {

    /** The activity in the foreground, set by BaseActivity on resume and cleared when it goes. */
    var currentActivity: Activity? = null

    val isAppRunning: Boolean
        get() = currentActivity != null

    override fun onCreate() {
        super.onCreate()
        instance = this
        val prefs = getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE)
        isFirstTime = !prefs.getBoolean(KEY_LAUNCHED_BEFORE, false)
        if (isFirstTime) prefs.edit().putBoolean(KEY_LAUNCHED_BEFORE, true).apply()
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
