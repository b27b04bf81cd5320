package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.AddUserBinding
import app.documents.viewmodels.AddUserViewModel
import app.pdf.PdfHelper
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.togglePasswordVisibility
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.documents.models.AddUserRequest
import com.ixlevio.documents.models.DocumentSearch
import network.Resource

/**
 * Fragment for adding a user to a document entity.
 * Contains input fields for:
 * - User name
 * - User phone number (with country code selection)
 * - User email
 * - Password with show/hide toggle
 * - Confirm password with show/hide toggle
 *
 * The phone widget is managed by a [PhoneNumberController].
 */
class AddUserFragment : BaseFragment2() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddUserBinding
    
    private val viewModel: AddUserViewModel by viewModels()

    /**
     * Stays null until setupViews runs. Submission reads it with safe calls, so a null controller
     * sends a null country code and number to validation.
     */
    private var phoneNumberController: PhoneNumberController? = null

    /**
     * Creates the PhoneNumberController with the phone widget layout and adds it as a lifecycle observer.
     */
    private fun setupPhoneWidget() {
        // Observing the view lifecycle lets the controller follow the view's lifecycle
        // events without further calls here.
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.userPhoneNoLayout.phoneWidgetLayout
        ).also { controller ->
            viewLifecycleOwner.lifecycle.addObserver(controller)
        }
    }

    override fun setupViews() {
        // The type may be null here, while submission falls back to an empty string for the same
        // key.
        val entityType = requireArguments().getString("entity_type")
        setTitle(PdfHelper.getDetailsTitle(entityType))

        // Initialize PhoneNumberController
        setupPhoneWidget()

        // Prefill the user name with the entity value
        binding.userNameEdit.setText(requireArguments().getString("entity_value"))

        // Setup click listeners
        binding.addUserButton.setOnClickListener { handleSubmit(it) }
        binding.showPasswordIv.setOnClickListener { togglePasswordVisibility(it) }
        binding.showConfirmPasswordIv.setOnClickListener { toggleConfirmPasswordVisibility(it) }
    }

    /**
     * Handles form submission.
     * Validates all fields, including the phone number from the phoneNumberController,
     * then makes the API call to add the user.
     */
    private fun handleSubmit(v: View) {
        // Get phone number from controller; stays null when it is missing or invalid
        val phoneResult = phoneNumberController?.validateNumber(false)?.takeIf { it.first }
        // Country code and number are both null unless the controller returned a first flag of
        // true.
        val countryCode = phoneResult?.second?.country_code
        val phoneNumber = phoneResult?.third

        val name = binding.userNameEdit.text.toString()
        val email = binding.userEmailEdit.text.toString()
        val password = binding.passwordEt.text.toString()
        val confirmPassword = binding.confirmPasswordEt.text.toString()
        
        if (viewModel.validateFields(name, email, countryCode, phoneNumber, password, confirmPassword)) {
            // Show loader
            binding.progressView.llLoader.show()

            // Get entity type from arguments (passed from previous fragment)
            val entityType = requireArguments().getString("entity_type", "")

            // Make API call based on entity type
            val addUserLiveData = viewModel.searchDocuments(
                entityType,
                AddUserRequest(
                    binding.userNameEdit.text.toString(),
                    binding.userEmailEdit.text.toString(),
                    countryCode,
                    phoneNumber,
                    binding.passwordEt.text.toString(),
                    binding.confirmPasswordEt.text.toString()
                )
            )
            // The view lifecycle owner removes the observer when the view is destroyed, so results
            // never reach a released binding.
            val owner = viewLifecycleOwner
            if (!addUserLiveData.hasActiveObservers()) {
                addUserLiveData.observe(owner, ::handleAddResult)
            }
        }
    }
    
    /**
     * Handles the result of adding a user.
     * On success: hide loader, show a message and navigate to the document template list.
     * On error: hide loader and show error toast.
     */
    private fun handleAddResult(addUserResult: Resource<DocumentSearch>) {
        // Data and error are checked separately. A resource with both runs both branches, and one
        // with neither leaves the loader showing.
        addUserResult.data?.run {
            // Hide loader
            binding.progressView.llLoader.hide()
            
            // Get entity type for navigation
            val entityType = requireArguments().getString("entity_type")
            val entity = PdfHelper.getNameLabel(entityType)
            
            // Show success message
            ToastUtils.showToast(String.format(getString(R.string.entity_added), entity, binding.userNameEdit.text))
            
            // Navigate to Document Template List
            val args = Bundle().apply {
                // A null id becomes the literal string "null" through the template.
                putString("entity_type", requireArguments().getString("entity_type"))
                putString("entity_id", "${id}")
                putString("entity_value", valuePoint1)
                putString("entity_heading", entity)
                putString("entry_source", "add_new_entity")
            }
            
            navigate(
                R.id.action_addUserFragment_to_documentTemplateListFragment,
                args
            )
        }
        
        addUserResult.error?.run {
            // Hide loader
            binding.progressView.llLoader.hide()
            ToastUtils.showToast(this.message)
        }
    }

    /**
     * Toggles visibility of the password field using its show-password icon.
     */
    private fun togglePasswordVisibility(v: View) {
        binding.passwordEt.togglePasswordVisibility(binding.showPasswordIv)
    }
    
    /**
     * Toggles visibility of the confirm password field using its show-password icon.
     */
    private fun toggleConfirmPasswordVisibility(v: View) {
        binding.confirmPasswordEt.togglePasswordVisibility(binding.showConfirmPasswordIv)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and replaced each time the view is recreated.
        binding = AddUserBinding.inflate(inflater)
        return binding.root
    }

    override fun getTitle(): String = "Document Add User Fragment"
}
