/*
 * Base AppCompatActivity whose delegate is wrapped by LanguageStore.wrapDelegate, and which runs
 * AppStartup.initialise with the application context after every onCreate.
 */
package com.ixlevio.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import language.LanguageStore
import startup.AppStartup

open class BaseAppCompatActivity : AppCompatActivity() {

    override fun getDelegate(): AppCompatDelegate {
        return LanguageStore.wrapDelegate(this, super.getDelegate())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStartup.initialise(applicationContext)
    }
}
