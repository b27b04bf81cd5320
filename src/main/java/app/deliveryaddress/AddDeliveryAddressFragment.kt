/*
 * Bottom sheet form that adds a new delivery address or edits one passed in its arguments.
 * onViewCreated builds the state list from the enum, wires the views and text watchers, then
 * prefills the fields from the arguments. Every edit re-checks whether all four text fields are
 * filled and enables the submit button to match. Submitting checks the pincode length and the
 * state choice, builds a request, and calls the view model's update when the prefilled address has
 * an id, or its add otherwise. On success the listener is told and the sheet is dismissed; on an
 * error a toast shows the message and the sheet stays open.
 */
package app.deliveryaddress

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.taltazo_new.model.CountryStateEnum
import com.ixlevio.taltazo_new.model.CountryStateModel
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.viewmodels.AddDeliveryAddressViewModel
import databinding.AddDeliveryAddressBinding
import app.delivery.DeliveryAddressRequest
import deliveryAddress.listeners.DeliveryAddressListener
import app.ui.sheet.BottomSheetFragment
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisibilityTriState
import app.util.ToastUtils
import java.util.EnumSet

class AddDeliveryAddressFragment : BottomSheetFragment() {

    private lateinit var binding: AddDeliveryAddressBinding
    private lateinit var viewModel: AddDeliveryAddressViewModel
    /**
     * Index i holds the enum constant with ordinal i, so spinner positions, list indexes and
     * ordinals all line up.
     */
    private var states: List<CountryStateModel> = listOf()
    /**
     * Stays -1 when no state name from the arguments matches, which makes handleArgs show the
     * prompt instead of a selection.
     */
    private var selectedStateIndex = -1
    private var pendingRequest: DeliveryAddressRequest? = null
    /**
     * Non-null only when editing; its id decides whether submit updates or adds.
     */
    private var deliveryAddress: DeliveryAddressModel? = null

    /**
     * Told through onAddressChanged after an update and onAddressUpdated after an add.
     */
    var listener: DeliveryAddressListener? = null

    override val themeResId: Int get() = R.style.LocoBottomSheetDialogTheme

    fun getContainerId() = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddDeliveryAddressBinding.inflate(inflater)
        setView(binding.root)
        applyDialogStyle()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        // Must run before initViews and handleArgs, since the spinner adapter and the state-name
        // matching both read this list.
        states = buildStateList()
        initViews()
        // Runs after addTextWatchers, so the setText calls in handleArgs fire the watchers and
        // re-evaluate the submit button.
        arguments?.let(::handleArgs)
    }

    private fun handleArgs(args: Bundle) {
        // The key must match the one newInstance writes.
        deliveryAddress = args.getParcelable("edit_delivery_address")
        deliveryAddress?.let {
            with(binding) {
                etHouseNo.setText(it.house_number)
                etArea.setText(it.address_line_1)
                etCity.setText(it.city)
                etPincode.setText(it.pincode.toString())
                // An address without a state leaves the let block here, so no state is matched and
                // the index stays -1.
                val heldState = it.state ?: return@let
                // Compares every entry, so if two names were equal the last match would win.
                states.forEachIndexed { index, state ->
                    if (heldState == state.stateName)
                        selectedStateIndex = index
                }
            }
        }
        if (selectedStateIndex == -1) binding.stateSpinner.prompt = (getString(R.string.select_state))
        else binding.stateSpinner.setSelection(selectedStateIndex, true)
    }

    private fun initViews() {
        observeLoadingScreen()
        setupCancelButton()
        setupStateSpinner()
        setupSubmitButtonState()
        addTextWatchers()
    }

    private fun setupSubmitButtonState() {
        // At first all fields are empty, so the button starts disabled until typing or prefill
        // fills them.
        updateSubmitButton()
    }

    private fun addTextWatchers() {
        binding.etHouseNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                updateSubmitButton()
            }

        })

        binding.etArea.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                updateSubmitButton()
            }

        })

        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                updateSubmitButton()
            }

        })

        binding.etPincode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                with(binding) {
                    // Clears the invalid pincode error that submitAddress sets, as soon as the
                    // user edits the field.
                    tilPincode.isErrorEnabled = false
                }
                updateSubmitButton()
            }

        })
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())
        ).get(AddDeliveryAddressViewModel::class.java)
    }

    private fun buildStateList(): List<CountryStateModel> {
        // EnumSet iterates in ordinal order, so the third constant becomes index 2 with id 2.
        return EnumSet.allOf(CountryStateEnum::class.java)
            .map { CountryStateModel(it.ordinal, it.stateName) }
    }

    private fun updateAddress(deliveryAddressRequest: DeliveryAddressRequest, id: Int) {
        // Adds a new observer on every submit; each result hides the loader and republishes the
        // result through updateAddress.
        viewModel.updateAddressLiveData(deliveryAddressRequest, id)
            .observe(viewLifecycleOwner) {
                viewModel.showLoader.postValue(false)
                viewModel.updateAddress.postValue(it)
                // Returning here skips the listener and dismissSheet, so the form stays open for
                // another try.
                it.error?.let { apiErrorResponse ->
                    ToastUtils.showToast(apiErrorResponse.message)
                    return@observe
                }
                val addressModel: DeliveryAddressModel? = it.data
                listener?.onAddressChanged(addressModel)
                dismissSheet()
            }
    }

    private fun addAddress(deliveryAddressRequest: DeliveryAddressRequest) {
        viewModel.addAddressLiveData(deliveryAddressRequest).observe(viewLifecycleOwner) {
            viewModel.showLoader.postValue(false)
            viewModel.updateAddress.postValue(it)
            it.error?.let { apiErrorResponse ->
                ToastUtils.showToast(apiErrorResponse.message)
                return@observe
            }
            val addressModel: DeliveryAddressModel? = it.data
            listener?.onAddressUpdated(addressModel)
            dismissSheet()
        }
    }

    private fun isFieldFilled(editText: LocoTextInputEditText) =
        TextUtils.isEmpty(editText.text).not()

    private fun updateSubmitButton() {
        // Only the text fields gate the button; the state choice is checked later in
        // submitAddress.
        val enableSubmit: Boolean = isFieldFilled(binding.etHouseNo) &&
                isFieldFilled(binding.etArea) &&
                isFieldFilled(binding.etPincode) &&
                isFieldFilled(binding.etCity)

        binding.addAddressButton.setEnabledWithClick(
            enableSubmit,
            submitClickListener
        )
    }

    /**
     * Initialized at construction, so it is already set when updateSubmitButton first runs from
     * onViewCreated.
     */
    private val submitClickListener = View.OnClickListener { v ->
        submitAddress()
    }

    private fun submitAddress() {
        // The pincode must be exactly 6 characters: "56001" sets the error and stops here.
        if (binding.etPincode.length() != 6) {
            binding.tilPincode.error = getString(R.string.invalid_pin_code)
            return
        }
        // Position -1 means the spinner has no selection.
        if (binding.stateSpinner.selectedItemPosition == -1) {
            ToastUtils.showToast(getString(R.string.please_select_state))
            return
        }

        // The state is sent as the spinner position, which equals the enum ordinal; the pincode
        // becomes an Int, so "012345" is sent as 12345.
        val request = DeliveryAddressRequest(
            binding.etCity.text.toString(),
            binding.stateSpinner.selectedItemPosition,
            binding.etPincode.text.toString().toInt(),
            binding.etHouseNo.text.toString(),
            binding.etArea.text.toString()
        )

        pendingRequest = request
        // An existing address with an id is updated, otherwise a new one is added.
        deliveryAddress?.id?.let {
            // The address id is narrowed with toInt before the update call.
            updateAddress(request, it.toInt())
        } ?: addAddress(request)
    }

    private fun setupStateSpinner() {
        // Adapter positions follow the states list, which keeps setSelection in handleArgs and
        // selectedItemPosition in submitAddress in step.
        binding.stateSpinner.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.spinner_view,
                states
            )
    }

    private fun setupCancelButton() {
        binding.cancelButton.setOnClickListener {
            dismissSheet()
        }
    }

    private fun observeLoadingScreen() {
        // Tied to viewLifecycleOwner, so loader updates stop once the view is destroyed.
        viewModel.showLoader.observe(viewLifecycleOwner) {
            val view = binding.progressView.root
            view.setVisibilityTriState(it)
        }
    }

    companion object {
        /**
         * A null model leaves the bundle empty, so handleArgs prefills nothing and submitting adds
         * a new address.
         */
        fun newInstance(deliveryAddressModel: DeliveryAddressModel?) =
            AddDeliveryAddressFragment().apply {
                arguments = Bundle().apply {
                    deliveryAddressModel?.let {
                        putParcelable("edit_delivery_address", it)
                    }
                }
            }
    }
}
