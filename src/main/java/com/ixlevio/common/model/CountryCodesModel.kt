package com.ixlevio.common.model

/**
 * A country of the phone picker (GET v2/country_codes): country_code is its region code for
 * number parsing and the flag, calling_code the dialling prefix shown beside the number.
 */
data class CountryCodesModel(
    var country_code: String? = null,
    var calling_code: String? = null,
)
