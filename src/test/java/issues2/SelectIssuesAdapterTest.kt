package issues2

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.reportIssue.models.SelectIssuesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The category list of the report-issue screen: one category picked at a time. */
@RunWith(RobolectricTestRunner::class)
class SelectIssuesAdapterTest {

    private fun layOut(list: RecyclerView) {
        // Unbounded height: every row is laid out, whatever height its layout asks for.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        list.layout(0, 0, 480, list.measuredHeight)
    }

    private fun card(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.card_view)

    @Test
    fun pickingACategoryReportsItAndMovesTheHighlight() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val picked = ArrayList<SelectIssuesModel>()
        val adapter = SelectIssuesAdapter(
            listOf(SelectIssuesModel(1, "GPS not updating"), SelectIssuesModel(2, "Wrong fuel level")),
            object : SelectIssuesAdapter.IssueSelectedListener {
                override fun onIssueSelected(item: SelectIssuesModel) {
                    picked.add(item)
                }
            }
        )
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        layOut(list)
        assertEquals(
            "Wrong fuel level",
            list.findViewHolderForAdapterPosition(1)!!.itemView
                .findViewById<TextView>(R.id.subtitle_text).text.toString()
        )

        card(list, 1).performClick()
        layOut(list)
        assertEquals(listOf(SelectIssuesModel(2, "Wrong fuel level")), picked)
        assertTrue(card(list, 1).isSelected)
        assertFalse(card(list, 0).isSelected)

        card(list, 0).performClick()
        layOut(list)
        assertEquals(SelectIssuesModel(1, "GPS not updating"), picked.last())
        assertTrue(card(list, 0).isSelected)
        assertFalse(card(list, 1).isSelected)
    }
}
