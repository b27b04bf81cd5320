/*
 * Lets the user enter a tank capacity for each fuel sensor that still needs configuration, then
 * hands the results back to the caller. onCreateView adds one input row per sensor into
 * addCapacityLl, and each row's edit field is tagged with its tank id. Every text change re-checks
 * all rows, and the save action is enabled only when each row holds a non-zero number. Saving
 * reads the rows back through their tags, passes the vehicle id and the list to onConfirmListener,
 * and cancels the dialog.
 */
package app.fuel.alerts

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.binding.DialogFuelCapacityBinding
import app.binding.ItemFuelCapacityBinding
import app.dialog.BaseDialogFragment2
import app.ui.colors.setEnabledWithClick
import app.util.DecimalKeyListener
import app.util.KeyboardUtils
import com.ixlevio.R
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.sensor.model.FuelCapacity
import com.ixlevio.sensor.model.SensorData
import java.util.Locale

/**
 * The defaults give the no-argument constructor that the system uses to recreate a shown dialog;
 * the recreated one has no rows and only closes.
 */
class FuelCapacityDialog(
    val vehicleId: Long = 0,
    private val sensorData: SensorData? = null,
    private val onConfirmListener: (Long, List<FuelCapacity>) -> Unit = { _, _ -> }
) : BaseDialogFragment2() {

    lateinit var binding: DialogFuelCapacityBinding

    override fun createContentView(): View = binding.root

    override fun getLayoutId(): Int = 0

    override fun isFullScreen(): Boolean = false

    override fun isDialogCancelable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated ahead of super.onCreate so that binding exists before onCreateView adds rows to
        // it and before createContentView returns its root.
        binding = DialogFuelCapacityBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupSaveClickListener()

        // Sensors that lack a display name or a tank id get no row, so they never appear in the
        // confirmed list.
        sensorData?.configurationRequired?.forEach { fuelSensor ->
            val displayName = fuelSensor.displayName
            val tankId = fuelSensor.fuelTankId

            if (displayName != null && tankId != null) {
                val view = createCapacityRow(displayName, tankId)
                binding.addCapacityLl.addView(view)
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun createCapacityRow(displayName: String, tankId: String): View {
        val fuelEtBinding = ItemFuelCapacityBinding.inflate(LayoutInflater.from(context))

        fuelEtBinding.tvTitle.text = String.format(
            getString(R.string.str_s_str),
            displayName,
            getString(R.string.fuel_tank_capacity_title)
        )
        // The tag carries the tank id that collectCapacities reads back when it builds each
        // FuelCapacity.
        fuelEtBinding.etCapacity.tag = tankId

        val decimalKeyListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DecimalKeyListener(Locale.US)
        } else {
            DecimalKeyListener()
        }
        fuelEtBinding.etCapacity.keyListener = decimalKeyListener

        // Each new row resets the save action to disabled, because the new field starts empty and
        // would fail hasValidCapacities.
        binding.tvSaveChanges.setEnabledWithClick(false, null)

        fuelEtBinding.etCapacity.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // The check covers every row, not just the one being edited. A valid value
                    // typed in one field still leaves save disabled while any other field is
                    // empty, zero or a lone '.'.
                    if (hasValidCapacities()) {
                        // The click action is registered again on each valid change. It hides the
                        // keyboard, reports the rows and then cancels the dialog.
                        binding.tvSaveChanges.setEnabledWithClick(true, {
                            KeyboardUtils.hideKeyboard(binding.root, requireContext())
                            onConfirmListener(vehicleId, collectCapacities())
                            requireDialog().cancel()
                        })
                    } else {
                        binding.tvSaveChanges.setEnabledWithClick(false, null)
                    }
                }

            }
        )

        return fuelEtBinding.root
    }

    private fun setupSaveClickListener() {
        // The close icon only hides the keyboard and cancels the dialog; onConfirmListener is not
        // called on this path.
        binding.ivClose.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onSaveClicked(v: View) {
        KeyboardUtils.hideKeyboard(binding.root, requireContext())
        requireDialog().cancel()
    }

    private fun collectCapacities(): List<FuelCapacity> {
        val fuelCapacities = mutableListOf<FuelCapacity>()
        binding.addCapacityLl.children.forEach { row ->
            val capacityText =
                row.findViewById<LocoTextInputEditText>(R.id.et_capacity).text.toString()
            // Blank, lone '.' and zero entries are skipped. For example, rows holding 12.5, 0 and
            // '.' yield a single FuelCapacity of 12.5.
            if (capacityText != "." && capacityText.isNotBlank() && capacityText.toFloat() != 0f) {
                val tankId =
                    row.findViewById<LocoTextInputEditText>(R.id.et_capacity).tag.toString()
                fuelCapacities.add(FuelCapacity(tankId, capacityText.toFloat()))
            }
        }
        return fuelCapacities
    }

    private fun hasValidCapacities(): Boolean {

        binding.addCapacityLl.children.forEach {
            val editText = it.findViewById<LocoTextInputEditText>(R.id.et_capacity)

            val capacityStr = editText.text
            // A field whose text is null is not counted as invalid. Only text that is present and
            // is blank, a lone '.' or parses to zero fails the check.
            if (capacityStr != null) {
                if (capacityStr.toString() == "." || capacityStr.isBlank() || capacityStr.toString()
                        .toFloat() == 0f
                ) {
                    return false
                }
            }
        }
        // Also true when there are no rows at all.
        return true
    }
}
