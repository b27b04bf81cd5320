/*
 * Drives a phone-number form made of a country-code picker and a text field checked with
 * libphonenumber. On construction it fills in its services, sets the field hint, reads any cached
 * country list, shows a progress row and asks CountryCodeApiService to fetch codes. The fetched
 * list arrives later as a CountryCodesEvent on EventBus; the handler caches it, pre-fills the
 * initial number and picks a country. Typing schedules a delayed check that toggles an error label
 * and tells an optional listener. validateNumber gives callers an immediate check. The owner must
 * add it as a lifecycle observer so EventBus registration and removal happen.
 */
package com.ixlevio.common.controller

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import api.CountryCodeApiService
import app.di.component.AppComponent
import app.dialog.CountryCodeDialogFragment
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.util.DeviceInfo
import app.util.ToastUtils
import callbacks.CursorConsumer
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.eventbus.CountryCodesEvent
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.common.widget.LocoImageView
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.common.widget.LocoTextInputLayout
import dagger.Lazy
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import prefs.PrefsStore

class PhoneNumberController(
    private val fragmentManager: FragmentManager,
    val initialNumber: String?,
    val defaultCountryCode: String?,
    placeHolderText: Int,
    val view: View
) :
    LifecycleObserver {

    @Inject
    lateinit var countryCodeApiService: CountryCodeApiService

    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>

    /**
     * Created on first use, so no parser is built unless a number is parsed or validated.
     */
    private val phoneNumberUtil by lazy { PhoneNumberUtil.createInstance(LocoApplication.getAppContext()) }
    /**
     * Stays null until either the cached prefs entry or a CountryCodesEvent provides a list.
     */
    private var countryCodes: List<CountryCodesModel>? = null
    private var selectedCountry: CountryCodesModel? = null
    /**
     * Pending delayed check; each keystroke and resetInput cancel it, so at most one check is
     * waiting.
     */
    private var validationJob: Job? = null
    private var countryCodeDialog: CountryCodeDialogFragment? = null
    private var validationListener: CursorConsumer<Boolean>? = null

    init {
        AppComponent.getInstance().getComponent().injectPhoneNumberController(this)
        // placeHolderText is a string resource id, resolved against the view's context.
        view.findViewById<LocoTextInputLayout>(R.id.number_input_textfield).hint =
            view.context.getString(placeHolderText)
        // The country list has to be requested before the watcher is added. The request's reply
        // selects the country that validation parses against.
        initCountryCodes()
        addNumberWatcher()
    }

    constructor(
        fragmentManager: FragmentManager,
        initialNumber: String?,
        defaultCountryCode: String?,
        placeHolderText: Int,
        view: View,
        phoneValidationListener: CursorConsumer<Boolean>
    ) : this(fragmentManager, initialNumber, defaultCountryCode, placeHolderText, view) {
        // Runs after init, but the listener is only read inside the delayed check, which cannot
        // fire before construction ends.
        validationListener = phoneValidationListener
    }

    private fun addNumberWatcher() {
        view.findViewById<LocoTextInputEditText>(R.id.et_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, b: Int, count: Int) {
                // Cancelling first means only the last edit within the delay is judged. Digits
                // typed 0.5 s apart give one check, 1.5 s after the last digit.
                validationJob?.cancel()
                // Text changes while the field lacks focus schedule no check and leave the error
                // label as it stands.
                if (view.findViewById<LocoTextInputEditText>(R.id.et_number).isFocused) {
                    validationJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(1500L)
                        // Uses the text as it was when this change fired, not the field's text
                        // when the delay ends.
                        val invalidNumberResult = !isValidNumber(s?.toString())
                        view.findViewById<TextView>(R.id.tv_invalid_phone).setVisibilityTriState(invalidNumberResult, true)
                        // The listener gets true for a valid number and false otherwise, matching
                        // the label being hidden or shown.
                        validationListener?.onResponse(!invalidNumberResult)
                    }
                }
            }
        })
    }

    private fun initCountryCodes() {
        // The cached list goes in first so the picker has data while the network request is
        // pending.
        countryCodes = readCachedCountryCodes()
        view.findViewById<LinearLayout>(R.id.ll_progress).show()
        countryCodeApiService.fetchCountryCodes()
    }

    private fun readCachedCountryCodes(): List<CountryCodesModel>? {
        val jsonString = sharedPref.get().getString("KEY_COUNTRY_CODES", "")
        // A missing or blank entry counts as no cache and yields null.
        return if (jsonString.isNullOrBlank()) {
            null
        } else {
            // Gson reads the stored JSON as an array, which is then turned into a list.
            val codes = Gson().fromJson(jsonString, Array<CountryCodesModel>::class.java)
            codes.toList()
        }
    }

    private fun updateSelectedCountry(country: CountryCodesModel?) {
        selectedCountry = country
        // A null country puts null on both labels, so the code and flag show as empty.
        view.findViewById<TextView>(R.id.country_code).text = country?.calling_code
        view.findViewById<TextView>(R.id.tv_flag).text = DeviceInfo.getCountryFlag(country?.country_code)
    }

    private fun updateCountryCodeView() {
        val size = countryCodes?.size ?: 0
        // With zero or one country there is nothing to choose. The empty listener keeps the row
        // from opening the selector, and the arrow and underline are removed.
        if (size < 2) {
            view.findViewById<LinearLayout>(R.id.ll_country_code).setOnClickListener { }
            view.findViewById<LocoImageView>(R.id.iv_down_arrow).hide()
            view.findViewById<LinearLayout>(R.id.ll_country_code).background = null
        } else {
            view.findViewById<LinearLayout>(R.id.ll_country_code).setOnClickListener { showCountryCodeSelector() }
            view.findViewById<LocoImageView>(R.id.iv_down_arrow).show()
            view.findViewById<LinearLayout>(R.id.ll_country_code).background = ContextCompat.getDrawable(
                view.context,
                R.drawable.bottom_line
            )
        }
    }

    private fun showCountryCodeSelector() {
        // The dialog is kept in a field so unregisterEventBus can dismiss it when the owner is
        // destroyed.
        countryCodeDialog = CountryCodeDialogFragment.newInstance(selectedCountry, countryCodes,
            object : CountryCodeDialogFragment.CountrySelectionListener {
                override fun onCountrySelected(model: CountryCodesModel?) {
                    updateSelectedCountry(model)
                }
            })
        countryCodeDialog?.show(fragmentManager, "country code selector")
    }

    private fun isValidNumber(number: String?): Boolean {
        return try {
            // The region comes from the selected country. With no country the region is null, and
            // libphonenumber then accepts only numbers written with a leading plus.
            val phoneNumberProto = phoneNumberUtil.parse(number, selectedCountry?.country_code)
            phoneNumberUtil.isValidNumber(phoneNumberProto)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * These parameters shadow the properties of the same names, and the caller passes those
     * properties in.
     */
    private fun applyParsedNumber(initialNumber: String?, defaultCountryCode: String?) {
        if (initialNumber.isNullOrBlank()) return
        try {
            val phoneNumberProto = phoneNumberUtil.parse(initialNumber, defaultCountryCode)
            // Only the national part is shown: parsing "+1 202 555 0100" puts 2025550100 in the
            // field and keeps 1 as the code.
            view.findViewById<LocoTextInputEditText>(R.id.et_number).setText(phoneNumberProto.nationalNumber.toString())
            val phoneCode = phoneNumberProto.countryCode.toString()
            // Stored calling codes may appear with or without a plus, so both "1" and "+1" match.
            // If none match, null is selected.
            val selectedCountry = countryCodes?.firstOrNull { it.calling_code == phoneCode || it.calling_code == "+$phoneCode" }
            updateSelectedCountry(selectedCountry)
        } catch (e: Exception) {
            // If the initial number cannot be parsed, the first country in the list becomes the
            // selection.
            updateSelectedCountry(countryCodes?.get(0))
        }
    }

    private fun saveCountryCodes(codes: List<CountryCodesModel>?) {
        // Written under the same key that readCachedCountryCodes reads on the next construction.
        sharedPref.get().putObject(codes, "KEY_COUNTRY_CODES")
    }

    fun resetInput() {
        view.findViewById<LocoTextInputEditText>(R.id.et_number).text = null
        // The job is cancelled after the text is cleared, because clearing fires onTextChanged and
        // could schedule a check that would show the label again.
        validationJob?.cancel()
        view.findViewById<TextView>(R.id.tv_invalid_phone).hide()
    }

    fun clearNumber() {
        // Unlike resetInput, this leaves any check it schedules running. When the field is
        // focused, the empty text is then judged invalid after the delay.
        view.findViewById<LocoTextInputEditText>(R.id.et_number).setText("")
    }

    /**
     * The result holds validity, the chosen country and the number exactly as typed. For example,
     * an empty field with allowEmpty set returns true, the country and "".
     */
    fun validateNumber(allowEmpty: Boolean): Triple<Boolean, CountryCodesModel?, String?> {
        // A local copy lets the nullable property be smart-cast for the parse below.
        val selectedCountry = selectedCountry
        if (selectedCountry != null) {
            val number = view.findViewById<LocoTextInputEditText>(R.id.et_number).text.toString()
            if (number.isEmpty() && allowEmpty) {
                return Triple(true, selectedCountry, "")
            }
            try {
                val phoneNumberProto = phoneNumberUtil.parse(number, selectedCountry.country_code)
                if (phoneNumberUtil.isValidNumber(phoneNumberProto)) {
                    return Triple(true, selectedCountry, number)
                }
            } catch (e: Exception) {

            }
        }
        // Reached when no country is selected, when an empty field is not allowed, or when the
        // number fails to parse or is invalid. Each of these shows the toast.
        showInvalidNumberMessage()
        return Triple(false, null, "")
    }

    private fun showInvalidNumberMessage() {
        ToastUtils.showToast(view.context.getString(R.string.enter_valid_number))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onReceiveCountryCodes(countryCodesEventBus: CountryCodesEvent) {
        // The handler posts to the main thread before touching views. EventBus by default delivers
        // on the posting thread.
        CoroutineScope(Dispatchers.Main).launch {
            countryCodesEventBus.countryCodes?.also {
                saveCountryCodes(it)
                countryCodes = it
                view.findViewById<LinearLayout>(R.id.ll_progress).hide()
                // A non-null initial number is parsed. An empty string returns from
                // applyParsedNumber at once and is then handled by the blank check below.
                initialNumber?.let { number ->
                    applyParsedNumber(number, defaultCountryCode)
                }
                if (initialNumber.isNullOrBlank()) {
                    // With no initial number, the first fetched country becomes the default
                    // selection.
                    updateSelectedCountry(it[0])
                }
            } ?: view.findViewById<LinearLayout>(R.id.ll_progress)
                .setVisibilityTriState(countryCodes == null || countryCodes!!.isEmpty())
            // Runs in both branches so the picker's enabled state follows whatever list is now
            // held.
            updateCountryCodeView()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        try {
            // DialogFragment.dismiss can throw, for example after the host's state has been saved;
            // such failures are ignored here.
            countryCodeDialog?.dismiss()
        } catch (e: Exception) {

        }
    }

}
