/*
 * Binds the add-vehicles layout to an AddVehiclesController and forwards the fragment's start and
 * stop to it, while listening on the event bus between onStart and onStop. initViewBindingWithView
 * has to create the controller before onStart, because onStart and onStop use the lateinit field
 * directly.
 */
package com.ixlevio.taltazo

import android.view.View
import app.binding.AddVehiclesBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import controllers.AddVehiclesController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus

/**
 * Opens the add-vehicles screen through AddVehiclesController and finishes the host activity when
 * a TaltazoManagerNotifier carries "close_bulk_request_fragment".
 */
class AddVehiclesForTaltazoFragment : BaseFragment() {

    companion object {
        fun newInstance(): AddVehiclesForTaltazoFragment {
            return AddVehiclesForTaltazoFragment()
        }
    }

    /**
     * Set only in initViewBindingWithView, and only when isSafe() returns true.
     */
    private lateinit var addVehiclesForTaltazoRequestController: AddVehiclesController

    override fun getScreenName() = AddVehiclesForTaltazoFragment::class.java.name

    override fun setViewId() = R.layout.fragment_add_vehicles_for_taltazo_req

    override fun setupComponents() {
        // dummy
    }

    override fun initViewBindingWithView(view: View) {
        if (isSafe()) {
            val vsb = AddVehiclesBinding.bind(view)
            addVehiclesForTaltazoRequestController = AddVehiclesController(vsb, childFragmentManager, context!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun on(event: TaltazoManagerNotifier) {
        // Any other message is ignored; with ThreadMode.MAIN, finish runs on the main thread, and
        // activity is null-checked in case the fragment is already detached.
        when (event.message) {
            "close_bulk_request_fragment" -> activity?.finish()
            else -> {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
        addVehiclesForTaltazoRequestController.onStart()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
        addVehiclesForTaltazoRequestController.onStop()
    }

}
