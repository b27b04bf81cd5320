package com.ixlevio.datetimepicker

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import language.LanguageStore

/**
 * Base activity that hands its AppCompat delegate to [LanguageStore] for wrapping.
 */
open class BaseDateTimeActivity : AppCompatActivity() {
    /**
     * Every delegate request goes through LanguageStore.wrapDelegate rather than the plain
     * AppCompat delegate.
     */
    override fun getDelegate(): AppCompatDelegate {
        return LanguageStore.wrapDelegate(this, super.getDelegate())
    }
}
