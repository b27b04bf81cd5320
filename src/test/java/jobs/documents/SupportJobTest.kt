package jobs.documents

import android.app.Activity
import android.view.View
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reportIssue.activities.ReportIssueActivity
import mapsstandin.ShadowSupportMapFragment
import stubserver.a
import stubserver.l
import stubserver.o
import stubserver.put
import stubserver.s
import start.UserJobs

/** Job 57: an issue reported from an offline vehicle's map, then among the vehicle's existing issues; job 58: a helpdesk request; jobs 58-59: the helpdesk's terms in the app's web view, which loads and closes. */
@RunWith(RobolectricTestRunner::class)
class SupportJobTest : UserJobs() {
    private val steps = DocumentSteps(run)

    @After
    fun closeSteps() = steps.close()

    /** The helpdesk, from Landing's overflow, once it shows its terms' link. */
    private fun helpdesk(): Activity {
        val landing = landing()
        steps.overflow(landing, "Helpdesk")
        val helpdesk = steps.follow(landing)
        steps.untilShown(helpdesk, "Terms of service")
        return helpdesk
    }

    @Test
    fun theHelpdeskTermsOpenInTheWebViewAndClose() {
        val helpdesk = helpdesk()
        // its terms open in the app's web view, at the stand-in's page (the link passes the web-address check)
        shadowOf(helpdesk).clickMenuItem(R.id.action_info)
        steps.settle(helpdesk)
        assertEquals(null, steps.lastToast())
        val web = steps.follow(helpdesk)
        assertEquals(com.ixlevio.webview.generalWebView.GeneralWebViewActivity::class.java, web.javaClass)
        val page = steps.views(web.window.decorView).filterIsInstance<android.webkit.WebView>().first()
        assertEquals(server.baseUrl + "terms_of_service", shadowOf(page).lastLoadedUrl)
        // and it closes back to the helpdesk
        web.onBackPressed()
        steps.settle(web)
        assertTrue(web.isFinishing)
    }

    /** Job 58: a helpdesk request, with what and where, for a vehicle of the fleet, is sent and stored. */
    @Test
    fun aHelpdeskRequestIsSent() {
        val helpdesk = helpdesk()
        // the form reads top to bottom as it is filled, with no empty bar above the phone's country code
        val ids = listOf(R.id.cl_driver_phone_no, R.id.input_txt, R.id.what_text, R.id.where_text, R.id.layout_call_us_button, R.id.submit_button)
        assertEquals(ids, steps.views(helpdesk.window.decorView).map { it.id }.filter { it in ids }.distinct())
        assertFalse(helpdesk.findViewById<View>(R.id.country_code_layout).isShown)
        val before = server.store.all("support_issues").size
        helpdesk.findViewById<android.widget.EditText>(R.id.what_text).setText("Ignition alerts missing")
        helpdesk.findViewById<android.widget.EditText>(R.id.where_text).setText("Since yesterday")
        // the vehicle is picked from the suggestions its first characters bring up in the focused field
        val vehicle = helpdesk.findViewById<android.widget.AutoCompleteTextView>(R.id.input_txt)
        assertTrue(vehicle.requestFocus())
        vehicle.setText("KA01A41")
        steps.until(helpdesk) { vehicle.adapter.count > 0 }
        // the list drops down as the suggestions come (the field's own step; here the activity's window reports itself
        // not visible, so the field leaves it to us)
        if (!vehicle.isPopupShowing) vehicle.showDropDown()
        val rows = steps.views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<android.widget.ListView>().first()
        val row = (0 until rows.count).first { (rows.getItemAtPosition(it) as Vehicle).vehicleNumber == "KA01A4100" }
        rows.performItemClick(rows.adapter.getView(row, null, rows), row, row.toLong())
        assertEquals("KA01A4100", vehicle.text.toString())
        helpdesk.findViewById<View>(R.id.cl_driver_phone_no).findViewById<android.widget.EditText>(R.id.et_number).setText("9876500011")
        steps.views(helpdesk.findViewById(R.id.submit_button)).first { it is com.ixlevio.common.widget.LocoButton }.performClick()
        steps.settle(helpdesk)
        // the terms question: submit anyway
        steps.confirm(helpdesk, androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE)
        steps.until(helpdesk) { steps.lastToast() == helpdesk.getString(R.string.request_received_issue) }
        assertEquals(before + 1, server.store.all("support_issues").size)
        val issue = server.store.all("support_issues").last()
        assertEquals(listOf("Ignition alerts missing", "Since yesterday", "1001"), listOf(issue.s("title"), issue.s("description"), issue.s("truck_id")))
        // a second request, for another vehicle typed in full, is not filed under the vehicle picked before
        helpdesk.findViewById<android.widget.EditText>(R.id.what_text).setText("GPS offline")
        vehicle.setText("KA02B4137")
        helpdesk.findViewById<View>(R.id.cl_driver_phone_no).findViewById<android.widget.EditText>(R.id.et_number).setText("9876500011")
        steps.views(helpdesk.findViewById(R.id.submit_button)).first { it is com.ixlevio.common.widget.LocoButton }.performClick()
        steps.settle(helpdesk)
        steps.confirm(helpdesk, androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE)
        steps.until(helpdesk) { server.store.all("support_issues").size == before + 2 }
        assertNotEquals("1001", server.store.all("support_issues").last().s("truck_id"))
    }

    @Test
    fun anIssueIsReportedWithAnAttachmentFromAnOfflineVehiclesMap() {
        // KA01A4100's device is offline: its marker's info window offers to report an issue
        server.store.vehicle(1001).o("location")!!.put("movement_status", 6)
        val landing = landing()
        steps.tab(landing, "Vehicles")
        // its row in the Vehicles tab's list (the Cards page beside it shows the fleet's toll tags too)
        steps.tap(landing, "KA01A4100", landing.findViewById(R.id.vehicle_recycler))
        val live = steps.follow(landing) as androidx.fragment.app.FragmentActivity
        val map = ShadowSupportMapFragment.mapOf(live.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TouchSupportMapFragment>().first())
        steps.until(live) { map.markers.any { it.props["infoWindowShown"] == true } }
        map.clickInfoWindow(map.markers.first { it.props["infoWindowShown"] == true })
        val report = steps.follow(live) as ReportIssueActivity
        steps.untilShown(report, "Device damaged")
        steps.tap(report, "Device damaged")
        report.binding.etRemarks.setText("Antenna broken")
        // the selector's add row opens the camera (no cap is set on this screen's selector)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        steps.tap(report, R.id.title_container)
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(report).nextStartedActivityForResult.intent.action)
        steps.attach(report, "antenna.jpg")
        report.binding.btnSubmit.performClick()
        steps.confirm(report, androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE)
        // the app tells the user once the stand-in has answered
        steps.until(report) { report.supportFragmentManager.fragments.any { it is app.reportdialog.IssueReportedDialog } }
        val issue = server.store.all("support_issues").last()
        assertEquals(listOf("3", "Antenna broken", "1001"), listOf(issue.s("category_id"), issue.s("description"), issue.s("truck_id")))
        assertEquals(1, issue.a("issue_attachments").size())
        // the vehicle's existing issues list it with the day it was reported; the status filter hides it under Resolved
        report.binding.btnViewExisting.performClick()
        val issues = steps.follow(report)
        steps.untilShown(issues, "Antenna broken")
        assertTrue(steps.texts(issues).contains(java.text.SimpleDateFormat("dd-MM-yyyy").apply { timeZone = server.store.zone }.format(java.util.Date(issue.l("reported_on")!! * 1000))))
        steps.tap(issues, "Resolved")
        steps.until(issues) { !steps.texts(issues).contains("Antenna broken") }
        steps.tap(issues, "Pending")
        steps.untilShown(issues, "Antenna broken")
    }
}
