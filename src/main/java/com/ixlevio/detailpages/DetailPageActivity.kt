/*
 * Shows one detail screen in R.id.vehicle_detail_container once the layout is ready. onViewReady
 * builds the fragment from the intent extras through createScreen, and closes the activity when
 * neither key is present. createScreen tests the card key first, so an intent that carries both
 * keys opens the card screen. A granted storage permission for request code 1003 is passed on over
 * EventBus as a TaltazoManagerNotifier.
 */
package com.ixlevio.detailpages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.util.PermissionHelper
import card.ui.CardDetailFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.fuel.TaltazoDetailFragment
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import org.greenrobot.eventbus.EventBus

/**
 * Host of a single detail screen chosen by its extra: "card_detail" (a prepaid card's id) or
 * "taltazo_detail" (a toll tag's id).
 */
class DetailPageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout(R.layout.activity_vehicle_detail, R.id.vehicle_detail_root)
    }

    override fun onViewReady(rootView: View) {
        setupToolbar("", true)
        // A missing extras bundle becomes an empty one, which createScreen maps to null, so the
        // activity finishes.
        val screen = createScreen(intent.extras ?: Bundle())
        if (screen == null) {
            finish()
            return
        }
        // If a fragment is already in the container, for example one the fragment manager restored
        // after recreation, it is kept and a second one is not added on top.
        if (supportFragmentManager.findFragmentById(R.id.vehicle_detail_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.vehicle_detail_container, screen)
                .commit()
        }
    }

    /** Storage allowed for the toll tag's certificate (its detail asked, code 1003): the certificate is fetched. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this request code is handled here, and only when every requested permission was
        // granted.
        if (requestCode == 1003 && PermissionHelper.allGranted(grantResults))
            EventBus.getDefault().post(TaltazoManagerNotifier("external_storage_permission_granted"))
    }

    private fun createScreen(extras: Bundle): Fragment? = when {
        extras.containsKey("card_detail") -> CardDetailFragment.create(extras.getLong("card_detail"))
        extras.containsKey("taltazo_detail") ->
            TaltazoDetailFragment.newInstance(extras.getString("taltazo_detail"))
        else -> null
    }
}
