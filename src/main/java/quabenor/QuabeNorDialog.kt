/*
 * Dialog that shows an address and, when the open-map button is pressed, passes the stored
 * coordinates and shown address to the injected IntentNavigator, then closes. newInstance packs
 * latitude, longitude and address into the arguments, and initialize reads them back each time the
 * view is created. The binding is inflated in onCreate, ahead of super.onCreate, so it already
 * exists when initialize fills the address text and createContentView returns its root.
 */
package quabenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CheckOnMapsBinding
import app.dialog.BaseDialogFragment2
import javax.inject.Inject
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.R

class QuabeNorDialog : BaseDialogFragment2() {
    /**
     * Null until initialize runs; Bundle.getDouble returns 0.0 for a missing key, so both hold a
     * value from then on.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    lateinit var binding: CheckOnMapsBinding
    @Inject
    lateinit var activityNavigator: IntentNavigator

    companion object {
        fun newInstance(latLng: LatLng, address: String?): QuabeNorDialog {
            val quabeNorDialog = QuabeNorDialog()
            val bundle = Bundle()
            bundle.putDouble("latitude", latLng.latitude)
            bundle.putDouble("longitude", latLng.longitude)
            bundle.putString("address", address)
            quabeNorDialog.arguments = bundle
            return quabeNorDialog
        }
    }

    private fun setAddress(address: String?) {
        binding.addressText.text = address
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_check_on_maps
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    private fun bindClickListeners() {
        binding.openMapButton.setOnClickListener {
            // Clicks that come before initialize has read the arguments are ignored; after that,
            // the map opens with the shown address and the dialog is dismissed.
            if (null != latitude && null != longitude) {
                navigateToLocation(latLng = LatLng(latitude!!, longitude!!))
                dismiss()
            }
        }
    }

    private fun injectDependencies() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun initialize() {
        bindClickListeners()
        // Injection happens before the dialog can receive clicks, so activityNavigator is set by
        // the time a listener fires.
        injectDependencies()
        latitude = requireArguments().getDouble("latitude")
        longitude = requireArguments().getDouble("longitude")
        setAddress(requireArguments().getString("address"))
    }

    private fun navigateToLocation(latLng: LatLng) {
        activityNavigator.openMapLocation(
            latLng, requireActivity(),
            binding.addressText.text?.toString()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated with the activity's inflater before super.onCreate, so binding exists when
        // onCreateView and createContentView read it.
        binding = CheckOnMapsBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, re-reading the arguments, so coordinates and address are
        // restored when the view is recreated.
        initialize()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView(): View {
        return binding.root
    }
}
