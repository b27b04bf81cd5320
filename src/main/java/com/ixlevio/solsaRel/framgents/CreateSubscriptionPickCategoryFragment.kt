/*
 * Shows a progress bar while the subscription filters load, then hides it and either lists the
 * alert names or shows a toast with the error message. A tap maps the row's position back to the
 * stored category list. The code compares the pick with the category already held in the shared
 * view model and clears earlier form fields when the two differ. It then stores the pick and moves
 * on to the details step. The shared model is scoped to the create-subscription nav graph, so the
 * details step reads the same instance.
 */
package com.ixlevio.solsaRel.framgents

import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import alerts.viewmodel.CreateSubscriptionNavViewModel
import alerts.viewmodel.SubscriptionFilterViewModel
import app.ui.colors.hide
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter

/**
 * First step of creating a subscription: lists the alert types (categories) and, on a tap, keeps
 * the one picked in the flow's shared view model and moves on to the details step.
 */
class CreateSubscriptionPickCategoryFragment : BaseFragment2() {

    /**
     * Scoped to the create-subscription nav graph, so every step of the flow shares this instance
     * and it lives on while the user moves between steps.
     */
    private val navViewModel: CreateSubscriptionNavViewModel by navGraphViewModels(R.id.nav_graph_create_subscription)
    /**
     * Scoped to this fragment alone; it only supplies the category list.
     */
    private val filterViewModel: SubscriptionFilterViewModel by viewModels()
    /**
     * Held so the click listener can turn a row position into a category; the positions match
     * because the adapter is built from this same list in the same order.
     */
    private var categories: List<SubscriptionAlertFilter> = emptyList()

    override fun setViewId(): Int = R.layout.fragment_pick_category

    override fun onFragmentReady() {
        // On this first step the stepper is shown, when the fragment sits inside
        // CreateSubscriptionFragment.
        hostFragment()?.setStepperVisible(true)
        val progress = requireView().findViewById<ProgressBar>(R.id.pick_category_progress)
        progress.show()
        // The observer is tied to the view's lifecycle, and each emitted resource hides the
        // progress bar, whether it brings data or an error.
        filterViewModel.getSubscriptionFilters().observe(viewLifecycleOwner) { resource ->
            progress.hide()
            // A null resource or null data counts as a failure and gives a toast, while an empty
            // list still shows the empty list.
            val list = resource?.data?.alertFilterDataList
            if (list != null) {
                showCategories(list)
            } else {
                ToastUtils.showToast(resource?.error?.message)
            }
        }
    }

    private fun showCategories(list: List<SubscriptionAlertFilter>) {
        categories = list
        val listView = requireView().findViewById<ListView>(R.id.pick_category_list)
        // One row per category, labelled with alertName; a null name shows as an empty row.
        listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            list.map { it.alertName.orEmpty() }
        )
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            onCategoryPicked(categories[position])
        }
    }

    /** A new category starts an empty form: fields of an earlier pick are dropped. */
    private fun onCategoryPicked(category: SubscriptionAlertFilter) {
        // The same alertId keeps what was entered: pick 7, go back and pick 7 again, and the
        // fields stay. Pick 9 instead, or pick when nothing was held before (null differs from any
        // id), and they are cleared.
        if (navViewModel.alertFilter?.alertId != category.alertId) {
            navViewModel.clearFields()
        }
        // Assigned after the comparison, since the comparison needs the previous category.
        navViewModel.alertFilter = category
        hostFragment()?.resetStepper()
        navigate(R.id.action_createSubscriptionPickCategoryFragment_to_createSubscriptionEnterDetailsFragment)
    }

    /**
     * Climbs two levels: the parent of this fragment is the NavHostFragment, and its parent should
     * be CreateSubscriptionFragment. Under any other host the result is null and the stepper calls
     * are skipped.
     */
    private fun hostFragment(): CreateSubscriptionFragment? =
        (parentFragment as? NavHostFragment)?.parentFragment as? CreateSubscriptionFragment

    override fun getScreenName(): String = "Create subscription pick category"
}
