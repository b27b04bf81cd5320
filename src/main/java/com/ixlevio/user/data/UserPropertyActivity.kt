package com.ixlevio.user.data

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.geofence3.GeofenceListFragment
import app.profile.EditProfileFragment
import app.profile.ProfileFragment
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserUpdateEvent

/**
 * Hosts an account screen of a signed-in user, named by the "active_fragment" extra: the profile
 * ("view profile", whose edit menu opens the edit screen) or the geofence list ("geofence_fragment").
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

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    /** The profile's edit menu opens the edit screen over it; Back returns to the profile. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdateEvent(event: UserUpdateEvent) {
        if (event.message == "open_edit_profile") {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, EditProfileFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        handleUpNavigation()
        return true
    }
}
