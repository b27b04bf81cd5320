/*
 * Provides a base non-cancelable dialog whose subclasses build their content in loadContent with
 * helper setters, and each of those helpers makes its view visible before filling it. onCreateView
 * runs a fixed sequence: it sets the close listener, then loads the subclass content, then reads
 * the arguments, then logs analytics. The taltazo id and vehicle number come from arguments stored
 * under analytics keys and are copied into extras. An analytics event is logged only when the
 * subclass's getVehicleNumber returns non-null.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import analytics.AnalyticsKeys
import com.ixlevio.R
import app.binding.ServiceDashboardBinding
import app.dialog.BaseDialogFragment2
import app.ui.colors.show

abstract class ServiceDashboardDialog : BaseDialogFragment2() {

    lateinit var binding: ServiceDashboardBinding

    private var taltazoId: String? = null

    private var vehicleNumber: String? = null

    /**
     * Holds the taltazo id and vehicle number under analytics keys. It is filled by storeArguments.
     */
    var extras = Bundle()

    override fun getLayoutId(): Int {
        return R.layout.dialog_service_dashboard
    }

    override fun isDialogCancelable(): Boolean = false
    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ServiceDashboardBinding.inflate((requireActivity()).layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(): View? {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initialize()
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * loadContent runs before readArguments, so taltazoId, vehicleNumber and extras are not yet
     * populated while it runs.
     */
    private fun initialize() {
        setupCloseListener()
        loadContent()
        readArguments()
        notifyListener()
    }

    /**
     * Subclasses build the visible content here; the helper setters below touch only the binding.
     */
    abstract fun loadContent()

    /**
     * Runs even without arguments, in which case it stores a null taltazo id. The vehicle number
     * stored comes from getVehicleNumber, not from the vehicleNumber field read from arguments.
     */
    private fun storeArguments() {
        extras.putString(AnalyticsKeys.taltazoIdKey, taltazoId)
        extras.putString(AnalyticsKeys.vehicleNumberExtraKey, getVehicleNumber())
    }

    private fun setupCloseListener() {
        binding.closeImage.setOnClickListener {
            // The dialog is dismissed before the subclass handles the close action.
            dismiss()
            onActionClicked()
        }
    }

    private fun readArguments() {

        if (arguments != null) {
            taltazoId = requireArguments().getString(AnalyticsKeys.taltazoIdKey)
            vehicleNumber = requireArguments().getString(AnalyticsKeys.vehicleNumberKey)
        }
        storeArguments()
    }

    private fun notifyListener() {
        if (getVehicleNumber() != null) {
            // Logs the taltazo id from arguments, the subclass's vehicle number and the vehicle
            // number read from arguments.
            Analytics.logEvent(taltazoId, getVehicleNumber(), vehicleNumber)
        }
    }

    /**
     * With this default of null, no analytics event is logged and extras holds a null number
     * unless a subclass overrides it.
     */
    open fun getVehicleNumber(): String? {
        return null
    }

    abstract fun onActionClicked()

    fun showButton(text: String?, listener: View.OnClickListener?) {
        binding.action1.visibility = View.VISIBLE
        binding.action1.text = text
        binding.action1.setOnClickListener(listener)
    }

    fun setMessage(message: String?) {
        binding.subTitle1.visibility = View.VISIBLE
        binding.subTitle1.text = message
    }

    fun setIcon(icon: Int) {
        binding.serviceImage.visibility = View.VISIBLE
        binding.serviceImage.setImageResource(icon)
    }

    fun setTitle(name: String?) {
        binding.title.show()
        binding.title.text = name
    }

}
