/*
 * A dialog that lists the sorting options for a given type and closes itself once one is picked.
 * create() stores position and type in the arguments. onCreate inflates the binding, injects
 * dependencies and reads those arguments back. onActivityCreated registers the fragment on the
 * EventBus and builds the list. A tap posts a "sorting_type_selected" MessageEvent carrying the
 * chosen item, which other subscribers can act on. This fragment also receives that event and
 * dismisses itself.
 */
package app.dashboard.sorting

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import document.ui.SortingAdapter
import app.binding.DialogSortingBinding
import app.dialog.BaseDialogFragment2
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import common.events.MessageEvent
import dashboard.DashboardUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SortingDialogFragment : BaseDialogFragment2() {
    companion object {
        private val POSITION_KEY = "position"
        private val TYPE_KEY = "type"

        /**
         * Use this factory so the position and type arguments read in onCreate are always present.
         */
        fun create(position: Int, type: Int): SortingDialogFragment {
            val fragment = SortingDialogFragment()
            val bundle = Bundle()
            bundle.putInt(POSITION_KEY, position)
            bundle.putInt(TYPE_KEY, type)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    lateinit var binding: DialogSortingBinding
    @Inject
    lateinit var dashboardUtil: DashboardUtil
    private var position: Int = 0
    private var type: Int = 0
    private fun initViews() {
        binding.title.setText(R.string.sort_by_text)
        // Options come from DashboardUtil for this type, and the position argument is passed to
        // the adapter. The tap callback only posts the event; dismissal happens in itemSelected.
        val adapter = SortingAdapter(dashboardUtil.getSortingOptions(context, type), position) {
            EventBus.getDefault().post(MessageEvent("sorting_type_selected", it))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.setAdapter(adapter)
    }

    private fun setupComponent() {
        AppComponent
                .getInstance()
                .component.inject(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemSelected(dashboardEventBus: MessageEvent) {
        // Any sender's "sorting_type_selected" message closes the dialog, not only this adapter's.
        if (dashboardEventBus.message == "sorting_type_selected") {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration here is paired with unregistration in onDestroyView.
        registerEventBus(this)
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate. createContentView and initViews read this lateinit, and
        // reading it before it is set throws.
        binding = DialogSortingBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
        setupComponent()
        // requireArguments throws if there are no arguments. A missing key reads as 0.
        position = requireArguments().getInt(POSITION_KEY)
        type = requireArguments().getInt(TYPE_KEY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sorting
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
