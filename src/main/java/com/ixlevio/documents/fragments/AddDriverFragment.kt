/*
 * Collects a driver's name and phone number and checks them with AddDriverViewModel before sending
 * an AddDriverRequest for the entity type given in the arguments. The phone controller is created
 * when the view is inflated and read on submit, and only a valid number's country code and number
 * are sent. A successful result toasts the name and navigates to the document template list with
 * the new entity's id and value.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.DocumentSearch
import app.binding.AddDriverBinding
import network.Resource
import app.pdf.PdfHelper
import app.ui.colors.hide
import app.ui.colors.show
import app.util.ToastUtils
import app.documents.viewmodels.AddDriverViewModel

class AddDriverFragment : BaseFragment2(){

    lateinit var binding : AddDriverBinding

    override fun getTitle(): String? = "Document Add Driver Fragment"

    private val viewModel: AddDriverViewModel by viewModels()

    /**
     * Null until setupPhoneWidget runs; in that case submit validates with a null country code and
     * number.
     */
    private var phoneNumberController: PhoneNumberController? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddDriverBinding.inflate(inflater)
        return binding.root
    }

    override fun onFragmentViewInflated() {
        setTitle(PdfHelper.getDetailsTitle(requireArguments().getString("entity_type")))
        setupPhoneWidget()
        binding.driverNameEt.setText(requireArguments().getString("entity_value"))
        binding.submitBtn.setOnClickListener(::onSubmitClick)
    }

    /**
     * Kept in a field for validation on submit. The observer is tied to the fragment's view lifecycle.
     */
    private fun setupPhoneWidget() =
        PhoneNumberController(childFragmentManager, null, null, R.string.enter_phone_number, binding.driverPhoneNoLayout.phoneWidgetLayout)
            .apply { viewLifecycleOwner.lifecycle.addObserver(this) }
            .also { this.phoneNumberController = it }

    private fun onSubmitClick(view: View) {
        // Country code and number are only used when the number is valid
        val phoneResult = phoneNumberController?.validateNumber(false)?.takeIf { it.first }
        val countryCodeObj = phoneResult?.second

        // A false result sends nothing and leaves the loader hidden.
        if (viewModel.validateFields(binding.driverNameEt.text.toString(),countryCodeObj?.country_code, phoneResult?.third)) {
            binding.progressView.llLoader.show()
            val type = requireArguments().getString("entity_type", "")
            val data = viewModel.searchDocuments(type,AddDriverRequest(binding.driverNameEt.text.toString(), countryCodeObj?.country_code, phoneResult?.third))
            // Skipped when the LiveData already has an active observer, so repeated taps do not
            // stack observers on it.
            if (!data.hasActiveObservers()) {
                data.observe(viewLifecycleOwner,::onAddResult)
            }
        }
    }

    private fun onAddResult(result: Resource<DocumentSearch>) {
        // Data and error are checked separately. A result with data navigates, one with an error
        // shows its message, and one with neither keeps the loader visible.
        result.data?.let { driver ->
            binding.progressView.llLoader.hide()
            val type = requireArguments().getString("entity_type")
            val label = PdfHelper.getNameLabel(type)
            ToastUtils.showToast(String.format(getString(R.string.entity_added), label, binding.driverNameEt.text))
            val bundle = Bundle().apply {
                putString("entity_type", requireArguments().getString("entity_type"))
                // The id is passed as text, and valuePoint1 becomes the entity_value that the next
                // screen receives.
                putString("entity_id", driver.id.toString())
                putString("entity_value", driver.valuePoint1)
                putString("entity_heading",label)
                putString("entry_source", "add_new_entity")
            }
            navigate(R.id.action_addDriverFragment_to_documentTemplateListFragment, bundle)
        }
        result.error?.let {
            binding.progressView.llLoader.hide()
            ToastUtils.showToast(it.message)
        }
    }
}
