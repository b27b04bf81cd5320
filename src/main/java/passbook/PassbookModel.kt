/*
 * Wraps a timeline entry and an alert, either possibly null, as one searchable list item. Equality
 * and hash use both fields, so two items match only when both pairs are equal.
 */
package passbook

import com.ixlevio.common.base.SearchableItem
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline

class PassbookModel(val timeline: Timeline?,
                    val alert: Alert?) : SearchableItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PassbookModel
        if (timeline != other.timeline) return false
        if (alert != other.alert) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timeline?.hashCode() ?: 0
        result = 31 * result + (alert?.hashCode() ?: 0)
        return result
    }

    /**
     * Every query matches, null included, so search never filters these items out.
     */
    override fun doesSearchPresent(query: String?): Boolean {
        return true
    }
}
