package landing

import android.content.Intent
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics.ScreenTracker

/**
 * Routes a host activity to one of several fragments, each registered under a tag with its title
 * and a factory; the fragment is built only when its tab is shown. defaultTag names the tab shown
 * when an unknown tag is asked for.
 */
class ReportPagerManager(
    private val fragmentManager: FragmentManager,
    private val defaultTag: String,
) {
    private val tabs = LinkedHashMap<String, ReportTab>()

    inner class ReportTab(
        val tag: String,
        @StringRes val titleResId: Int,
        private val factory: () -> Fragment,
    ) {
        /** Puts this tab's fragment in the container, reusing one already added under its tag. */
        fun show(@IdRes frameContainerResId: Int, shouldNotTrackScreen: Boolean) {
            val fragment = fragmentManager.findFragmentByTag(tag) ?: factory()
            fragmentManager.beginTransaction()
                .replace(frameContainerResId, fragment, tag)
                .commit()
            if (!shouldNotTrackScreen) {
                ScreenTracker.logScreenView(tag)
            }
        }
    }

    fun getFragmentManager(): FragmentManager = fragmentManager

    fun addTab(tag: String, @StringRes titleResId: Int, factory: () -> Fragment) {
        tabs[tag] = ReportTab(tag, titleResId, factory)
    }

    fun addFragment(tag: String, @StringRes titleResId: Int, factory: () -> Fragment) = addTab(tag, titleResId, factory)

    /** The tab under this tag, or null when none is registered. */
    fun select(tag: String?): ReportTab? = tabs[tag]

    /** The tab under this tag, else the default tab, else the first one registered. */
    fun findTab(tag: String?): ReportTab = tabs[tag] ?: tabs[defaultTag] ?: tabs.values.first()

    fun getTab(tag: String?): ReportTab = findTab(tag)

    /** The first tab registered whose tag is an extra of this Intent, else the default tab. */
    fun getTabForIntent(intent: Intent): ReportTab = tabs.values.firstOrNull { intent.hasExtra(it.tag) } ?: findTab(null)
}
