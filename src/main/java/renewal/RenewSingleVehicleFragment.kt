/*
 * Shows renewal for one vehicle: its vehicle number, a distance value loaded through
 * VehicleUnitViewModel, and an embedded RenewalContactFragment for contact details. Every lookup
 * uses the first id from the parent's getSelectedIds, and the parent must implement
 * RenewalInterface or the cast fails. The parent pulls the entered details through
 * collectContactDetails, which forwards to the child.
 */
package renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.colors.hide
import app.ui.colors.show
import app.vehicle.renewal2.VehicleUnitViewModel
import com.ixlevio.R
import interfaces.RenewalInterface
import vehicle.manager.VehicleFragmentDataManager

class RenewSingleVehicleFragment : Fragment() {

    private val viewModel: VehicleUnitViewModel by viewModels()
    private val parentInterface: RenewalInterface by lazy {
        parentFragment as RenewalInterface
    }
    /**
     * Created once per instance so that showContactFragment and collectContactDetails reach the
     * same child.
     */
    private val contactFragment : RenewalContactFragment by lazy {
        RenewalContactFragment.create()
    }

    companion object {
        fun create(): RenewSingleVehicleFragment = RenewSingleVehicleFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renew_single_vehicle, container, false)
    }

    /**
     * Runs after onViewCreated, so the contact child is already scheduled; proceed stays disabled
     * until that child, which talks to this same parent, reports a valid name and phone.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parentInterface.setPositiveButtonText(getString(R.string.request_for_renewal))
        parentInterface.setProceedEnabled(false)
        requireView().findViewById<TextView>(R.id.tv_veh_no).text =
            VehicleFragmentDataManager.getInstance().getVehicleById(parentInterface.getSelectedIds()?.get(0))?.vehicleNumber
        loadDistance()
    }

    private fun loadDistance() {
        requireView().findViewById<View>(R.id.shimmer_details).show()
        viewModel.getUnitLiveData(
            parentInterface.getSelectedIds()?.get(0)?:return
        ).observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.shimmer_details).hide()
            requireView().findViewById<TextView>(R.id.tv_distance).text = it.getValueUptoOneDecimalWithUnit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showContactFragment()
    }

    private fun showContactFragment() {
        childFragmentManager.beginTransaction().replace(R.id.frame, contactFragment).commit()
    }

    /**
     * Null when the child rejects its fields; otherwise name, country code and phone number, in
     * that order.
     */
    fun collectContactDetails(): Triple<String,String, String>? {
        return contactFragment.collectContactDetails()
    }

}
