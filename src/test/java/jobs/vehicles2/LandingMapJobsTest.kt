package jobs.vehicles2

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.geofence3.GeofenceAddFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.R
import com.ixlevio.ixdetix.IxdeTixActivity
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import cydania.CydaNiaFragment
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.notification.receivers.DeepLinkReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import start.UserJobs

/** Landing and vehicles jobs 25-27 (28: CheckOnMapsTest), run from the start with the demo session against the stand-in (and the maps stand-in). */
@RunWith(RobolectricTestRunner::class)
class LandingMapJobsTest : UserJobs() {
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(from: Activity): T {
        val started = shadowOf(from).nextStartedActivityForResult
        assertNotNull("an activity was started", started)
        return open(started.intent) as T
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun textView(root: View, text: String) = views(root).filterIsInstance<TextView>().first { it.text.toString() == text && it.visibility == View.VISIBLE }

    /** The clickable row (a RecyclerView child) that shows [text]. */
    private fun rowOf(root: View, text: String): View {
        var row: View = textView(root, text)
        while ((row.parent as? View) !is RecyclerView) row = row.parent as View
        return row
    }

    @Test
    fun job25_geofencesAreListedOnceCreatedEditedAndViewed() {
        val landing = landing()
        shadowOf(landing).clickMenuItem(R.id.action_three_dots)
        val menu = views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val item = (0 until menu.adapter.count).first { menu.adapter.getView(it, null, menu).let { v -> views(v).filterIsInstance<TextView>().any { t -> t.text == "Geofence" } } }
        menu.performItemClick(menu.adapter.getView(item, null, menu), item, menu.adapter.getItemId(item))
        val list = follow<UserPropertyActivity>(landing)
        // each geofence once
        assertEquals(1, run.textsOn(list).count { it == "Peenya depot" })

        // create: a new geofence where the map is moved to, with its name
        list.findViewById<View>(R.id.fab_add_geofence).performClick()
        run.settle(list, quiet = 500)
        val add = follow<UserPropertyActivity>(list)
        val addScreen = add.supportFragmentManager.findFragmentById(R.id.frame_container) as GeofenceAddFragment
        addScreen.getMap()!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(12.9698, 77.7500), 15f))
        run.settle(add, quiet = 500)
        add.findViewById<EditText>(R.id.geofence_name).setText("Whitefield yard")
        shadowOf(add).clickMenuItem(R.id.geofence_save)
        run.settle(add, quiet = 2_000)
        // once saved on the stand-in, the add screen closes
        run.until { add.isFinishing }
        val names = server.store.all("geofences").map { it.get("name").asString }
        val created = server.store.all("geofences").firstOrNull { it.get("name").asString == "Whitefield yard" }
        assertNotNull(names.toString(), created)
        assertEquals(50, created!!.get("radius").asInt)
        assertEquals(12.9698, created.get("lat").asString.toDouble(), 1e-4)

        // the add screen closes and a fresh list shows it; edited there, its new name is saved
        assertTrue(add.isFinishing)
        val fresh = follow<UserPropertyActivity>(add)
        rowOf(fresh.window.decorView, "Whitefield yard").performClick()
        run.settle(fresh, quiet = 500)
        fresh.findViewById<View>(R.id.edit_geofence).performClick()
        run.settle(fresh, quiet = 500)
        val edit = follow<UserPropertyActivity>(fresh)
        val name = edit.findViewById<EditText>(R.id.geofence_name)
        assertEquals("Whitefield yard", name.text.toString())
        name.setText("Whitefield yard 2")
        shadowOf(edit).clickMenuItem(R.id.geofence_save)
        run.settle(edit, quiet = 2_000)
        run.until { server.store.find("geofences", created.get("id").asLong)!!.get("name").asString != "Whitefield yard" }
        assertEquals("Whitefield yard 2", server.store.find("geofences", created.get("id").asLong)!!.get("name").asString)
    }

    @Test
    fun job26_aVahanDeepLinkReceivedOnAnotherTabLoadsItsPage() {
        val landing = landing()
        val page = server.baseUrl + "jankari/challan"
        // a tapped notification's home-tab link naming the Vahan screen and a page: the notification's broadcast
        val link = "https://app.ixlevio.com/hometab?screen=vahan&url=" + Uri.encode(page)
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit // (what the start opened)
        app.sendBroadcast(Intent(app, DeepLinkReceiver::class.java).putExtra("deeplink", link))
        run.settle(landing, quiet = 1_000)
        // the running app opens Landing with the link
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LandingActivity::class.java.name, started.component!!.className)
        val linked = open(started, quiet = 2_000) as LandingActivity
        // it selects the Vahan tab once its pager is there
        run.until { linked.supportFragmentManager.fragments.any { it is CydaNiaFragment && it.isResumed } }
        val vahan = linked.supportFragmentManager.fragments.filterIsInstance<CydaNiaFragment>().single()
        assertTrue(vahan.isResumed)
        // the Vahan page loads the link's page (with the session's key, its host being the default one)
        val web = views(vahan.requireView()).filterIsInstance<WebView>().single()
        run.until { shadowOf(web).lastLoadedUrl?.startsWith(page) == true }
        val url: String? = shadowOf(web).lastLoadedUrl
        assertTrue(url.toString(), url!!.startsWith(page))
    }

    @Test
    fun job27_theFleetCountOpensAllVehiclesOnOneMapWhereOneIsSearched() {
        val landing = landing()
        landing.findViewById<View>(R.id.vehicle_count).performClick()
        val map = follow<IxdeTixActivity>(landing)
        val search = map.findViewById<AutoCompleteTextView>(R.id.autocomplete_search)
        // the search is set up once the vehicles are on the map; its list follows a query half a second later
        run.until { search.adapter != null }
        search.setText("KA03")
        run.until { search.adapter.count == 1 }
        assertEquals(1, search.adapter.count)
        search.onItemClickListener.onItemClick(null, search, 0, 0)
        run.settle(map, quiet = 500)
        assertEquals("KA03C4174", search.text.toString())
        val target = map.getMap()!!.cameraPosition.target
        assertEquals(12.9165, target.latitude, 1e-3)
        assertEquals(77.6229, target.longitude, 1e-3)
    }
}
