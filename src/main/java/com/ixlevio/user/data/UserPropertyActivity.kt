package com.ixlevio.user.data

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.geofence3.GeofenceAddFragment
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
 * ("view profile", whose edit menu opens the edit screen), the geofence list ("geofence_fragment") or a
 * geofence's add/edit screen ("add_geofence_fragment", with the "geofence" to edit and the "title").
 */
class UserPropertyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        registerEventBus(this)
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
        "add_geofence_fragment" -> GeofenceAddFragment.newInstance(
            intent.getIntExtra("title", R.string.title_add_geofence), intent.getParcelableExtra("geofence"))
        else -> null
    }

    /**
     * The geofence list's add and edit buttons (IntentNavigator.openAddEditGeofence) open their
     * screen in this activity; once a geofence is saved, a fresh list replaces both screens. The profile's edit
     * menu opens the edit screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdate(event: UserUpdateEvent) {
        val screen = intent.getStringExtra("active_fragment")
        when {
            event.message == "open_add_edit_geofence" && screen == "geofence_fragment" ->
                startActivity((event.`object` as Intent).setClass(this, UserPropertyActivity::class.java))
            event.message == "open_view_geofence" && screen == "add_geofence_fragment" -> {
                activityNavigator.openGeofenceList(this)
                finish()
            }
            event.message == "open_view_geofence" && screen == "geofence_fragment" -> finish()
            // the profile's edit menu opens the edit screen over it; Back returns to the profile
            event.message == "open_edit_profile" && screen == "view profile" -> supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, EditProfileFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        handleUpNavigation()
        return true
    }
}
