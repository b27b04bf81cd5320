package com.ixlevio.fuel

import com.ixlevio.common.base.BaseSorter

class TaltazoSortComparator(private val mSorterType: BaseSorter<*>) : Comparator<FuelCardItem> {
    override fun compare(cardConfig: FuelCardItem, t1: FuelCardItem): Int {

        return try {
            // Sorts ascending, by timestamp for TimestampSortType and by balance otherwise.
            if (mSorterType is TimestampSortType) {
                cardConfig.lastTxnTs compareTo t1.lastTxnTs
            } else {
                cardConfig.balance compareTo t1.balance
            }
        } catch (e: Exception) {
            0
        }
    }
}
