package filters

import com.ixlevio.wallet.model.FilterModel

/** Posted when a category is picked in the passbook filter sheet; the passbook then shows that category's options. */
class FilterEvent(val filter: FilterModel?)
