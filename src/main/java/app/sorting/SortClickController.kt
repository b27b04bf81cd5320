/*
 * Opens a sorting dialog when the sort card in the given view is tapped, passing the last sort
 * type reported on the event bus and this controller's position. It registers with the bus on
 * construction, so unregisterBus must be called to stop receiving events.
 */
package app.sorting

import android.view.View
import androidx.fragment.app.FragmentManager
import app.dashboard.sorting.SortingDialogFragment
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import androidx.cardview.widget.CardView
import common.events.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SortClickController(
    private val view: View,
    private val position: Int,
    private val fragmentManager: FragmentManager
) {
    private var sortType = 0

    private val clickListener = View.OnClickListener {
        onSortClicked(it)
    }

    init {
        registerEventBus(this)
    }

    /**
     * Looks up the card on each call, so the view must contain spinner_sort.
     */
    fun attachListener() {
        view.findViewById<CardView>(R.id.spinner_sort).setOnClickListener(clickListener)
    }

    fun detachListener() {
        view.findViewById<CardView>(R.id.spinner_sort).setOnClickListener(null)
    }

    private fun onSortClicked(view: View) {
        val sortingDialogFragment = SortingDialogFragment.create(sortType, position)
        sortingDialogFragment.show(fragmentManager, "sorting_tag")
    }

    fun unregisterBus() {
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemSelected(dashboardEventBus: MessageEvent) {
        if ("sorting_type_selected" == dashboardEventBus.message) {
            val value = dashboardEventBus.`object` as? Int
            // Any non-Int payload resets the type to 0, which is the same as the initial value.
            sortType = value ?: 0
        }
    }

    companion object
}
