/*
 * Shows one limit's details with its paged transaction history and drives the deactivate, create
 * and reapply actions. Arguments built by newInstance carry the limit, an id and a blocked flag;
 * onViewCreated sets up the list, requests the first page, registers with EventBus and binds the
 * limit. Results arrive asynchronously as GartaZaEvent messages on the main thread: loaded pages
 * are appended to the list the adapter shares, and success events close the activity. The
 * registration made in bindLimitDetails is undone in onDestroyView, so each view creation must
 * pair with one destruction.
 */
package gartaza

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GartaZaBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.show
import app.util.DateTimeUtils
import app.util.ToastUtils
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.fuel.PassbookAdapter
import com.ixlevio.wallet.model.NewPassbookData
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GartaZaFragment : Fragment() {

    @Inject lateinit var limitingTaltazoApiService: GartaZaApiService
    @Inject lateinit var activityNavigator: IntentNavigator
    lateinit var binding: GartaZaBinding
    private lateinit var taltazoTransactionAdapter: PassbookAdapter

    /**
     * Same list instance handed to the adapter in setupRecycler, so appending here and calling
     * notifyDataSetChanged updates the screen; it is never reassigned, so it is never null despite
     * its type.
     */
    private val transactions: ArrayList<NewPassbookData>? = ArrayList()
    private val pageSize = 10
    private val initialPage = 1
    /**
     * Button tag values: limitTag (0) marks the primary button as deactivate, and initialPage (1)
     * is reused as the create-limit tag.
     */
    private var limitTag: Int = 0
    /**
     * Copied from arguments in bindLimitDetails; while null, the secondary button does nothing.
     */
    private var limitObj: GartaZa? = null

    private val deactivateDialogTag = "CONFIRM_DEACTIVATE_LIMIT_DIALOG"

    init {
        // Injection happens at construction, before onViewCreated uses the API service and
        // navigator.
        AppComponent.getInstance().getComponent().inject7(this)
    }

    companion object {
        fun newInstance(
            limitingTaltazoDescription: GartaZa,
            taltazoId: String,
            isBlocked: Int,
        ): GartaZaFragment {
            val fragment = GartaZaFragment()
            val bundle = Bundle()
            // These keys must match the getString, getInt and getParcelable calls that read them
            // back below.
            bundle.putParcelable("limit_obj", limitingTaltazoDescription)
            bundle.putString("taltazo_id", taltazoId)
            bundle.putInt("IS_BLOCKED", isBlocked)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GartaZaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in bindLimitDetails; without it events would keep arriving after
        // the view is gone, and the next onViewCreated would register the same subscriber twice,
        // which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(limitingTaltazoEvent: GartaZaEvent) {
        // Error events show the payload's text; deactivate and reapply success events show a
        // message and finish the host activity.
        when (limitingTaltazoEvent.message) {
            GartaZaEvent.DEACTIVATE_SUCCESS -> {
                ToastUtils.showToast(getString(R.string.deactivation_success))
                activity?.finish()
            }
            GartaZaEvent.DEACTIVATE_ERROR -> {
                ToastUtils.showToast(limitingTaltazoEvent.`object`.toString())
            }
            GartaZaEvent.REAPPLY_SUCCESS -> {
                ToastUtils.showToast(getString(R.string.reapply_limit_success))
                activity?.finish()
            }
            GartaZaEvent.REAPPLY_ERROR -> {
                ToastUtils.showToast(limitingTaltazoEvent.`object`.toString())
            }
            GartaZaEvent.DETAILS_LOADED -> {
                val gson = Gson()
                // The object must be a GartaZaResponse or the cast throws. Null transactions
                // append nothing, and results are appended after any already loaded.
                val response = limitingTaltazoEvent.`object` as GartaZaResponse
                val list: MutableList<NewPassbookData> = response.getTransactions() ?: arrayListOf()
                transactions?.addAll(list)
                // The progress bar shown by onListEnd is hidden once a page arrives.
                taltazoTransactionAdapter.notifyDataSetChanged()
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        val taltazoId = arguments?.getString("taltazo_id") ?: ""
        // The first request passes 0 and pageSize (10) after the recycler exists, so
        // DETAILS_LOADED can always notify the adapter.
        limitingTaltazoApiService.fetchTransactions(taltazoId, 0, pageSize)
        bindLimitDetails()
        binding.actionLayout.primaryButton.setOnClickListener { onPrimaryButtonClick(it) }
        binding.actionLayout.secondaryButton.setOnClickListener { onSecondaryButtonClick(it) }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // canScrollVertically(1) being false means the list cannot move further down; dy > 0
            // limits this to downward scrolls, so a layout pass with dy 0 does not trigger a load.
            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                onListEnd()
            }
        }
    }

    // Requests more transactions once the list has been scrolled to its end
    private fun onListEnd() {
        // Because transactions is never null, both numeric arguments are the current count: after
        // 10 items this sends 10 and 10. The fallbacks would be -1 and 9, since ?: binds looser
        // than minus.
        limitingTaltazoApiService.fetchTransactions(
            arguments?.getString("taltazo_id") ?: "",
            transactions?.size ?: -1,
            transactions?.size ?: pageSize - 1
        )
        binding.progressBar.show()
    }

    private fun setupRecycler() {
        taltazoTransactionAdapter = PassbookAdapter(transactions ?: arrayListOf())
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.transactionRv.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            layoutManager.getOrientation()
        )
        binding.transactionRv.addItemDecoration(dividerItemDecoration)
        binding.transactionRv.adapter = taltazoTransactionAdapter
        binding.transactionRv.addOnScrollListener(scrollListener)
    }

    private fun onPrimaryButtonClick(view: View) {
        // getInt returns 0 when the key is absent, so -1 results only when arguments are null;
        // only the value 1 blocks the action with a dialog.
        val isTaltazoBlocked = arguments?.getInt("IS_BLOCKED") ?: -1
        if (isTaltazoBlocked == 1) {
            TaltazoBlockedDialog.newInstance().show(childFragmentManager, "taltazo_isBlocked_dailog")
        } else {
            // Tag 0 is set only in the active state, so that state opens the deactivate
            // confirmation; other states finish this activity and open limit creation.
            if (binding.actionLayout.primaryButton.tag == limitTag) {
                DeactivateLimitDialog.newInstance(arguments?.getString("taltazo_id") ?: "")
                    .show(childFragmentManager, deactivateDialogTag)
            } else {
                activity?.finish()
                activityNavigator.openCreateLimit(
                    context,
                    arguments?.getString("taltazo_id") ?: ""
                )
            }
        }
    }

    private fun onSecondaryButtonClick(view: View) {
        // Nothing happens when no limit was passed in the arguments.
        val limit = limitObj ?: return
        val isTaltazoBlocked = arguments?.getInt("IS_BLOCKED") ?: -1
        if (isTaltazoBlocked == 1) {
            TaltazoBlockedDialog.newInstance().show(childFragmentManager, "taltazo_isBlocked_dailog")
        } else {
            // Sends a new limit request that reuses the current limit's amount and name.
            limitingTaltazoApiService.createLimit(
                arguments?.getString("taltazo_id") ?: "",
                GartaZaRequest(limit.getLimitAmount(), limit.getName())
            )
        }
    }

    private fun bindLimitDetails() {
        // Registered after setupRecycler, so a DETAILS_LOADED event always finds the adapter
        // initialised.
        EventBus.getDefault().register(this)
        val limit: GartaZa? = arguments?.getParcelable("limit_obj")
        limitObj = limit
        if (limit != null) {
            binding.limitNameTv.text = limit.getName()
            binding.limitAmountTv.text = limit.getLimitAmount().toString()
            // showLimitState replaces this with the date that belongs to the state.
            binding.dateTv.text = DateTimeUtils.formatDate(limit.getActiveSince().toString())

            // Active shows Deactivate tagged 0 and hides the secondary button; breached and any
            // other state show Create tagged 1 with the secondary button visible and their own
            // date label.
            when (limit.getState()) {
                DashboardActivity.ACTIVE_LIMIT_STATE -> {
                    showLimitState(
                        R.string.active_limit,
                        R.string.deactivate_limit,
                        limitTag,
                        View.GONE,
                        View.VISIBLE,
                        limit.getAmountSpent().toString(),
                        View.VISIBLE,
                        R.string.active_since,
                        limit.getActiveSince().toString()
                    )
                }
                DashboardActivity.BREACHED_LIMIT_STATE -> {
                    showLimitState(
                        R.string.breached_limit,
                        R.string.create_limit,
                        initialPage,
                        View.VISIBLE,
                        View.VISIBLE,
                        limit.getAmountSpent().toString(),
                        View.VISIBLE,
                        R.string.breached_at,
                        limit.getBreachedAt().toString()
                    )
                }
                else -> {
                    showLimitState(
                        R.string.deactivated_limit,
                        R.string.create_limit,
                        initialPage,
                        View.VISIBLE,
                        View.VISIBLE,
                        limit.getAmountSpent().toString(),
                        View.VISIBLE,
                        R.string.deactivated_at,
                        limit.getDeactivatedAt().toString()
                    )
                }
            }
        }
    }
    private fun showTitle(titleRes: Int) {
        (activity as DashboardActivity).updateToolbarTitle(getString(titleRes))
    }
    /**
     * Applies one limit state to the toolbar, buttons and labels; activeSince is whichever date
     * that state uses, formatted through DateTimeUtils.
     */
    fun showLimitState(
        titleRes: Int,
        primaryButtonTextRes: Int,
        primaryButtonTag: Int,
        secondaryButtonVisibility: Int,
        usedTillNowVisibility: Int,
        amountSpent: String,
        primaryButtonVisibility: Int,
        dateLabelTextRes: Int,
        activeSince: String
    ) {
        showTitle(titleRes)
        binding.actionLayout.primaryButton.text = getString(primaryButtonTextRes)
        binding.dateLabelTv.text = getString(dateLabelTextRes)
        binding.actionLayout.primaryButton.visibility = primaryButtonVisibility
        binding.actionLayout.primaryButton.tag = primaryButtonTag
        binding.dateTv.text = DateTimeUtils.formatDate(activeSince)
        binding.actionLayout.secondaryButton.visibility = secondaryButtonVisibility
        binding.usedTillNowTv.visibility = usedTillNowVisibility
        // An empty spent amount hides both the amount view and its divider line, overriding
        // usedTillNowVisibility.
        if (!TextUtils.isEmpty(amountSpent)) {
            binding.usedTillNowTv.text = amountSpent
        } else {
            binding.usedTillNowTv.hide()
            binding.horizontalLine3.hide()
        }
    }
}
