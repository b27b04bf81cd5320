/*
 * Runs each toll-tag status filter over one tag of each status and checks which statuses it keeps,
 * then checks how TaltaZoSorter and StatusSorter order a list in place.
 */
package com.ixlevio.fuel

import com.ixlevio.taltazo.model.TaltaZo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Toll-tag list (J20): which tags each status filter keeps, and the list's default order. */
@RunWith(RobolectricTestRunner::class)
class TaltaZoListRulesTest {

    /**
     * One tag per status 0, 1, 3, 6, 7, 11 and 12, with ids "t0", "t1" and so on.
     */
    private val tags = listOf(0, 1, 3, 6, 7, 11, 12).map { TaltaZo(id = "t$it", status = it) }

    private fun kept(filter: (TaltaZo?) -> Boolean) = tags.filter(filter).map { it.status }

    @Test
    fun statusFiltersKeepTheirStatuses() {
        assertEquals(listOf(0, 1), kept(TaltazoStatusFilter()::matches))
        assertEquals(listOf(3, 6), kept(Status3Or6TaltaZoFilter()::matches))
        assertEquals(listOf(7), kept(BlockedTaltazoFilter()::matches))
        assertEquals(listOf(11), kept(Status11TaltaZoFilter()::matches))
        assertEquals(listOf(12), kept(Status12TaltaZoFilter()::matches))
        // The active filter keeps 3, 6, 7 and 11 and leaves out 0, 1 and 12.
        assertEquals(listOf(3, 6, 7, 11), kept(ActiveTaltaZoFilter()::matches))
    }

    @Test
    fun defaultOrderIsByStatusThenLastUpdate() {
        val list = mutableListOf(
            TaltaZo(id = "a", status = 11, lastUpdated = 20),
            TaltaZo(id = "b", status = 3, lastUpdated = 50),
            TaltaZo(id = "c", status = 11, lastUpdated = 10),
        )
        // Status 3 ("b") comes first; within status 11, lastUpdated 10 ("c") comes before 20
        // ("a").
        TaltaZoSorter().sortList(list, true)
        assertEquals(listOf("b", "c", "a"), list.map { it.id })

        // With the same true flag, StatusSorter puts the 11s before the 3.
        StatusSorter().sortList(list, true)
        assertEquals(listOf(11, 11, 3), list.map { it.status })
    }
}
