/*
 * Base for schedule screens that sets the toolbar title to add or edit wording, but only when the
 * host is AddServiceScheduleNavigationActivity.
 */
package app.maintenance

import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity

abstract class AbstractScheduleFragment : BaseFragment2() {
    fun updateToolbarTitle(isEditable: Boolean) {
        // requireActivity throws if the fragment is not attached.
        val businessActivity = requireActivity()
        if (businessActivity is AddServiceScheduleNavigationActivity) {
            setToolbarTitle(if (isEditable.not()) {
                businessActivity.getString(R.string.add_schedule)
            } else {
                businessActivity.getString(R.string.edit_schedule)
            })
        }
    }
}
