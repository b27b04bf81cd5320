/*
 * Hosts an asset report screen for one vehicle. create stores the vehicle id and the report type
 * as arguments, and setupController reads them back to build an AssetReportController around the
 * binding. The controller registers on its bus while the fragment is resumed and unregisters on
 * pause.
 */
package assetreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.assetreport.AssetReportController
import app.binding.AssetReportBinding
import app.di.component.AppComponent
import com.ixlevio.R
import reports3.ReportBaseFragment

class SensorReportFragments : ReportBaseFragment() {
    /**
     * Null until setupController runs, which is why onPause and onResume reach it through a safe
     * call.
     */
    private var controller: AssetReportController? = null

    override fun getScreenName(): String? = null

    lateinit var binding: AssetReportBinding

    companion object {
        /**
         * use this API to create instance.
         */
        @JvmStatic
        fun create(id: Long, type: String?): SensorReportFragments {
            val args = Bundle()
            val fragment = SensorReportFragments()
            args.putLong("vehicle_id", id)
            args.putString("report_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val component =
            AppComponent.getInstance().getComponent()
        component.inject(this)
        // Dependencies are injected and the binding is inflated before setupUI, so
        // getBindingRootView has a root to return.
        binding = AssetReportBinding.inflate(inflater)
        return super.setupUI(inflater, container, R.layout.fragment_asset_report)
    }

    override fun onPause() {
        super.onPause()
        controller?.unregisterBus()
    }

    override fun onResume() {
        super.onResume()
        controller?.registerBus()
    }

    override fun setupController(view: View) {
        // The base class is given the binding's root rather than the view passed in.
        super.setupController(binding.root)
        controller = AssetReportController(
            requireArguments().getString("report_type"),
            binding,
            requireActivity().supportFragmentManager,
            requireArguments().getLong("vehicle_id")
        )
    }
}
