package com.ixlevio.vehicle1.location.fragment

import android.content.Context
import android.view.LayoutInflater
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import databinding.PassbookCardBinding

/**
 * The live view's passbook card for [vehicle], put above the sheet's other cards: its title names the vehicle, and
 * its Lottie hint (hidden until LocationFragment shows it) stands in for it until the sheet is first expanded.
 */
class PassbookCardView(private val vehicle: Vehicle) {
    fun create(context: Context): PassbookCardBinding =
        PassbookCardBinding.inflate(LayoutInflater.from(context)).also {
            it.passbookCardTitle.text = context.getString(R.string.vehicle_passbook_title, vehicle.vehicleNumber ?: "")
        }
}
