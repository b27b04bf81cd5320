/*
 * Builds the details step of a subscription wizard, where the alert's configured fields are
 * fetched, rendered as inputs and checked before moving on to recipient selection.
 * fetchSubscriptionData loads fields through the per-screen response view model unless the
 * nav-graph view model already holds them, and renderFields turns each field into an option group,
 * an entity spinner or a text input. The field models and dependencyMap live in the shared
 * nav-graph view model, so edits made here and on the filter search screen survive navigation
 * between the steps. A set of blocking field keys is kept in step with every edit and decides
 * whether the continue button is enabled. Loading and stepper visibility are driven on the
 * enclosing CreateSubscriptionFragment, reached through the NavHostFragment's parent.
 */
package com.ixlevio.solsaRel.framgents

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import app.binding.ItemEditTextBinding
import app.binding.ItemOptionGroupBinding
import app.binding.SpinnerItemBinding
import app.binding.SubscriptionEnterDetailsBinding
import app.date.DateFormats
import app.ui.colors.capitalize
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.util.ToastUtils
import selrero.FilterFieldType
import alerts.viewmodel.AlertInputUtils
import alerts.viewmodel.CreateSubscriptionNavViewModel
import alerts.viewmodel.SubscriptionResponseViewModel
import com.google.android.material.timepicker.MaterialTimePicker
import com.ixlevio.R
import com.ixlevio.solsaRel.model.AlertFilterType
import com.ixlevio.solsaRel.model.SubscriptionFieldsModel
import com.ixlevio.solsaRel.model.SubscriptionResponseDataModel
import com.ixlevio.common.base.BaseFragment2
import network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

class CreateSubscriptionEnterDetailsFragment : BaseFragment2() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so every use goes through a safe
     * call.
     */
    var binding: SubscriptionEnterDetailsBinding? = null
        private set

    /**
     * Scoped to the create-subscription nav graph, so every step of the wizard reads and writes
     * the same instance.
     */
    private val navViewModel: CreateSubscriptionNavViewModel by navGraphViewModels(R.id.nav_graph_create_subscription)

    private val responseViewModel: SubscriptionResponseViewModel by viewModels()

    /**
     * Keys of fields that currently block continuing: mandatory fields left empty, and numeric
     * fields whose value is out of range. An empty set enables the button, and after onDestroyView
     * it is null, so late updates do nothing.
     */
    private var requiredFieldKeys: HashSet<String>? = null

    /**
     * Attached to the button only while it is enabled; when disabled, null is passed instead.
     */
    private var continueClickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SubscriptionEnterDetailsBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun setupViews() {
        // The title comes from the wizard host, two fragment levels up, past the NavHostFragment.
        setTitle((requireParentFragment() as? NavHostFragment)?.requireParentFragment()?.let {
            (it as? CreateSubscriptionFragment)?.getEditOrCreateTitle()
        })
        initViews()
    }

    private fun initViews() {
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
            .let { (it as? CreateSubscriptionFragment)?.setStepperVisible(true) }
        // A fresh set is made on each view creation, so keys from a destroyed view do not carry
        // over.
        requiredFieldKeys = HashSet()
        continueClickListener = View.OnClickListener {
            validateMandatoryFieldAndContinue()
        }
        binding?.alertNameView?.setText(navViewModel.alertFilter?.alertName)
        binding?.continueButton?.setText(getString(R.string.continue_text).capitalize())
        fetchSubscriptionData()
    }

    private fun validateMandatoryFieldAndContinue() {
        lifecycleScope.launch {
            // This check runs on the view model's fields, separately from requiredFieldKeys. A
            // non-null result is the first field still missing, and its display name goes into the
            // toast; a null result lets the flow move on.
            val model = navViewModel.hasAllRequiredFields(Dispatchers.IO)
            model?.let {
                ToastUtils.showToast(
                    String.format(
                        getString(R.string.please_enter),
                        it.displayName
                    )
                )
            } ?: openSelectRecipients()
        }
    }

    private fun renderFields(fields: List<SubscriptionFieldsModel>?) {
        // Old views are cleared first, so rendering again after coming back from another step adds
        // no duplicates.
        binding?.entityContainer?.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Each field is registered in dependencyMap under every key it depends on; the sets
            // ignore duplicate keys. For example, a field "city" that depends on "country" adds
            // "city" to the set for "country".
            fields?.forEach { field ->
                field.dependentOn?.forEach {
                    if (navViewModel.dependencyMap[it] == null) {
                        navViewModel.dependencyMap[it] = HashSet()
                    }
                    navViewModel.dependencyMap[it]?.add(field.fieldKey)
                }
                addFormFieldInLayout(field)
            }
            // Runs after every field has been added, so the loading indicator stays until the last
            // view is attached.
            lifecycleScope.launch {
                (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
                    .let { (it as? CreateSubscriptionFragment)?.setLoading(false) }
            }

        }
    }

    private suspend fun addFormFieldInLayout(field: SubscriptionFieldsModel) {
        // Inflating views and adding them to the container must happen on the main thread. Each
        // field switches back to it, and fields are added in list order.
        withContext(Dispatchers.Main) {
            val fieldView = when {
                // A field with options becomes a group, even if its type is a spinner. A spinner
                // check comes next, and any other field becomes a text input.
                !field.options.isNullOrEmpty() -> createOptionGroup(field)
                field.fieldType == FilterFieldType.CLICKABLE_SPINNER.value -> createSpinnerField(field)
                else -> createEditTextField(field)
            }
            binding?.entityContainer?.addView(fieldView)
        }
    }


    /**
     * Creates the select-entity view for a field having
     * clickable spinner as the fieldType
     * */
    private fun createSpinnerField(
        subscriptionFieldsModel: SubscriptionFieldsModel?
    ): View {
        val itemBinding = SpinnerItemBinding.inflate(layoutInflater)
        itemBinding.fieldTitle.setText(
            String.format(getString(R.string.select_entity), subscriptionFieldsModel?.displayName)
        )
        itemBinding.spinnerSelected.setText(
            getFieldValueText(
                subscriptionFieldsModel
            )
        )
        itemBinding.root.setOnClickListener {
            // The spinner's option values are put into the shared view model before navigating, so
            // the search screen can read them.
            navViewModel.entityList = subscriptionFieldsModel?.optionValues
            openAlertFilterSearch(subscriptionFieldsModel)
        }
        return itemBinding.root
    }

    private fun createEditTextField(
        subscriptionFieldsModel: SubscriptionFieldsModel,
        optionGroupModel: SubscriptionFieldsModel? = null
    ): View {
        val itemBinding = ItemEditTextBinding.inflate(layoutInflater)
        setupInputField(
            itemBinding,
            subscriptionFieldsModel,
            optionGroupModel
        )
        return itemBinding.root
    }


    /**
     * The group takes the first non-null option value as its own, since each option re-checks the
     * group value until one is set. Every option becomes a weighted text input inside the group.
     */
    private fun createOptionGroup(edtListItem: SubscriptionFieldsModel): View {
        val groupBinding = ItemOptionGroupBinding.inflate(layoutInflater)
        groupBinding.groupTitle.text = edtListItem.displayName
        edtListItem.options?.forEach { optionItem ->
            if (edtListItem.fieldValue == null) edtListItem.fieldValue = optionItem.fieldValue
            groupBinding.optionsContainer.addView(createEditTextField(optionItem, edtListItem))
        }
        return groupBinding.root
    }

    private fun getFieldValueText(subscriptionFieldsModel: SubscriptionFieldsModel?): String? {
        val fieldValue = subscriptionFieldsModel?.fieldValue
        val fieldText = when {
            subscriptionFieldsModel != null && fieldValue != null -> {
                // A multi-select list shows a count. For example, three selected entries format
                // str_braces with the display name and 3, while an empty list asks the user to
                // select.
                if (subscriptionFieldsModel.multipleAllowed == true && fieldValue is List<*>) {
                    if (fieldValue.isEmpty()) {
                        getString(R.string.please_select)
                    } else {
                        String.format(
                            getString(R.string.str_braces),
                            subscriptionFieldsModel.displayName,
                            fieldValue.size
                        )
                    }
                } else {
                    // A single value is parsed as a Long id to look up its name. Text that is not
                    // a number passes null, and a null name falls back to please_select.
                    navViewModel.getOptionName(
                        subscriptionFieldsModel.fieldKey,
                        fieldValue.toString().toLongOrNull()
                    )
                }
            }
            else -> {
                null
            }
        }
        return fieldText ?: getString(R.string.please_select)
    }

    private fun openAlertFilterSearch(subscriptionFieldsModel: SubscriptionFieldsModel?) {
        if (parentFragmentManager.fragments.isNullOrEmpty()) {
            return
        }

        val bundle = Bundle().apply {
            putString("display_name", subscriptionFieldsModel?.displayName)
            putString("autocomplete_id", subscriptionFieldsModel?.autoCompleteId)
            putSerializable("filter_type", AlertFilterType.ALERT_SUBSCRIPTION_ENTITY)
            putBoolean(
                "is_multi_select", subscriptionFieldsModel?.multipleAllowed ?: true
            )
            putString("filtering_id", subscriptionFieldsModel?.fieldKey)
        }
        navigate(
            R.id.action_createSubscriptionEnterDetailsFragment_to_alertFilterSearchFragment,
            bundle
        )
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment().let { parentFragment ->
            (parentFragment as? CreateSubscriptionFragment)?.setStepperVisible(false)
        }
    }

    private fun setupInputField(
        itemBinding: ItemEditTextBinding,
        editTextField: SubscriptionFieldsModel,
        optionGroupModel: SubscriptionFieldsModel? = null
    ) {
        if (optionGroupModel != null) {
            // Inputs inside a group get width 0 and weight 1, so they split the group container by
            // weight.
            itemBinding.root.layoutParams = LinearLayoutCompat.LayoutParams(
                0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1f
            )
        }
        itemBinding.inputLayoutTil.show()
        itemBinding.inputLayoutTil.hint = editTextField.displayName
        with(AlertInputUtils) { itemBinding.inputEt.applyInputType(editTextField.fieldType) }

        // A mandatory field starts out blocking. If it has a prefilled value, the validateInput
        // call below can clear that again.
        if (editTextField.isMandatory == true) {
            requiredFieldKeys?.add(editTextField.fieldKey)
        }
        if (editTextField.fieldValue != null) {
            // Text is set before the watcher is attached, so prefilling does not write back into
            // the model. That is why validateInput is called here directly.
            itemBinding.inputEt.setText(editTextField.fieldValue.toString())
            validateInput(itemBinding, editTextField)
        }
        addTextWatcher(itemBinding, editTextField, optionGroupModel)
        if (editTextField.fieldType == FilterFieldType.TIME.value) {
            itemBinding.inputEt.apply {
                setOnClickListener { showTimePicker() }
                // Turning off focus in touch mode keeps the keyboard away, so a tap opens the time
                // picker instead.
                isFocusableInTouchMode = false
            }
        }
        updateContinueButton()
    }

    private fun EditText.showTimePicker() {
        // The calendar keeps today's date and only the picked hour and minute are replaced. For
        // example, choosing 14:05 sets the text to the time24h format of today at 14:05.
        val calendar = Calendar.getInstance()
        val timePicker = MaterialTimePicker
            .Builder()
            .build()
        timePicker.addOnPositiveButtonClickListener {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            calendar.set(Calendar.MINUTE, timePicker.minute)
            val selectedTime = calendar.timeInMillis
            setText(
                DateFormats.time24h().format(
                    Date(selectedTime)
                )
            )
        }
        timePicker.show(childFragmentManager, timePicker.toString())
    }

    private fun addTextWatcher(
        itemBinding: ItemEditTextBinding,
        editTextField: SubscriptionFieldsModel,
        optionGroupModel: SubscriptionFieldsModel? = null
    ) {
        itemBinding.inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit is stored as a String, whatever the field's type.
                editTextField.fieldValue = s.toString()
                if (editTextField.isMandatory != true) {
                    // The text is copied to the group only when this option is not mandatory
                    // itself but its group is, so the group's own mandatory check sees a value.
                    if (optionGroupModel?.isMandatory == true) {
                        optionGroupModel.fieldValue = s.toString()
                    }
                }
                validateInput(itemBinding, editTextField)
            }
        })
    }

    private fun validateInput(
        itemBinding: ItemEditTextBinding,
        editTextField: SubscriptionFieldsModel
    ) {
        // The range check applies only when the input type is exactly TYPE_CLASS_NUMBER. An
        // out-of-range value shows fieldError, blocks the key even for optional fields, and
        // returns before the emptiness check.
        if (itemBinding.inputEt.inputType == InputType.TYPE_CLASS_NUMBER &&
            !AlertInputUtils.isValueInRange(
                itemBinding.inputEt.text.toString(),
                editTextField.minimumAllowedValue,
                editTextField.maximumAllowedValue
            )
        ) {
            itemBinding.inputLayoutTil.error = editTextField.fieldError
            requiredFieldKeys?.add(editTextField.fieldKey)
            updateContinueButton()
            return
        } else {
            itemBinding.inputLayoutTil.error = null
        }

        // For example, clearing a mandatory field adds its key and disables continue, while typing
        // an in-range "5" removes the key again.
        if (itemBinding.inputEt.text.toString().isEmpty()
            && editTextField.isMandatory == true
        ) {
            requiredFieldKeys?.add(editTextField.fieldKey)
        } else {
            requiredFieldKeys?.remove(editTextField.fieldKey)
        }
        updateContinueButton()
    }

    private fun updateContinueButton() {
        if (requiredFieldKeys.isNullOrEmpty()) {
            binding?.continueButton?.setEnabledWithClick(true, continueClickListener)
        } else binding?.continueButton?.setEnabledWithClick(false, null)
    }

    private fun openSelectRecipients() {
        // A second tap before the recipients step shows finds the controller already past this step.
        if (parentFragmentManager.fragments.isNullOrEmpty() ||
            NavHostFragment.findNavController(this).currentDestination?.id != R.id.createSubscriptionEnterDetailsFragment) {
            return
        }
        ((requireParentFragment() as? NavHostFragment)?.requireParentFragment() as? CreateSubscriptionFragment)?.let {
            // The stepper is reset and shown before moving on to the recipients step.
            it.resetStepper()
            it.setStepperVisible(true)
        }
        val bundle = Bundle()
        // The selectAllEntities flag is passed on as the recipients step's editable flag.
        bundle.putBoolean("is_select_recipient_editable", navViewModel.selectAllEntities)
        navigate(
            R.id.action_createSubscriptionEnterDetailsFragment_to_createSubscriptionSelectRecipientsFragment,
            bundle
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing these drops references to the destroyed view; callbacks that arrive later see
        // nulls and skip their work.
        requiredFieldKeys = null
        continueClickListener = null
    }

    private fun fetchSubscriptionData() {
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment().let { parentFragment ->
            (parentFragment as? CreateSubscriptionFragment)?.setLoading(true)
        }
        // An id chosen in this flow wins over the id of the alert being edited.
        val alertId = navViewModel.selectedEntityId ?: navViewModel.alertFilter?.alertId
        // The network fetch happens only when no fields are cached and no notification users are
        // set. Otherwise, such as when coming back from the filter search, the cached fields are
        // rendered again.
        if (navViewModel.fields.isNullOrEmpty() && navViewModel.getWebNotificationUsers() == null) {
            // Without an alert id nothing can be fetched, so the continue button is left as is
            if (alertId == null) {
                (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
                    .let { (it as? CreateSubscriptionFragment)?.setLoading(false) }
                return
            }
            alertId.let {
                val responseLiveData =
                    responseViewModel.getSubscriptionResponses(it.toInt(), navViewModel.selectAllEntities)
                // This skips adding a second observer if the returned LiveData is already being
                // observed.
                if (!responseLiveData.hasActiveObservers()) {
                    responseLiveData.observe(
                        viewLifecycleOwner,
                        Observer<Resource<SubscriptionResponseDataModel>?> {
                            // A failure or an answer without fields renders none, which ends
                            // the loading.
                            it?.error?.let { error ->
                                ToastUtils.showToast(error.message)
                                renderFields(null)
                            }
                            it?.data?.let { responseData ->
                                responseData.subscriptionData?.alertConfig?.let { fieldList ->
                                    navViewModel.clearFields()
                                    navViewModel.fields.addAll(fieldList)
                                    renderFields(navViewModel.fields)
                                } ?: renderFields(null)
                                // When the response has no notification list, the view model's
                                // default push notification users are used.
                                responseData.subscriptionData?.subscriptionNotification.let { notificationUsers ->
                                    if (notificationUsers != null) {
                                        navViewModel.setWebNotificationUserList(notificationUsers)
                                    } else {
                                        navViewModel.setWebNotificationUserList(
                                            navViewModel.defaultPushNotificationUsers()
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
        } else {
            renderFields(navViewModel.fields)
        }
        // This runs before the launched rendering has added the fields; each setupInputField call
        // afterwards checks the button again as keys are registered.
        updateContinueButton()
    }

    override fun getScreenName(): String {
        return "Create subscription enter details"
    }
}
