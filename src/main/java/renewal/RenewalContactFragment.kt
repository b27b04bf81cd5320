/*
 * Collects a contact name and phone number for a renewal request, prefilled from PrefsStore and
 * saved back when read. A TextWatcher tracks whether the name is empty and a PhoneNumberController
 * reports phone validity; together the two flags drive the parent's proceed button. The owning
 * screen calls collectContactDetails to validate and fetch the values. Dagger injection in
 * onCreate must happen before onActivityCreated reads the preferences.
 */
package renewal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.di.component.AppComponent
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.widget.LocoTextInputEditText
import dagger.Lazy
import callbacks.CursorConsumer
import prefs.PrefsStore
import interfaces.RenewalInterface
import javax.inject.Inject

class RenewalContactFragment : Fragment() {
    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>
    // Falls back to the grandparent when the parent is not a RenewalInterface
    private val parentInterface: RenewalInterface by lazy {
        try {
            parentFragment as RenewalInterface
        } catch (e: Exception) {
            // Reached when this fragment sits inside RenewSingleVehicleFragment, which is not a
            // RenewalInterface, so the first cast throws and its parent is used.
            parentFragment?.parentFragment as RenewalInterface
        }
    }
    /**
     * Both flags start false, so proceed stays disabled until the name watcher and the phone
     * callback each report success.
     */
    private var nameValid: Boolean = false
    private var phoneValid: Boolean =false
    private var controller: PhoneNumberController? = null

    companion object {
        fun create(): RenewalContactFragment {
            return RenewalContactFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renewal_contact_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parentInterface.setPositiveButtonText(getString(R.string.request_for_renewal))
        parentInterface.setProceedEnabled(false)
        // The watcher is attached before the prefill in initializeCountryCodeWidget, so setting a
        // saved name fires it and marks the name valid.
        trackNameValidity()
        initializeCountryCodeWidget()
    }

    private fun trackNameValidity(){
        requireView().findViewById<LocoTextInputEditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text counts, including whitespace only, which
                // collectContactDetails later rejects as blank.
                nameValid = (s?.length ?: 0) > 0
                updateSubmitState()
            }

        })
    }

    private fun initializeCountryCodeWidget() {
        val name: String? = sharedPref.get().getString("RENEWAL_CONTACT_NAME", null)
        val countryCode: String? = sharedPref.get().getString("RENEWAL_CONTACT_COUNTRY_CODE", null)
        val number: String? = sharedPref.get().getString("RENEWAL_CONTACT_PHONE_NUMBER", null)
        requireView().findViewById<LocoTextInputEditText>(R.id.et_name).setText(name)
        // Puts the cursor after the prefilled name; a null name gives position 0.
        requireView().findViewById<LocoTextInputEditText>(R.id.et_name).setSelection(name?.length?:0)
        controller = PhoneNumberController(
            childFragmentManager,
            number,
            countryCode,
            R.string.phone_number_title,
            requireView().findViewById<View>(R.id.cl_phone_no),
            CursorConsumer { verified ->
                phoneValid = verified
                updateSubmitState()
            })
        // The controller follows this fragment's view lifecycle.
        controller?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
    }

    private fun updateSubmitState() {
        parentInterface.setProceedEnabled(nameValid && phoneValid)
    }

    /**
     * Null after a toast for a blank name, or for a rejected phone number; otherwise name, country
     * code and number.
     */
    fun collectContactDetails(): Triple<String, String, String>? {
        val name = requireView().findViewById<LocoTextInputEditText>(R.id.et_name).text.toString()
        if (name.isBlank()) {
            ToastUtils.showToast(getString(R.string.username_cannot_be_empty))
            return null
        }
        var phoneNo: String? = ""
        var countryCode: String? = ""
        // If the controller is absent or validateNumber returns null, both fields keep their empty
        // defaults; a failed check returns null.
        controller?.validateNumber(false)?.let {
            if (!it.first) {
                return null
            }
            countryCode = it.second?.country_code
            phoneNo = it.third
        }
        // Saved before returning so the next visit prefills these values.
        sharedPref.get().putString("RENEWAL_CONTACT_NAME", name)
        sharedPref.get().putString("RENEWAL_CONTACT_COUNTRY_CODE", countryCode!!)
        sharedPref.get().putString("RENEWAL_CONTACT_PHONE_NUMBER", phoneNo!!)
        return Triple(name, countryCode!!, phoneNo!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponent.getInstance().getComponent().inject4(this)
    }
}
