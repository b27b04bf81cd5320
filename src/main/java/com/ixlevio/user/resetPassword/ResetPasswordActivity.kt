/*
 * Reads the step extra once, sets a title for it, and builds the step's fragment through
 * createStep. The fragment is added only on a fresh start, so a recreated activity keeps the
 * fragment it restored. An unknown or missing step finishes the activity.
 */
package com.ixlevio.user.resetPassword

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.passwordreset.ui.OtpDialogFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseAppCompatActivity
import password.ChangePasswordFragment
import password.ForgotPasswordFragment
import password.ResetPasswordFragment

/**
 * Hosts one step of the password screens, named by the "reset_password_fragments" extra; the other
 * extras are that step's arguments. Not a BaseActivity: a forgotten password is reset signed out.
 */
class ResetPasswordActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val step = intent.getStringExtra("reset_password_fragments")
        // verify_phone, reset_password and a missing step all share the reset-password title.
        title = getString(
            when (step) {
                "change_password" -> R.string.change_password
                "forgot_password" -> R.string.title_forgot_password
                else -> R.string.reset_password
            },
        )
        if (savedInstanceState == null) {
            // On an unknown or missing step, finish and return before any fragment transaction.
            val fragment = createStep(step) ?: run {
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit()
        }
    }

    /**
     * verify_phone gets every intent extra as its arguments, reset_password also takes USER_ID,
     * and any other name gives null.
     */
    private fun createStep(step: String?): Fragment? {
        val source = intent.getStringExtra("source")
        return when (step) {
            "forgot_password" -> ForgotPasswordFragment.newInstance(source)
            "verify_phone" -> OtpDialogFragment().apply { arguments = intent.extras }
            "reset_password" -> ResetPasswordFragment.newInstance(source, intent.getStringExtra("USER_ID"))
            "change_password" -> ChangePasswordFragment.newInstance(source)
            else -> null
        }
    }

    /**
     * The Up arrow acts exactly like the Back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
