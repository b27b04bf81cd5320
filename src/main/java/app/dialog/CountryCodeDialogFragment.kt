/*
 * Shows a non-cancelable dialog listing country codes and passes the picked entry to a
 * caller-supplied listener. newInstance stores the selected country, the list and the listener in
 * companion fields that every instance shares, not in fragment arguments. onCreate inflates the
 * binding, and the base class uses its root as the dialog content. onCreateView then wires the
 * close button and the list adapter.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogCountryCodeBinding
import com.ixlevio.R
import com.ixlevio.common.model.CountryCodesModel
import country.CountryCodeAdapter

class CountryCodeDialogFragment : BaseDialogFragment2() {

    lateinit var binding: DialogCountryCodeBinding

    companion object {
        /**
         * These outlive recreation after a configuration change and are otherwise cleared in
         * onDestroy; a later newInstance call replaces them for any instance already open.
         */
        private var selectedCountry: CountryCodesModel? = null
        private var countryCodes: List<CountryCodesModel>? = null
        private var listener: CountrySelectionListener? = null

        fun newInstance(
            selectedCountry: CountryCodesModel?,
            countryCodes: List<CountryCodesModel>?,
            countrySelectionListener: CountrySelectionListener
        ): CountryCodeDialogFragment {
            val fragment = CountryCodeDialogFragment()
            this.selectedCountry = selectedCountry
            this.countryCodes = countryCodes
            listener = countrySelectionListener
            return fragment
        }
    }

    interface CountrySelectionListener {
        fun onCountrySelected(countryCodesModel: CountryCodesModel?)
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * With this false, back presses and outside touches do not dismiss; only the close button or a
     * selection does.
     */
    override fun isDialogCancelable() = false

    override fun isFullScreen() = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_country_code
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = CountryCodeAdapter(
            selectedCountry,
            countryCodes,
            object : CountrySelectionListener {
                // Forwards the choice, which may be null, to the stored listener before
                // dismissing.
                override fun onCountrySelected(countryCodesModel: CountryCodesModel?) {
                    listener?.onCountrySelected(countryCodesModel)
                    dismiss()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before any dialog or view creation because createContentView returns its root.
        binding = DialogCountryCodeBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped during a configuration change so that the recreated fragment still finds its
        // data and listener.
        if (activity?.isChangingConfigurations != true) {
            selectedCountry = null
            countryCodes = null
            listener = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupClickListeners()
        setupRecyclerView()
        // The content is binding.root, set by the base onCreateDialog, so this method only adds
        // the listeners before returning the superclass result.
        return super.onCreateView(inflater, container, savedInstanceState)
    }


}
