package com.ixlevio.user.data

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.geofence3.GeofenceListFragment
import app.profile.ProfileFragment
import com.ixlevio.R

/**
 * User's own screens, picked by the "active_fragment" extra: "view profile" (profile, KYC entry)
 * or "geofence_fragment" (geofence list). Closes for any other value.
 */
class UserPropertyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        if (savedInstanceState != null) return
        val fragment = createFragment(intent.getStringExtra(ACTIVE_FRAGMENT))
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun createFragment(activeFragment: String?): Fragment? = when (activeFragment) {
        "view profile" -> ProfileFragment.create()
        "geofence_fragment" -> GeofenceListFragment.newInstance()
        else -> null
    }

    private companion object {
        const val ACTIVE_FRAGMENT = "active_fragment"
    }
}
