package jobs.vehicles2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quabenor.QuabeNorDialog
import start.UserJobs

/**
 * Job 28, the check-on-maps dialog, from the live view's address. A class of its own, so its start is a new process's:
 * after another start in the same process the live view got no position for its vehicle (not traced further).
 */
@RunWith(RobolectricTestRunner::class)
class CheckOnMapsTest : UserJobs() {
    @Test
    fun job28_theLiveViewsAddressChecksTheVehiclesPlaceOnMaps() {
        val landing = landing()
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        run.settle(landing, quiet = 3_000)
        // the list's first row, KA01A4100
        landing.findViewById<RecyclerView>(R.id.vehicle_recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.settle(landing, quiet = 1_000)
        val detail = open(shadowOf(landing).nextStartedActivity) as FragmentActivity
        // the maps app is installed
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.MapsActivity")
        shadowOf(detail.packageManager).addActivityIfNotPresent(maps)
        shadowOf(detail.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val address = detail.findViewById<TextView>(R.id.tv_currentLocation)
        fun dialog() = detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<QuabeNorDialog>().firstOrNull()
        // a click opens it once the live view holds the vehicle's place
        run.until {
            if (dialog() == null && address.text.toString() == "Peenya Industrial Area, Bengaluru") { address.performClick(); shadowOf(Looper.getMainLooper()).idle() }
            dialog()?.isResumed == true
        }
        val dialog = dialog()!!
        assertEquals("Peenya Industrial Area, Bengaluru", dialog.binding.addressText.text.toString())
        dialog.binding.openMapButton.performClick()
        // the vehicle's place as the live view last had it (the live track moves it on)
        val link = shadowOf(detail).nextStartedActivity.data.toString()
        assertTrue(link, Regex("""geo:0,0\?q=13\.0\d+,77\.5\d+\(Peenya Industrial Area, Bengaluru\)&z=8""").matches(link))
        detail.finish()
    }
}
