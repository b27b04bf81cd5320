package filters

import com.ixlevio.common.base.ListEntry

/** The "all" filter of a list: every item matches. */
class AllVehiclesEvent<T> : ListEntry<T> {
    override fun matches(item: T): Boolean = true
}
