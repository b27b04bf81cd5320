/*
 * Shows the details of the subscription currently selected in the activity-scoped
 * SubscriptionSelectionViewModel as a fully expanded bottom sheet. onCreateView inflates the
 * layout under a wrapped theme and sets up a ChipGroupController for the entity chips.
 * onViewCreated then expands the sheet, wires the close and edit buttons, and starts observing the
 * selection. The edit button hands the selection's id, name and kind to IntentNavigator and then
 * closes the sheet.
 */
package alerts.subscriptions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.SubscriptionDetailBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.setTextOrHide
import app.ui.colors.setVisibleIf
import app.ui.sheet.BottomSheetDialogBase
import alerts.viewmodel.SubscriptionSelectionViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.solsaRel.model.Subscription
import com.ixlevio.maintenanceReminders.ChipGroupController
import javax.inject.Inject
import androidx.appcompat.view.ContextThemeWrapper

class SubscriptionDetailSheet : BottomSheetDialogBase() {

    /**
     * Filled by the injection in the init block, so it is already set before any lifecycle
     * callback can use it.
     */
    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so late
     * callbacks do nothing.
     */
    private var binding: SubscriptionDetailBinding? = null
    var chipController: ChipGroupController? = null
        private set

    /**
     * Scoped to the host activity, so the selection shown here is the one other screens wrote into
     * the same view model.
     */
    private val viewModel: SubscriptionSelectionViewModel by activityViewModels()

    init {
        // Runs in the constructor, before the fragment is attached.
        AppComponent.getInstance().getComponent().inject(this)
    }

    companion object {
        fun newInstance(): SubscriptionDetailSheet = SubscriptionDetailSheet()
    }

    fun applyBackground() {
        applyBackgroundRes(R.drawable.bg_savings_calculator_white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Views inflated through this inflater resolve their theme attributes from
        // LocoThemeMaterial layered over the activity's theme.
        val contextThemeWrapper = ContextThemeWrapper(requireActivity(), R.style.LocoThemeMaterial)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = SubscriptionDetailBinding.inflate(localInflater)
        setView(binding?.root)

        // Created only when binding is non-null, and also registered on the fragment's lifecycle
        // so it receives its lifecycle events.
        chipController = binding?.let { ChipGroupController(it.chipGroupLayout) }?.also { lifecycle.addObserver(it) }
        chipController?.bind()

        applyBackground()
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order: expand first, then listeners, then start observing, so updates arrive only once
        // the views are wired.
        expandBottomSheet(view)
        setClickListeners()
        observeSubscription()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        chipController = null
    }

    override val themeResId: Int get() = R.style.LocoBottomSheetDialogTheme

    private fun setClickListeners() {
        binding?.closeButton?.setOnClickListener { onCloseClicked(it) }
        binding?.editButton?.setOnClickListener { onActionClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Reads the selection at click time; with nothing selected, id, name and kind are all passed
     * as null. The sheet closes after the navigation call in every case.
     */
    private fun onActionClicked(view: View) {
        activityNavigator.openSubscriptionAlert(
            requireContext(),
            viewModel.selectedSubscriptionLiveData.value?.subscriptionId,
            viewModel.selectedSubscriptionLiveData.value?.alertName,
            viewModel.selectedSubscriptionLiveData.value?.alertKind,
        )
        dismiss()
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException if the parent has no
     * BottomSheetBehavior.
     */
    private fun expandBottomSheet(view: View) {
        // Open the sheet fully expanded
        BottomSheetBehavior.from(view.parent as View).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun getExtraFlags(): Int = 0

    private fun applyBackgroundRes(colorResource: Int) {
        // requireView and requireContext would throw IllegalStateException here, so the method
        // returns without effect instead.
        if (view == null || context == null) return

        requireView().setBackground(
            ContextCompat
                .getDrawable(requireContext(), colorResource),
        )
    }

    private fun observeSubscription() {
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView.
        val liveData = viewModel.selectedSubscriptionLiveData
        val owner = viewLifecycleOwner
        val observer =
            Observer<Subscription> { subscription ->
                binding?.alertNameText?.setText(subscription.alertName)
                binding?.alertDetailsText?.setTextOrHide(subscription.alertDetails)
                // The label shows only for non-empty details; for example, details of "" or null
                // hide it.
                binding?.alertDetailsLabel?.setVisibleIf(subscription.alertDetails.isNullOrEmpty().not())
                binding?.entityTypeText?.setTextOrHide(subscription.alertNotificationTopic?.entityType)
                (subscription.alertNotificationTopic?.entities as? ArrayList<String>)?.let { chips ->
                    chipController?.setChips(chips)
                }
            }
        // Skip when the live data is already observed
        if (!liveData.hasActiveObservers()) {
            liveData.observe(owner, observer)
        }
    }
}
