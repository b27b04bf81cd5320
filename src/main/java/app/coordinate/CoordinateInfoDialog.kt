/*
 * Shows details of one tracked point in a non-cancelable dialog: its address, its time as a date
 * and 12-hour clock, its speed, and the travel time since a start value. The binding is inflated
 * in onCreate with the progress bar showing. A caller then passes data to setCoordinateInfo, which
 * stores it in the fields, renders it through bindData and hides the progress bar. The fields are
 * written to saved state and read back in onCreate, so a recreated dialog renders at once without
 * waiting for new data. Closing dismisses the dialog and tells the parent fragment, if it
 * implements CoordinateCloseListener.
 */
package app.coordinate

import android.os.Bundle
import android.view.View
import com.ixlevio.R
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.history.GetCoordinateAddress
import app.binding.DialogCoordinateInfoBinding
import app.date.DateFormats
import app.dialog.BaseDialogFragment2
import app.ui.colors.hide
import app.ui.colors.show
import app.util.DateTimeUtils
import java.util.Date

class CoordinateInfoDialog : BaseDialogFragment2() {

    private var address: String? = null
    private var timestamp: Long? = null
    private var currentSpeed: UnitModel? = null
    /**
     * Start value subtracted from timestamp to give the travel time; setCoordinateInfo fills it
     * from its endEpoch argument.
     */
    private var startEpoch: Long? = null
    /**
     * Created in onCreate; setCoordinateInfo uses it without a check, so it must not be called
     * before onCreate.
     */
    lateinit var binding: DialogCoordinateInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogCoordinateInfoBinding.inflate(requireActivity().layoutInflater)
        binding.coordinateProgressbar.show()
        savedInstanceState?.let {
            address = it.getString(KEY_COORDINATE_ADDRESS)
            // Longs are only saved when non-null, so containsKey tells an absent value apart from
            // getLong's default of 0.
            timestamp =
                if (it.containsKey(KEY_CURRENT_LOCATION)) it.getLong(KEY_CURRENT_LOCATION) else null
            currentSpeed = it.getParcelable<UnitModel>(KEY_CURRENT_SPEED)
            startEpoch = if (it.containsKey(KEY_START_EPOCH)) it.getLong(KEY_START_EPOCH) else null
            // Restored state is rendered straight away and the spinner is hidden, since no new
            // result is needed to show it.
            bindData()
            binding.coordinateProgressbar.hide()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_COORDINATE_ADDRESS, address)
        timestamp?.let { outState.putLong(KEY_CURRENT_LOCATION, it) }
        outState.putParcelable(KEY_CURRENT_SPEED, currentSpeed)
        startEpoch?.let { outState.putLong(KEY_START_EPOCH, it) }
        super.onSaveInstanceState(outState)
    }

    override fun createContentView() = binding.root

    override fun getLayoutId(): Int = R.layout.dialog_coordinate_info

    override fun isDialogCancelable(): Boolean = false

    override fun isFullScreen(): Boolean = false

    private fun bindData() {
        // A null or empty address leaves the label as it was, so an address shown earlier stays on
        // screen.
        if (!address.isNullOrEmpty()) {
            binding.tvCordinateDailogLocationAdd.text = address
        }
        timestamp?.let {
            // timestamp is in seconds
            val time = it * 1000
            // Example: a timestamp of 90 becomes 90000 ms, formatted as a date and a 12-hour time
            // joined through the str_comma_str format.
            binding.tvCordinateDailogLocationTimeValue.text =
                String.format(
                    getString(R.string.str_comma_str),
                    DateTimeUtils.formatDate(time).toString(),
                    DateFormats.timeOnly12h().format(Date(time))
                )
        }
        currentSpeed?.valueUptoOneDecimalWithUnit?.let {
            binding.tvCordinateDailogLocationSpeedValue.text = it
        }
        startEpoch?.let { start ->
            val trvTime = timestamp?.let { time -> time - start }
            binding.tvCordinateDailogLocationTrvTimeValue.text =
                DateTimeUtils.formatDuration(trvTime.toString(), false, true)
        }

        // The listener is attached on every bind; setting it again only replaces the previous one.
        binding.closeButton.setOnClickListener(closeClickListener)
        // Labels become visible only once data has been bound.
        showLabels()
    }

    /**
     * Dismisses first, then notifies the parent fragment. requireParentFragment throws if this
     * dialog is not hosted by a fragment, and a parent that does not implement
     * CoordinateCloseListener is simply not told.
     */
    val closeClickListener = View.OnClickListener {
        dismiss()
        requireParentFragment().let { parent ->
            if (parent is CoordinateCloseListener) {
                parent.onCloseRequested()
            }
        }
    }

    private fun showLabels() {
        binding.tvCoordinateDailogHeading.show()
        binding.tvCordinateDailogLocation.show()
        binding.tvCordinateDailogLocationAdd.show()
        binding.tvCordinateDailogLocationTime.show()
        binding.tvCordinateDailogLocationSpeed.show()
        binding.tvCordinateDailogLocationTrvTime.show()
        binding.tvCordinateDailogLocationTrvTimeValue.show()
        binding.tvCordinateDailogLocationTimeValue.show()
        binding.tvCordinateDailogLocationSpeedValue.show()
    }

    /** The address could not be fetched: the progress stops, the labels keep what is known. */
    fun onAddressFetchFailed() {
        // The check lets this run before onCreate has inflated the binding, in which case it does
        // nothing.
        if (::binding.isInitialized) {
            binding.coordinateProgressbar.hide()
        }
    }

    /**
     * Stores the fetched address, the point's time and speed, and endEpoch as the travel-time
     * start, then renders them and stops the progress bar. Only the first address in the list is
     * used; a null or empty list keeps any address already held.
     */
    fun setCoordinateInfo(
        coordinateAddress: GetCoordinateAddress,
        currentLoc: PolyLineData,
        endEpoch: Long?
    ) {
        if (!coordinateAddress.addresses.isNullOrEmpty()) {
            address = coordinateAddress.addresses?.get(0)?.address
        }
        timestamp = currentLoc.time
        currentSpeed = currentLoc.speed
        startEpoch = endEpoch
        bindData()
        binding.coordinateProgressbar.hide()
    }

    companion object {
        /**
         * Saved-state keys; KEY_CURRENT_LOCATION holds the timestamp, not a location.
         */
        const val KEY_COORDINATE_ADDRESS = "KEY_COORDINATE_ADDRESS"
        const val KEY_CURRENT_LOCATION = "KEY_CURRENT_LOCATION"
        const val KEY_CURRENT_SPEED = "KEY_CURRENT_SPEED"
        const val KEY_START_EPOCH = "KEY_START_EPOCH"
    }
}
