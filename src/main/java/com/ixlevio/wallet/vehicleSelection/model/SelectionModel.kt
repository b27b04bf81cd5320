package com.ixlevio.wallet.vehicleSelection.model

/** Vehicles picked for the passbook filter; isAllSelected when every vehicle is picked. */
data class SelectionModel(
    val selectedVehicleList: ArrayList<String>?,
    val isAllSelected: Boolean?,
)
