package listeners

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * A list screen driven from outside: the toolbar search text, a slice picked on the status chart
 * (its label names the status to filter by) and the screen going away.
 */
interface SearchQueryListener {
    fun onQueryChanged(query: String)
    fun onValueSelected(e: Entry?, h: Highlight)
    fun onDetach()
}
