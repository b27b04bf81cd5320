/*
 * Common toolbar behaviour for screens. On creation it applies the status bar color and shows the
 * up button when the subclass allows it. Each resume checks connectivity against the content root
 * view.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.view.MenuItem
import app.ui.colors.ColorStyler
import network.NetworkUtils

abstract class ToolbarActivity : BaseAppCompatActivity() {

    abstract fun isHomeEnabled(): Boolean

    protected fun enableHomeButton() {
        if (isHomeEnabled() && supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorStyler.applyStatusBarColor(this)
        enableHomeButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = item.itemId.let {
        // The up arrow triggers back navigation, yet the superclass result is still returned.
        if (it == android.R.id.home) onBackPressed()
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        NetworkUtils.checkConnection(findViewById(android.R.id.content))
    }
}
