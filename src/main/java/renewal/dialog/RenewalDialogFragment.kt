/*
 * Drives a bottom-sheet renewal flow whose steps are child fragments, chosen by string tag through
 * the shared VehicleRenewalViewModel. onActivityCreated reads the launch arguments, picks the
 * first step and the renewal scope, and shows that step. Each press of confirm then calls
 * proceedToNextStep, which reads the current step's fragment, stores its data in the view model,
 * and either moves to another step or submits the request. The submission result and the follow-up
 * expired/expiring lookup are observed with this fragment as lifecycle owner; they hide the
 * loader, post refresh events on the EventBus and land on the confirmation step. From there
 * confirm restarts at the vehicle list with scope RENEW_AGAIN. The view model holds the flow
 * state, and the RenewalInterface methods read it back or set the title, buttons and loading
 * state.
 */
package renewal.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.showView
import app.ui.colors.toUpperCaseLocale
import app.ui.sheet.BottomSheetFragment
import app.util.ToastUtils
import app.vehicle.renewal2.VehicleRenewalViewModel
import com.ixlevio.R
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoButton
import interfaces.RenewalInterface
import org.greenrobot.eventbus.EventBus
import renewal.RenewSingleVehicleFragment
import renewal.RenewalContactFragment
import renewal.VehicleListFragment2
import renewal.event.VehicleRenewalEvent
import vehiclelist.VehicleListEventBus

class RenewalDialogFragment : BottomSheetFragment(), RenewalInterface {

    companion object {
        /**
         * The bundle may carry SOURCE, SCREEN, FRAGMENT and, for a single vehicle, VEH_ID; each is
         * optional and read in onActivityCreated.
         */
        fun newInstance(args: Bundle?): RenewalDialogFragment {
            return RenewalDialogFragment().apply { arguments = args }
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so the flow state lives as long as this fragment
     * does.
     */
    private val viewModel: VehicleRenewalViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.dialog_renewal_layout

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupClickListeners()

        // Child fragments are set up here before any step is navigated to or looked up by tag with
        // findFragment.
        viewModel.setupFragments(childFragmentManager)

        // ── 1. Read from bundle ───────────────────────────────────────────────
        viewModel.vehicleSource = arguments?.getString("SOURCE")
        viewModel.detailTitle = arguments?.getString("SCREEN")

        // ── 2. Decide starting fragment ───────────────────────────────────────
        val startingFragment = arguments?.getString("FRAGMENT")
            ?: "RENEWAL_ALL_VEH"

        // ── 3. Decide scope ───────────────────────────────────────────────────
        viewModel.renewalScope = when (startingFragment) {
            "RENEWAL_SINGLE_VEH" -> {
                // A bundle without VEH_ID gives getLong's default 0, so the list becomes [0].
                // dismissSheet runs only when there are no arguments at all, and the scope is set
                // to RENEW_SINGLE either way.
                arguments?.getLong("VEH_ID")?.let {
                    viewModel.vehicleIds = listOf(it)
                } ?: dismissSheet()
                "RENEW_SINGLE"
            }
            else -> {
                "RENEW_ALL"
            }
        }

        setPositiveButtonText(getString(R.string.proceed))
        setNegativeButtonText(getString(R.string.cancel_text).toUpperCaseLocale())

        navigateTo(startingFragment)
    }

    private fun setupClickListeners() {
        // The close icon reports onNextClicked and the cancel text reports onBackClicked to the
        // view model; both then dismiss the sheet.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            viewModel.onNextClicked()
            dismissSheet()
        }

        requireView().findViewById<LocoBrandColorTextView>(R.id.tv_cancel).setOnClickListener {
            viewModel.onBackClicked()
            dismissSheet()
        }

        setConfirmClickListener()
    }



    private fun setConfirmClickListener() {
        // The current step is tracked before advancing. setProceedEnabled(true) reattaches this
        // same listener.
        requireView().findViewById<LocoButton>(R.id.tv_confirm).setOnClickListener {
            viewModel.trackCurrentStep()
            proceedToNextStep()
        }
    }

    /**
     * Dispatches on the step now shown; a tag matching no branch does nothing.
     */
    private fun proceedToNextStep() {
        when (viewModel.currentTag) {
            "RENEWAL_ALL_VEH" -> {
                val fragment = viewModel.findFragment(viewModel.currentTag)
                val allVehicleFragment = fragment as VehicleListFragment2

                // The ticked vehicle ids replace any ids stored earlier, including the one set
                // from VEH_ID.
                viewModel.vehicleIds = allVehicleFragment.getSelectedVehicleIds()

                // RENEW_ALL still needs contact details; any other scope reaching this step, such
                // as RENEW_AGAIN set by the confirmation step, submits directly.
                if (viewModel.renewalScope == "RENEW_ALL") {
                    navigateTo("RENEWAL_CONTACT_DETAILS")
                } else {
                    observeRenewalResult()
                }
            }

            "RENEWAL_CONTACT_DETAILS" -> {
                val fragment = viewModel.findFragment(viewModel.currentTag)
                val contactFragment = fragment as RenewalContactFragment
                val collectedDetails = contactFragment.collectContactDetails()
                // A null result leaves the user on this step with nothing submitted; the same
                // holds for the single-vehicle step below.
                if (collectedDetails != null) {
                    viewModel.renewalDetails = collectedDetails
                    observeRenewalResult()
                }
            }

            "RENEWAL_SINGLE_VEH" -> {
                val fragment = viewModel.findFragment(viewModel.currentTag)
                val singleFragment = fragment as RenewSingleVehicleFragment

                val collectedDetails = singleFragment.collectContactDetails()

                if (collectedDetails != null) {
                    viewModel.renewalDetails = collectedDetails
                    observeRenewalResult()
                }
            }


            "RENEWAL_CONFIRMATION" -> {
                // Marks the next pass through the list as a repeat, so the list step submits
                // without the contact step.
                viewModel.renewalScope = "RENEW_AGAIN"
                setNegativeButtonText(getString(R.string.cancel_text).toUpperCaseLocale())
                setPositiveButtonText(getString(R.string.request_for_renewal))
                navigateTo("RENEWAL_ALL_VEH")
            }
        }
    }

    private fun observeRenewalResult() {
        // The loader is shown here. On a full success it is hidden by observeExpiredVehicles; on
        // any failure it is hidden at the end of the failure branch.
        requireView().findViewById<View>(R.id.ll_proceed_loader).showView()

        // The pair holds success first and the response model second. errorVehicleIds is cleared
        // on each result, so only the latest failure's ids remain.
        viewModel.buildRenewalRequest()?.observe(this) { pair ->
            viewModel.errorVehicleIds = null
            val isSuccess = pair.first

            if (isSuccess) {
                observeExpiredVehicles()
                viewModel.requestCardsForVehicles(pair.second?.message?.success)
            } else {

                val resData = pair.second
                val message = resData?.message
                val error = message?.error

                if (message != null && error != null) {

                    // Checks run in order. A phone-number error is shown alone. Otherwise
                    // per-vehicle errors are kept, and if some vehicles still succeeded the flow
                    // continues for those, else the could-not-renew toast appears.
                    when {
                        !error.phone_number.isNullOrBlank() -> {
                            ToastUtils.showToast(error.phone_number)
                        }

                        !error.vehicle_ids.isNullOrEmpty() -> {
                            viewModel.errorVehicleIds = error.vehicle_ids

                            if (!message.success.isNullOrEmpty()) {
                                observeExpiredVehicles()
                                viewModel.requestCardsForVehicles(message.success)
                            } else {
                                showRenewalError()
                            }
                        }

                        else -> {
                            ToastUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    }

                } else {
                    // fallback when the model, its message or its error is missing
                    ToastUtils.showToast(getString(R.string.something_went_wrong))
                }

                // Every failure path hides the loader here, including the partial-success path
                // that has also started observeExpiredVehicles.
                requireView().findViewById<View>(R.id.ll_proceed_loader).hide()
            }
        }

    }

    private fun observeExpiredVehicles() {
        // Runs after a full or partial success.
        viewModel.getExpiredExpiringVehicles().observe(this) { resData ->
            requireView().findViewById<View>(R.id.ll_proceed_loader).hide()

            // Missing id lists count as 0. For example, 3 expired ids and 1 next-week id give
            // pageState (1, 3), which getVehicleCounts later returns.
            val expiredCount = resData.expired_vehicles_ids?.size ?: 0
            val nextWeekCount = resData.expiring_next_week_ids?.size ?: 0

            viewModel.pageState = Pair(nextWeekCount, expiredCount)
            navigateTo("RENEWAL_CONFIRMATION")

            // The same next-week and expired counts (in that order, as their readers take them)
            // go both to the page state and to the banner refresh event.
            EventBus.getDefault().post(
                VehicleListEventBus("refresh_banner_data", Pair(nextWeekCount, expiredCount))
            )

            // Only a flow launched with SOURCE VEHICLE_DETAIL reports the renewed vehicle, as the
            // first stored id in text form, or null when the id list is null.
            if (viewModel.vehicleSource == "VEHICLE_DETAIL") {
                EventBus.getDefault().post(
                    VehicleRenewalEvent(
                        "DETAIL_VEH_RENEWED",
                        viewModel.vehicleIds?.get(0)?.toString()
                    )
                )
            }
        }
    }

    private fun navigateTo(tag: String) {
        // Passes the frame container id and the step tag to the view model; every step change in
        // this class goes through here.
        viewModel.scrollFragment(R.id.frame, tag)
    }

    private fun showRenewalError() {
        // Fills the could_not_renew format string with the view model's remarks.
        val errorMessage = String.format(
            getString(R.string.could_not_renew),
            viewModel.remarks
        )
        ToastUtils.showToast(errorMessage)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun getSelectedIds() = viewModel.vehicleIds

    override fun getRenewalType() = viewModel.renewalScope

    override fun getErrorMessage() = viewModel.remarks

    override fun setNegativeButtonText(btnText: String) {
        requireView().findViewById<LocoBrandColorTextView>(R.id.tv_cancel).text = btnText
    }

    override fun setPositiveButtonText(btnText: String) {
        requireView().findViewById<LocoButton>(R.id.tv_confirm).text = btnText
    }

    override fun setLoadingState(isLoading: Boolean) {
        requireView().findViewById<View>(R.id.group_cancel_confirm).setVisibilityTriState(!isLoading)
    }

    /**
     * Disabling dims the button to 0.6 alpha and swaps in an empty listener so taps do nothing.
     * Enabling restores full alpha and reattaches the step-advancing listener.
     */
    override fun setProceedEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            requireView().findViewById<LocoButton>(R.id.tv_confirm).alpha = 1.0f
            setConfirmClickListener()
        } else {
            requireView().findViewById<LocoButton>(R.id.tv_confirm).alpha = 0.6f
            requireView().findViewById<LocoButton>(R.id.tv_confirm).setOnClickListener {}
        }
    }

    /**
     * The pair is (next-week count, expired count), in the order stored by observeExpiredVehicles.
     */
    override fun getVehicleCounts(): Pair<Int, Int>? = viewModel.pageState
}
