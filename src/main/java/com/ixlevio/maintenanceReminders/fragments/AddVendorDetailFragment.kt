/*
 * Collects a vendor name and a valid phone number, and submits them through the view model shared
 * with the host activity. The name is prefilled from the "entity_value" argument. A text watcher
 * and the phone controller's validity callback each set a flag and then recompute whether the add
 * button is enabled. On a successful result, the vendor id is written to the shared service
 * record, the vendor is cached and broadcast, and the screen moves on to the service record form.
 * On an error, the loader is hidden and a toast is shown.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.AddVendorDetailBinding
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import org.greenrobot.eventbus.EventBus
import maintenance.reminders.data.MaintenanceReminderDataManager

class AddVendorDetailFragment : BaseFragment2() {
    /**
     * Scoped to the activity, so the serviceRecord given a vendorId here is the same one the next
     * fragment sees.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()
    /**
     * Stays false until the phone controller reports a valid number, so the button starts
     * disabled.
     */
    private var isContactValid: Boolean = false
    lateinit var binding: AddVendorDetailBinding
    private var hasVendorName = false
    override fun getScreenName(): String = "Add Vendor Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddVendorDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onFragmentViewInflated() {
        setupPhoneNumberInput()
        binding.vendorName.setText(requireArguments().getString("entity_value"))
        // Seeds the flag from the prefilled argument, because the watcher only reacts to later
        // edits. For example, an "entity_value" of "Quick Lube" makes the flag true before any
        // typing.
        hasVendorName = !binding.vendorName.text.isNullOrEmpty()
        binding.vendorName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                hasVendorName = (editable?.length ?: 0) > 0
                updateAddButton()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Applies the starting state, since neither callback may have fired yet.
        updateAddButton()
    }


    private fun setupPhoneNumberInput() {
        val controller = PhoneNumberController(
            childFragmentManager, null, null,
            R.string.contact_number, binding.vendorContact.root,
            { isValid ->
                isContactValid = isValid
                updateAddButton()
            }
        )
        // The controller is tied to the view's lifecycle, not this fragment's.
        viewLifecycleOwner.lifecycle.addObserver(controller)
    }

    private fun updateAddButton() {
        // Both flags must be true. Clearing the name or invalidating the number also removes the
        // click listener.
        if (hasVendorName && isContactValid) {
            binding.addVendorButton.setEnabledWithClick(true, addButtonClickListener)
        } else {
            binding.addVendorButton.setEnabledWithClick(false, null)
        }
    }

    private val addButtonClickListener = View.OnClickListener {
        onAddVendorClick(it)
    }

    private fun onAddVendorClick(view: View) {
        binding.progressView.llLoader.apply { this.show() }
        val vendorLiveData = viewModel.addVendor(
            AddVendorRequest(
                binding.vendorName.text.toString(), binding.vendorContact.phoneNumberInput.text.toString()
            )
        )
        val owner = viewLifecycleOwner
        // If the returned LiveData already has an active observer, no second one is attached, so
        // results are not handled twice.
        if (!vendorLiveData.hasActiveObservers()) {
            vendorLiveData.observe(owner) {
                // Only an emission that carries data moves on. One with neither data nor error
                // leaves the loader showing.
                it.data?.let { vendor ->
                    vendor.also { vendor ->
                        viewModel.serviceRecord?.vendorId = vendor.id
                    }
                    binding.progressView.llLoader.hide()
                    navigateToServiceRecord(vendor)
                }
                it.getError()?.let { error ->
                    binding.progressView.llLoader.hide()
                    ToastUtils.showToast(error.message)
                }
            }
        }

    }

    private fun navigateToServiceRecord(vendor: VendorModel) {
        val bundle = Bundle().apply {
            // Forwards the "entity_type" this fragment received, alongside a fixed entry source
            // for the next screen.
            putString("entity_type", requireArguments().getString("entity_type"))
            putString("entry_source", "SOURCE_SELECT_SERVICE_VENDOR")
        }
        // Caches the vendor and posts the event before navigating, so both happen before the next
        // screen opens.
        MaintenanceReminderDataManager.getInstance().addVendor(vendor)
        EventBus.getDefault().post(
            MaintenanceReminderEvent(
                "SELECTED_VENDOR_RECEIVED",
                vendor
            )
        )
        navigate(R.id.action_addVendorFragment_to_addServiceRecordFragment, bundle)
    }
}
