/*
 * Lets the user pick a vehicle from a spinner and posts an add or change event on the default
 * EventBus with the chosen Vehicle. The list comes from VehicleFragmentDataManager with a
 * placeholder first row. If selectedVehicleId leads to a prepaid card whose vehicleIdList matches
 * an active vehicle, selectedIndex is set and the dialog switches from add mode to change mode.
 * initViews runs from onCreateView: it loads the list, attaches the adapter, then sets title,
 * label and selection by mode. On the positive button, hasSelectedVehicle gates submission, and
 * selectedIndex again picks which event name is posted.
 */
package app.vehicle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.dialog.BaseDialogFragment2
import cardevents.CardInternalEvent
import com.ixlevio.R
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import app.binding.DialogChangeVehicleBinding
import app.di.component.AppComponent
import org.greenrobot.eventbus.EventBus
import app.ui.colors.toUpperCaseLocale
import vehicle.manager.VehicleFragmentDataManager

class ChangeVehicleDialog : BaseDialogFragment2() {


    private val clickListener = View.OnClickListener { view ->
        onButtonClick(this, view)
    }

    companion object {
        fun newInstance(): ChangeVehicleDialog {
            val dialog = ChangeVehicleDialog()
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }
        private fun onButtonClick(changeVehicleDialog: ChangeVehicleDialog, view: View) {
            if (view.id == changeVehicleDialog.binding.includedDialogLayout.btnNegative.id) {
                changeVehicleDialog.dismiss()
            } else if (view.id == changeVehicleDialog.binding.includedDialogLayout.btnPositive.id
            ) {
                // In add mode position 0 is the placeholder, so a toast is shown instead of
                // posting while it is still selected.
                if (changeVehicleDialog.hasSelectedVehicle()) {
                    changeVehicleDialog.onSubmitClicked(view)
                    changeVehicleDialog.dismiss()
                } else {
                    Toast.makeText(changeVehicleDialog.context, R.string.fill_both_field, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

    }

    lateinit var binding: DialogChangeVehicleBinding
    private lateinit var vehicleList: MutableList<Vehicle>
    private lateinit var vehicleAdapter: VehicleSpinnerAdapter
    /**
     * Must be set before onCreateView to take effect, since loadVehicles reads it only there; null
     * skips the card lookup.
     */
    var selectedVehicleId : Long? = 0
    /**
     * A value of -1 means add mode; otherwise it is the position of the card's vehicle among
     * active vehicles, placeholder excluded.
     */
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogChangeVehicleBinding.inflate(requireActivity().layoutInflater )
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_change_vehicle
    }

    override fun isFullScreen(): Boolean {
        return false
    }


    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initViews()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initViews()
    {
        AppComponent.getInstance().getComponent().injectChangeVehicleDialog(this)
        vehicleList = loadVehicles()
        setupAdapter()
        binding.includedDialogLayout.btnPositive.setOnClickListener(clickListener)
        binding.includedDialogLayout.btnNegative.setOnClickListener(clickListener)
        // The mode is decided after loadVehicles, which is the only place selectedIndex changes.
        if (selectedIndex == -1) {
            binding.tvTitle.text = getString(R.string.add_vehicle)
            binding.textViewVehicleNumber.visibility = View.GONE
            binding.spinnerVehicleSelection.prompt = getString(R.string.select_vehicle)
            binding.includedDialogLayout.textPositive.text = getString(R.string.add).toUpperCaseLocale()
        } else {
            // Drop the "select a vehicle" placeholder so indices match the real vehicles
            vehicleList.removeAt(0)
            binding.textViewVehicleNumber.visibility = View.VISIBLE
            // Example: with active vehicles A and C and the card matching C, loadVehicles gives
            // [placeholder, A, C] and selectedIndex 1; after the removal the list is [A, C] and
            // index 1 names C.
            binding.textViewVehicleNumber.text = vehicleList[selectedIndex].vehicleNumber
            binding.tvTitle.setText(R.string.change_vehicle)
            // Passing true animates the spinner as it moves to the card's vehicle.
            binding.spinnerVehicleSelection.setSelection(selectedIndex, true)
            binding.includedDialogLayout.textPositive.text = getString(R.string.change_text).toUpperCaseLocale()
        }
    }

    private fun getSelectedVehicle():Vehicle {
        // Casts whatever the spinner holds; in add mode this is reached only after
        // hasSelectedVehicle has ruled out the placeholder.
        return binding.spinnerVehicleSelection.selectedItem as Vehicle;
    }

    private fun setupAdapter() {
        vehicleAdapter = VehicleSpinnerAdapter(requireContext(), vehicleList, layoutInflater);
        binding.spinnerVehicleSelection.setAdapter(vehicleAdapter);
    }

    private fun loadVehicles():MutableList<Vehicle> {
        var index = 0
        val vehicleList = mutableListOf<Vehicle>()
        // The placeholder Vehicle carries only the prompt text as its number, so the adapter shows
        // it like any other row.
        val selectVehicleConfig = Vehicle().apply { vehicleNumber = getString(R.string.select_a_vehicle) }
        vehicleList.add(selectVehicleConfig)
        val datalist = VehicleFragmentDataManager.getInstance().dataList
        // A null id skips the lookup, leaving debitcard null and the dialog in add mode.
        val debitcard = selectedVehicleId?.let { PrepaidCardDataManager.getInstance().getPrepaidCardById(it) }
        datalist.forEach {
            // Null and expired entries are skipped entirely, so they neither appear in the list
            // nor advance index.
            if (it != null && !it.isExpired) {
                // index counts only the active vehicles, without the placeholder
                if (debitcard?.vehicleIdList != null && debitcard.vehicleIdList == it.uniqueId.toLong()) {
                    // If several active vehicles match, the last one wins.
                    selectedIndex = index
                }
                vehicleList.add(it)
                index++
            }
        }
        return vehicleList
    }

    private fun hasSelectedVehicle(): Boolean {
        // In change mode any non-null selection passes; in add mode the position must be above 0.
        return binding.spinnerVehicleSelection.selectedItem != null &&
            (selectedIndex != -1 || binding.spinnerVehicleSelection.selectedItemPosition > 0)
    }

    private fun onSubmitClicked(view: View) {
        if (view.id == binding.includedDialogLayout.btnPositive.id) {
            // Add or change mode chooses the event name that subscribers match on.
            if(selectedIndex == -1) {
                EventBus.getDefault().post(CardInternalEvent("add_vehicle_user_approved",getSelectedVehicle()))
            }else {
                EventBus.getDefault().post(CardInternalEvent("change_vehicle_user_approved",getSelectedVehicle()))
            }
        }
    }
}
