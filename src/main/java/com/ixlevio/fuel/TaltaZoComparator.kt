/*
 * Orders TaltaZo items by a rule chosen from the runtime type of the sorter passed in: ascending
 * last transaction time, descending status, ascending last update, or ascending status with last
 * update breaking ties. A pair where a needed field is null counts as equal (0). Any other sorter
 * type gives 0 for every pair. Exceptions from the conversions are swallowed, and the pair is then
 * also treated as equal.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoComparator(private val source: BaseSorter<*>) : Comparator<TaltaZo> {

    override fun compare(lhs: TaltaZo, rhs: TaltaZo): Int {
        // Stays 0 unless both sides of the chosen field are present and convert.
        var result = 0
        try {
            if (source is LastTxnTsSorter) {
                lhs.lastTxnTs?.toLong()?.let {
                    rhs.lastTxnTs?.toLong()?.let { secondLong ->
                        result = it.compareTo(secondLong)
                    }
                }
            } else if (source is StatusSorter) {
                // The arguments are swapped so higher statuses come first: status 3 against 1
                // gives a negative value, so 3 sorts before 1.
                lhs.status?.toInt()?.let {
                    rhs.status?.toInt()?.let { secondLong ->
                        result = secondLong.compareTo(it)
                    }
                }
            } else if (source is LastUpdatedSorter) {
                lhs.lastUpdated?.toLong()?.let {
                    rhs.lastUpdated?.toLong()?.let { secondLong ->
                        result = it.compareTo(secondLong)
                    }
                }
            } else if (source is StatusThenLastUpdatedSorter) {
                // Equal statuses fall through to lastUpdated; for example, both 2 with lastUpdated
                // 100 and 200 gives a negative value. Different statuses sort ascending here,
                // unlike StatusSorter.
                lhs.status?.toInt()?.let {
                    rhs.status?.toInt()?.let { secondLong ->
                        if (it == secondLong) {
                            if (lhs.lastUpdated != null) {
                                lhs.lastUpdated?.toLong()?.let {
                                    if (rhs.lastUpdated != null) {
                                        rhs.lastUpdated?.toLong()?.let { secondLong ->
                                            result = it.compareTo(secondLong)
                                        }
                                    }
                                }
                            }
                        } else {
                            result = it.compareTo(secondLong)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {

        }
        return result
    }
}
