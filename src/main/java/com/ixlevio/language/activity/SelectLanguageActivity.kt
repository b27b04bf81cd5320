package com.ixlevio.language.activity

import android.os.Bundle
import app.language.LanguageFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseAppCompatActivity

/**
 * Hosts the language list for the screen named by the "source" extra (login, profile,
 * onboarding, change_language_dialog). Not a BaseActivity: the login screen opens it signed out.
 */
class SelectLanguageActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)
        title = getString(R.string.select_language_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getStringExtra("source") != "onboarding")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, LanguageFragment.newInstance(intent.getStringExtra("source").orEmpty()))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
