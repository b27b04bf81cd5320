package jobs.documents

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.StartRun

/** A user's steps in the documents, drivers and support screens: taps on what the screen shows, following each screen the app opens. */
class DocumentSteps(private val run: StartRun) {
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()

    fun tab(landing: LandingActivity, title: String) {
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString().equals(title, true) }.select()
        settle(landing)
    }

    /** Opens Landing's overflow menu (the three dots) and picks the item titled [title]. */
    fun overflow(landing: LandingActivity, title: String) {
        shadowOf(landing).clickMenuItem(R.id.action_three_dots)
        settle(landing)
        val menu = LandingActivity::class.java.getDeclaredField("powerMenu\$delegate").apply { isAccessible = true }.get(landing) as Lazy<*>
        val list = (menu.value as com.ixlevio.common.customviews.powermenu.CustomPowerMenu<*, *>).getMenuListView()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as overflowmenu.OverflowMenuItem).title == title }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        settle(landing)
    }

    fun settle(activity: Activity) = run.settle(activity, quiet = 2_000)

    /** Lets the screen work until [done] holds (its own threads may outlast the stand-in's answers), at most a minute. */
    fun until(activity: Activity, done: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!done() && System.currentTimeMillis() - start < 60_000) run.settle(activity, quiet = 300)
        if (!done()) throw AssertionError("the screen did not get there: ${texts(activity)}")
    }

    /** Lets the screen work until it shows [text]. */
    fun untilShown(activity: Activity, text: String) = until(activity) { texts(activity).any { it == text || it.startsWith(text) } }

    /** The screen [from] opened, started as Android would and loaded. */
    fun follow(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        assertNotNull("no screen was opened from ${from.javaClass.simpleName}", next)
        val controller = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
        opened += controller
        settle(controller.get())
        return controller.get()
    }

    fun close() = opened.reversed().filterNot { it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup && root.visibility == View.VISIBLE) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Taps the shown text (or the row holding it) that equals [text]. */
    fun tap(activity: Activity, text: String, within: View = activity.window.decorView) {
        val view = views(within).filterIsInstance<TextView>()
            .firstOrNull { it.isShown && it.text.toString() == text } ?: throw AssertionError("no \"$text\" on ${run.textsOn(activity)}")
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: view).performClick()
        settle(activity)
    }

    /** Taps the first shown text that starts with [prefix]. */
    fun tapStarting(activity: Activity, prefix: String) = tap(activity, texts(activity).first { it.startsWith(prefix) })

    /**
     * Picks a picture for the screen's file selector, as the gallery would hand one back: a small JPEG in the app's
     * cache, added to the selector's list.
     */
    fun attach(activity: Activity, name: String) {
        val file = java.io.File(activity.cacheDir, name)
        file.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val fragments = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        fun all(f: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        // the selector class is internal to the app module: its public member is called by name
        val selector = all(fragments).first { it.javaClass.simpleName == "FileSelectorFragment" && it.isVisible }
        selector.javaClass.getMethod("setAttachments", List::class.java)
            .invoke(selector, listOf(com.ixlevio.reportIssue.models.Attachment(android.net.Uri.fromFile(file).toString(), "jpg", null)))
        settle(activity)
    }

    /** Taps the view [id] on the screen. */
    fun tap(activity: Activity, id: Int) {
        views(activity.window.decorView).first { it.id == id && it.isShown }.performClick()
        settle(activity)
    }

    /** Types [value] into the shown text field hinted [hint] (or the one inside the box hinted so). */
    fun type(activity: Activity, hint: String, value: String) {
        val field = views(activity.window.decorView).filterIsInstance<EditText>().firstOrNull { f ->
            f.isShown && (listOf(f.hint, (f.parent?.parent as? com.google.android.material.textfield.TextInputLayout)?.hint).any { it?.toString()?.removeSuffix(" *") == hint })
        } ?: throw AssertionError("no field \"$hint\" on ${run.textsOn(activity)}")
        field.setText(value)
    }

    fun texts(activity: Activity) = run.textsOn(activity)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Answers the confirmation the screen shows with its [button] (the positive one unless told). */
    fun confirm(activity: Activity, button: Int = AlertDialog.BUTTON_POSITIVE) {
        until(activity) { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.getButton(button).performClick()
        settle(activity)
    }
}
