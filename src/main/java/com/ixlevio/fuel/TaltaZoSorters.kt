package com.ixlevio.fuel

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.taltazo.model.TaltaZo

/** Sorters of the toll-tag list; TaltaZoComparator picks the field by the sorter's type. */
open class LastTxnTsSorter : BaseSorter<TaltaZo>() {
    override fun getComparator(): Comparator<TaltaZo> = TaltaZoComparator(this)
}

open class StatusSorter : BaseSorter<TaltaZo>() {
    override fun getComparator(): Comparator<TaltaZo> = TaltaZoComparator(this)
}

open class LastUpdatedSorter : BaseSorter<TaltaZo>() {
    override fun getComparator(): Comparator<TaltaZo> = TaltaZoComparator(this)
}

open class StatusThenLastUpdatedSorter : BaseSorter<TaltaZo>() {
    override fun getComparator(): Comparator<TaltaZo> = TaltaZoComparator(this)
}

/** The list's default order: by status, then by last update. */
class TaltaZoSorter : StatusThenLastUpdatedSorter()
