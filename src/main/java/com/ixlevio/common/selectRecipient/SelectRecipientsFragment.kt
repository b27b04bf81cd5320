/*
 * Lets the user choose who receives notifications: a push toggle, email addresses and SMS numbers
 * shown as chips, and web-notification users with a sound setting. On view creation it reads the
 * host's initial recipient list, sorts it into one list per type, and sets the toggles from what
 * it finds. Toggles and chip edits change the per-type lists and flags. On save, saveData merges
 * those lists into the view model's list and hands it to the host, which is found through the
 * navigation hierarchy. In editable mode a removed entry is kept with isChecked = true rather than
 * deleted, and the save-time validation counts such entries as gone.
 */
package com.ixlevio.common.selectRecipient

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.maintenanceReminders.ChipGroupController
import databinding.SelectRecipientsBinding
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.tintView
import features.FeatureManager
import kotlinx.coroutines.launch
import recipients.HostListener
import recipients.RecipientViewModel
import app.recipients.SubscriptionNotification
import app.util.PermissionHelper
import app.util.ToastUtils
import app.util.UserSession
import utils.ValidationUtil

class SelectRecipientsFragment : BaseFragment2() {

    /**
     * Section flags that are read when saving; each one is changed only through its setter, so the
     * matching checkbox selection stays in step with it.
     */
    private var webNotificationEnabled = false
    private var webSoundEnabled = false
    /**
     * Starts true, and loadPushRecipient also forces it true; populateRecipients then sets the
     * final value.
     */
    private var pushEnabled = true
    private var emailEnabled = false
    private var phoneEnabled = false
    lateinit var binding: SelectRecipientsBinding
    private var phoneNumberController: PhoneNumberController? = null
    private var emailChipGroupController: ChipGroupController? = null
    private var phoneChipGroupController: ChipGroupController? = null
    /**
     * The push entry from the host's initial list; if there are several, forEach leaves the last
     * one here. saveData reuses it in editable mode instead of creating a new entry.
     */
    private var pushRecipient: SubscriptionNotification? = null

    private val viewModel: RecipientViewModel by viewModels()

    /**
     * Per-type working lists that populateRecipients and the add/remove handlers fill; saveData
     * reads them and never clears them.
     */
    private val phoneRecipients = ArrayList<SubscriptionNotification>()
    private val emailRecipients = ArrayList<SubscriptionNotification>()
    private val webRecipients = ArrayList<SubscriptionNotification>()

    /**
     * Each listener is shared by a checkbox and its label, so tapping either one flips the same
     * flag.
     */
    private val onPushToggleListener = View.OnClickListener { v -> onPushToggleClick(v) }
    private val onEmailToggleListener = View.OnClickListener { v -> onEmailToggleClick(v) }
    private val onPhoneToggleListener = View.OnClickListener { v -> onPhoneToggleClick(v) }
    private val onWebNotificationToggleListener = View.OnClickListener { v -> onWebNotificationToggleClick(v) }
    private val onWebSoundToggleListener = View.OnClickListener { v -> onWebSoundToggleClick(v) }
    private val onSelectUsersListener = View.OnClickListener { v -> onSelectUsersClick(v) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectRecipientsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Call order matters. The view model's list and isEditable must be set before the load steps
     * read them. setupSmsViews and initViews create the chip controllers that addRecipient uses,
     * so they must run before populateRecipients.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isEditable = requireArguments().getBoolean("is_select_recipient_editable")
        viewModel.selectedSubscriptionNotifications = getHostListener()?.getInitialRecipients()
        loadPushRecipient()
        loadWebNotificationState()
        setupSmsViews()
        setupClickListeners()
        initViews()
        populateRecipients()
    }

    private fun onPushToggleClick(view: View) {
        setPushEnabled(!pushEnabled)
    }

    private fun onEmailToggleClick(view: View) {
        setEmailSectionVisible(!emailEnabled)
    }

    private fun onPhoneToggleClick(view: View) {
        setPhoneSectionVisible(!phoneEnabled)
    }

    private fun onWebNotificationToggleClick(view: View) {
        setWebNotificationEnabled(!webNotificationEnabled)
    }

    private fun onWebSoundToggleClick(view: View) {
        setWebSoundEnabled(!webSoundEnabled)
    }

    private fun onSelectUsersClick(view: View) {
        // The host gets the current sound flag before the user picker opens, so it does not depend
        // on a later save.
        sendSoundSetting()
        getHostListener()?.openUserSelection()
    }

    private fun loadPushRecipient() {
        // This is only a default; populateRecipients sets the real value from the same list.
        setPushEnabled(true)
        viewModel.selectedSubscriptionNotifications?.forEach {
            if (it.type == RecipientType.PUSH_NOTIFICATION.enumValue) {
                pushRecipient = it
            }
        }
    }

    private fun loadWebNotificationState() {
        // If there is no host, or the host returns null, the method leaves the web views and
        // webSoundEnabled as they were.
        val hostListener = getHostListener() ?: return
        val isWebNotificationsAllowed = hostListener.isWebNotificationAllowed() ?: return

        if (isWebNotificationsAllowed) {
            // The stored sound preference is used only when web notifications are allowed;
            // otherwise the default false stays.
            webSoundEnabled = getHostListener()?.isWebSoundEnabled() ?: false
        }

        binding.webNotificationCb.setVisibilityTriState(isWebNotificationsAllowed)
        binding.webNotificationTv.setVisibilityTriState(isWebNotificationsAllowed)
    }

    private fun populateRecipients() {
        // Rebuilt from the host's list each time the view is made (e.g. back from the user
        // picker), so the web recipients are not listed twice.
        webRecipients.clear()
        val selectedRecipients = viewModel.selectedSubscriptionNotifications
        if (selectedRecipients == null) {
            // With no initial list, push starts on only in read-only mode: editable gives false,
            // non-editable gives true.
            setPushEnabled(!viewModel.isEditable)
        } else {
            var hasPushRecipient = false
            selectedRecipients.forEach { recipient ->
                if (recipient.type == RecipientType.PUSH_NOTIFICATION.enumValue) {
                    hasPushRecipient = true
                } else {
                    // Push entries are counted but not passed on. addRecipient files SMS, email
                    // and web-user entries into their lists and ignores every other type.
                    addRecipient(recipient)
                }
            }
            setPushEnabled(hasPushRecipient)
        }

        if (phoneRecipients.size > 0) {
            setPhoneSectionVisible(true)
        }

        if (emailRecipients.size > 0) {
            setEmailSectionVisible(true)
        }

        // The web section opens if any web users were loaded or the host's sound flag was on.
        // Passing webSoundEnabled again re-applies the sound flag, which addRecipient may have
        // overwritten, to each web recipient.
        if (!webRecipients.isEmpty() || webSoundEnabled) {
            setWebNotificationEnabled(true)
            setWebSoundEnabled(webSoundEnabled)
        }
        // The view model's list is emptied once it has been read, so it holds only what saveData
        // writes later.
        viewModel.selectedSubscriptionNotifications = ArrayList()
    }

    private fun setPushEnabled(isEnabled: Boolean) {
        pushEnabled = isEnabled
        binding.pushCb.isSelected = isEnabled
    }

    private fun setEmailSectionVisible(isVisible: Boolean) {
        emailEnabled = isVisible
        binding.emailChipgroup.root.setVisibilityTriState(isVisible)
        binding.emailToggle.isSelected = isVisible
        binding.setEmailTl.setVisibilityTriState(isVisible)
    }

    private fun setPhoneSectionVisible(isVisible: Boolean) {
        // The flag is stored even when the SMS feature is off, but the phone views are then left
        // untouched.
        phoneEnabled = isVisible
        if (!smsEnabled) return

        binding.phoneChipgroup.root.setVisibilityTriState(isVisible)
        binding.smsNotificationCb.isSelected = isVisible
        binding.clPhoneNo.root.setVisibilityTriState(isVisible)
        binding.clPhoneNo.contactsIv.setVisibilityTriState(isVisible)
        if (isVisible) {
            // Padding is set only when showing the section, so the phone text stops before the
            // contacts icon.
            scheduleContactsIconPadding()
        }
    }

    private fun setWebNotificationEnabled(isEnabled: Boolean) {
        webNotificationEnabled = isEnabled
        setWebNotificationGroupVisible(isEnabled)
        binding.webNotificationCb.isSelected = isEnabled
        // Turning web notifications off also turns sound off; turning them on leaves the sound
        // flag as it was.
        if (!isEnabled) {
            webSoundEnabled = isEnabled
            binding.webSoundCb.isSelected = isEnabled
        }
    }

    private fun setWebSoundEnabled(isEnabled: Boolean) {
        webSoundEnabled = isEnabled
        binding.webSoundCb.isSelected = isEnabled
        // The lifecycle scope's main dispatcher starts this right away on the main thread. Each
        // web recipient's soundEnabled then matches the toggle before any save reads it.
        lifecycleScope.launch {
            webRecipients.forEach { it.soundEnabled = webSoundEnabled }
        }
    }

    private fun setupClickListeners() {
        binding.pushCb.setOnClickListener(onPushToggleListener)
        binding.pushTv.setOnClickListener(onPushToggleListener)
        binding.emailToggle.setOnClickListener(onEmailToggleListener)
        binding.emailTv.setOnClickListener(onEmailToggleListener)
        binding.webNotificationCb.setOnClickListener(onWebNotificationToggleListener)
        binding.webNotificationTv.setOnClickListener(onWebNotificationToggleListener)
        binding.webSoundCb.setOnClickListener(onWebSoundToggleListener)
        binding.webSoundTv.setOnClickListener(onWebSoundToggleListener)
        // The user-selection card only opens the host's picker. Its visibility is set in
        // setWebNotificationGroupVisible.
        binding.selectUsersCv.setOnClickListener(onSelectUsersListener)
        binding.emailAddLayout.addContactBtn.setOnClickListener { onAddEmailClick(it) }
        binding.emailEditText.setOnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        setupSaveButton()
    }

    private fun onAddEmailClick(view: View) {
        val email = binding.emailEditText.text.toString()
        // If the address is valid, the field is cleared even when addRecipient rejects it as a
        // duplicate; if it is invalid, the text stays so the user can fix it.
        if (ValidationUtil.isValidEmail(email)) {
            addRecipient(SubscriptionNotification(null, RecipientType.EMAIL.enumValue, null, email))
            binding.emailEditText.setText("")
        } else {
            ToastUtils.showToast(resources.getString(R.string.invalid_email))
        }
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        // The add button shows only while the field has focus and is visible; its width then
        // becomes the field's end padding.
        val isVisible = hasFocus && binding.emailEditText.visibility == View.VISIBLE
        binding.emailAddLayout.addContactBtn.setVisibilityTriState(isVisible)
        updateEmailPadding(isVisible)
        if (!hasFocus) {
            view.tintView()
        }
    }

    private fun initViews() {
        emailChipGroupController = ChipGroupController(binding.emailChipgroup).apply {
            // Removing a chip passes its title to removeRecipient, which finds the entry by value.
            bind { title -> removeRecipient(title) }
        }
        // The note label shows only when the host supplies a note; otherwise it is hidden.
        getHostListener()?.getNote()?.let {
            binding.noteTv.show()
            binding.noteTv.text = it
        } ?: binding.noteTv.hide()
    }

    private fun updateEmailPadding(isVisible: Boolean) {
        if (isVisible) {
            // Posted so it runs after layout, when the button's measuredWidth is known; measuring
            // right away could give 0.
            binding.emailAddLayout.addContactBtn.post { applyEmailPadding() }
        } else {
            // The end padding resets to 0 once the add button is hidden.
            binding.emailEditText.setPaddingRelative(
                binding.emailEditText.paddingStart,
                binding.emailEditText.paddingTop,
                0,
                binding.emailEditText.paddingBottom
            )
        }
    }

    private fun applyEmailPadding() {
        binding.emailEditText.setPaddingRelative(
            binding.emailEditText.paddingStart,
            binding.emailEditText.paddingTop,
            binding.emailAddLayout.addContactBtn.measuredWidth,
            binding.emailEditText.paddingBottom
        )
    }

    private fun setupPhoneTextWatcher() {
        binding.clPhoneNo.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change may switch between the add button and the contacts icon; see
                // updateContactIcons.
                updateContactIcons(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.clPhoneNo.phoneEditText.setOnFocusChangeListener { v, hasFocus ->
            onPhoneFocusChanged(v, hasFocus)
        }
        binding.clPhoneNo.addPhoneNoLayout.addContactBtn.setOnClickListener { onPhoneAddClick(it) }
        binding.clPhoneNo.contactsIv.setOnClickListener { onPhoneContactsClick(it) }
        binding.smsNotificationCb.setOnClickListener(onPhoneToggleListener)
        binding.smsNotificationTv.setOnClickListener(onPhoneToggleListener)
    }

    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            view.tintView()
        }
    }

    private fun onPhoneAddClick(view: View) {
        // The controller's result is read as (valid, country, number); anything but a true first
        // value, including a null result, adds nothing.
        val result = phoneNumberController?.validateNumber(false)
        if (result?.first == true) {
            val selectedCountry = result.second
            val phoneNumber = result.third
            // The calling code and the number are joined with no separator, and that joined string
            // becomes both the chip title and the value that removeRecipient matches.
            val fullPhone = "${selectedCountry?.calling_code}$phoneNumber"
            addRecipient(SubscriptionNotification(null, RecipientType.SMS.enumValue, null, fullPhone))
            // The input resets even when addRecipient rejects the number as a duplicate.
            phoneNumberController?.resetInput()
        }
    }

    private fun onPhoneContactsClick(view: View) {
        requestContactPicker()
    }

    private fun setupSaveButton() {
        // The host's label is used if given; otherwise the default save text.
        val saveText = getHostListener()?.getSaveButtonText() ?: getString(R.string.save_text)
        binding.saveBtn.text = saveText
        binding.saveBtn.setOnClickListener { onSaveClick(it) }
    }

    private fun onSaveClick(view: View) {
        // saveData runs to completion before the checks below, because its coroutine starts at
        // once and never suspends. The list sent in the else branch is therefore the rebuilt one.
        saveData()
        when {
            // An enabled email section fails when every entry has isChecked true, or when it has
            // no entries. For example, two addresses, both removed in editable mode, show the
            // email error.
            emailEnabled && emailRecipients.none { it.isChecked != true } -> {
                ToastUtils.showToast(getString(R.string.validation_schedule_recipient_email_error))
            }
            // Checked only after the email rule passes, so at most one error toast appears per
            // tap.
            phoneEnabled && phoneRecipients.none { it.isChecked != true } -> {
                ToastUtils.showToast(getString(R.string.validation_schedule_recipient_phone_error))
            }
            else -> {
                getHostListener()?.onSaveRecipients(viewModel.selectedSubscriptionNotifications)
            }
        }
    }

    /**
     * Rebuilds the saved list from the per-type lists before returning (on the main thread), so the
     * host's save right after it sends them. In editable
     * mode nothing is dropped: a disabled section's entries are sent as copies with isChecked =
     * true, so turning the section on again keeps them. When not editable, disabled sections are
     * left out.
     */
    fun saveData() {
        lifecycleScope.launch {
            // The set drops entries that are structurally equal, since the recipient type is a
            // data class with copy. For example, two identical web recipients yield one.
            val recipients = HashSet<SubscriptionNotification>()
            if (viewModel.isEditable) {
                // Existing push recipient is kept and flagged when push is turned off.
                val pushAdded = pushRecipient?.let {
                    // A kept push entry records the off state as isChecked = true. Since add
                    // returns a Boolean, pushAdded is non-null whenever pushRecipient exists.
                    it.isChecked = !pushEnabled
                    recipients.add(it)
                }
                // A fresh push entry is made only when no earlier one exists and push is on.
                if (pushAdded == null && pushEnabled) {
                    recipients.add(SubscriptionNotification(null, RecipientType.PUSH_NOTIFICATION.enumValue, null, null))
                }
            } else if (pushEnabled) {
                recipients.add(SubscriptionNotification(null, RecipientType.PUSH_NOTIFICATION.enumValue, null, null))
            }

            if (phoneEnabled) {
                recipients.addAll(phoneRecipients)
            } else if (viewModel.isEditable) {
                recipients.addAll(phoneRecipients.map { it.copy(isChecked = true) })
            }

            if (emailEnabled) {
                recipients.addAll(emailRecipients)
            } else if (viewModel.isEditable) {
                recipients.addAll(emailRecipients.map { it.copy(isChecked = true) })
            }

            if (webNotificationEnabled) {
                recipients.addAll(webRecipients)
            } else if (viewModel.isEditable) {
                recipients.addAll(webRecipients.map { it.copy(isChecked = true) })
            }

            // A new list replaces the old one before filling, so the host never sees the earlier
            // contents mixed in.
            viewModel.selectedSubscriptionNotifications = ArrayList()
            viewModel.selectedSubscriptionNotifications?.addAll(recipients)
            getHostListener()?.onRecipientsUpdated(viewModel.selectedSubscriptionNotifications)
            sendSoundSetting()
        }
    }

    private fun setWebNotificationGroupVisible(isVisible: Boolean) {
        binding.webNotificationGroup.setVisibilityTriState(isVisible)
        if (isVisible && webRecipients.isEmpty()) {
            // Opening an empty web section seeds it with the view model's default recipient, so it
            // always has at least one entry while visible.
            webRecipients.add(viewModel.getDefaultRecipient())
        }
        // The users summary and the picker row are shown only to a logged-in user.
        if (isVisible && UserSession.isLoggedIn()) {
            binding.usersSummaryTv.text = buildUsersSummary()
        }
        val showUserSelection = UserSession.isLoggedIn() && isVisible
        binding.selectUsersTv.setVisibilityTriState(showUserSelection)
        binding.selectUsersCv.setVisibilityTriState(showUserSelection)
    }

    private fun requestContactPicker() {
        if (PermissionHelper.isPermissionGranted(requireContext(), Manifest.permission.READ_CONTACTS)) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            // The result comes back in onActivityResult under this request code.
            startActivityForResult(intent, CONTACT_PICK_REQUEST_CODE)
        } else {
            // Without READ_CONTACTS the method only asks for the permission; the picker is not
            // opened on this call.
            PermissionHelper.requestPermission(requireActivity(), Manifest.permission.READ_CONTACTS, PERMISSION_REQUEST_CODE)
        }
    }

    private fun buildUsersSummary(): String {
        // Only recipients that are not all-users entries are counted. For example, three web
        // recipients with one all-users entry give 2, shown in the users format; 0 shows the
        // please-select text.
        val selectedUserCount = webRecipients.count { !it.isAllUsers }
        return if (selectedUserCount == 0) {
            getString(R.string.please_select)
        } else {
            String.format(getString(R.string.str_braces), getString(R.string.users), selectedUserCount)
        }
    }

    private fun setupSmsViews() {
        // With the SMS feature off, the phone controllers stay null. addRecipient then adds SMS
        // entries to phoneRecipients without showing a chip.
        if (smsEnabled) {
            initPhoneChipGroup()
            initPhoneNumberController()
            setupPhoneTextWatcher()
        }
        binding.smsNotificationTv.setVisibilityTriState(smsEnabled)
        binding.smsNotificationCb.setVisibilityTriState(smsEnabled)
    }

    private fun initPhoneNumberController() {
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.add_ph_optional,
            binding.clPhoneNo.phoneWidgetLayout
        ).also {
            // The controller observes the view lifecycle.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    private fun initPhoneChipGroup() {
        phoneChipGroupController = ChipGroupController(binding.phoneChipgroup).apply {
            bind { title -> removeRecipient(title) }
        }
    }

    private fun getHostListener(): HostListener? {
        // requireParentFragment is outside the try, so a fragment with no parent throws here. A
        // parent that is not a NavHostFragment gives null.
        val navHostFragment = requireParentFragment() as? NavHostFragment
        // The host is the fragment holding the nav host, or its activity when that lookup fails.
        return try {
            navHostFragment?.requireParentFragment() as? HostListener
        } catch (e: Exception) {
            navHostFragment?.requireActivity() as? HostListener
        }
    }

    private fun updateContactIcons(s: CharSequence?) {
        // Non-blank text means the add button. Blank text that is not null means the contacts
        // icon. For null, both are false and nothing changes.
        val shouldAdd = !s.isNullOrBlank()
        val shouldContacts = s?.isBlank() == true

        // Each swap happens only when the target is GONE, so typing more characters does not post
        // repeated padding updates.
        if (shouldAdd && binding.clPhoneNo.addPhoneNoLayout.addContactBtn.visibility == View.GONE) {
            binding.clPhoneNo.addPhoneNoLayout.addContactBtn.show()
            schedulePhonePaddingUpdate()
            binding.clPhoneNo.contactsIv.hide()
        } else if (shouldContacts && binding.clPhoneNo.contactsIv.visibility == View.GONE) {
            binding.clPhoneNo.contactsIv.show()
            scheduleContactsIconPadding()
            binding.clPhoneNo.addPhoneNoLayout.addContactBtn.hide()
        }
    }

    private fun schedulePhonePaddingUpdate() {
        // Posted for the same reason as the email padding: measuredWidth is only valid after
        // layout.
        binding.clPhoneNo.addPhoneNoLayout.addContactBtn.post { applyPhonePadding() }
    }

    private fun applyPhonePadding() {
        with(binding.clPhoneNo.phoneEditText) {
            setPaddingRelative(
                paddingStart,
                paddingTop,
                binding.clPhoneNo.addPhoneNoLayout.addContactBtn.measuredWidth,
                paddingBottom
            )
        }
    }

    private fun scheduleContactsIconPadding() {
        // The same posting is needed for the contacts icon so the end padding matches its measured
        // width.
        binding.clPhoneNo.contactsIv.post { applyContactsIconPadding() }
    }

    private fun applyContactsIconPadding() {
        with(binding.clPhoneNo.phoneEditText) {
            setPaddingRelative(
                paddingStart,
                paddingTop,
                binding.clPhoneNo.contactsIv.measuredWidth,
                paddingBottom
            )
        }
    }

    private fun addRecipient(recipient: SubscriptionNotification) {
        when (recipient.type) {
            RecipientType.SMS.enumValue -> {
                var showRepetitiveError = false
                // The chip shows the contact name when there is one, or otherwise the number.
                // removeRecipient accepts either as the title.
                recipient.name?.let { name ->
                    phoneChipGroupController?.addChip(
                        name,
                        onChipRemovedListener = { title -> removeRecipient(title) },
                        onEmptyAction = {
                            ToastUtils.showToast(getString(R.string.repetitive_contact_error))
                            showRepetitiveError = true
                        }
                    )
                } ?: recipient.value?.let { phone ->
                    phoneChipGroupController?.addChip(
                        phone,
                        onChipRemovedListener = { title -> removeRecipient(title) },
                        onEmptyAction = {
                            ToastUtils.showToast(getString(R.string.repetitive_phone_error))
                            showRepetitiveError = true
                        }
                    )
                }

                if (showRepetitiveError) {
                    return
                }
                phoneRecipients.add(recipient)
            }

            RecipientType.EMAIL.enumValue -> {
                var showRepetitiveError = false
                recipient.value?.let { email ->
                    emailChipGroupController?.addChip(
                        email,
                        onChipRemovedListener = { title -> removeRecipient(title) },
                        onEmptyAction = {
                            ToastUtils.showToast(getString(R.string.repetitive_email_error))
                            showRepetitiveError = true
                        }
                    )
                }
                // For email the chip text is always the address. An entry with a null value gets
                // no chip but is still listed.
                if (showRepetitiveError) {
                    return
                }
                emailRecipients.add(recipient)
            }

            RecipientType.WEB_NOTIFICATION_USER.enumValue -> {
                webRecipients.add(recipient)
                // Each web recipient overwrites the sound flag, so the last one loaded decides it;
                // a null value counts as false.
                webSoundEnabled = recipient.soundEnabled ?: false
            }
        }
    }

    private fun removeRecipient(title: String) {
        var matchedRecipient: SubscriptionNotification? = null
        for (recipient in phoneRecipients) {
            // Only entries not yet marked removed can match, so removing a chip twice does not
            // match the same entry again.
            if ((recipient.name == title || recipient.value == title) && recipient.isChecked != true) {
                matchedRecipient = recipient
                break
            }
        }

        if (matchedRecipient != null) {
            // Editable mode keeps the entry and marks it removed, so the save still sends it.
            // Otherwise it is deleted from the list.
            if (viewModel.isEditable) {
                matchedRecipient.isChecked = true
            } else {
                phoneRecipients.remove(matchedRecipient)
            }
            return
        }

        for (recipient in emailRecipients) {
            if (recipient.value == title && recipient.isChecked != true) {
                matchedRecipient = recipient
                break
            }
        }

        if (matchedRecipient != null) {
            if (viewModel.isEditable) {
                matchedRecipient.isChecked = true
            } else {
                emailRecipients.remove(matchedRecipient)
            }
        }
    }

    private fun sendSoundSetting() {
        // Reports the current sound flag; it is called from the user-picker click and at the end
        // of saveData.
        getHostListener()?.onSoundSettingChanged(webSoundEnabled)
    }

    override fun getScreenName(): String = "Reminder Select Recipients Fragment"

    fun onHiddenFromScreen() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored. Only the contact-picker result is
        // handled here.
        if (requestCode == CONTACT_PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val contactUri = data?.data ?: return
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            )
            val contentResolver = context?.contentResolver
            val cursor: Cursor? = contentResolver?.query(contactUri, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                // The column indexes follow the projection order: 0 is the number and 1 is the
                // display name.
                val phoneNumber = cursor.getString(0)
                val contactName = cursor.getString(1)
                addRecipient(SubscriptionNotification(null, RecipientType.SMS.enumValue, contactName, phoneNumber))
            }
            // The cursor is closed whether or not a row was read.
            cursor?.close()
        }
    }

    companion object {
        private const val CONTACT_PICK_REQUEST_CODE = 101
        private const val PERMISSION_REQUEST_CODE = 1002
        /**
         * The flag is read once, when the companion object is initialized. Later changes to the
         * feature flag do not reach already-running code.
         */
        private val smsEnabled = FeatureManager.getInstance().isFeatureEnabled("sms_service")
    }
}
