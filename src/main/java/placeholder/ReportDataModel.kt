package placeholder

import android.view.View
import android.widget.TextView
import com.ixlevio.R

/**
 * The reports tab's empty state in [root]: until a vehicle is picked its message (title and description,
 * R.id.report_empty_text) shows in place of the tabs; the search box (R.id.input_txt) carries a hint while
 * the placeholder shows.
 */
class ReportDataModel(
    private val root: View,
    private val title: String,
    private val description: String,
    private val searchHint: String
) {
    private val messageView: TextView? = root.findViewById(R.id.report_empty_text)

    /** The tabs show: the empty message goes. */
    fun showTabs() {
        messageView?.visibility = View.GONE
    }

    /** No tabs: the empty message shows. */
    fun hideTabs() {
        messageView?.text = listOf(title, description).filter { it.isNotEmpty() }.joinToString("\n")
        messageView?.visibility = View.VISIBLE
    }

    fun showPlaceholder() {
        root.findViewById<TextView>(R.id.input_txt)?.hint = searchHint
    }

    fun hidePlaceholder() {
        root.findViewById<TextView>(R.id.input_txt)?.hint = null
    }
}
