package com.ixlevio.taltazo_new.model

/** One entry of the state picker of the delivery-address form. */
data class CountryStateModel(val id: Int, val stateName: String)
