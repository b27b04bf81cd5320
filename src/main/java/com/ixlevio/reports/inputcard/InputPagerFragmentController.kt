package com.ixlevio.reports.inputcard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.MiCardListBinding
import movementreport.MovementReportController

/**
 * The Input tab of the vehicle reports: the vehicle's input-sensor report cards (card types 4 to 11, see
 * QuaviRo.openReportByType) from the same mi_cards reply the Movement tab reads. It follows the fragment's
 * lifecycle and leaves the event bus when the fragment is destroyed.
 */
class InputPagerFragmentController(binding: MiCardListBinding, vehicleId: Long) :
    MovementReportController(binding, vehicleId), DefaultLifecycleObserver {

    override val cardTypes: IntRange = 4..11

    override fun onDestroy(owner: LifecycleOwner) {
        super.release()
    }
}
