/*
 * Dialog that lists sort options for an entity type. Tapping one reports its position to the
 * parent fragment through PositionListener and then closes the dialog. newInstance stores the
 * entity type and the preselected position in the arguments. onCreate inflates the binding,
 * onCreateView fills the list, and createContentView hands the binding's root to the base class as
 * the dialog body.
 */
package documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogSortingBinding
import app.dialog.BaseDialogFragment2
import callbacks.PositionListener
import com.ixlevio.R
import document.ui.SortingAdapter

class SortDialogFragment : BaseDialogFragment2() {
    companion object {
        private const val ARG_ENTITY_TYPE = "entity_type"
        private const val ARG_SELECTED_POSITION = "selected_position"

        fun newInstance(entityType: String, defaultPosition: Int): SortDialogFragment {
            val args = Bundle().apply {
                putString(ARG_ENTITY_TYPE, entityType)
                putInt(ARG_SELECTED_POSITION, defaultPosition)
            }
            return SortDialogFragment().apply { arguments = args }
        }
    }

    lateinit var binding: DialogSortingBinding
    private fun initViews() {
        binding.title.setText(R.string.sort_by_text)
        val options = getSortOptions()
        // getInt returns 0 when the key is missing, so the first option is selected by default.
        val selectedPosition = requireArguments().getInt(ARG_SELECTED_POSITION)
        val adapter = SortingAdapter(options, selectedPosition) { position ->
            (requireParentFragment() as? PositionListener)?.onPositionChanged(position)
            dismiss()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
    }

    /**
     * Positions line up across types: 0 is last modified, 1 is expiring date and 2 is the type's
     * name or number field. The "others" type has only two options.
     */
    private fun getSortOptions(): List<String> {
        val entityType = requireArguments().getString(ARG_ENTITY_TYPE)
        return when(entityType) {
            "vehicle" -> listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.vehicle_number)
                )
            "driver" -> listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.driver_name)
                )
            "user" -> listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.user_name)
                )
            "others" -> listOf(
                getString(R.string.last_modified),
                getString(R.string.expiring_date)
            )
            "company" -> listOf(
                getString(R.string.last_modified),
                getString(R.string.expiring_date),
                getString(R.string.consigner_name)
            )
            else -> listOf(
                getString(R.string.last_modified),
                getString(R.string.expiring_date),
                getString(R.string.vehicle_number)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate, so both initViews and createContentView find
        // it initialised.
        binding = DialogSortingBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list is filled before the base class builds the view.
        initViews()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * The layout id is 0 because the content comes from createContentView instead.
     */
    override fun getLayoutId() = 0

    override fun isDialogCancelable() = true

    override fun isFullScreen() = false
}
