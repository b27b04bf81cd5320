package com.ixlevio.user.data

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.geofence3.GeofenceListFragment
import app.profile.ProfileFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity

/**
 * Hosts an account screen of a signed-in user, named by the "active_fragment" extra: the profile
 * ("view profile") or the geofence list ("geofence_fragment").
 */
class UserPropertyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val fragment = createScreen(intent.getStringExtra("active_fragment")) ?: run {
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit()
        }
    }

    private fun createScreen(activeFragment: String?): Fragment? = when (activeFragment) {
        "view profile" -> ProfileFragment.create()
        "geofence_fragment" -> GeofenceListFragment.newInstance()
        else -> null
    }

    override fun onSupportNavigateUp(): Boolean {
        handleUpNavigation()
        return true
    }
}
