/*
 * Collects a consigner's first and last name, phone number and password twice, and checks them
 * with AddConsignerViewModel before sending an AddConsignerRequest. The entity type and the
 * prefilled first name come from the fragment arguments. A successful result shows a toast and
 * navigates to the document template list with the new entity's id and value. Submit can read a
 * number only after onFragmentViewInflated has created the phone controller.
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
import com.ixlevio.documents.models.AddConsignerRequest
import com.ixlevio.documents.models.DocumentSearch
import app.binding.AddConsignerBinding
import network.Resource
import app.pdf.PdfHelper
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.togglePasswordVisibility
import app.util.ToastUtils
import app.documents.viewmodels.AddConsignerViewModel

class AddConsignerFragment : BaseFragment2(){

    /**
     * Assigned in onCreateView, so the view-bound methods below must not run before it.
     */
    lateinit var binding : AddConsignerBinding

    override fun getTitle(): String? = "Document Add Consigner Fragment"

    private val viewModel: AddConsignerViewModel by viewModels()

    /**
     * Null until setupPhoneWidget runs; while null, submit passes a null country code and number
     * to validation.
     */
    private var phoneNumberController: PhoneNumberController? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddConsignerBinding.inflate(inflater)
        return binding.root
    }

    /**
     * requireArguments throws if the fragment was created without arguments; entity_type sets the
     * title and entity_value prefills the first name.
     */
    override fun onFragmentViewInflated() {
        setTitle(PdfHelper.getDetailsTitle(requireArguments().getString("entity_type")))
        setupPhoneWidget()
        binding.firstNameEt.setText(requireArguments().getString("entity_value"))
        binding.submitBtn.setOnClickListener(::onSubmitClick)
        binding.showPasswordIv.setOnClickListener(::onToggleLeft)
        binding.showConfirmPasswordIv.setOnClickListener(::toggleConfirmPasswordVisibility)
    }

    /**
     * Stored so onSubmitClick can read the number, and registered on the view lifecycle rather
     * than the fragment lifecycle.
     */
    private fun setupPhoneWidget() =
        PhoneNumberController(childFragmentManager, null, null, R.string.enter_phone_number, binding.consignerPhoneNoLayout.phoneWidgetLayout)
            .apply { viewLifecycleOwner.lifecycle.addObserver(this) }
            .also { this.phoneNumberController = it }

    private fun onSubmitClick(view: View) {
        // Country code and number are only used when the number is valid
        val phoneResult = phoneNumberController?.validateNumber(false)?.takeIf { it.first }
        val countryCodeObj = phoneResult?.second

        // Whether the passwords match or may be empty is decided by validateFields; a false result
        // sends nothing and leaves the loader hidden.
        if (viewModel.validateFields(binding.firstNameEt.text.toString(),binding.lastNameEt.text.toString(),countryCodeObj?.country_code, phoneResult?.third, binding.passwordEt.text.toString(),binding.confirmPasswordEt.text.toString())) {
            binding.progressView.llLoader.show()
            // Defaults to an empty string here, while the title lookup passes a possibly null
            // type.
            val type = requireArguments().getString("entity_type", "")
            val data = viewModel.searchDocuments(type,AddConsignerRequest(
                binding.firstNameEt.text.toString(),
                binding.lastNameEt.text.toString(),
                countryCodeObj?.country_code,
                phoneResult?.third,
                binding.passwordEt.text.toString(),
                binding.confirmPasswordEt.text.toString()
            ))
            // Only attaches onAddResult when the returned LiveData has no active observer, so
            // repeated taps do not stack observers on the same LiveData.
            if (!data.hasActiveObservers()) {
                data.observe(viewLifecycleOwner,::onAddResult)
            }

        }
    }

    private fun onAddResult(result: Resource<DocumentSearch>) {
        // The toast uses the name typed in the first-name field. entity_id is the new id as text,
        // and valuePoint1 becomes entity_value. A result with neither data nor error leaves the
        // loader showing.
        result.data?.let { user ->
            binding.progressView.llLoader.hide()
            val type = requireArguments().getString("entity_type")
            val label = PdfHelper.getNameLabel(type)
            ToastUtils.showToast(String.format(getString(R.string.entity_added), label, binding.firstNameEt.text))
            val bundle = Bundle().apply {
                putString("entity_type", requireArguments().getString("entity_type"))
                putString("entity_id", user.id.toString())
                putString("entity_value", user.valuePoint1)
                putString("entity_heading", label)
                putString("entry_source", "add_new_entity")
            }
            navigate(R.id.action_addConsignerFragment_to_documentTemplateListFragment, bundle)
        }
        // Checked separately from data, so a result carrying both runs both branches.
        result.error?.let {
            binding.progressView.llLoader.hide()
            ToastUtils.showToast(it.message)
        }
    }

    /**
     * The view parameter is unused and exists only so the method fits a click-listener reference.
     */
    private fun onToggleLeft(view: View) {
        binding.passwordEt.togglePasswordVisibility(binding.showPasswordIv)
    }

    private fun toggleConfirmPasswordVisibility(view: View) {
        binding.confirmPasswordEt.togglePasswordVisibility(binding.showConfirmPasswordIv)
    }
}
