package store

import android.content.res.Resources
import com.ixlevio.R
import com.ixlevio.wallet.model.FilterModel

/**
 * The bank-wallet passbook's filter categories and their options, and the last selection stored. The category
 * codes are the query keys of the transactions request (txn_type, category); the option codes their values.
 */
class FilterStore {

    private var storedFilters: HashMap<FilterModel, ArrayList<FilterModel>> = HashMap()

    /** Every category with all of its options. */
    fun defaultFilters(resources: Resources): HashMap<FilterModel, ArrayList<FilterModel>> = hashMapOf(
        FilterModel(resources.getString(R.string.passbook_filter_txn_type), "txn_type") to arrayListOf(
            FilterModel(resources.getString(R.string.passbook_filter_credit), "credit"),
            FilterModel(resources.getString(R.string.passbook_filter_debit), "debit"),
        ),
        FilterModel(resources.getString(R.string.passbook_filter_category), "category") to arrayListOf(
            FilterModel(resources.getString(R.string.passbook_filter_toll), "toll"),
            FilterModel(resources.getString(R.string.passbook_filter_fuel), "fuel"),
            FilterModel(resources.getString(R.string.passbook_filter_topup), "topup"),
            FilterModel(resources.getString(R.string.passbook_filter_card_load), "card_load"),
        ),
    )

    /** Every category with nothing selected. */
    fun emptyFilters(resources: Resources): HashMap<FilterModel, ArrayList<FilterModel>> =
        HashMap(defaultFilters(resources).keys.associateWith { ArrayList<FilterModel>() })

    /** Keeps a copy of [filters] as the last selection stored. */
    fun store(filters: HashMap<FilterModel, ArrayList<FilterModel>>) {
        storedFilters = HashMap(filters.mapValues { ArrayList(it.value) })
    }
}
