package com.ixlevio.wallet.model

/**
 * A filter of the bank-wallet passbook: a category (its code is the query key) or one of its options (its code is
 * the value sent). Equal name and code make equal filters, so categories work as map keys.
 */
data class FilterModel(
    val name: String? = null,
    val code: String? = null,
)
