/*
 * Orders FuelCardItem values ascending, by lastTxnTs for a TimestampSortType sorter and by balance
 * otherwise.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.BaseSorter

class TaltazoSortComparator(private val mSorterType: BaseSorter<*>) : Comparator<FuelCardItem> {
    override fun compare(first: FuelCardItem, second: FuelCardItem): Int {

        // Any exception while comparing yields 0, treating the pair as equal.
        return try {
            if (mSorterType is TimestampSortType) {
                first.lastTxnTs compareTo second.lastTxnTs
            } else {
                first.balance compareTo second.balance
            }
        } catch (e: Exception) {
            0
        }
    }
}
