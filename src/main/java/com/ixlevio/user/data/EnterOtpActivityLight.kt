package com.ixlevio.user.data

import android.os.Bundle
import app.login.EnterOtpFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseAppCompatActivity

/**
 * Hosts the OTP screen for the number in the "number" extra, verified against "phone_id";
 * "source" tells a sign-in from a number verification. Not a BaseActivity: a sign-in runs before
 * the app is initialised.
 */
class EnterOtpActivityLight : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)
        title = getString(R.string.verify_otp)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.frame_container,
                    EnterOtpFragment.create(
                        intent.getStringExtra("number").orEmpty(),
                        intent.getLongExtra("phone_id", 0L),
                        intent.getStringExtra("source").orEmpty(),
                    ),
                )
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
